/*
 * Reads, copies and writes a DrawingML a:effectRef element, made of an optional style matrix index
 * and at most one color choice. The reading constructor takes the idx attribute from the current
 * element. It then scans forward for one of six color elements until the effectRef end tag, and
 * toString writes the same shape back.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class EffectReference
{
	private ColorChoice colorChoice;
	/**
	 * -1 marks that no index is set. toString writes idx only for values of zero or more.
	 */
	private int styleMatrixIndex = -1;
	
	public EffectReference()
    {
		
    }
	
	public EffectReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readEffectReference(reader);
	}
	
	/**
	 * The attribute is read before the loop advances, so the reader must already be on the
	 * effectRef start element. An absent or empty idx keeps -1, and a non-numeric value makes
	 * parseInt throw NumberFormatException out of the constructor.
	 */
	private void readEffectReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String idx = reader.get().getAttributeValue(null, "idx");
		
		if(idx != null && idx.length() > 0)
		{
			styleMatrixIndex = Integer.parseInt(idx);
		}

		// If several color elements appear, the last one read wins, and unknown elements are
		// skipped. The loop ends on the effectRef end tag without moving past it.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new HslColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(reader);
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(reader);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("effectRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			reader.get().next();
		}
	}
	
	/**
	 * The color is copied through its own clone, and the int index is copied by value.
	 */
	public EffectReference clone()
	{
		EffectReference copy = new EffectReference();
		
		if(this.colorChoice != null)
		{
			copy.colorChoice = this.colorChoice.clone();
		}
		
		copy.styleMatrixIndex = this.styleMatrixIndex;
		
		return copy;
	}
	
	/**
	 * With index 2 and a scheme color, the result is <a:effectRef idx="2"> plus the color's text
	 * plus </a:effectRef>. With index -1 and no color, it is <a:effectRef></a:effectRef>.
	 */
	public String toString()
	{
		String outputString = "<a:effectRef";
		
		if(styleMatrixIndex >= 0)
		{
			outputString += " idx=\"" + styleMatrixIndex + "\"";
		}
		
		outputString += ">";
		
		if(colorChoice != null)
		{
			outputString += colorChoice.toString();
		}
		
		outputString += "</a:effectRef>";

		return outputString;
	}
	
	/**
	 * Returns a color choice for the referenced effect
	 */
	public ColorChoice getColorChoice()
	{
		return colorChoice;
	}

	/**
	 * Sets a color choice for the referenced effect
	 */
	public void setColorChoice(ColorChoice colorChoice)
	{
		this.colorChoice = colorChoice;
	}

	/**
	 * Returns a reference to a style from the style matrix
	 */
	public int getStyleMatrixIndex()
	{
		return styleMatrixIndex;
	}

	/**
	 * Sets a reference to a style from the style matrix
	 */
	public void setStyleMatrixIndex(int styleMatrixIndex)
	{
		// Any negative value, not only -1, drops idx from the toString output.
		this.styleMatrixIndex = styleMatrixIndex;
	}
}
