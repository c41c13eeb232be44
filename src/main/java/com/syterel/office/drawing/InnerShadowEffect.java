/*
 * Holds an inner-shadow effect parsed from a DrawingML innerShdw element: an optional blur radius
 * and distance as units, a direction integer, and one colour choice. readXml takes the three
 * attributes from the current start tag, then scans the child events for a colour until the
 * innerShdw end tag. clone copies every field, and toString rebuilds the element, writing only the
 * values that were set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class InnerShadowEffect 
{
	/**
	 * The last colour child read, or null when the element had none.
	 */
	private ColorChoice colorChoice;
	
	private Unit blurRadius;
	/**
	 * -1 marks an absent dir attribute; toString writes dir only when the value is zero or more.
	 */
	private int direction = -1;
	private Unit distance;
	
	public InnerShadowEffect()
	{
		
	}

	/**
	 * Package-private, so only code in this package builds an effect from XML. The reader must sit
	 * on the innerShdw start tag, because the attributes are read from the current event before
	 * any advance.
	 */
	InnerShadowEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readXml(reader);
	}
	
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String blurRadiusText = reader.get().getAttributeValue(null, "blurRad");
		String directionText = reader.get().getAttributeValue(null, "dir");
		String distanceText = reader.get().getAttributeValue(null, "dist");
				
		// A missing or empty attribute leaves its field unset. A dir that is not a decimal integer
		// makes Integer.parseInt throw NumberFormatException out of the constructor.
		if(blurRadiusText != null && blurRadiusText.length() > 0)
		{
			blurRadius = new Unit(blurRadiusText);
		}
		
		if(directionText != null && directionText.length() > 0)
		{
			// For dir="5400000", direction becomes 5400000 and toString later emits dir="5400000"
			// unchanged.
			direction = Integer.parseInt(directionText);
		}
		
		if(distanceText != null && distanceText.length() > 0)
		{
			distance = new Unit(distanceText);
		}
		
		while(true)
		{
			// Each colour child is parsed by its own class over the shared reader. A later colour
			// child replaces an earlier one in colorChoice.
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
			
			
			// Parsing stops only at the innerShdw end tag; unrecognised children are passed over
			// by the advance below.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("innerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public InnerShadowEffect clone()
	{
		// The copy gets clones of the units and the colour rather than the same references.
		// direction is a primitive and is copied directly.
		InnerShadowEffect copy  = new InnerShadowEffect();
				
		if(colorChoice != null)
		{
			copy.colorChoice = colorChoice.clone();
		}
		
		if(blurRadius != null)
		{
			copy.blurRadius = blurRadius.clone();
		}
		
		copy.direction = direction;
		
		if(distance != null)
		{
			copy.distance = distance.clone();
		}
				
		return copy;
	}	
	
	public String toString()
	{
		// Attributes are collected before the tag name is prefixed, which puts blurRad and dist
		// ahead of dir in the output. Units are written through toEnglishMetricUnit.
		String str = "";
		
		if(blurRadius != null)
		{
			str += " blurRad=\"" + blurRadius.toEnglishMetricUnit() + "\"";
		}
		
		if(distance != null)
		{
			str += " dist=\"" + distance.toEnglishMetricUnit() + "\"";
		}
		
		str = "<a:innerShdw" + str;
		
		if(direction >= 0)
		{
			str += " dir=\"" + direction + "\"";
		}
		
		str += ">";		
		
		if(colorChoice != null)
		{
			str += colorChoice.toString();
		}

		str += "</a:innerShdw>";
		
		return str;
	}

	
	public ColorChoice getColorChoice() 
	{
		return colorChoice;
	}

	public void setColorChoice(ColorChoice colorChoice)
	{
		this.colorChoice = colorChoice;
	}

	public Unit getBlurRadius()
	{
		return blurRadius;
	}

	public void setBlurRadius(Unit blurRadius) 
	{
		this.blurRadius = blurRadius;
	}

	public int getDirection() 
	{
		return direction;
	}

	public void setDirection(int direction)
	{
		this.direction = direction;
	}

	public Unit getDistance() 
	{
		return distance;
	}

	public void setDistance(Unit distance) 
	{
		this.distance = distance;
	}	
}
