/*
 * Holds the bright and contrast attributes of a DrawingML lum element. The reader constructor
 * delegates to parse, which reads both attributes from the start tag and skips to the closing lum
 * tag. clone and toString then rebuild the element from the two fields.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class LuminanceEffect
{
	/**
	 * Integer.MIN_VALUE marks an absent attribute in both fields. A parsed value equal to
	 * Integer.MIN_VALUE is therefore dropped on output.
	 */
	private int brightness = Integer.MIN_VALUE;
	private int contrast = Integer.MIN_VALUE;

	public LuminanceEffect()
	{

	}

	LuminanceEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Both attributes are read before any advance, so the reader must be on the lum start tag
		// when parse begins.
		String brightVal = reader.get().getAttributeValue(null, "bright");
		String contrastVal = reader.get().getAttributeValue(null, "contrast");

		if (brightVal != null && brightVal.length() > 0)
		{
			brightness = Integer.parseInt(brightVal);
		}

		if (contrastVal != null && contrastVal.length() > 0)
		{
			contrast = Integer.parseInt(contrastVal);
		}

		while (true)
		{
			// Any content inside lum is skipped, and the reader is left on the lum end tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public LuminanceEffect clone()
	{
		LuminanceEffect copy = new LuminanceEffect();

		copy.brightness = this.brightness;
		copy.contrast = this.contrast;

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		String brightVal = "";
		String contrastVal = "";

		// Each attribute is added independently. For example, with only contrast set to 20000 the
		// result is <a:lum contrast="20000"/>.
		if (brightness > Integer.MIN_VALUE)
		{
			brightVal = " bright=\"" + brightness + "\"";
		}

		if (contrast > Integer.MIN_VALUE)
		{
			contrastVal = " contrast=\"" + contrast + "\"";
		}

		builder.append("<a:lum" + brightVal + contrastVal + "/>");

		return builder.toString();
	}

	public int getBrightness()
	{
		return this.brightness;
	}

	public void setBrightness(int brightness)
	{
		this.brightness = brightness;
	}

	public int getContrast()
	{
		return this.contrast;
	}

	public void setContrast(int contrast)
	{
		this.contrast = contrast;
	}
}
