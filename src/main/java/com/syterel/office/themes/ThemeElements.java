/*
 * Reads and writes the theme-elements part of a DrawingML theme, which holds an optional color
 * scheme, font scheme and format scheme. The reader constructor walks the stream from the current
 * event up to the closing themeElements tag. When a scheme's start tag appears, it hands the
 * shared reader to that scheme's own constructor, and it skips any extLst block whole. clone
 * copies each scheme that is present through its own clone, and toString rebuilds the markup under
 * the a: prefix.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class ThemeElements {

	private FormatScheme formatScheme;
	private FontScheme fontScheme;
	private ColorScheme colorScheme;

	public ThemeElements() {
	}

	/**
	 * Parsing consumes events from the shared reader, so when this returns, the caller's reader
	 * rests on the closing themeElements tag.
	 */
	ThemeElements(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

		// Children may come in any order. A scheme that appears twice overwrites the earlier one,
		// and a scheme that never appears stays null.
		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrScheme") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorScheme = new ColorScheme(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fmtScheme") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				formatScheme = new FormatScheme(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fontScheme") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				fontScheme = new FontScheme(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				
				// Advances event by event until the closing extLst tag, so extension content is
				// dropped and never mistaken for a scheme.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst")  && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
					reader.get().next();
				}
			}
			
			// This is checked before next(), so the loop ends with the reader on the closing
			// themeElements tag rather than past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("themeElements") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
			
			reader.get().next();
		}
	}

	@Override
	public ThemeElements clone() {
		ThemeElements clone = new ThemeElements();

		if (colorScheme != null) {
			clone.colorScheme = colorScheme.clone();
		}

		if (formatScheme != null) {
			clone.formatScheme = formatScheme.clone();
		}

		if (fontScheme != null) {
			clone.fontScheme = fontScheme.clone();
		}

		return clone;
	}

	@Override
	public String toString() {

		// Output order is always color, font, then format, whatever order they were read in.
		// Missing schemes are left out, so an empty instance gives just the opening and closing
		// themeElements tags.
		String text = "<a:themeElements>";

		if (colorScheme != null) {
			text += colorScheme.toString();
		}

		if (fontScheme != null) {
			text += fontScheme.toString();
		}

		if (formatScheme != null) {
			text += formatScheme.toString();
		}

		text += "</a:themeElements>";

		return text;
	}

	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public void setColorScheme(ColorScheme value) {
		colorScheme = value;
	}

	public FormatScheme getFormatScheme() {
		return formatScheme;
	}

	public void setFormatScheme(FormatScheme value) {
		formatScheme = value;
	}

	public FontScheme getFontScheme() {
		return fontScheme;
	}

	public void setFontScheme(FontScheme value) {
		fontScheme = value;
	}
}
