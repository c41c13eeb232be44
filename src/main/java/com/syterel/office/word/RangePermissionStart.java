/*
 * Represents a w:permStart marker as a run-level element holding an id, an editor name, an editing
 * group, a column span and a displacedByCustomXml value. The reader constructor reads all six
 * attributes from the start element, converts them to typed fields and advances the shared reader
 * to the w:permStart end element. An unset value is null for the strings, NONE for the
 * enumerations and -1 for the columns, and toString leaves each unset attribute out. clone copies
 * all six fields.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class RangePermissionStart implements IRunLevelElement
{
	private String id;
    private String user;
    private DisplacedByCustomXml displacedByCustomXml = DisplacedByCustomXml.NONE;            
    /**
     * -1 marks an unset column. toString writes any value of 0 or more, so a first column of 0 is
     * still written.
     */
    private int firstColumn = -1;
    private int lastColumn = -1;
    private RangePermisionEditingGroup editingGroup = RangePermisionEditingGroup.NONE;    

    public RangePermissionStart()
    {
    	
    }
    
    public RangePermissionStart(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Empty strings count as absent for the enumerations and columns, but id and ed are stored as
     * read, so an empty ed becomes an empty string rather than null. Non-numeric colFirst or
     * colLast text throws NumberFormatException.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        id = reader.get().getAttributeValue(Util.W, "id");
        user = reader.get().getAttributeValue(Util.W, "ed");
        String attributeValue = reader.get().getAttributeValue(Util.W, "displacedByCustomXml");
        String firstColumn = reader.get().getAttributeValue(Util.W, "colFirst");
        String lastColumn = reader.get().getAttributeValue(Util.W, "colLast");
        String editingGroup = reader.get().getAttributeValue(Util.W, "edGrp");

        if(attributeValue != null && attributeValue.length() > 0)
        {
            this.displacedByCustomXml = WordEnumUtil.parseDisplacedByCustomXml(attributeValue);
        }

        if(firstColumn != null && firstColumn.length() > 0)
        {
            this.firstColumn = Integer.parseInt(firstColumn);
        }

        if(lastColumn != null && lastColumn.length() > 0)
        {
            this.lastColumn = Integer.parseInt(lastColumn);
        }

        if(editingGroup != null && editingGroup.length() > 0)
        {
            this.editingGroup = WordEnumUtil.parseRangePermisionEditingGroup(editingGroup);
        }

        // Relies on next() reaching the w:permStart end element and leaves the reader positioned
        // on it.
        while (true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permStart") && reader.get().getNamespaceURI().equals(Util.W))
            {
                break;
            }

            reader.get().next();
	    }
    }

    public List<IContentElement> getContentElements()
    {
        return new ArrayList<IContentElement>();
    }
    
    public RangePermissionStart clone()
    {
        RangePermissionStart rangePermissionStart = new RangePermissionStart();

        rangePermissionStart.displacedByCustomXml = this.displacedByCustomXml;
        rangePermissionStart.editingGroup = this.editingGroup;
        rangePermissionStart.firstColumn = this.firstColumn;
        rangePermissionStart.id = this.id;
        rangePermissionStart.lastColumn = this.lastColumn;
        rangePermissionStart.user = this.user;

        return rangePermissionStart;
    }

    public String toString()
    {
        // Attributes are written in the fixed order edGrp, ed, colFirst, colLast, id,
        // displacedByCustomXml, whatever order they were read in. For example, with only columns 0
        // and 2 and id "5" set, the output is <w:permStart w:colFirst="0" w:colLast="2"
        // w:id="5"/>.
        String xml = "";

        if (editingGroup != RangePermisionEditingGroup.NONE)
        {
            xml += " w:edGrp=\"" + WordEnumUtil.parseRangePermisionEditingGroup(editingGroup) + "\"";
        }

        if (user != null)
        {
            xml += " w:ed=\"" + Util.encodeEscapeCharacters(user) + "\"";
        }

        // A parsed negative column, such as colFirst="-1", is dropped here because only values of
        // 0 or more are written.
        if (firstColumn >= 0)
        {
            xml += " w:colFirst=\"" + firstColumn + "\"";
        }

        if (lastColumn >= 0)
        {
            xml += " w:colLast=\"" + lastColumn + "\"";
        }

        if (id != null)
        {
            xml += " w:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        if(displacedByCustomXml != DisplacedByCustomXml.NONE)
        {
            xml += " w:displacedByCustomXml=\"" + WordEnumUtil.parseDisplacedByCustomXml(displacedByCustomXml) + "\"";
        }

        xml = "<w:permStart" + xml + "/>";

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

    public String getUser()
    {
        return this.user;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public RangePermisionEditingGroup getEditingGroup()
    {
        return this.editingGroup;
    }

    public void setEditingGroup(RangePermisionEditingGroup editingGroup)
    {
        this.editingGroup = editingGroup;
    }

    public int getFirstColumn()
    {
        return this.firstColumn;
    }

    public void setFirstColumn(int firstColumn)
    {
        this.firstColumn = firstColumn;
    }

    public int getLastColumn()
    {
        return this.lastColumn;
    }

    public void setLastColumn(int lastColumn)
    {
        this.lastColumn = lastColumn;
    }    
}
