/*
 * Holds page numbering settings for a w:pgNumType element: a chapter separator, a chapter heading
 * style number, a number format and a starting page number. The reader constructor fills them from
 * the element's W-namespace attributes and skips to its end tag. toString() writes back only the
 * values that are set. isEmptyElement() recognises the markup toString() yields when none of them
 * is set.
 */
package com.syterel.office.word.sections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.NumberingFormat;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class PageNumberingSettings {
	/**
	 * Enum fields use NONE and int fields use -1 as the unset marker. toString() treats any
	 * negative int as unset, so a start value of 0 is still written.
	 */
	private ChapterSeparatorType chapterSeparator = ChapterSeparatorType.NONE;
	private int chapterHeadingStyle = -1;
	private NumberingFormat pageNumberingFormat = NumberingFormat.NONE;
	private int firstPageNumber = -1;

	public PageNumberingSettings() {

	}

	/**
	 * Expects the reader on the w:pgNumType start tag and leaves it on the matching end tag.
	 */
	PageNumberingSettings(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
		String chapterSeparatorString = reader.get().getAttributeValue(Util.W, "chapSep");
		String chapterHeadingStyleString = reader.get().getAttributeValue(Util.W, "chapStyle");
		String pageNumberingFormatString = reader.get().getAttributeValue(Util.W, "fmt");
		String firstPageNumberString = reader.get().getAttributeValue(Util.W, "start");

		if (chapterSeparatorString != null && chapterSeparatorString.length() > 0) {
			chapterSeparator = WordEnumUtil.parseChapterSeparatorType(chapterSeparatorString);
		}

		// A non-numeric chapStyle or start value makes Integer.parseInt throw
		// NumberFormatException, which ends the read.
		if (chapterHeadingStyleString != null && chapterHeadingStyleString.length() > 0) {
			chapterHeadingStyle = Integer.parseInt(chapterHeadingStyleString);
		}

		if (pageNumberingFormatString != null && pageNumberingFormatString.length() > 0) {
			pageNumberingFormat = WordEnumUtil.parseNumberingFormat(pageNumberingFormatString);
		}

		if (firstPageNumberString != null && firstPageNumberString.length() > 0) {
			firstPageNumber = Integer.parseInt(firstPageNumberString);
		}

		// No child content is kept, so every event up to the closing tag is passed over with
		// next().
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pgNumType") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}

	}

	public PageNumberingSettings clone() {
		PageNumberingSettings pageNumberingSettings = new PageNumberingSettings();
		pageNumberingSettings.chapterHeadingStyle = this.chapterHeadingStyle;
		pageNumberingSettings.chapterSeparator = this.chapterSeparator;
		pageNumberingSettings.firstPageNumber = this.firstPageNumber;
		pageNumberingSettings.pageNumberingFormat = this.pageNumberingFormat;

		return pageNumberingSettings;
	}

	public String toString() {
		String att = "";

		// Attributes follow chapSep, chapStyle, fmt, start order. For example, with only
		// firstPageNumber set to 1 the result is <w:pgNumType w:start="1"/>.
		if (chapterSeparator != ChapterSeparatorType.NONE) {
			att = " w:chapSep=\"" + WordEnumUtil.parseChapterSeparatorType(chapterSeparator) + "\"";
		}

		if (chapterHeadingStyle >= 0) {
			att = att + " w:chapStyle=\"" + chapterHeadingStyle + "\"";
		}

		if (pageNumberingFormat != NumberingFormat.NONE) {
			att = att + " w:fmt=\"" + WordEnumUtil.parseNumberingFormat(pageNumberingFormat) + "\"";
		}

		if (firstPageNumber >= 0) {
			att = att + " w:start=\"" + firstPageNumber + "\"";
		}

		return "<w:pgNumType" + att + "/>";
	}

	/**
	 * Returns true only for the exact string <w:pgNumType/>, which is what toString() yields when
	 * all four values are unset. Extra whitespace or any attribute makes it false, and a null
	 * argument throws NullPointerException.
	 */
	static boolean isEmptyElement(String outerXml) {
		String name = "pgNumType";
		String nameToCompare = "<w:" + name + "/>";
		return outerXml.equals(nameToCompare);
	}

	/**
	 * @return the chapterSeparator
	 */
	public ChapterSeparatorType getChapterSeparator() {
		return chapterSeparator;
	}

	/**
	 * @param chapterSeparator the chapterSeparator to set
	 */
	public void setChapterSeparator(ChapterSeparatorType chapterSeparator) {
		this.chapterSeparator = chapterSeparator;
	}

	/**
	 * @return the chapterHeadingStyle
	 */
	public int getChapterHeadingStyle() {
		return chapterHeadingStyle;
	}

	/**
	 * @param chapterHeadingStyle the chapterHeadingStyle to set
	 */
	public void setChapterHeadingStyle(int chapterHeadingStyle) {
		this.chapterHeadingStyle = chapterHeadingStyle;
	}

	/**
	 * @return the pageNumberingFormat
	 */
	public NumberingFormat getPageNumberingFormat() {
		return pageNumberingFormat;
	}

	/**
	 * @param pageNumberingFormat the pageNumberingFormat to set
	 */
	public void setPageNumberingFormat(NumberingFormat pageNumberingFormat) {
		this.pageNumberingFormat = pageNumberingFormat;
	}

	/**
	 * @return the firstPageNumber
	 */
	public int getFirstPageNumber() {
		return firstPageNumber;
	}

	/**
	 * @param firstPageNumber the firstPageNumber to set
	 */
	public void setFirstPageNumber(int firstPageNumber) {
		this.firstPageNumber = firstPageNumber;
	}
	
	

}
