package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;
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
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.math.MathParagraph;
import com.syterel.office.word.math.OfficeMath;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.tables.Table;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Document body.
 *
 */
public class Body
{
	/**
	 * Holds the body's block-level children in document order. toString writes them in this order,
	 * followed by the section, so the list order is the output order.
	 */
	private List<IBlockElement> blockElements = new ArrayList<IBlockElement>();
	
	/**
	 * Starts as a fresh Section, so the header and footer delegates below work on a new Body
	 * without any setup. setSection(null) is allowed and makes toString omit w:sectPr. It also
	 * makes every delegating accessor below throw NullPointerException, as does clone.
	 */
	private Section section = new Section();
	
	/**
	 * Creates a new body.
	 * 
	 */
	public Body()
	{

	}
	
	/**
	 * Package-private: used while parsing a document, with the reader positioned on or before the
	 * w:body start tag.
	 */
	Body(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readContent(reader);
	}
	
	/**
	 * Adds new a paragraph to the body. When more than one paragraph is added using this method, all the new paragraphs
	 * are added in a sequence to the body.
	 * 
	 * @param paragraph a paragraph to add
	 */
	public void add(Paragraph paragraph)
	{
		addElement(paragraph);
	}
	
	/**
	 * Adds new a table to the body. When more than one table is added using this method, all the new tables
	 * are added in a sequence to the body.
	 * 
	 * @param table a table to add
	 */
	public void add(Table table)
	{
		addElement(table);
	}
	
	/**
	 * Adds new a custom XML markup to the body. When more than one custom XML markup is added using this method, all
	 * the new custom XML markups are added in a sequence to the body.
	 * 
	 * @param customXml a custom XML markup to add
	 */
	public void add(CustomXml customXml)
	{
		addElement(customXml);
	}
	
	/**
	 * Adds new a structured document tag to the body. When more than one structured document tag is added using this method, all
	 * the new structured document tags are added in a sequence to the body.
	 * 
	 * @param structuredDocumentTag a structured document tag to add
	 */
	public void add(StructuredDocumentTag structuredDocumentTag)
	{
		addElement(structuredDocumentTag);
	}
	
	/**
	 * Adds new a block element to the body. When more than one block element is added using this method, all
	 * the new block elements are added in a sequence to the body.
	 * 
	 * @param contentElement a block element to add
	 */
	public void add(IBlockElement contentElement)
	{
		addElement(contentElement);
	}
	
	/**
	 * Appends without a null check. A null entry is kept in the list and skipped later by
	 * toString, but getContentElements and clone call methods on each entry, so they throw on it.
	 */
	private void addElement(IBlockElement contentElement)
	{
		blockElements.add(contentElement);
	}
	
	/**
	 * Walks the stream from the current event up to the closing w:body tag. Each recognized start
	 * element is handed to its element class, and the result is appended in document order.
	 * Unrecognized start elements and their children are stepped over event by event without being
	 * kept, so their content is lost on re-serialization.
	 */
	private void readContent(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while(true)
		{
			// Every branch matches on both local name and namespace URI, so an element with the
			// same local name in another namespace is ignored. The null checks come first so that
			// non-element events, which have no name, fall through without an exception.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals(Util.W))
            {
				Paragraph contentElement = new Paragraph(reader);			
				blockElements.add(contentElement);            	
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sectPr") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Only the last w:sectPr met at body level is kept, and it replaces the default
				// Section created with the field. A w:sectPr nested inside a paragraph is consumed
				// by the Paragraph reader and never reaches this branch.
				section = new Section(reader);
			}
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tbl") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	Table contentElement = new Table(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXml") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXml contentElement = new CustomXml(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdt") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	StructuredDocumentTag contentElement = new StructuredDocumentTag(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proofErr") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	ProofingError contentElement = new ProofingError(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	RangePermissionEnd contentElement = new RangePermissionEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	RangePermissionStart contentElement = new RangePermissionStart(reader);			
				blockElements.add(contentElement);           	
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("del") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	DeletedRunContent contentElement = new DeletedRunContent(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ins") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	InsertedRunContent contentElement = new InsertedRunContent(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFrom") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	MoveFromRunContent contentElement = new MoveFromRunContent(reader);			
				blockElements.add(contentElement);          	
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveTo") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	MoveToRunContent contentElement = new MoveToRunContent(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMath") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
            {
            	OfficeMath contentElement = new OfficeMath(reader);			
				blockElements.add(contentElement);            	
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMathPara") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
            {
            	MathParagraph contentElement = new MathParagraph(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bookmarkEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	BookmarkEnd contentElement = new BookmarkEnd(reader);			
				blockElements.add(contentElement);            	
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bookmarkStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	BookmarkStart contentElement = new BookmarkStart(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	MoveFromRangeEnd contentElement = new MoveFromRangeEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	MoveFromRangeStart contentElement = new MoveFromRangeStart(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	MoveToRangeEnd contentElement = new MoveToRangeEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	MoveToRangeStart contentElement = new MoveToRangeStart(reader);			
				blockElements.add(contentElement);          	
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlDeletionEnd contentElement = new CustomXmlDeletionEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlDeletionStart contentElement = new CustomXmlDeletionStart(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlInsertionEnd contentElement = new CustomXmlInsertionEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlInsertionStart contentElement = new CustomXmlInsertionStart(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlMoveFromEnd contentElement = new CustomXmlMoveFromEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlMoveFromStart contentElement = new CustomXmlMoveFromStart(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlMoveToEnd contentElement = new CustomXmlMoveToEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlMoveToStart contentElement = new CustomXmlMoveToStart(reader);			
				blockElements.add(contentElement);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("commentRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CommentRangeStart contentElement = new CommentRangeStart(reader);
				blockElements.add(contentElement);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("commentRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				CommentRangeEnd contentElement = new CommentRangeEnd(reader);
				blockElements.add(contentElement);
			}
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlDeletionEnd contentElement = new CustomXmlDeletionEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlDeletionStart contentElement = new CustomXmlDeletionStart(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlInsertionEnd contentElement = new CustomXmlInsertionEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlInsertionStart contentElement = new CustomXmlInsertionStart(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlMoveFromEnd contentElement = new CustomXmlMoveFromEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlMoveFromStart contentElement = new CustomXmlMoveFromStart(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlMoveToEnd contentElement = new CustomXmlMoveToEnd(reader);			
				blockElements.add(contentElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	CustomXmlMoveToStart contentElement = new CustomXmlMoveToStart(reader);			
				blockElements.add(contentElement);
            }
			
            // The end check runs after the dispatch, not in an else branch, so the loop stops only
            // on the closing w:body tag. Each child constructor above is expected to leave the
            // reader on its own end tag, which then fails this test and is stepped past by next().
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("body") && reader.get().getNamespaceURI().equals(Util.W))
            {
            	break;
            }

			// Advances one event per pass. If the stream ends before a closing w:body tag, the
			// reader's next() is left to raise the error.
			reader.get().next();
		}
	}
	
	/**
	 * Gets a list of all content elements
	 * inside this object including all child elements.
	 * 
	 * @return a list of content elements
	 */
	public List<IContentElement> getContentElements()
	{
		// Flattens the tree depth-first with each parent placed before its descendants. For
		// example, a table holding one paragraph yields the table, then the paragraph, then
		// whatever that paragraph returns. The result is a new list, so changes to it do not
		// affect the body.
		List<IContentElement> list = new ArrayList<IContentElement>();
		
		for (IContentElement contentElement : blockElements)
		{
			list.add(contentElement);
			list.addAll(contentElement.getContentElements());
		}
		
		return list;
	}
	
	@Override
	public Body clone()
	{
		// Deep copy: every block element and the section are cloned, so editing the copy leaves
		// this body unchanged.
		Body copy = new Body();
        
        for(IBlockElement element : blockElements)
        {
            copy.blockElements.add(element.clone());
        }
        
        copy.section = section.clone();

        return copy;
	}
	
	@Override
	public String toString()
	{
		// The 16 KB initial capacity only presizes the builder; longer bodies still grow it as
		// needed.
		StringBuilder builder = new StringBuilder(1024 * 16);
		
		// Emits the w prefix literally, so the surrounding document must declare it. The sectPr is
		// written last, after all block elements, as the schema places it at the end of the body.
		builder.append("<w:body>");
		
		for (int i = 0; i < blockElements.size(); i++)
		{
			if (blockElements.get(i) != null)
			{
				builder.append(blockElements.get(i).toString());
			}
		}
		
		if(section != null)
		{
			builder.append(section.toString());
		}

        builder.append("</w:body>");
		
		return builder.toString();
	}

	/**
	 * Gets the list of block elements that are located in the body.
	 * 
	 * @return a list of the block elements located in the body
	 */
	public List<IBlockElement> getContent()
	{
		// Returns the live list, not a copy. Adding to or removing from it changes what the body
		// serializes.
		return blockElements;
	}
	
	/**
	 * Gets the section properties.
	 * 
	 * @return the section properties
	 */
	public Section getSection() 
	{
		return section;
	}

	/**
	 * Sets the section properties.
	 * 
	 * @param section section properties to set
	 */
	public void setSection(Section section) 
	{
		// Replaces the whole section, so headers and footers set earlier through this body are
		// dropped unless the new section carries them.
		this.section = section;
	}
	
	/**
	 * Gets the header of the document.
	 * 
	 * @return a header
	 */
	public Header getHeader()
	{
		// This getter and every header, footer and first-page accessor below delegate to the
		// current section, and require it to be non-null.
		return section.getHeader();
	}
	
	/**
	 * Sets the header of document.
	 * 
	 * @param header header to set
	 */
	public void setHeader(Header header)
	{
		section.setHeader(header);
	}
	
	/**
	 * Gets the footer of the document.
	 * 
	 * @return a footer
	 */
	public Footer getFooter()
	{
		return section.getFooter();
	}
	
	/**
	 * Sets the footer of document.
	 * 
	 * @param footer footer to set
	 */
	public void setFooter(Footer footer)
	{
		section.setFooter(footer);
	}
	
	/**
	 * Gets the first page header of the document.
	 * 
	 * @return a header
	 */
	public Header getFirstPageHeader()
	{
		return section.getFirstPageHeader();
	}
	
	/**
	 * Sets the first page header of document.
	 * 
	 * @param header header to set
	 */
	public void setFirstPageHeader(Header header)
	{
		section.setFirstPageHeader(header);
	}
	
	/**
	 * Gets the even page header of the document.
	 * 
	 * @return a header
	 */
	public Header getEvenPageHeader()
	{
		return section.getEvenPageHeader();
	}
	
	/**
	 * Sets the even page header of document.
	 * 
	 * @param header header to set
	 */
	public void setEvenPageHeader(Header header)
	{
		section.setEvenPageHeader(header);
	}
	
	/**
	 * Gets the first page footer of the document.
	 * 
	 * @return a footer
	 */
	public Footer getFirstPageFooter()
	{
		return section.getFirstPageFooter();
	}
	
	/**
	 * Sets the first page footer of document.
	 * 
	 * @param footer footer to set
	 */
	public void setFirstPageFooter(Footer footer)
	{
		section.setFirstPageFooter(footer);
	}
	
	/**
	 * Gets the even page footer of the document.
	 * 
	 * @return a footer
	 */
	public Footer getEvenPageFooter()
	{
		return section.getEvenPageFooter();
	}
	
	/**
	 * Sets the even page footer of document.
	 * 
	 * @param footer footer to set
	 */
	public void setEvenPageFooter(Footer footer)
	{
		section.setEvenPageFooter(footer);
	}
	
	/**
	 * Gets the first page headers and footers property for the document.
	 * 
	 * @return a first page headers and footers property value
	 */
	public ExtendedBoolean getFirstPageHeadersAndFooters()
	{
		return section.getFirstPageHeadersAndFooters();
	}
	
	/**
	 * Sets the first page headers and footers property for the document.
	 * 
	 * @param firstPageHeadersAndFooters a first page headers and footers property value to set
	 */
	public void setFirstPageHeadersAndFooters(ExtendedBoolean firstPageHeadersAndFooters)
	{
		section.setFirstPageHeadersAndFooters(firstPageHeadersAndFooters);
	}
}
