/*
 * Holds a section's footnote settings (number format, restart rule, start number and position).
 * They are filled from the children of a w:footnotePr element and serialized back to that element
 * by toString. The unset markers are NONE values and -1, and toString skips any field still at its
 * marker. An all-default instance therefore yields the bare element that isEmpty detects. Reading
 * stops with the reader on the closing footnotePr tag.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.NumberingFormat;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class SectionFootnoteProperties
{
	private NumberingFormat numberingFormat = NumberingFormat.NONE;
	private RestartNumber restartNumber = RestartNumber.NONE;
	/**
	 * -1 stands for no start number; toString writes numStart only for values above -1, so 0 is
	 * kept.
	 */
	private long startNumber = -1;
	private FootnotePositioningLocation placement = FootnotePositioningLocation.NONE;
	
	public SectionFootnoteProperties()
	{
		
	}

	public SectionFootnoteProperties(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		read(xmlStreamReader);
	}

	/**
	 * Steps through the stream and acts only on start tags of w:numFmt, w:numRestart, w:numStart
	 * and w:pos in the W namespace; other events are ignored. A missing or empty val keeps the
	 * field's current value. A later duplicate child replaces an earlier one.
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
					// A non-numeric val makes Long.parseLong throw NumberFormatException, and
					// reading stops there.
					startNumber = Long.parseLong(value);
				}
			}
			else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("pos") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{	
				String value = xmlStreamReader.get().getAttributeValue(Util.W, "val");
				
				if(value != null && value.length() > 0)
				{
					placement = WordEnumUtil.parseFootnotePositioningLocation(value);
				}
			}

			// Checked before advancing so that the method returns with the reader on the closing
			// footnotePr tag. It is evaluated on every pass, after the child checks.
			if(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("footnotePr") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}
			
			xmlStreamReader.get().next();
		}
	}

	/**
	 * Builds a new instance with the same four field values; later setter calls on either object
	 * do not affect the other.
	 */
	public SectionFootnoteProperties clone()
	{
		SectionFootnoteProperties newFootnoteProperties = new SectionFootnoteProperties();
		newFootnoteProperties.numberingFormat = numberingFormat;
		newFootnoteProperties.placement = placement;
		newFootnoteProperties.restartNumber = restartNumber;
		newFootnoteProperties.startNumber = startNumber;
		
		return newFootnoteProperties;
	}

	public String toString()
	{
		// Output order is fixed as numFmt, numRestart, numStart, pos, regardless of the input's
		// order.
		String sourceString = "<w:footnotePr>";

		if(numberingFormat != NumberingFormat.NONE)
		{
			sourceString = "<w:footnotePr><w:numFmt w:val=\"" + WordEnumUtil.parseNumberingFormat(numberingFormat) + "\"/>";
		}

		if(restartNumber != RestartNumber.NONE)
		{
			sourceString = sourceString + "<w:numRestart w:val=\"" + WordEnumUtil.parseRestartNumber(restartNumber) + "\"/>";
		}
		
		// Example: startNumber 1 with the other fields unset gives <w:footnotePr><w:numStart
		// w:val="1"/></w:footnotePr>, while -1 gives <w:footnotePr></w:footnotePr>.
		if(startNumber > -1)
		{
			sourceString = sourceString + "<w:numStart w:val=\"" + startNumber + "\"/>";
		}

		if(placement != FootnotePositioningLocation.NONE)
		{
			sourceString = sourceString + "<w:pos w:val=\"" + WordEnumUtil.parseFootnotePositioningLocation(placement) + "\"/>";
		}

		sourceString = sourceString + "</w:footnotePr>";

		return sourceString;
	}

	/**
	 * True only for the exact string toString produces when no field is set. A null argument
	 * throws NullPointerException.
	 */
	public static boolean isEmpty(String value)
	{
		 return value.equals("<w:footnotePr></w:footnotePr>");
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

	public FootnotePositioningLocation getPlacement()
	{
		return placement;
	}

	public void setPlacement(FootnotePositioningLocation value)
	{
		placement = value;
	}
}
