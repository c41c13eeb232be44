/*
 * Models the table-wide properties of a DrawingML table: seven on/off flags, one field for each
 * fill kind, and either a full table style or a style ID. The package-private constructor reads
 * them from an a:tblPr element in a stream. toString writes them back as a:tblPr markup, and clone
 * makes a copy in which each fill and the style are cloned. isEmptyElement recognises the markup
 * toString produces when no flag is set and no fill or style is present.
 */
package com.syterel.office.drawing.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.tableStyles.TableStyle;
import com.syterel.xml.stream.XMLStreamException;

public class TableProperties {

	/**
	 * Each fill kind has its own field and each is filled independently, so a parsed or built
	 * object may hold several fills at once; toString writes every one that is set.
	 */
	private PictureFill pictureFill;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;
	/**
	 * When style is set, toString writes it and ignores styleID; styleID is written only when
	 * style is null.
	 */
	private TableStyle style;
	private String styleID;
	/**
	 * The flags default to false, and both parsing and writing treat false as an absent attribute.
	 */
	private boolean bandedColumns;
	private boolean bandedRows;
	private boolean firstColumn;
	private boolean firstRow;
	private boolean lastColumn;
	private boolean lastRow;
	private boolean rightToLeft;

	public TableProperties() {

	}

	/**
	 * The reader must be positioned on the a:tblPr start element, since the attributes are read
	 * from its current event.
	 */
	TableProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		readElement(reader);
	}

	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException {
		// Attributes are read before the first next call, because once the stream moves on the
		// current event is no longer tblPr.
		String bandColString = reader.get().getAttributeValue(null, "bandCol");
		String bandRowString = reader.get().getAttributeValue(null, "bandRow");
		String firstColString = reader.get().getAttributeValue(null, "firstCol");
		String firstRowString = reader.get().getAttributeValue(null, "firstRow");
		String lastColString = reader.get().getAttributeValue(null, "lastCol");
		String lastRowString = reader.get().getAttributeValue(null, "lastRow");
		String rtlString = reader.get().getAttributeValue(null, "rtl");

		// A missing or empty attribute keeps the field at false rather than passing an empty
		// string to parseBoolean.
		if (bandColString != null && bandColString.length() > 0) {
			bandedColumns = DrawingEnumUtil.parseBoolean(bandColString);
		}

		if (bandRowString != null && bandRowString.length() > 0) {
			bandedRows = DrawingEnumUtil.parseBoolean(bandRowString);
		}

		if (firstColString != null && firstColString.length() > 0) {
			firstColumn = DrawingEnumUtil.parseBoolean(firstColString);
		}

		if (firstRowString != null && firstRowString.length() > 0) {
			firstRow = DrawingEnumUtil.parseBoolean(firstRowString);
		}

		if (lastColString != null && lastColString.length() > 0) {
			lastColumn = DrawingEnumUtil.parseBoolean(lastColString);
		}

		if (lastRowString != null && lastRowString.length() > 0) {
			lastRow = DrawingEnumUtil.parseBoolean(lastRowString);
		}

		if (rtlString != null && rtlString.length() > 0) {
			rightToLeft = DrawingEnumUtil.parseBoolean(rtlString);
		}

		// Walks the events inside tblPr, handing each recognised child start element to the
		// matching parser, until the tblPr end element is reached; unknown children are passed
		// over one event at a time.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				pictureFill = new PictureFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				gradientFill = new GradientFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The group fill takes nothing from the stream; its element is stepped over by the
				// loop's own next calls.
				groupFill = new GroupFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				noFill = new NoFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				patternFill = new PatternFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidFill = new SolidFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				style = new TableStyle(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableStyleId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// getElementText collects the text and leaves the reader on the tableStyleId end
				// element, which the next call below then passes.
				styleID = reader.get().getElementText();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Extension lists are skipped whole by advancing to their end element, so nothing
				// inside them is parsed as a fill or style.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
					reader.get().next();
				}
			}

			// The end test runs after the dispatch, on whatever event a child parser left current,
			// and only an a:tblPr end element in the DrawingML namespace stops the walk.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			// Advancing here moves past the event just handled, so each pass of the loop looks at
			// a new event.
			reader.get().next();
		}
	}

	@Override
	public TableProperties clone() {
		// The copy starts from defaults; only non-null fills and the style are cloned, so null
		// stays null.
		TableProperties copy = new TableProperties();

		if (pictureFill != null) {
			copy.pictureFill = pictureFill.clone();
		}

		if (gradientFill != null) {
			copy.gradientFill = gradientFill.clone();
		}

		if (groupFill != null) {
			copy.groupFill = groupFill.clone();
		}

		if (noFill != null) {
			copy.noFill = noFill.clone();
		}

		if (patternFill != null) {
			copy.patternFill = patternFill.clone();
		}

		if (solidFill != null) {
			copy.solidFill = solidFill.clone();
		}

		if (style != null) {
			copy.style = style.clone();
		}

		// styleID is a String and the flags are primitives, so they are assigned directly.
		copy.styleID = styleID;
		copy.bandedColumns=  bandedColumns;
		copy.bandedRows = bandedRows;
		copy.firstColumn = firstColumn;
		copy.firstRow = firstRow;
		copy.lastColumn = lastColumn;
		copy.lastRow = lastRow;
		copy.rightToLeft = rightToLeft;

		return copy;
	}

	@Override
	public String toString() {

		String s = "";

		String attributes = "";
		
		// Only true flags are written, each as the value 1; for example rightToLeft and bandedRows
		// give <a:tblPr rtl="1" bandRow="1">.
		if (rightToLeft) {
			attributes += " rtl=\"1\"";
		}
		
		if (firstRow) {
			attributes += " firstRow=\"1\"";
		}
		
		if (firstColumn) {
			attributes += " firstCol=\"1\"";
		}
		
		if (lastRow) {
			attributes += " lastRow=\"1\"";
		}
		
		if (lastColumn) {
			attributes += " lastCol=\"1\"";
		}
		
		if (bandedRows) {
			attributes += " bandRow=\"1\"";
		}
		
		if (bandedColumns) {
			attributes += " bandCol=\"1\"";
		}
		
		s += "<a:tblPr" + attributes + ">";

		// Fills are written in a fixed order, noFill, solid, gradient, picture, pattern, group,
		// which differs from the order of the fields and of the parser.
		if (noFill != null) {
			s += noFill.toString();
		}

		if (solidFill != null) {
			s += solidFill.toString();
		}

		if (gradientFill != null) {
			s += gradientFill.toString();
		}

		if (pictureFill != null) {
			s += pictureFill.toString();
		}

		if (patternFill != null) {
			s += patternFill.toString();
		}

		if (groupFill != null) {
			s += groupFill.toString();
		}

		if (style != null) {
			s += style.toString();
		} else if (styleID != null) {
			// The ID is plain text, so it passes through Util.encodeEscapeCharacters before going
			// into the element content.
			s += "<a:tableStyleId>" + Util.encodeEscapeCharacters(styleID) + "</a:tableStyleId>";
		}

		s += "</a:tblPr>";

		return s;
	}

	/**
	 * Matches only the exact output of toString when no flag is true and no fill, style or style
	 * ID is set; any attribute or child makes the string longer and the result false.
	 */
	static boolean isEmptyElement(String s) {
		boolean result = false;

		if (s.equals("<a:tblPr></a:tblPr>")) {
			result = true;
		}

		return result;
	}

	public PictureFill getPictureFill() {
		return pictureFill;
	}

	public void setPictureFill(PictureFill value) {
		pictureFill = value;
	}

	public GradientFill getGradientFill() {
		return gradientFill;
	}

	public void setGradientFill(GradientFill value) {
		gradientFill = value;
	}

	public GroupFill getGroupFill() {
		return groupFill;
	}

	public void setGroupFill(GroupFill value) {
		groupFill = value;
	}

	public NoFill getNoFill() {
		return noFill;
	}

	public void setNoFill(NoFill value) {
		noFill = value;
	}

	public PatternFill getPatternFill() {
		return patternFill;
	}

	public void setPatternFill(PatternFill value) {
		patternFill = value;
	}

	public SolidFill getSolidFill() {
		return solidFill;
	}

	public void setSolidFill(SolidFill value) {
		solidFill = value;
	}

	public TableStyle getStyle() {
		return style;
	}

	public void setStyle(TableStyle value) {
		style = value;
	}

	public String getStyleID() {
		return styleID;
	}

	public void setStyleID(String value) {
		styleID = value;
	}

	public boolean isBandedColumns() {
		return bandedColumns;
	}

	public void setBandedColumns(boolean value) {
		bandedColumns = value;
	}

	public boolean isBandedRows() {
		return bandedRows;
	}

	public void setBandedRows(boolean value) {
		bandedRows = value;
	}

	public boolean isFirstColumn() {
		return firstColumn;
	}

	public void setFirstColumn(boolean value) {
		firstColumn = value;
	}

	public boolean isFirstRow() {
		return firstRow;
	}

	public void setFirstRow(boolean value) {
		firstRow = value;
	}

	public boolean isLastColumn() {
		return lastColumn;
	}

	public void setLastColumn(boolean value) {
		lastColumn = value;
	}

	public boolean isLastRow() {
		return lastRow;
	}

	public void setLastRow(boolean value) {
		lastRow = value;
	}

	public boolean isRightToLeft() {
		return rightToLeft;
	}

	public void setRightToLeft(boolean value) {
		rightToLeft = value;
	}

}
