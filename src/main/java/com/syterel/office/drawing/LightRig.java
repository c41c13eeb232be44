/*
 * Models the DrawingML lightRig element: a rig type and a direction taken from attributes, plus an
 * optional rot child. parse fills the fields from the reader, clone copies them, and toString
 * writes them back. In each field, NONE marks an attribute that was absent, and rotation stays
 * null when there is no rot child.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class LightRig
{
	private Rotation rotation;
	/**
	 * NONE stands for a missing dir attribute, and toString leaves dir out while it holds. type
	 * uses NONE the same way for rig.
	 */
	private LightRigDirection direction = LightRigDirection.NONE;
	private LightRigType type = LightRigType.NONE;

	public LightRig()
	{

	}

	public LightRig(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Both attributes are read before the loop moves the reader, so they come from the event
		// current on entry, which is the lightRig start tag.
		String dirVal = reader.get().getAttributeValue(null, "dir");
		String rigVal = reader.get().getAttributeValue(null, "rig");

		// An empty or missing attribute keeps the NONE default and never reaches the enum parser.
		if (dirVal != null && dirVal.length() > 0)
		{
			direction = DrawingEnumUtil.parseLightRigDirection(dirVal);
		}

		if (rigVal != null && rigVal.length() > 0)
		{
			type = DrawingEnumUtil.parseLightRigType(rigVal);
		}

		while (true)
		{
			// If there are several rot children, the last one read replaces the earlier ones.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rot") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				rotation = new Rotation(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lightRig") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public LightRig clone()
	{
		// The enum values are copied as they are; only rotation gets its own clone.
		LightRig copy = new LightRig();

		if (rotation != null)
		{
			copy.rotation = rotation.clone();
		}

		copy.direction = this.direction;
		copy.type = this.type;

		return copy;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		String typeVal = "";
		String directionVal = "";

		// The output writes rig before dir, whatever their order in the input, and then the
		// rotation markup if there is one.
		if (type != LightRigType.NONE)
		{
			typeVal = " rig=\"" + DrawingEnumUtil.formatLightRigType(type) + "\"";
		}

		if (direction != LightRigDirection.NONE)
		{
			directionVal = " dir=\"" + DrawingEnumUtil.formatLightRigDirection(direction) + "\"";
		}

		builder.append("<a:lightRig" + typeVal + directionVal + ">");

		if (rotation != null)
		{
			builder.append(rotation.toString());
		}

		builder.append("</a:lightRig>");

		return builder.toString();
	}

	public Rotation getRotation()
	{
		return this.rotation;
	}

	public void setRotation(Rotation rotation)
	{
		this.rotation = rotation;
	}

	public LightRigDirection getDirection()
	{
		return this.direction;
	}

	public void setDirection(LightRigDirection direction)
	{
		this.direction = direction;
	}

	public LightRigType getType()
	{
		return this.type;
	}

	public void setType(LightRigType type)
	{
		this.type = type;
	}
}
