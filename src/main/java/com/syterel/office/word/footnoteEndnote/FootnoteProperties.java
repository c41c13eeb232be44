/*
 * Holds the numbering settings of a w:footnotePr element (number format, restart rule, start
 * number and placement) and converts them between a reader and WordprocessingML text. Parsing
 * copies each recognised child's w:val attribute into its field until the closing w:footnotePr
 * tag. toString writes only the fields that differ from their unset defaults, and isEmpty lets
 * callers detect output that carries no settings.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.NumberingFormat;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class FootnoteProperties {

	/**
	 * Each field defaults to a sentinel, NONE or -1, meaning not set, and toString omits any field
	 * still at its sentinel.
	 */
	private NumberingFormat numberingFormat = NumberingFormat.NONE;
	private RestartNumber restartNumber = RestartNumber.NONE;
	/**
	 * -1 marks unset. toString writes numStart only when the value exceeds -1, so 0 is written as
	 * <w:numStart w:val="0"/>.
	 */
	private long startNumber = -1;
	private FootnotePositioningLocation placement = FootnotePositioningLocation.NONE;

	public FootnoteProperties() {

	}

	/**
	 * Parsing stops on the w:footnotePr end tag and leaves the reader positioned there.
	 */
	public FootnoteProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// Children are matched anywhere before the end tag, regardless of depth. If a child
		// appears twice, the later w:val overwrites the earlier one, and a missing or empty w:val
		// keeps the current value. A non-numeric numStart makes Long.parseLong throw
		// NumberFormatException.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");

				if (value != null && value.length() > 0) {
					numberingFormat = WordEnumUtil.parseNumberingFormat(value);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRestart") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");

				if (value != null && value.length() > 0) {
					restartNumber = WordEnumUtil.parseRestartNumber(value);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numStart") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");

				if (value != null && value.length() > 0) {
					startNumber = Long.parseLong(value);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pos") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");

				if (value != null && value.length() > 0) {
					placement = WordEnumUtil.parseFootnotePositioningLocation(value);
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("footnotePr") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public FootnoteProperties clone() {
		FootnoteProperties copy = new FootnoteProperties();

		copy.numberingFormat = numberingFormat;
		copy.placement = placement;
		copy.restartNumber = restartNumber;
		copy.startNumber = startNumber;

		return copy;
	}

	@Override
	public String toString() {
		String xml = "<w:footnotePr>";

		if (numberingFormat != NumberingFormat.NONE) {
			xml = xml + "<w:numFmt w:val=\"" + WordEnumUtil.parseNumberingFormat(numberingFormat) + "\"/>";
		}

		if (restartNumber != RestartNumber.NONE) {
			xml = xml + "<w:numRestart w:val=\"" + WordEnumUtil.parseRestartNumber(restartNumber) + "\"/>";
		}

		if (startNumber > -1) {
			xml = xml + "<w:numStart w:val=\"" + startNumber + "\"/>";
		}

		if (placement != FootnotePositioningLocation.NONE) {
			xml = xml + "<w:pos w:val=\"" + WordEnumUtil.parseFootnotePositioningLocation(placement) + "\"/>";
		}

		xml = xml + "</w:footnotePr>";

		return xml;
	}

	/**
	 * Returns true only for the exact all-defaults output of toString. Any other string returns
	 * false, including one with whitespace between the tags. A null argument throws
	 * NullPointerException because equals is called on it.
	 */
	public static boolean isEmpty(String footnotePrText) {
		return footnotePrText.equals("<w:footnotePr></w:footnotePr>");

	}

	public NumberingFormat getNumberingFormat() {
		return numberingFormat;
	}

	public void setNumberingFormat(NumberingFormat numberingFormat) {
		this.numberingFormat = numberingFormat;
	}

	public RestartNumber getRestartNumber() {
		return restartNumber;
	}

	public void setRestartNumber(RestartNumber restartNumber) {
		this.restartNumber = restartNumber;
	}

	public long getStartNumber() {
		return startNumber;
	}

	public void setStartNumber(long startNumber) {
		this.startNumber = startNumber;
	}

	public FootnotePositioningLocation getPlacement() {
		return placement;
	}

	public void setPlacement(FootnotePositioningLocation placement) {
		this.placement = placement;
	}
}
