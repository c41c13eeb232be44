/*
 * Models the DrawingML fillOverlay element, with the same layout as the fill element: a blend mode
 * and six optional fill fields. Only classes in this package can build it from a stream, because
 * that constructor is package-private. Reading takes the blend attribute and then consumes events
 * until the closing fillOverlay tag. clone returns a deep copy, and toString serialises the blend
 * attribute and each non-null fill in a fixed order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class FillOverlayEffect
{
	private PictureFill pictureFill;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;
	/**
	 * Default NONE means the attribute was absent or never set; toString writes no blend attribute
	 * for it.
	 */
	private BlendMode blend = BlendMode.NONE;

	public FillOverlayEffect()
	{
		
	}
	
	/**
	 * Expects the reader to be on the fillOverlay start tag, because the blend attribute is taken
	 * from the current event.
	 */
	FillOverlayEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readFillOverlay(reader);
	}

	private void readFillOverlay(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String blendString = reader.get().getAttributeValue(null, "blend");

		// An empty attribute counts as missing and leaves blend at NONE.
		if (blendString != null && blendString.length() > 0)
		{
			blend = DrawingEnumUtil.parseBlendMode(blendString);
		}

		while (true)
		{
			// A matching start tag is handed to that fill's own reader constructor. Repeated fill
			// elements of one kind overwrite the field, and any other event is skipped.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				pictureFill = new PictureFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// These two markers take no reader, so nothing inside them is parsed.
				groupFill = new GroupFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				noFill = new NoFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}

			// Breaks before next(), leaving the reader on the closing fillOverlay tag for the
			// caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillOverlay") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public FillOverlayEffect clone()
	{
		FillOverlayEffect tmp = new FillOverlayEffect();

		if (pictureFill != null)
		{
			tmp.pictureFill = pictureFill.clone();
		}

		if (gradientFill != null)
		{
			tmp.gradientFill = gradientFill.clone();
		}

		if (groupFill != null)
		{
			tmp.groupFill = groupFill.clone();
		}

		if (noFill != null)
		{
			tmp.noFill = noFill.clone();
		}

		if (patternFill != null)
		{
			tmp.patternFill = patternFill.clone();
		}

		if (solidFill != null)
		{
			tmp.solidFill = solidFill.clone();
		}

		// Enum values are shared, not copied.
		tmp.blend = blend;

		return tmp;
	}

	@Override
	public String toString()
	{
		String value = "<a:fillOverlay";

		if (blend != BlendMode.NONE)
		{
			value += (" blend=\"" + DrawingEnumUtil.blendModeToString(blend) + "\"");
		}

		value += ">";

		// Write order is noFill, solidFill, gradientFill, pictureFill, patternFill, groupFill,
		// regardless of the order in which the children were read.
		if (noFill != null)
		{
			value += noFill.toString();
		}

		if (solidFill != null)
		{
			value += solidFill.toString();
		}

		if (gradientFill != null)
		{
			value += gradientFill.toString();
		}

		if (pictureFill != null)
		{
			value += pictureFill.toString();
		}

		if (patternFill != null)
		{
			value += patternFill.toString();
		}

		if (groupFill != null)
		{
			value += groupFill.toString();
		}

		value += "</a:fillOverlay>";

		return value;
	}
	
	public PictureFill getPictureFill()
	{
		return pictureFill;
	}

	/**
	 * Passing null clears this fill, and toString then skips it.
	 */
	public void setPictureFill(PictureFill value)
	{
		pictureFill = value;
	}

	public GradientFill getGradientFill()
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill value)
	{
		gradientFill = value;
	}

	public GroupFill getGroupFill()
	{
		return groupFill;
	}

	public void setGroupFill(GroupFill value)
	{
		groupFill = value;
	}

	public NoFill getNoFill()
	{
		return noFill;
	}

	public void setNoFill(NoFill value)
	{
		noFill = value;
	}

	public PatternFill getPatternFill()
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill value)
	{
		patternFill = value;
	}

	public SolidFill getSolidFill()
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill value)
	{
		solidFill = value;
	}

	public BlendMode getBlend()
	{
		return blend;
	}

	public void setBlend(BlendMode value)
	{
		blend = value;
	}
}
