/*
 * Holds the settings of a math box's property element (m:boxPr), reads them from an XML stream and
 * writes them back as markup. The package-private reader constructor walks the stream's events up
 * to the closing m:boxPr. It turns each recognised child into a field and hands m:ctrlPr to
 * ControlProperties. toString rebuilds the element in a fixed child order, and isEmpty recognises
 * the result when nothing was set. Each on/off flag has three states: FALSE leaves the child out,
 * TRUE writes the bare element, and OFF writes it with m:val="0".
 */
package com.syterel.office.word.math;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class BoxProperties
{
	/**
	 * FALSE is the default and means "absent": toString writes no m:aln child for it. The other
	 * flags work the same way, so a new box prints as the empty pair that isEmpty detects.
	 */
	private ExtendedBoolean alignment = ExtendedBoolean.FALSE;
	private ExtendedBoolean differential = ExtendedBoolean.FALSE;
	private ExtendedBoolean noBreak = ExtendedBoolean.FALSE;
	/**
	 * 0 means no m:brk is written; only 1 through 255 reach the output, though parse and setBreak
	 * store any int.
	 */
	private int breakAt;
	private ExtendedBoolean operatorEmulator = ExtendedBoolean.FALSE;
	/**
	 * Never null: it starts as an empty instance, parse only replaces it and no setter exists, so
	 * clone and toString call it without a check.
	 */
	private ControlProperties controlProperties = new ControlProperties();

	public BoxProperties()
	{
		
	}
	
	/**
	 * Expects the reader at or inside m:boxPr and returns with the reader on the closing m:boxPr
	 * event, so the caller resumes from there.
	 */
	BoxProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Tests the current event before advancing, so the first event examined is whatever the reader
	 * already points at. Children may come in any order, and a repeated child overwrites the
	 * earlier value.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("aln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				// A missing val counts as on, so <m:aln/> gives TRUE; only a val that
				// EnumUtil.parseOnOff reads as false gives OFF. The diff, noBreak and opEmu
				// branches below follow the same rule.
				String tempValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if ((tempValue != null) && (EnumUtil.parseOnOff(tempValue) == false))
				{
					alignment = ExtendedBoolean.OFF;
				}
				else
				{
					alignment = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("brk") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String tempValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "alnAt");

				// An absent or empty alnAt leaves breakAt as it was; any other text must be a
				// decimal int, because Integer.parseInt throws NumberFormatException otherwise.
				if (tempValue != null && tempValue.length() > 0)
				{
					breakAt = Integer.parseInt(tempValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("diff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String tempValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if ((tempValue != null) && (EnumUtil.parseOnOff(tempValue) == false))
				{
					differential = ExtendedBoolean.OFF;
				}
				else
				{
					differential = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noBreak") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String tempValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if ((tempValue != null) && (EnumUtil.parseOnOff(tempValue) == false))
				{
					noBreak = ExtendedBoolean.OFF;
				}
				else
				{
					noBreak = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("opEmu") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				String tempValue = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

				if ((tempValue != null) && (EnumUtil.parseOnOff(tempValue) == false))
				{
					operatorEmulator = ExtendedBoolean.OFF;
				}
				else
				{
					operatorEmulator = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ctrlPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				// ControlProperties parses up to its closing m:ctrlPr and stops there, so this
				// loop's next() afterwards moves past that element rather than into it.
				controlProperties = new ControlProperties(reader);
			}

			// Checked after the start-element branches and before next(), so the loop stops on the
			// end tag itself and never reads beyond it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("boxPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * The flags and breakAt are copied as values, while controlProperties is cloned so the copy's
	 * control properties can change without touching the original.
	 */
	@Override
	public BoxProperties clone()
	{
		BoxProperties copy = new BoxProperties();
			
		copy.alignment = alignment;
		copy.breakAt = breakAt;
		copy.controlProperties = controlProperties.clone();
		copy.differential = differential;
		copy.noBreak = noBreak;
		copy.operatorEmulator = operatorEmulator;
				
		return copy;
	}
	
	@Override
	public String toString()
	{
		// Children are appended in a fixed order (opEmu, noBreak, diff, brk, aln, then ctrlPr),
		// whatever order they were read in.
		String boxPropertiesString = "<m:boxPr>";
		
		if (operatorEmulator != ExtendedBoolean.FALSE)
		{
			if (operatorEmulator == ExtendedBoolean.TRUE)
			{
				boxPropertiesString = boxPropertiesString + "<m:opEmu/>";
			}
			else
			{
				boxPropertiesString = boxPropertiesString + "<m:opEmu m:val=\"0\"/>";
			}
		}
		
		if (noBreak != ExtendedBoolean.FALSE)
		{
			if (noBreak == ExtendedBoolean.TRUE)
			{
				boxPropertiesString = boxPropertiesString + "<m:noBreak/>";
			}
			else
			{
				boxPropertiesString = boxPropertiesString + "<m:noBreak m:val=\"0\"/>";
			}
		}
		
		if (differential != ExtendedBoolean.FALSE)
		{
			if (differential == ExtendedBoolean.TRUE)
			{
				boxPropertiesString = boxPropertiesString + "<m:diff/>";
			}
			else
			{
				boxPropertiesString = boxPropertiesString + "<m:diff m:val=\"0\"/>";
			}
		}
		
		// For example, breakAt 3 produces <m:brk m:alnAt="3"/>, while 0 or 256 produces nothing.
		if (breakAt > 0 && breakAt < 256)
		{
			boxPropertiesString = boxPropertiesString + "<m:brk m:alnAt=\"" + breakAt + "\"/>";
		}
		
		if (alignment != ExtendedBoolean.FALSE)
		{
			if (alignment == ExtendedBoolean.TRUE)
			{
				boxPropertiesString = boxPropertiesString + "<m:aln/>";
			}
			else
			{
				boxPropertiesString = boxPropertiesString + "<m:aln m:val=\"0\"/>";
			}
		}
		
		String controlPropertiesString = controlProperties.toString();
		
		// An empty ctrlPr is dropped, so a box with no settings yields exactly
		// <m:boxPr></m:boxPr>.
		if (!ControlProperties.isEmpty(controlPropertiesString))
		{
			boxPropertiesString = boxPropertiesString + controlPropertiesString;
		}
		
		boxPropertiesString = boxPropertiesString + "</m:boxPr>";

		return boxPropertiesString;
	}
	
	/**
	 * Matches only the exact string toString builds for a box with nothing set, so it depends on
	 * that output's form; null input throws NullPointerException.
	 */
	static boolean isEmpty(String boxPropertiesString)
	{		
		return boxPropertiesString.equals("<m:boxPr></m:boxPr>");
	}
	
	public ExtendedBoolean getAlignment()
	{
		return alignment;
	}

	public void setAlignment(ExtendedBoolean alignment)
	{
		this.alignment = alignment;
	}

	public ExtendedBoolean getDifferential()
	{
		return differential;
	}

	public void setDifferential(ExtendedBoolean differential)
	{
		this.differential = differential;
	}

	public ExtendedBoolean getNoBreak()
	{
		return noBreak;
	}

	public void setNoBreak(ExtendedBoolean noBreak)
	{
		this.noBreak = noBreak;
	}

	public int getBreak()
	{
		return breakAt;
	}

	/**
	 * No range check: values outside 1..255 are stored and returned by getBreak but are not
	 * written by toString.
	 */
	public void setBreak(int brk)
	{
		this.breakAt = brk;
	}

	public ExtendedBoolean getOperatorEmulator()
	{
		return operatorEmulator;
	}

	public void setOperatorEmulator(ExtendedBoolean operatorEmulator)
	{
		this.operatorEmulator = operatorEmulator;
	}

	/**
	 * Returns the live object, not a copy; changes made through it show up in this box's toString
	 * and carry into later clones.
	 */
	public ControlProperties getControlProperties()
	{
		return controlProperties;
	}
}
