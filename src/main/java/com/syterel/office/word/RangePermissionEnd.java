/*
 * Represents a w:permEnd marker as a run-level element carrying a string id and a
 * displacedByCustomXml value. The reader constructor reads both attributes and advances the shared
 * reader to the w:permEnd end element. toString writes a self-closing w:permEnd tag containing
 * only the attributes that are set.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class RangePermissionEnd implements IRunLevelElement
{
	/**
	 * Kept as raw text rather than a number, so any id string is written back unchanged apart from
	 * XML escaping.
	 */
	private String id;
    private DisplacedByCustomXml displacedByCustomXml = DisplacedByCustomXml.NONE;

    public RangePermissionEnd()
    {
    	
    }

    public RangePermissionEnd(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * A missing id attribute leaves id null. An empty one is stored as an empty string and later
     * written as w:id="". The displacement value is parsed only when non-empty.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        id = reader.get().getAttributeValue(Util.W, "id");
        String attributeValue = reader.get().getAttributeValue(Util.W, "displacedByCustomXml");

        if(attributeValue != null && attributeValue.length() > 0)
        {
            this.displacedByCustomXml = WordEnumUtil.parseDisplacedByCustomXml(attributeValue);
        }

        while (true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permEnd") && reader.get().getNamespaceURI().equals(Util.W))
            {
                break;
            }

            reader.get().next();
	    }
    }

    /**
     * There is no child content, so each call returns a new empty list.
     */
    public List<IContentElement> getContentElements()
    {
        return new ArrayList<IContentElement>();
    }

    public RangePermissionEnd clone()
    {
        RangePermissionEnd rangePermissionEnd = new RangePermissionEnd();

        rangePermissionEnd.displacedByCustomXml = this.displacedByCustomXml;
        rangePermissionEnd.id = this.id;

        return rangePermissionEnd;
    }

    public String toString()
    {
        String xml = "";
        
        // Attribute order is id then displacedByCustomXml; with id null and the displacement NONE
        // the output is <w:permEnd/>.
        if (id != null)
        {
            xml = " w:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        if (displacedByCustomXml != DisplacedByCustomXml.NONE)
        {
            xml += " w:displacedByCustomXml=\"" + WordEnumUtil.parseDisplacedByCustomXml(displacedByCustomXml) + "\"";
        }

        xml = "<w:permEnd" + xml + "/>";

        return xml;
    }

    public DisplacedByCustomXml getDisplacedByCustomXml()
    {
        return this.displacedByCustomXml;
    }

    public void setDisplacedByCustomXml(DisplacedByCustomXml displacedByCustomXml)
    {
        this.displacedByCustomXml = displacedByCustomXml;
    }

    public String getID()
    {
        return this.id;
    }

    public void setID(String id)
    {
        this.id = id;
    }   
}
