/*
 * Pairs a color scheme with a color map for a DrawingML extraClrScheme element and converts
 * between that XML and objects. Parsing hands clrScheme to ColorScheme's reader and clrMap to
 * ColorMap's and stops on the extraClrScheme end element. toString writes clrScheme before clrMap,
 * and clone copies both through their own clone.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class ExtraColorScheme {
	private ColorMap colorMap;
	private ColorScheme colorScheme;
	
	public ExtraColorScheme() {
		
	}
	
	/**
	 * The reader should be at the extraClrScheme start element; on return its end element is
	 * current.
	 */
	ExtraColorScheme(InternalXMLStreamReader reader) throws XMLStreamException {
		readExtraColorScheme(reader);
	}

	public ExtraColorScheme clone() {
		ExtraColorScheme scheme = new ExtraColorScheme();
		
		if (colorMap != null) {
			scheme.colorMap = colorMap.clone();
		}
		
		if (colorScheme != null) {
			scheme.colorScheme = colorScheme.clone();
		}
		
		return scheme;
	}
	
	/**
	 * Each pass tests the current start element, then checks for the extraClrScheme end and
	 * otherwise advances one event. ColorScheme's reader returns with the clrScheme end element
	 * current, which fails the end test here and is stepped past.
	 */
	private void readExtraColorScheme(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) 
        {
        	if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrMap") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorMap = new ColorMap(reader);
            }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrScheme") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
        		colorScheme = new ColorScheme(reader);
            }
            
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extraClrScheme") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;              
            }
            
            reader.get().next();
        }
	}

	/**
	 * With neither part set the result is <a:extraClrScheme></a:extraClrScheme>.
	 */
	public String toString()
    {
    	String outputString = "<a:extraClrScheme>";
        
    	if (colorScheme != null)
    	{
    		outputString += colorScheme.toString();
    	}
    	
    	if (colorMap != null)
    	{
    		outputString += colorMap.toString();
    	}
        
        outputString += "</a:extraClrScheme>";
        return outputString;
    }
    
    public ColorMap getColorMap()
    {
    	return colorMap;
    }
    
    public void setColorMap(ColorMap colorMap)
    {
    	this.colorMap = colorMap;
    }
    
    public ColorScheme getColorScheme()
    {
    	return colorScheme;
    }
    
    public void setColorScheme(ColorScheme colorScheme)
    {
    	this.colorScheme = colorScheme;
    }
}
