/*
 * Holds the relationships of one part as a map from id to item, in reading or adding order. The
 * byte-array constructor fills it from a .rels part. toString writes the whole part back, XML
 * declaration included.
 */
package com.syterel.office;

import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The relationships of one part (a _rels/*.rels part), keyed by id.
 */
public class Relationship
{
	public static final String NAMESPACE = "http://schemas.openxmlformats.org/package/2006/relationships";

	private Map<String, RelationshipItem> items = new LinkedHashMap<String, RelationshipItem>();

	public Relationship()
	{
	}

	public Relationship(byte[] data) throws XMLStreamException
	{
		InternalXMLStreamReader reader = new InternalXMLStreamReader(new ByteArrayInputStream(data));

		// Every Relationship element anywhere in the stream is taken, whatever its namespace. Id,
		// Type, Target and TargetMode are read as unprefixed attributes.
		while (reader.get().hasNext())
		{
			reader.get().next();

			if (reader.get().isStartElement() && "Relationship".equals(reader.get().getLocalName()))
			{
				RelationshipItem item = new RelationshipItem(reader.get().getAttributeValue(null, "Type"), reader.get().getAttributeValue(null, "Target"), reader.get().getAttributeValue(null, "TargetMode"));
				item.setID(reader.get().getAttributeValue(null, "Id"));
				// A repeated Id replaces the earlier item but keeps its place in the order.
				items.put(item.getID(), item);
			}
		}
	}

	public Map<String, RelationshipItem> getItems()
	{
		return items;
	}

	public void add(RelationshipItem item)
	{
		// The item's id must be set first, since it is the key. A duplicate id is handled the same
		// way as when reading.
		items.put(item.getID(), item);
	}

	@Override
	public String toString()
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		xml.append("<Relationships xmlns=\"" + NAMESPACE + "\">");

		for (RelationshipItem item : items.values())
		{
			xml.append(item.toString());
		}

		return xml.append("</Relationships>").toString();
	}
}
