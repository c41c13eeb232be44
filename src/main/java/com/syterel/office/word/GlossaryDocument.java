/*
 * Reads a glossary document part from bytes with a streaming XML reader, turning each w:docPart
 * inside w:docParts into a GlossaryDocumentEntry and any w:background into a Background, then
 * writes those two back as a w:glossaryDocument XML string. Reading fills only the background and
 * the entries. The style, numbering, font, settings, comment, note, header and footer parts are
 * held in fields that clone copies but toString does not write. Each entry parses its own element
 * from the shared reader and returns with the reader on that entry's end tag, so the loops here
 * continue from where it stopped.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.Util;
import com.syterel.office.word.fonts.Font;
import com.syterel.office.word.fonts.FontTable;
import com.syterel.office.word.footnoteEndnote.DocumentEndnotes;
import com.syterel.office.word.footnoteEndnote.DocumentFootnotes;
import com.syterel.office.word.footnoteEndnote.Endnote;
import com.syterel.office.word.footnoteEndnote.Footnote;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.numbering.NumberingDefinitions;
import com.syterel.office.word.styles.StyleDefinitions;
import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlossaryDocument {

	private Background background;
	private StyleDefinitions styleDefinitions;
	private NumberingDefinitions numberingDefinitions;

	private List<GlossaryDocumentEntry> entries = new ArrayList<GlossaryDocumentEntry>();
	
	/**
	 * These package-visible parts start as new instances, and nothing in this class reads data
	 * into them. When a source field is null, clone leaves the copy's field at these defaults.
	 */
	DocumentComments comments = new DocumentComments();
	FontTable fonts = new FontTable();
	Settings settings = new Settings();
	WebSettings webSettings = new WebSettings();
	DocumentFootnotes footnotes = new DocumentFootnotes();
	DocumentEndnotes endnotes = new DocumentEndnotes();
	HashMap<String, Footer> footers = new HashMap<String, Footer>();
	HashMap<String, Header> headers = new HashMap<String, Header>();
	
	public GlossaryDocument() {
		
	}
	
	GlossaryDocument(byte[] bytes, Relationship glossaryDocumentRelationship) throws XMLStreamException {
		readGlossaryDocument(bytes, glossaryDocumentRelationship);
	}
	
	private void readGlossaryDocument(byte[] bytes, Relationship glossaryDocumentRelationship) throws XMLStreamException {
		ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(byteStream, glossaryDocumentRelationship);

		// Walks the event stream until the reader reports no more events; docParts and background
		// are matched by local name together with the Util.W namespace.
		while (true) {
			if (!reader.get().hasNext()) {
				break;
			}

			int eventType = reader.get().next();

			// An event number of zero or less also ends reading.
			if (eventType > 0) {
				if (reader.get().isStartElement() && reader.get().getLocalName() != null
						&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("docParts")
						&& reader.get().getNamespaceURI().equals(Util.W)) {
					// Starting on the docParts start tag, this loop steps event by event, hands
					// each docPart start to GlossaryDocumentEntry and stops on the docParts end
					// tag. The reader is still on that end tag when the background check below
					// runs, so that check does not match.
					while (true) {
						if (reader.get().isStartElement() && reader.get().getLocalName() != null
								&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("docPart")
								&& reader.get().getNamespaceURI().equals(Util.W)) {
							GlossaryDocumentEntry entry = new GlossaryDocumentEntry(reader);
							entries.add(entry);
						}

						if (reader.get().isEndElement() && reader.get().getLocalName() != null
								&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("docParts")
								&& reader.get().getNamespaceURI().equals(Util.W)) {
							break;
						}

						reader.get().next();
					}
				}
				if (reader.get().isStartElement() && reader.get().getLocalName() != null
						&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background")
						&& reader.get().getNamespaceURI().equals(Util.W)) {
					this.background = new Background(reader);
				}
			}
			else {
				break;
			}
		}
	}
	
	/**
	 * Makes a deep copy in which each non-null part is cloned. A null source part leaves the
	 * copy's field at its initializer default, so null comments give a fresh DocumentComments
	 * while a null background, style or numbering part stays null. Header and footer maps are
	 * rebuilt key by key, and keys mapped to null are left out.
	 */
	public GlossaryDocument clone() {
		GlossaryDocument cloned = new GlossaryDocument();

		if (background != null) {
			cloned.background = background.clone();
		}

		for (GlossaryDocumentEntry entry : entries) {
			cloned.entries.add(entry.clone());
		}

		if (comments != null) {
			cloned.comments = comments.clone();
		}

		if (endnotes != null) {
			cloned.endnotes = endnotes.clone();
		}

		if (footnotes != null) {
			cloned.footnotes = footnotes.clone();
		}

		if (fonts != null) {
			cloned.fonts = fonts.clone();
		}

		if (footers != null) {
			cloned.footers = new HashMap<String, Footer>();
			
			for (String key : footers.keySet()) {
				Footer tmp = footers.get(key);
				
				if(tmp != null) {
					cloned.footers.put(key, tmp.clone());
				}
			}
		}

		if (headers != null) {
			cloned.headers = new HashMap<String, Header>();
			
			for (String key : headers.keySet()) {
				Header tmp = headers.get(key);
				
				if(tmp != null) {
					cloned.headers.put(key, tmp.clone());
				}
			}
		}

		if (numberingDefinitions != null) {
			cloned.numberingDefinitions = numberingDefinitions.clone();
		}

		if (settings != null) {
			cloned.settings = settings.clone();
		}

		if (styleDefinitions != null) {
			cloned.styleDefinitions = styleDefinitions.clone();
		}

		if (webSettings != null) {
			cloned.webSettings = webSettings.clone();
		}

		return cloned;
	}
	
	/**
	 * Writes the XML declaration and the root element with its namespace declarations, then the
	 * background if set, then a w:docParts element holding each entry in list order. The docParts
	 * element is written even when there are no entries.
	 */
	public String toString() {
		String str = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

		str += "<w:glossaryDocument xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\" xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:w10=\"urn:schemas-microsoft-com:office:word\" xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\">";

		if (background != null) {
			str += background.toString();
		}

		str += "<w:docParts>";

		for (int i = 0; i < entries.size(); i++) {
			str += entries.get(i).toString();
		}

		str += "</w:docParts>";

		str += "</w:glossaryDocument>";

		return str;
	}
	
	/**
	 * Returns the live list, so entries added or removed through it change what clone and toString
	 * produce.
	 */
	public List<GlossaryDocumentEntry> getEntries() {
		return entries;
	}
	
	public Background getBackground() {
		return background;
	}

	public void setBackground(Background value) {
		this.background = value;
	}
	
	public StyleDefinitions getStyleDefinitions() {
		return styleDefinitions;
	}

	public void setStyleDefinitions(StyleDefinitions value) {
		this.styleDefinitions = value;
	}

	public NumberingDefinitions getNumberingDefinitions() {
		return numberingDefinitions;
	}

	public void setNumberingDefinitions(NumberingDefinitions value) {
		this.numberingDefinitions = value;
	}
	
	public List<Font> getFonts() {
		return fonts.getFonts();
	}

	public Settings getSettings() {
		return settings;
	}

	public WebSettings getWebSettings() {
		return webSettings;
	}

	public List<Comment> getComments() {
		return comments.getComments();
	}

	public List<Footnote> getFootnotes() {
		return footnotes.getFootnotes();
	}

	public List<Endnote> getEndnotes() {
		return endnotes.getEndnotes();
	}

}
