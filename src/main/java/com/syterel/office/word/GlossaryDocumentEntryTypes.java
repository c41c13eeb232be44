/*
 * Holds the type entries of a w:types element and its optional w:all flag, filled either by the
 * reader constructor or directly, and writes them back as XML through toString. all has three
 * states: FALSE means the attribute was absent and is not written, while TRUE and OFF record an
 * explicit on or off value.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class GlossaryDocumentEntryTypes
{
    private List<GlossaryDocumentEntryType> types;
	private ExtendedBoolean all;
	
	public GlossaryDocumentEntryTypes()
	{
		types = new ArrayList<GlossaryDocumentEntryType>();
		all = ExtendedBoolean.FALSE;
    }
     
	/**
	 * The reader must be on the types start tag, since readTypes reads the all attribute before
	 * moving; it returns with the reader on the types end tag.
	 */
	GlossaryDocumentEntryTypes(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
			 types = new ArrayList<GlossaryDocumentEntryType>();
			 all = ExtendedBoolean.FALSE;
			 readTypes(xmlReader);
    }	

	
	private void readTypes(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		 String attValue = xmlReader.get().getAttributeValue(Util.W, "all");

		 if(attValue != null)
		 {
				 // A present value that parseOnOff reads as false becomes OFF, not FALSE, so
				 // toString writes it back as w:all="0" instead of dropping it.
				 if(EnumUtil.parseOnOff(attValue))
				 {
						 this.all = ExtendedBoolean.TRUE;
				 }
				 else
				 {
						 this.all = ExtendedBoolean.OFF;
				 }
		 }
		 
		 do
		 {
		     if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("type") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				 String type = xmlReader.get().getAttributeValue(Util.W, "val");
				 	
				 // Entries with a missing or empty val are skipped; repeated values are all kept,
				 // in order.
				 if (type != null && type.length() > 0)
				 {
					 GlossaryDocumentEntryType entryType = WordEnumUtil.parseGlossaryDocumentEntryType(type);
					 this.types.add(entryType);
				 }
			}
			 
	    	if(xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("types") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}
			
			xmlReader.get().next();
				
	     } while (true);
	}

	
	@Override
	public GlossaryDocumentEntryTypes clone()
	{
        // The copy gets its own list holding the same entry references.
        GlossaryDocumentEntryTypes copy = new GlossaryDocumentEntryTypes();
		
		for(GlossaryDocumentEntryType item: this.types)
		{
			copy.types.add(item);
		}
		
		copy.all = this.all;
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String value = "<w:types";

		if(all != ExtendedBoolean.FALSE)
		{
			if(all == ExtendedBoolean.TRUE)
			{
				value += " w:all=\"1\"";
			}
			else
			{
				value += " w:all=\"0\"";
			}
		}
		
		value += ">";
		
		if (types.size() > 0)
		{
			for (int i = 0; i < types.size(); i++)
			{
				value += "<w:type w:val=\"" + WordEnumUtil.parseGlossaryDocumentEntryType(types.get(i)) + "\"/>";
			}
		}
		
		value += "</w:types>";	
		
		return value;
	}
	
	
	public List<GlossaryDocumentEntryType> getTypes()
	{
		return this.types;
	}

	public ExtendedBoolean getAll()
	{
		 return this.all;
	}

	public void setAll(ExtendedBoolean all)
	{
		this.all = all;
	}
}
