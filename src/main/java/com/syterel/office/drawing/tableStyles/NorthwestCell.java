/*
 * Holds the optional cell style and cell text style of an nwCell element in the DrawingML main
 * namespace. The reader constructor fills both parts from a shared stream reader, clone copies
 * them part by part, and toString writes them back inside nwCell tags; the no-argument constructor
 * and setters allow building one in code.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class NorthwestCell 
{
	private TableCellStyle tableCellStyle;
	private TableCellTextStyle tableCellTextStyle;

	public NorthwestCell()
	{		
				
	}

	NorthwestCell(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseElements(reader);
	}

	/**
	 * Loops from the reader's current event, stepping one event at a time. A tcStyle or tcTxStyle
	 * start element is handed to the matching constructor, which continues on the same reader, and
	 * a duplicate simply overwrites the field. All other events are passed over, and the loop
	 * exits on the closing nwCell before calling next, leaving the reader there.
	 */
	private void parseElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tableCellStyle = new TableCellStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcTxStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tableCellTextStyle = new TableCellTextStyle(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nwCell") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Each non-null part is replaced in the copy by its own clone; null parts are left null.
	 */
	public NorthwestCell clone()
	{
		NorthwestCell copy = new NorthwestCell();

		if (tableCellStyle != null)
		{
			copy.tableCellStyle = tableCellStyle.clone();
		}

		if (tableCellTextStyle != null)
		{
			copy.tableCellTextStyle = tableCellTextStyle.clone();
		}

		return copy;
	}

	/**
	 * Writes tcTxStyle first and tcStyle second whatever the input order was, dropping null parts,
	 * so with both null the result is just the nwCell open and close tags.
	 */
	public String toString()
	{
		String str = "<a:nwCell>";

		if (tableCellTextStyle != null)
		{
			str = str + tableCellTextStyle.toString();
		}

		if (tableCellStyle != null)
		{
			str = str + tableCellStyle.toString();
		}

		str = str + "</a:nwCell>";

		return str;
	}

	public TableCellStyle getTableCellStyle()
	{
		return tableCellStyle;
	}

	public void setTableCellStyle(TableCellStyle value)
	{
		tableCellStyle = value;
	}

	public TableCellTextStyle getTableCellTextStyle()
	{
		return tableCellTextStyle;
	}

	public void setTableCellTextStyle(TableCellTextStyle value)
	{
		tableCellTextStyle = value;
	}
}
