/*
 * Holds the text of a chart tx element, either as a string reference or as rich text. It is read
 * from a shared pull reader and written back as c:tx XML.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class ChartText 
{
	private StringReference stringReference;
	private RichText richText;
	
	public ChartText() 
	{
		
	}
	
	/**
	 * The reader must be at or inside a c:tx element; reading stops on its end tag, which leaves
	 * the reader there for the caller.
	 */
	ChartText(InternalXMLStreamReader xmlReader) throws XMLStreamException 
	{
		readTextElements(xmlReader);
	}
	
	private void readTextElements(InternalXMLStreamReader xmlReader) throws XMLStreamException 
	{
		// Scans forward one event at a time, handing strRef and rich start tags to their classes
		// until the closing c:tx tag; a second strRef or rich replaces the first.
		while (true) 
		{
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("strRef")
					&& xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				stringReference = new StringReference(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("rich")
					&& xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				richText = new RichText(xmlReader);
			}
			
			if(xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tx")
					&& xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}
	
	@Override
	public ChartText clone()
	{
		// Parts that are unset stay null in the copy.
		ChartText item = new ChartText();
		
		if(stringReference != null)
		{			
			item.stringReference = stringReference.clone();
		}
		
		if(richText != null)
		{			
			item.richText = richText.clone();
		}
		
		return item;
	}
	
	@Override
	public String toString()
	{		
		// Both parts are written when both are set, reference first; with neither, the result is
		// an empty c:tx element.
		String formulaText = "<c:tx>";

		if(stringReference != null)
		{
			formulaText += stringReference.toString();
		}
		
		if(richText != null)
		{
			formulaText += richText.toString();
		}
		
		formulaText += "</c:tx>";	
				
		return formulaText;
	}
	
	public StringReference getStringReference()
	{
		return stringReference;
	}
	
	public void setStringReference(StringReference value)
	{
		stringReference = value;
	}
	
	public RichText getRichText()
	{
		return richText;
	}
	
	public void setRichText(RichText value)
	{
		richText = value;
	}
}
