/*
 * A Color subclass for the bgClr element, storing its one color child in the colorChoice field
 * inherited from Color. The reader constructor is entered on the bgClr start tag and matches six
 * DrawingML color start tags to the ColorChoice subtype of the same kind. Each such type parses
 * from the current position, and the loop ends on the bgClr end tag. toString wraps the child's
 * own markup in bgClr tags, and clone copies the child through the child's clone.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class BackgroundColor extends Color
{
    public BackgroundColor()
    {

    }

    /**
     * No attributes are read; everything the element holds comes from its child.
     */
    BackgroundColor(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while(true)
        {
            // Each branch needs a start tag whose local name and namespace both match, and the
            // null checks protect the equals calls. A second color child overwrites the first, so
            // the last one read is kept.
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

            // Tested after the dispatch chain on every event, including the one a child
            // constructor stopped on. It ends the loop without advancing past the bgClr end tag.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bgClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public BackgroundColor clone()
    {
        BackgroundColor copy = new BackgroundColor();

        // A null color stays null in the copy.
        if(colorChoice != null)
        {
            copy.colorChoice = colorChoice.clone();
        }

        return copy;
    }

    public String toString()
    {
        // An empty instance gives an open and close bgClr pair with nothing between them; the a
        // prefix is written without a namespace declaration.
        String value = "<a:bgClr>";

        if(colorChoice != null)
        {
            value = value + colorChoice.toString();
        }

        value = value + "</a:bgClr>";
        return value;
    }
}
