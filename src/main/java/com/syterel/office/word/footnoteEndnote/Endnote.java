/*
 * Models one WordprocessingML endnote: a numeric id, an optional type and an ordered list of
 * block-level content such as paragraphs, tables, structured document tags, math, and revision,
 * bookmark, permission, comment and custom XML range markers. Content arrives either through the
 * add methods or through the package-private reader constructor. That constructor reads the id and
 * type attributes and then builds a child object for each recognized start element until the
 * w:endnote end tag. toString writes the endnote back as XML, clone copies the content tree, and
 * getContentElements flattens it for callers that walk every element.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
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
import com.syterel.office.word.WordEnumUtil;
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

import java.util.ArrayList;
import java.util.List;

public class Endnote 
{
	/**
	 * -2147483648 is the "not set" marker; toString omits w:id when the value is at or below it,
	 * so a written id must be greater.
	 */
	private long id = -2147483648;
	/**
	 * NONE means no type attribute, and toString then omits w:type.
	 */
	private FootnoteEndnoteType type = FootnoteEndnoteType.NONE;
	/**
	 * List order is document order, and both toString and clone preserve it.
	 */
	private List<IBlockElement> content = new ArrayList<IBlockElement>();
	
	/**
	 * Leaves id at the unset marker and type at NONE, so toString gives just the open and close
	 * tags around the content.
	 */
	public Endnote()
	{

	}
	
	/**
	 * Sets only the id; type stays NONE.
	 */
	public Endnote(long id)
	{
		this.id = id;
	}
	
	/**
	 * Sets id and type together; content starts empty.
	 */
	public Endnote(long id, FootnoteEndnoteType type)
	{
		this.id = id;
		this.type = type;
	}
	
	/**
	 * Package-private, so only code in this package builds endnotes from a stream; the reader must
	 * be positioned on the w:endnote start element.
	 */
	Endnote(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElement(reader);
	}
	
	/**
	 * Sets only the type, leaving id at the unset marker so toString writes no w:id.
	 */
	public Endnote(FootnoteEndnoteType type)
	{
		this.type = type;
	}
	
	/**
	 * All three add overloads append to the end of content; none checks for null or duplicates, so
	 * the same element can be added twice.
	 */
	public void add(Paragraph paragraph)
	{
		addElement(paragraph);
	}
	
	public void add(Table table)
	{
		addElement(table);
	}
	
	public void add(IBlockElement element)
	{
		addElement(element);
	}
	
	private void addElement(IBlockElement element)
	{
		content.add(element);
	}
	
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Read before the loop because attributes are only available while the start element is
		// the current event.
		String idText = reader.get().getAttributeValue(Util.W, "id");
		String typeText = reader.get().getAttributeValue(Util.W, "type");
		
		// A missing or empty id keeps the unset marker; a non-numeric id makes Long.parseLong
		// throw NumberFormatException, which leaves this method.
		if (idText != null && idText.length() > 0)
		{
			id = Long.parseLong(idText);
		}

		if (typeText != null && typeText.length() > 0)
		{
			type = WordEnumUtil.parseFootnoteEndnoteType(typeText);
		}
		
		// Each pass looks at the current event: a recognized start element is handed to its
		// class's reader constructor, and the resulting object is appended to content.
		// Unrecognized elements are not skipped as a unit; the loop steps into them, so a
		// recognized element nested inside one is added here as direct content.
		while (true)
	    {
			// Each test checks isStartElement and non-null name and namespace first, so the equals
			// calls never receive null; matching is by local name plus namespace URI.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// The Paragraph reader constructor consumes the w:p element; afterwards the pass
				// continues with the end-of-endnote check below.
				Paragraph paragraph = new Paragraph(reader);
	    		content.add(paragraph);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("tbl") && reader.get().getNamespaceURI().equals(Util.W))
			{
				Table table = new Table(reader);
	    		content.add(table);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXml") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXml customXml = new CustomXml(reader);
				content.add(customXml);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("sdt") && reader.get().getNamespaceURI().equals(Util.W))
			{
				StructuredDocumentTag structuredDocumentTag = new StructuredDocumentTag(reader);
				content.add(structuredDocumentTag);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("proofErr") && reader.get().getNamespaceURI().equals(Util.W))
			{
				ProofingError proofingError = new ProofingError(reader);
				content.add(proofingError);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("permEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				RangePermissionEnd rangePermissionEnd = new RangePermissionEnd(reader);
				content.add(rangePermissionEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("permStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				RangePermissionStart rangePermissionStart = new RangePermissionStart(reader);
				content.add(rangePermissionStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("del") && reader.get().getNamespaceURI().equals(Util.W))
			{
				DeletedRunContent deletedRun = new DeletedRunContent(reader);
				content.add(deletedRun);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("ins") && reader.get().getNamespaceURI().equals(Util.W))
			{
				InsertedRunContent insertedRun = new InsertedRunContent(reader);
				content.add(insertedRun);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("moveFrom") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveFromRunContent moveFrom = new MoveFromRunContent(reader);
				content.add(moveFrom);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("moveTo") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveToRunContent moveTo = new MoveToRunContent(reader);
				content.add(moveTo);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("oMath") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				// The oMath and oMathPara tests compare against the Office math namespace URI
				// literally instead of Util.W, so a math element in the W namespace would not
				// match.
				OfficeMath math = new OfficeMath(reader);
				content.add(math);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("oMathPara") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				MathParagraph mathParagraph = new MathParagraph(reader);
				content.add(mathParagraph);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("bookmarkEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Bookmark markers are appended inline; their position in content records where
				// the bookmark sits among the blocks.
				content.add(new BookmarkEnd(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("bookmarkStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				content.add(new BookmarkStart(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("moveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveFromRangeEnd moveFromRangeEnd = new MoveFromRangeEnd(reader);
				content.add(moveFromRangeEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("moveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveFromRangeStart moveFromRangeStart = new MoveFromRangeStart(reader);
				content.add(moveFromRangeStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("moveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveToRangeEnd moveToRangeEnd = new MoveToRangeEnd(reader);
				content.add(moveToRangeEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("moveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveToRangeStart moveToRangeStart = new MoveToRangeStart(reader);
				content.add(moveToRangeStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(reader);
				content.add(customXmlDeletionEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(reader);
				content.add(customXmlDeletionStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(reader);
				content.add(customXmlInsertionEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(reader);
				content.add(customXmlInsertionStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(reader);
				content.add(customXmlMoveFromEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(reader);
				content.add(customXmlMoveFromStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(reader);
				content.add(customXmlMoveToEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(reader);
				content.add(customXmlMoveToStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("commentRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CommentRangeStart commentRangeStart = new CommentRangeStart(reader);
				content.add(commentRangeStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("commentRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CommentRangeEnd commentRangeEnd = new CommentRangeEnd(reader);
				content.add(commentRangeEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(reader);
				content.add(customXmlDeletionEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(reader);
				content.add(customXmlDeletionStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(reader);
				content.add(customXmlInsertionEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(reader);
				content.add(customXmlInsertionStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(reader);
				content.add(customXmlMoveFromEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(reader);
				content.add(customXmlMoveFromStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(reader);
				content.add(customXmlMoveToEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	    			reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(reader);
				content.add(customXmlMoveToStart);
			}
			
			// The end check runs after dispatch, on whatever event a child reader left current,
			// and stops with the reader on the w:endnote end tag.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("endnote") && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}
	    	
	    	// The loop advances only here, once per pass, so it examines each event it reaches
	    	// once.
	    	reader.get().next();
	    }
	}
	 
	/**
	 * Returns a new flat list in pre-order: each top-level element is followed by everything its
	 * own getContentElements returns, before the next top-level element. For content [P1, T1],
	 * where P1 yields [R1] and T1 yields [C1, C2], the result is [P1, R1, T1, C1, C2]. Changing
	 * the returned list does not change the endnote.
	 */
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for (IContentElement element : content) 
		{
			elements.add(element);
			// Each element's getContentElements supplies that element's nested elements, so this
			// method does not recurse itself.
			elements.addAll(element.getContentElements());
		}
		
		return elements;
	}
	
	/**
	 * Deep-copies content by calling clone on each element, so edits to the copy's children leave
	 * the original untouched. A null entry in content would throw NullPointerException here,
	 * although toString tolerates it.
	 */
	public Endnote clone()
	{
		Endnote endnote = new Endnote();

		for (IBlockElement tag : content) 
		{
			// Each child's clone is added at the same position, so the copy keeps the original
			// order.
			endnote.content.add(tag.clone());
		}
		
		endnote.id = this.id;
		endnote.type = this.type;
		
		return endnote;
	}
	
	/**
	 * Builds the XML by string concatenation: type first, then id, then each non-null child's
	 * toString in order. For example, type NONE, id 3 and one paragraph give <w:endnote w:id="3">
	 * followed by the paragraph's XML and </w:endnote>.
	 */
	public String toString()
	{
		String data = "";
		
		if (type != FootnoteEndnoteType.NONE)
		{
			data += " w:type=\"" + WordEnumUtil.parseFootnoteEndnoteType(type) + "\"";
		}
		
		// Any id above the marker is written, including 0 and negative values such as -1; the
		// marker itself is never written.
		if (id > -2147483648)
		{
			data += " w:id=\"" + id + "\"";
		}
		
		// The opening tag always gets a separate closing tag, even when content is empty, as in
		// <w:endnote w:id="3"></w:endnote>.
		String xml = "<w:endnote" + data + ">";
		
		for (int i = 0; i < content.size(); i++) 
		{
			// Null entries contribute nothing instead of throwing; they can be present because add
			// accepts null.
			if(content.get(i) != null)
			{
				xml += content.get(i).toString();
			}
		}
		
		xml += "</w:endnote>";
		
		return xml;
	}

	/**
	 * Returns the live list, so callers that add or remove through it change this endnote
	 * directly, bypassing the add methods.
	 */
	public List<IBlockElement> getContent() 
	{
		return content;
	}

	public long getID() 
	{
		return id;
	}

	/**
	 * Setting -2147483648 or lower drops w:id from the toString output.
	 */
	public void setID(long id) 
	{
		this.id = id;
	}
	
	public FootnoteEndnoteType getType() 
	{
		return type;
	}

	public void setType(FootnoteEndnoteType type) 
	{
		this.type = type;
	}
}
