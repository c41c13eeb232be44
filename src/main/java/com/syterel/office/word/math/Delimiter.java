/*
 * Reads an m:d element from a stream reader into its delimiter properties and an ordered set of
 * bases, and writes it back as m:d XML text. Every character, shape and grow accessor forwards to
 * the held DelimiterProperties, so the delimiter itself stores only the bases.
 */
package com.syterel.office.word.math;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * One m:d delimiter: its properties plus a base per e element (the first one exposed as the base),
 * e.g. the two arguments of (a,b).
 */
public class Delimiter implements IMathMathElement
{
	/**
	 * Null until the first e tag is read; toString and clone skip it while null.
	 */
	private Base base;
	private List<Base> additionalBases = new ArrayList<Base>();
	/**
	 * Starts as default properties so accessors and toString work on a Delimiter built without
	 * parsing; a dPr tag replaces the whole object.
	 */
	private DelimiterProperties properties = new DelimiterProperties();
	
	public Delimiter()
    {

    }
	
	public Delimiter(InternalXMLStreamReader reader) throws XMLStreamException
    {
	    parse(reader);
    }
	
	/**
	 * Loops until the closing d tag in the math namespace and leaves the reader on it. Each e or
	 * dPr start tag is handed to Base or DelimiterProperties on the same reader.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    while (true)
        {
            if (reader.get().isStartElement() && 
                reader.get().getLocalName() != null && 
                reader.get().getNamespaceURI() != null && 
                reader.get().getLocalName().equals("e") && 
                reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
            {
                // With three e tags, the first becomes base and the other two fill additionalBases
                // in order.
                if (base == null)
                {
                    base = new Base(reader);
                }
                else
                {
                    additionalBases.add(new Base(reader));
                }
            }
            else if (reader.get().isStartElement() && 
                     reader.get().getLocalName() != null && 
                     reader.get().getNamespaceURI() != null && 
                     reader.get().getLocalName().equals("dPr") && 
                     reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
            {
            	properties = new DelimiterProperties(reader);
            }

            if (reader.get().isEndElement() && 
                reader.get().getLocalName() != null && 
                reader.get().getNamespaceURI() != null && 
                reader.get().getLocalName().equals("d") && 
                reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
            {
                break;
            }
            reader.get().next();
        }
	}
	
	/**
	 * Returns a fresh empty list on every call; the bases are not included.
	 */
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public Delimiter clone()
	{
		Delimiter clone = new Delimiter();
		
		if (base != null)
		{
			clone.base = this.base.clone();
		}

		for (Base additionalBase : additionalBases)
		{
			clone.additionalBases.add(additionalBase.clone());
		}
		// properties is cloned rather than shared, so setters on the copy act on its own
		// properties object.
		clone.properties = this.properties.clone();
		
	    return clone;
	}

	public String toString()
	{
		// Output order is dPr, then base, then the additional bases, whatever order the input had;
		// dPr is left out when it has no child elements.
		String xml = "<m:d>";
		
		String dPr = properties.toString();

		if (!DelimiterProperties.isEmpty(dPr)) 
		{
			xml += dPr;
		}
		
		if (base != null)
		{
			xml += base.toString();
		}

		for (Base additionalBase : additionalBases)
		{
			xml += additionalBase.toString();
		}
	    
		xml += "</m:d>";  
		return xml;
	}
	
	public char getBeginningCharacter() 
	{
		return properties.getBeginningCharacter();
	}

	public void setBeginningCharacter(char beginningCharacter) 
	{
		properties.setBeginningCharacter(beginningCharacter);
	}

	public char getSeparatorCharacter() 
	{
		return properties.getSeparatorCharacter();
	}

	public void setSeparatorCharacter(char separatorCharacter) 
	{
		properties.setSeparatorCharacter(separatorCharacter);
	}

	public char getEndingCharacter() 
	{
		return properties.getEndingCharacter();
	}

	public void setEndingCharacter(char endingCharacter) 
	{
		properties.setEndingCharacter(endingCharacter);
	}

	public DelimiterShape getShape() 
	{
		return properties.getShape();
	}

	public void setShape(DelimiterShape shape) 
	{
		properties.setShape(shape);
	}

	public ExtendedBoolean getGrow() 
	{
		return properties.getGrow();
	}

	public void setGrow(ExtendedBoolean grow) 
	{
		properties.setGrow(grow);
	}

	/**
	 * Returns the object the properties hold, so changes made through it show in later toString
	 * output.
	 */
	public ControlProperties getControlProperties() {
		return properties.getControlProperties();
	}
}
