/*
 * Holds the three attributes of a w:dataBinding element, read from a stream reader and written
 * back as a self-closing tag. Parsing reads the attributes from the current start tag, then
 * advances until the dataBinding end tag, ignoring any events in between.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class DataBinding {

	private String prefixMappings;
	private String storeItemID;
	private String xpath;

	public DataBinding() {

	}

	/**
	 * Package-private, so only code in this package builds instances from a reader, which must be
	 * on the dataBinding start tag.
	 */
	DataBinding(InternalXMLStreamReader parser) throws XMLStreamException {
		parse(parser);
	}

	private void parse(InternalXMLStreamReader parser) throws XMLStreamException {
		prefixMappings = parser.get().getAttributeValue(Util.W, "prefixMappings");
		storeItemID = parser.get().getAttributeValue(Util.W, "storeItemID");
		xpath = parser.get().getAttributeValue(Util.W, "xpath");

		// The first test runs on the start tag, which never matches, so at least one next()
		// happens; a self-closing tag still yields an end event and ends the loop there.
		while (true) {
			if (parser.get().isEndElement() && parser.get().getLocalName() != null
					&& parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("dataBinding")
					&& parser.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			parser.get().next();
		}
	}

	@Override
	public DataBinding clone() {
		DataBinding copy = new DataBinding();

		copy.prefixMappings = prefixMappings;
		copy.storeItemID = storeItemID;
		copy.xpath = xpath;

		return copy;
	}

	@Override
	public String toString() {

		String prefixMappingsAttr = "";
		String storeItemIDAttr = "";
		String xpathAttr = "";

		if (prefixMappings != null) {
			prefixMappingsAttr = " w:prefixMappings=\"" + Util.encodeEscapeCharacters(prefixMappings) + "\"";
		}

		if (storeItemID != null) {
			storeItemIDAttr = " w:storeItemID=\"" + Util.encodeEscapeCharacters(storeItemID) + "\"";
		}

		if (xpath != null) {
			xpathAttr = " w:xpath=\"" + Util.encodeEscapeCharacters(xpath) + "\"";
		}

		// Null attributes are omitted, so an instance made with the no-argument constructor
		// renders as <w:dataBinding/>.
		return "<w:dataBinding" + prefixMappingsAttr + storeItemIDAttr + xpathAttr + "/>";
	}

	public String getPrefixMappings() {
		return prefixMappings;
	}

	public void setPrefixMappings(String prefixMappings) {
		this.prefixMappings = prefixMappings;
	}

	public String getStoreItemID() {
		return storeItemID;
	}

	public void setStoreItemID(String storeItemID) {
		this.storeItemID = storeItemID;
	}

	public String getXPath() {
		return xpath;
	}

	public void setXPath(String xpath) {
		this.xpath = xpath;
	}	
}
