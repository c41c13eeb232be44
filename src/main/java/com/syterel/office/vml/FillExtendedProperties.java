package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Fill extended properties element
 */
public class FillExtendedProperties implements IVmlElement {
	
	private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	private FillType type = FillType.NONE;

	/**
	 * Create a new FillExtendedProperties object
	 */
	public FillExtendedProperties() {
		
	}
	
	/**
	 * Expects the reader to be on an o:fill start element; reading stops at its matching end tag.
	 */
	public FillExtendedProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		readElement(reader);
	}

	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException {
		// The ext attribute is namespaced to VML (written as v:ext), while type has no namespace.
		String ext = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
		String type = reader.get().getAttributeValue(null, "type");
		
		if (ext != null && ext.length() > 0) {
			this.extensionHandlingBehavior = VmlValueConverter.parseExtensionHandlingBehavior(ext);
		}
		
		if(type != null && type.length() > 0)
		{
			this.type = VmlValueConverter.parseFillType(type);
		}

		// The loop ends only on the end tag of "fill" in the office namespace, so a v:fill end tag
		// inside does not stop it.
		while (true) {

			if (reader.get().isEndElement()) {
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
					if (reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
						break;
					}
				}
			}

			reader.get().next();

		}
	}
	
	/**
	 * Get the child IContentElement elements
	 * @return List of IContentElement objects
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	/**
	 * Get the deep clone of the FillExtendedProperties
	 * @return FillExtendedProperties object that is a copy of this instance
	 */
	@Override
	public FillExtendedProperties clone() {
		FillExtendedProperties fill = new FillExtendedProperties();
		fill.extensionHandlingBehavior = this.extensionHandlingBehavior;
		fill.type = this.type;
		return fill;
	}
	
	/**
	 * Writes v:ext before type, and omits any attribute whose value is NONE. With both unset, the
	 * result is "<o:fill/>".
	 */
	@Override
	public String toString() {

		String namespaces = "";

		StringBuilder builder = new StringBuilder(namespaces);
		
		if(this.extensionHandlingBehavior != ExtensionHandlingBehavior.NONE) {
			builder.append(" v:ext=\"");
			builder.append(VmlValueConverter.formatExtensionHandlingBehavior(this.extensionHandlingBehavior));
			builder.append("\"");
		}
		
		String attributes = builder.toString();
		
		if(this.type != FillType.NONE)
		{
			attributes += " type=\"" + VmlValueConverter.formatFillType(this.type) + "\"";
		}

		return "<o:fill" + attributes + "/>";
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

	/**
	 * Get the fill type
	 * @return FillType enumeration value
	 */
	public FillType getType() {
		return type;
	}

	/**
	 * Set the fill type
	 * @param type FillType enumeration value
	 */
	public void setType(FillType type) {
		this.type = type;
	}
}
