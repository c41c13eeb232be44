package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * IDMap element
 */
public class IDMap {

	private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;

	private String data;

	/**
	 * Create a new IDMap object
	 */
	public IDMap() {

	}
	
	/**
	 * Expects the reader to be on an o:idmap start element; it reads the data and v:ext
	 * attributes, then advances to the matching end tag.
	 */
	IDMap(InternalXMLStreamReader reader) throws XMLStreamException {
		readElement(reader);
	}
	
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException {
		this.data = reader.get().getAttributeValue(null, "data");

		String ext = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");

		if (ext != null && ext.length() > 0) {
			this.extensionHandlingBehavior = VmlValueConverter.parseExtensionHandlingBehavior(ext);
		}
		
		while (true) {
			if (reader.get().isEndElement()) {
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
					if (reader.get().getLocalName().equals("idmap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
						break;
					}
				}
			}

			reader.get().next();
		}
	}
	
	/**
	 * Get the deep clone of the IDMap
	 * @return IDMap object that is a copy of this instance
	 */
	@Override
	public IDMap clone() {
		IDMap map = new IDMap();

		map.data = this.data;
		map.extensionHandlingBehavior = this.extensionHandlingBehavior;

		return map;
	}
	
	/**
	 * v:ext is written before data. Each is omitted when it is unset (NONE or null), so an unset
	 * map yields "<o:idmap/>".
	 */
	@Override
	public String toString() {
		String namespaces = "";

		StringBuilder builder = new StringBuilder(namespaces);
		
		if (this.extensionHandlingBehavior != ExtensionHandlingBehavior.NONE) {
			builder.append(" v:ext=\"");
			builder.append(VmlValueConverter.formatExtensionHandlingBehavior(this.extensionHandlingBehavior));
			builder.append("\"");
		}
		
		String attributes = builder.toString();

		if (this.data != null) {
			attributes += " data=\"" + Util.encodeEscapeCharacters(this.data) + "\"";
		}

		return "<o:idmap" + attributes + "/>";
	}

	/**
	 * Get the data
	 * @return String that specifies data
	 */
	public String getData() {
		return data;
	}

	/**
	 * Set the data
	 * @param data String that specifies data
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Get the extension handling behavior of the element
	 * @return ExtensionHandlingBehavior enumeration value
	 */
	public ExtensionHandlingBehavior getExtensionHandlingBehavior() {
		return extensionHandlingBehavior;
	}

	/**
	 * Set the extension handling behavior of the element
	 * @param extensionHandlingBehavior ExtensionHandlingBehavior enumeration value
	 */
	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior) {
		this.extensionHandlingBehavior = extensionHandlingBehavior;
	}
}
