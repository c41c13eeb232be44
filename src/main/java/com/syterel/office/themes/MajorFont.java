/*
 * Holds the font set of a majorFont element: a Latin, an East Asian and a complex script font,
 * each optional, plus any number of supplemental fonts. The reader-based constructor fills these
 * from an XML stream up to the majorFont end tag. clone makes a copy that shares no font object
 * with the original, and toString writes the fonts back in a fixed order.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ComplexScriptFont;
import com.syterel.office.drawing.EastAsianFont;
import com.syterel.office.drawing.LatinFont;
import com.syterel.office.drawing.SupplementalFont;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class MajorFont
{
	/**
	 * Only this list accumulates. Each single-font field keeps just the last matching element
	 * read, so two latin elements leave the second one in latinFont.
	 */
	private List<SupplementalFont> supplementalFonts = new ArrayList<SupplementalFont>();
	private LatinFont latinFont;
	private EastAsianFont eastAsianFont;
	private ComplexScriptFont complexScriptFont;

	public MajorFont()
	{
	}

	/**
	 * The reader must be at or inside the majorFont element; on return it rests on that element's
	 * end tag.
	 */
	MajorFont(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readMajorFont(reader);
	}

	private void readMajorFont(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// Dispatches on the current start tag, in any order; unrecognized elements are passed
			// over by the next() at the bottom.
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
				// Appended in document order, which toString later keeps.
				SupplementalFont font = new SupplementalFont(reader);
				supplementalFonts.add(font);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				latinFont = new LatinFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// skip the whole extension list, up to its end element
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					// Steps one event at a time until the extLst end tag, so nothing inside the
					// extension list reaches the branches above. The outer end check then fails on
					// that tag, and next() moves past it.
					reader.get().next();
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorFont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public MajorFont clone()
	{
		// Unlike a plain list copy, every font is cloned, so edits to the copy's fonts leave the
		// original untouched; null fields stay null.
		MajorFont majorFont = new MajorFont();

		if (complexScriptFont != null)
		{
			majorFont.complexScriptFont = this.complexScriptFont.clone();
		}

		if (eastAsianFont != null)
		{
			majorFont.eastAsianFont = this.eastAsianFont.clone();
		}

		// Each supplemental font is cloned in turn, keeping the list order.
		for (SupplementalFont font : supplementalFonts)
		{
			majorFont.supplementalFonts.add(font.clone());
		}

		if (latinFont != null)
		{
			majorFont.latinFont = this.latinFont.clone();
		}

		return majorFont;
	}

	@Override
	public String toString()
	{
		// Output order is Latin, East Asian, complex script, then supplemental fonts, regardless
		// of input order. Null fonts are skipped, so an empty MajorFont gives
		// "<a:majorFont></a:majorFont>".
		String s = "<a:majorFont>";

		if (latinFont != null)
		{
			s += latinFont.toString();
		}

		if (eastAsianFont != null)
		{
			s += eastAsianFont.toString();
		}

		if (complexScriptFont != null)
		{
			s += complexScriptFont.toString();
		}

		for (int i = 0; i < supplementalFonts.size(); i++)
		{
			s += supplementalFonts.get(i).toString();
		}

		s += "</a:majorFont>";

		return s;
	}

	/**
	 * Gets the complex script font associated with this MajorFont object.
	 * 
	 */
	public ComplexScriptFont getComplexScriptFont()
	{
		return complexScriptFont;
	}

	/**
	 * Sets the complex script font associated with this MajorFont object.
	 * 
	 */
	public void setComplexScriptFont(ComplexScriptFont font)
	{
		// Null removes the complex script font from the output.
		this.complexScriptFont = font;
	}

	/**
	 * Gets the East Asian font associated with this MajorFont object.
	 * 
	 */
	public EastAsianFont getEastAsianFont()
	{
		return eastAsianFont;
	}

	/**
	 * Sets the East Asian font associated with this MajorFont object.
	 * 
	 */
	public void setEastAsianFont(EastAsianFont font)
	{
		this.eastAsianFont = font;
	}

	/**
	 * Gets the collection of supplemental fonts, each tied to a script.
	 * 
	 */
	public List<SupplementalFont> getSupplementalFonts()
	{
		// Returns the live list, so additions and removals made here change what toString writes.
		return supplementalFonts;
	}

	/**
	 * Gets the Latin font associated with this MajorFont object.
	 * 
	 */
	public LatinFont getLatinFont()
	{
		return latinFont;
	}

	/**
	 * Sets the Latin font associated with this MajorFont object.
	 * 
	 */
	public void setLatinFont(LatinFont font)
	{
		this.latinFont = font;
	}
}
