/*
 * Reads and writes a backdrop element built from three optional children: an anchor point, a
 * normal vector and an up vector. The public reader constructor expects the stream on the backdrop
 * start tag and passes each DrawingML child start tag to the matching type's constructor, which
 * parses that child's subtree. An extLst subtree is consumed without being stored, and parsing
 * ends at the backdrop end tag. toString writes the children in anchor, norm, up order whatever
 * order they arrived in, and clone copies each present child through its own clone.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Backdrop
{
    /**
     * Each child is null when absent and is then left out of the output; a repeated child replaces
     * the earlier one.
     */
    private AnchorPoint anchorPoint;
    private NormalVector normalVector;
    private UpVector upVector;

    public Backdrop()
    {

    }

    public Backdrop(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseElements(reader);
    }

    /**
     * Each pass checks the current event against the child names, then tests for the backdrop end
     * tag, then advances one event.
     */
    private void parseElements(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while(true)
        {
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("anchor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                anchorPoint = new AnchorPoint(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("norm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                normalVector = new NormalVector(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("up") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                upVector = new UpVector(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // extension
                while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
                {
                    // Steps through every event inside extLst, nested elements included, and stops
                    // on the extLst end tag. Nothing from it is kept, so extensions do not
                    // reappear in toString output.
                    reader.get().next();
                }
            }

            // This test is kept apart from the dispatch chain so that it also runs after a child
            // parse or an extLst skip. Those leave the reader on their own end tag, which fails
            // this test and is stepped over by next().
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("backdrop") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public Backdrop clone()
    {
        Backdrop copy = new Backdrop();
        
        if(anchorPoint != null)
        {
            copy.anchorPoint = anchorPoint.clone();
        }

        if(normalVector != null)
        {
            copy.normalVector = normalVector.clone();
        }

        if(upVector != null)
        {
            copy.upVector = upVector.clone();
        }

        return copy;
    }

    public String toString()
    {
        // For example, with only an up vector set, the output is the backdrop open tag, that
        // vector's markup, then the close tag.
        String value = "<a:backdrop>";

        if(anchorPoint != null)
        {
            value = value + anchorPoint.toString();
        }

        if(normalVector != null)
        {
            value = value + normalVector.toString();
        }

        if(upVector != null)
        {
            value = value + upVector.toString();
        }

        value = value + "</a:backdrop>";
        return value;
    }

    public AnchorPoint getAnchorPoint()
    {
        return anchorPoint;
    }

    public void setAnchorPoint(AnchorPoint anchorPoint)
    {
        this.anchorPoint = anchorPoint;
    }

    public NormalVector getNormalVector()
    {
        return normalVector;
    }

    public void setNormalVector(NormalVector normalVector)
    {
        this.normalVector = normalVector;
    }

    public UpVector getUpVector()
    {
        return upVector;
    }

    public void setUpVector(UpVector upVector)
    {
        this.upVector = upVector;
    }
}
