/*
 * Models a w:hyperlink and the paragraph content inside it, read from and written back to
 * WordprocessingML. The reader constructor takes the attributes and turns r:id into the target
 * address through the part's relationships. It then walks the child events up to its own end tag,
 * building a Run, a field, a nested hyperlink, custom markup or a revision object for each
 * recognized w: child. toString rebuilds the markup and registers the address through
 * SharedObjects, while clone and getContentElements walk the same content list.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.word.customMarkup.CustomXmlRun;
import com.syterel.office.word.customMarkup.SmartTag;
import com.syterel.office.word.customMarkup.StructuredDocumentTagRun;
import com.syterel.office.word.fields.SimpleField;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * A hyperlink (w:hyperlink) around runs: to an address outside the document, which is kept as a
 * relationship of the part, or to a bookmark (anchor) inside it.
 */
public class Hyperlink implements IParagraphContent
{
	private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	private String address;
	private String anchor;
	private String tooltip;
	private String targetFrame;
	private boolean history;
	private List<IParagraphContent> content = new ArrayList<IParagraphContent>();

	public Hyperlink()
	{
	}

	public Hyperlink(String address)
	{
		this.address = address;
	}

	public Hyperlink(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String id = reader.get().getAttributeValue(R, "id");
		String historyValue = reader.get().getAttributeValue(Util.W, "history");

		anchor = reader.get().getAttributeValue(Util.W, "anchor");
		tooltip = reader.get().getAttributeValue(Util.W, "tooltip");
		targetFrame = reader.get().getAttributeValue(Util.W, "tgtFrame");
		// Any value other than "0" or "false" turns history on, for example "1", "true" or "on"; a
		// missing attribute leaves it off.
		history = historyValue != null && !historyValue.equals("0") && !historyValue.equals("false");

		// An r:id with no matching relationship leaves address null, so the link is written back
		// without r:id.
		if (id != null && reader.getRelationship() != null && reader.getRelationship().getItems().get(id) != null)
		{
			address = reader.getRelationship().getItems().get(id).getTarget();
		}

		// Steps off this element's own start tag; otherwise the loop would take it for a nested
		// hyperlink and recurse.
		reader.get().next();

		// A nested hyperlink's constructor returns on its own end tag, and the next() at the
		// bottom of the loop moves past it, so only this element's end tag stops the loop.
		while (!(reader.get().isEndElement() && "hyperlink".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			// Elements in other namespaces and unlisted w: names are not parsed as a unit, but the
			// loop moves one event at a time, so a w:r inside such an element is still picked up
			// as a direct child.
			if (reader.get().isStartElement() && Util.W.equals(reader.get().getNamespaceURI()))
			{
				if (reader.get().getLocalName().equals("r"))
				{
					content.add(new Run(reader));
				}
				else if (reader.get().getLocalName().equals("fldSimple"))
				{
					content.add(new SimpleField(reader));
				}
				else if (reader.get().getLocalName().equals("hyperlink"))
				{
					content.add(new Hyperlink(reader));
				}
				else if (reader.get().getLocalName().equals("smartTag"))
				{
					content.add(new SmartTag(reader));
				}
				else if (reader.get().getLocalName().equals("customXml"))
				{
					content.add(new CustomXmlRun(reader));
				}
				else if (reader.get().getLocalName().equals("sdt"))
				{
					content.add(new StructuredDocumentTagRun(reader));
				}
				else if (reader.get().getLocalName().equals("ins"))
				{
					content.add(new InsertedRunContent(reader));
				}
				else if (reader.get().getLocalName().equals("del"))
				{
					content.add(new DeletedRunContent(reader));
				}
				else if (reader.get().getLocalName().equals("moveFrom"))
				{
					content.add(new MoveFromRunContent(reader));
				}
				else if (reader.get().getLocalName().equals("moveTo"))
				{
					content.add(new MoveToRunContent(reader));
				}
			}

			reader.get().next();
		}
	}

	public void add(Run run)
	{
		content.add(run);
	}

	public void add(IParagraphContent element)
	{
		content.add(element);
	}

	public List<IParagraphContent> getContent()
	{
		return content;
	}

	/**
	 * Pre-order: each direct child comes first, followed by everything its own getContentElements
	 * returns.
	 */
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IParagraphContent element : content)
		{
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}

	@Override
	public Hyperlink clone()
	{
		Hyperlink copy = new Hyperlink(address);
		copy.anchor = anchor;
		copy.tooltip = tooltip;
		copy.targetFrame = targetFrame;
		copy.history = history;

		for (IParagraphContent element : content)
		{
			// Children are cloned one by one, so edits to the copy's content leave this link
			// unchanged.
			copy.content.add(element.clone());
		}

		return copy;
	}

	/**
	 * An address is registered as an external relationship of the part being written.
	 */
	@Override
	public String toString()
	{
		String xml = "<w:hyperlink";

		if (address != null)
		{
			RelationshipItem item = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", address, "External");
			// The proposed id comes from the address hash, so equal addresses propose the same id,
			// and a negative hash gives an id such as "rId-42".
			item.setID("rId" + address.hashCode());
			// The id written is the one addHyperlink returns, and every toString call registers
			// the item again.
			xml += " r:id=\"" + SharedObjects.getInstance().addHyperlink(item) + "\"";
		}

		if (anchor != null)
		{
			xml += " w:anchor=\"" + Util.encodeEscapeCharacters(anchor) + "\"";
		}

		if (tooltip != null)
		{
			xml += " w:tooltip=\"" + Util.encodeEscapeCharacters(tooltip) + "\"";
		}

		if (targetFrame != null)
		{
			xml += " w:tgtFrame=\"" + Util.encodeEscapeCharacters(targetFrame) + "\"";
		}

		if (history)
		{
			xml += " w:history=\"1\"";
		}

		xml += ">";

		for (IParagraphContent element : content)
		{
			xml += element.toString();
		}

		return xml + "</w:hyperlink>";
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getAnchor()
	{
		return anchor;
	}

	public void setAnchor(String anchor)
	{
		this.anchor = anchor;
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public void setTooltip(String tooltip)
	{
		this.tooltip = tooltip;
	}
}
