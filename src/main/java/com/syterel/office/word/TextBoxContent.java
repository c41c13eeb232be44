/*
 * Holds the ordered block-level content of a text box and writes it back as w:txbxContent markup.
 * Content arrives either through the add overloads, which all append to one list, or through the
 * reader constructor. That constructor walks the XML stream and builds one element object per
 * recognised child start tag until the closing txbxContent tag. toString writes the elements back
 * in list order between w:txbxContent tags, and clone builds a new list of cloned elements. The
 * list keeps insertion order, so the document order read from the stream is the order written out.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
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

public class TextBoxContent 
{
	/**
	 * Children in the order they were read or added; entries are not checked for type or null, so
	 * any IBlockElement value can be stored.
	 */
	private List<IBlockElement> elements = new ArrayList<IBlockElement>();

	/**
	 * Starts empty; clone uses it, and so do callers that build content through add.
	 */
	public TextBoxContent()
	{
	}

	/**
	 * Parsing happens right away, so the reader must already be at or inside a w:txbxContent
	 * element; the constructor returns only once that element's end tag is the current event.
	 */
	public TextBoxContent(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readContent(reader);
	}

	/**
	 * Each typed overload goes through addElement and appends at the end, so content order equals
	 * call order.
	 */
	public void add(Paragraph paragraph)
	{
		this.addElement(paragraph);
	}

	public void add(Table table)
	{
		this.addElement(table);
	}

	public void add(CustomXml customXml)
	{
		this.addElement(customXml);
	}

	public void add(StructuredDocumentTag structuredDocumentTag)
	{
		this.addElement(structuredDocumentTag);
	}

	/**
	 * Accepts any block element not covered by the typed overloads, such as the range markers the
	 * reader produces.
	 */
	public void add(IBlockElement contentElement)
	{
		this.addElement(contentElement);
	}

	private void addElement(IBlockElement element)
	{
		elements.add(element);
	}

	/**
	 * Handles one event per loop pass. If the current event starts a recognised child, that
	 * child's constructor reads from the same reader and the result is appended. Then, whatever
	 * event is current, a w:txbxContent end tag ends the method; otherwise the reader advances one
	 * event. The only exits are that end tag or an exception thrown by the reader or a child
	 * constructor.
	 */
	private void readContent(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{			
			// Each test checks the local name and namespace for null before calling equals, so
			// events without a namespace cannot throw here; a start tag with a matching name but
			// another namespace falls through every branch.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// The Paragraph constructor reads on from this start tag, and the loop continues
				// from whatever event it leaves current.
				Paragraph paragraph = new Paragraph(reader);
				elements.add(paragraph);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tbl") && reader.get().getNamespaceURI().equals(Util.W))
			{
				Table table = new Table(reader);
				elements.add(table);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXml") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXml customXml = new CustomXml(reader);
				elements.add(customXml);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdt") && reader.get().getNamespaceURI().equals(Util.W))
			{
				StructuredDocumentTag tag = new StructuredDocumentTag(reader);
				elements.add(tag);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proofErr") && reader.get().getNamespaceURI().equals(Util.W))
			{
				ProofingError proofingError = new ProofingError(reader);
				elements.add(proofingError);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				RangePermissionEnd rangePermissionEnd = new RangePermissionEnd(reader);
				elements.add(rangePermissionEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				RangePermissionStart rangePermissionStart = new RangePermissionStart(reader);
				elements.add(rangePermissionStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("del") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Tracked deletions, insertions and moves are kept as their own wrapper elements
				// in the block list rather than unwrapped into their contents.
				DeletedRunContent content = new DeletedRunContent(reader);
				elements.add(content);
			}		
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ins") && reader.get().getNamespaceURI().equals(Util.W))
			{
				InsertedRunContent content = new InsertedRunContent(reader);
				elements.add(content);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFrom") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveFromRunContent content = new MoveFromRunContent(reader);
				elements.add(content);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveTo") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveToRunContent content = new MoveToRunContent(reader);
				elements.add(content);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMath") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				// Math elements are matched against the Office math namespace URI written out in
				// full instead of Util.W, so an oMath in the w namespace would not match.
				OfficeMath math = new OfficeMath(reader);
				elements.add(math);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMathPara") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				MathParagraph paragraph = new MathParagraph(reader);
				elements.add(paragraph);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bookmarkEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Start and end markers are stored as separate flat entries where they occur, so
				// pairing a bookmarkStart with its bookmarkEnd is up to whoever reads the list.
				BookmarkEnd bookmarkEnd = new BookmarkEnd(reader);
				elements.add(bookmarkEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bookmarkStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				BookmarkStart bookmarkStart = new BookmarkStart(reader);
				elements.add(bookmarkStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveFromRangeEnd rangeEnd = new MoveFromRangeEnd(reader);
				elements.add(rangeEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveFromRangeStart rangeStart = new MoveFromRangeStart(reader);
				elements.add(rangeStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveToRangeEnd rangeEnd = new MoveToRangeEnd(reader);
				elements.add(rangeEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				MoveToRangeStart rangeStart = new MoveToRangeStart(reader);
				elements.add(rangeStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Custom XML revision range markers, like bookmarks, become individual entries at
				// the position they appear in the stream.
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(reader);
				elements.add(customXmlDeletionEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(reader);
				elements.add(customXmlDeletionStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(reader);
				elements.add(customXmlInsertionEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(reader);
				elements.add(customXmlInsertionStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(reader);
				elements.add(customXmlMoveFromEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(reader);
				elements.add(customXmlMoveFromStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(reader);
				elements.add(customXmlMoveToEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(reader);
				elements.add(customXmlMoveToStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("commentRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Comment range start and end markers are likewise kept as single entries, not as
				// a span wrapping the content between them.
				CommentRangeStart commentRangeStart = new CommentRangeStart(reader);
				elements.add(commentRangeStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("commentRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CommentRangeEnd commentRangeEnd = new CommentRangeEnd(reader);
				elements.add(commentRangeEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionEnd customXmlDeletionEnd = new CustomXmlDeletionEnd(reader);
				elements.add(customXmlDeletionEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlDeletionStart customXmlDeletionStart = new CustomXmlDeletionStart(reader);
				elements.add(customXmlDeletionStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionEnd customXmlInsertionEnd = new CustomXmlInsertionEnd(reader);
				elements.add(customXmlInsertionEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlInsertionStart customXmlInsertionStart = new CustomXmlInsertionStart(reader);
				elements.add(customXmlInsertionStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromEnd customXmlMoveFromEnd = new CustomXmlMoveFromEnd(reader);
				elements.add(customXmlMoveFromEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveFromStart customXmlMoveFromStart = new CustomXmlMoveFromStart(reader);
				elements.add(customXmlMoveFromStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToEnd customXmlMoveToEnd = new CustomXmlMoveToEnd(reader);
				elements.add(customXmlMoveToEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CustomXmlMoveToStart customXmlMoveToStart = new CustomXmlMoveToStart(reader);
				elements.add(customXmlMoveToStart);
			}

			// This is a separate if rather than another else branch, so the end tag is checked
			// even on a pass where a child was just parsed. If a child constructor leaves the
			// reader on the enclosing txbxContent end tag, the method returns without calling
			// next() past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txbxContent") && reader.get().getNamespaceURI().equals(Util.W))
			{
				return;
			}

			// A start tag that matches no branch is not skipped as a whole: next() steps into it.
			// A recognised element nested inside an unknown one, for example a w:p inside an
			// unrecognised wrapper, is therefore still collected here as if it were a direct
			// child.
			reader.get().next();
		}
	}

	/**
	 * Deep copy: each element is copied through its own clone, so later edits to the copy's list
	 * leave this instance's list untouched.
	 */
	public TextBoxContent clone()
	{
		TextBoxContent copy = new TextBoxContent();

		for (IBlockElement element : elements)
		{
			copy.elements.add(element.clone());
		}

		return copy;
	}

	public String toString()
	{
		// The w prefix is written literally; an empty list yields just
		// <w:txbxContent></w:txbxContent>.
		String text = "<w:txbxContent>";

		for (int i = 0; i < elements.size(); i++)
		{
			// Null entries, which the add methods accept, are left out of the output instead of
			// failing on toString.
			if (elements.get(i) != null)
			{
				text += elements.get(i).toString();
			}
		}

		text += "</w:txbxContent>";

		return text;
	}
	
	/**
	 * Returns the internal list itself, not a copy, so adding or removing through it changes what
	 * toString and clone see.
	 */
	public List<IBlockElement> getContent()
	{
		return this.elements;
	}

}
