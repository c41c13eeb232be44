/*
 * Holds one DrawingML table style: its styleId and styleName attributes plus fourteen optional
 * part objects, one per table region such as banded rows, first or last row and column, corner
 * cells, the background and the whole table. The reader constructor pulls events until the closing
 * tblStyle tag. It hands each recognised child start tag to the matching part's own reader
 * constructor, which consumes that child's content. toString writes the style back as an
 * a:tblStyle element with its parts in a fixed order, and clone builds a deep copy. The accessors
 * let callers read or replace each part, where null means the part is absent.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class TableStyle 
{
	/**
	 * Each part field stays null unless its child element was parsed or a setter assigned it;
	 * clone and toString skip null parts.
	 */
	private Band1Horizontal band1Horizontal;
	private Band1Vertical band1Vertical;
	private Band2Horizontal band2Horizontal;
	private Band2Vertical band2Vertical;
	private FirstColumn firstColumn;
	private FirstRow firstRow;
	private LastColumn lastColumn;
	private LastRow lastRow;
	private NortheastCell northeastCell;
	private NorthwestCell northwestCell;
	private SoutheastCell southeastCell;
	private SouthwestCell southwestCell;
	private TableBackground tableBackground;
	private WholeTable wholeTable;
	/**
	 * Copied as read from the styleId and styleName attributes; either may be null when the
	 * attribute is missing, and then toString leaves that attribute out.
	 */
	private String id;
	private String name;
	
	/**
	 * Creates an empty style with every field null; clone starts from this, and toString on it
	 * yields only an open and a close tblStyle tag.
	 */
	public TableStyle()
	{

	}
	
	/**
	 * The reader must be positioned on the tblStyle start element, because the two attributes are
	 * read from the current event before anything advances the reader; on return the reader rests
	 * on the matching end element.
	 */
	public TableStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		Parse(reader);
	}

	private void Parse(InternalXMLStreamReader reader) throws XMLStreamException   
	{		
		id = reader.get().getAttributeValue(null, "styleId");
		name = reader.get().getAttributeValue(null, "styleName");

		// Each pass inspects the current event and dispatches a matching child start tag. It then
		// checks for the closing tblStyle before advancing, so the loop ends sitting on that end
		// tag without moving past it.
		do 
		{			
			// Every test requires a start element with the exact local name in the DrawingML main
			// namespace; the null checks stop the comparison for events that carry no name. If a
			// child appears twice, the later object replaces the earlier one.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("band1H") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				// The part constructor reads the child's content and hands control back here. If
				// it leaves the reader on that child's end tag, the tblStyle end test below does
				// not match, and the next() call moves past it.
				this.band1Horizontal = new Band1Horizontal(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("band1V") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.band1Vertical = new Band1Vertical(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("band2H") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.band2Horizontal = new Band2Horizontal(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("band2V") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.band2Vertical = new Band2Vertical(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstCol") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.firstColumn = new FirstColumn(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstRow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.firstRow = new FirstRow(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lastCol") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.lastColumn = new LastColumn(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lastRow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.lastRow = new LastRow(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("neCell") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.northeastCell = new NortheastCell(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nwCell") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.northwestCell = new NorthwestCell(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("seCell") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.southeastCell = new SoutheastCell(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("swCell") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.southwestCell = new SouthwestCell(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblBg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.tableBackground = new TableBackground(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wholeTbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.wholeTable = new WholeTable(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				// Steps forward while the reader stays on an extLst start tag in the main
				// namespace; the first other event ends this inner loop, and control returns to
				// the outer scan, which keeps advancing event by event. Nothing from extLst is
				// stored.
				do 
				{				
					if (reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals("extLst") || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
					{
						break;
					}

					reader.get().next();
				}
				while (true);
			}

			// Checked after the dispatch, so an end tag that a part constructor stopped on is also
			// tested before advancing; only the name and namespace are compared, not the nesting
			// depth.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				break;
			}

			reader.get().next();
		}
		while (true);
	}
	
	/**
	 * Deep copy: each present part is copied through its own clone, while id and name are shared,
	 * which is harmless because strings are immutable. No super.clone() is called, so every field
	 * has to be copied here explicitly.
	 */
	@Override
	public TableStyle clone()
	{
		TableStyle copy = new TableStyle();
	
		if (this.band1Horizontal != null)
		{
			copy.band1Horizontal = band1Horizontal.clone();
		}
		
		if (this.band1Vertical != null)
		{
			copy.band1Vertical = band1Vertical.clone();
		}
		
		if (this.band2Horizontal != null)
		{
			copy.band2Horizontal = band2Horizontal.clone();
		}
		
		if (this.band2Vertical != null)
		{
			copy.band2Vertical = band2Vertical.clone();
		}
		
		if (this.firstColumn != null)
		{
			copy.firstColumn = firstColumn.clone();
		}
		
		if (this.firstRow != null)
		{
			copy.firstRow = firstRow.clone();
		}
		
		if (this.lastColumn != null)
		{
			copy.lastColumn = lastColumn.clone();
		}
		
		if (this.lastRow != null)
		{
			copy.lastRow = lastRow.clone();
		}
		
		if (this.northeastCell != null)
		{
			copy.northeastCell = northeastCell.clone();
		}
		
		if (this.northwestCell != null)
		{
			copy.northwestCell = northwestCell.clone();
		}
		
		if (this.southeastCell != null)
		{
			copy.southeastCell = southeastCell.clone();
		}
		
		if (this.southwestCell != null)
		{
			copy.southwestCell = southwestCell.clone();
		}
		
		if (this.tableBackground != null)
		{
			copy.tableBackground = tableBackground.clone();
		}
		
		if (this.wholeTable != null)
		{
			copy.wholeTable = wholeTable.clone();
		}
		
		copy.id = this.id;
		copy.name = this.name;
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// result holds only the styleId attribute text, or stays empty, so both branches below can
		// splice it in before styleName. Example: id "S1" and name "Light" give <a:tblStyle
		// styleId="S1" styleName="Light">, while both null give <a:tblStyle>.
		String result = "";
		String tableStyleXML = "";
		
		// Attribute values go through Util.encodeEscapeCharacters before being wrapped in double
		// quotes.
		if (id != null)
		{
			result = " styleId=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		tableStyleXML = "<a:tblStyle";
						
		if (name != null)
		{
			tableStyleXML = tableStyleXML + result + " styleName=\"" + Util.encodeEscapeCharacters(name) + "\"" + ">";
		}
		else
		{
			tableStyleXML = tableStyleXML + result + ">";
		}
		
		// Parts are appended in a fixed sequence that differs from the order the parser accepts
		// them in: background, whole table, horizontal then vertical bands, last and first column,
		// last row, the two south corners, first row, then the two north corners. This follows the
		// child sequence DrawingML defines for tblStyle, so reordering these blocks changes the
		// output element order.
		if (tableBackground != null)
		{
			tableStyleXML = tableStyleXML + tableBackground.toString();
		}		
		
		if (wholeTable != null)
		{
			tableStyleXML = tableStyleXML + wholeTable.toString();
		}
		
		if (band1Horizontal != null)
		{
			tableStyleXML = tableStyleXML + band1Horizontal.toString();
		}
		
		if (band2Horizontal != null)
		{
			tableStyleXML = tableStyleXML + band2Horizontal.toString();
		}
		
		if (band1Vertical != null)
		{
			tableStyleXML = tableStyleXML + band1Vertical.toString();
		}
		
		if (band2Vertical != null)
		{
			tableStyleXML = tableStyleXML + band2Vertical.toString();
		}
		
		if (lastColumn != null)
		{
			tableStyleXML = tableStyleXML + lastColumn.toString();
		}
		
		if (firstColumn != null)
		{
			tableStyleXML = tableStyleXML + firstColumn.toString();
		}
		
		if (lastRow != null)
		{
			tableStyleXML = tableStyleXML + lastRow.toString();
		}
		
		if (southeastCell != null)
		{
			tableStyleXML = tableStyleXML + southeastCell.toString();
		}
		
		if (southwestCell != null)
		{
			tableStyleXML = tableStyleXML + southwestCell.toString();
		}
		
		if (firstRow != null)
		{
			tableStyleXML = tableStyleXML + firstRow.toString();
		}
		
		if (northeastCell != null)
		{
			tableStyleXML = tableStyleXML + northeastCell.toString();
		}
		
		if (northwestCell != null)
		{
			tableStyleXML = tableStyleXML + northwestCell.toString();
		}
		
		// The closing tag is always written, even when no part is set. The a: prefix is written
		// literally, with no namespace declaration emitted here, and no extLst is ever written
		// because none is kept.
		tableStyleXML = tableStyleXML + "</a:tblStyle>";
		
		return tableStyleXML;
	}

	/**
	 * Getters return the stored object itself, so changes made through it show up in this style
	 * and in its later toString output.
	 */
	public Band1Horizontal getBand1Horizontal() 
	{
		return band1Horizontal;
	}

	/**
	 * Setters store the reference as given, without copying; passing null removes the part, and
	 * toString and clone then skip it.
	 */
	public void setBand1Horizontal(Band1Horizontal band1Horizontal) 
	{
		this.band1Horizontal = band1Horizontal;
	}

	public Band1Vertical getBand1Vertical() 
	{
		return band1Vertical;
	}

	public void setBand1Vertical(Band1Vertical band1Vertical) 
	{
		this.band1Vertical = band1Vertical;
	}

	public Band2Horizontal getBand2Horizontal() 
	{
		return band2Horizontal;
	}

	public void setBand2Horizontal(Band2Horizontal band2Horizontal) 
	{
		this.band2Horizontal = band2Horizontal;
	}

	public Band2Vertical getBand2Vertical()
	{
		return band2Vertical;
	}

	public void setBand2Vertical(Band2Vertical band2Vertical) 
	{
		this.band2Vertical = band2Vertical;
	}

	public FirstColumn getFirstColumn() 
	{
		return firstColumn;
	}

	public void setFirstColumn(FirstColumn firstColumn) 
	{
		this.firstColumn = firstColumn;
	}

	public FirstRow getFirstRow() 
	{
		return firstRow;
	}

	public void setFirstRow(FirstRow firstRow) 
	{
		this.firstRow = firstRow;
	}

	public LastColumn getLastColumn() 
	{
		return lastColumn;
	}

	public void setLastColumn(LastColumn lastColumn)
	{
		this.lastColumn = lastColumn;
	}

	public LastRow getLastRow() 
	{
		return lastRow;
	}

	public void setLastRow(LastRow lastRow)
	{
		this.lastRow = lastRow;
	}

	public NortheastCell getNortheastCell() 
	{
		return northeastCell;
	}

	public void setNortheastCell(NortheastCell northeastCell) 
	{
		this.northeastCell = northeastCell;
	}

	public NorthwestCell getNorthwestCell() 
	{
		return northwestCell;
	}

	public void setNorthwestCell(NorthwestCell northwestCell) 
	{
		this.northwestCell = northwestCell;
	}

	public SoutheastCell getSoutheastCell() 
	{
		return southeastCell;
	}

	public void setSoutheastCell(SoutheastCell southeastCell)
	{
		this.southeastCell = southeastCell;
	}

	public SouthwestCell getSouthwestCell() 
	{
		return southwestCell;
	}

	public void setSouthwestCell(SouthwestCell southwestCell)
	{
		this.southwestCell = southwestCell;
	}

	public TableBackground getTableBackground()
	{
		return tableBackground;
	}

	public void setTableBackground(TableBackground tableBackground)
	{
		this.tableBackground = tableBackground;
	}

	public WholeTable getWholeTable()
	{
		return wholeTable;
	}

	public void setWholeTable(WholeTable wholeTable)
	{
		this.wholeTable = wholeTable;
	}

	public String getId() 
	{
		return id;
	}

	/**
	 * toString writes id and name as attributes; null leaves the attribute out.
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}	
}
