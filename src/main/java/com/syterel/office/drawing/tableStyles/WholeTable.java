/*
 * Holds the wholeTbl part of a table style, which may carry a cell style and a cell text style.
 * TableStyle calls the reader constructor when it meets a wholeTbl start tag. Parsing hands the
 * two known children to their own reader constructors and stops on the wholeTbl end tag. toString,
 * clone and the accessors follow the same pattern as in TableStyle.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class WholeTable 
{
	private TableCellStyle tableCellStyle;
	private TableCellTextStyle tableCellTextStyle;

	public WholeTable()
	{

	}
	
	/**
	 * Package-private, so only code in this package parses it; the reader is expected to be on the
	 * wholeTbl start tag.
	 */
	WholeTable(InternalXMLStreamReader reader) throws XMLStreamException
	{
		Parse(reader);
	}	

	private void Parse(InternalXMLStreamReader reader) throws XMLStreamException   
	{					
		do 
		{				
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.tableCellStyle = new TableCellStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcTxStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				this.tableCellTextStyle = new TableCellTextStyle(reader);
			}
			
			// Stops on the end tag without calling next(), leaving the caller's loop to advance
			// past it; any child other than tcStyle and tcTxStyle is passed over event by event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wholeTbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				break;
			}
			
			reader.get().next();
		}
		while (true);
	}
	
	@Override
	public WholeTable clone()
	{
		// Deep copy through each child's clone; absent children stay null.
		WholeTable copy = new WholeTable();
		
		if (this.tableCellStyle != null)
		{
			copy.tableCellStyle = tableCellStyle.clone();
		}
		
		if (this.tableCellTextStyle != null)
		{
			copy.tableCellTextStyle = tableCellTextStyle.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{	
		// tcTxStyle is always written before tcStyle, whatever the parse order; an object with
		// neither child still yields <a:wholeTbl></a:wholeTbl>.
		String wholeTableXML = "<a:wholeTbl>";
		
		if (tableCellTextStyle != null)
		{
			wholeTableXML = wholeTableXML + tableCellTextStyle.toString();
		}
		
		if (tableCellStyle != null)
		{
			wholeTableXML = wholeTableXML + tableCellStyle.toString();
		}
		
		wholeTableXML = wholeTableXML + "</a:wholeTbl>";
		
		return wholeTableXML;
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

	public void setTableCellTextStyle(TableCellTextStyle tableCellTextStyle) {
		this.tableCellTextStyle = tableCellTextStyle;
	}
}
