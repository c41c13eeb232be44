/*
 * Holds the body of a Word footer part as an ordered list of block-level elements. The list is
 * built either by appending elements directly or by streaming once through the part's XML bytes.
 * While streaming, each recognised start element in the main or math namespace is turned into a
 * block element: the shared reader is handed to the matching element class and the result is
 * appended. The same list feeds every output: toString wraps each element's markup in a w:ftr
 * root, getContentElements flattens it together with each element's nested content, and clone
 * copies it element by element. A header/footer type value is kept alongside the content, and on
 * an existing footer only setType changes it.
 */
package com.syterel.office.word.headerFooter;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.Util;
import com.syterel.office.word.BookmarkEnd;
import com.syterel.office.word.BookmarkStart;
import com.syterel.office.word.CommentRangeEnd;
import com.syterel.office.word.CommentRangeStart;
import com.syterel.office.word.DeletedRunContent;
import com.syterel.office.word.IBlockElement;
import com.syterel.office.word.InsertedRunContent;
import com.syterel.office.word.MoveFromRangeEnd;
import com.syterel.office.word.MoveFromRangeStart;
import com.syterel.office.word.MoveFromRunContent;
import com.syterel.office.word.MoveToRangeEnd;
import com.syterel.office.word.MoveToRangeStart;
import com.syterel.office.word.MoveToRunContent;
import com.syterel.office.word.Paragraph;
import com.syterel.office.word.ProofingError;
import com.syterel.office.word.RangePermissionEnd;
import com.syterel.office.word.RangePermissionStart;
import com.syterel.office.word.customMarkup.CustomXml;
import com.syterel.office.word.customMarkup.CustomXmlDeletionEnd;
import com.syterel.office.word.customMarkup.CustomXmlDeletionStart;
import com.syterel.office.word.customMarkup.CustomXmlInsertionEnd;
import com.syterel.office.word.customMarkup.CustomXmlInsertionStart;
import com.syterel.office.word.customMarkup.CustomXmlMoveFromEnd;
import com.syterel.office.word.customMarkup.CustomXmlMoveFromStart;
import com.syterel.office.word.customMarkup.CustomXmlMoveToEnd;
import com.syterel.office.word.customMarkup.CustomXmlMoveToStart;
import com.syterel.office.word.customMarkup.StructuredDocumentTag;
import com.syterel.office.word.math.MathParagraph;
import com.syterel.office.word.math.OfficeMath;
import com.syterel.office.word.tables.Table;
import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Footer { 
	
	/**
	 * Block elements in document order. Parsing and the add methods only ever append, so output
	 * order follows reading order and then insertion order.
	 */
	private List<IBlockElement> blockElements = new ArrayList<IBlockElement>();
	/**
	 * Starts as DEFAULT and neither constructor changes it, so a footer built from parsed bytes
	 * reports DEFAULT until setType is called.
	 */
	private HeaderFooterType type = HeaderFooterType.DEFAULT;

	/**
	 * Creates an empty footer; its toString still yields the XML declaration and an empty w:ftr
	 * root. clone also starts from this constructor before filling in the copy.
	 */
	public Footer() {

	}
	
	/**
	 * Builds the footer from the raw bytes of a footer part. The relationship object is passed to
	 * the stream reader and reaches every element constructor through that reader. Any
	 * XMLStreamException raised while reading propagates out of the constructor.
	 */
	public Footer( byte[] content, Relationship relManager ) throws XMLStreamException {
		parseContent( content, relManager );
	}

	/**
	 * All three add overloads append to the end of the list through addBlockElement. None of them
	 * checks for null.
	 */
	public void add( Paragraph paragraph ) {
		addBlockElement( paragraph );
	}

	public void add( Table table ) {
		addBlockElement( table );
	}

	public void add( IBlockElement blockElement ) {
		addBlockElement( blockElement );
	}

	private void addBlockElement( IBlockElement blockElement ) {
		blockElements.add( blockElement );
	}

	/**
	 * Reads the footer XML once, front to back, and turns each recognised start element into a
	 * block element. Start elements that match no branch, including the w:ftr root itself, and all
	 * other events are passed over without effect. Example: a part containing w:ftr, then w:p,
	 * then w:tbl yields a list holding one Paragraph followed by one Table.
	 */
	private void parseContent( byte[] content, Relationship relationship ) throws XMLStreamException {   
		InputStream stream = new ByteArrayInputStream( content );
		// Every element constructor below receives this same reader object, so whatever a
		// constructor consumes from it is not seen again by this loop.
		InternalXMLStreamReader reader = new InternalXMLStreamReader( stream, relationship );

		while ( reader.get().hasNext() ) {
			int eventType = reader.get().next();
			// A non-positive event type from next() ends parsing at once, even while hasNext()
			// would still report more events.
			if ( eventType > 0 ) {
				// Each branch requires a start element with a non-null local name and namespace
				// URI, then compares both against fixed values. The first branch that matches
				// wins, and the later branches are not tested.
				if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "p" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					// The new element is constructed from the reader while it sits on the
					// element's start tag; every branch below follows the same pattern.
					Paragraph paragraph = new Paragraph( reader );  				
					blockElements.add( paragraph );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null
						&& reader.get().getLocalName().equals( "tbl" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					Table table = new Table( reader );
					blockElements.add( table );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null
						&& reader.get().getLocalName().equals( "customXml" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXml customXml = new CustomXml( reader );
					blockElements.add( customXml );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null
						&& reader.get().getLocalName().equals( "sdt" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					StructuredDocumentTag sdt = new StructuredDocumentTag( reader );
					blockElements.add( sdt );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null
						&& reader.get().getLocalName().equals( "proofErr" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					ProofingError error = new ProofingError( reader );
					blockElements.add( error );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "permEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					RangePermissionEnd end = new RangePermissionEnd( reader );
					blockElements.add( end );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "permStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					RangePermissionStart start = new RangePermissionStart( reader );
					blockElements.add( start );
				} 
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "del" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					// Tracked-change containers (del, ins, moveFrom, moveTo) found directly under
					// the footer root are stored as block entries, just like paragraphs and
					// tables.
					DeletedRunContent deletedContent = new DeletedRunContent( reader );
					blockElements.add( deletedContent );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "ins" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					InsertedRunContent insertedContent = new InsertedRunContent( reader );
					blockElements.add( insertedContent );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "moveFrom" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					MoveFromRunContent moveFromRunContent = new MoveFromRunContent( reader );
					blockElements.add( moveFromRunContent );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "moveTo" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					MoveToRunContent moveToRunContent = new MoveToRunContent( reader );
					blockElements.add( moveToRunContent );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "oMath" ) && reader.get().getNamespaceURI().equals( "http://schemas.openxmlformats.org/officeDocument/2006/math" ) ) {
					// oMath and oMathPara are matched against the math namespace URI written out
					// inline rather than Util.W. toString declares the same URI for the m prefix.
					OfficeMath math = new OfficeMath( reader );  				
					blockElements.add( math );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "oMathPara" ) && reader.get().getNamespaceURI().equals( "http://schemas.openxmlformats.org/officeDocument/2006/math" ) ) {
					MathParagraph mathParagraph = new MathParagraph( reader );  				
					blockElements.add( mathParagraph );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "bookmarkEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					// Range markers, such as bookmark, move-range and custom-XML range starts and
					// ends, each become their own list entry. They sit in the order their tags
					// occur, so a start and its end are separate entries in the list.
					BookmarkEnd end = new BookmarkEnd( reader );
					blockElements.add( end );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "bookmarkStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					BookmarkStart start = new BookmarkStart( reader );
					blockElements.add( start );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "moveFromRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					MoveFromRangeEnd end = new MoveFromRangeEnd( reader );
					blockElements.add( end );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "moveFromRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					MoveFromRangeStart start = new MoveFromRangeStart( reader );
					blockElements.add( start );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "moveToRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					MoveToRangeEnd end = new MoveToRangeEnd( reader );
					blockElements.add( end );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "moveToRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					MoveToRangeStart start = new MoveToRangeStart( reader );
					blockElements.add( start );
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlDelRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlDeletionEnd end = new CustomXmlDeletionEnd( reader );
					blockElements.add( end );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlDelRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlDeletionStart start = new CustomXmlDeletionStart( reader );
					blockElements.add( start );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlInsRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlInsertionEnd end = new CustomXmlInsertionEnd( reader );
					blockElements.add( end );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlInsRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlInsertionStart start = new CustomXmlInsertionStart( reader );
					blockElements.add( start );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlMoveFromRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlMoveFromEnd end = new CustomXmlMoveFromEnd( reader );
					blockElements.add( end );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlMoveFromRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlMoveFromStart start = new CustomXmlMoveFromStart( reader );
					blockElements.add( start );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlMoveToRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlMoveToEnd end = new CustomXmlMoveToEnd( reader );
					blockElements.add( end );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlMoveToRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlMoveToStart start = new CustomXmlMoveToStart( reader );
					blockElements.add( start );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "commentRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					// Comment range markers are kept in place as standalone entries, in the same
					// way as the other range markers.
					CommentRangeStart start = new CommentRangeStart( reader );
					blockElements.add( start );					
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "commentRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CommentRangeEnd end = new CommentRangeEnd( reader );
					blockElements.add( end );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlDelRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlDeletionEnd end = new CustomXmlDeletionEnd( reader );
					blockElements.add( end );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlDelRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlDeletionStart start = new CustomXmlDeletionStart( reader );
					blockElements.add( start );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlInsRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlInsertionEnd end = new CustomXmlInsertionEnd( reader );
					blockElements.add( end );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlInsRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlInsertionStart start = new CustomXmlInsertionStart( reader );
					blockElements.add( start );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlMoveFromRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlMoveFromEnd end = new CustomXmlMoveFromEnd( reader );
					blockElements.add( end );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlMoveFromRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlMoveFromStart start = new CustomXmlMoveFromStart( reader );
					blockElements.add( start );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlMoveToRangeEnd" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlMoveToEnd end = new CustomXmlMoveToEnd( reader );
					blockElements.add( end );	
				}
				else if ( reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && 
						reader.get().getLocalName().equals( "customXmlMoveToRangeStart" ) && reader.get().getNamespaceURI().equals( Util.W ) ) {
					CustomXmlMoveToStart start = new CustomXmlMoveToStart( reader );
					blockElements.add( start );	
				}
			}
			else {
				// Reached only for a non-positive event type. Elements parsed before this point
				// stay in the list.
				break;
			}
		}	    
	}

	/**
	 * Flattens the footer: each block element is followed at once by everything its own
	 * getContentElements returns. Example: blocks A and B, where A reports two content elements a1
	 * and a2 and B reports none, give [A, a1, a2, B]. A new list is built on each call, so
	 * changing the returned list does not alter the footer.
	 */
	public List<IContentElement> getContentElements() {
		List<IContentElement> contentElements = new ArrayList<IContentElement>();

		for ( IContentElement blockElement : blockElements ) {
			contentElements.add( blockElement );
			contentElements.addAll( blockElement.getContentElements() );	
		}

		return contentElements;
	} 

	@Override
	public Footer clone() {
		Footer footer = new Footer();

		for ( IBlockElement blockElement : this.blockElements ) {
			footer.blockElements.add( blockElement.clone() );
		}

		footer.type = this.type;

		return footer;
	}

	@Override
	public String toString() {
		// Plain String concatenation despite the variable name; each += creates a new String.
		String stringBuilder = "";

		stringBuilder += "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
		stringBuilder += "<w:ftr " +
				"xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" " +
				"xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" " +
				"xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\" " +
				"xmlns:v=\"urn:schemas-microsoft-com:vml\" " +
				"xmlns:o=\"urn:schemas-microsoft-com:office:office\" " +
				"xmlns:w10=\"urn:schemas-microsoft-com:office:word\" " +
				"xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\"" +
				">";

		for ( int i = 0; i < this.blockElements.size(); i++ ) {
			// Null entries, which the add methods do not reject, are skipped rather than printed.
			if ( blockElements.get( i ) != null ) {
				stringBuilder += blockElements.get( i ).toString();
			}
		}

		stringBuilder += "</w:ftr>";
		return stringBuilder;
	}

	/**
	 * Returns the live list, not a copy. Adding or removing through it changes this footer's
	 * content, its toString output and what clone copies.
	 */
	public List<IBlockElement> getContent() {
		return blockElements;
	}

	public HeaderFooterType getType() {
		return type;
	}

	/**
	 * Only changes the stored value; it has no effect on the markup that toString produces.
	 */
	public void setType( HeaderFooterType type ) {
		this.type = type;
	}
}
