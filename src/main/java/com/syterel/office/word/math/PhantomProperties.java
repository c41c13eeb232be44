/*
 * Holds the five on/off flags and the control properties of an m:phantPr element, reads them from
 * a stream and writes them back. Each flag has three states. FALSE means the element was absent
 * and is not written, TRUE means it is on and is written without a val, and OFF means it was given
 * an explicit off value and is written with m:val="0". The parser sets these states, toString
 * turns them back into tags in a fixed order, and isEmpty recognises the output of an object with
 * nothing set.
 */
package com.syterel.office.word.math;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class PhantomProperties
{
	/**
	 * FALSE here is the unset state, so a fresh object with empty control properties serializes to
	 * the bare pair of tags that isEmpty checks for.
	 */
	private ExtendedBoolean    show              = ExtendedBoolean.FALSE;
	private ExtendedBoolean    transparent       = ExtendedBoolean.FALSE;
	private ExtendedBoolean    zeroAscent        = ExtendedBoolean.FALSE;
	private ExtendedBoolean    zeroDescent       = ExtendedBoolean.FALSE;
	private ExtendedBoolean    zeroWidth         = ExtendedBoolean.FALSE;
			
	private ControlProperties  controlProperties = new ControlProperties();
	
	public PhantomProperties()
	{
		
	}
	
	/**
	 * Package-private, so only code in this package, such as Phantom, builds properties from a
	 * reader.
	 */
	PhantomProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Expects the reader on the phantPr start tag and stops on its end tag. Flags may appear in
	 * any order, and a flag repeated later overwrites the earlier state.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{			
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("show") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
				
 	            // A missing val counts as on, so <m:show/> gives TRUE; only a val that
 	            // EnumUtil.parseOnOff reads as off gives OFF. The four flag branches below follow
 	            // the same rule.
 	            if(attributeValue != null && !com.syterel.office.EnumUtil.parseOnOff(attributeValue))
 	            {	 	            
 	            	show = ExtendedBoolean.OFF;
 	            }
 	            else
 	            {
 	            	show = ExtendedBoolean.TRUE;
 	            }
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("transp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
				
 	            if(attributeValue != null && !com.syterel.office.EnumUtil.parseOnOff(attributeValue))
 	            {	 	            
 	            	transparent = ExtendedBoolean.OFF;
 	            }
 	            else
 	            {
 	            	transparent = ExtendedBoolean.TRUE;
 	            }
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("zeroAsc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
				
 	            if(attributeValue != null && !com.syterel.office.EnumUtil.parseOnOff(attributeValue))
 	            {	 	            
 	            	zeroAscent = ExtendedBoolean.OFF;
 	            }
 	            else
 	            {
 	            	zeroAscent = ExtendedBoolean.TRUE;
 	            }
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("zeroDesc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
				
 	            if(attributeValue != null && !com.syterel.office.EnumUtil.parseOnOff(attributeValue))
 	            {	 	            
 	            	zeroDescent = ExtendedBoolean.OFF;
 	            }
 	            else
 	            {
 	            	zeroDescent = ExtendedBoolean.TRUE;
 	            }
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("zeroWid") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String attributeValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
				
 	            if(attributeValue != null && !com.syterel.office.EnumUtil.parseOnOff(attributeValue))
 	            {	 	            
 	            	zeroWidth = ExtendedBoolean.OFF;
 	            }
 	            else
 	            {
 	            	zeroWidth = ExtendedBoolean.TRUE;
 	            }
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ctrlPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				// ControlProperties reads the ctrlPr subtree itself; a second ctrlPr replaces the
				// first.
				controlProperties = new ControlProperties(reader);
			}
						
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("phantPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Copies the flag values as they are, and takes controlProperties through its clone method
	 * rather than copying the reference.
	 */
	public PhantomProperties clone()
	{
		PhantomProperties properties = new PhantomProperties();
		
		properties.controlProperties = this.controlProperties.clone();
        properties.show = this.show;
        properties.transparent = this.transparent;
        properties.zeroAscent = this.zeroAscent;
        properties.zeroDescent = this.zeroDescent;
        properties.zeroWidth = this.zeroWidth;
    
        return properties;
	}
	
	public String toString()
	{
		String value = "<m:phantPr>";
        
        // Any state other than FALSE is written, so a null passed to a setter also falls to the
        // else branch and is written with m:val="0". With only show TRUE and empty control
        // properties, the result is <m:phantPr><m:show/></m:phantPr>.
        if (show != ExtendedBoolean.FALSE)
        {           
            if (show == ExtendedBoolean.TRUE)
            {
            	value += "<m:show/>";
            }
            else
            {
            	value += "<m:show m:val=\"0\"/>";
            }       
        }
        
        // The remaining four flags follow the same three-way mapping as show, in the order transp,
        // zeroAsc, zeroDesc, zeroWid.
        if (transparent != ExtendedBoolean.FALSE)
        {           
            if (transparent == ExtendedBoolean.TRUE)
            {
            	value += "<m:transp/>";
            }
            else
            {
            	value += "<m:transp m:val=\"0\"/>";
            }       
        }
        
        if (zeroAscent != ExtendedBoolean.FALSE)
        {           
            if (zeroAscent == ExtendedBoolean.TRUE)
            {
            	value += "<m:zeroAsc/>";
            }
            else
            {
            	value += "<m:zeroAsc m:val=\"0\"/>";
            }       
        }
        
        if (zeroDescent != ExtendedBoolean.FALSE)
        {           
            if (zeroDescent == ExtendedBoolean.TRUE)
            {
            	value += "<m:zeroDesc/>";
            }
            else
            {
            	value += "<m:zeroDesc m:val=\"0\"/>";
            }       
        }
        
        if (zeroWidth != ExtendedBoolean.FALSE)
        {           
            if (zeroWidth == ExtendedBoolean.TRUE)
            {
            	value += "<m:zeroWid/>";
            }
            else
            {
            	value += "<m:zeroWid m:val=\"0\"/>";
            }       
        }
        
        // Control properties go last and are dropped when ControlProperties.isEmpty reports their
        // string empty.
        String controlPropertiesString = controlProperties.toString();
		
		if (!ControlProperties.isEmpty(controlPropertiesString))
		{
			value += controlPropertiesString;
		}
        
        value += "</m:phantPr>";
        
        return value;			
	}
	
	/**
	 * Compares against the exact output of toString with nothing set, so any change to the tag
	 * text there must be matched here; Phantom relies on it to leave phantPr out.
	 */
	static boolean isEmpty(String item)
	{
		if (item.equals("<m:phantPr></m:phantPr>"))
		{
			return true;
		}

		return false;
	}
	
	public ExtendedBoolean getShow()
	{
		return this.show;
	}
	
	/**
	 * Setters take any ExtendedBoolean. OFF writes an explicit val of 0, while FALSE leaves the
	 * flag out altogether.
	 */
	public void setShow(ExtendedBoolean show)
	{
		this.show = show;
	}
	
	public ExtendedBoolean getTransparent()
	{
		return this.transparent;
	}
	
	public void setTransparent(ExtendedBoolean transparent)
	{
		this.transparent = transparent;
	}
	
	public ExtendedBoolean getZeroAscent()
	{
		return this.zeroAscent;
	}
	
	public void setZeroAscent(ExtendedBoolean zeroAscent)
	{
		this.zeroAscent = zeroAscent;
	}
	
	public ExtendedBoolean getZeroDescent()
	{
		return this.zeroDescent;
	}
	
	public void setZeroDescent(ExtendedBoolean zeroDescent)
	{
		this.zeroDescent = zeroDescent;
	}
	
	public ExtendedBoolean getZeroWidth()
	{
		return this.zeroWidth;
	}
	
	public void setZeroWidth(ExtendedBoolean zeroWidth)
	{
		this.zeroWidth = zeroWidth;
	}
	
	/**
	 * Returns the live object, not a copy, so callers that change it change this object's output.
	 */
	public ControlProperties getControlProperties()
	{
		return this.controlProperties;
	}
}
