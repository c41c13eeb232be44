/*
 * Represents an o:rules container of Rule items with an optional v:ext setting. The reader
 * constructor needs the stream on the rules start tag. Each office-namespace r start tag goes to
 * Rule, which reads its proxies and stops on the r end tag. Parsing stops on the rules end tag.
 * toString writes the rules in list order, and clone copies each rule.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class RuleSet
{
	/**
	 * Gets the rules contained in this set.
	 */
	public List<Rule> getRules() {
		return rules;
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
	 * getRules exposes this live list. Both constructors create it, so it starts empty.
	 */
	private List<Rule> rules;
	private ExtensionHandlingBehavior extensionHandlingBehavior;

	public RuleSet()
	{
		rules = new ArrayList<Rule>();
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	}

	RuleSet(InternalXMLStreamReader reader) throws XMLStreamException
	{
		rules = new ArrayList<Rule>();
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
			// Any other start tag inside rules is stepped over by next() without being read.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Rule rule = new Rule(reader);
				rules.add(rule);
			}

			// This test runs after the child parse, so the loop ends on this element's end tag,
			// not on the end tag of the last rule.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rules") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public RuleSet clone()
	{
		RuleSet copy = new RuleSet();
		
		for (Rule rule : rules)
		{ 
			copy.rules.add(rule.clone());
		}

		copy.extensionHandlingBehavior = extensionHandlingBehavior;

		return copy;
	}

	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("<o:rules");

		// NONE is left out, so a set parsed without ext is written back as a tag with no
		// attributes.
		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
		{
			stringBuilder.append(" v:ext=\"" + VmlValueConverter.formatExtensionHandlingBehavior(extensionHandlingBehavior) + "\"");
		}

		stringBuilder.append(">");

		for (int i = 0; i < rules.size(); i++)
		{
			stringBuilder.append(rules.get(i).toString());
		}

		stringBuilder.append("</o:rules>");

		return stringBuilder.toString();
	}
}
