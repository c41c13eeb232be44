/*
 * Holds a page border setup for a w:pgBorders element: three enum attributes plus up to four side
 * borders. The package-private constructor fills the fields from the reader and hands each top,
 * left, bottom or right child to that border's own constructor. clone() copies the settings and
 * clones each border. toString() rebuilds the markup, keeping only attributes that differ from
 * NONE and only borders that are set.
 */
package com.syterel.office.word.sections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.BottomBorder;
import com.syterel.office.word.LeftBorder;
import com.syterel.office.word.RightBorder;
import com.syterel.office.word.TopBorder;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class PageBorders {
	/**
	 * Each enum field starts at NONE, which marks the attribute as absent; toString() leaves it
	 * out in that state.
	 */
	private PageBorderDisplayType displayType = PageBorderDisplayType.NONE;
	private PageBorderOffset offset = PageBorderOffset.NONE;
	private PageBorderZOrder zOrder = PageBorderZOrder.NONE;
	/**
	 * A null border means no such child was read or set; clone() and toString() both skip null
	 * borders.
	 */
	private TopBorder topBorder;
	private LeftBorder leftBorder;
	private BottomBorder bottomBorder;
	private RightBorder rightBorder;

	public PageBorders() {

	}

	/**
	 * Expects the reader to be on the w:pgBorders start tag, because the attributes are taken from
	 * the current event; on return the reader sits on the matching end tag.
	 */
	PageBorders(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
		// Attributes are looked up in the W namespace only. A missing or empty value leaves the
		// NONE default in place.
		String displayTypeString = reader.get().getAttributeValue(Util.W, "display");
		String offsetString = reader.get().getAttributeValue(Util.W, "offsetFrom");
		String zOrderString = reader.get().getAttributeValue(Util.W, "zOrder");

		if (displayTypeString != null && displayTypeString.length() > 0) {
			displayType = WordEnumUtil.parsePageBorderDisplayType(displayTypeString);
		}

		if (offsetString != null && offsetString.length() > 0) {
			offset = WordEnumUtil.parsePageBorderOffset(offsetString);
		}

		if (zOrderString != null && zOrderString.length() > 0) {
			zOrder = WordEnumUtil.parsePageBorderZOrder(zOrderString);
		}

		// Walks events until the closing w:pgBorders tag. A matching side child is passed,
		// together with the shared reader, to its border constructor. Any other event, including
		// unknown children, is stepped over by next(). A repeated side element replaces the
		// earlier one, so the last one read wins.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("top") && reader.get().getNamespaceURI().equals(Util.W)) {
				topBorder = new TopBorder(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("left") && reader.get().getNamespaceURI().equals(Util.W)) {
				leftBorder = new LeftBorder(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals(Util.W)) {
				bottomBorder = new BottomBorder(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("right") && reader.get().getNamespaceURI().equals(Util.W)) {
				rightBorder = new RightBorder(reader);
			}

			// This check comes after the child dispatch in the same pass, so the loop stops on the
			// closing tag without calling next() past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pgBorders") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			reader.get().next();
		}

	}

	/**
	 * Enum values are assigned directly, while each non-null border is copied through its own
	 * clone() rather than shared.
	 */
	public PageBorders clone() {
		PageBorders pageBorders = new PageBorders();

		if (this.bottomBorder != null) {
			pageBorders.bottomBorder = this.bottomBorder.clone();
		}

		pageBorders.displayType = this.displayType;

		if (this.leftBorder != null) {
			pageBorders.leftBorder = this.leftBorder.clone();
		}

		pageBorders.offset = this.offset;

		if (this.rightBorder != null) {
			pageBorders.rightBorder = this.rightBorder.clone();
		}

		if (this.topBorder != null) {
			pageBorders.topBorder = this.topBorder.clone();
		}

		pageBorders.zOrder = this.zOrder;

		return pageBorders;
	}

	/**
	 * Attributes come out in display, offsetFrom, zOrder order, and children in top, left, bottom,
	 * right order, whatever order they were read in. For example, with every enum at NONE and only
	 * a top border set, the result is <w:pgBorders>, then the top border's toString(), then
	 * </w:pgBorders>.
	 */
	public String toString() {
		String att = "";

		if (displayType != PageBorderDisplayType.NONE) {
			att = att + " w:display=\"" + WordEnumUtil.parsePageBorderDisplayType(displayType) + "\"";
		}

		if (offset != PageBorderOffset.NONE) {
			att = att + " w:offsetFrom=\"" + WordEnumUtil.parsePageBorderOffset(offset) + "\"";
		}

		if (zOrder != PageBorderZOrder.NONE) {
			att = att + " w:zOrder=\"" + WordEnumUtil.parsePageBorderZOrder(zOrder) + "\"";
		}

		String pgBorders = "<w:pgBorders" + att + ">";

		if (topBorder != null) {
			pgBorders = pgBorders + topBorder.toString();
		}

		if (leftBorder != null) {
			pgBorders = pgBorders + leftBorder.toString();
		}

		if (bottomBorder != null) {
			pgBorders = pgBorders + bottomBorder.toString();
		}

		if (rightBorder != null) {
			pgBorders = pgBorders + rightBorder.toString();
		}

		pgBorders = pgBorders + "</w:pgBorders>";

		return pgBorders;
	}

	/**
	 * @return the displayType
	 */
	public PageBorderDisplayType getDisplayType() {
		return displayType;
	}

	/**
	 * @param displayType the displayType to set
	 */
	public void setDisplayType(PageBorderDisplayType displayType) {
		this.displayType = displayType;
	}

	/**
	 * @return the offset
	 */
	public PageBorderOffset getOffset() {
		return offset;
	}

	/**
	 * @param offset the offset to set
	 */
	public void setOffset(PageBorderOffset offset) {
		this.offset = offset;
	}

	/**
	 * @return the zOrder
	 */
	public PageBorderZOrder getZOrder() {
		return zOrder;
	}

	/**
	 * @param zOrder the zOrder to set
	 */
	public void setZOrder(PageBorderZOrder zOrder) {
		this.zOrder = zOrder;
	}

	/**
	 * @return the topBorder
	 */
	public TopBorder getTopBorder() {
		return topBorder;
	}

	/**
	 * @param topBorder the topBorder to set
	 */
	public void setTopBorder(TopBorder topBorder) {
		this.topBorder = topBorder;
	}

	/**
	 * @return the leftBorder
	 */
	public LeftBorder getLeftBorder() {
		return leftBorder;
	}

	/**
	 * @param leftBorder the leftBorder to set
	 */
	public void setLeftBorder(LeftBorder leftBorder) {
		this.leftBorder = leftBorder;
	}

	/**
	 * @return the bottomBorder
	 */
	public BottomBorder getBottomBorder() {
		return bottomBorder;
	}

	/**
	 * @param bottomBorder the bottomBorder to set
	 */
	public void setBottomBorder(BottomBorder bottomBorder) {
		this.bottomBorder = bottomBorder;
	}

	/**
	 * @return the rightBorder
	 */
	public RightBorder getRightBorder() {
		return rightBorder;
	}

	/**
	 * @param rightBorder the rightBorder to set
	 */
	public void setRightBorder(RightBorder rightBorder) {
		this.rightBorder = rightBorder;
	}  

}
