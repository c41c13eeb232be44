/*
 * Holds the three settings of a run's w:ptab tab, which the constructors set once and toString
 * turns into markup through WordEnumUtil. No setters exist, so an object keeps its settings for
 * life, and clone rebuilds one from the same three values.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * An absolute position tab (w:ptab): where it aligns, what the position is measured from and its
 * leader. Word requires all three, so unset ones are written as left, margin and none.
 */
public class AbsolutePositionTab implements IRunContent
{
	/**
	 * NONE here means unset: the getters return NONE, while toString writes left in its place.
	 */
	private AbsolutePositionTabAlignment alignment = AbsolutePositionTabAlignment.NONE;
	private AbsolutePositionTabPositioningBase relativeTo = AbsolutePositionTabPositioningBase.NONE;
	private AbsolutePositionTabLeader leader = AbsolutePositionTabLeader.NONE;

	public AbsolutePositionTab()
	{
	}

	public AbsolutePositionTab(AbsolutePositionTabAlignment alignment)
	{
		this.alignment = alignment;
	}

	public AbsolutePositionTab(AbsolutePositionTabAlignment alignment, AbsolutePositionTabPositioningBase relativeTo)
	{
		this.alignment = alignment;
		this.relativeTo = relativeTo;
	}

	public AbsolutePositionTab(AbsolutePositionTabAlignment alignment, AbsolutePositionTabPositioningBase relativeTo, AbsolutePositionTabLeader leader)
	{
		this.alignment = alignment;
		this.relativeTo = relativeTo;
		this.leader = leader;
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public AbsolutePositionTab clone()
	{
		// Enum values are shared constants, so passing all three to the full constructor gives an
		// equal, independent copy.
		return new AbsolutePositionTab(alignment, relativeTo, leader);
	}

	@Override
	public String toString()
	{
		// Only alignment and relativeTo get fallbacks; leader always goes through WordEnumUtil,
		// even as NONE. For example, new AbsolutePositionTab(AbsolutePositionTabAlignment.RIGHT)
		// writes the parsed RIGHT for w:alignment and the literal margin for w:relativeTo.
		return "<w:ptab w:alignment=\"" + (alignment != AbsolutePositionTabAlignment.NONE ? WordEnumUtil.parseAbsolutePositionTabAlignment(alignment) : "left")
				+ "\" w:relativeTo=\"" + (relativeTo != AbsolutePositionTabPositioningBase.NONE ? WordEnumUtil.parseAbsolutePositionTabPositioningBase(relativeTo) : "margin")
				+ "\" w:leader=\"" + WordEnumUtil.parseAbsolutePositionTabLeader(leader) + "\"/>";
	}

	/**
	 * Gives the stored value, so an unset alignment comes back as NONE, not left.
	 */
	public AbsolutePositionTabAlignment getAlignment()
	{
		return alignment;
	}

	public AbsolutePositionTabPositioningBase getRelativeTo()
	{
		return relativeTo;
	}

	public AbsolutePositionTabLeader getLeader()
	{
		return leader;
	}
}
