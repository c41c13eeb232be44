/*
 * Reads a DrawingML format scheme element from an XML stream into four style lists and an optional
 * name, and writes them back as markup. readFormatScheme walks events until the fmtScheme end tag.
 * It hands each recognized list element to an inner loop that builds one fill, effect or line
 * object per child and appends it in document order. The lists are the only shared state: the
 * getters hand them out directly, so callers edit them in place, and toString serializes whatever
 * they hold at that moment. clone copies the lists but not the style objects.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.IFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.Outline;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.SolidFill;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class FormatScheme
{
	/**
	 * Each list starts empty and only grows during reading. A list element that never appears in
	 * the input leaves its list empty, and toString then omits the matching wrapper.
	 */
	private List<IFill> backgroundFillStyles = new ArrayList<IFill>();
	private List<EffectStyle> effectStyles = new ArrayList<EffectStyle>();
	private List<IFill> fillStyles = new ArrayList<IFill>();
	private List<Outline> lineStyles = new ArrayList<Outline>();

	/**
	 * Null means the output tag carries no name attribute.
	 */
	private String name = null;

	/**
	 * Builds an empty scheme whose toString yields just "<a:fmtScheme></a:fmtScheme>".
	 */
	public FormatScheme()
	{
	}

	/**
	 * The reader must sit on the fmtScheme start tag, since the name is read from the current
	 * event; on return it rests on the matching end tag.
	 */
	FormatScheme(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readFormatScheme(reader);
	}

	private void readFormatScheme(InternalXMLStreamReader reader) throws XMLStreamException
	{
		name = reader.get().getAttributeValue(null, "name");

		// The order of the lists in the input does not matter: each branch below handles one list
		// whenever its start tag appears. Anything else, such as elements in another namespace,
		// falls through to the end check and next().
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bgFillStyleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Scans the list's children, constructing each recognized fill from the reader at
				// its start tag and appending it, so the list keeps document order. For an empty
				// "<a:bgFillStyleLst/>" the first pass sees the start tag, matches nothing and
				// advances, and the second pass breaks on the end tag, leaving the list unchanged.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						PictureFill fill = new PictureFill(reader);
						backgroundFillStyles.add(fill);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						GradientFill fill = new GradientFill(reader);
						backgroundFillStyles.add(fill);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						// GroupFill and NoFill take no reader, so nothing is consumed here; the
						// reader stays on the start tag and the next() at the bottom of this loop
						// steps past it.
						GroupFill fill = new GroupFill();
						backgroundFillStyles.add(fill);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						NoFill fill = new NoFill();
						backgroundFillStyles.add(fill);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						PatternFill fill = new PatternFill(reader);
						backgroundFillStyles.add(fill);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						SolidFill fill = new SolidFill(reader);
						backgroundFillStyles.add(fill);
					}

					// Checked in the same pass as the dispatch above, after any child constructor
					// has run, so the loop stops with the reader on the list's end tag.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bgFillStyleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectStyleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Only effectStyle children are kept; each becomes one EffectStyle, in document
				// order.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						EffectStyle style = new EffectStyle(reader);
						effectStyles.add(style);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectStyleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillStyleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Same dispatch as the background list, but the results go to fillStyles.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						PictureFill fill = new PictureFill(reader);
						fillStyles.add(fill);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						GradientFill fill = new GradientFill(reader);
						fillStyles.add(fill);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						GroupFill fill = new GroupFill();
						fillStyles.add(fill);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						NoFill fill = new NoFill();
						fillStyles.add(fill);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						PatternFill fill = new PatternFill(reader);
						fillStyles.add(fill);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						SolidFill fill = new SolidFill(reader);
						fillStyles.add(fill);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillStyleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnStyleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				while (true)
				{
					// Each ln child becomes one Outline appended to lineStyles.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						Outline outline = new Outline(reader);
						lineStyles.add(outline);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnStyleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						break;
					}

					reader.get().next();
				}
			}

			// When an inner loop has just broken, the reader is on a list end tag, which fails
			// this test. The next() below then moves past it, and scanning continues with the
			// following sibling.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fmtScheme") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public FormatScheme clone()
	{
		// The lists are copied, so adding or removing a style through either one does not show in
		// the other. The style objects in them are still shared.
		FormatScheme formatScheme = new FormatScheme();

		formatScheme.backgroundFillStyles = new ArrayList<IFill>(this.backgroundFillStyles);
		formatScheme.effectStyles = new ArrayList<EffectStyle>(this.effectStyles);
		formatScheme.fillStyles = new ArrayList<IFill>(this.fillStyles);
		formatScheme.lineStyles = new ArrayList<Outline>(this.lineStyles);
		// Strings are immutable, so sharing the name reference needs no copy.
		formatScheme.name = this.name;

		return formatScheme;
	}

	@Override
	public String toString()
	{
		// The lists are written in a fixed order (fills, lines, effects, then background fills),
		// whatever order they were read in. With name "Basic" and one fill style, the result is
		// <a:fmtScheme name="Basic"><a:fillStyleLst> plus that fill's markup and
		// </a:fillStyleLst></a:fmtScheme>.
		String s = "<a:fmtScheme";

		if (name != null)
		{
			// The name is escaped before it goes inside the quotes.
			s += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		s += ">";

		// An empty list produces no wrapper at all rather than an empty element.
		if (fillStyles.size() > 0)
		{
			s += "<a:fillStyleLst>";

			for (int i = 0; i < fillStyles.size(); i++)
			{
				// Each style supplies its own element markup through its toString.
				s += fillStyles.get(i).toString();
			}

			s += "</a:fillStyleLst>";
		}

		if (lineStyles.size() > 0)
		{
			s += "<a:lnStyleLst>";

			for (int i = 0; i < lineStyles.size(); i++)
			{
				s += lineStyles.get(i).toString();
			}

			s += "</a:lnStyleLst>";
		}

		if (effectStyles.size() > 0)
		{
			s += "<a:effectStyleLst>";

			for (int i = 0; i < effectStyles.size(); i++)
			{
				s += effectStyles.get(i).toString();
			}

			s += "</a:effectStyleLst>";
		}

		if (backgroundFillStyles.size() > 0)
		{
			s += "<a:bgFillStyleLst>";

			for (int i = 0; i < backgroundFillStyles.size(); i++)
			{
				s += backgroundFillStyles.get(i).toString();
			}

			s += "</a:bgFillStyleLst>";
		}

		s += "</a:fmtScheme>";

		return s;
	}

	/**
	 * Gets the background fill styles of the parent theme.
	 * 
	 */
	public List<IFill> getBackgroundFillStyles()
	{
		// This returns the live list. Changes made to it are written by toString.
		return backgroundFillStyles;
	}

	/**
	 * Gets the effect styles of the parent theme.
	 * 
	 */
	public List<EffectStyle> getEffectStyles()
	{
		// Styles added to this list are written in the effectStyleLst section, between the line
		// styles and the background fills.
		return effectStyles;
	}

	/**
	 * Gets the current fill styles of the parent theme.
	 * 
	 */
	public List<IFill> getFillStyles()
	{
		// Entries keep the order in which they were read or added, and toString writes them in
		// that order as the first section.
		return fillStyles;
	}

	/**
	 * Gets the current line styles of the parent theme.
	 * 
	 */
	public List<Outline> getLineStyles()
	{
		// Each Outline added here is written inside lnStyleLst, after the fill styles.
		return lineStyles;
	}

	/**
	 * Returns the name of the format scheme of the parent theme.
	 * 
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name of the format scheme of the parent theme.
	 * 
	 */
	public void setName(String value)
	{
		// Passing null removes the name attribute from the output.
		this.name = value;
	}
}
