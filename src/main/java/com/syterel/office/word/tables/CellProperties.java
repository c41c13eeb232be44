/*
 * Holds the formatting of one table cell, read from a w:tcPr element and written back as XML. The
 * reader constructor walks that element's children once and fills one field for each recognised
 * child. Larger children, such as borders, margins, widths, shading and merges, are handed to
 * their own reader-based constructors, and unrecognised children are stepped over. toString
 * rebuilds the element from the fields that are set, in a fixed child order, and isEmpty lets
 * callers spot output with no children. clone deep-copies the object-valued parts so a copy can be
 * changed on its own.
 */
package com.syterel.office.word.tables;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.BottomBorder;
import com.syterel.office.word.ConditionalFormatting;
import com.syterel.office.word.HorizontalInsideBorder;
import com.syterel.office.word.LeftBorder;
import com.syterel.office.word.RightBorder;
import com.syterel.office.word.Shading;
import com.syterel.office.word.TextDirection;
import com.syterel.office.word.TopBorder;
import com.syterel.office.word.TopLeftBottomRightDiagonalBorder;
import com.syterel.office.word.TopRightBottomLeftDiagonalBorder;
import com.syterel.office.word.VerticalAlignmentType;
import com.syterel.office.word.VerticalInsideBorder;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

public class CellProperties {

	/**
	 * The eight border fields are filled only from children of w:tcBorders and are written back
	 * inside that wrapper.
	 */
	private TopBorder topBorder;
	private BottomBorder bottomBorder;
	private RightBorder rightBorder;
	private LeftBorder leftBorder;
	private VerticalInsideBorder verticalInsideBorder;
	private HorizontalInsideBorder horizontalInsideBorder;
	private TopRightBottomLeftDiagonalBorder topRightBottomLeftDiagonalBorder;
	private TopLeftBottomRightDiagonalBorder topLeftBottomRightDiagonalBorder;
	private HorizontallyMergedCell horizontallyMergedCell;
	private VerticallyMergedCell verticallyMergedCell;
	private Shading shading;
	private Width width;
	/**
	 * Margin exceptions come from w:tcMar children. Each is a Width that is read and written under
	 * its own side name: top, bottom, right or left.
	 */
	private Width bottomMarginException;
	private Width topMarginException;
	private Width rightMarginException;
	private Width leftMarginException;
	private ConditionalFormatting conditionalFormatting;
	/**
	 * Holds the tracked cell-merge revision read from w:cellMerge. It is the last child toString
	 * writes.
	 */
	private CellMerge merge;

	/**
	 * -1 means no w:gridSpan was read or set. toString writes the element only for values of zero
	 * or more.
	 */
	private int gridSpan = -1;

	/**
	 * FALSE means the element is absent and nothing is written. TRUE and OFF both mean the element
	 * was present, with OFF used when its val attribute reads as off.
	 */
	private ExtendedBoolean noWrap = ExtendedBoolean.FALSE;
	private ExtendedBoolean fitText = ExtendedBoolean.FALSE;
	private ExtendedBoolean hideMark = ExtendedBoolean.FALSE;

	/**
	 * NONE means the element was absent. toString writes vAlign or textDirection only when the
	 * field holds some other value.
	 */
	private VerticalAlignmentType verticalAlignment = VerticalAlignmentType.NONE;

	private TextDirection textDirection = TextDirection.NONE;

	public CellProperties() {

	}

	/**
	 * Expects the reader to be positioned at the start of w:tcPr or inside it. When the
	 * constructor returns, the reader sits on the closing w:tcPr.
	 */
	public CellProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parseProperties(reader);
	}

	private void parseProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		// Each pass examines only the current event, and the next() at the bottom of the loop
		// advances by one. Events that match no branch, such as text, whitespace or unknown
		// elements, are simply stepped over.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcPr") && reader.get().getNamespaceURI().equals(Util.W))) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gridSpan") && reader.get().getNamespaceURI().equals(Util.W)) {

				String valString = reader.get().getAttributeValue(Util.W, "val");

				if (valString != null && valString.length() > 0) {
					// A non-numeric val makes Integer.parseInt throw NumberFormatException, which
					// propagates out of the constructor. An empty val leaves gridSpan at -1.
					gridSpan = Integer.parseInt(valString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cnfStyle") && reader.get().getNamespaceURI().equals(Util.W)) {

				String valString = reader.get().getAttributeValue(Util.W, "val");

				if (valString != null && valString.length() > 0) {
					// Passes the raw val string to ConditionalFormatting, which keeps it for later
					// output as the cnfStyle attribute.
					conditionalFormatting = new ConditionalFormatting(valString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hMerge") && reader.get().getNamespaceURI().equals(Util.W)) {

				// The merge, shading and width classes receive the reader itself and read their
				// own attributes from the current start element.
				horizontallyMergedCell = new HorizontallyMergedCell(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("vMerge") && reader.get().getNamespaceURI().equals(Util.W)) {

				verticallyMergedCell = new VerticallyMergedCell(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("vAlign") && reader.get().getNamespaceURI().equals(Util.W)) {

				String valString = reader.get().getAttributeValue(Util.W, "val");

				if (valString != null && valString.length() > 0) {
					verticalAlignment = WordEnumUtil.parseVerticalAlignmentType(valString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textDirection") && reader.get().getNamespaceURI().equals(Util.W)) {

				String valString = reader.get().getAttributeValue(Util.W, "val");

				if (valString != null && valString.length() > 0) {
					textDirection = WordEnumUtil.parseTextDirection(valString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcW") && reader.get().getNamespaceURI().equals(Util.W)) {

				// The element name is passed along with the reader, the same way the margin sides
				// are handled below.
				width = new Width(reader, "tcW");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noWrap") && reader.get().getNamespaceURI().equals(Util.W)) {

				String valString = reader.get().getAttributeValue(Util.W, "val");

				// A missing val counts as on, so <w:noWrap/> gives TRUE. A val that
				// EnumUtil.parseOnOff reports as false gives OFF, and any other val gives TRUE.
				if (valString != null && !EnumUtil.parseOnOff(valString)) {
					noWrap = ExtendedBoolean.OFF;
				} else {
					noWrap = ExtendedBoolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcFitText") && reader.get().getNamespaceURI().equals(Util.W)) {

				String valString = reader.get().getAttributeValue(Util.W, "val");

				// Applies the same three-way rule as noWrap: absent means FALSE, present with no
				// val or an on val means TRUE, and an off val means OFF.
				if (valString != null && !EnumUtil.parseOnOff(valString)) {
					fitText = ExtendedBoolean.OFF;
				} else {
					fitText = ExtendedBoolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hideMark") && reader.get().getNamespaceURI().equals(Util.W)) {

				String valString = reader.get().getAttributeValue(Util.W, "val");

				// Applies the same rule again, so a hideMark read as explicitly off is kept
				// distinct from one that is absent.
				if (valString != null && !EnumUtil.parseOnOff(valString)) {
					hideMark = ExtendedBoolean.OFF;
				} else {
					hideMark = ExtendedBoolean.TRUE;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shd") && reader.get().getNamespaceURI().equals(Util.W)) {

				shading = new Shading(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellMerge") && reader.get().getNamespaceURI().equals(Util.W)) {

				merge = new CellMerge(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcBorders") && reader.get().getNamespaceURI().equals(Util.W)) {

				// Border children share local names with margin children (top, bottom, right,
				// left), so they are matched only inside this inner loop. The loop owns every
				// event until the closing w:tcBorders, and the outer next() then steps past that
				// end tag.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcBorders") && reader.get().getNamespaceURI().equals(Util.W))) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("top") && reader.get().getNamespaceURI().equals(Util.W)) {

						topBorder = new TopBorder(reader);
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals(Util.W)) {

						bottomBorder = new BottomBorder(reader);
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("right") && reader.get().getNamespaceURI().equals(Util.W)) {

						rightBorder = new RightBorder(reader);
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("left") && reader.get().getNamespaceURI().equals(Util.W)) {

						leftBorder = new LeftBorder(reader);
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("insideH") && reader.get().getNamespaceURI().equals(Util.W)) {

						horizontalInsideBorder = new HorizontalInsideBorder(reader);
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("insideV") && reader.get().getNamespaceURI().equals(Util.W)) {

						verticalInsideBorder = new VerticalInsideBorder(reader);
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tr2bl") && reader.get().getNamespaceURI().equals(Util.W)) {

						// tr2bl and tl2br are the two diagonal borders. Here they are read into
						// separate fields, and toString writes them in the reverse order.
						topRightBottomLeftDiagonalBorder = new TopRightBottomLeftDiagonalBorder(reader);
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tl2br") && reader.get().getNamespaceURI().equals(Util.W)) {

						topLeftBottomRightDiagonalBorder = new TopLeftBottomRightDiagonalBorder(reader);
					}

					// Advances one event inside the wrapper. The loop stops on the closing tag
					// without consuming it.
					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcMar") && reader.get().getNamespaceURI().equals(Util.W)) {

				// Follows the same pattern for w:tcMar. Because of this nested loop, a top child
				// here becomes a margin Width and never a TopBorder.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcMar") && reader.get().getNamespaceURI().equals(Util.W))) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("top") && reader.get().getNamespaceURI().equals(Util.W)) {

						// The side name passed here is what Width.toXml later receives again, so
						// the element name is reproduced on output.
						topMarginException = new Width(reader, "top");
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals(Util.W)) {

						bottomMarginException = new Width(reader, "bottom");
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("right") && reader.get().getNamespaceURI().equals(Util.W)) {

						rightMarginException = new Width(reader, "right");
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("left") && reader.get().getNamespaceURI().equals(Util.W)) {

						leftMarginException = new Width(reader, "left");
					}

					reader.get().next();
				}
			}

			// Runs after every branch, including the nested loops. This is the step that consumes
			// the closing w:tcBorders or w:tcMar tag and every event the branches ignore.
			reader.get().next();
		}
	}

	@Override
	public CellProperties clone() {
		// Object-valued fields are cloned only when they are non-null, so absent parts stay null
		// in the copy.
		CellProperties cellProperties = new CellProperties();

		if (this.bottomBorder != null) {
			cellProperties.bottomBorder = this.bottomBorder.clone();
		}

		if (this.bottomMarginException != null) {
			cellProperties.bottomMarginException = this.bottomMarginException.clone();
		}

		if (this.conditionalFormatting != null) {
			cellProperties.conditionalFormatting = this.conditionalFormatting.clone();
		}

		// gridSpan and the flag and enum fields are assigned directly rather than cloned.
		cellProperties.fitText = this.fitText;
		cellProperties.gridSpan = this.gridSpan;
		cellProperties.hideMark = this.hideMark;

		if (this.horizontalInsideBorder != null) {
			cellProperties.horizontalInsideBorder = this.horizontalInsideBorder.clone();
		}

		// Cloned, so the copy and the source do not share this object.
		if (this.horizontallyMergedCell != null) {
			cellProperties.horizontallyMergedCell = this.horizontallyMergedCell.clone();
		}

		if (this.leftBorder != null) {
			cellProperties.leftBorder = this.leftBorder.clone();
		}

		if (this.leftMarginException != null) {
			cellProperties.leftMarginException = this.leftMarginException.clone();
		}

		if (this.merge != null) {
			cellProperties.merge = this.merge.clone();
		}

		// noWrap is copied the same way as fitText and hideMark, keeping the FALSE, TRUE or OFF
		// state unchanged.
		cellProperties.noWrap = this.noWrap;

		if (this.rightBorder != null) {
			cellProperties.rightBorder = this.rightBorder.clone();
		}

		if (this.rightMarginException != null) {
			cellProperties.rightMarginException = this.rightMarginException.clone();
		}

		if (this.shading != null) {
			cellProperties.shading = this.shading.clone();
		}

		cellProperties.textDirection = this.textDirection;

		if (this.topBorder != null) {
			cellProperties.topBorder = this.topBorder.clone();
		}

		if (this.topLeftBottomRightDiagonalBorder != null) {
			cellProperties.topLeftBottomRightDiagonalBorder = this.topLeftBottomRightDiagonalBorder.clone();
		}

		if (this.topMarginException != null) {
			cellProperties.topMarginException = this.topMarginException.clone();
		}

		if (this.topRightBottomLeftDiagonalBorder != null) {
			cellProperties.topRightBottomLeftDiagonalBorder = this.topRightBottomLeftDiagonalBorder.clone();
		}

		cellProperties.verticalAlignment = this.verticalAlignment;

		if (this.verticalInsideBorder != null) {
			cellProperties.verticalInsideBorder = this.verticalInsideBorder.clone();
		}

		if (this.verticallyMergedCell != null) {
			cellProperties.verticallyMergedCell = this.verticallyMergedCell.clone();
		}

		if (this.width != null) {
			cellProperties.width = this.width.clone();
		}

		return cellProperties;
	}

	@Override
	public String toString() {
		// Builds the element by appending children in a fixed order that does not depend on the
		// order they were read in. With every field at its default, the result is exactly
		// "<w:tcPr></w:tcPr>".
		String tag = "<w:tcPr>";

		if (conditionalFormatting != null) {
			// cnfStyle has to be the first child, so it replaces the opening tag instead of being
			// appended. This works only because it is the first check.
			tag = "<w:tcPr><w:cnfStyle w:val=\"" + conditionalFormatting.toString() + "\"/>";
		}

		if (width != null) {
			// The width is written under the element name tcW, matching the name used when it was
			// read.
			tag += width.toXml("tcW");
		}

		// Zero passes this test and is written; only negative values are omitted. For example, 2
		// yields <w:gridSpan w:val="2"/>.
		if (gridSpan >= 0) {
			tag += "<w:gridSpan w:val=\"" + gridSpan + "\"/>";
		}

		if (horizontallyMergedCell != null) {
			tag += horizontallyMergedCell.toString();
		}

		if (verticallyMergedCell != null) {
			tag += verticallyMergedCell.toString();
		}

		// The wrapper is written only if at least one border is set, which avoids an empty
		// w:tcBorders. Borders are emitted in the order top, left, bottom, right, insideH,
		// insideV, tl2br, tr2bl.
		if (topBorder != null || bottomBorder != null || rightBorder != null || leftBorder != null || horizontalInsideBorder != null || verticalInsideBorder != null || topRightBottomLeftDiagonalBorder != null || topLeftBottomRightDiagonalBorder != null) {
			tag += "<w:tcBorders>";
			if (topBorder != null) {
				tag += topBorder.toString();
			}

			if (leftBorder != null) {
				tag += leftBorder.toString();
			}

			if (bottomBorder != null) {
				tag += bottomBorder.toString();
			}

			if (rightBorder != null) {
				tag += rightBorder.toString();
			}

			if (horizontalInsideBorder != null) {
				tag += horizontalInsideBorder.toString();
			}

			if (verticalInsideBorder != null) {
				tag += verticalInsideBorder.toString();
			}

			if (topLeftBottomRightDiagonalBorder != null) {
				tag += topLeftBottomRightDiagonalBorder.toString();
			}

			if (topRightBottomLeftDiagonalBorder != null) {
				tag += topRightBottomLeftDiagonalBorder.toString();
			}

			tag += "</w:tcBorders>";
		}

		if (shading != null) {
			tag += shading.toString();
		}

		// FALSE writes nothing, TRUE writes <w:noWrap/>, and OFF writes <w:noWrap w:val="0"/>. A
		// parsed OFF therefore survives a round trip as an explicit off.
		if (noWrap != ExtendedBoolean.FALSE) {
			if (noWrap == ExtendedBoolean.TRUE) {
				tag += "<w:noWrap/>";
			} else {
				tag += "<w:noWrap w:val=\"0\"/>";
			}
		}

		// As with borders, the wrapper appears only if some margin is set. Sides are written in
		// the order top, left, bottom, right.
		if (bottomMarginException != null || topMarginException != null || rightMarginException != null || leftMarginException != null) {
			tag += "<w:tcMar>";
			if (topMarginException != null) {
				tag += topMarginException.toXml("top");
			}

			if (leftMarginException != null) {
				tag += leftMarginException.toXml("left");
			}

			if (bottomMarginException != null) {
				tag += bottomMarginException.toXml("bottom");
			}

			if (rightMarginException != null) {
				tag += rightMarginException.toXml("right");
			}

			tag += "</w:tcMar>";
		}

		if (textDirection != TextDirection.NONE) {
			// This overload turns the enum back into its attribute text, the reverse of the string
			// overload used while parsing.
			tag += "<w:textDirection w:val=\"" + WordEnumUtil.parseTextDirection(textDirection) + "\"/>";
		}

		// Follows the same three-way output rule as noWrap, using the tcFitText element name.
		if (fitText != ExtendedBoolean.FALSE) {
			if (fitText == ExtendedBoolean.TRUE) {
				tag += "<w:tcFitText/>";
			} else {
				tag += "<w:tcFitText w:val=\"0\"/>";
			}
		}

		if (verticalAlignment != VerticalAlignmentType.NONE) {
			// Follows the same enum-to-text pattern as textDirection.
			tag += "<w:vAlign w:val=\"" + WordEnumUtil.parseVerticalAlignmentType(verticalAlignment) + "\"/>";
		}

		// Follows the same three-way output rule, so OFF writes <w:hideMark w:val="0"/>.
		if (hideMark != ExtendedBoolean.FALSE) {
			if (hideMark == ExtendedBoolean.TRUE) {
				tag += "<w:hideMark/>";
			} else {
				tag += "<w:hideMark w:val=\"0\"/>";
			}
		}

		// The merge revision writes its own self-closing element, placed last before the closing
		// tag.
		if (merge != null) {
			tag += merge.toString();
		}

		tag += "</w:tcPr>";

		return tag;
	}

	/**
	 * Tests a string produced by toString, not an object. A default CellProperties gives
	 * "<w:tcPr></w:tcPr>" and returns true, while one with gridSpan 2 returns false. A null tag
	 * throws NullPointerException.
	 */
	public static boolean isEmpty(String tag) {
		return tag.equals("<w:tcPr></w:tcPr>");
	}

	public TopBorder getTopBorder() {
		return topBorder;
	}

	/**
	 * Passing null removes this border from output. When all eight border fields are null, the
	 * w:tcBorders wrapper is left out.
	 */
	public void setTopBorder(TopBorder value) {
		topBorder = value;
	}

	public BottomBorder getBottomBorder() {
		return bottomBorder;
	}

	public void setBottomBorder(BottomBorder value) {
		bottomBorder = value;
	}

	public RightBorder getRightBorder() {
		return rightBorder;
	}

	public void setRightBorder(RightBorder value) {
		rightBorder = value;
	}

	public LeftBorder getLeftBorder() {
		return leftBorder;
	}

	public void setLeftBorder(LeftBorder value) {
		leftBorder = value;
	}

	public HorizontalInsideBorder getHorizontalInsideBorder() {
		return horizontalInsideBorder;
	}

	public void setHorizontalInsideBorder(HorizontalInsideBorder value) {
		horizontalInsideBorder = value;
	}

	public VerticalInsideBorder getVerticalInsideBorder() {
		return verticalInsideBorder;
	}

	public void setVerticalInsideBorder(VerticalInsideBorder value) {
		verticalInsideBorder = value;
	}

	public TopRightBottomLeftDiagonalBorder getTopRightBottomLeftDiagonalBorder() {
		return topRightBottomLeftDiagonalBorder;
	}

	/**
	 * This diagonal is written after the other diagonal, whichever order the borders were set in.
	 */
	public void setTopRightBottomLeftDiagonalBorder(TopRightBottomLeftDiagonalBorder value) {
		topRightBottomLeftDiagonalBorder = value;
	}

	public TopLeftBottomRightDiagonalBorder getTopLeftBottomRightDiagonalBorder() {
		return topLeftBottomRightDiagonalBorder;
	}

	public void setTopLeftBottomRightDiagonalBorder(TopLeftBottomRightDiagonalBorder value) {
		topLeftBottomRightDiagonalBorder = value;
	}

	public Width getTopMarginException() {
		return topMarginException;
	}

	/**
	 * Passing null drops this side. When all four margin sides are null, the w:tcMar wrapper is
	 * left out.
	 */
	public void setTopMarginException(Width value) {
		topMarginException = value;
	}

	public Width getBottomMarginException() {
		return bottomMarginException;
	}

	public void setBottomMarginException(Width value) {
		bottomMarginException = value;
	}

	public Width getRightMarginException() {
		return rightMarginException;
	}

	public void setRightMarginException(Width value) {
		rightMarginException = value;
	}

	public Width getLeftMarginException() {
		return leftMarginException;
	}

	public void setLeftMarginException(Width value) {
		leftMarginException = value;
	}

	public int getGridSpan() {
		return gridSpan;
	}

	/**
	 * A negative value stops w:gridSpan from being written; zero is still written.
	 */
	public void setGridSpan(int value) {
		gridSpan = value;
	}

	public HorizontallyMergedCell getHorizontallyMergedCell() {
		return horizontallyMergedCell;
	}

	/**
	 * Passing null removes the horizontal merge from output; clone copies whatever object is held
	 * here.
	 */
	public void setHorizontallyMergedCell(HorizontallyMergedCell value) {
		horizontallyMergedCell = value;
	}

	public VerticallyMergedCell getVerticallyMergedCell() {
		return verticallyMergedCell;
	}

	public void setVerticallyMergedCell(VerticallyMergedCell value) {
		verticallyMergedCell = value;
	}

	public ExtendedBoolean getNoWrap() {
		return noWrap;
	}

	/**
	 * FALSE removes the element from output, TRUE writes it bare, and OFF writes it with val 0.
	 */
	public void setNoWrap(ExtendedBoolean value) {
		noWrap = value;
	}

	public ExtendedBoolean getFitText() {
		return fitText;
	}

	public void setFitText(ExtendedBoolean value) {
		fitText = value;
	}

	public ExtendedBoolean getHideMark() {
		return hideMark;
	}

	public void setHideMark(ExtendedBoolean value) {
		hideMark = value;
	}

	public VerticalAlignmentType getVerticalAlignment() {
		return verticalAlignment;
	}

	/**
	 * NONE stops w:vAlign from being written.
	 */
	public void setVerticalAlignment(VerticalAlignmentType value) {
		verticalAlignment = value;
	}

	public Shading getShading() {
		return shading;
	}

	/**
	 * Passing null removes w:shd from output.
	 */
	public void setShading(Shading value) {
		shading = value;
	}

	public TextDirection getTextDirection() {
		return textDirection;
	}

	/**
	 * NONE stops w:textDirection from being written.
	 */
	public void setTextDirection(TextDirection value) {
		textDirection = value;
	}

	public Width getWidth() {
		return width;
	}

	public void setWidth(Width value) {
		width = value;
	}

	public ConditionalFormatting getConditionalFormatting() {
		return conditionalFormatting;
	}

	/**
	 * Passing null drops cnfStyle, so the output starts with a plain opening tag.
	 */
	public void setConditionalFormatting(ConditionalFormatting value) {
		conditionalFormatting = value;
	}

	public CellMerge getMerge() {
		return merge;
	}

	/**
	 * Passing null drops the w:cellMerge child from output.
	 */
	public void setMerge(CellMerge value) {
		merge = value;
	}
}
