/*
 * Holds the row-level properties of a WordprocessingML table row (the w:trPr element), filled from
 * an XML stream and written back as an XML string. The reader constructor hands the stream to
 * readProperties, which walks events until the closing trPr tag and stores each recognised child
 * element in a field. toString rebuilds the element in a fixed child order and leaves out fields
 * still at their unset value, so isEmpty can spot a row with no properties from that output. clone
 * copies scalar fields and clones each non-null nested object.
 */
package com.syterel.office.word.tables;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.ConditionalFormatting;
import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class RowProperties 
{
	private Width preferredWidthBefore;
	private Width preferredWidthAfter;
	private RowHeight height;
	private ConditionalFormatting conditionalFormatting;
	private Width cellSpacing;
	
	private DeletedRow deletedRow;
	private InsertedRow insertedRow;
	
	/**
	 * Both grid counts use -1 for "not set"; toString writes gridBefore or gridAfter only when the
	 * value is >= 0, so an explicit 0 is still written.
	 */
	private int gridColumnsAfterLastCell = -1;
	private int gridColumnsBeforeFirstCell = -1;
	/**
	 * The three-state flags (hidden, header, cantSplit) start at FALSE, meaning the element was
	 * absent and nothing is written; TRUE is the bare element and OFF is the element with val="0".
	 */
	private ExtendedBoolean hidden = ExtendedBoolean.FALSE;	
	private HorizontalAlignmentType alignment = HorizontalAlignmentType.NONE;
	
	/**
	 * -1 means no divId; toString writes the element only when divID > -1.
	 */
	private long divID = -1;
	private ExtendedBoolean header = ExtendedBoolean.FALSE;
	private ExtendedBoolean cantSplit = ExtendedBoolean.FALSE;
	
	public RowProperties()
	{

	}
	
	/**
	 * Reads the reader's current event first, so the reader should sit on or inside the trPr
	 * element; on return it rests on the trPr end event.
	 */
	public RowProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readProperties(reader);
	}	
	
	private void readProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Each pass tests the current event against every known child, then checks for the trPr
		// end tag; next() is skipped on that tag, so the caller is left on </w:trPr> rather than
		// past it.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gridAfter") && reader.get().getNamespaceURI().equals(Util.W))
			{	
				String val = reader.get().getAttributeValue(Util.W, "val");

				// A missing or empty val keeps the -1 default; a non-numeric val makes
				// Integer.parseInt throw NumberFormatException, which ends the read.
				if (val != null && val.length() > 0)
				{
					gridColumnsAfterLastCell = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gridBefore") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && val.length() > 0)
				{
					gridColumnsBeforeFirstCell = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cnfStyle") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && val.length() > 0)
				{
					conditionalFormatting = new ConditionalFormatting(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblCellSpacing") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Width takes the reader and its own element name, so the start tag is handed on
				// and read there.
				cellSpacing = new Width(reader, "tblCellSpacing");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("divId") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && val.length() > 0)
				{
					// divId may exceed int range, hence Long.parseLong; a value of -1 here is
					// later treated as unset.
					divID = Long.parseLong(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hidden") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// A bare <w:hidden/> has no val and becomes TRUE; only a val that parseOnOff
				// reports as off gives OFF, so any val it accepts as on also gives TRUE.
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && !EnumUtil.parseOnOff(val))
				{
					hidden = ExtendedBoolean.OFF;
				}
				else
				{
					hidden = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblHeader") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Same three-way rule as hidden: absent val means TRUE, an off val means OFF.
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && !EnumUtil.parseOnOff(val))
				{
					header = ExtendedBoolean.OFF;
				}
				else
				{
					header = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("jc") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && val.length() > 0)
				{
					alignment = WordEnumUtil.parseHorizontalAlignmentType(val);
				}
			}		
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wBefore") && reader.get().getNamespaceURI().equals(Util.W))
			{
				preferredWidthBefore = new Width(reader, "wBefore");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wAfter") && reader.get().getNamespaceURI().equals(Util.W))
			{
				preferredWidthAfter = new Width(reader, "wAfter");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("trHeight") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// hRule is read alongside val from the same start tag; either attribute may be
				// missing.
				String val = reader.get().getAttributeValue(Util.W, "val");
				String hRule = reader.get().getAttributeValue(Util.W, "hRule");

				// A RowHeight is created even when both attributes are absent, so a bare
				// <w:trHeight/> still yields a non-null height and is written back by toString.
				height = new RowHeight();

				if (val != null && val.length() > 0)
				{
					height.setValue(Integer.parseInt(val));
				}

				if (hRule != null && hRule.length() > 0)
				{
					height.setHeightRule(WordEnumUtil.parseHeightRule(hRule));
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cantSplit") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				// Same rule as hidden and tblHeader: <w:cantSplit/> gives TRUE, a val that
				// parseOnOff reports as off gives OFF.
				if (val != null && !EnumUtil.parseOnOff(val))
				{
					cantSplit = ExtendedBoolean.OFF;
				}
				else
				{
					cantSplit = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("del") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Tracked-change markers are handed the reader and read by their own classes.
				deletedRow = new DeletedRow(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ins") && reader.get().getNamespaceURI().equals(Util.W))
			{
				insertedRow = new InsertedRow(reader);
			}

			// This test is separate from the element chain above, so it also runs on events that
			// matched none of the children.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("trPr") && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public RowProperties clone()
	{
		// Enum, int and long fields are copied directly; each non-null nested object is copied
		// through its own clone(), and null ones stay null in the copy.
		RowProperties rowProperties = new RowProperties();

		rowProperties.alignment = this.alignment;
		rowProperties.cantSplit = this.cantSplit;

		if (this.cellSpacing != null)
		{
			rowProperties.cellSpacing = this.cellSpacing.clone();
		}

		if (this.conditionalFormatting != null)
		{
			rowProperties.conditionalFormatting = this.conditionalFormatting.clone();
		}

		if (this.deletedRow != null)
		{
			rowProperties.deletedRow = this.deletedRow.clone();
		}

		rowProperties.divID = this.divID;
		rowProperties.gridColumnsAfterLastCell = this.gridColumnsAfterLastCell;
		rowProperties.gridColumnsBeforeFirstCell = this.gridColumnsBeforeFirstCell;
		rowProperties.header = this.header;

		if (this.height != null)
		{
			rowProperties.height = this.height.clone();
		}

		rowProperties.hidden = this.hidden;

		if (this.insertedRow != null)
		{
			rowProperties.insertedRow = this.insertedRow.clone();
		}

		if (this.preferredWidthAfter != null)
		{
			rowProperties.preferredWidthAfter = this.preferredWidthAfter.clone();
		}

		if (this.preferredWidthBefore != null)
		{
			rowProperties.preferredWidthBefore = this.preferredWidthBefore.clone();
		}

		return rowProperties;
	}

	@Override
	public String toString() 
	{	
		// Children are appended in a fixed order: cnfStyle, divId, gridBefore, gridAfter, wBefore,
		// wAfter, cantSplit, trHeight, tblCellSpacing, jc, hidden, tblHeader, ins, del.
		String xml = "<w:trPr>";
		
		if (conditionalFormatting != null)
		{
			// Reassigning the whole string here works only because nothing has been appended yet;
			// cnfStyle must stay first.
			xml = "<w:trPr><w:cnfStyle w:val=\"" + conditionalFormatting.toString() + "\"/>";
		}
		
		if (divID > -1)
		{
			xml += "<w:divId w:val=\"" + divID + "\"/>";
		}
		
		// Example: gridColumnsBeforeFirstCell = 2 and cantSplit = TRUE, all else default, give
		// <w:trPr><w:gridBefore w:val="2"/><w:cantSplit/></w:trPr>.
		if (gridColumnsBeforeFirstCell >= 0)
		{
			xml += "<w:gridBefore w:val=\"" + gridColumnsBeforeFirstCell + "\"/>";
		}
		
		if (gridColumnsAfterLastCell >= 0)
		{
			xml += "<w:gridAfter w:val=\"" + gridColumnsAfterLastCell + "\"/>";
		}
		
		if (preferredWidthBefore != null)
		{
			xml += preferredWidthBefore.toXml("wBefore");
		}
		
		if (preferredWidthAfter != null)
		{
			xml += preferredWidthAfter.toXml("wAfter");
		}
		
		// FALSE writes nothing, TRUE writes the bare element, and any other value writes val="0".
		if (cantSplit != ExtendedBoolean.FALSE)
		{
			if (cantSplit == ExtendedBoolean.TRUE)
			{
				xml += "<w:cantSplit/>";
			}
			else
			{
				xml += "<w:cantSplit w:val=\"0\"/>";
			}
		}
		
		if (height != null)
		{
			xml += height.toString();
		}

		if (cellSpacing != null)
		{
			xml += cellSpacing.toXml("tblCellSpacing");
		}

		if (alignment != HorizontalAlignmentType.NONE)
		{
			// The overload taking the enum turns the alignment back into its attribute string;
			// NONE is skipped, so jc appears only for an alignment set by parsing or by
			// setAlignment.
			xml += "<w:jc w:val=\"" + WordEnumUtil.parseHorizontalAlignmentType(alignment) + "\"/>";
		}
		
		// Same three-way output as cantSplit; OFF is kept as an explicit val="0" rather than
		// dropped.
		if (hidden != ExtendedBoolean.FALSE)
		{
			if (hidden == ExtendedBoolean.TRUE)
			{
				xml += "<w:hidden/>";
			}
			else
			{
				xml += "<w:hidden w:val=\"0\"/>";
			}
		}
		
		if (header != ExtendedBoolean.FALSE)
		{
			if (header == ExtendedBoolean.TRUE)
			{
				xml += "<w:tblHeader/>";
			}
			else
			{
				xml += "<w:tblHeader w:val=\"0\"/>";
			}
		}
		
		if (insertedRow != null)
		{
			xml += insertedRow.toString();
		}
		
		if (deletedRow != null)
		{
			xml += deletedRow.toString();
		}
		
		xml += "</w:trPr>";
		
		return xml;
	}
	
	/**
	 * Compares against the exact string toString gives a default-constructed instance; any other
	 * spacing or prefix counts as non-empty, and a null argument throws NullPointerException.
	 */
	public static boolean isEmpty(String xml)
	{
		if (xml.equals("<w:trPr></w:trPr>"))
		{
			return true;
		}

		return false;
	}
	
	public InsertedRow getInsertedRow() 
	{
		return insertedRow;
	}

	public void setInsertedRow(InsertedRow insertedRow) 
	{
		this.insertedRow = insertedRow;
	}

	public DeletedRow getDeletedRow() 
	{
		return deletedRow;
	}

	public void setDeletedRow(DeletedRow deletedRow) 
	{
		this.deletedRow = deletedRow;
	}
	
	/**
	 * Returns -1 when no gridAfter was read or set.
	 */
	public int getGridColumnsAfterLastCell() 
	{
		return gridColumnsAfterLastCell;
	}
	
	/**
	 * Any negative value stops gridAfter from being written; 0 is still written.
	 */
	public void setGridColumnsAfterLastCell(int numberOfGridColumns) 
	{
		gridColumnsAfterLastCell = numberOfGridColumns;
	}
	
	public int getGridColumnsBeforeFirstCell() 
	{
		return gridColumnsBeforeFirstCell;
	}
	
	public void setGridColumnsBeforeFirstCell(int numberOfGridColumns) 
	{
		this.gridColumnsBeforeFirstCell = numberOfGridColumns;
	}
	
	/**
	 * FALSE means the element is absent, not that the row is shown by an explicit off value; that
	 * case is OFF.
	 */
	public ExtendedBoolean getHidden() 
	{
		return hidden;
	}

	/**
	 * Pass FALSE to drop the hidden element from toString output, OFF to write it with val="0".
	 */
	public void setHidden(ExtendedBoolean hidden) 
	{
		this.hidden = hidden;
	}

	public ExtendedBoolean getHeader() 
	{
		return header;
	}

	public void setHeader(ExtendedBoolean header) 
	{
		this.header = header;
	}

	/**
	 * NONE means no jc element was read or set.
	 */
	public HorizontalAlignmentType getAlignment() 
	{
		return alignment;
	}
	
	public void setAlignment(HorizontalAlignmentType alignment) 
	{
		this.alignment = alignment;
	}
	
	public Width getPreferredWidthBefore() 
	{
		return preferredWidthBefore;
	}
	
	public void setPreferredWidthBefore(Width width) 
	{
		preferredWidthBefore = width;
	}
	
	public Width getPreferredWidthAfter() 
	{
		return preferredWidthAfter;
	}

	public void setPreferredWidthAfter(Width width)
	{
		preferredWidthAfter = width;
	}
	
	/**
	 * May be null when no trHeight was read or set.
	 */
	public RowHeight getHeight() 
	{
		return height;
	}

	/**
	 * Passing null removes trHeight from toString output.
	 */
	public void setHeight(RowHeight height) 
	{
		this.height = height;
	}

	public ConditionalFormatting getConditionalFormatting() {
		return conditionalFormatting;
	}

	public void setConditionalFormatting(ConditionalFormatting conditionalFormatting) {
		this.conditionalFormatting = conditionalFormatting;
	}
	
	/**
	 * Returns -1 when no divId was read or set.
	 */
	public long getDivID() {
		return divID;
	}

	/**
	 * Values below 0 keep divId out of toString output.
	 */
	public void setDivID(long divID) {
		this.divID = divID;
	}

	public Width getCellSpacing() 
	{
		return cellSpacing;
	}

	public void setCellSpacing(Width cellSpacing) 
	{
		this.cellSpacing = cellSpacing;
	}
	
	public ExtendedBoolean getCantSplit() 
	{
		return cantSplit;
	}

	/**
	 * Same three-state meaning as setHidden: FALSE omits the element, TRUE writes it bare, OFF
	 * writes val="0".
	 */
	public void setCantSplit(ExtendedBoolean cantSplit) 
	{
		this.cantSplit = cantSplit;
	}
}
