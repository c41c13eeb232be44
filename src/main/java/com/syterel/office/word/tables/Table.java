/*
 * Models a table block as three pieces of state: table properties, an optional column grid, and an
 * ordered list of row-level content (rows, custom XML and structured tag rows, revision and range
 * markers, math). A table is built empty, from a single border style, or by reading a stream until
 * the table's closing element. Whichever way it is built, toString writes the properties, then the
 * grid, then each content item in list order, and clone copies each piece through its own clone.
 * Most public accessors pass straight through to the properties object.
 */
package com.syterel.office.word.tables;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.BookmarkEnd;
import com.syterel.office.word.BookmarkStart;
import com.syterel.office.word.BottomBorder;
import com.syterel.office.word.CommentRangeEnd;
import com.syterel.office.word.CommentRangeStart;
import com.syterel.office.word.DeletedRunContent;
import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.HorizontalInsideBorder;
import com.syterel.office.word.IBlockContent;
import com.syterel.office.word.InsertedRunContent;
import com.syterel.office.word.LeftBorder;
import com.syterel.office.word.MoveFromRangeEnd;
import com.syterel.office.word.MoveFromRangeStart;
import com.syterel.office.word.MoveFromRunContent;
import com.syterel.office.word.MoveToRangeEnd;
import com.syterel.office.word.MoveToRangeStart;
import com.syterel.office.word.MoveToRunContent;
import com.syterel.office.word.ProofingError;
import com.syterel.office.word.RangePermissionEnd;
import com.syterel.office.word.RangePermissionStart;
import com.syterel.office.word.RightBorder;
import com.syterel.office.word.Shading;
import com.syterel.office.word.StandardBorderStyle;
import com.syterel.office.word.TopBorder;
import com.syterel.office.word.VerticalInsideBorder;
import com.syterel.office.word.customMarkup.CustomXmlDeletionEnd;
import com.syterel.office.word.customMarkup.CustomXmlDeletionStart;
import com.syterel.office.word.customMarkup.CustomXmlInsertionEnd;
import com.syterel.office.word.customMarkup.CustomXmlInsertionStart;
import com.syterel.office.word.customMarkup.CustomXmlMoveFromEnd;
import com.syterel.office.word.customMarkup.CustomXmlMoveFromStart;
import com.syterel.office.word.customMarkup.CustomXmlMoveToEnd;
import com.syterel.office.word.customMarkup.CustomXmlMoveToStart;
import com.syterel.office.word.customMarkup.CustomXmlRow;
import com.syterel.office.word.customMarkup.StructuredDocumentTagRow;
import com.syterel.office.word.math.MathParagraph;
import com.syterel.office.word.math.OfficeMath;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Can stand anywhere block content is accepted. Its content list mixes real rows with marker
 * elements that sit between rows, so callers walking it must not assume every entry is a Row.
 */
public class Table implements IBlockContent {	

	
	/**
	 * Keeps the exact order in which items were parsed or added, because toString emits them in
	 * this order and getContentElements flattens them in this order.
	 */
	private List<IRowContent> content = new ArrayList<IRowContent>();
	/**
	 * Stays null until a grid element is parsed or setGrid is called; toString and clone both skip
	 * it when null.
	 */
	private TableGrid grid;
	/**
	 * Starts as an empty default so the delegating accessors and toString work on a table that was
	 * never parsed. A parsed tblPr element replaces this instance.
	 */
	private TableProperties properties = new TableProperties();
	
	
	/**
	 * Produces a table with default properties, no grid and no rows; clone starts from this and
	 * then fills the fields in.
	 */
	public Table()
	{
		
	}
	
	/**
	 * The reader's current event is examined before it is first advanced, so the caller should
	 * leave the reader on the table's start element. On return the reader rests on the matching
	 * table end element.
	 */
	public Table(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseContent(reader);
	}
	
	/**
	 * Applies one border style to all six edges (top, bottom, left, right, inside horizontal,
	 * inside vertical), each wrapped in its own border object. Grid and content stay empty.
	 */
	public Table(StandardBorderStyle border)
	{
		properties.setTopBorder(new TopBorder(border));
		properties.setBottomBorder(new BottomBorder(border));
		properties.setRightBorder(new RightBorder(border));
		properties.setLeftBorder(new LeftBorder(border));
		properties.setVerticalInsideBorder(new VerticalInsideBorder(border));
		properties.setHorizontalInsideBorder(new HorizontalInsideBorder(border));
	}
	
	/**
	 * Typed overloads exist so a call with a Row, CustomXmlRow or StructuredDocumentTagRow
	 * compiles to a clear signature. Every overload appends to the end of the content list through
	 * addContent, and none checks for duplicates.
	 */
	public void add(Row row)
	{
		addContent(row);
	}
	
	public void add(CustomXmlRow customXmlRow)
	{
		addContent(customXmlRow);
	}

	public void add(StructuredDocumentTagRow structuredDocumentTagRow)
	{
		addContent(structuredDocumentTagRow);
	}

	/**
	 * Accepts any row-level item, including the markers the parser stores, such as bookmarks or
	 * permission ranges.
	 */
	public void add(IRowContent rowContent)
	{
		addContent(rowContent);
	}
	
	/**
	 * Single append point for all add overloads; the item lands after everything already in the
	 * list.
	 */
	private void addContent(IRowContent content)
	{
		this.content.add(content);
	}
	
	/**
	 * Scans events one at a time. A recognized start element is handed to the matching child
	 * constructor, which reads that element from the same reader. The end-of-table test then runs,
	 * and the reader advances. Start elements with no matching branch, and all other events, are
	 * simply stepped over, so unknown children are dropped rather than stored.
	 */
	private void parseContent(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// Every branch checks the name and namespace for null before calling equals, so events
			// without a name cannot throw here. A second tblPr would replace the first rather than
			// merge with it.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("tblPr") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				// Replaces the default properties object built at field initialisation.
				properties = new TableProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("tblGrid") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				// Only the last grid element seen is kept.
				grid = new TableGrid(reader);
			}		
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("tr") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				// Rows go into the same list as the markers, so their relative order is the
				// document order.
				Row row = new Row(reader);
				content.add(row);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXml") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				// A customXml element at this level is read as a whole wrapped row, not as a loose
				// element.
				CustomXmlRow row = new CustomXmlRow(reader);
				content.add(row);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("sdt") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				// An sdt element at this level is likewise read as a wrapper around rows.
				StructuredDocumentTagRow row = new StructuredDocumentTagRow(reader);
				content.add(row);
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("proofErr") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				// Proofing marks between rows are kept as content items so they are written back
				// out in place.
				ProofingError error = new ProofingError(reader);
				content.add(error);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("permEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				// Permission range ends and starts are separate items; pairing them is left to
				// whoever reads the content list.
				RangePermissionEnd end = new RangePermissionEnd(reader);
				content.add(end);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("permStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				RangePermissionStart start = new RangePermissionStart(reader);
				content.add(start);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("del") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				// Tracked deletion, insertion and move wrappers found between rows are stored as
				// run-content objects in the row list.
				DeletedRunContent deletedRunContent = new DeletedRunContent(reader);
				content.add(deletedRunContent);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("ins") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				InsertedRunContent insertedRunContent = new InsertedRunContent(reader);
				content.add(insertedRunContent);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("moveFrom") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				MoveFromRunContent moveFromRunContent = new MoveFromRunContent(reader);
				content.add(moveFromRunContent);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("moveTo") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				MoveToRunContent moveToRunContent = new MoveToRunContent(reader);
				content.add(moveToRunContent);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("oMath") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")))
			{
				OfficeMath math = new OfficeMath(reader);
				content.add(math);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("oMathPara") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")))
			{
				MathParagraph mathParagraph = new MathParagraph(reader);
				content.add(mathParagraph);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("bookmarkEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				// Bookmark, move-range and custom XML range markers from here on are each stored
				// as one content item per element.
				BookmarkEnd bookmark = new BookmarkEnd(reader);
				content.add(bookmark);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("bookmarkStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				BookmarkStart bookmark = new BookmarkStart(reader);
				content.add(bookmark);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("moveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				MoveFromRangeEnd moveFromRangeEnd = new MoveFromRangeEnd(reader);
				content.add(moveFromRangeEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("moveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				MoveFromRangeStart moveFromRangeStart = new MoveFromRangeStart(reader);
				content.add(moveFromRangeStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("moveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				MoveToRangeEnd moveToRangeEnd = new MoveToRangeEnd(reader);
				content.add(moveToRangeEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("moveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				MoveToRangeStart moveToRangeStart = new MoveToRangeStart(reader);
				content.add(moveToRangeStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlDeletionEnd end = new CustomXmlDeletionEnd(reader);
				content.add(end);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlDeletionStart start = new CustomXmlDeletionStart(reader);
				content.add(start);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlInsertionEnd end = new CustomXmlInsertionEnd(reader);
				content.add(end);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlInsertionStart start = new CustomXmlInsertionStart(reader);
				content.add(start);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlMoveFromEnd end = new CustomXmlMoveFromEnd(reader);
				content.add(end);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlMoveFromStart start = new CustomXmlMoveFromStart(reader);
				content.add(start);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlMoveToEnd end = new CustomXmlMoveToEnd(reader);
				content.add(end);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlMoveToStart start = new CustomXmlMoveToStart(reader);
				content.add(start);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("commentRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CommentRangeStart start = new CommentRangeStart(reader);
				content.add(start);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("commentRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CommentRangeEnd end = new CommentRangeEnd(reader);
				content.add(end);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlDeletionEnd end = new CustomXmlDeletionEnd(reader);
				content.add(end);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlDeletionStart start = new CustomXmlDeletionStart(reader);
				content.add(start);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlInsertionEnd end = new CustomXmlInsertionEnd(reader);
				content.add(end);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlInsertionStart start = new CustomXmlInsertionStart(reader);
				content.add(start);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlMoveFromEnd end = new CustomXmlMoveFromEnd(reader);
				content.add(end);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlMoveFromStart start = new CustomXmlMoveFromStart(reader);
				content.add(start);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlMoveToEnd end = new CustomXmlMoveToEnd(reader);
				content.add(end);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				CustomXmlMoveToStart start = new CustomXmlMoveToStart(reader);
				content.add(start);
			}	
			
			// Tested after the dispatch and before next(), so the loop stops while the reader is
			// still on the table's closing element. For an end event all the start-element
			// branches above are false, so nothing is added on that step.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("tbl") && reader.get().getNamespaceURI().equals(Util.W)))
			{
				break;
			}
			// Advances only when the current event did not end the table. This moves past handled
			// children, skipped elements and text alike.
			reader.get().next();
		}
	}
	
	/**
	 * Flattens the table in pre-order: each top-level item comes first, followed by everything its
	 * own getContentElements returns. For example, two rows that each report three descendants
	 * give eight elements: row one, its three, row two, its three. The returned list is new, but
	 * the elements in it are the live objects.
	 */
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for (IContentElement rowContent : content)
		{
			elements.add(rowContent);
			elements.addAll(rowContent.getContentElements());
		}
		
		return elements;
	}
	
	/**
	 * Copies each content item through its own clone and adds it directly to the new table's list,
	 * in the same order. The grid is cloned only when present, and the properties are always
	 * cloned. Whether nested objects are copied deeply is up to each clone method.
	 */
	public Table clone()
	{
		// Built with the no-argument constructor, so its default properties are then overwritten
		// with the copy below.
		Table table = new Table();

		for(IRowContent rowContent : content)
		{
			table.content.add(rowContent.clone());
		}

        if(grid != null)
        {
        	table.grid = grid.clone();
        }

        table.properties = properties.clone();
        
		return table;
	}
	
	/**
	 * Writes elements in a fixed order: the properties block if it is not empty, then the grid if
	 * set, then each non-null content item, then the closing tag. A new table with nothing set
	 * gives "<w:tbl></w:tbl>".
	 */
	public String toString()
	{
		String tableXML = "<w:tbl>";
		
		String propertiesString = properties.toString();
		
		// The emptiness test is made on the serialized text, so an object whose output counts as
		// empty adds no properties block at all.
		if (TableProperties.isEmpty(propertiesString) == false)
		{
			tableXML = "<w:tbl>" + propertiesString;
		}
		
		if (grid != null)
		{
			tableXML += grid.toString();
		}
		
        for( int i = 0; i < content.size(); i++)
        {
            // Null entries in the content list are skipped here and produce no output.
            tableXML = content.get(i) != null ? tableXML + content.get(i).toString() : tableXML;
        }
        
        return tableXML + "</w:tbl>";
	}

	
	/**
	 * Returns the live list, so adding, removing or reordering through it changes what toString
	 * writes and what clone copies.
	 */
	public List<IRowContent> getContent()
	{
		return content;
	}
	public TableGrid getGrid()
	{
		return grid;
	}
	/**
	 * Passing null removes the grid from both output and clones.
	 */
	public void setGrid(TableGrid value)
	{
		grid = value;
	}
	
	/**
	 * The border accessors read and write the properties object that toString serializes. A border
	 * set here therefore appears in the properties block and is carried into clones.
	 */
	public TopBorder getTopBorder()
	{
		return properties.getTopBorder();
	}
	/**
	 * Overwrites any border that the border-style constructor or a parsed tblPr element put in
	 * place.
	 */
	public void setTopBorder(TopBorder value)
	{
		properties.setTopBorder(value);
	}
	public BottomBorder getBottomBorder()
	{
		return properties.getBottomBorder();
	}
	public void setBottomBorder(BottomBorder value)
	{
		properties.setBottomBorder(value);
	}
	public RightBorder getRightBorder() 
	{
		return properties.getRightBorder();
	}
	public void setRightBorder(RightBorder value)
	{
		properties.setRightBorder(value);
	}
	public LeftBorder getLeftBorder() 
	{
		return properties.getLeftBorder();
	}
	public void setLeftBorder(LeftBorder value) 
	{
		properties.setLeftBorder(value);
	}
	public HorizontalInsideBorder getHorizontalInsideBorder()
	{
		return properties.getHorizontalInsideBorder();
	}
	public void setHorizontalInsideBorder(HorizontalInsideBorder value)
	{
		properties.setHorizontalInsideBorder(value);
	}
	public VerticalInsideBorder getVerticalInsideBorder()
	{
		return properties.getVerticalInsideBorder();
	}
	public void setVerticalInsideBorder(VerticalInsideBorder value)
	{
		properties.setVerticalInsideBorder(value);
	}
	/**
	 * The ExtendedBoolean accessors pass their value through unchanged; how an unset value is
	 * written depends on the properties class.
	 */
	public ExtendedBoolean getRightToLeft()
	{
		return properties.getRightToLeft();
	}
	public void setRightToLeft(ExtendedBoolean value)
	{
		properties.setRightToLeft(value);
	}
	public ExtendedBoolean getCantSplit()
	{
		return properties.getCantSplit();
	}
	public void setCantSplit(ExtendedBoolean value)
	{
		properties.setCantSplit(value);
	}
	/**
	 * The int accessors pass plain values straight to the properties object; no range check
	 * happens at this level.
	 */
	public int getDivID()
	{
		return properties.getDivID();
	}
	public void setDivID(int value)
	{
		properties.setDivID(value);
	}
	public int getColumnBandColumnCount()
	{
		return properties.getColumnBandColumnCount();
	}
	public void setColumnBandColumnCount(int value)
	{
		properties.setColumnBandColumnCount(value);
	}
	public int getRowBandRowCount()
	{
		return properties.getRowBandRowCount();
	}
	public void setRowBandRowCount(int value)
	{
		properties.setRowBandRowCount(value);
	}
	/**
	 * The four cell margin accessors each hold their own Width; setting one leaves the others as
	 * they were.
	 */
	public Width getCellTopMargin()
	{
		return properties.getCellTopMargin();
	}
	public void setCellTopMargin(Width value)
	{
		properties.setCellTopMargin(value);
	}
	public Width getCellBottomMargin()
	{
		return properties.getCellBottomMargin();
	}
	public void setCellBottomMargin(Width value)
	{
		properties.setCellBottomMargin(value);
	}
	public Width getCellRightMargin()
	{
		return properties.getCellRightMargin();
	}
	public void setCellRightMargin(Width value)
	{
		properties.setCellRightMargin(value);
	}
	public Width getCellLeftMargin()
	{
		return properties.getCellLeftMargin();
	}
	public void setCellLeftMargin(Width value)
	{
		properties.setCellLeftMargin(value);
	}
	/**
	 * Alignment, shading, width, spacing and indent all live in the same properties object and are
	 * written together in one properties block.
	 */
	public HorizontalAlignmentType getAlignment()
	{
		return properties.getAlignment();
	}
	public void setAlignment(HorizontalAlignmentType value)
	{
		properties.setAlignment(value);
	}
	public Shading getShading()
	{
		return properties.getShading();
	}
	public void setShading(Shading value)
	{
		properties.setShading(value);
	}
	public Width getWidth()
	{
		return properties.getWidth();
	}
	public void setWidth(Width value)
	{
		properties.setWidth(value);
	}
	public Width getCellSpacing()
	{
		return properties.getCellSpacing();
	}
	public void setCellSpacing(Width value)
	{
		properties.setCellSpacing(value);
	}
	public Width getIndent()
	{
		return properties.getIndent();
	}
	public void setIndent(Width value)
	{
		properties.setIndent(value);
	}
	/**
	 * Layout, overlap, conditional formatting and floating position are passed through unchanged
	 * to the properties object.
	 */
	public TableLayout getLayout()
	{
		return properties.getLayout();
	}
	public void setLayout(TableLayout value)
	{
		properties.setLayout(value);
	}
	public TableOverlap getOverlap()
	{
		return properties.getOverlap();
	}
	public void setOverlap(TableOverlap value)
	{
		properties.setOverlap(value);
	}
	public TableStyleConditionalFormatting getTableStyleConditionalFormatting()
	{
		return properties.getTableStyleConditionalFormatting();
	}
	public void setTableStyleConditionalFormatting(TableStyleConditionalFormatting value)
	{
		properties.setTableStyleConditionalFormatting(value);
	}
	public FloatingTablePositioning getFloatingTablePositioning()
	{
		return properties.getFloatingTablePositioning();
	}
	public void setFloatingTablePositioning(FloatingTablePositioning value)
	{
		properties.setFloatingTablePositioning(value);
	}
	public String getStyleName()
	{
		return properties.getStyleName();
	}
	/**
	 * The style name goes into the same properties block; a non-null name may turn a properties
	 * block that was empty into one that is written.
	 */
	public void setStyleName(String value)
	{
		properties.setStyleName(value);
	}
	
}
