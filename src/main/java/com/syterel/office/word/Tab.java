/*
 * Holds one tab's position, kind and leader, filled either by the public constructors or by the
 * package-private reader constructor. The reader constructor parses the w: attributes of the
 * current start element and then skips to the closing tag. toString writes only the parts that are
 * set, so a default Tab gives the bare w:tab element.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab (w:tab): in a run the bare element, in paragraph properties a tab stop with its type,
 * position in twentieths of a point and leader. Integer.MIN_VALUE and NONE mean unset.
 */
public class Tab implements IRunContent
{
	private int position = Integer.MIN_VALUE;
	private TabType type = TabType.NONE;
	private TabLeaderCharacter leader = TabLeaderCharacter.NONE;

	public Tab()
	{
	}

	public Tab(int position)
	{
		this.position = position;
	}

	public Tab(int position, TabType type)
	{
		this.position = position;
		this.type = type;
	}

	public Tab(int position, TabType type, TabLeaderCharacter leader)
	{
		this.position = position;
		this.type = type;
		this.leader = leader;
	}

	Tab(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String val = reader.get().getAttributeValue(Util.W, "val");
		String pos = reader.get().getAttributeValue(Util.W, "pos");
		String leaderValue = reader.get().getAttributeValue(Util.W, "leader");

		// An empty or missing w:val keeps the type NONE, which toString then omits.
		if (val != null && val.length() > 0)
		{
			// "start" and "end" are the newer names of left and right.
			String typeValue = val.equals("start") ? "left" : val.equals("end") ? "right" : val;
			type = WordEnumUtil.parseTabType(typeValue);
		}

		if (pos != null && pos.length() > 0)
		{
			// A non-numeric position throws NumberFormatException out of the constructor.
			position = Integer.parseInt(pos);
		}

		if (leaderValue != null && leaderValue.length() > 0)
		{
			leader = WordEnumUtil.parseTabLeaderCharacter(leaderValue);
		}

		// Stops on the w:tab end tag and does not consume it.
		while (!(reader.get().isEndElement() && "tab".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			reader.get().next();
		}
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public Tab clone()
	{
		// All three fields are ints or enums, so the constructor copy is independent.
		return new Tab(position, type, leader);
	}

	@Override
	public String toString()
	{
		String xml = "<w:tab";

		// Order is val, leader, pos; for example new Tab(720) writes a w:tab element with only
		// w:pos="720". A value read as "start" was stored as the left type, so it is written back
		// under that type's name.
		if (type != TabType.NONE)
		{
			xml += " w:val=\"" + WordEnumUtil.parseTabType(type) + "\"";
		}

		if (leader != TabLeaderCharacter.NONE)
		{
			xml += " w:leader=\"" + WordEnumUtil.parseTabLeaderCharacter(leader) + "\"";
		}

		if (position != Integer.MIN_VALUE)
		{
			xml += " w:pos=\"" + position + "\"";
		}

		return xml + "/>";
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public TabType getType()
	{
		return type;
	}

	public void setType(TabType type)
	{
		this.type = type;
	}

	public TabLeaderCharacter getLeader()
	{
		return leader;
	}

	public void setLeader(TabLeaderCharacter leader)
	{
		this.leader = leader;
	}
}
