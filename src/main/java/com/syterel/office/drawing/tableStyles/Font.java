/*
 * Holds a DrawingML font set of optional complex-script, East Asian, supplemental and Latin fonts,
 * plus bold and italic flags, read from an XML stream and written back as an a:font element. The
 * reader constructor first takes the b and i attributes from the current event. It then walks the
 * stream, handing each recognised child start tag to the matching drawing font type until the font
 * end tag is current. Bold and italic use three states, so an absent attribute and an explicit off
 * value survive a read and write unchanged.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ComplexScriptFont;
import com.syterel.office.drawing.EastAsianFont;
import com.syterel.office.drawing.LatinFont;
import com.syterel.office.drawing.SupplementalFont;
import com.syterel.xml.stream.XMLStreamException;

public class Font
{
	private ComplexScriptFont complexScriptFont;
	private EastAsianFont eastAsianFont;
	private SupplementalFont supplementalFont;
	private LatinFont latinFont;
	/**
	 * FALSE marks the attribute as absent, TRUE an on value and OFF an explicit off value.
	 * toString writes nothing, 1 or 0 for these three states.
	 */
	private ExtendedBoolean bold = ExtendedBoolean.FALSE;
	private ExtendedBoolean italic = ExtendedBoolean.FALSE;

	public Font()
	{

	}

	Font(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElements(reader);
	}
	
	private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Both attributes are taken from the event current on entry, before the first advance, so
		// the constructor must be called with the reader on the font start tag.
		String bAttribute = reader.get().getAttributeValue(null, "b");
		String iAttribute = reader.get().getAttributeValue(null, "i");

		if (bAttribute != null)
		{
			// A present attribute for which parseOnOff returns false becomes OFF rather than
			// FALSE, so toString writes b="0" for it instead of leaving it out.
			if (EnumUtil.parseOnOff(bAttribute))
			{
				bold = ExtendedBoolean.TRUE;
			}
			else
			{
				bold = ExtendedBoolean.OFF;
			}
		}

		if (iAttribute != null)
		{
			if (EnumUtil.parseOnOff(iAttribute))
			{
				italic = ExtendedBoolean.TRUE;
			}
			else
			{
				italic = ExtendedBoolean.OFF;
			}
		}

		while (true)
		{
			// Each recognised child replaces any earlier one of the same kind, and unrecognised
			// tags are passed over one event at a time.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				complexScriptFont = new ComplexScriptFont(reader);
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ea") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				eastAsianFont = new EastAsianFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				supplementalFont = new SupplementalFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				latinFont = new LatinFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// This loop advances up to the extLst end tag, so the extension children are not
				// read as fonts.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}

			// Returning here leaves the font end tag as the current event, for the caller to step
			// past.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{				
				return;
			}

			reader.get().next();
		}
	}

	@Override
	public Font clone()
	{
		// The font children are cloned deeply, while the bold and italic flags are assigned
		// directly.
		Font tmp = new Font();

		if (complexScriptFont != null)
		{
			tmp.complexScriptFont = complexScriptFont.clone();
		}

		if (eastAsianFont != null)
		{
			tmp.eastAsianFont = eastAsianFont.clone();
		}

		if (supplementalFont != null)
		{
			tmp.supplementalFont = supplementalFont.clone();
		}

		if (latinFont != null)
		{
			tmp.latinFont = latinFont.clone();
		}

		tmp.bold = bold;
		tmp.italic = italic;

		return tmp;
	}

	public String toString()
	{
		String bAttribute = "";
		String iAttribute = "";

		String outerXml = "";

		// For example, bold TRUE and italic OFF build the attribute text b="1" i="0", giving
		// <a:font b="1" i="0">. With both FALSE the result is a bare <a:font>.
		if (bold != ExtendedBoolean.FALSE)
		{
			if (bold == ExtendedBoolean.TRUE)
			{
				bAttribute = " b=\"1\"";
				outerXml += bAttribute;
			}
			else
			{
				bAttribute = " b=\"0\"";
				outerXml += bAttribute;
			}
		}

		if (italic != ExtendedBoolean.FALSE)
		{
			if (italic == ExtendedBoolean.TRUE)
			{
				iAttribute = " i=\"1\"";
				outerXml += iAttribute;
			}
			else
			{
				iAttribute = " i=\"0\"";
				outerXml += iAttribute;
			}
		}

		outerXml = "<a:font" + outerXml + ">";

		// Children are written in the fixed order latin, ea, cs, font, whatever order they were
		// read in. extLst content is never stored, so it never appears in the output.
		if (latinFont != null)
		{
			outerXml += latinFont.toString();
		}

		if (eastAsianFont != null)
		{
			outerXml += eastAsianFont.toString();
		}

		if (complexScriptFont != null)
		{
			outerXml += complexScriptFont.toString();
		}

		if (supplementalFont != null)
		{
			outerXml += supplementalFont.toString();
		}

		outerXml += "</a:font>";

		return outerXml;
	}

	public ComplexScriptFont getComplexScriptFont()
	{
		return complexScriptFont;
	}

	public void setComplexScriptFont(ComplexScriptFont complexScriptFont)
	{
		this.complexScriptFont = complexScriptFont;
	}

	public EastAsianFont getEastAsianFont()
	{
		return eastAsianFont;
	}

	public void setEastAsianFont(EastAsianFont eastAsianFont)
	{
		this.eastAsianFont = eastAsianFont;
	}

	public SupplementalFont getSupplementalFont()
	{
		return supplementalFont;
	}

	public void setSupplementalFont(SupplementalFont supplementalFont)
	{
		this.supplementalFont = supplementalFont;
	}

	public LatinFont getLatinFont()
	{
		return latinFont;
	}

	public void setLatinFont(LatinFont latinFont)
	{
		this.latinFont = latinFont;
	}

	public ExtendedBoolean getBold()
	{
		return bold;
	}

	public void setBold(ExtendedBoolean bold)
	{
		this.bold = bold;
	}

	public ExtendedBoolean getItalic()
	{
		return italic;
	}

	public void setItalic(ExtendedBoolean italic)
	{
		this.italic = italic;
	}
}
