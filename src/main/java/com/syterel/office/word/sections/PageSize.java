/*
 * Holds a page's width, height, orientation and printer paper code for a self-closing w:pgSz
 * element. Values come from the public constructors, the setters, or the package-private
 * constructor, which reads the W-namespace attributes and skips to the end tag. clone() copies all
 * four values, and toString() writes back only the ones that are set.
 */
package com.syterel.office.word.sections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class PageSize {
	/**
	 * Int fields use -1 and orientation uses NONE as unset markers; any negative int counts as
	 * unset when the markup is written.
	 */
	private int printerPaperCode = -1;
	private int height = -1;
	private int width = -1;
	private PageOrientation pageOrientation = PageOrientation.NONE;

	public PageSize() {

	}

	/**
	 * The paper code and orientation keep their unset defaults, so only w:h and w:w can appear in
	 * the output.
	 */
	public PageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * 
	 * @param width
	 * @param height
	 * @param orientation  {@link PageOrientation}
	 */
	public PageSize(int width, int height, PageOrientation orientation) {
		this.width = width;
		this.height = height;
		this.pageOrientation = orientation;
	}

	public PageSize(int width, int height, PageOrientation orientation, int printerPaperCode) {
		this.width = width;
		this.height = height;
		this.pageOrientation = orientation;
		this.printerPaperCode = printerPaperCode;
	}

	/**
	 * Expects the reader on the w:pgSz start tag and leaves it on the matching end tag. A
	 * non-integer code, h or w value makes Integer.parseInt throw NumberFormatException.
	 */
	PageSize(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
		String printerPaperCodeString = reader.get().getAttributeValue(Util.W, "code");
		String heightString = reader.get().getAttributeValue(Util.W, "h");
		String widthString = reader.get().getAttributeValue(Util.W, "w");
		String pageOrientationString = reader.get().getAttributeValue(Util.W, "orient");

		if (printerPaperCodeString != null && printerPaperCodeString.length() > 0) {
			printerPaperCode = Integer.parseInt(printerPaperCodeString);
		}

		if (heightString != null && heightString.length() > 0) {
			height = Integer.parseInt(heightString);
		}

		if (widthString != null && widthString.length() > 0) {
			width = Integer.parseInt(widthString);
		}

		if (pageOrientationString != null && pageOrientationString.length() > 0) {
			pageOrientation = WordEnumUtil.parsePageOrientation(pageOrientationString);
		}

		// Nothing inside the element is kept, so events are skipped until the closing w:pgSz tag.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pgSz") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}

	}

	public PageSize clone() {
		PageSize pageSize = new PageSize();
		pageSize.height = this.height;
		pageSize.pageOrientation = this.pageOrientation;
		pageSize.printerPaperCode = this.printerPaperCode;
		pageSize.width = this.width;

		return pageSize;
	}

	/**
	 * Height is written before width even though the constructors take width first. For example,
	 * new PageSize(12240, 15840) gives <w:pgSz w:h="15840" w:w="12240"/>. Orientation and code
	 * follow when they are set.
	 */
	public String toString() {
		String att = "";

		if (height >= 0) {
			att = " w:h=\"" + height + "\"";
		}

		if (width >= 0) {
			att = att + " w:w=\"" + width + "\"";
		}

		if (pageOrientation != PageOrientation.NONE) {
			att = att + " w:orient=\"" + WordEnumUtil.parsePageOrientation(pageOrientation) + "\"";
		}

		if (printerPaperCode >= 0) {
			att = att + " w:code=\"" + printerPaperCode + "\"";
		}

		att = "<w:pgSz" + att + "/>";

		return att;
	}

	/**
	 * @return the printerPaperCode
	 */
	public int getPrinterPaperCode() {
		return printerPaperCode;
	}

	/**
	 * @param printerPaperCode the printerPaperCode to set
	 */
	public void setPrinterPaperCode(int printerPaperCode) {
		this.printerPaperCode = printerPaperCode;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the pageOrientation {@link PageOrientation}
	 */
	public PageOrientation getPageOrientation() {
		return pageOrientation;
	}

	/**
	 * @param pageOrientation {@link PageOrientation}
	 */
	public void setPageOrientation(PageOrientation pageOrientation) {
		this.pageOrientation = pageOrientation;
	}

}
