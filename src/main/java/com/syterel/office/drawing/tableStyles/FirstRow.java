/*
 * Holds the cell style and cell text style parsed from a DrawingML firstRow element and writes
 * them back as XML. The reader constructor passes each tcStyle or tcTxStyle start tag to that
 * child type's own reader constructor until the firstRow end tag is current. clone copies the
 * children deeply, and toString serializes them.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class FirstRow
{
	private TableCellStyle tableCellStyle;
	private TableCellTextStyle tableCellTextStyle;

	public FirstRow()
	{

	}

	/**
	 * Expects the reader on the firstRow start tag or inside the element. It returns with the
	 * firstRow end tag as the current event, which the caller must step past.
	 */
	FirstRow(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElements(reader);
	}
	
	private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// A repeated tcStyle or tcTxStyle replaces the earlier value, and any other tag is
			// passed over one event at a time.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tableCellStyle = new TableCellStyle(reader);
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcTxStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tableCellTextStyle = new TableCellTextStyle(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstRow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{				
				return;
			}

			reader.get().next();
		}
	}

	@Override
	public FirstRow clone()
	{
		FirstRow tmp = new FirstRow();

		if (tableCellStyle != null)
		{
			tmp.tableCellStyle = tableCellStyle.clone();
		}

		if (tableCellTextStyle != null)
		{
			tmp.tableCellTextStyle = tableCellTextStyle.clone();
		}

		return tmp;
	}

	public String toString()
	{
		// tcTxStyle is written before tcStyle, whatever order they were read in. Null children are
		// left out, so an object with neither set gives <a:firstRow></a:firstRow>.
		String outerXml = "<a:firstRow>";

		if (tableCellTextStyle != null)
		{
			outerXml += tableCellTextStyle.toString();
		}

		if (tableCellStyle != null)
		{
			outerXml += tableCellStyle.toString();
		}

		outerXml += "</a:firstRow>";

		return outerXml;
	}

	public TableCellStyle getTableCellStyle()
	{
		return tableCellStyle;
	}

	public void setTableCellStyle(TableCellStyle tableCellStyle)
	{
		this.tableCellStyle = tableCellStyle;
	}

	public TableCellTextStyle getTableCellTextStyle()
	{
		return tableCellTextStyle;
	}

	public void setTableCellTextStyle(TableCellTextStyle tableCellTextStyle)
	{
		this.tableCellTextStyle = tableCellTextStyle;
	}
}
