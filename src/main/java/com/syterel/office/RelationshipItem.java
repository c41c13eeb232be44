/*
 * One Relationship element. Type, target and the optional target mode are fixed at construction.
 * The id is given afterwards through setID, either from the attribute that was read or by the code
 * that registers the item.
 */
package com.syterel.office;

/**
 * One relationship of a part: its id, type URI, target and, for links outside the package, the
 * target mode "External".
 */
public class RelationshipItem
{
	/**
	 * Null until setID is called; toString then writes Id="".
	 */
	private String id;
	private String type;
	private String target;
	private String targetMode;

	public RelationshipItem(String type, String target)
	{
		this(type, target, null);
	}

	public RelationshipItem(String type, String target, String targetMode)
	{
		this.type = type;
		this.target = target;
		this.targetMode = targetMode;
	}

	public String getID()
	{
		return id;
	}

	public void setID(String id)
	{
		this.id = id;
	}

	public String getType()
	{
		return type;
	}

	public String getTarget()
	{
		return target;
	}

	public String getTargetMode()
	{
		return targetMode;
	}

	@Override
	public String toString()
	{
		String xml = "<Relationship Id=\"" + Util.encodeEscapeCharacters(id) + "\" Type=\"" + Util.encodeEscapeCharacters(type) + "\" Target=\"" + Util.encodeEscapeCharacters(target) + "\"";

		// TargetMode is left out entirely for internal targets rather than written empty.
		if (targetMode != null)
		{
			xml += " TargetMode=\"" + Util.encodeEscapeCharacters(targetMode) + "\"";
		}

		return xml + "/>";
	}
}
