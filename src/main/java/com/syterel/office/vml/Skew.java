/*
 * Models an office-namespace skew element as a set of attribute values. The reader constructor
 * reads those attributes from an XML stream, clone copies them, and toString writes them back as a
 * self-closing "<o:skew .../>" tag. Reading takes the attributes of the current start element,
 * then advances the shared reader past any nested content to the matching end tag. Null strings, a
 * false display flag and a NONE extension behavior are left out of the output.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Skew implements IShapeElement, IVmlElement
{
    private boolean display;
    /**
     * Stays NONE unless the stream carries a non-empty v:ext attribute; while it is NONE, toString
     * omits v:ext.
     */
    private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
    private String id;
    private String matrix;
    private String offset;
    private String origin;

    public Skew()
    {
        
    }

    /**
     * The reader must be on the skew start element, because the attributes are read from the
     * current event.
     */
    public Skew(InternalXMLStreamReader reader) throws XMLStreamException
    {
        read(reader);
    }

    private void read(InternalXMLStreamReader reader) throws XMLStreamException
    {
        id = reader.get().getAttributeValue(null, "id");
        matrix = reader.get().getAttributeValue(null, "matrix");
        offset = reader.get().getAttributeValue(null, "offset");
        origin = reader.get().getAttributeValue(null, "origin");

        // Only this attribute is looked up in the VML namespace, and toString writes it back with
        // the "v:" prefix; the remaining attributes are unprefixed.
        String behavior = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
        String displayBooleanString = reader.get().getAttributeValue(null, "on");

        if (behavior != null && behavior.length() > 0)
        {
            extensionHandlingBehavior = VmlValueConverter.parseExtensionHandlingBehavior(behavior);
        }

        // A missing or empty "on" keeps display false, which toString represents by leaving the
        // attribute out.
        if (displayBooleanString != null && displayBooleanString.length() > 0)
        {
            display = VmlValueConverter.parseBoolean(displayBooleanString);
        }

        // The loop ends only at an end tag named "skew" in the office namespace, which toString
        // writes with the "o:" prefix.
        while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals("skew") || !reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
        {
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        return new ArrayList<IContentElement>();
    }

    /**
     * Strings and the enum constant are copied by reference, which leaves the copy independent
     * because neither can be changed in place.
     */
    @Override
    public Skew clone()
    {
        Skew copy = new Skew();

        copy.display = this.display;
        copy.extensionHandlingBehavior = this.extensionHandlingBehavior;
        copy.id = this.id;
        copy.matrix = this.matrix;
        copy.offset = this.offset;
        copy.origin = this.origin;

        return copy;
    }

    /**
     * For example, an object with id "s1" and display true gives <o:skew id="s1" on="t"/>; string
     * values are escaped with Util.encodeEscapeCharacters.
     */
    @Override
    public String toString()
    {
        String xml = "";

        if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
        {
            xml += (" v:ext=\"" + VmlValueConverter.formatExtensionHandlingBehavior(extensionHandlingBehavior) + "\"");
        }

        if (id != null)
        {
            xml += (" id=\"" + Util.encodeEscapeCharacters(id) + "\"");
        }

        if (matrix != null)
        {
            xml += (" matrix=\"" + Util.encodeEscapeCharacters(matrix) + "\"");
        }
        
        if (offset != null)
        {
            xml += (" offset=\"" + Util.encodeEscapeCharacters(offset) + "\"");
        }

        if (display)
        {
            xml += (" on=\"t\"");
        }

        if (origin != null)
        {
            xml += (" origin=\"" + Util.encodeEscapeCharacters(origin) + "\"");
        }

        return "<o:skew" + xml + "/>";
    }

    public ExtensionHandlingBehavior getExtensionHandlingBehavior()
    {
        return extensionHandlingBehavior;
    }

    public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior)
    {
        this.extensionHandlingBehavior = extensionHandlingBehavior;
    }

    public String getID()
    {
        return id;
    }

    public void setID(String id)
    {
        this.id = id;
    }

    public String getMatrix()
    {
        return matrix;
    }

    public void setMatrix(String matrix)
    {
        this.matrix = matrix;
    }

    public String getOffset()
    {
        return offset;
    }

    public void setOffset(String offset)
    {
        this.offset = offset;
    }

    public boolean isDisplay()
    {
        return display;
    }

    /**
     * Only true is written, as on="t"; setting false removes the attribute from the output.
     */
    public void setDisplay(boolean display)
    {
        this.display = display;
    }

    public String getOrigin()
    {
        return origin;
    }

    public void setOrigin(String origin)
    {
        this.origin = origin;
    }
}
