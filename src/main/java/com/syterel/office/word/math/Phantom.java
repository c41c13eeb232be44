/*
 * Models an m:phant element, a base expression plus phantom properties, read from a stream and
 * written back as markup. The reading constructor takes e into base and phantPr into properties
 * until the closing phant tag. The show, transparent and zero-size getters and setters forward to
 * the properties object, so the Phantom holds those values only through it.
 */
package com.syterel.office.word.math;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Phantom implements IMathMathElement
{
	private Base              base;	
	
	/**
	 * Starts as a default properties object, so the forwarding accessors and toString work on a
	 * phantom built in code before any setter is called.
	 */
	private PhantomProperties properties = new PhantomProperties();
	
	public Phantom()
	{
		
	}
	
	public Phantom(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Expects to start on the m:phant start tag and ends on its end tag. Base and phantPr each
		// read their own subtree, and a repeat of either replaces the earlier value.
		while (true)
		{			
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("e") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				base = new Base(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("phantPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				properties = new PhantomProperties(reader);
			}
						
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("phant") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements() 
	{
		return new ArrayList<IContentElement>();
	}
	
	public Phantom clone()
	{
		Phantom phantom = new Phantom();
		
		if (base != null)
		{
			phantom.base = base.clone();
		}
		
		phantom.properties = properties.clone();
		
		return phantom;
	}
	
	public String toString()
	{
		// Writes phantPr before the base, and omits phantPr when it would be the bare empty pair
		// of tags; the base is omitted when none was read or set.
		String value = "<m:phant>";

		String phantomPropertiesString = properties.toString();
		
		if (!PhantomProperties.isEmpty(phantomPropertiesString))
		{
			value += phantomPropertiesString;
		}
		
		if (base != null)
		{
			value += base.toString();
		}       
            
		value += "</m:phant>";
		
		return value;
	}
	
	public Base getBase()
	{
		return this.base;
	}
	
	public void setBase(Base base)
	{
		this.base = base;
	}
	
	public ExtendedBoolean getShow()
	{
		return this.properties.getShow();
	}
	
	public void setShow(ExtendedBoolean show)
	{
		this.properties.setShow(show);
	}
	
	public ExtendedBoolean getTransparent()
	{
		return this.properties.getTransparent();
	}
	
	public void setTransparent(ExtendedBoolean transparent)
	{
		this.properties.setTransparent(transparent);
	}
	
	public ExtendedBoolean getZeroAscent()
	{
		return this.properties.getZeroAscent();
	}
	
	public void setZeroAscent(ExtendedBoolean zeroAscent)
	{
		this.properties.setZeroAscent(zeroAscent);
	}
	
	public ExtendedBoolean getZeroDescent()
	{
		return this.properties.getZeroDescent();
	}
	
	public void setZeroDescent(ExtendedBoolean zeroDescent)
	{
		this.properties.setZeroDescent(zeroDescent);
	}
	
	public ExtendedBoolean getZeroWidth()
	{
		return this.properties.getZeroWidth();
	}
	
	public void setZeroWidth(ExtendedBoolean zeroWidth)
	{
		this.properties.setZeroWidth(zeroWidth);
	}
	
	/**
	 * Returns the properties object's own ControlProperties rather than a copy, so any change made
	 * through it appears in this phantom's output.
	 */
	public ControlProperties getControlProperties()
	{
		return this.properties.getControlProperties();
	}
}
