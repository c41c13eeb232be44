/*
 * Holds the target color of a color-change element. The stream constructor walks a clrTo element
 * and keeps the color child it finds, clone copies that color, and toString writes it back inside
 * a clrTo element. The chosen color is kept in colorChoice, a field inherited from Color, which
 * all three paths read or set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class ChangeColorTo extends Color {

	public ChangeColorTo()
	{
		
	}
	
	/**
	 * The reader must be at the clrTo start tag or inside the element. No attributes are read, and
	 * on return the reader sits on the clrTo end tag.
	 */
	ChangeColorTo(InternalXMLStreamReader parser) throws XMLStreamException
	{
		// Each color constructor consumes its own element from the shared reader before the
		// end-tag check below runs. A later color child replaces an earlier one.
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
				// scrgbClr becomes an RgbColor, whereas srgbClr below becomes an RgbHexColor.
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
			
			// The only exit is the matching clrTo end tag, which leaves the reader positioned for
			// the enclosing parser.
			if (parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("clrTo") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
			    break;
			}
				
			parser.get().next();		
		}
	}

	public ChangeColorTo clone()
	{
		ChangeColorTo copy = new ChangeColorTo();
		
		// A null colorChoice is left null in the copy.
		if (colorChoice != null)
		{
			copy.colorChoice = colorChoice.clone();
		}
		
		return copy;
	}
	
	public String toString()
	{
		String str = "<a:clrTo>";
		
		// With no color set, an empty clrTo pair is produced. Otherwise the color's own toString
		// supplies its element.
		if (colorChoice != null)
		{
			str += colorChoice.toString();
		}
		
		str += "</a:clrTo>";
		
		return str;
	}
}
