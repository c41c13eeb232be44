/*
 * Holds the major font, the minor font and the name of a DrawingML fontScheme element, and
 * converts between that XML and objects. The reader constructor takes the name attribute from the
 * fontScheme start element and then fills each font from its child element. toString writes
 * majorFont then minorFont, and clone copies the fonts through their own clone and shares the name
 * string.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

// CT_FontScheme
public class FontScheme {
	private MajorFont majorFont;
	private MinorFont minorFont;
	private String name;
	
	public FontScheme() {
		
	}
	
	/**
	 * The current event must be the fontScheme start element, since the name attribute is read
	 * from it before any advance.
	 */
	FontScheme(InternalXMLStreamReader reader) throws XMLStreamException {
		readFontScheme(reader);
	}

	public FontScheme clone() {
		FontScheme scheme = new FontScheme();
		
		if (majorFont != null) {
			scheme.majorFont = majorFont.clone();
		}
		
		if (minorFont != null) {
			scheme.minorFont = minorFont.clone();
		}
		
		scheme.name = name;
		return scheme;
	}	
	
	/**
	 * Matches majorFont and minorFont by local name and the DrawingML main namespace and skips
	 * extLst up to its end element. It stops on the fontScheme end element and leaves it current.
	 * A repeated font element replaces the earlier one.
	 */
	private void readFontScheme(InternalXMLStreamReader reader) throws XMLStreamException {
		name = reader.get().getAttributeValue(null, "name");
		
        while (true) 
        {
        	if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorFont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                majorFont = new MajorFont(reader);
            }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorFont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
    	    {
        		minorFont = new MinorFont(reader);
    	    }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		// Steps up to the extLst end element, so the extension content is dropped.
        		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
                {
        			reader.get().next();
                }
	        }
            
            // Also reached after the extLst skip; the extLst end element fails this test and is
            // stepped past below.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fontScheme") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
                
            }
            
            reader.get().next();
        }
	}

    public String toString()
    {
    	// Example: a name of Serif gives <a:fontScheme name="Serif">. Characters handled by the
    	// escape helper are encoded, and a null name leaves the attribute out.
    	String outputString = "<a:fontScheme" + (name != null ? " name=\"" + Util.encodeEscapeCharacters(name) + "\"" : "") + ">";
        
    	if (majorFont != null)
    	{
    		outputString += majorFont.toString();
    	}
        
        if (minorFont != null)
        {
        	outputString += minorFont.toString();
        }
        
        outputString += "</a:fontScheme>";
        return outputString;
    }
    
    public MajorFont getMajorFont()
    {
    	return majorFont;
    }
    
    public void setMajorFont(MajorFont majorFont)
    {
    	this.majorFont = majorFont;
    }
    
    public MinorFont getMinorFont()
    {
    	return minorFont;
    }
    
    public void setMinorFont(MinorFont minorFont)
    {
    	this.minorFont = minorFont;
    }
    
    public String getName()
    {
    	return name;
    }
    
    /**
     * A null name drops the attribute from the output.
     */
    public void setName(String name)
    {
    	this.name = name;
    }
}
