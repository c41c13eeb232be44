/*
 * Models a DrawingML highlight element that wraps at most one color choice. The package-private
 * constructor walks the stream up to the closing highlight tag and builds one ColorChoice subclass
 * for each recognized color child. clone deep-copies that choice, and toString writes it back
 * inside an a:highlight wrapper.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class HighlightColor extends Color 
{
	public HighlightColor()
	{
		
	}
	
	/**
	 * Reads until the matching highlight end tag in the DrawingML namespace and leaves the reader
	 * on that end event for the caller.
	 */
	HighlightColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Each color constructor receives the shared reader and may move it, so every check below
		// tests the event the reader is on at that moment.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// If more than one color child appears, each assignment replaces the one before,
				// so the last one wins; for example, srgbClr followed by sysClr keeps only the
				// SystemColor.
				colorChoice = new HslColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(reader);
			}
			
			// This is checked on every pass, not as an else branch. The namespace test means an
			// end tag named highlight from another namespace does not stop the loop.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null 
					&& reader.get().getLocalName().equals("highlight") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Steps past the current event, including the end tag that a color child's constructor
			// stopped on.
			reader.get().next();
		}	
	}
	
	@Override
	public HighlightColor clone()
    {
		HighlightColor copy = new HighlightColor();
		
		// A highlight with no color child clones to a copy whose choice is still null.
		if(colorChoice != null)
		{
			copy.colorChoice = colorChoice.clone();
		}
		
		return copy;
    }
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// The a: prefix is written without an xmlns declaration, so the fragment needs an
		// enclosing element that binds it. With no choice, the result is an empty
		// <a:highlight></a:highlight>.
		builder.append("<a:highlight>");
		
		if(colorChoice != null)
		{
			builder.append(colorChoice.toString());
		}
		
		builder.append("</a:highlight>");
		return builder.toString();
	}

}
