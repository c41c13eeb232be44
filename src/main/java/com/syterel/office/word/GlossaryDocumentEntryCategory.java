/*
 * Holds a glossary entry's category, a name plus a gallery type, read from w:category markup and
 * written back as XML. The reading constructor runs parse over the shared reader until the
 * w:category end tag, taking values from w:name and w:gallery children; toString and clone use the
 * two fields directly.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class GlossaryDocumentEntryCategory {

	/**
	 * NONE doubles as "not set": parse keeps it when w:gallery has no val or an empty one, and
	 * toString then omits w:gallery.
	 */
	private GlossaryDocumentGalleryType gallery = GlossaryDocumentGalleryType.NONE;
	private String name;

	public GlossaryDocumentEntryCategory()
	{
		
	}
	
	GlossaryDocumentEntryCategory(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}
	
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		while (true) {

			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("gallery") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				String val = xmlReader.get().getAttributeValue(Util.W, "val");

				// An absent or empty val keeps the current gallery instead of passing it to the
				// enum parser.
				if (val != null && val.length() > 0)
				{
					gallery = WordEnumUtil.parseGlossaryDocumentGalleryType(val);
				}			
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("name") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				// Stored as read and unescaped. A missing attribute sets name to null, so toString
				// then writes no w:name.
				name = xmlReader.get().getAttributeValue(Util.W, "val");
			}
			
			// Stops on the end tag without advancing, leaving the reader there for the caller.
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("category") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			xmlReader.get().next();
		}
	}
	
	@Override
	public GlossaryDocumentEntryCategory clone()
	{
		GlossaryDocumentEntryCategory clone = new GlossaryDocumentEntryCategory();

		clone.gallery = this.gallery;
		clone.name = this.name;
		return clone;
	}
	
	@Override
	public String toString() {		
		StringBuilder str = new StringBuilder();
		str.append("<w:category>");		

		// With a name, the builder restarts with the opening tag plus an escaped w:name, so w:name
		// precedes w:gallery.
		if (name != null)
		{
			str = new StringBuilder();
			str.append("<w:category><w:name w:val=\"" + Util.encodeEscapeCharacters(name) + "\"/>");			
		}

		if (gallery != GlossaryDocumentGalleryType.NONE)
		{
			str.append("<w:gallery w:val=\"" + WordEnumUtil.parseGlossaryDocumentGalleryType(gallery) + "\"/>");
		}

		str.append("</w:category>");		
		
		return str.toString();
	}

	public GlossaryDocumentGalleryType getGallery() {
		return gallery;
	}

	public void setGallery(GlossaryDocumentGalleryType gallery) {
		this.gallery = gallery;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
