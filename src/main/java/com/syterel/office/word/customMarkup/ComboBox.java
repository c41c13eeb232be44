/*
 * Models a w:comboBox content control: an optional lastValue attribute and an ordered list of
 * items. Parsing reads lastValue from the current start element and hands each w:listItem start to
 * ComboBoxListItem, which consumes input up to its own end tag. Parsing then stops on the closing
 * w:comboBox. toString writes the element back with the items in list order, and clone deep-copies
 * the items.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class ComboBox 
{
	private String lastValue;
	private List<ComboBoxListItem> items = new ArrayList<ComboBoxListItem>();
	
	public ComboBox()
	{		
	}
	
	ComboBox(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		// Read from the event the reader is on, so parse must be entered on the w:comboBox start
		// element; the field is null when the attribute is absent.
		lastValue = xmlStreamReader.get().getAttributeValue(Util.W, "lastValue");
		
        do 
        {
        	if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("listItem") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
            {
            	// The item constructor returns with the reader on the listItem end tag, which the
            	// end check below does not match, so next() moves on past it.
            	ComboBoxListItem listItem = new ComboBoxListItem(xmlStreamReader);
            	items.add(listItem);
            }
        	
        	if(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("comboBox") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
	        {
	        	break;
	        } 
	        
	         xmlStreamReader.get().next();    	
        } 
        while (true);
	}
	
	@Override
	public ComboBox clone()
	{
		ComboBox cloned =  new ComboBox();
		
		for(ComboBoxListItem item : items)
		{
			// Each item is cloned so that edits to the copy's items do not reach this instance.
			cloned.items.add(item.clone());
		}
		
		cloned.lastValue = this.lastValue;
		
		return cloned;
	}
	
	@Override
	public String toString()
	{
		// For example, lastValue "a" gives <w:comboBox w:lastValue="a">, while a null lastValue
		// gives a bare <w:comboBox>.
		String xml = "<w:comboBox" + (lastValue != null ? " w:lastValue=\""+ Util.encodeEscapeCharacters(lastValue) + "\"" : "") + ">";
		
		for(int i = 0; i < items.size(); i++)
		{
			xml = xml + items.get(i).toString();
		}
		
		xml = xml + "</w:comboBox>";
		
		return xml;
	}

	/**
	 * Returns the live list, so additions or removals change what toString writes.
	 */
	public List<ComboBoxListItem> getItems()
	{
		return items;
	}

	public String getLastValue()
	{
		return lastValue;
	}

	public void setLastValue(String lastValue)
	{
		this.lastValue = lastValue;
	}
}
