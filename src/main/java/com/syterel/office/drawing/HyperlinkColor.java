/*
 * Reads a DrawingML hlink element from a pull-style XML reader into the single colour choice it
 * holds, and writes it back as an a:hlink element with that colour nested inside. The constructor
 * walks events until the hlink end tag and hands each recognised colour child to that colour's
 * parser over the same reader. clone and toString then work only from the stored colour choice.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class HyperlinkColor extends Color
{
	public HyperlinkColor()
	{
		
	}
	
	/**
	 * Expects the reader to be on or inside the hlink element. The current event is tested before
	 * the first advance, so a colour start tag already at the cursor is not skipped.
	 */
	public HyperlinkColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while(true)
		{
			// Each branch matches one of six colour child tags in the DrawingML main namespace. If
			// several appear, the last one parsed replaces the inherited colorChoice.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new HslColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(reader);
			}
			
			
			// Only the hlink end tag ends the loop. Every other event, including unrecognised
			// tags, falls through to the advance below.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hlink") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public HyperlinkColor clone()
	{
		HyperlinkColor copy = new HyperlinkColor();

		// A null colour stays null in the copy, so an empty hlink clones to another empty one.
		if(colorChoice != null)
		{
			copy.colorChoice = colorChoice.clone();
		}
		
		return copy;
	}	
	
	public String toString()
	{
		String str = "<a:hlink>";
		
		// With no colour the output is just an empty a:hlink start and end pair.
		if(colorChoice != null)
		{
			str += colorChoice.toString();
		}
		
		str += "</a:hlink>";
		
		return str;
	}	
}
