/*
 * Holds one smart tag property as three strings and writes it out as a self-closing w:attr
 * element. Only the fields that are not null become attributes, in the order uri, name, val, and
 * each value is escaped first; clone copies the three references into a new instance.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.Util;

public class SmartTagProperty 
{
	private String name;
	private String namespace;
	private String value;

	public SmartTagProperty()
	{

	}
	
	public SmartTagProperty(String name, String namespace, String value)
	{
		this.name = name;
		this.namespace = namespace;
		this.value = value;
	}
	
	public SmartTagProperty clone()
	{
		SmartTagProperty newSmartTagProperty = new SmartTagProperty();
		
		newSmartTagProperty.name = name;
		newSmartTagProperty.namespace = namespace;
		newSmartTagProperty.value = value;
		
		return newSmartTagProperty;
	}
	
	public String toString()
	{
        String xml = "";

        if (namespace != null)
        {
            xml += " w:uri=\"" + Util.encodeEscapeCharacters(namespace) + "\"";
        }

        if (name != null)
        {
            xml += " w:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (value != null)
        {
            xml += " w:val=\"" + Util.encodeEscapeCharacters(value) + "\"";
        }

        // Each attribute string built above starts with its own space, so when every field is null
        // the result is just <w:attr/>.
        xml = "<w:attr" + xml + "/>";

        return xml;
	}	
	
	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getNamespace() 
	{
		return namespace;
	}

	public void setNamespace(String namespace) 
	{
		this.namespace = namespace;
	}

	public String getValue() 
	{
		return value;
	}

	public void setValue(String value) 
	{
		this.value = value;
	}
}
