/*
 * Holds a section's endnote settings (number format, restart rule, start number and position).
 * They are parsed from the children of a w:endnotePr element and written back as that element by
 * toString. Each field starts at a NONE value, or at -1 for the start number, meaning unset.
 * toString emits a child only for a field that is set, so isEmpty can tell from that output
 * whether anything was set. The reading constructor leaves the reader on the closing endnotePr
 * tag.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.NumberingFormat;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class SectionEndnoteProperties
{
	private NumberingFormat numberingFormat = NumberingFormat.NONE;
	private RestartNumber restartNumber = RestartNumber.NONE;
	/**
	 * -1 means unset; 0 and higher are written out by toString.
	 */
	private long startNumber = -1;
	private EndnotePositioningLocation placement = EndnotePositioningLocation.NONE;
	
	public SectionEndnoteProperties()
	{
		
	}

	public SectionEndnoteProperties(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		read(xmlStreamReader);
	}

	/**
	 * Walks the events one at a time and acts only on start tags of w:numFmt, w:numRestart,
	 * w:numStart and w:pos; any other element is passed over. A child whose val is missing or
	 * empty leaves its field unchanged. A repeated child overwrites the earlier value.
	 */
	private void read(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		while (true)
		{
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("numFmt") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{	
				String value = xmlStreamReader.get().getAttributeValue(Util.W, "val");
				
				if (value != null && value.length() > 0)
				{
					numberingFormat = WordEnumUtil.parseNumberingFormat(value);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("numRestart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{	
				String value = xmlStreamReader.get().getAttributeValue(Util.W, "val");
				
				if (value != null && value.length() > 0)
				{
					restartNumber = WordEnumUtil.parseRestartNumber(value);
				}
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("numStart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{	
				String value = xmlStreamReader.get().getAttributeValue(Util.W, "val");
				
				if (value != null && value.length() > 0)
				{
					// Long.parseLong throws NumberFormatException for a non-numeric val, which
					// aborts the whole read.
					startNumber = Long.parseLong(value);
				}
			}
			else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("pos") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{	
				String value = xmlStreamReader.get().getAttributeValue(Util.W, "val");
				
				if(value != null && value.length() > 0)
				{
					placement = WordEnumUtil.parseEndnotePositioningLocation(value);
				}
			}

			// This test runs on every event, after the start-tag checks. It comes before next() so
			// that the loop halts on the closing tag rather than stepping past it.
			if(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("endnotePr") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}
			
			xmlStreamReader.get().next();
		}
	}

	/**
	 * Copies the four fields into a new instance, so calling a setter on the copy leaves this
	 * object unchanged.
	 */
	public SectionEndnoteProperties clone()
	{
		SectionEndnoteProperties newEndnoteProperties = new SectionEndnoteProperties();
		newEndnoteProperties.numberingFormat = numberingFormat;
		newEndnoteProperties.placement = placement;
		newEndnoteProperties.restartNumber = restartNumber;
		newEndnoteProperties.startNumber = startNumber;
		
		return newEndnoteProperties;
	}

	public String toString()
	{
		// Children are always written in the order numFmt, numRestart, numStart, pos, whatever
		// order they had in the parsed input.
		String sourceString = "<w:endnotePr>";

		if(numberingFormat != NumberingFormat.NONE)
		{
			sourceString = "<w:endnotePr><w:numFmt w:val=\"" + WordEnumUtil.parseNumberingFormat(numberingFormat) + "\"/>";
		}

		if(restartNumber != RestartNumber.NONE)
		{
			sourceString = sourceString + "<w:numRestart w:val=\"" + WordEnumUtil.parseRestartNumber(restartNumber) + "\"/>";
		}
		
		// Example: startNumber 0 with everything else unset gives <w:endnotePr><w:numStart
		// w:val="0"/></w:endnotePr>.
		if(startNumber > -1)
		{
			sourceString = sourceString + "<w:numStart w:val=\"" + startNumber + "\"/>";
		}

		if(placement != EndnotePositioningLocation.NONE)
		{
			sourceString = sourceString + "<w:pos w:val=\"" + WordEnumUtil.parseEndnotePositioningLocation(placement) + "\"/>";
		}

		sourceString = sourceString + "</w:endnotePr>";

		return sourceString;
	}

	/**
	 * Compares a string produced by toString with the exact form it takes when no field is set. A
	 * null value throws NullPointerException.
	 */
	public static boolean isEmpty(String value)
	{
		 return value.equals("<w:endnotePr></w:endnotePr>");
	}
	
	public NumberingFormat getNumberingFormat()
	{
		return numberingFormat;
	}

	public void setNumberingFormat(NumberingFormat value)
	{
		numberingFormat = value;
	}

	public RestartNumber getRestartNumber()
	{
		return restartNumber;
	}

	public void setRestartNumber(RestartNumber value)
	{
		restartNumber = value;
	}

	public long getStartNumber()
	{
		return startNumber;
	}

	public void setStartNumber(long value)
	{
		startNumber = value;
	}

	public EndnotePositioningLocation getPlacement()
	{
		return placement;
	}

	public void setPlacement(EndnotePositioningLocation value)
	{
		placement = value;
	}
}
