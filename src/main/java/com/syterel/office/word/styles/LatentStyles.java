/*
 * Models the latent style defaults plus their list of per-style exceptions, and writes them back
 * as a w:latentStyles element that wraps each exception's w:lsdException output. An instance is
 * built either empty or by parsing the current XML element. Parsing and writing share one
 * convention. An absent boolean attribute stays FALSE and is left out; an on value becomes TRUE
 * and writes "1"; an off value becomes OFF and writes "0". Present attributes therefore survive a
 * parse-then-write round trip, while integer fields use -1 for absent. clone copies the exception
 * list deeply, while getLatentStyleExceptions hands out the live list for callers to edit.
 */
package com.syterel.office.word.styles;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class LatentStyles
{
	/**
	 * Value of the count attribute; -1 means absent and is not written.
	 */
	private int count;
	private ExtendedBoolean defaultLockedState;
	private ExtendedBoolean defaultPrimary;
	private ExtendedBoolean defaultSemiHidden;
	private int defaultUserInterfacePriority;
	private ExtendedBoolean defaultUnhideWhenUsed;
	/**
	 * Kept in document order, and toString emits the exceptions in list order.
	 */
	private List<LatentStyleException> latentStyleExceptions;
	
	/**
	 * Same unset defaults as LatentStyleException, plus an empty, mutable exception list.
	 */
	public LatentStyles()
	{
		this.count = -1;
		this.defaultLockedState = ExtendedBoolean.FALSE;
		this.defaultPrimary = ExtendedBoolean.FALSE;
		this.defaultSemiHidden = ExtendedBoolean.FALSE;
		this.defaultUserInterfacePriority = -1;
		this.defaultUnhideWhenUsed = ExtendedBoolean.FALSE;
		this.latentStyleExceptions = new ArrayList<LatentStyleException>();		
	}
	
	/**
	 * Expects the reader to sit on the w:latentStyles start element, since attributes are read
	 * from the current event. this() runs first so that any attribute missing from the element
	 * keeps its unset default.
	 */
	LatentStyles(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this();
		
		parseLatentStyles(reader);
	}
	
	/**
	 * Reads the six default attributes, then walks events up to the matching end element, leaving
	 * the reader on that end element for the caller.
	 */
	private void parseLatentStyles(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String countString = reader.get().getAttributeValue(Util.W, "count");
        String defLockedStateString = reader.get().getAttributeValue(Util.W, "defLockedState");
        String defQFormatString = reader.get().getAttributeValue(Util.W, "defQFormat");
        String defSemiHiddenString = reader.get().getAttributeValue(Util.W, "defSemiHidden");
        String defUIPriorityString = reader.get().getAttributeValue(Util.W, "defUIPriority");
        String defUnhideWhenUsedString = reader.get().getAttributeValue(Util.W, "defUnhideWhenUsed");

        // An empty count string leaves count at -1; non-numeric text makes Integer.parseInt throw
        // NumberFormatException, which ends the parse.
        if(countString != null && countString.length() > 0)
        {
        	count = Integer.parseInt(countString);
        }
        
        // Only present attributes change state. EnumUtil.parseOnOff decides on or off, and a false
        // result stores OFF rather than FALSE so the attribute is still written back as "0".
        if(defLockedStateString != null)
        {
        	if(EnumUtil.parseOnOff(defLockedStateString) == true)
        	{
        		defaultLockedState = ExtendedBoolean.TRUE;	
        	}
        	else
        	{
        		defaultLockedState = ExtendedBoolean.OFF;
        	}
        }
        
        if(defQFormatString != null)
        {
        	if(EnumUtil.parseOnOff(defQFormatString) == true)
        	{
        		defaultPrimary = ExtendedBoolean.TRUE;	
        	}
        	else
        	{
        		defaultPrimary = ExtendedBoolean.OFF;	
        	}
        }
        
        if(defSemiHiddenString != null)
        {
        	if(EnumUtil.parseOnOff(defSemiHiddenString) == true)
        	{
        		defaultSemiHidden = ExtendedBoolean.TRUE;	
        	}
        	else
        	{
        		defaultSemiHidden = ExtendedBoolean.OFF;	
        	}
        }
        
        if(defUIPriorityString != null)
        {
        	defaultUserInterfacePriority = Integer.parseInt(defUIPriorityString);	
        }
        
        if(defUnhideWhenUsedString != null)
        {
        	if(EnumUtil.parseOnOff(defUnhideWhenUsedString) == true)
        	{
        		defaultUnhideWhenUsed = ExtendedBoolean.TRUE;
        	}
        	else
        	{
        		defaultUnhideWhenUsed = ExtendedBoolean.OFF;
        	}
		}
        
		// The first pass sees the latentStyles start element itself, which matches neither test,
		// so the loop just advances. Each lsdException start adds one exception, and every other
		// event is skipped.
		while (true)
		{
			// Both the local name and the namespace must match, so an lsdException in another
			// namespace is ignored.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lsdException") && reader.get().getNamespaceURI().equals(Util.W))
			{       	
				String nameString = reader .get().getAttributeValue(Util.W, "name");
				String lockedString = reader.get().getAttributeValue(Util.W, "locked");
		        String qFormatString = reader.get().getAttributeValue(Util.W, "qFormat");
		        String semiHiddenString = reader.get().getAttributeValue(Util.W, "semiHidden");
		        String uiPriorityString = reader.get().getAttributeValue(Util.W, "uiPriority");
		        String unhideWhenUsedString = reader.get().getAttributeValue(Util.W, "unhideWhenUsed");
		        
		        // A fresh exception for each element, so any attribute missing from it keeps the
		        // unset default from its constructor.
		        LatentStyleException latentStyleException = new LatentStyleException();
		        		        		
				if(nameString != null)
				{
					latentStyleException.setName(nameString);
				}
				
				if(lockedString != null)
				{
					if(EnumUtil.parseOnOff(lockedString) == true)
					{
						latentStyleException.setLocked(ExtendedBoolean.TRUE);
					}
					else
					{
						latentStyleException.setLocked(ExtendedBoolean.OFF);
					}
				}
				
				if(qFormatString != null)
				{
					if(EnumUtil.parseOnOff(qFormatString) == true)
					{
						latentStyleException.setPrimary(ExtendedBoolean.TRUE);
					}
					else
					{
						latentStyleException.setPrimary(ExtendedBoolean.OFF);
					}
				}
				
				if(semiHiddenString != null)
				{
					if(EnumUtil.parseOnOff(semiHiddenString) == true)
					{
						latentStyleException.setSemiHidden(ExtendedBoolean.TRUE);
					}
					else
					{
						latentStyleException.setSemiHidden(ExtendedBoolean.OFF);
					}
				}
				
				// As with count, an empty uiPriority leaves the priority at -1.
				if(uiPriorityString != null && uiPriorityString.length() > 0)
				{
					latentStyleException.setUserInterfacePriority(Integer.parseInt(uiPriorityString));
				}
				
				if(unhideWhenUsedString != null)
				{
					if(EnumUtil.parseOnOff(unhideWhenUsedString) == true)
					{
						latentStyleException.setUnhideWhenUsed(ExtendedBoolean.TRUE);
					}
					else
					{
						latentStyleException.setUnhideWhenUsed(ExtendedBoolean.OFF);
					}
				}
				
				latentStyleExceptions.add(latentStyleException);
			}
			
			// Returning here, before next(), leaves the closing latentStyles element as the
			// current event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latentStyles") && reader.get().getNamespaceURI().equals(Util.W))
			{
				return;
			}
			
			// Advances one event per pass. The start-element test runs before this call, so an
			// lsdException start reached here is handled on the following pass.
			reader.get().next();
		}
	}
	
	/**
	 * Defaults are copied by reference, but each exception is cloned, so edits to the copy's
	 * exceptions do not reach this object.
	 */
	public LatentStyles clone()
	{
		LatentStyles copy = new LatentStyles();
		copy.count = count;
		copy.defaultLockedState = defaultLockedState;
		copy.defaultPrimary = defaultPrimary;
		copy.defaultSemiHidden = defaultSemiHidden;
		copy.defaultUserInterfacePriority = defaultUserInterfacePriority;
		copy.defaultUnhideWhenUsed = defaultUnhideWhenUsed;
		
		for(LatentStyleException exception : latentStyleExceptions)
		{
			copy.latentStyleExceptions.add(exception.clone());
		}
		
		return copy;
	}
	
	/**
	 * Example: count 3, defaultUserInterfacePriority 99 and one exception with only primary TRUE
	 * gives <w:latentStyles w:count="3" w:defUIPriority="99"><w:lsdException
	 * w:qFormat="1"/></w:latentStyles>.
	 */
	@Override
	public String toString()
	{
		String attributeString = "";
		
		if(count >= 0)
		{
			attributeString = attributeString +  " w:count=\"" + count + "\"";
		}
		
		if(defaultLockedState != ExtendedBoolean.FALSE)
		{
			if(defaultLockedState == ExtendedBoolean.TRUE)
			{
				attributeString = attributeString +  " w:defLockedState=\"" + "1" + "\"";
			}
			else
			{
				attributeString = attributeString +  " w:defLockedState=\"" + "0" + "\"";
			}
		}
		
		if(defaultPrimary != ExtendedBoolean.FALSE)
		{
			if(defaultPrimary == ExtendedBoolean.TRUE)
			{
				attributeString = attributeString +  " w:defQFormat=\"" + "1" + "\"";
			}
			else
			{
				attributeString = attributeString +  " w:defQFormat=\"" + "0" + "\"";
			}
		}
		
		if(defaultSemiHidden != ExtendedBoolean.FALSE)
		{
			if(defaultSemiHidden == ExtendedBoolean.TRUE)
			{
				attributeString = attributeString +  " w:defSemiHidden=\"" + "1" + "\"";
			}
			else
			{
				attributeString = attributeString +  " w:defSemiHidden=\"" + "0" + "\"";
			}
		}
		
		if(defaultUserInterfacePriority >= 0)
		{
			attributeString = attributeString +  " w:defUIPriority=\"" + defaultUserInterfacePriority + "\"";
		}
		
		if(defaultUnhideWhenUsed != ExtendedBoolean.FALSE)
		{
			if(defaultUnhideWhenUsed == ExtendedBoolean.TRUE)
			{
				attributeString = attributeString +  " w:defUnhideWhenUsed=\"" + "1" + "\"";
			}
			else
			{
				attributeString = attributeString +  " w:defUnhideWhenUsed=\"" + "0" + "\"";
			}
		}

		// Always written with a separate closing tag, even when the exception list is empty.
		String result = "<w:latentStyles" + attributeString +  ">";
		
		for(int i = 0; i < latentStyleExceptions.size(); i++)
		{
			result = result + latentStyleExceptions.get(i).toString();
		}
		
		result = result + "</w:latentStyles>";
		
		return result;
	}
	
	/**
	 * Returns the live list, not a copy, so adding or removing entries changes what toString and
	 * clone produce.
	 */
	public List<LatentStyleException> getLatentStyleExceptions()
	{
		return this.latentStyleExceptions;
	}	

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public ExtendedBoolean getDefaultLockedState()
	{
		return defaultLockedState;
	}

	public void setDefaultLockedState(ExtendedBoolean defaultLockedState)
	{
		this.defaultLockedState = defaultLockedState;
	}

	public ExtendedBoolean getDefaultPrimary()
	{
		return defaultPrimary;
	}

	public void setDefaultPrimary(ExtendedBoolean defaultPrimary)
	{
		this.defaultPrimary = defaultPrimary;
	}

	public ExtendedBoolean getDefaultSemiHidden()
	{
		return defaultSemiHidden;
	}

	public void setDefaultSemiHidden(ExtendedBoolean defaultSemiHidden)
	{
		this.defaultSemiHidden = defaultSemiHidden;
	}

	public int getDefaultUserInterfacePriority()
	{
		return defaultUserInterfacePriority;
	}

	public void setDefaultUserInterfacePriority(int defaultUserInterfacePriority)
	{
		this.defaultUserInterfacePriority = defaultUserInterfacePriority;
	}

	public ExtendedBoolean getDefaultUnhideWhenUsed()
	{
		return defaultUnhideWhenUsed;
	}

	public void setDefaultUnhideWhenUsed(ExtendedBoolean defaultUnhideWhenUsed)
	{
		this.defaultUnhideWhenUsed = defaultUnhideWhenUsed;
	}
	
}
