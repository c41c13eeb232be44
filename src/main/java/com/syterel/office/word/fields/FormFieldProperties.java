/*
 * Holds the settings of a Word form field (the w:ffData element) and converts them between XML and
 * text. The reader constructor walks the element's children and sends each known child to a field
 * or to a child class that reads its own element. toString writes the settings back as one
 * w:ffData string, and isEmptyXml tells whether that string carries no settings. Three kind
 * objects, for check box, drop-down list and text input, always exist. Only one of them is
 * written: the first whose own text is not empty.
 */
package com.syterel.office.word.fields;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class FormFieldProperties
{
	/**
	 * Three states, used the same way by enabled: FALSE means the element is absent and toString
	 * writes nothing, TRUE is written as a bare element, and OFF is written with w:val="0".
	 */
	private ExtendedBoolean recalculateOnExit = ExtendedBoolean.FALSE;
	/**
	 * The three kind objects are set by both constructors and are never replaced with null here,
	 * so clone and toString call them without null checks. There are no setters for them, so
	 * callers change them through the getters.
	 */
	private CheckBoxFormFieldProperties checkBoxProperties;
	private DropDownListFormFieldProperties dropDownListProperties;
	private ExtendedBoolean enabled = ExtendedBoolean.FALSE;
	private String entryMacro;
	private String exitMacro;
	/**
	 * Null means no help text, and toString leaves it out; statusText follows the same rule.
	 */
	private HelpText helpText;
	private String name;
	private StatusText statusText;
	private TextBoxFormFieldProperties textBoxProperties;

	public FormFieldProperties()
	{
		checkBoxProperties = new CheckBoxFormFieldProperties();
		dropDownListProperties = new DropDownListFormFieldProperties();
		textBoxProperties = new TextBoxFormFieldProperties();
	}

	/**
	 * The kinds are created before reading, so a kind that does not appear in the XML still exists
	 * and writes as empty.
	 */
	FormFieldProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		checkBoxProperties = new CheckBoxFormFieldProperties();
		dropDownListProperties = new DropDownListFormFieldProperties();
		textBoxProperties = new TextBoxFormFieldProperties();

		readFromReader(reader);
	}
	
	/**
	 * Expects the reader to be on or inside a w:ffData element. Each pass checks the current event
	 * against the known W-namespace child names, then tests for the closing ffData, and only then
	 * advances. The loop ends only at </w:ffData>, and the reader is left on that event. Unknown
	 * elements are stepped over one event at a time.
	 */
	private void readFromReader(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && 
			   reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("calcOnExit") && 
			   reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				// A missing val, or one that parses as on, gives TRUE. A val that parses as off
				// gives OFF. For example, <w:calcOnExit/> gives TRUE, while a val that parses as
				// off gives OFF.
				if (val != null && !EnumUtil.parseOnOff(val))
				{
					recalculateOnExit = ExtendedBoolean.OFF;
				}
				else
				{
					recalculateOnExit = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("checkBox") &&
					reader.get().getNamespaceURI().equals(Util.W))
			{
				// The child constructor gets the reader at its start element. A second checkBox
				// element would replace the object built from the first one.
				checkBoxProperties = new CheckBoxFormFieldProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ddList") &&
					reader.get().getNamespaceURI().equals(Util.W))
			{
				dropDownListProperties = new DropDownListFormFieldProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("enabled") &&
				reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && !EnumUtil.parseOnOff(val))
				{
					enabled = ExtendedBoolean.OFF;
				}
				else
				{
					enabled = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("entryMacro") &&
				reader.get().getNamespaceURI().equals(Util.W))
			{
				entryMacro = reader.get().getAttributeValue(Util.W, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("exitMacro") &&
				reader.get().getNamespaceURI().equals(Util.W))
			{
				exitMacro = reader.get().getAttributeValue(Util.W, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("helpText") &&
				reader.get().getNamespaceURI().equals(Util.W))
			{
				helpText = new HelpText(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("name") &&
				reader.get().getNamespaceURI().equals(Util.W))
			{
				name = reader.get().getAttributeValue(Util.W, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("statusText") &&
				reader.get().getNamespaceURI().equals(Util.W))
			{
				statusText = new StatusText(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textInput") &&
				reader.get().getNamespaceURI().equals(Util.W))
			{
				textBoxProperties = new TextBoxFormFieldProperties(reader);
			}

			// This test runs in the same pass as the dispatch. So after a child reader returns on
			// its own end element, the next() call below steps past it instead of matching it
			// again.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ffData") &&
				reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}	

	/**
	 * Strings and ExtendedBoolean values are copied by reference. The kind objects, and helpText
	 * and statusText when present, are cloned. The kinds made by the no-argument constructor are
	 * thrown away and replaced.
	 */
	public FormFieldProperties clone()
	{
		FormFieldProperties newFormFieldProperties = new FormFieldProperties();

		newFormFieldProperties.checkBoxProperties = checkBoxProperties.clone();
		newFormFieldProperties.dropDownListProperties = dropDownListProperties.clone();
		newFormFieldProperties.enabled = enabled;
		newFormFieldProperties.entryMacro = entryMacro;
		newFormFieldProperties.exitMacro = exitMacro;
		
		if (helpText != null)
		{
			newFormFieldProperties.helpText = helpText.clone();
		}

		newFormFieldProperties.name = name;
		newFormFieldProperties.recalculateOnExit = recalculateOnExit;
		
		if (statusText != null)
		{
			newFormFieldProperties.statusText = statusText.clone();
		}

		newFormFieldProperties.textBoxProperties = textBoxProperties.clone();

		return newFormFieldProperties;
	}

	/**
	 * Children are written in a fixed order: name, enabled, calcOnExit, entryMacro, exitMacro,
	 * helpText, statusText, then one kind. Example: with name "Text1", enabled TRUE and everything
	 * else unset, the result is <w:ffData><w:name w:val="Text1" /><w:enabled/></w:ffData>.
	 */
	public String toString()
	{
		String xml = "<w:ffData>";
		
		if (name != null)
		{
			xml = "<w:ffData><w:name w:val=\"" + Util.encodeEscapeCharacters(name) + "\" />";
		}

		if (enabled != ExtendedBoolean.FALSE)
		{
			if (enabled == ExtendedBoolean.TRUE)
			{
				xml += "<w:enabled/>";
			}
			else
			{
				xml += "<w:enabled w:val=\"0\"/>";
			}
		}
		
		if (recalculateOnExit != ExtendedBoolean.FALSE)
		{
			if (recalculateOnExit == ExtendedBoolean.TRUE)
			{
				xml += "<w:calcOnExit/>";
			}
			else
			{
				xml += "<w:calcOnExit w:val=\"0\"/>";
			}
		}
		
		if (entryMacro != null)
		{
			xml += "<w:entryMacro w:val=\"" + Util.encodeEscapeCharacters(entryMacro) + "\" />";
		}
		
		if (exitMacro != null)
		{
			xml += "<w:exitMacro w:val=\"" + Util.encodeEscapeCharacters(exitMacro) + "\" />";
		}
		
		if(helpText != null)
		{
			xml += helpText.toString();
		}
		
		if(statusText != null)
		{
			xml += statusText.toString();
		}
		
		String checkBoxPropertiesString = checkBoxProperties.toString();
		String dropDownListPropertiesString = dropDownListProperties.toString();
		String textBoxPropertiesString = textBoxProperties.toString();

		// Only the first non-empty kind of form field is written
		if(!CheckBoxFormFieldProperties.isEmptyCheckBox(checkBoxPropertiesString))
		{
			xml += checkBoxPropertiesString;
		}
		else if (!DropDownListFormFieldProperties.isEmptyDropDownList(dropDownListPropertiesString))
		{
			xml += dropDownListPropertiesString;
		}
		else if (!TextBoxFormFieldProperties.isEmptyTextInput(textBoxPropertiesString))
		{
			xml += textBoxPropertiesString;
		}
		
		xml += "</w:ffData>";
		
		return xml;
	}

	/**
	 * Exact text match against the output toString gives when every optional value is unset or
	 * FALSE and all three kinds are empty. Any other spacing or order counts as not empty.
	 */
	static boolean isEmptyXml(String xml)
	{
		return xml.equals("<w:ffData></w:ffData>");
	}

	public ExtendedBoolean getRecalculateOnExit()
	{
		return recalculateOnExit;
	}

	public void setRecalculateOnExit(ExtendedBoolean recalculateOnExit)
	{
		this.recalculateOnExit = recalculateOnExit;
	}
	
	/**
	 * Returns the object held by this instance, not a copy, so changes to it show up in toString
	 * and in later clones.
	 */
	public CheckBoxFormFieldProperties getCheckBoxFormFieldProperties()
	{
		return checkBoxProperties;
	}
	
	public DropDownListFormFieldProperties getDropDownListFormFieldProperties()
	{
		return dropDownListProperties;
	}
	
	public ExtendedBoolean getEnabled()
	{
		return enabled;
	}
	
	public void setEnabled(ExtendedBoolean enabled)
	{
		this.enabled = enabled;
	}
	
	public String getEntryMacro()
	{
		return entryMacro;
	}
	
	public void setEntryMacro(String entryMacro)
	{
		this.entryMacro = entryMacro;
	}
	
	public String getExitMacro()
	{
		return exitMacro;
	}
	
	public void setExitMacro(String exitMacro)
	{
		this.exitMacro = exitMacro;
	}
	
	public HelpText getHelpText()
	{
		return helpText;
	}
	
	public void setHelpText(HelpText helpText)
	{
		this.helpText = helpText;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public StatusText getStatusText()
	{
		return statusText;
	}
	
	public void setStatusText(StatusText statusText)
	{
		this.statusText = statusText;
	}
	
	public TextBoxFormFieldProperties getTextBoxFormFieldProperties()
	{
		return textBoxProperties;
	}
}
