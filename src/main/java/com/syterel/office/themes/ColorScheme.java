/*
 * Holds the twelve colors and the name of a DrawingML clrScheme element, and converts between that
 * XML and objects. The package-private reader constructor parses from a stream on the clrScheme
 * start element and fills each slot from the matching child. toString writes the slots back in a
 * fixed order, whatever order the source used, and clone copies each part through its own clone.
 * Every slot starts null and stays null when its child is absent, and null slots are left out of
 * both the copy and the output.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.Accent1;
import com.syterel.office.drawing.Accent2;
import com.syterel.office.drawing.Accent3;
import com.syterel.office.drawing.Accent4;
import com.syterel.office.drawing.Accent5;
import com.syterel.office.drawing.Accent6;
import com.syterel.office.drawing.Dark1;
import com.syterel.office.drawing.Dark2;
import com.syterel.office.drawing.FollowedHyperlink;
import com.syterel.office.drawing.HyperlinkColor;
import com.syterel.office.drawing.Light1;
import com.syterel.office.drawing.Light2;
import com.syterel.xml.stream.XMLStreamException;

public class ColorScheme {
	/**
	 * Each slot maps to one child element: accentN to accentN, dark1 and dark2 to dk1 and dk2,
	 * light1 and light2 to lt1 and lt2, hyperlinkColor to hlink, and followedHyperlink to
	 * folHlink.
	 */
	private Accent1 accent1;
    private Accent2 accent2;
    private Accent3 accent3;
    private Accent4 accent4;
    private Accent5 accent5;
    private Accent6 accent6;
    private Dark1 dark1;
    private Dark2 dark2;
    private FollowedHyperlink followedHyperlink;
    private HyperlinkColor hyperlinkColor;
    private Light1 light1;
    private Light2 light2;
    /**
     * Value of the name attribute, or null when the attribute is absent, in which case toString
     * leaves the attribute out.
     */
    private String name;
	
	/**
	 * Creates a scheme with every slot null, so toString yields just <a:clrScheme></a:clrScheme>.
	 */
	public ColorScheme() {
		
	}
	
	/**
	 * The reader must be on the clrScheme start element, because the name is read from the current
	 * event's attributes before any advance. On return the clrScheme end element is current.
	 */
	ColorScheme(InternalXMLStreamReader reader) throws XMLStreamException {
		readColorScheme(reader);
	}
	
	/**
	 * Each non-null part is copied through its own clone rather than shared by reference. The name
	 * String is shared, which strings' immutability allows.
	 */
	public ColorScheme clone() {
		ColorScheme scheme = new ColorScheme();
		
		if (accent1 != null) {
			scheme.accent1 = accent1.clone();
		}
		
		if (accent2 != null) {
			scheme.accent2 = accent2.clone();
		}
		
		if (accent3 != null) {
			scheme.accent3 = accent3.clone();
		}
		
		if (accent4 != null) {
			scheme.accent4 = accent4.clone();
		}
		
		if (accent5 != null) {
			scheme.accent5 = accent5.clone();
		}
		
		if (accent6 != null) {
			scheme.accent6 = accent6.clone();
		}
		
		if (dark1 != null) {
			scheme.dark1 = dark1.clone();
		}
		
		if (dark2 != null) {
			scheme.dark2 = dark2.clone();
		}
		
		if (followedHyperlink != null) {
			scheme.followedHyperlink= followedHyperlink.clone();
		}
		
		if (hyperlinkColor != null) {
			scheme.hyperlinkColor = hyperlinkColor.clone();
		}
		
		if (light1 != null) {
			scheme.light1 = light1.clone();
		}
		
		if (light2 != null) {
			scheme.light2 = light2.clone();
		}
		
		scheme.name = name;
		return scheme;
	}	
	
	/**
	 * Walks events until the clrScheme end element. Each pass first tests the current start
	 * element against the known children by local name and the DrawingML main namespace URI, so
	 * any prefix bound to that namespace is accepted. A match hands the reader to that part's
	 * constructor. Then, on whatever event is current, it checks for the clrScheme end and
	 * otherwise advances one event. Unmatched events are stepped over, and a repeated child
	 * replaces the earlier one.
	 */
	private void readColorScheme(InternalXMLStreamReader reader) throws XMLStreamException {
		// Read before the loop while the clrScheme start element is still current; after the first
		// next() the current event is a different one.
		name = reader.get().getAttributeValue(null, "name");
		
        while (true) 
        {
        	// isStartElement is tested first, so the name lookups that follow it run only on start
        	// elements.
        	if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent1") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                accent1 = new Accent1(reader);
            }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent2") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
    	    {
        		accent2 = new Accent2(reader);
    	    }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent3") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		accent3 = new Accent3(reader);
	        }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent4") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		accent4 = new Accent4(reader);
	        }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent5") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		accent5 = new Accent5(reader);
	        }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent6") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		accent6 = new Accent6(reader);
	        }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dk1") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		dark1 = new Dark1(reader);
	        }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dk2") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		dark2 = new Dark2(reader);
	        }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("folHlink") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		followedHyperlink = new FollowedHyperlink(reader);
	        }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hlink") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		hyperlinkColor = new HyperlinkColor(reader);
	        }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lt1") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		light1 = new Light1(reader);
	        }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lt2") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		light2 = new Light2(reader);
	        }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
        		// This loop advances up to the extLst end element, so the extension list and its
        		// content are skipped and not kept.
        		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
                {
        			reader.get().next();
                }
	        }
            
            // Tested after the child branches on the same pass, so the loop stops on the clrScheme
            // end element without consuming it. The extLst end element left by the inner loop
            // fails this test and is stepped past by the next line.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrScheme") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
                
            }
            
            // Advances exactly one event; without it the loop would test the same event forever.
            reader.get().next();
        }
	}

    /**
     * Writes dk1, lt1, dk2, lt2, accent1 to accent6, hlink, folHlink in that order and skips null
     * slots. The fixed a: prefix is written whatever prefix the source used.
     */
    public String toString()
    {
    	// Example: a name of Blue gives <a:clrScheme name="Blue"> after escaping through
    	// Util.encodeEscapeCharacters, and a null name gives <a:clrScheme>.
    	String outputString = "<a:clrScheme" + (name != null ? " name=\"" + Util.encodeEscapeCharacters(name) + "\"" : "") + ">";
        
    	if (dark1 != null)
    	{
    		outputString += dark1.toString();
    	}
    	
    	if (light1 != null)
    	{
    		outputString += light1.toString();
    	}
    	
    	if (dark2 != null)
    	{
    		outputString += dark2.toString();
    	}
    	
    	if (light2 != null)
    	{
    		outputString += light2.toString();
    	}
        
        if (accent1 != null)
        {
        	outputString += accent1.toString();
        }
        
        if (accent2 != null)
        {
        	outputString += accent2.toString();
        }
        
        if (accent3 != null)
        {
        	outputString += accent3.toString();
        }
        
        if (accent4 != null)
        {
        	outputString += accent4.toString();
        }
        
        if (accent5 != null)
        {
        	outputString += accent5.toString();
        }
        
        if (accent6 != null)
        {
        	outputString += accent6.toString();
        }
        
        if (hyperlinkColor != null)
        {
        	outputString += hyperlinkColor.toString();
        }
        
        if (followedHyperlink != null)
        {
        	outputString += followedHyperlink.toString();
        }
        
        outputString += "</a:clrScheme>";
        return outputString;
    }
    
    /**
     * Returns the stored object itself, so changes made through it alter this scheme; clone gives
     * an independent copy.
     */
    public Accent1 getAccent1()
    {
    	return accent1;
    }
    
    /**
     * Stores the given object itself, not a copy. Passing null removes accent1 from toString's
     * output.
     */
    public void setAccent1(Accent1 accent1)
    {
    	this.accent1 = accent1;
    }
    
    public Accent2 getAccent2()
    {
    	return accent2;
    }
    
    public void setAccent2(Accent2 accent2)
    {
    	this.accent2 = accent2;
    }
    
    public Accent3 getAccent3()
    {
    	return accent3;
    }
    
    public void setAccent3(Accent3 accent3)
    {
    	this.accent3 = accent3;
    }
    
    public Accent4 getAccent4()
    {
    	return accent4;
    }
    
    public void setAccent4(Accent4 accent4)
    {
    	this.accent4 = accent4;
    }
    
    public Accent5 getAccent5()
    {
    	return accent5;
    }
    
    public void setAccent5(Accent5 accent5)
    {
    	this.accent5 = accent5;
    }
    
    public Accent6 getAccent6()
    {
    	return accent6;
    }
    
    public void setAccent6(Accent6 accent6)
    {
    	this.accent6 = accent6;
    }
    
    public Dark1 getDark1()
    {
    	return dark1;
    }
    
    public void setDark1(Dark1 dark1)
    {
    	this.dark1 = dark1;
    }
    
    public Dark2 getDark2()
    {
    	return dark2;
    }
    
    public void setDark2(Dark2 dark2)
    {
    	this.dark2 = dark2;
    }
    
    public FollowedHyperlink getFollowedHyperlink()
    {
    	return followedHyperlink;
    }
    
    public void setFollowedHyperlink(FollowedHyperlink followedHyperlink)
    {
    	this.followedHyperlink = followedHyperlink;
    }
    
    public HyperlinkColor getHyperlinkColor()
    {
    	return hyperlinkColor;
    }
    
    public void setHyperlinkColor(HyperlinkColor hyperlinkColor)
    {
    	this.hyperlinkColor = hyperlinkColor;
    }
    
    public Light1 getLight1()
    {
    	return light1;
    }
    
    public void setLight1(Light1 light1)
    {
    	this.light1 = light1;
    }
    
    public Light2 getLight2()
    {
    	return light2;
    }
    
    public void setLight2(Light2 light2)
    {
    	this.light2 = light2;
    }
    
    public String getName()
    {
    	return name;
    }
    
    /**
     * A null name drops the name attribute from toString's output.
     */
    public void setName(String name)
    {
    	this.name = name;
    }
}
