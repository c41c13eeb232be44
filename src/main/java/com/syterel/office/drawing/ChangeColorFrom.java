/*
 * Holds the source color of a color-change element. The stream constructor walks a clrFrom element
 * and keeps the color child it finds, clone copies that color, and toString writes it back inside
 * a clrFrom element. The chosen color lives in colorChoice, a field inherited from Color, so
 * parsing, copying and writing all go through that one reference.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class ChangeColorFrom extends Color {

	public ChangeColorFrom()
	{
		
	}
	
	/**
	 * Expects the reader at the clrFrom start tag or inside the element. It reads no attributes
	 * and returns with the reader on the clrFrom end tag.
	 */
	ChangeColorFrom(InternalXMLStreamReader parser) throws XMLStreamException
	{
		// Each color child is given the same reader, and its constructor advances it. The end-tag
		// test then runs wherever that constructor left the reader. If several color children
		// appear, the last one overwrites the earlier ones.
		while (true)
		{
			if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("hslClr") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new HslColor(parser);
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("prstClr") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(parser);
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("schemeClr") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(parser);
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("scrgbClr") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// scrgbClr maps to RgbColor, while srgbClr below maps to RgbHexColor.
				colorChoice = new RgbColor(parser);
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("srgbClr") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(parser);
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("sysClr") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(parser);
			}
			
			// The loop ends only here, on the matching clrFrom end tag, so the caller resumes
			// reading after this element.
			if (parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("clrFrom") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
			    break;
			}
				
			parser.get().next();		
		}
	}

	public ChangeColorFrom clone()
	{
		ChangeColorFrom copy = new ChangeColorFrom();
		
		// When no color was parsed, colorChoice stays null in the copy as well.
		if (colorChoice != null)
		{
			copy.colorChoice = colorChoice.clone();
		}
		
		return copy;
	}
	
	public String toString()
	{
		String str = "<a:clrFrom>";
		
		// When no color is set, an empty clrFrom pair is written. Otherwise the color's own
		// toString supplies its element.
		if (colorChoice != null)
		{
			str += colorChoice.toString();
		}
		
		str += "</a:clrFrom>";
		
		return str;
	}
}
