/*
 * Holds the begin, separator and end characters, grow setting, shape and control properties of a
 * delimiter, read from the children of an m:dPr element and written back as dPr XML text. Each
 * character has a companion empty flag, so an explicit empty val survives a round trip apart from
 * an absent tag. Delimiter calls isEmpty on the output of toString to drop a dPr that has nothing
 * in it.
 */
package com.syterel.office.word.math;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Delimiter settings from dPr. A character value of 0 means unset and is not written out, unless
 * an explicitly empty value was read.
 */
public class DelimiterProperties 
{
	/**
	 * Zero is the unset marker; since char is unsigned, the > 0 tests in toString mean any nonzero
	 * character.
	 */
	private char beginningCharacter;
	private char endingCharacter;	
	private char separatorCharacter;
	/**
	 * True only after an empty val was read; the setters clear it.
	 */
	private boolean beginningCharacterEmpty;
	private boolean endingCharacterEmpty;
	private boolean separatorCharacterEmpty;
	/**
	 * FALSE means no grow tag and is never written; TRUE and OFF are the two explicit states read
	 * from a grow tag.
	 */
	private ExtendedBoolean grow = ExtendedBoolean.FALSE;
	private DelimiterShape shape = DelimiterShape.NONE;
	private ControlProperties controlProperties = new ControlProperties();
	
	public DelimiterProperties()
    {

    }
	
	/**
	 * Package-private; expects the reader on the dPr start tag or inside it and leaves it on the
	 * dPr end tag.
	 */
	DelimiterProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
	    while (true)
			{
			    if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("begChr") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
				{
			    	// A missing val leaves both fields untouched; an empty val stores 0 with the
			    	// empty flag set.
			    	String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

					if (val != null && val.length() > 0)
					{	    	
			            // Only the first UTF-16 unit is kept, so val="[(" stores '['.
			            beginningCharacter = val.charAt(0);
			            beginningCharacterEmpty = false;
					}
					else if (val != null)
					{
						beginningCharacter = 0;
						beginningCharacterEmpty = true;
					}
				}
	    		else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("endChr") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
				{   	
	    			String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val"); 
	    			
	    			if (val != null && val.length() > 0)
					{	    	
	    				endingCharacter = val.charAt(0);
	    				endingCharacterEmpty = false;
					}
					else if (val != null)
					{
						endingCharacter = 0;
						endingCharacterEmpty = true;
					}			
				}
	    		else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("sepChr") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
				{
	    			String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val"); 

					if (val != null && val.length() > 0)
					{	    	
			            separatorCharacter = val.charAt(0);
			            separatorCharacterEmpty = false;
					}
					else if (val != null)
					{
						separatorCharacter = 0;
						separatorCharacterEmpty = true;
					}
				}	    		
	    		else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("shp") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
				{
	    			String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

					if (val != null && val.length() > 0)
					{	    	
		    			// An empty or missing val keeps the current shape, which stays NONE unless
		    			// set earlier.
		    			shape = WordEnumUtil.parseDelimiterShape(val);
					}			
				}
	    		else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("grow") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
				{
	    			String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val"); 

					// a grow element without a value counts as on
					if (val != null && !EnumUtil.parseOnOff(val))
					{	    	
			            // When parseOnOff reports the value as off, grow becomes OFF, which
			            // toString writes back with m:val="0".
			            grow = ExtendedBoolean.OFF;
					}
					else
					{
						grow = ExtendedBoolean.TRUE;
					}
				}
	    		else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("ctrlPr") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
				{
	    			// The nested ctrlPr is read by ControlProperties on the same reader; a later
	    			// one replaces an earlier one.
	    			controlProperties = new ControlProperties(reader);	    	
				}
   		
			    // Tested after the branches on the same event, so the closing dPr tag ends the
			    // loop without being advanced past.
			    if (reader.get().isEndElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("dPr") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
				{
			    	break;
				}
			    
			    reader.get().next();
			}
	}
	
	/**
	 * controlProperties is cloned rather than shared; every other field, including the empty
	 * flags, is copied by assignment.
	 */
	public DelimiterProperties clone()
	{
		DelimiterProperties clone = new DelimiterProperties();
		
		clone.beginningCharacter = this.beginningCharacter;
		clone.controlProperties = this.controlProperties.clone();
		clone.endingCharacter = this.endingCharacter;
		clone.grow = this.grow;
		clone.separatorCharacter = this.separatorCharacter;
		clone.shape = this.shape;
		clone.beginningCharacterEmpty = this.beginningCharacterEmpty;
		clone.endingCharacterEmpty = this.endingCharacterEmpty;
		clone.separatorCharacterEmpty = this.separatorCharacterEmpty;
	    
	    return clone;
	}
	
	/**
	 * Writes children in the fixed order begChr, sepChr, endChr, grow, shp, ctrlPr, each only when
	 * set.
	 */
	public String toString() 
	{
		String xml = "<m:dPr>";
 
        if (beginningCharacter > 0)
        {
   			xml = "<m:dPr>";
   		
   			// The character passes through Util.encodeEscapeCharacters before it goes into the
   			// attribute.
   			xml = xml + "<m:begChr m:val=\"" + Util.encodeEscapeCharacters(String.valueOf(beginningCharacter)) + "\"/>";
        }
        else if (beginningCharacterEmpty)
        {
   			// Reached with the character at 0 and the flag set, as after reading val="", so the
   			// explicit empty val is written back instead of the tag being left out.
   			xml = xml + "<m:begChr m:val=\"\"/>";
        }

        if (separatorCharacter > 0)
        {
   			xml = xml + "<m:sepChr m:val=\"" + Util.encodeEscapeCharacters(String.valueOf(separatorCharacter)) + "\"/>";
        }
        else if (separatorCharacterEmpty)
        {
   			xml = xml + "<m:sepChr m:val=\"\"/>";
        }

        if (endingCharacter > 0)
        {
   			xml = xml + "<m:endChr m:val=\"" + Util.encodeEscapeCharacters(String.valueOf(endingCharacter)) + "\"/>";
        }
        else if (endingCharacterEmpty)
        {
   			xml = xml + "<m:endChr m:val=\"\"/>";
        }

        // FALSE writes nothing, TRUE writes a bare grow tag that parse reads back as TRUE, and OFF
        // writes val 0.
        if (grow != ExtendedBoolean.FALSE)
        {
   			if (grow == ExtendedBoolean.TRUE)
   			{
   	   			xml = xml + "<m:grow/>";
   			}
   			else
   			{
   	   			xml = xml + "<m:grow m:val=\"0\"/>";
   			}
        }

        if (shape != DelimiterShape.NONE)
        {
        	// The DelimiterShape overload converts the shape back to attribute text.
        	xml = xml + "<m:shp m:val=\"" + WordEnumUtil.parseDelimiterShape(shape) + "\"/>";
        }
        
		String ctrlPr = controlProperties.toString();

		if (!ControlProperties.isEmpty(ctrlPr)) 
		{
			xml += ctrlPr;
		}
  
		xml += "</m:dPr>"; 
		return xml;
	}
	
	// true when the serialized properties hold no child elements
	static boolean isEmpty(String xml)
	{
		// Matches only the exact text toString produces with no children, so the tag text here and
		// in toString must change together.
		return xml.equals("<m:dPr></m:dPr>");
	}
	
	public char getBeginningCharacter() 
	{
		return beginningCharacter;
	}

	/**
	 * Also clears the empty flag, so setting 0 leaves begChr out of toString entirely, while any
	 * nonzero character is written.
	 */
	public void setBeginningCharacter(char beginningCharacter) 
	{
		this.beginningCharacter = beginningCharacter;
		this.beginningCharacterEmpty = false;
	}

	public char getSeparatorCharacter() 
	{
		return separatorCharacter;
	}

	public void setSeparatorCharacter(char separatorCharacter) 
	{
		this.separatorCharacter = separatorCharacter;
		this.separatorCharacterEmpty = false;
	}

	public char getEndingCharacter() 
	{
		return endingCharacter;
	}

	public void setEndingCharacter(char endingCharacter) 
	{
		this.endingCharacter = endingCharacter;
		this.endingCharacterEmpty = false;
	}

	public DelimiterShape getShape() 
	{
		return shape;
	}

	public void setShape(DelimiterShape shape) 
	{
		this.shape = shape;
	}

	public ExtendedBoolean getGrow() 
	{
		return grow;
	}

	public void setGrow(ExtendedBoolean grow) 
	{
		this.grow = grow;
	}

	/**
	 * Returns the held object itself, not a copy.
	 */
	public ControlProperties getControlProperties() 
	{
		return controlProperties;
	}
}
