/*
 * Reads and writes an alphaMod element that wraps an optional cont child. The reader constructor
 * starts on the alphaMod start tag and hands the reader to EffectContainer when it meets a
 * DrawingML cont start tag. It stops at the first DrawingML alphaMod end tag, and toString and
 * clone both rebuild the same single-child shape.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class AlphaModulateEffect
{
    private EffectContainer effectContainer;

    public AlphaModulateEffect()
    {

    }

    AlphaModulateEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseElement(reader);
    }
    
    private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while(true)
        {
            // Only a DrawingML cont start tag is acted on; every other event is stepped over by
            // the next() call below.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                effectContainer = new EffectContainer(reader);
            }

            // The loop ends on the first alphaMod end tag it sees, and this is also tested on the
            // event where EffectContainer returned.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }        
    }

    public AlphaModulateEffect clone()
    {
        AlphaModulateEffect copy = new AlphaModulateEffect();

        // A null container stays null in the copy; otherwise the container's own clone is used.
        if(effectContainer != null)
        {
            copy.effectContainer = effectContainer.clone();
        }
        
        return copy;
    }

    public String toString()
    {
        String value = "<a:alphaMod>";

        if(effectContainer != null)
        {
            value = value + effectContainer.toString();
        }

        value = value + "</a:alphaMod>";
        return value;
    }

    public EffectContainer getEffectContainer()
    {
        return effectContainer;
    }

    public void setEffectContainer(EffectContainer effectContainer)
    {
        this.effectContainer = effectContainer;
    }
}
