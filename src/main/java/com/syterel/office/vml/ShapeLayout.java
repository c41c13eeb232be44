/*
 * Models an o:shapelayout element that holds at most one IDMap, one RegroupTable and one RuleSet,
 * plus an optional v:ext setting. Parsing walks the stream from the shapelayout start tag, builds
 * each child from its start tag, and ends on the shapelayout end tag. Children left null are
 * skipped by both clone and toString, so an empty layout serializes as an open tag and a close tag
 * with nothing between. toString writes the children in the order idmap, regrouptable, rules,
 * whatever their order in the input.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class ShapeLayout implements IVmlElement
{
	/**
	 * Gets or sets maps shape IDs to their types, and vice versa, for shapes in the document.
	 */
	public IDMap getIDMap() {
		return idMap;
	}

	public void setIDMap(IDMap value) {
		idMap = value;
	}

	/**
	 * Returns a new empty list on each call, so changes to it affect nothing here.
	 */
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	/**
	 * Gets or sets groups preserved across multiple save, load sequences.
	 */
	public RegroupTable getRegroupTable() {
		return regroupTable;
	}

	public void setRegroupTable(RegroupTable value) {
		regroupTable = value;
	}

	/**
	 * Gets or sets collection of rules the lists all connections between shapes or within shapes.
	 */
	public RuleSet getRuleSet() {
		return ruleSet;
	}

	public void setRuleSet(RuleSet value) {
		ruleSet = value;
	}

	/**
	 * Gets or sets specifies that elements be ignored when they are not understood by a producer.
	 */
	public ExtensionHandlingBehavior getExtensionHandlingBehavior() {
		return extensionHandlingBehavior;
	}

	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior value) {
		extensionHandlingBehavior = value;
	}

	/**
	 * Each child stays null until it is parsed or set. Null means the child element is absent.
	 */
	private IDMap idMap;
	private RegroupTable regroupTable;
	private RuleSet ruleSet;
	private ExtensionHandlingBehavior extensionHandlingBehavior;

	public ShapeLayout()
	{
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	}

	ShapeLayout(InternalXMLStreamReader reader) throws XMLStreamException
	{
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String ext = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");

		if (ext != null && ext.length() > 0)
		{
			extensionHandlingBehavior = VmlValueConverter.parseExtensionHandlingBehavior(ext);
		}

		while(true)
		{
			// A repeated child element replaces the earlier instance, so only the last element of
			// each kind is kept.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idmap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				idMap = new IDMap(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("regrouptable") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				regroupTable = new RegroupTable(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rules") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				ruleSet = new RuleSet(reader);
			}

			// Each child parser stops on its own end tag. This test therefore matches only the
			// layout's end tag, and next() moves past the child end tags.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shapelayout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public ShapeLayout clone()
	{
		ShapeLayout copy = new ShapeLayout();

		// Children are cloned, not shared, so editing the copy's rule set or regroup table leaves
		// this layout unchanged.
		if (idMap != null)
		{
			copy.idMap = idMap.clone();
		}

		if (regroupTable != null)
		{
			copy.regroupTable = regroupTable.clone();
		}

		if (ruleSet != null)
		{ 
			copy.ruleSet = ruleSet.clone();
		}

		copy.extensionHandlingBehavior = extensionHandlingBehavior;

		return copy;
	}

	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("<o:shapelayout");

		// NONE is not written. Any other value is formatted by VmlValueConverter and written with
		// the v: prefix.
		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
		{
			stringBuilder.append(" v:ext=\"" + VmlValueConverter.formatExtensionHandlingBehavior(extensionHandlingBehavior) + "\"");
		}

		stringBuilder.append(">");

		if (idMap != null)
		{
			stringBuilder.append(idMap.toString());
		}

		if (regroupTable != null)
		{
			stringBuilder.append(regroupTable.toString());
		}

		if (ruleSet != null)
		{
			stringBuilder.append(ruleSet.toString());
		}

		stringBuilder.append("</o:shapelayout>");

		return stringBuilder.toString();
	}
}
