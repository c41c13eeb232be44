/*
 * Models a VML path element as a set of attribute values. The reader constructor reads those
 * attributes from an XML stream into fields, clone copies them, and toString writes them back as a
 * self-closing "<v:path .../>" tag. The reader constructor takes the attributes of the current
 * start element and converts the boolean flags and the connect type. It then advances the shared
 * reader to the matching end tag, so content nested inside the element is skipped and
 * getContentElements reports no children. Fields left null, or flags left at their defaults, are
 * omitted from the output.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class ShapePath implements IShapeElement, IVmlElement
{
    private String id;
    private String limoStretchPoint;
    private String value;
    private String connectionPoint;
    /**
     * Stays NONE unless read finds a non-empty o:connecttype attribute; while it is NONE, toString
     * writes no o:connecttype.
     */
    private ConnectType connectionPointType = ConnectType.NONE;
    private String connectionPointConnectAngles;
    private boolean displayArrowhead;
    /**
     * Unlike the other flags this one defaults to true, so toString writes o:extrusionok only when
     * it has been turned off.
     */
    private boolean displayExtrusion = true;
    private boolean displayFill;
    private boolean displayShadow;
    private boolean displayStroke;
    private boolean displayTextPath;
    private boolean enableGradient;
    private boolean insetStrokeFromPath;   
    private String textBoxBoundingBox;

    public ShapePath()
    {

    }

    /**
     * The reader must be positioned on the path start element, because the attributes are read
     * from the current event; on return it rests on the matching end element.
     */
    public ShapePath(InternalXMLStreamReader reader) throws XMLStreamException
    {
        read(reader);
    }

    private void read(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Attributes in the office namespace are looked up by that namespace URI, while the
        // unprefixed ones pass a null namespace.
        connectionPointConnectAngles = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectangles");
        connectionPoint = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectlocs");
        id = reader.get().getAttributeValue(null, "id");
        limoStretchPoint = reader.get().getAttributeValue(null, "limo");
        textBoxBoundingBox = reader.get().getAttributeValue(null, "textboxrect");
        value = reader.get().getAttributeValue(null, "v");

        String arrowheadBooleanString = reader.get().getAttributeValue(null, "arrowok");
        String connectionPointString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connecttype");
        String displayExtrusionBooleanString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "extrusionok");
        String displayFillBooleanString = reader.get().getAttributeValue(null, "fillok");
        String enableGradientBooleanString = reader.get().getAttributeValue(null, "gradientshapeok");
        String insetStrokeFromPathBooleanString = reader.get().getAttributeValue(null, "insetpenok");
        String displayShadowBooleanString = reader.get().getAttributeValue(null, "shadowok");
        String displayStrokeBooleanString = reader.get().getAttributeValue(null, "strokeok");
        String displayTextPathBooleanString = reader.get().getAttributeValue(null, "textpathok");

        // A missing or empty attribute leaves the field at its declared default, so an absent
        // arrowok keeps false and an absent extrusionok keeps true.
        if (arrowheadBooleanString != null && arrowheadBooleanString.length() > 0)
        {
            displayArrowhead = VmlValueConverter.parseBoolean(arrowheadBooleanString);
        }

        if (connectionPointString != null && connectionPointString.length() > 0)
        {
            // The comparison is exact and case-sensitive: "custom" gives CUSTOM, "rect" gives FOUR
            // and "segments" gives EDIT_POINT, while any other text, "none" included, gives NONE.
            connectionPointType = connectionPointString != null && connectionPointString.equals("custom") ? ConnectType.CUSTOM : connectionPointString != null && connectionPointString.equals("rect") ? ConnectType.FOUR : connectionPointString != null && connectionPointString.equals("segments") ? ConnectType.EDIT_POINT : ConnectType.NONE;
        }

        if (displayExtrusionBooleanString != null && displayExtrusionBooleanString.length() > 0)
        {
            displayExtrusion = VmlValueConverter.parseBoolean(displayExtrusionBooleanString);
        }

        if (displayFillBooleanString != null && displayFillBooleanString.length() > 0)
        {
            displayFill = VmlValueConverter.parseBoolean(displayFillBooleanString);
        }

        if (enableGradientBooleanString != null && enableGradientBooleanString.length() > 0)
        {
            enableGradient = VmlValueConverter.parseBoolean(enableGradientBooleanString);
        }

        if (insetStrokeFromPathBooleanString != null && insetStrokeFromPathBooleanString.length() > 0)
        {
            insetStrokeFromPath = VmlValueConverter.parseBoolean(insetStrokeFromPathBooleanString);
        }

        if (displayShadowBooleanString != null && displayShadowBooleanString.length() > 0)
        {
            displayShadow = VmlValueConverter.parseBoolean(displayShadowBooleanString);
        }

        if (displayStrokeBooleanString != null && displayStrokeBooleanString.length() > 0)
        {
            displayStroke = VmlValueConverter.parseBoolean(displayStrokeBooleanString);
        }

        if (displayTextPathBooleanString != null && displayTextPathBooleanString.length() > 0)
        {
            displayTextPath = VmlValueConverter.parseBoolean(displayTextPathBooleanString);
        }

        // Steps through events until the reader is on an end element named "path" in the VML
        // namespace, discarding any child elements and text in between. For a self-closing tag the
        // reader starts on the start event, so one call to next reaches the end event.
        while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals("path") || !reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
        {
            reader.get().next();
        }
    }

    /**
     * A new empty list is built on each call, so a caller that adds to it does not change this
     * object.
     */
    @Override
    public List<IContentElement> getContentElements()
    {
        return new ArrayList<IContentElement>();
    }

    /**
     * Every field holds a String, a boolean or an enum constant, so copying each reference gives a
     * copy that shares no mutable state with the original.
     */
    @Override
    public ShapePath clone()
    {
        ShapePath copy = new ShapePath();

        copy.connectionPoint = this.connectionPoint;
        copy.connectionPointConnectAngles = this.connectionPointConnectAngles;
        copy.connectionPointType = this.connectionPointType;
        copy.displayArrowhead = this.displayArrowhead;
        copy.displayExtrusion = this.displayExtrusion;
        copy.displayFill = this.displayFill;
        copy.displayShadow = this.displayShadow;
        copy.displayStroke = this.displayStroke;
        copy.displayTextPath = this.displayTextPath;
        copy.enableGradient = this.enableGradient;
        copy.id = this.id;
        copy.insetStrokeFromPath = this.insetStrokeFromPath;
        copy.limoStretchPoint = this.limoStretchPoint;
        copy.textBoxBoundingBox = this.textBoxBoundingBox;
        copy.value = this.value;

        return copy;
    }

    /**
     * Attribute values taken from strings are passed through Util.encodeEscapeCharacters before
     * quoting. No namespace declarations are written, so the "v" and "o" prefixes must be declared
     * by whatever contains this output.
     */
    @Override
    public String toString()
    {
        String xml = "";

        if (id != null)
        {
            xml += (" id=\"" + Util.encodeEscapeCharacters(id) + "\"");
        }

        if (value != null)
        {
            xml += (" v=\"" + Util.encodeEscapeCharacters(value) + "\"");
        }

        if (limoStretchPoint != null)
        {
            xml += (" limo=\"" + Util.encodeEscapeCharacters(limoStretchPoint) + "\"");
        }

        if (textBoxBoundingBox != null)
        {
            xml += (" textboxrect=\"" + Util.encodeEscapeCharacters(textBoxBoundingBox) + "\"");
        }

        // Flags are written only when true, as "t", so a path read with fillok="f" writes no
        // fillok at all and reads back with the same false default.
        if (displayFill)
        {
            xml += (" fillok=\"t\"");
        }

        if (displayStroke)
        {
            xml += (" strokeok=\"t\"");
        }

        if (displayShadow)
        {
            xml += (" shadowok=\"t\"");
        }

        if (displayArrowhead)
        {
            xml += (" arrowok=\"t\"");
        }

        if (enableGradient)
        {
            xml += (" gradientshapeok=\"t\"");
        }

        if (displayTextPath)
        {
            xml += (" textpathok=\"t\"");
        }

        if (insetStrokeFromPath)
        {
            xml += (" insetpenok=\"t\"");
        }

        if (connectionPointType != ConnectType.NONE)
        {
            // Reverses the mapping used by read; for example FOUR is written as
            // o:connecttype="rect".
            xml += (" o:connecttype=\"" + (connectionPointType == ConnectType.CUSTOM ? "custom" : connectionPointType == ConnectType.FOUR ? "rect" : connectionPointType == ConnectType.EDIT_POINT ? "segments" : "none") + "\"");
        }

        if (connectionPoint != null)
        {
            xml += (" o:connectlocs=\"" + Util.encodeEscapeCharacters(connectionPoint) + "\"");
        }

        if (connectionPointConnectAngles != null)
        {
            xml += (" o:connectangles=\"" + Util.encodeEscapeCharacters(connectionPointConnectAngles) + "\"");
        }

        // Written only as "f", since true is the default and needs no attribute.
        if (!displayExtrusion)
        {
            xml += (" o:extrusionok=\"f\"");
        }

        // For example, an object with id "p1" and only displayFill set gives <v:path id="p1"
        // fillok="t"/>, with attributes always in the order built above.
        return "<v:path" + xml + "/>";
    }

    public boolean isDisplayArrowhead()
    {
        return displayArrowhead;
    }

    public void setDisplayArrowhead(boolean displayArrowhead)
    {
        this.displayArrowhead = displayArrowhead;
    }

    public String getConnectionPointConnectAngles()
    {
        return connectionPointConnectAngles;
    }

    /**
     * Strings set through these setters are written by toString only when non-null; setting null
     * removes the attribute from the output.
     */
    public void setConnectionPointConnectAngles(String connectionPointConnectAngles)
    {
        this.connectionPointConnectAngles = connectionPointConnectAngles;
    }

    public String getConnectionPoint()
    {
        return connectionPoint;
    }

    public void setConnectionPoint(String connectionPoint)
    {
        this.connectionPoint = connectionPoint;
    }

    public ConnectType getConnectionPointType()
    {
        return connectionPointType;
    }

    /**
     * Setting NONE suppresses o:connecttype in toString, while null passes the NONE check and
     * falls through the ternary to o:connecttype="none".
     */
    public void setConnectionPointType(ConnectType connectionPointType)
    {
        this.connectionPointType = connectionPointType;
    }

    public boolean isDisplayExtrusion()
    {
        return displayExtrusion;
    }

    /**
     * Passing false makes toString add o:extrusionok="f"; passing true leaves the attribute out.
     */
    public void setDisplayExtrusion(boolean displayExtrusion)
    {
        this.displayExtrusion = displayExtrusion;
    }

    public boolean isDisplayFill()
    {
        return displayFill;
    }

    public void setDisplayFill(boolean displayFill)
    {
        this.displayFill = displayFill;
    }

    public boolean hasEnableGradient()
    {
        return enableGradient;
    }

    public void setEnableGradient(boolean enableGradient)
    {
        this.enableGradient = enableGradient;
    }

    public String getID()
    {
        return id;
    }

    public void setID(String id)
    {
        this.id = id;
    }

    public boolean isInsetStrokeFromPath()
    {
        return insetStrokeFromPath;
    }

    public void setInsetStrokeFromPath(boolean insetStrokeFromPath)
    {
        this.insetStrokeFromPath = insetStrokeFromPath;
    }

    public String getLimoStretchPoint()
    {
        return limoStretchPoint;
    }

    public void setLimoStretchPoint(String limoStretchPoint)
    {
        this.limoStretchPoint = limoStretchPoint;
    }

    public boolean isDisplayShadow()
    {
        return displayShadow;
    }

    public void setDisplayShadow(boolean displayShadow)
    {
        this.displayShadow = displayShadow;
    }

    public boolean isDisplayStroke()
    {
        return displayStroke;
    }

    public void setDisplayStroke(boolean displayStroke)
    {
        this.displayStroke = displayStroke;
    }

    public String getTextBoxBoundingBox()
    {
        return textBoxBoundingBox;
    }

    public void setTextBoxBoundingBox(String textBoxBoundingBox)
    {
        this.textBoxBoundingBox = textBoxBoundingBox;
    }

    public boolean isDisplayTextPath()
    {
        return displayTextPath;
    }

    public void setDisplayTextPath(boolean displayTextPath)
    {
        this.displayTextPath = displayTextPath;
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
