/*
 * Reads the children of a w:docPartList element and writes them back as docPartList markup. It
 * keeps the category and gallery values and a three-state flag for docPartUnique. Parsing walks
 * events until the docPartList end tag, picking values out of recognized children and passing over
 * everything else.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class DocumentPartGallery {

	private String category;
	private String gallery;
	/**
	 * FALSE means no docPartUnique element was seen; TRUE and OFF record its on and off forms so
	 * toString can reproduce them.
	 */
	private ExtendedBoolean builtin = ExtendedBoolean.FALSE;

	public DocumentPartGallery() {

	}

	DocumentPartGallery(InternalXMLStreamReader parser) throws XMLStreamException {
		parse(parser);
	}

	private void parse(InternalXMLStreamReader parser) throws XMLStreamException {
		// The current event is tested before the first advance, so the reader may be placed on the
		// docPartList start tag; a child that appears twice overwrites the earlier value.
		while (true) {

			if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("docPartCategory")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				category = parser.get().getAttributeValue(Util.W, "val");
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("docPartGallery")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				gallery = parser.get().getAttributeValue(Util.W, "val");
			} else if (parser.get().isStartElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("docPartUnique")
					&& parser.get().getNamespaceURI().equals(Util.W)) {

				String onOffValue = parser.get().getAttributeValue(Util.W, "val");

				// A docPartUnique with no val counts as on, so <w:docPartUnique/> becomes TRUE;
				// when val is present, parseOnOff chooses between TRUE and OFF.
				if (onOffValue != null) {
					if (EnumUtil.parseOnOff(onOffValue)) {
						builtin = ExtendedBoolean.TRUE;
					} else {
						builtin = ExtendedBoolean.OFF;
					}
				} else {
					builtin = ExtendedBoolean.TRUE;
				}
			}

			if (parser.get().isEndElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("docPartList")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			parser.get().next();
		}
	}

	@Override
	public DocumentPartGallery clone() {
		DocumentPartGallery copy = new DocumentPartGallery();

		copy.builtin = builtin;
		copy.category = category;
		copy.gallery = gallery;

		return copy;
	}

	@Override
	public String toString() {

		// The gallery element, when present, is written first, followed by the category element.
		String value = "<w:docPartList>";

		if (gallery != null) {
			value += "<w:docPartGallery w:val=\"" + Util.encodeEscapeCharacters(gallery) + "\"/>";
		}

		if (category != null) {
			value += "<w:docPartCategory w:val=\"" + Util.encodeEscapeCharacters(category) + "\"/>";
		}

		// FALSE writes nothing and TRUE writes the bare element; any other value, such as OFF,
		// writes val="0", so an OFF read from input is written back as <w:docPartUnique
		// w:val="0"/>.
		if (builtin != ExtendedBoolean.FALSE) {
			if (builtin == ExtendedBoolean.TRUE) {
				value += "<w:docPartUnique/>";
			} else {
				value += "<w:docPartUnique w:val=\"0\"/>";
			}
		}

		value += "</w:docPartList>";

		return value;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getGallery() {
		return gallery;
	}

	public void setGallery(String gallery) {
		this.gallery = gallery;
	}

	public ExtendedBoolean getBuiltin() {
		return builtin;
	}

	public void setBuiltin(ExtendedBoolean builtin) {
		this.builtin = builtin;
	}
}
