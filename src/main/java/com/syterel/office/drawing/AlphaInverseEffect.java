/*
 * Reads and writes a DrawingML alphaInv element that holds at most one color child. The
 * package-private reader constructor expects the stream on the alphaInv start tag. It walks events
 * until the matching end tag, and turns any of six color start tags into the matching ColorChoice
 * subtype, which parses from that position. toString turns the object back into markup, clone
 * builds a separate copy, and the no-argument constructor with the accessors lets code build one
 * without a stream.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class AlphaInverseEffect
{
    /**
     * The single color child. It is null when the element had none, and toString then writes an
     * empty open and close pair.
     */
    private ColorChoice colorChoice;

    public AlphaInverseEffect()
    {

    }

    AlphaInverseEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseElement(reader);
    }
    
    private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Each pass inspects the current event and then advances one event. A child constructor
        // takes over the reader while it is on its start tag, and the loop resumes from wherever
        // that constructor stops.
        while(true)
        {
            // Both the local name and the namespace must match, so an hslClr from another
            // namespace is ignored, and the null checks guard the equals calls. If several color
            // children appear, each one overwrites the field and the last one wins.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new HslColor(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new PresetColor(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new SchemeColor(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new RgbColor(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new RgbHexColor(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new SystemColor(reader);
            }

            // This end check is a separate if rather than part of the chain, so it also runs on
            // the event a child constructor left the reader on.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaInv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public AlphaInverseEffect clone()
    {
        AlphaInverseEffect copy = new AlphaInverseEffect();

        // A missing color stays null in the copy instead of failing on clone.
        if(colorChoice != null)
        {
            copy.colorChoice = colorChoice.clone();
        }
        
        return copy;
    }

    public String toString()
    {
        // Output uses the a prefix with no namespace declaration, so the enclosing markup must
        // bind it. For example, with an srgbClr child the result is the opening tag, then that
        // color's own toString, then the closing tag.
        String value = "<a:alphaInv>";

        if(colorChoice != null)
        {
            value = value + colorChoice.toString();
        }

        value = value + "</a:alphaInv>";
        return value;
    }

    public ColorChoice getColorChoice()
    {
        return colorChoice;
    }

    public void setColorChoice(ColorChoice colorChoice)
    {
        this.colorChoice = colorChoice;
    }
}
