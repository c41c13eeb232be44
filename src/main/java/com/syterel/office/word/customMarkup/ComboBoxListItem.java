/*
 * Represents one w:listItem of a combo box, holding its displayText and value attributes. parse
 * captures both attributes and then advances the reader to the matching end tag so the enclosing
 * ComboBox parser can continue. toString writes a self-closing element that carries only the
 * non-null attributes.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class ComboBoxListItem 
{
	private String displayText;
	private String value;
	
	public ComboBoxListItem()
	{		
	}
	
	ComboBoxListItem(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		// Both attributes are read before the reader advances, because they are only available
		// while it sits on the start element.
		displayText = xmlStreamReader.get().getAttributeValue(Util.W, "displayText");
		value = xmlStreamReader.get().getAttributeValue(Util.W, "value");
		
        do 
        {
        	// Skips any content up to the closing listItem; a self-closing item ends on the very
        	// next event.
        	if(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("listItem") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
	        {
	        	break;
	        } 
	        
	         xmlStreamReader.get().next();    	
        } 
        while (true);
	}
	
	@Override
	public ComboBoxListItem clone()
	{
		ComboBoxListItem cloned =  new ComboBoxListItem();
		
		cloned.displayText = this.displayText;
		cloned.value = this.value;
		
		return cloned;
	}
	
	@Override
	public String toString()
	{
		String xml = "";
		
		if(displayText != null)
		{
			xml = " w:displayText=\""+ Util.encodeEscapeCharacters(displayText) + "\"";
		}
		
		// For example, displayText "A" and value "1" give <w:listItem w:displayText="A"
		// w:value="1"/>, and when both are null the output is just <w:listItem/>.
		xml = "<w:listItem" + (value != null ? xml + " w:value=\""+ Util.encodeEscapeCharacters(value) + "\"" : xml) + "/>";
		
		return xml;
	}

	public String getDisplayText()
	{
		return displayText;
	}

	public void setDisplayText(String displayText)
	{
		this.displayText = displayText;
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
