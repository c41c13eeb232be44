/*
 * Represents the vertical placement of an anchored drawing: the frame it is measured from, plus a
 * named alignment, an absolute offset, or both. The reader constructor fills these from a
 * positionV element, and toString writes them back. NONE for either enum and null for the offset
 * mean absent, and absent parts are left out of the output. clone copies the enums directly and
 * clones the offset.
 */
package com.syterel.office.word.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class VerticalPositioning
{
    /**
     * Defaults of NONE let toString tell an unset value from a real one without null checks.
     */
    private VerticalRelativePositioning relativePositioning = VerticalRelativePositioning.NONE;
    private RelativeVerticalAlignment alignment = RelativeVerticalAlignment.NONE;
    /**
     * Null unless set or read from posOffset. Written with toEnglishMetricUnit.
     */
    private Unit absolutePositionOffset;

    public VerticalPositioning()
    {

    }

    /**
     * The long is taken as English Metric Units; alignment stays NONE.
     */
    public VerticalPositioning(VerticalRelativePositioning relativePositioning, long absolutePositionOffset) 
    {
        this.relativePositioning = relativePositioning;
        this.absolutePositionOffset = new Unit(absolutePositionOffset, UnitType.ENGLISH_METRIC_UNIT);
    }

    public VerticalPositioning(RelativeVerticalAlignment alignment) 
    {
        this.alignment = alignment;
    }

    public VerticalPositioning(VerticalRelativePositioning relativePositioning) 
    {
        this.relativePositioning = relativePositioning;
    }

    public VerticalPositioning(VerticalRelativePositioning relativePositioning, Unit absolutePositionOffset) 
    {
        this.relativePositioning = relativePositioning;
        // Keeps the given Unit instead of copying it.
        this.absolutePositionOffset = absolutePositionOffset;
    }

    /**
     * Package-private. Expects the reader on the positionV start element, because relativeFrom is
     * read before the first advance.
     */
    VerticalPositioning(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseXml(reader);
    }

    private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String relativeFromAsString = reader.get().getAttributeValue(null, "relativeFrom");

        // An empty or missing relativeFrom leaves the value at NONE.
        if (relativeFromAsString != null && relativeFromAsString.length() > 0)
        {
            relativePositioning = WordEnumUtil.parseVerticalRelativePositioning(relativeFromAsString);
        }

        // Walks the children up to the closing positionV tag. Both align and posOffset are
        // accepted and both are kept if present; a repeated child of the same name overwrites the
        // earlier one.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("align") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
            {
                // The element's text is converted by WordEnumUtil. Empty text leaves alignment at
                // NONE.
                String alignmentAsString = reader.get().getElementText();

                if (alignmentAsString != null && alignmentAsString.length() > 0)
                {
                    alignment = WordEnumUtil.parseRelativeVerticalAlignment(alignmentAsString);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("posOffset") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
            {
                // The offset text is parsed into a Unit. Empty text leaves the offset unchanged.
                String absolutePositionOffsetAsString = reader.get().getElementText();

                if (absolutePositionOffsetAsString != null && absolutePositionOffsetAsString.length() > 0)
                {
                    absolutePositionOffset = new Unit(absolutePositionOffsetAsString);
                }
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("positionV") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public VerticalPositioning clone()
    {
        VerticalPositioning copy = new VerticalPositioning();

        if (absolutePositionOffset != null)
        {
            copy.absolutePositionOffset = absolutePositionOffset.clone();
        }

        // The enum values are constants, so the copy can share them.
        copy.alignment = alignment;
        copy.relativePositioning = relativePositioning;

        return copy;
    }

    @Override
    public String toString()
    {
        // The attribute comes first, then the children: relativeFrom only when not NONE, then
        // align before posOffset. For example, relativeFrom NONE, alignment NONE and a null offset
        // give an empty <wp:positionV></wp:positionV>.
        String outerXml = "";

        if (relativePositioning != VerticalRelativePositioning.NONE)
        {
            // This WordEnumUtil overload takes the enum and gives back the attribute text, the
            // reverse of the overload used in parseXml.
            outerXml += " relativeFrom=\"" + WordEnumUtil.parseVerticalRelativePositioning(relativePositioning) + "\"";
        }

        outerXml = "<wp:positionV" + outerXml + ">";

        if (alignment != RelativeVerticalAlignment.NONE)
        {
            outerXml += "<wp:align>" + WordEnumUtil.parseRelativeVerticalAlignment(alignment) + "</wp:align>";
        }

        if (absolutePositionOffset != null)
        {
            outerXml += "<wp:posOffset>" + absolutePositionOffset.toEnglishMetricUnit() + "</wp:posOffset>";
        }

        outerXml += "</wp:positionV>";

        return outerXml;
    }

    public VerticalRelativePositioning getRelativePositioning()
    {
        return relativePositioning;
    }

    public void setRelativePositioning(VerticalRelativePositioning relativePositioning)
    {
        this.relativePositioning = relativePositioning;
    }

    public RelativeVerticalAlignment getAlignment()
    {
        return alignment;
    }

    public void setAlignment(RelativeVerticalAlignment alignment)
    {
        this.alignment = alignment;
    }

    public Unit getAbsolutePositionOffset()
    {
        return absolutePositionOffset;
    }

    public void setAbsolutePositionOffset(Unit absolutePositionOffset)
    {
        this.absolutePositionOffset = absolutePositionOffset;
    }

}
