package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Rule
{
	/**
	 * Gets represents collection of one or two connections for an arc or connector type rule.
	 */
	public List<Proxy> getProxies() {
		return proxies;
	}

	/**
	 * Gets or sets determines the alignment used in a rule for a proxy either inside or after another rule to specify which sides of connected objects are connected along with some connectivity information like if the connection is a start or end point.
	 */
	public AlignmentType getAlignment() {
		return alignment;
	}

	public void setAlignment(AlignmentType value) {
		alignment = value;
	}

	/**
	 * Gets or sets identifies the Part in the document for purpose of identifying and relating multiple portions of the document later.
	 */
	public String getID() {
		return id;
	}

	public void setID(String value) {
		id = value;
	}

	/**
	 * Gets or sets the identifier for the shape it is to reference either as a shape being used as a callout line or for connecting an arc or line to a shape.
	 */
	public String getReference() {
		return reference;
	}

	public void setReference(String value) {
		reference = value;
	}

	/**
	 * Gets or sets the type of rule.
	 */
	public RuleType getType() {
		return type;
	}

	public void setType(RuleType value) {
		type = value;
	}

	private List<Proxy> proxies;
	private AlignmentType alignment;
	private String id;
	private String reference;
	private RuleType type;

	public Rule()
	{
		proxies = new ArrayList<Proxy>();
		alignment = AlignmentType.NONE;
		type = RuleType.NONE;
	}

	Rule(InternalXMLStreamReader reader) throws XMLStreamException
	{
		proxies = new ArrayList<Proxy>();
		alignment = AlignmentType.NONE;
		type = RuleType.NONE;
		parse(reader);
	}

	/**
	 * Reads o:r attributes, then collects every o:proxy child until the o:r end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		id = reader.get().getAttributeValue(null, "id");
		reference = reader.get().getAttributeValue(null, "idref");

		String how = reader.get().getAttributeValue(null, "how");
		String ruleType = reader.get().getAttributeValue(null, "type");

		// Unknown how values fall back to AlignmentType.NONE, and NONE is not written back, so
		// such an attribute is lost on a round trip.
		if (how != null && how.length() > 0)
		{
			alignment = how != null && how.equals("bottom") ? AlignmentType.BOTTOM : how != null && how.equals("center") ? AlignmentType.CENTER : how != null && how.equals("left") ? AlignmentType.LEFT : how != null && how.equals("middle") ? AlignmentType.MIDDLE : how != null && how.equals("right") ? AlignmentType.RIGHT : how != null && how.equals("top") ? AlignmentType.TOP : AlignmentType.NONE;
		}

		// Unknown type values become RuleType.NONE and are likewise dropped from output.
		if (ruleType != null && ruleType.length() > 0)
		{
			type = ruleType != null && ruleType.equals("align") ? RuleType.ALIGNMENT : ruleType != null && ruleType.equals("arc") ? RuleType.ARC : ruleType != null && ruleType.equals("callout") ? RuleType.CALLOUT : ruleType != null && ruleType.equals("connector") ? RuleType.CONNECTOR : RuleType.NONE;
		}

		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proxy") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				// Proxy reads up to its own end tag; the following next() then steps past it.
				Proxy proxy = new Proxy(reader);
				proxies.add(proxy);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Proxies are cloned one by one, giving the copy independent proxy objects.
	 */
	public Rule clone()
	{
		Rule copy = new Rule();

		for (Proxy proxy : proxies)
		{
			copy.proxies.add(proxy.clone());
		}

		copy.alignment = alignment;
		copy.id = id;
		copy.reference = reference;
		copy.type = type;

		return copy;
	}

	/**
	 * Attributes are written in a fixed order: id, type, how, idref. Proxies follow as child
	 * elements in list order.
	 */
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("<o:r");

		if (id != null)
		{
			stringBuilder.append(" id=\"" + Util.encodeEscapeCharacters(id) + "\"");
		}

		// The "none" branches below are reached only by enum values not listed here, since NONE
		// itself is filtered out first.
		if (type != RuleType.NONE)
		{
			stringBuilder.append(" type=\"");

			if (type == RuleType.ALIGNMENT)
			{
				stringBuilder.append("align");
			}
			else if (type == RuleType.ARC)
			{
				stringBuilder.append("arc");
			}
			else if (type == RuleType.CALLOUT)
			{
				stringBuilder.append("callout");
			}
			else if (type == RuleType.CONNECTOR)
			{
				stringBuilder.append("connector");
			}
			else
			{
				stringBuilder.append("none");
			}

			stringBuilder.append("\"");
		}

		if (alignment != AlignmentType.NONE)
		{
			stringBuilder.append(" how=\"");

			if (alignment == AlignmentType.BOTTOM)
			{
				stringBuilder.append("bottom");
			}
			else if (alignment == AlignmentType.CENTER)
			{
				stringBuilder.append("center");
			}
			else if (alignment == AlignmentType.LEFT)
			{
				stringBuilder.append("left");
			}
			else if (alignment == AlignmentType.MIDDLE)
			{
				stringBuilder.append("middle");
			}
			else if (alignment == AlignmentType.RIGHT)
			{
				stringBuilder.append("right");
			}
			else if (alignment == AlignmentType.TOP)
			{
				stringBuilder.append("top");
			}
			else
			{
				stringBuilder.append("none");
			}

			stringBuilder.append("\"");
		}

		if (reference != null)
		{
			stringBuilder.append(" idref=\"" + Util.encodeEscapeCharacters(reference) + "\"");
		}

		stringBuilder.append(">");

		for (int i = 0; i < proxies.size(); i++)
		{
			stringBuilder.append(proxies.get(i).toString());
		}

		stringBuilder.append("</o:r>");

		return stringBuilder.toString();
	}
}
