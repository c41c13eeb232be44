/*
 * Holds seven integer page margin values for a self-closing w:pgMar element. The reader
 * constructor parses each W-namespace attribute and then skips ahead to the closing tag. clone()
 * copies all seven values, and toString() writes out only those marked as set.
 */
package com.syterel.office.word.sections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class PageMargins {
	/**
	 * Top and bottom use Integer.MIN_VALUE as their unset marker, so negative values in them are
	 * kept and written out. The other five use -1, so toString() drops any negative value they
	 * hold. For example, setTop(-5) yields w:top="-5", while setLeft(-5) yields no w:left
	 * attribute.
	 */
	private int bottom = Integer.MIN_VALUE;
	private int footer = -1;
	private int gutter = -1;
	private int header = -1;
	private int left = -1;
	private int right = -1;
	private int top = Integer.MIN_VALUE;

	public PageMargins() {

	}

	/**
	 * Expects the reader on the w:pgMar start tag and leaves it on the matching end tag.
	 */
	PageMargins(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
		String bottomString = reader.get().getAttributeValue(Util.W, "bottom");
		String footerString = reader.get().getAttributeValue(Util.W, "footer");
		String gutterString = reader.get().getAttributeValue(Util.W, "gutter");
		String headerString = reader.get().getAttributeValue(Util.W, "header");
		String leftString = reader.get().getAttributeValue(Util.W, "left");
		String rightString = reader.get().getAttributeValue(Util.W, "right");
		String topString = reader.get().getAttributeValue(Util.W, "top");

		// Integer.parseInt throws NumberFormatException for text that is not a plain decimal
		// integer, such as 1.5, and that ends the whole read. A missing or empty attribute keeps
		// the unset marker.
		if (bottomString != null && bottomString.length() > 0) {
			bottom = Integer.parseInt(bottomString);
		}

		if (footerString != null && footerString.length() > 0) {
			footer = Integer.parseInt(footerString);
		}

		if (gutterString != null && gutterString.length() > 0) {
			gutter = Integer.parseInt(gutterString);
		}

		if (headerString != null && headerString.length() > 0) {
			header = Integer.parseInt(headerString);
		}

		if (leftString != null && leftString.length() > 0) {
			left = Integer.parseInt(leftString);
		}

		if (rightString != null && rightString.length() > 0) {
			right = Integer.parseInt(rightString);
		}

		if (topString != null && topString.length() > 0) {
			top = Integer.parseInt(topString);
		}

		// No child content is kept, so every event up to the closing w:pgMar tag is stepped over,
		// and the reader is left on that end tag.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pgMar") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}
	}

	public PageMargins clone() {
		PageMargins pageMargins = new PageMargins();
		pageMargins.bottom = this.bottom;
		pageMargins.footer = this.footer;
		pageMargins.gutter = this.gutter;
		pageMargins.header = this.header;
		pageMargins.left = this.left;
		pageMargins.right = this.right;
		pageMargins.top = this.top;

		return pageMargins;
	}

	public String toString() {
		String att = "";

		// Attributes come out in bottom, footer, gutter, header, left, right, top order; with
		// nothing set the result is just <w:pgMar/>.
		if (bottom > Integer.MIN_VALUE) {
			att = att + " w:bottom=\"" + bottom + "\"";
		}

		if (footer >= 0) {
			att = att + " w:footer=\"" + footer + "\"";
		}

		if (gutter >= 0) {
			att = att + " w:gutter=\"" + gutter + "\"";
		}

		if (header >= 0) {
			att = att + " w:header=\"" + header + "\"";
		}

		if (left >= 0) {
			att = att + " w:left=\"" + left + "\"";
		}

		if (right >= 0) {
			att = att + " w:right=\"" + right + "\"";
		}

		if (top > Integer.MIN_VALUE) {
			att = att + " w:top=\"" + top + "\"";
		}

		return "<w:pgMar" + att + "/>";
	}

	/**
	 * @return the bottom
	 */
	public int getBottom() {
		return bottom;
	}

	/**
	 * @param bottom the bottom to set
	 */
	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	/**
	 * @return the footer
	 */
	public int getFooter() {
		return footer;
	}

	/**
	 * @param footer the footer to set
	 */
	public void setFooter(int footer) {
		this.footer = footer;
	}

	/**
	 * @return the gutter
	 */
	public int getGutter() {
		return gutter;
	}

	/**
	 * @param gutter the gutter to set
	 */
	public void setGutter(int gutter) {
		this.gutter = gutter;
	}

	/**
	 * @return the header
	 */
	public int getHeader() {
		return header;
	}

	/**
	 * @param header the header to set
	 */
	public void setHeader(int header) {
		this.header = header;
	}

	/**
	 * @return the left
	 */
	public int getLeft() {
		return left;
	}

	/**
	 * @param left the left to set
	 */
	public void setLeft(int left) {
		this.left = left;
	}

	/**
	 * @return the right
	 */
	public int getRight() {
		return right;
	}

	/**
	 * @param right the right to set
	 */
	public void setRight(int right) {
		this.right = right;
	}

	/**
	 * @return the top
	 */
	public int getTop() {
		return top;
	}

	/**
	 * @param top the top to set
	 */
	public void setTop(int top) {
		this.top = top;
	}

}
