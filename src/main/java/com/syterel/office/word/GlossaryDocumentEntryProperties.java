/*
 * Parses a w:docPartPr element from the streaming reader into plain fields and a list, and writes
 * the same data back as XML text through toString. Reading walks the element's descendants once.
 * Simple children give their w:val attribute, behaviors is consumed by an inner loop, and category
 * and types are handed to their own classes' reader constructors, which advance the shared reader.
 * clone and toString work only from the fields, so anything set through the setters or the live
 * behaviors list is written out.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class GlossaryDocumentEntryProperties
{
    /**
     * Kept in document order, and duplicates stay because every behavior child is appended; the
     * getter returns this same list.
     */
    private List<InsertionBehavior> insertionBehaviors;
    private GlossaryDocumentEntryCategory category;
    private String description;
    private String id;
    private String name;
    private String style;
    private GlossaryDocumentEntryTypes types;

    /**
     * Starts with an empty behaviors list and every other field null, which toString renders as
     * just the opening and closing docPartPr tags.
     */
    public GlossaryDocumentEntryProperties()
    {
        insertionBehaviors = new ArrayList<InsertionBehavior>();
    }

    /**
     * The list must exist before readProperties runs, because parsed behaviors are appended to it.
     */
    GlossaryDocumentEntryProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
        insertionBehaviors = new ArrayList<InsertionBehavior>();
        readProperties(xmlReader);
    }

    /**
     * Expects the reader at or inside a docPartPr element in the Util.W namespace and leaves it on
     * that element's end tag; the loop only stops there or on an exception from the reader. Each
     * test checks isStartElement before asking for the local name and namespace, so text and other
     * events fall through to next().
     */
    private void readProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException
    {
        do
        {
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("behaviors") && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
                // Runs until the behaviors end tag, so behavior elements are collected only inside
                // this block; the outer loop then steps past that end tag.
                do
                {
                    if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("behavior") && xmlReader.get().getNamespaceURI().equals(Util.W))
                    {
                        String behavior = xmlReader.get().getAttributeValue(Util.W, "val");

                        // A behavior with a missing or empty val is skipped rather than added.
                        if (behavior != null && behavior.length() > 0)
                        {
                            InsertionBehavior insertionBehavior = WordEnumUtil.parseInsertionBehavior(behavior);

                            insertionBehaviors.add(insertionBehavior);
                        }
                    }

                    if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("behaviors") && xmlReader.get().getNamespaceURI().equals(Util.W))
                    {
                        break;
                    }

                    xmlReader.get().next();

                } while (true);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("category") && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
                // Parsing of the category element is left to GlossaryDocumentEntryCategory, which
                // reads from this same reader.
                category = new GlossaryDocumentEntryCategory(xmlReader);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("description") && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
                // A later description, guid, name or style element overwrites an earlier one, and
                // a missing val attribute sets the field to null.
                description = xmlReader.get().getAttributeValue(Util.W, "val");
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("guid") && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
                id = xmlReader.get().getAttributeValue(Util.W, "val");
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("name") && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
                name = xmlReader.get().getAttributeValue(Util.W, "val");
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("style") && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
                style = xmlReader.get().getAttributeValue(Util.W, "val");
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("types") && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
                // GlossaryDocumentEntryTypes stops on the types end tag, so the next() below moves
                // past it.
                types = new GlossaryDocumentEntryTypes(xmlReader);
            }

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("docPartPr") && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
                break;
            }

            xmlReader.get().next();

        } while (true);
    }

    @Override
    public GlossaryDocumentEntryProperties clone()
    {
        // The new copy already has its own empty list, so filling it leaves this object's list
        // unshared; the items themselves are added as the same references.
        GlossaryDocumentEntryProperties copy = new GlossaryDocumentEntryProperties();

        for (InsertionBehavior item : insertionBehaviors)
        {
            copy.insertionBehaviors.add(item);
        }

        // category and types are cloned rather than shared, so editing the copy's nested objects
        // does not change the original's.
        if (category != null)
        {
            copy.category = category.clone();
        }

        copy.description = description;
        copy.id = id;
        copy.name = name;
        copy.style = style;

        if (types != null)
        {
            copy.types = types.clone();
        }

        return copy;
    }

    @Override
    public String toString()
    {
        // Children are written in the fixed order name, style, category, types, behaviors,
        // description, guid; readProperties accepts any order, so a round trip may reorder them.
        String value = "<w:docPartPr>";

        if (name != null)
        {
            // Text values go through Util.encodeEscapeCharacters before being placed inside the
            // quoted attribute.
            value = "<w:docPartPr>" + "<w:name w:val=\"" + Util.encodeEscapeCharacters(name) + "\"/>";
        }

        if (style != null)
        {
            value += "<w:style w:val=\"" + Util.encodeEscapeCharacters(style) + "\"/>";
        }

        if (category != null)
        {
            value += category.toString();
        }

        if (types != null)
        {
            value += types.toString();
        }

        if (insertionBehaviors.size() > 0)
        {
            value += "<w:behaviors>";

            for(int i = 0; i < insertionBehaviors.size(); i++)
            {
                // The WordEnumUtil.parseInsertionBehavior overload taking the stored value turns
                // it back into attribute text.
                value += "<w:behavior w:val=\"" + WordEnumUtil.parseInsertionBehavior(insertionBehaviors.get(i)) + "\"/>";
            }

            value += "</w:behaviors>";
        }

        if (description != null)
        {
            value += "<w:description w:val=\"" + Util.encodeEscapeCharacters(description) + "\"/>";
        }

        if (id != null)
        {
            value += "<w:guid w:val=\"" + Util.encodeEscapeCharacters(id) + "\"/>";
        }

        value += "</w:docPartPr>";

        return value;
    }

    /**
     * Compares against the exact text toString gives when every field is null and the behaviors
     * list is empty, as for a new instance; a null argument throws NullPointerException.
     */
    static boolean isEmptyDocPart(String docPartValue)
    {
        return docPartValue.equals("<w:docPartPr></w:docPartPr>");
    }

    /**
     * Returns the live list, not a copy: additions made through it appear in toString and clone
     * output.
     */
    public List<InsertionBehavior> getInsertionBehaviors()
    {
        return this.insertionBehaviors;
    }

    public GlossaryDocumentEntryCategory getCategory()
    {
        return this.category;
    }

    public void setCategory(GlossaryDocumentEntryCategory category)
    {
        this.category = category;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getID()
    {
        return this.id;
    }

    public void setID(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStyle()
    {
        return this.style;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }

    public GlossaryDocumentEntryTypes getTypes()
    {
        return this.types;
    }

    public void setTypes(GlossaryDocumentEntryTypes types)
    {
        this.types = types;
    }
}
