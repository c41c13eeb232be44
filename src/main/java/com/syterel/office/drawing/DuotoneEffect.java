/*
 * Reads a DrawingML duotone element from a streaming XML reader into two color slots, makes deep
 * copies of them and writes them back out as markup. The reader constructor walks events until the
 * closing duotone tag. Each recognised color start tag becomes a matching color object: the first
 * fills colorChoice1 and every later one goes into colorChoice2. clone and toString both skip any
 * slot that is null, so the getters, setters and parser share these two fields as the only state.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The duotone effect shall define a two color effect which shall replace the input color data. The duotone effect maps
 * a grayscale input color to a color between specified colors depending on where in the luminance range the original
 * color falls. 
 *
 */
public class DuotoneEffect
{
    /**
     * First color of the pair. It is set by the first color child the parser meets and is null
     * until a color is parsed or set.
     */
    private ColorChoice colorChoice1;
    /**
     * Second color of the pair. It receives every color after the first, so with three color
     * children the last one read is kept here.
     */
    private ColorChoice colorChoice2;
    
    /**
     * Creates a new duotone effect
     */
    public DuotoneEffect()
    {

    }
    
    /**
     * Package-private. The reader is expected to sit at or inside a duotone element, because
     * parsing runs until a duotone end tag in the DrawingML main namespace.
     */
    DuotoneEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
        readColorChoices(reader);
    }
    
    /**
     * Each pass tests the current event against the six color element names, then tests for the
     * duotone end tag, then advances one event.
     */
    private void readColorChoices(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while(true)
        {
            // The name and namespace are checked for null before equals is called, so events
            // without a name, such as text, fall through without an exception.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
               reader.get().getLocalName().equals("hslClr") && 
               reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Slot choice depends only on whether colorChoice1 is still empty. For hslClr
                // followed by srgbClr, the HslColor goes to slot 1 and the RgbHexColor to slot 2.
                if(colorChoice1 == null)
                {
                    colorChoice1 = new HslColor(reader);
                }
                else
                {
                    colorChoice2 = new HslColor(reader);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("prstClr") && 
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                if(colorChoice1 == null)
                {
                    colorChoice1 = new PresetColor(reader);
                }
                else
                {
                    colorChoice2 = new PresetColor(reader);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("schemeClr") && 
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                if(colorChoice1 == null)
                {
                    colorChoice1 = new SchemeColor(reader);
                }
                else
                {
                    colorChoice2 = new SchemeColor(reader);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("scrgbClr") && 
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                if(colorChoice1 == null)
                {
                    colorChoice1 = new RgbColor(reader);
                }
                else
                {
                    colorChoice2 = new RgbColor(reader);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("srgbClr") && 
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                if(colorChoice1 == null)
                {
                    colorChoice1 = new RgbHexColor(reader);
                }
                else
                {
                    colorChoice2 = new RgbHexColor(reader);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("sysClr") && 
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                if(colorChoice1 == null)
                {
                    colorChoice1 = new SystemColor(reader);
                }
                else
                {
                    colorChoice2 = new SystemColor(reader);
                }
            }
            
            // This check runs after the color branches, so the event the reader is on when a color
            // constructor returns is also tested before next() moves past it.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
               reader.get().getLocalName().equals("duotone") && 
               reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // Without this advance the loop would test the same event forever.
            reader.get().next();
        }
    }
    
    /**
     * Creates and returns a deep copy of the current object.
     *
     * @return deep copy of the current object
     */
    public DuotoneEffect clone()
    {
        // Starts from the empty constructor, so a null slot in the source stays null in the copy.
        // Each non-null color is cloned rather than shared.
        DuotoneEffect copy = new DuotoneEffect();
        
        if(colorChoice1 != null)
        {
            copy.colorChoice1 = colorChoice1.clone();
        }
        
        if(colorChoice2 != null)
        {
            copy.colorChoice2 = colorChoice2.clone();
        }
        
        return copy;
    }
    
    /**
     * Returns the string representation of the current object
     */
    public String toString()
    {
        // Set to the bare opening tag so the result is still well-formed when both slots are null,
        // giving "<a:duotone></a:duotone>".
        String str = "<a:duotone>";
        
        if(colorChoice1 != null)
        {
            // Rebuilding from the opening tag here has the same effect as appending. With both
            // slots set, the output is the opening tag, then the first color's markup, then the
            // second's.
            str = "<a:duotone>" + colorChoice1.toString();
        }

        if(colorChoice2 != null)
        {
            // If only colorChoice2 is set, it is written alone right after the opening tag.
            str += colorChoice2.toString();
        }
        
        str += "</a:duotone>";
        
        return str;
    }
    
    /**
     * @return the colorChoice1
     */
    public ColorChoice getColorChoice1()
    {
        return colorChoice1;
    }

    /**
     * @param colorChoice1 the colorChoice1 to set
     */
    public void setColorChoice1(ColorChoice colorChoice1)
    {
        // Stores the given reference without copying it, so later changes to that object show up
        // in this effect. Passing null removes the color from the clone and toString output.
        this.colorChoice1 = colorChoice1;
    }

    /**
     * @return the colorChoice2
     */
    public ColorChoice getColorChoice2()
    {
        return colorChoice2;
    }

    /**
     * @param colorChoice2 the colorChoice2 to set
     */
    public void setColorChoice2(ColorChoice colorChoice2)
    {
        // Same as setColorChoice1: the reference is kept as given, and null drops the second color
        // from the output.
        this.colorChoice2 = colorChoice2;
    }

}
