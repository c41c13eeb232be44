/*
 * Parses a whole styles part from bytes or from a reader, and writes it back as a complete XML
 * document. The document defaults stay raw markup, latent styles go to LatentStyles, and each
 * w:style becomes a Style kept in document order. getStyle searches that list by id, and clone
 * copies the latent styles and every style deeply.
 */
package com.syterel.office.word.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The styles part (word/styles.xml): the document defaults (kept as read), the latent styles and
 * the styles.
 */
public class StyleDefinitions
{
	private String documentDefaults;
	private LatentStyles latentStyles;
	private List<Style> styles = new ArrayList<Style>();

	public StyleDefinitions()
	{
	}

	/**
	 * Reads a whole styles part.
	 */
	public StyleDefinitions(byte[] data) throws XMLStreamException
	{
		this(new InternalXMLStreamReader(new ByteArrayInputStream(data)));
	}

	public StyleDefinitions(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Unrecognised elements, the w:styles root included, are not skipped as a whole: the loop
		// steps into them, so the three known elements are read at any depth. Reading ends at the
		// w:styles end tag or at the end of the stream.
		while (reader.get().hasNext())
		{
			reader.get().next();

			if (reader.get().isStartElement() && Util.W.equals(reader.get().getNamespaceURI()))
			{
				String name = reader.get().getLocalName();

				if (name.equals("docDefaults"))
				{
					documentDefaults = reader.readOuterXml();
				}
				else if (name.equals("latentStyles"))
				{
					latentStyles = new LatentStyles(reader);
				}
				else if (name.equals("style"))
				{
					styles.add(new Style(reader));
				}
			}
			else if (reader.get().isEndElement() && "styles".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI()))
			{
				break;
			}
		}
	}

	/**
	 * The style with the given id, or null.
	 */
	public Style getStyle(String id)
	{
		for (Style style : styles)
		{
			// A null id never matches. When ids are duplicated, the first style in the list wins.
			if (id != null && id.equals(style.getID()))
			{
				return style;
			}
		}

		return null;
	}

	@Override
	public StyleDefinitions clone()
	{
		StyleDefinitions copy = new StyleDefinitions();
		copy.documentDefaults = documentDefaults;
		copy.latentStyles = latentStyles != null ? latentStyles.clone() : null;

		for (Style style : styles)
		{
			copy.styles.add(style.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		// Output order is fixed: the declaration, the root with the r and w namespaces, the
		// document defaults, the latent styles, then the styles in list order.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		xml.append("<w:styles xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:w=\"" + Util.W + "\">");

		if (documentDefaults != null)
		{
			xml.append(documentDefaults);
		}

		if (latentStyles != null)
		{
			xml.append(latentStyles.toString());
		}

		for (Style style : styles)
		{
			xml.append(style.toString());
		}

		return xml.append("</w:styles>").toString();
	}

	public List<Style> getStyles()
	{
		// Returns the live list, so styles added or removed through it are written by toString.
		return styles;
	}

	public LatentStyles getLatentStyles()
	{
		return latentStyles;
	}

	public void setLatentStyles(LatentStyles latentStyles)
	{
		this.latentStyles = latentStyles;
	}
}
