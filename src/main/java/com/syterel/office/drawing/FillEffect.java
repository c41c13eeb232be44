/*
 * Holds the DrawingML fill element: an optional blend mode plus six kinds of fill, each in its own
 * field. The reading constructor takes the blend attribute from the start tag it is given. It then
 * scans child events until the closing fill tag, setting whichever fields match, and nothing stops
 * more than one field from being set. clone deep-copies every non-null field, and toString writes
 * the fields back in a fixed order that differs from the order they are checked while reading.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class FillEffect
{
	private PictureFill pictureFill;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;
	/**
	 * NONE marks an absent blend attribute; toString omits the attribute for it.
	 */
	private BlendMode blend = BlendMode.NONE;

	public FillEffect()
	{

	}

	public FillEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readFill(reader);
	}
	
	private void readFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Read before the loop because attributes belong to the start tag the reader is on when
		// the constructor is called; once the loop advances they are no longer available.
		String blendString = reader.get().getAttributeValue(null, "blend");

		// An empty attribute is treated like a missing one and leaves blend at NONE.
		if (blendString != null && blendString.length() > 0)
		{
			blend = DrawingEnumUtil.parseBlendMode(blendString);
		}

		while (true)
		{
			// Each start tag in the DrawingML main namespace is matched by local name. A later
			// element of the same kind replaces the earlier field value, and unrecognised elements
			// are skipped one event at a time.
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
				// Group and no-fill markers are built without the reader, so nothing inside them
				// is read; the loop walks through their events like any other.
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

			// The end check runs on the same event as the start checks and before next(), so the
			// reader stops on the closing fill tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public FillEffect clone()
	{
		FillEffect tmp = new FillEffect();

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

		tmp.blend = blend;

		return tmp;
	}
	
	@Override
	public String toString()
	{
		String value = "<a:fill";

		if (blend != BlendMode.NONE)
		{
			value += (" blend=\"" + DrawingEnumUtil.blendModeToString(blend) + "\"");
		}

		value += ">";

		// Children are appended in the order noFill, solidFill, gradientFill, pictureFill,
		// patternFill, groupFill. Values set through several setters therefore yield several
		// children in this order.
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

		value += "</a:fill>";

		return value;
	}

	public PictureFill getPictureFill()
	{
		return pictureFill;
	}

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
