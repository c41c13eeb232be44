/*
 * Reads one w:style element into typed fields, keeps unrecognised children as raw markup, and
 * writes everything back as a single w:style string. The reader constructor takes the attributes
 * first, then walks the children until the w:style end tag. It hands pPr, rPr and tblPr to their
 * property classes and turns the flag elements into ExtendedBoolean values through onOff. toString
 * reverses this in a fixed order, with flag and value omitting whatever is unset. clone copies the
 * property objects deeply, so a copy can be edited on its own.
 */
package com.syterel.office.word.styles;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.ParagraphProperties;
import com.syterel.office.word.RunProperties;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.office.word.tables.TableProperties;
import com.syterel.xml.stream.XMLStreamException;

/**
 * A style definition (w:style): its type, id and name, the style it is based on and the one that
 * follows it, its flags and the paragraph, run and table properties it gives. Other children
 * (table conditional formats, row and cell properties, aliases, ...) are kept as read and written
 * back after those.
 */
public class Style
{
	/**
	 * NONE means no w:type attribute was read, and none is written.
	 */
	private StyleType type = StyleType.NONE;
	private String id;
	private String name;
	private boolean isDefault;
	private boolean custom;
	private String basedOn;
	private String next;
	private String link;
	/**
	 * FALSE means the flag element is absent. onOff and flag handle TRUE and OFF.
	 */
	private ExtendedBoolean primary = ExtendedBoolean.FALSE;
	private ExtendedBoolean semiHidden = ExtendedBoolean.FALSE;
	private ExtendedBoolean unhideWhenUsed = ExtendedBoolean.FALSE;
	/**
	 * -1 means unset. toString writes no w:uiPriority for any negative value.
	 */
	private int userInterfacePriority = -1;
	private ParagraphProperties paragraphProperties = new ParagraphProperties();
	private RunProperties runProperties = new RunProperties();
	/**
	 * Null until a w:tblPr is read. Unlike the other property objects it has no default instance,
	 * so clone and toString check it for null.
	 */
	private TableProperties tableProperties;
	/**
	 * Markup of children not modelled above, joined in the order they were read.
	 */
	private String otherElements = "";

	public Style()
	{
	}

	/**
	 * Expects the reader on the w:style start tag. The attributes must be taken before the first
	 * next() moves off that tag.
	 */
	Style(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String typeValue = reader.get().getAttributeValue(Util.W, "type");
		String defaultValue = reader.get().getAttributeValue(Util.W, "default");
		String customValue = reader.get().getAttributeValue(Util.W, "customStyle");

		id = reader.get().getAttributeValue(Util.W, "styleId");

		if (typeValue != null && typeValue.length() > 0)
		{
			type = WordEnumUtil.parseStyleType(typeValue);
		}

		// An absent attribute gives false without calling parseOnOff.
		isDefault = defaultValue != null && EnumUtil.parseOnOff(defaultValue);
		custom = customValue != null && EnumUtil.parseOnOff(customValue);
		reader.get().next();

		// Each child parser below is expected to leave the reader on that child's end tag, so the
		// next() at the bottom of the loop steps past it.
		while (!(reader.get().isEndElement() && "style".equals(reader.get().getLocalName()) && Util.W.equals(reader.get().getNamespaceURI())))
		{
			if (reader.get().isStartElement())
			{
				String element = reader.get().getLocalName();
				String val = reader.get().getAttributeValue(Util.W, "val");

				// Children in other namespaces are captured before any local name is compared, so
				// a foreign element called "name" is not read as the w: one.
				if (!Util.W.equals(reader.get().getNamespaceURI()))
				{
					otherElements += reader.readOuterXml();
				}
				else if (element.equals("name"))
				{
					name = val;
				}
				else if (element.equals("basedOn"))
				{
					basedOn = val;
				}
				else if (element.equals("next"))
				{
					next = val;
				}
				else if (element.equals("link"))
				{
					link = val;
				}
				else if (element.equals("uiPriority"))
				{
					// An empty or missing w:val resets the priority to -1. A non-numeric value
					// throws NumberFormatException out of the constructor.
					userInterfacePriority = val != null && val.length() > 0 ? Integer.parseInt(val) : -1;
				}
				else if (element.equals("qFormat"))
				{
					primary = onOff(val);
				}
				else if (element.equals("semiHidden"))
				{
					semiHidden = onOff(val);
				}
				else if (element.equals("unhideWhenUsed"))
				{
					unhideWhenUsed = onOff(val);
				}
				else if (element.equals("pPr"))
				{
					paragraphProperties = new ParagraphProperties(reader);
				}
				else if (element.equals("rPr"))
				{
					runProperties = new RunProperties(reader);
				}
				else if (element.equals("tblPr"))
				{
					tableProperties = new TableProperties(reader);
				}
				else
				{
					otherElements += reader.readOuterXml();
				}
			}

			reader.get().next();
		}
	}

	/**
	 * A flag element with no w:val is on; a false w:val is kept as OFF so it is written back.
	 */
	private static ExtendedBoolean onOff(String val)
	{
		return val == null || EnumUtil.parseOnOff(val) ? ExtendedBoolean.TRUE : ExtendedBoolean.OFF;
	}

	/**
	 * Inverse of onOff. FALSE writes nothing and TRUE writes the bare element. Any other value
	 * writes the element with w:val "0", so a flag read as false survives a round trip as OFF.
	 */
	private static String flag(String element, ExtendedBoolean value)
	{
		if (value == ExtendedBoolean.FALSE)
		{
			return "";
		}

		return value == ExtendedBoolean.TRUE ? "<w:" + element + "/>" : "<w:" + element + " w:val=\"0\"/>";
	}

	private static String value(String element, String val)
	{
		// Null omits the element. The value goes through Util.encodeEscapeCharacters before it is
		// placed inside the quotes.
		return val != null ? "<w:" + element + " w:val=\"" + Util.encodeEscapeCharacters(val) + "\"/>" : "";
	}

	@Override
	public Style clone()
	{
		// Property objects are cloned so edits to the copy do not reach this style. Strings and
		// enum constants are immutable and are shared.
		Style copy = new Style();
		copy.type = type;
		copy.id = id;
		copy.name = name;
		copy.isDefault = isDefault;
		copy.custom = custom;
		copy.basedOn = basedOn;
		copy.next = next;
		copy.link = link;
		copy.primary = primary;
		copy.semiHidden = semiHidden;
		copy.unhideWhenUsed = unhideWhenUsed;
		copy.userInterfacePriority = userInterfacePriority;
		copy.paragraphProperties = paragraphProperties.clone();
		copy.runProperties = runProperties.clone();
		copy.tableProperties = tableProperties != null ? tableProperties.clone() : null;
		copy.otherElements = otherElements;

		return copy;
	}

	@Override
	public String toString()
	{
		// Attribute order is fixed: type, default, customStyle, styleId. Each one is written only
		// when set.
		String xml = "<w:style";

		if (type != StyleType.NONE)
		{
			xml += " w:type=\"" + WordEnumUtil.parseStyleType(type) + "\"";
		}

		if (isDefault)
		{
			xml += " w:default=\"1\"";
		}

		if (custom)
		{
			xml += " w:customStyle=\"1\"";
		}

		if (id != null)
		{
			xml += " w:styleId=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		xml += ">" + value("name", name) + value("basedOn", basedOn) + value("next", next) + value("link", link);

		// Example: priority 99 writes a uiPriority element with w:val 99, while -1 writes nothing.
		if (userInterfacePriority >= 0)
		{
			xml += "<w:uiPriority w:val=\"" + userInterfacePriority + "\"/>";
		}

		xml += flag("semiHidden", semiHidden) + flag("unhideWhenUsed", unhideWhenUsed) + flag("qFormat", primary);

		// Each property block is written only when its class's isEmpty says the markup is not
		// empty, so a style without paragraph settings writes no pPr.
		String properties = paragraphProperties.toString();

		if (!ParagraphProperties.isEmpty(properties))
		{
			xml += properties;
		}

		properties = runProperties.toString();

		if (!RunProperties.isEmpty(properties))
		{
			xml += properties;
		}

		if (tableProperties != null)
		{
			properties = tableProperties.toString();

			if (!TableProperties.isEmpty(properties))
			{
				xml += properties;
			}
		}

		return xml + otherElements + "</w:style>";
	}

	public StyleType getType()
	{
		return type;
	}

	public void setType(StyleType type)
	{
		this.type = type;
	}

	public String getID()
	{
		return id;
	}

	public void setID(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isDefault()
	{
		return isDefault;
	}

	public void setDefault(boolean isDefault)
	{
		this.isDefault = isDefault;
	}

	public String getBasedOn()
	{
		return basedOn;
	}

	public void setBasedOn(String basedOn)
	{
		this.basedOn = basedOn;
	}

	public String getNext()
	{
		return next;
	}

	public void setNext(String next)
	{
		this.next = next;
	}

	public ExtendedBoolean getPrimary()
	{
		return primary;
	}

	public void setPrimary(ExtendedBoolean primary)
	{
		this.primary = primary;
	}

	public int getUserInterfacePriority()
	{
		return userInterfacePriority;
	}

	public void setUserInterfacePriority(int userInterfacePriority)
	{
		this.userInterfacePriority = userInterfacePriority;
	}

	public ParagraphProperties getParagraphProperties()
	{
		return paragraphProperties;
	}

	public void setParagraphProperties(ParagraphProperties paragraphProperties)
	{
		// Must not be null, and the same holds for setRunProperties: toString and clone call
		// methods on these objects without checking.
		this.paragraphProperties = paragraphProperties;
	}

	public RunProperties getRunProperties()
	{
		return runProperties;
	}

	public void setRunProperties(RunProperties runProperties)
	{
		this.runProperties = runProperties;
	}

	/**
	 * Returns null when the style had no w:tblPr. No setter exists.
	 */
	public TableProperties getTableProperties()
	{
		return tableProperties;
	}
}
