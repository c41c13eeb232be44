/*
 * Holds the table-level properties of a WordprocessingML table, the w:tblPr element, and converts
 * them both ways between an XML event stream and markup text. The reader constructor walks the
 * stream until the closing tblPr. It hands each recognised child either to a field or to a nested
 * parser that reads from the same reader. toString rebuilds the element in a fixed child order and
 * skips any property still at its unset marker (null, -1, NONE or FALSE). clone copies scalar
 * fields directly and calls clone on each non-null nested object, and isEmpty spots the markup of
 * an element with no children.
 */
package com.syterel.office.word.tables;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.BottomBorder;
import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.HorizontalInsideBorder;
import com.syterel.office.word.LeftBorder;
import com.syterel.office.word.RightBorder;
import com.syterel.office.word.Shading;
import com.syterel.office.word.TopBorder;
import com.syterel.office.word.VerticalInsideBorder;
import com.syterel.office.word.WordEnumUtil;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Instances start with every property unset, so a new TableProperties() renders as an empty tblPr
 * until a setter or the parser fills it in.
 */
public class TableProperties 
{
	/**
	 * The six border fields stay null until a matching child of tblBorders is parsed or a setter
	 * is called, and toString writes only the non-null ones.
	 */
	private TopBorder topBorder;
	private BottomBorder bottomBorder;
	private RightBorder rightBorder;
	private LeftBorder leftBorder;
	private VerticalInsideBorder verticalInsideBorder;
	private HorizontalInsideBorder horizontalInsideBorder;
	/**
	 * rightToLeft and cantSplit have three states: FALSE means the element is absent, TRUE means
	 * it is present and on, and OFF means it is present with an explicit off value, so each state
	 * renders differently.
	 */
	private ExtendedBoolean rightToLeft = ExtendedBoolean.FALSE;
	private ExtendedBoolean cantSplit = ExtendedBoolean.FALSE;
	/**
	 * divID and the two band counts use -1 for unset, and toString writes them only when they are
	 * zero or greater.
	 */
	private int divID = -1;
	private int columnBandColumnCount = -1;
	private int rowBandRowCount = -1;
	private Width cellBottomMargin;
	private Width cellTopMargin;
	private Width cellRightMargin;
	private Width cellLeftMargin;
	/**
	 * NONE for alignment, layout and overlap means the matching element is left out of the output.
	 */
	private HorizontalAlignmentType alignment = HorizontalAlignmentType.NONE;
	private Shading shading;
	private Width width;
	private Width cellSpacing;
	private Width indent;
	private TableLayout layout = TableLayout.NONE;
	private TableOverlap overlap = TableOverlap.NONE;
	private TableStyleConditionalFormatting tableStyleConditionalFormatting;
	private FloatingTablePositioning floatingTablePositioning;
	private String styleName;

	public TableProperties()
	{

	}

	/**
	 * The reader must be positioned on the tblPr start tag or inside tblPr. The constructor
	 * returns with the reader resting on the tblPr end tag, so the caller's next advance moves
	 * past the whole element.
	 */
	public TableProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseProperties(reader);
	}

	/**
	 * Each pass looks at the current event, handles at most one recognised start element, checks
	 * for the tblPr end tag and then advances one event. Nested parsers such as Width, Shading and
	 * the borders get this same reader and may move it, so the end check afterwards sees whatever
	 * event they leave current.
	 */
	private void parseProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bidiVisual") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// A missing val means on: bidiVisual with no attribute gives TRUE. A value that
				// EnumUtil.parseOnOff reads as false gives OFF, which keeps the explicit off when
				// the element is written back.
				String rightToLeft = reader.get().getAttributeValue(Util.W, "val");

				if (rightToLeft != null && !EnumUtil.parseOnOff(rightToLeft))
				{
					this.rightToLeft = ExtendedBoolean.OFF;
				}
				else
				{
					this.rightToLeft = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cantSplit") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String cantSplit = reader.get().getAttributeValue(Util.W, "val");

				// Uses the same on/off rule as bidiVisual: no val gives TRUE, and a false-reading
				// val gives OFF.
				if (cantSplit != null && !EnumUtil.parseOnOff(cantSplit))
				{
					this.cantSplit = ExtendedBoolean.OFF;
				}
				else
				{
					this.cantSplit = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("divId") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String id = reader.get().getAttributeValue(Util.W, "val");

				// A missing or empty val keeps the -1 marker. Integer.parseInt throws
				// NumberFormatException for non-numeric text, and that exception ends the whole
				// parse.
				if (id != null && id.length() > 0)
				{
					divID = Integer.parseInt(id);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblStyleColBandSize") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && val.length() > 0)
				{
					columnBandColumnCount = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblStyleRowBandSize") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && val.length() > 0)
				{
					rowBandRowCount = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("jc") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				// The alignment string is mapped through WordEnumUtil, and it stays NONE when val
				// is missing or empty.
				if (val != null && val.length() > 0)
				{
					this.alignment = WordEnumUtil.parseHorizontalAlignmentType(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblW") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Width takes the element name, and toString later passes the same name back in to
				// write the element.
				this.width = new Width(reader, "tblW");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblCellSpacing") && reader.get().getNamespaceURI().equals(Util.W))
			{
				this.cellSpacing = new Width(reader, "tblCellSpacing");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblInd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				this.indent = new Width(reader, "tblInd");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblLook") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				// The whole val string goes to TableStyleConditionalFormatting. With no val the
				// field stays null and toString writes no tblLook.
				if (val != null && val.length() > 0)
				{
					this.tableStyleConditionalFormatting = new TableStyleConditionalFormatting(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblLayout") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// tblLayout keeps its value in the type attribute rather than val.
				String type = reader.get().getAttributeValue(Util.W, "type");

				if (type != null && type.length() > 0)
				{
					this.layout = WordEnumUtil.parseTableLayout(type);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblOverlap") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String val = reader.get().getAttributeValue(Util.W, "val");

				if (val != null && val.length() > 0)
				{
					this.overlap = WordEnumUtil.parseTableOverlap(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblStyle") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Stored exactly as read, so a tblStyle without val leaves styleName null, and
				// toString then writes no tblStyle.
				styleName = reader.get().getAttributeValue(Util.W, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblpPr") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// All ten positioning attributes are read before anything is set.
				String bottomFromText = reader.get().getAttributeValue(Util.W, "bottomFromText");
				String horzAnchor = reader.get().getAttributeValue(Util.W, "horzAnchor");
				String leftFromText = reader.get().getAttributeValue(Util.W, "leftFromText");
				String rightFromText = reader.get().getAttributeValue(Util.W, "rightFromText");
				String tblpX = reader.get().getAttributeValue(Util.W, "tblpX");
				String tblpXSpec = reader.get().getAttributeValue(Util.W, "tblpXSpec");
				String tblpY = reader.get().getAttributeValue(Util.W, "tblpY");
				String tblpYSpec = reader.get().getAttributeValue(Util.W, "tblpYSpec");
				String topFromText = reader.get().getAttributeValue(Util.W, "topFromText");
				String vertAnchor = reader.get().getAttributeValue(Util.W, "vertAnchor");

				// The positioning object is created even when none of the attributes exist, so a
				// bare tblpPr still leads toString to emit floatingTablePositioning's output.
				floatingTablePositioning = new FloatingTablePositioning();

				// Every attribute follows the same rule: it is set only when present and
				// non-empty. Numeric attributes go through Integer.parseInt, and anchor and
				// alignment names go through WordEnumUtil.
				if (bottomFromText != null && bottomFromText.length() > 0)
				{
					floatingTablePositioning.setBottomFromText(Integer.parseInt(bottomFromText));
				}

				if (horzAnchor != null && horzAnchor.length() > 0)
				{
					floatingTablePositioning.setHorizontalAnchor(WordEnumUtil.parseAnchorLocation(horzAnchor));
				}

				if (leftFromText != null && leftFromText.length() > 0)
				{
					floatingTablePositioning.setLeftFromText(Integer.parseInt(leftFromText));
				}

				if (rightFromText != null && rightFromText.length() > 0)
				{
					floatingTablePositioning.setRightFromText(Integer.parseInt(rightFromText));
				}

				if (tblpX != null && tblpX.length() > 0)
				{
					floatingTablePositioning.setAbsoluteHorizontalPosition(Integer.parseInt(tblpX));
				}

				if (tblpXSpec != null && tblpXSpec.length() > 0)
				{
					floatingTablePositioning.setRelativeHorizontalPosition(WordEnumUtil.parseHorizontalAlignmentLocation(tblpXSpec));
				}

				if (tblpY != null && tblpY.length() > 0)
				{
					floatingTablePositioning.setAbsoluteVerticalPosition(Integer.parseInt(tblpY));
				}

				if (tblpYSpec != null && tblpYSpec.length() > 0)
				{
					floatingTablePositioning.setRelativeVerticalPosition(WordEnumUtil.parseVerticalAlignmentLocation(tblpYSpec));
				}

				if (topFromText != null && topFromText.length() > 0)
				{
					floatingTablePositioning.setTopFromText(Integer.parseInt(topFromText));
				}

				if (vertAnchor != null && vertAnchor.length() > 0)
				{
					floatingTablePositioning.setVerticalAnchor(WordEnumUtil.parseAnchorLocation(vertAnchor));
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shd") && reader.get().getNamespaceURI().equals(Util.W))
			{
				shading = new Shading(reader);
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblBorders") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// The inner loop starts on the tblBorders start tag, which matches none of the
				// child names. It runs until the tblBorders end tag and leaves the reader there,
				// and the outer end check then fails and the outer next moves past it. tblBorders
				// and tblCellMar both use the child names top, bottom, left and right, and the
				// separate inner loops keep a top inside tblCellMar from being taken as a border.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("top") && reader.get().getNamespaceURI().equals(Util.W))
					{
						topBorder = new TopBorder(reader);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals(Util.W))
					{
						bottomBorder = new BottomBorder(reader);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("right") && reader.get().getNamespaceURI().equals(Util.W))
					{
						rightBorder = new RightBorder(reader);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("left") && reader.get().getNamespaceURI().equals(Util.W))
					{
						leftBorder = new LeftBorder(reader);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("insideH") && reader.get().getNamespaceURI().equals(Util.W))
					{
						horizontalInsideBorder = new HorizontalInsideBorder(reader);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("insideV") && reader.get().getNamespaceURI().equals(Util.W))
					{
						verticalInsideBorder = new VerticalInsideBorder(reader);
					}

					// This check runs whether or not a child matched on this pass, so the loop
					// also stops correctly when a border parser leaves the reader on the
					// tblBorders end tag.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblBorders") && reader.get().getNamespaceURI().equals(Util.W))
					{
						break;
					}

					reader.get().next();
				}
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblCellMar") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// Same scheme as the border loop: it starts on the tblCellMar start tag, turns
				// each side child into a Width named after that side, and stops on the tblCellMar
				// end tag.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("top") && reader.get().getNamespaceURI().equals(Util.W))
					{
						cellTopMargin = new Width(reader, "top");
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals(Util.W))
					{
						cellBottomMargin = new Width(reader, "bottom");
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("right") && reader.get().getNamespaceURI().equals(Util.W))
					{
						cellRightMargin = new Width(reader, "right");
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("left") && reader.get().getNamespaceURI().equals(Util.W))
					{
						cellLeftMargin = new Width(reader, "left");
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblCellMar") && reader.get().getNamespaceURI().equals(Util.W))
					{
						break;
					}

					reader.get().next();
				}
			}

			// The check is not an else branch. It runs after every branch, and after an inner loop
			// the current event is that loop's own end tag, which never matches tblPr, so the next
			// advance steps past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblPr") && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * A fresh default instance starts with all nested fields null. Skipping the copy for a null
	 * source field therefore leaves the copy null too, and enums, ints and the String are assigned
	 * directly.
	 */
	@Override
	public TableProperties clone()
	{
		// The no-argument constructor is used so that no reader is needed, and every field set
		// below overrides its default.
		TableProperties prop = new TableProperties();
		prop.alignment = alignment;
		
		if (bottomBorder != null)
		{
			prop.bottomBorder = bottomBorder.clone();
		}
		
		prop.cantSplit = cantSplit;
		
		if (cellBottomMargin != null)
		{
			prop.cellBottomMargin = cellBottomMargin.clone();
		}
		
		if (cellLeftMargin != null)
		{
			prop.cellLeftMargin = cellLeftMargin.clone();
		}
		
		if (cellRightMargin != null)
		{
			prop.cellRightMargin = cellRightMargin.clone();
		}
		
		if (cellSpacing != null)
		{
			prop.cellSpacing = cellSpacing.clone();
		}
		
		if (cellTopMargin != null)
		{
			prop.cellTopMargin = cellTopMargin.clone();
		}
		
		prop.columnBandColumnCount = columnBandColumnCount;
		prop.divID = divID;
		
		if (floatingTablePositioning != null)
		{
			prop.floatingTablePositioning = floatingTablePositioning.clone();
		}
		
		if (horizontalInsideBorder != null)
		{
			prop.horizontalInsideBorder = horizontalInsideBorder.clone();
		}
		
		if (indent != null)
		{
			prop.indent = indent.clone();
		}
		
		prop.layout = layout;
		
		if (leftBorder != null)
		{
			prop.leftBorder = leftBorder.clone();
		}
		
		prop.overlap = overlap;
		
		if (rightBorder != null)
		{
			prop.rightBorder = rightBorder.clone();
		}
		
		prop.rightToLeft = rightToLeft;
		prop.rowBandRowCount = rowBandRowCount;
		
		if (shading != null)
		{
			prop.shading = shading.clone();
		}
		
		prop.styleName = styleName;
		
		if (tableStyleConditionalFormatting != null)
		{
			prop.tableStyleConditionalFormatting = tableStyleConditionalFormatting.clone();
		}
		
		if (topBorder != null)
		{
			prop.topBorder = topBorder.clone();
		}
		
		if (verticalInsideBorder != null)
		{
			prop.verticalInsideBorder = verticalInsideBorder.clone();
		}
		
		if (width != null)
		{
			prop.width = width.clone();
		}
		
		return prop;
	}

	/**
	 * Builds the markup by concatenating children in a fixed order, which can differ from the
	 * order in the parsed source. For example, with only styleName "Grid" and rowBandRowCount 1
	 * set, the result is <w:tblPr><w:tblStyle w:val="Grid"/><w:tblStyleRowBandSize
	 * w:val="1"/></w:tblPr>.
	 */
	@Override
	public String toString()
	{
		String properties = "<w:tblPr>";

		if (styleName != null)
		{
			// This line replaces the opening tag rather than adding to it, so when a style is set
			// tblStyle is always the first child. The style name is escaped through
			// Util.encodeEscapeCharacters, while the enum strings and numbers below are written
			// without escaping.
			properties = "<w:tblPr><w:tblStyle w:val=\"" + Util.encodeEscapeCharacters(styleName) + "\"/>";
		}

		if (floatingTablePositioning != null)
		{
			properties = properties + floatingTablePositioning.toString();
		}

		if (overlap != TableOverlap.NONE)
		{
			properties += "<w:tblOverlap w:val=\"" + WordEnumUtil.parseTableOverlap(overlap) + "\"/>";
		}

		// FALSE writes nothing. TRUE writes the bare element, and OFF writes val="0", which keeps
		// an explicit off through a parse-and-write round trip.
		if (rightToLeft != ExtendedBoolean.FALSE)
		{
			if (rightToLeft == ExtendedBoolean.TRUE)
			{
				properties = properties + "<w:bidiVisual/>";
			}
			else
			{
				properties = properties + "<w:bidiVisual w:val=\"0\"/>";
			}
		}

		// A count of zero is still written, and only negative values are left out. For example, -1
		// is omitted while 0 gives w:val="0".
		if (rowBandRowCount >= 0)
		{
			properties = properties + "<w:tblStyleRowBandSize w:val=\"" + rowBandRowCount + "\"/>";
		}

		if (columnBandColumnCount >= 0)
		{
			properties = properties + "<w:tblStyleColBandSize w:val=\"" + columnBandColumnCount + "\"/>";
		}

		if (width != null)
		{
			properties = properties + width.toString("tblW");
		}

		if (alignment != HorizontalAlignmentType.NONE)
		{
			properties += "<w:jc w:val=\"" + WordEnumUtil.parseHorizontalAlignmentType(alignment) + "\"/>";
		}

		if (cellSpacing != null)
		{
			properties = properties + cellSpacing.toString("tblCellSpacing");
		}

		if (indent != null)
		{
			properties = properties + indent.toString("tblInd");
		}

		// The tblBorders wrapper appears only when at least one border is set. Its children always
		// come out in the order top, left, bottom, right, insideH, insideV, whatever order they
		// were read in.
		if (topBorder != null || bottomBorder != null || rightBorder != null || leftBorder != null || horizontalInsideBorder != null || verticalInsideBorder != null)
		{
			properties = properties + "<w:tblBorders>";

			if (topBorder != null)
			{
				properties = properties + topBorder.toString();
			}

			if (leftBorder != null)
			{
				properties = properties + leftBorder.toString();
			}

			if (bottomBorder != null)
			{
				properties = properties + bottomBorder.toString();
			}

			if (rightBorder != null)
			{
				properties = properties + rightBorder.toString();
			}

			if (horizontalInsideBorder != null)
			{
				properties = properties + horizontalInsideBorder.toString();
			}

			if (verticalInsideBorder != null)
			{
				properties = properties + verticalInsideBorder.toString();
			}

			properties = properties + "</w:tblBorders>";
		}

		if (shading != null)
		{
			properties = properties + shading.toString();
		}

		if (layout != TableLayout.NONE)
		{
			properties += "<w:tblLayout w:type=\"" + WordEnumUtil.parseTableLayout(layout) + "\"/>";
		}

		// As with borders, the tblCellMar wrapper is written only when at least one margin exists.
		// The sides come out as top, left, bottom, right, each through Width.toString with the
		// side as the element name.
		if (cellBottomMargin != null || cellTopMargin != null || cellRightMargin != null || cellLeftMargin != null)
		{
			properties = properties + "<w:tblCellMar>";

			if (cellTopMargin != null)
			{
				properties = properties + cellTopMargin.toString("top");
			}

			if (cellLeftMargin != null)
			{
				properties = properties + cellLeftMargin.toString("left");
			}

			if (cellBottomMargin != null)
			{
				properties = properties + cellBottomMargin.toString("bottom");
			}

			if (cellRightMargin != null)
			{
				properties = properties + cellRightMargin.toString("right");
			}

			properties = properties + "</w:tblCellMar>";
		}

		if (cantSplit != ExtendedBoolean.FALSE)
		{
			if (cantSplit == ExtendedBoolean.TRUE)
			{
				properties = properties + "<w:cantSplit/>";
			}
			else
			{
				properties = properties + "<w:cantSplit w:val=\"0\"/>";
			}
		}

		// divID 0 is written, and any negative value, including the -1 default, is left out.
		if (divID >= 0)
		{
			properties = properties + "<w:divId w:val=\"" + divID + "\"/>";
		}

		if (tableStyleConditionalFormatting != null)
		{
			properties = properties + tableStyleConditionalFormatting.toString();
		}

		properties = properties + "</w:tblPr>";

		return properties;
	}

	/**
	 * Expects markup from toString and compares it with the exact string an instance with nothing
	 * set produces, so new TableProperties().toString() gives true. value must not be null,
	 * because equals is called on it.
	 */
	public static boolean isEmpty(String value)
	{
		return value.equals("<w:tblPr></w:tblPr>");
	}

	public TopBorder getTopBorder()
	{
		return topBorder;
	}

	/**
	 * Setters store the given object itself and getters return the live field, so changing a
	 * returned border later changes this instance's toString and clone output.
	 */
	public void setTopBorder(TopBorder value)
	{
		topBorder = value;
	}

	public BottomBorder getBottomBorder()
	{
		return bottomBorder;
	}

	public void setBottomBorder(BottomBorder value)
	{
		bottomBorder = value;
	}

	public RightBorder getRightBorder()
	{
		return rightBorder;
	}

	public void setRightBorder(RightBorder value)
	{
		rightBorder = value;
	}

	public LeftBorder getLeftBorder()
	{
		return leftBorder;
	}

	public void setLeftBorder(LeftBorder value)
	{
		leftBorder = value;
	}

	public HorizontalInsideBorder getHorizontalInsideBorder()
	{
		return horizontalInsideBorder;
	}

	public void setHorizontalInsideBorder(HorizontalInsideBorder value)
	{
		horizontalInsideBorder = value;
	}

	public VerticalInsideBorder getVerticalInsideBorder()
	{
		return verticalInsideBorder;
	}

	public void setVerticalInsideBorder(VerticalInsideBorder value)
	{
		verticalInsideBorder = value;
	}

	public ExtendedBoolean getRightToLeft()
	{
		return rightToLeft;
	}

	/**
	 * Use FALSE to drop bidiVisual from the output and OFF to write it with val="0".
	 */
	public void setRightToLeft(ExtendedBoolean value)
	{
		rightToLeft = value;
	}

	public ExtendedBoolean getCantSplit()
	{
		return cantSplit;
	}

	/**
	 * Works like setRightToLeft: FALSE leaves cantSplit out, and OFF writes it with val="0".
	 */
	public void setCantSplit(ExtendedBoolean value)
	{
		cantSplit = value;
	}

	public int getDivID()
	{
		return divID;
	}

	/**
	 * Any negative value makes toString leave out divId.
	 */
	public void setDivID(int value)
	{
		divID = value;
	}

	public int getColumnBandColumnCount()
	{
		return columnBandColumnCount;
	}

	/**
	 * A negative count suppresses tblStyleColBandSize, and zero or more is written as given.
	 */
	public void setColumnBandColumnCount(int value)
	{
		columnBandColumnCount = value;
	}

	public int getRowBandRowCount()
	{
		return rowBandRowCount;
	}

	/**
	 * A negative count suppresses tblStyleRowBandSize, and zero or more is written as given.
	 */
	public void setRowBandRowCount(int value)
	{
		rowBandRowCount = value;
	}

	public Width getCellTopMargin()
	{
		return cellTopMargin;
	}

	public void setCellTopMargin(Width value)
	{
		cellTopMargin = value;
	}

	public Width getCellBottomMargin()
	{
		return cellBottomMargin;
	}

	public void setCellBottomMargin(Width value)
	{
		cellBottomMargin = value;
	}

	public Width getCellRightMargin()
	{
		return cellRightMargin;
	}

	public void setCellRightMargin(Width value)
	{
		cellRightMargin = value;
	}

	public Width getCellLeftMargin()
	{
		return cellLeftMargin;
	}

	public void setCellLeftMargin(Width value)
	{
		cellLeftMargin = value;
	}

	public HorizontalAlignmentType getAlignment()
	{
		return alignment;
	}

	/**
	 * Setting NONE removes jc from the output.
	 */
	public void setAlignment(HorizontalAlignmentType value)
	{
		alignment = value;
	}

	public Shading getShading()
	{
		return shading;
	}

	public void setShading(Shading shading)
	{
		this.shading = shading;
	}

	public Width getWidth()
	{
		return width;
	}

	public void setWidth(Width width)
	{
		this.width = width;
	}

	public Width getCellSpacing()
	{
		return cellSpacing;
	}

	public void setCellSpacing(Width cellSpacing)
	{
		this.cellSpacing = cellSpacing;
	}

	public Width getIndent()
	{
		return indent;
	}

	public void setIndent(Width indent)
	{
		this.indent = indent;
	}

	public TableLayout getLayout()
	{
		return layout;
	}

	/**
	 * Setting NONE removes tblLayout from the output.
	 */
	public void setLayout(TableLayout layout)
	{
		this.layout = layout;
	}

	public TableOverlap getOverlap()
	{
		return overlap;
	}

	/**
	 * Setting NONE removes tblOverlap from the output.
	 */
	public void setOverlap(TableOverlap overlap)
	{
		this.overlap = overlap;
	}

	public TableStyleConditionalFormatting getTableStyleConditionalFormatting()
	{
		return tableStyleConditionalFormatting;
	}

	public void setTableStyleConditionalFormatting(TableStyleConditionalFormatting value)
	{
		tableStyleConditionalFormatting = value;
	}

	public FloatingTablePositioning getFloatingTablePositioning()
	{
		return floatingTablePositioning;
	}

	/**
	 * Any non-null value, even one with no positions set, is rendered through its own toString
	 * right after tblStyle.
	 */
	public void setFloatingTablePositioning(FloatingTablePositioning value)
	{
		floatingTablePositioning = value;
	}

	public String getStyleName()
	{
		return styleName;
	}

	/**
	 * Setting null removes tblStyle, and a non-null name is escaped when written.
	 */
	public void setStyleName(String styleName)
	{
		this.styleName = styleName;
	}
}
