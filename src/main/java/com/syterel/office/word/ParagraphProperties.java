package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.numbering.NumberingReference;
import com.syterel.office.word.sections.Section;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of a WordprocessingML paragraph properties element (w:pPr). Each ExtendedBoolean field has
 * three states. FALSE means unset and is not written. TRUE is written as a bare element. OFF is
 * written with w:val="0", so an explicit "off" survives a read/write round trip. allowPunctuation
 * is the one field that defaults to TRUE instead of FALSE.
 */
public class ParagraphProperties {

	private NumberingReference numberingReference;
	private ConditionalFormatting conditionalFormatting;
	private Section section;
	private ParagraphPropertiesRevision revision;
	private BarBorder barBorder;
	private BetweenBorder betweenBorder;
	private TopBorder topBorder;
	private LeftBorder leftBorder;
	private BottomBorder bottomBorder;
	private RightBorder rightBorder;
	private TextFrame frame;

	private Indentation indentation;
	private String styleName;
	
	private Shading shading;
	private Spacing spacing;

	/**
	 * FALSE here means "not present in the XML", not "off". An explicit off read from a document
	 * is held as OFF.
	 */
	private ExtendedBoolean adjustRightInd = ExtendedBoolean.FALSE;
	private ExtendedBoolean adjustSpaceLatinAndEastAsian = ExtendedBoolean.FALSE;
	private ExtendedBoolean adjustSpaceEastAsianAndNumbers = ExtendedBoolean.FALSE;
	private ExtendedBoolean rightToLeft = ExtendedBoolean.FALSE;
	private ExtendedBoolean keepLines = ExtendedBoolean.FALSE;
	private ExtendedBoolean keepNext = ExtendedBoolean.FALSE;
	private ExtendedBoolean kinsoku = ExtendedBoolean.FALSE;
	private ExtendedBoolean pageBreakBefore = ExtendedBoolean.FALSE;
	private ExtendedBoolean ignoreSpace = ExtendedBoolean.FALSE;
	/**
	 * -1 marks "no divId". toString writes w:divId only for values greater than -1, so a stored
	 * negative id is silently dropped on output.
	 */
	private long divId = -1;
	private HorizontalAlignmentType horizontalTextAlignment = HorizontalAlignmentType.NONE;
	private ExtendedBoolean mirrorIndents = ExtendedBoolean.FALSE;
	/**
	 * -1 marks "no outline level". toString writes w:outlineLvl only when the value is 0 or
	 * greater.
	 */
	private int outlineLevel = -1;
	/**
	 * Unlike the other flags this defaults to TRUE, and toString skips it when TRUE. So the
	 * "absent" state for overflowPunct is TRUE, not FALSE.
	 */
	private ExtendedBoolean allowPunctuation = ExtendedBoolean.TRUE;
	private ExtendedBoolean snapToGrid = ExtendedBoolean.FALSE;
	private ExtendedBoolean suppressAutoHyphens = ExtendedBoolean.FALSE;
	private ExtendedBoolean suppressLineNumbers = ExtendedBoolean.FALSE;
	private ExtendedBoolean suppressOverlap = ExtendedBoolean.FALSE;
	private ExtendedBoolean widowControl = ExtendedBoolean.FALSE;
	private ExtendedBoolean wordWrap = ExtendedBoolean.FALSE;
	private ExtendedBoolean topLinePunctuation = ExtendedBoolean.FALSE;
	
	private TextDirection textDirection = TextDirection.NONE;
	private TextboxTightWrap textboxTightWrap = TextboxTightWrap.NONE;
	private VerticalTextAlignment verticalTextAlignment = VerticalTextAlignment.NONE;

	/**
	 * Never null. clone appends copies into the copy's own list, and getTabs hands out this same
	 * list, so callers can edit the tabs in place.
	 */
	private List<Tab> tabs = new ArrayList<Tab>();

	/**
	 * Starts non-null and has no setter. toString calls toString on it without a null check, and
	 * relies on RunProperties.isEmpty to leave out an empty w:rPr.
	 */
	private RunProperties paragraphMarkRunProperties = new RunProperties();

	public ParagraphProperties() {

	}

	/**
	 * Reads from the shared stream reader, which is expected to be positioned at or inside a w:pPr
	 * element. Reading stops at the matching </w:pPr> end tag, leaving the reader on that end tag
	 * for the caller.
	 */
	public ParagraphProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		readProperties(reader);
	}

	/**
	 * Walks events until the closing w:pPr. Only start elements in the Util.W namespace are
	 * recognised; elements of other namespaces and unknown w: elements are stepped over. A
	 * repeated child element overwrites the earlier value, except w:tab, which accumulates.
	 */
	private void readProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {
			// The null checks guard against events with no name or namespace, such as character
			// data, before comparing strings.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(Util.W)) {
				if (reader.get().getLocalName().equals("pStyle")) {
					styleName = reader.get().getAttributeValue(Util.W, "val");
				} else if (reader.get().getLocalName().equals("tabs")) {
					// Inner scan over the w:tabs container. Every w:tab start element before
					// </w:tabs> becomes a Tab, in document order. The break leaves the reader on
					// </w:tabs>, and the outer loop then advances past it.
					while (true) {
						if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tab") && reader.get().getNamespaceURI().equals(Util.W)) {
							Tab tab = new Tab(reader);
							tabs.add(tab);
						}

						if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tabs") && reader.get().getNamespaceURI().equals(Util.W)) {
							break;
						}

						reader.get().next();
					}
				} else if (reader.get().getLocalName().equals("rPr")) {
					// Replaces the default empty RunProperties. RunProperties reads its own
					// subtree from the same reader, so the outer loop resumes after it.
					paragraphMarkRunProperties = new RunProperties(reader);
				} else if (reader.get().getLocalName().equals("ind")) {
					// Each attribute is optional. Absent or empty attributes leave the Indentation
					// field at its own default. Non-numeric text makes Integer.parseInt throw
					// NumberFormatException and aborts the whole read.
					String firstLine = reader.get().getAttributeValue(Util.W, "firstLine");
					String firstLineChars = reader.get().getAttributeValue(Util.W, "firstLineChars");
					String hanging = reader.get().getAttributeValue(Util.W, "hanging");
					String hangingChars = reader.get().getAttributeValue(Util.W, "hangingChars");
					String left = reader.get().getAttributeValue(Util.W, "left");
					String leftChars = reader.get().getAttributeValue(Util.W, "leftChars");
					String right = reader.get().getAttributeValue(Util.W, "right");
					String rightChars = reader.get().getAttributeValue(Util.W, "rightChars");

					// A w:ind element always produces an Indentation object, even with no usable
					// attributes, so toString will then emit whatever Indentation writes for an
					// empty value.
					indentation = new Indentation();

					if (firstLine != null && firstLine.length() > 0) {
						indentation.setFirstLine(Integer.parseInt(firstLine));
					}

					if (firstLineChars != null && firstLineChars.length() > 0) {
						indentation.setFirstLineChars(Integer.parseInt(firstLineChars));
					}

					if (hanging != null && hanging.length() > 0) {
						indentation.setHanging(Integer.parseInt(hanging));
					}

					if (hangingChars != null && hangingChars.length() > 0) {
						indentation.setHangingChars(Integer.parseInt(hangingChars));
					}

					if (left != null && left.length() > 0) {
						indentation.setLeft(Integer.parseInt(left));
					}

					if (leftChars != null && leftChars.length() > 0) {
						indentation.setLeftChars(Integer.parseInt(leftChars));
					}

					if (right != null && right.length() > 0) {
						indentation.setRight(Integer.parseInt(right));
					}

					if (rightChars != null && rightChars.length() > 0) {
						indentation.setRightChars(Integer.parseInt(rightChars));
					}
				} else if (reader.get().getLocalName().equals("jc")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && value.length() > 0) {
						horizontalTextAlignment = WordEnumUtil.parseHorizontalAlignmentType(value);
					}
				} else if (reader.get().getLocalName().equals("autoSpaceDE")) {
					// Toggle rule shared by every on/off element below. A missing w:val, or any
					// value EnumUtil.parseOnOff accepts as on, gives TRUE. Only an explicit off
					// value gives OFF. An empty w:val is passed to parseOnOff as is.
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						adjustSpaceLatinAndEastAsian = ExtendedBoolean.OFF;
					} else {
						adjustSpaceLatinAndEastAsian = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("autoSpaceDN")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						adjustSpaceEastAsianAndNumbers = ExtendedBoolean.OFF;
					} else {
						adjustSpaceEastAsianAndNumbers = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("spacing")) {
					// Same handling as w:ind. Each numeric attribute is parsed only when
					// non-empty, and bad numbers throw NumberFormatException.
					String after = reader.get().getAttributeValue(Util.W, "after");
					String afterAutospacing = reader.get().getAttributeValue(Util.W, "afterAutospacing");
					String afterLines = reader.get().getAttributeValue(Util.W, "afterLines");
					String before = reader.get().getAttributeValue(Util.W, "before");
					String beforeAutospacing = reader.get().getAttributeValue(Util.W, "beforeAutospacing");
					String beforeLines = reader.get().getAttributeValue(Util.W, "beforeLines");
					String line = reader.get().getAttributeValue(Util.W, "line");
					String lineRule = reader.get().getAttributeValue(Util.W, "lineRule");

					spacing = new Spacing();

					if (after != null && after.length() > 0) {
						spacing.setAfter(Integer.parseInt(after));
					}

					// Autospacing attributes are checked only for presence, not emptiness. Any
					// present value becomes TRUE or OFF according to EnumUtil.parseOnOff.
					if (afterAutospacing != null) {
						if (EnumUtil.parseOnOff(afterAutospacing)) {
							spacing.setAfterAutospacing(ExtendedBoolean.TRUE);
						} else {
							spacing.setAfterAutospacing(ExtendedBoolean.OFF);
						}
					}

					if (afterLines != null && afterLines.length() > 0) {
						spacing.setAfterLines(Integer.parseInt(afterLines));
					}

					if (before != null && before.length() > 0) {
						spacing.setBefore(Integer.parseInt(before));
					}

					if (beforeAutospacing != null) {
						if (EnumUtil.parseOnOff(beforeAutospacing)) {
							spacing.setBeforeAutospacing(ExtendedBoolean.TRUE);
						} else {
							spacing.setBeforeAutospacing(ExtendedBoolean.OFF);
						}
					}

					if (beforeLines != null && beforeLines.length() > 0) {
						spacing.setBeforeLines(Integer.parseInt(beforeLines));
					}

					if (line != null && line.length() > 0) {
						spacing.setLine(Integer.parseInt(line));
					}

					if (lineRule != null && lineRule.length() > 0) {
						spacing.setLineRule(WordEnumUtil.parseLineSpacingRule(lineRule));
					}
				} else if (reader.get().getLocalName().equals("framePr")) {
					// All fifteen frame attributes are optional. A w:framePr element always
					// creates a TextFrame, even with no attributes set.
					String anchorLock = reader.get().getAttributeValue(Util.W, "anchorLock");
					String dropCap = reader.get().getAttributeValue(Util.W, "dropCap");
					String h = reader.get().getAttributeValue(Util.W, "h");
					String hAnchor = reader.get().getAttributeValue(Util.W, "hAnchor");
					String vAnchor = reader.get().getAttributeValue(Util.W, "vAnchor");
					String hRule = reader.get().getAttributeValue(Util.W, "hRule");
					String hSpace = reader.get().getAttributeValue(Util.W, "hSpace");
					String vSpace = reader.get().getAttributeValue(Util.W, "vSpace");
					String lines = reader.get().getAttributeValue(Util.W, "lines");
					String w = reader.get().getAttributeValue(Util.W, "w");
					String wrap = reader.get().getAttributeValue(Util.W, "wrap");
					String x = reader.get().getAttributeValue(Util.W, "x");
					String xAlign = reader.get().getAttributeValue(Util.W, "xAlign");
					String y = reader.get().getAttributeValue(Util.W, "y");
					String yAlign = reader.get().getAttributeValue(Util.W, "yAlign");

					frame = new TextFrame();

					// Presence alone is enough here, as with the spacing autospacing flags. On
					// values map to TRUE and any other value maps to OFF.
					if (anchorLock != null) {
						if (EnumUtil.parseOnOff(anchorLock)) {
							frame.setAnchorLock(ExtendedBoolean.TRUE);
						} else {
							frame.setAnchorLock(ExtendedBoolean.OFF);
						}
					}

					if (dropCap != null && dropCap.length() > 0) {
						frame.setDropCap(WordEnumUtil.parseDropCap(dropCap));
					}

					if (h != null && h.length() > 0) {
						frame.setHeight(Integer.parseInt(h));
					}
					
					if (hAnchor != null && hAnchor.length() > 0) {
						frame.setHorizontalAnchor(WordEnumUtil.parseAnchorLocation(hAnchor));
					}
					
					if (vAnchor != null && vAnchor.length() > 0) {
						frame.setVerticalAnchor(WordEnumUtil.parseAnchorLocation(vAnchor));
					}

					if (hRule != null && hRule.length() > 0) {
						frame.setHeightRule(WordEnumUtil.parseHeightRule(hRule));
					}
					
					if (hSpace != null && hSpace.length() > 0) {
						frame.setHorizontalSpace(Integer.parseInt(hSpace));
					}

					if (vSpace != null && vSpace.length() > 0) {
						frame.setVerticalSpace(Integer.parseInt(vSpace));
					}

					if (lines != null && lines.length() > 0) {
						frame.setLines(Integer.parseInt(lines));
					}

					if (w != null && w.length() > 0) {
						frame.setWidth(Integer.parseInt(w));
					}
					
					if (wrap != null && wrap.length() > 0) {
						frame.setWrap(WordEnumUtil.parseFrameWrap(wrap));
					}
					
					if (x != null && x.length() > 0) {
						frame.setAbsoluteHorizontalPosition(Integer.parseInt(x));
					}
					
					if (xAlign != null && xAlign.length() > 0) {
						frame.setRelativeHorizontalPosition(WordEnumUtil.parseHorizontalAlignmentLocation(xAlign));
					}
					
					if (y != null && y.length() > 0) {
						frame.setAbsoluteVerticalPosition(Integer.parseInt(y));
					}
					
					if (yAlign != null && yAlign.length() > 0) {
						frame.setRelativeVerticalPosition(WordEnumUtil.parseVerticalAlignmentLocation(yAlign));
					}
				} else if (reader.get().getLocalName().equals("adjustRightInd")) {
					String value = reader.get().getAttributeValue(Util.W, "val");
					if (value != null && EnumUtil.parseOnOff(value) == false) {
						adjustRightInd = ExtendedBoolean.OFF;
					} else {
						adjustRightInd = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("keepLines")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						keepLines = ExtendedBoolean.OFF;
					} else {
						keepLines = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("keepNext")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						keepNext = ExtendedBoolean.OFF;
					} else {
						keepNext = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("kinsoku")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						kinsoku = ExtendedBoolean.OFF;
					} else {
						kinsoku = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("pageBreakBefore")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						pageBreakBefore = ExtendedBoolean.OFF;
					} else {
						pageBreakBefore = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("contextualSpacing")) {
					// w:contextualSpacing is stored in ignoreSpace and written back under the same
					// element name.
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						ignoreSpace = ExtendedBoolean.OFF;
					} else {
						ignoreSpace = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("snapToGrid")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						snapToGrid = ExtendedBoolean.OFF;
					} else {
						snapToGrid = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("suppressAutoHyphens")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						suppressAutoHyphens = ExtendedBoolean.OFF;
					} else {
						suppressAutoHyphens = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("suppressLineNumbers")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						suppressLineNumbers = ExtendedBoolean.OFF;
					} else {
						suppressLineNumbers = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("suppressOverlap")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						suppressOverlap = ExtendedBoolean.OFF;
					} else {
						suppressOverlap = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("wordWrap")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						wordWrap = ExtendedBoolean.OFF;
					} else {
						wordWrap = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("topLinePunct")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						topLinePunctuation = ExtendedBoolean.OFF;
					} else {
						topLinePunctuation = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("widowControl")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						widowControl = ExtendedBoolean.OFF;
					} else {
						widowControl = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("mirrorIndents")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						mirrorIndents = ExtendedBoolean.OFF;
					} else {
						mirrorIndents = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("overflowPunct")) {
					// w:overflowPunct is stored in allowPunctuation. Because that field defaults
					// to TRUE, a bare element and an absent element end in the same state.
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						allowPunctuation = ExtendedBoolean.OFF;
					} else {
						allowPunctuation = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("bidi")) {
					String value = reader.get().getAttributeValue(Util.W, "val");

					if (value != null && EnumUtil.parseOnOff(value) == false) {
						rightToLeft = ExtendedBoolean.OFF;
					} else {
						rightToLeft = ExtendedBoolean.TRUE;
					}
				} else if (reader.get().getLocalName().equals("divId")) {
					// An empty value keeps the -1 "unset" marker. Non-numeric text throws
					// NumberFormatException.
					String value = reader.get().getAttributeValue(Util.W, "val");
					if (value != null && value.length() > 0) {
						divId = Long.parseLong(value);
					}
				} else if (reader.get().getLocalName().equals("outlineLvl")) {
					// An empty value keeps the -1 "unset" marker.
					String value = reader.get().getAttributeValue(Util.W, "val");
					if (value != null && value.length() > 0) {
						outlineLevel = Integer.parseInt(value);
					}
				} else if (reader.get().getLocalName().equals("sectPr")) {
					// Section, ParagraphPropertiesRevision, Shading and NumberingReference each
					// read their own subtree from the shared reader before control returns here.
					section = new Section(reader);
				} else if (reader.get().getLocalName().equals("pPrChange")) {
					revision = new ParagraphPropertiesRevision(reader);
				} else if (reader.get().getLocalName().equals("shd")) {
					shading = new Shading(reader);
				} else if (reader.get().getLocalName().equals("textFlow")) {
					String value = reader.get().getAttributeValue(Util.W, "val");
					if (value != null && value.length() > 0) {
						textDirection = WordEnumUtil.parseTextDirection(value);
					}
				} else if (reader.get().getLocalName().equals("numPr")) {
					numberingReference = new NumberingReference(reader);
				} else if (reader.get().getLocalName().equals("cnfStyle")) {
					// An empty w:val leaves conditionalFormatting null, so nothing is written for
					// it on output.
					String value = reader.get().getAttributeValue(Util.W, "val");
					if (value != null && value.length() > 0) {
						conditionalFormatting = new ConditionalFormatting(value);
					}
				} else if (reader.get().getLocalName().equals("textboxTightWrap")) {
					String value = reader.get().getAttributeValue(Util.W, "val");
					if (value != null && value.length() > 0) {
						textboxTightWrap = WordEnumUtil.parseTextboxTightWrap(value);
					}
				} else if (reader.get().getLocalName().equals("textAlignment")) {
					String value = reader.get().getAttributeValue(Util.W, "val");
					if (value != null && value.length() > 0) {
						verticalTextAlignment = WordEnumUtil.parseVerticalTextAlignment(value);
					}
				} else if (reader.get().getLocalName().equals("pBdr")) {
					// Inner scan over w:pBdr. Each side is recognised only as a start element in
					// the w namespace; a repeated side replaces the earlier one. The break leaves
					// the reader on </w:pBdr>.
					while (true) {
						if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bar") && reader.get().getNamespaceURI().equals(Util.W)) {
							barBorder = new BarBorder(reader);
						} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("between") && reader.get().getNamespaceURI().equals(Util.W)) {
							betweenBorder = new BetweenBorder(reader);
						} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("top") && reader.get().getNamespaceURI().equals(Util.W)) {
							topBorder = new TopBorder(reader);
						} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("left") && reader.get().getNamespaceURI().equals(Util.W)) {
							leftBorder = new LeftBorder(reader);
						} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals(Util.W)) {
							bottomBorder = new BottomBorder(reader);
						} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("right") && reader.get().getNamespaceURI().equals(Util.W)) {
							rightBorder = new RightBorder(reader);
						}

						if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pBdr") && reader.get().getNamespaceURI().equals(Util.W)) {
							break;
						}

						reader.get().next();
					}
				}
			}

			// The only exit from the outer loop. It is checked after handling the current event,
			// so the closing tag itself is never treated as a property.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pPr") && reader.get().getNamespaceURI().equals(Util.W)) {
				break;
			}

			// Advance happens after both the handling and the exit check, so an element handled
			// above is never skipped or read twice.
			reader.get().next();
		}
	}

	@Override
	public ParagraphProperties clone() {
		ParagraphProperties copy = new ParagraphProperties();

		copy.adjustRightInd = adjustRightInd;
		copy.adjustSpaceEastAsianAndNumbers = adjustSpaceEastAsianAndNumbers;
		copy.adjustSpaceLatinAndEastAsian = adjustSpaceLatinAndEastAsian;
		copy.allowPunctuation = allowPunctuation;

		if (barBorder != null) {
			copy.barBorder = barBorder.clone();
		}

		if (betweenBorder != null) {
			copy.betweenBorder = betweenBorder.clone();
		}

		if (bottomBorder != null) {
			copy.bottomBorder = bottomBorder.clone();
		}

		if (conditionalFormatting != null) {
			copy.conditionalFormatting = conditionalFormatting.clone();
		}

		copy.divId = divId;

		if (frame != null) {
			copy.frame = frame.clone();
		}

		copy.horizontalTextAlignment = horizontalTextAlignment;
		copy.ignoreSpace = ignoreSpace;

		if (indentation != null) {
			copy.indentation = indentation.clone();
		}

		copy.keepLines = keepLines;
		copy.keepNext = keepNext;
		copy.kinsoku = kinsoku;

		if (leftBorder != null) {
			copy.leftBorder = leftBorder.clone();
		}

		copy.mirrorIndents = mirrorIndents;

		if (numberingReference != null) {
			copy.numberingReference = numberingReference.clone();
		}

		copy.outlineLevel = outlineLevel;
		copy.pageBreakBefore = pageBreakBefore;

		// The null check covers a null value even though the field starts non-null.
		if (paragraphMarkRunProperties != null) {
			copy.paragraphMarkRunProperties = paragraphMarkRunProperties.clone();
		}

		if (revision != null) {
			copy.revision = revision.clone();
		}

		if (rightBorder != null) {
			copy.rightBorder = rightBorder.clone();
		}

		copy.rightToLeft = rightToLeft;

		if (section != null) {
			copy.section = section.clone();
		}

		if (shading != null) {
			copy.shading = shading.clone();
		}

		copy.snapToGrid = snapToGrid;

		if (spacing != null) {
			copy.spacing = spacing.clone();
		}

		copy.styleName = styleName;
		copy.suppressAutoHyphens = suppressAutoHyphens;
		copy.suppressLineNumbers = suppressLineNumbers;
		copy.suppressOverlap = suppressOverlap;

		// The copy's tabs list is a fresh ArrayList from field initialisation, so these Tab clones
		// are not shared with this instance.
		for (Tab tab : tabs) {
			copy.tabs.add(tab.clone());
		}

		copy.textboxTightWrap = textboxTightWrap;
		copy.textDirection = textDirection;

		if (topBorder != null) {
			copy.topBorder = topBorder.clone();
		}

		copy.topLinePunctuation = topLinePunctuation;
		copy.verticalTextAlignment = verticalTextAlignment;
		copy.widowControl = widowControl;
		copy.wordWrap = wordWrap;

		return copy;
	}

	@Override
	public String toString() {
		String paragraphPropertiesString = "<w:pPr>";

		if (styleName != null) {
			// pStyle has to be the first child, so it is folded into the opening tag. The style
			// name is escaped for XML attribute use.
			paragraphPropertiesString = "<w:pPr><w:pStyle w:val=\"" + Util.encodeEscapeCharacters(styleName) + "\"/>";
		}

		// This three-way pattern repeats for each flag. FALSE writes nothing, TRUE writes the bare
		// element, and OFF writes w:val="0".
		if (keepNext != ExtendedBoolean.FALSE) {
			if (keepNext == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:keepNext/>";
			} else {
				paragraphPropertiesString += "<w:keepNext w:val=\"0\"/>";
			}
		}

		if (keepLines != ExtendedBoolean.FALSE) {
			if (keepLines == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:keepLines/>";
			} else {
				paragraphPropertiesString += "<w:keepLines w:val=\"0\"/>";
			}
		}

		if (pageBreakBefore != ExtendedBoolean.FALSE) {
			if (pageBreakBefore == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:pageBreakBefore/>";
			} else {
				paragraphPropertiesString += "<w:pageBreakBefore w:val=\"0\"/>";
			}
		}

		if (frame != null) {
			paragraphPropertiesString += frame.toString();
		}

		if (widowControl != ExtendedBoolean.FALSE) {
			if (widowControl == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:widowControl/>";
			} else {
				paragraphPropertiesString += "<w:widowControl w:val=\"0\"/>";
			}
		}

		if (numberingReference != null) {
			paragraphPropertiesString += numberingReference.toString();
		}

		if (suppressLineNumbers != ExtendedBoolean.FALSE) {
			if (suppressLineNumbers == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:suppressLineNumbers/>";
			} else {
				paragraphPropertiesString += "<w:suppressLineNumbers w:val=\"0\"/>";
			}
		}

		// The w:pBdr wrapper is written only if at least one side is set. Sides always come out in
		// the order top, left, bottom, right, between, bar, whatever order they were read in.
		if (barBorder != null || betweenBorder != null || topBorder != null || leftBorder != null || bottomBorder != null || rightBorder != null) {
			paragraphPropertiesString += "<w:pBdr>";

			if (topBorder != null) {
				paragraphPropertiesString += topBorder.toString();
			}

			if (leftBorder != null) {
				paragraphPropertiesString += leftBorder.toString();
			}

			if (bottomBorder != null) {
				paragraphPropertiesString += bottomBorder.toString();
			}

			if (rightBorder != null) {
				paragraphPropertiesString += rightBorder.toString();
			}

			if (betweenBorder != null) {
				paragraphPropertiesString += betweenBorder.toString();
			}

			if (barBorder != null) {
				paragraphPropertiesString += barBorder.toString();
			}

			paragraphPropertiesString += "</w:pBdr>";
		}

		if (shading != null) {
			paragraphPropertiesString += shading.toString();
		}

		// The tabs null check never fails for the initialised list. An empty list writes no w:tabs
		// element at all.
		if (tabs != null && tabs.size() > 0) {
			paragraphPropertiesString += "<w:tabs>";

			for (int i = 0; i < tabs.size(); i++) {
				paragraphPropertiesString += tabs.get(i).toString();
			}

			paragraphPropertiesString += "</w:tabs>";
		}

		if (suppressAutoHyphens != ExtendedBoolean.FALSE) {
			if (suppressAutoHyphens == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:suppressAutoHyphens/>";
			} else {
				paragraphPropertiesString += "<w:suppressAutoHyphens w:val=\"0\"/>";
			}
		}

		if (kinsoku != ExtendedBoolean.FALSE) {
			if (kinsoku == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:kinsoku/>";
			} else {
				paragraphPropertiesString += "<w:kinsoku w:val=\"0\"/>";
			}
		}

		if (wordWrap != ExtendedBoolean.FALSE) {
			if (wordWrap == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:wordWrap/>";
			} else {
				paragraphPropertiesString += "<w:wordWrap w:val=\"0\"/>";
			}
		}

		// Inverted test, because TRUE is this field's default. FALSE and OFF produce different
		// w:val text here, "false" and "0".
		if (allowPunctuation != ExtendedBoolean.TRUE) {
			if (allowPunctuation == ExtendedBoolean.FALSE) {
				paragraphPropertiesString += "<w:overflowPunct w:val=\"false\"/>";
			} else {
				paragraphPropertiesString += "<w:overflowPunct w:val=\"0\"/>";
			}
		}

		if (topLinePunctuation != ExtendedBoolean.FALSE) {
			if (topLinePunctuation == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:topLinePunct/>";
			} else {
				paragraphPropertiesString += "<w:topLinePunct w:val=\"0\"/>";
			}
		}

		if (adjustSpaceLatinAndEastAsian != ExtendedBoolean.FALSE) {
			if (adjustSpaceLatinAndEastAsian == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:autoSpaceDE/>";
			} else {
				paragraphPropertiesString += "<w:autoSpaceDE w:val=\"0\"/>";
			}
		}

		if (adjustSpaceEastAsianAndNumbers != ExtendedBoolean.FALSE) {
			if (adjustSpaceEastAsianAndNumbers == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:autoSpaceDN/>";
			} else {
				paragraphPropertiesString += "<w:autoSpaceDN w:val=\"0\"/>";
			}
		}

		if (rightToLeft != ExtendedBoolean.FALSE) {
			if (rightToLeft == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:bidi/>";
			} else {
				paragraphPropertiesString += "<w:bidi w:val=\"0\"/>";
			}
		}

		if (adjustRightInd != ExtendedBoolean.FALSE) {
			if (adjustRightInd == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:adjustRightInd/>";
			} else {
				paragraphPropertiesString += "<w:adjustRightInd w:val=\"0\"/>";
			}
		}

		if (snapToGrid != ExtendedBoolean.FALSE) {
			if (snapToGrid == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:snapToGrid/>";
			} else {
				paragraphPropertiesString += "<w:snapToGrid w:val=\"0\"/>";
			}
		}

		if (spacing != null) {
			paragraphPropertiesString += spacing.toString();
		}

		if (indentation != null) {
			paragraphPropertiesString += indentation.toString();
		}

		if (ignoreSpace != ExtendedBoolean.FALSE) {
			if (ignoreSpace == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:contextualSpacing/>";
			} else {
				paragraphPropertiesString += "<w:contextualSpacing w:val=\"0\"/>";
			}
		}

		if (mirrorIndents != ExtendedBoolean.FALSE) {
			if (mirrorIndents == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:mirrorIndents/>";
			} else {
				paragraphPropertiesString += "<w:mirrorIndents w:val=\"0\"/>";
			}
		}

		if (suppressOverlap != ExtendedBoolean.FALSE) {
			if (suppressOverlap == ExtendedBoolean.TRUE) {
				paragraphPropertiesString += "<w:suppressOverlap/>";
			} else {
				paragraphPropertiesString += "<w:suppressOverlap w:val=\"0\"/>";
			}
		}

		// NONE means unset, and only other values are converted back to their XML text. The same
		// rule applies to text direction, vertical alignment and tight wrap below.
		if (horizontalTextAlignment != HorizontalAlignmentType.NONE) {
			paragraphPropertiesString += "<w:jc w:val=\"" + WordEnumUtil.parseHorizontalAlignmentType(horizontalTextAlignment) + "\"/>";
		}

		if (textDirection != TextDirection.NONE) {
			paragraphPropertiesString += "<w:textFlow w:val=\"" + WordEnumUtil.parseTextDirection(textDirection) + "\"/>";
		}

		if (verticalTextAlignment != VerticalTextAlignment.NONE) {
			paragraphPropertiesString += "<w:textAlignment w:val=\"" + WordEnumUtil.parseVerticalTextAlignment(verticalTextAlignment) + "\"/>";
		}

		if (textboxTightWrap != TextboxTightWrap.NONE) {
			paragraphPropertiesString += "<w:textboxTightWrap w:val=\"" + WordEnumUtil.parseTextboxTightWrap(textboxTightWrap) + "\"/>";
		}

		// 0 is a valid outline level, so the test is ">= 0" rather than "> 0".
		if (outlineLevel >= 0) {
			paragraphPropertiesString += "<w:outlineLvl w:val=\"" + outlineLevel + "\"/>";
		}

		if (divId > -1) {
			paragraphPropertiesString += "<w:divId w:val=\"" + divId + "\"/>";
		}

		if (conditionalFormatting != null) {
			// ConditionalFormatting supplies the attribute value only. The w:cnfStyle element is
			// built here.
			paragraphPropertiesString += "<w:cnfStyle w:val=\"" + conditionalFormatting.toString() + "\"/>";
		}
		
		// The paragraph-mark run properties are left out when RunProperties reports its serialised
		// form as empty, which keeps an untouched default from adding an empty w:rPr.
		String runPropertiesString = paragraphMarkRunProperties.toString();
		if (RunProperties.isEmpty(runPropertiesString) == false) {
			paragraphPropertiesString += runPropertiesString;
		}

		if (section != null) {
			paragraphPropertiesString += section.toString();
		}

		if (revision != null) {
			paragraphPropertiesString += revision.toString();
		}

		paragraphPropertiesString += "</w:pPr>";
		return paragraphPropertiesString;
	}

	/**
	 * Tests only for the exact string toString yields when nothing is set. Any other formatting of
	 * an empty element, or extra whitespace, returns false. A null argument throws
	 * NullPointerException.
	 */
	public static boolean isEmpty(String value) {
		if (value.equals("<w:pPr></w:pPr>")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gets the flag that specifies that paragraph is right-to-left or left-to-right. Right-to-left paragraphs begin at the right margin of a document
	 * and will be advanced to the left.
	 * 
	 */
	public ExtendedBoolean getRightToLeft() {
		return rightToLeft;
	}

	/**
	 * Sets a flag that specifies that paragraph is right-to-left or left-to-right. Right-to-left paragraphs begin at the right margin of a document
	 * and will be advanced to the left.
	 * 
	 * @param rightToLeft Boolean value specifying whether paragraph is right-to-left or left-to-right.
	 */
	public void setRightToLeft(ExtendedBoolean rightToLeft) {
		this.rightToLeft = rightToLeft;
	}

	/**
	 * Gets the flag that specifies whether paragraph increases the size of its right indent when it contains a run with its right to left property
	 * set.
	 */
	public ExtendedBoolean getAdjustRightIndent() {
		return adjustRightInd;
	}

	/**
	 * Sets a flag that specifies whether paragraph increases the size of its right indent when it contains a run with its right to left property set.
	 * 
	 * @param adjustRightIndent Boolean value specifying whether paragraph increases the size of its right indent when it contains a run with its
	 *        right to left property set.
	 */
	public void setAdjustRightIndent(ExtendedBoolean adjustRightIndent) {
		this.adjustRightInd = adjustRightIndent;
	}

	/**
	 * Gets the flag that specifies whether all of the lines of a paragraph are to be kept on a single page when possible.
	 */
	public ExtendedBoolean getKeepLines() {
		return keepLines;
	}

	/**
	 * Sets a flag that specifies whether all of the lines of a paragraph are to be kept on a single page when possible.
	 * 
	 * @param keepLines Boolean value specifying whether all of the lines of a paragraph are to be kept on a single page when possible.
	 */
	public void setKeepLines(ExtendedBoolean keepLines) {
		this.keepLines = keepLines;
	}

	/**
	 * Gets the flag that specifies whether all of the lines of a paragraph are to be kept on the same page as the first line of its following paragraph
	 * when possible.
	 */
	public ExtendedBoolean getKeepNext() {
		return keepNext;
	}

	/**
	 * Sets a flag that specifies whether all of the lines of a paragraph are to be kept on the same page as the first line of its following paragraph
	 * when possible.
	 * 
	 * @param keepNext Boolean value specifying whether all of the lines of a paragraph are to be kept on the same page as the first line of its
	 *        following paragraph when possible.
	 */
	public void setKeepNext(ExtendedBoolean keepNext) {
		this.keepNext = keepNext;
	}

	/**
	 * Gets the flag that specifies that paragraph has special formatting applied for justification when Japanese text is contained within its contents.
	 */
	public ExtendedBoolean getKinsoku() {
		return kinsoku;
	}

	/**
	 * Sets a flag that specifies that paragraph has special formatting applied for justification when Japanese text is contained within its contents.
	 * 
	 * @param kinsoku Boolean value specifying that paragraph has special formatting applied for justification when Japanese text is contained within
	 *        its contents.
	 */
	public void setKinsoku(ExtendedBoolean kinsoku) {
		this.kinsoku = kinsoku;
	}

	/**
	 * Gets the flag that specifies whether a paragraph is to have a page break immediately before the paragraph.
	 */
	public ExtendedBoolean getPageBreakBefore() {
		return pageBreakBefore;
	}

	/**
	 * Sets a flag that specifies whether a paragraph is to have a page break immediately before the paragraph.
	 * 
	 * @param pageBreakBefore Boolean value specifying whether a paragraph is to have a page break immediately before the paragraph.
	 */
	public void setPageBreakBefore(ExtendedBoolean pageBreakBefore) {
		this.pageBreakBefore = pageBreakBefore;
	}

	/**
	 * Gets the flag that specifies whether spacing between paragraphs of the same style should ignored when rendering a paragraph.
	 */
	public ExtendedBoolean getIgnoreSpace() {
		return ignoreSpace;
	}

	/**
	 * Sets a flag that specifies whether spacing between paragraphs of the same style should be ignored when rendering a paragraph.
	 * 
	 * @param ignoreSpace Boolean value specifying whether spacing between paragraphs of the same style should be ignored when rendering a paragraph.
	 */
	public void setIgnoreSpace(ExtendedBoolean ignoreSpace) {
		this.ignoreSpace = ignoreSpace;
	}

	/**
	 * Gets the flag that specifies the paragraphs in this array cover text snapped to a grid.
	 */
	public ExtendedBoolean getSnapToGrid() {
		return snapToGrid;
	}

	/**
	 * Sets a flag that specifies the paragraphs in this array cover text snapped to a grid.
	 * 
	 * @param snapToGrid Boolean value specifying whether paragraphs in this array cover text snapped to a grid.
	 */
	public void setSnapToGrid(ExtendedBoolean snapToGrid) {
		this.snapToGrid = snapToGrid;
	}

	/**
	 * Gets the flag that specifies that automatic hyphenation should be suppressed for paragraph.
	 */
	public ExtendedBoolean getSuppressAutoHyphens() {
		return suppressAutoHyphens;
	}

	/**
	 * Sets a flag that specifies that automatic hyphenation should be suppressed for paragraph.
	 * 
	 * @param suppressAutoHyphens Boolean value specifying that automatic hyphenation should be suppressed for paragraph.
	 */
	public void setSuppressAutoHyphens(ExtendedBoolean suppressAutoHyphens) {
		this.suppressAutoHyphens = suppressAutoHyphens;
	}

	/**
	 * Gets the flag that specifies that line numbering is suppressed for the current paragraph.
	 */
	public ExtendedBoolean getSuppressLineNumbers() {
		return suppressLineNumbers;
	}

	/**
	 * Sets a flag that specifies that line numbering is suppressed for the current paragraph.
	 * 
	 * @param suppressLineNumbers Boolean value specifying that line numbering is suppressed for the current paragraph.
	 */
	public void setSuppressLineNumbers(ExtendedBoolean suppressLineNumbers) {
		this.suppressLineNumbers = suppressLineNumbers;
	}

	/**
	 * Gets the flag that specifies whether this textframe should be allowed to overlap any other textframes after it is positioned on the page.
	 */
	public ExtendedBoolean getSuppressOverlap() {
		return suppressOverlap;
	}

	/**
	 * Sets a flag that specifies whether this textframe should be allowed to overlap any other textframes after it is positioned on the page.
	 * 
	 * @param suppressOverlap Boolean value specifying whether this textframe should be allowed to overlap any other textframes after it is positioned
	 *        on the page.
	 */
	public void setSuppressOverlap(ExtendedBoolean suppressOverlap) {
		this.suppressOverlap = suppressOverlap;
	}

	/**
	 * Gets the flag that specifies that text in the current paragraph will not wrap in the middle of a word.
	 */
	public ExtendedBoolean getWordWrap() {
		return wordWrap;
	}

	/**
	 * Sets a flag that specifies that text in the current paragraph will not wrap in the middle of a word.
	 * 
	 * @param wordWrap Boolean value specifying that text in the current paragraph will not wrap in the middle of a word.
	 */
	public void setWordWrap(ExtendedBoolean wordWrap) {
		this.wordWrap = wordWrap;
	}

	/**
	 * Gets the flag that specifies whether any punctuation marks which are located at the beginning of the first line or at the end of the last line
	 * of this paragraph are not compressed when the paragraph is justified.
	 * 
	 */
	public ExtendedBoolean getTopLinePunctuation() {
		return topLinePunctuation;
	}

	/**
	 * Sets a flag that specifies whether any punctuation marks which are located at the beginning of the first line or at the end of the last line of
	 * this paragraph are not compressed when the paragraph is justified.
	 * 
	 * @param topLinePunctuation Boolean value specifying whether any punctuation marks which are located at the beginning of the first line or at the
	 *        end of the last line of this paragraph are not compressed when the paragraph is justified.
	 */
	public void setTopLinePunctuation(ExtendedBoolean topLinePunctuation) {
		this.topLinePunctuation = topLinePunctuation;
	}

	/**
	 * Gets the flag that specifies the settings for suppression of text paragraph first and last line of a page at potential location other than page
	 * breaks.
	 */
	public ExtendedBoolean getWidowControl() {
		return widowControl;
	}

	/**
	 * Sets a flag that specifies the settings for suppression of text paragraph first and last line of a page at potential location other than page
	 * breaks.
	 * 
	 * @param widowControl Boolean value specifying the settings for suppression of text paragraph first and last line of a page at potential location
	 *        other than page breaks.
	 */
	public void setWidowControl(ExtendedBoolean widowControl) {
		this.widowControl = widowControl;
	}

	/**
	 * Gets the flag that determines how the paragraph indents shall be treated: whether the paragraphs in the gutter (on document margins).
	 */
	public ExtendedBoolean getMirrorIndents() {
		return mirrorIndents;
	}

	/**
	 * Sets a flag that determines how the paragraph indents shall be treated: whether the paragraphs in the gutter (on document margins).
	 * 
	 * @param mirrorIndents Boolean value specifying how the paragraph indents shall be treated: whether the paragraphs in the gutter (on document
	 *        margins).
	 */
	public void setMirrorIndents(ExtendedBoolean mirrorIndents) {
		this.mirrorIndents = mirrorIndents;
	}

	/**
	 * Gets the flag that specifies that allow punctuation which would extend past the text extents (right side) of a text line shall be compressed into
	 * the space at the end of the line.
	 */
	public ExtendedBoolean getAllowPunctuation() {
		return allowPunctuation;
	}

	/**
	 * Sets a flag that specifies that allow punctuation which would extend past the text extents (right side) of a text line shall be compressed into
	 * the space at the end of the line.
	 * 
	 * @param allowPunctuation Boolean value specifying that allow punctuation which would extend past the text extents (right side) of a text line
	 *        shall be compressed into the space at the end of the line.
	 */
	public void setAllowPunctuation(ExtendedBoolean allowPunctuation) {
		this.allowPunctuation = allowPunctuation;
	}

	/**
	 * Gets the flag that specifies whether if the paragraph contains both Latin and East Asian text where both blocks of text would fit on one line,
	 * AND if there is a space between the East Asian and Latin text, then that space shall be adjusted as necessary so that the Latin and East Asian
	 * text blocks begin and end at character grid positions.
	 */
	public ExtendedBoolean getAdjustSpaceLatinAndEastAsian() {
		return adjustSpaceLatinAndEastAsian;
	}

	/**
	 * Sets a flag that specifies whether if the paragraph contains both Latin and East Asian text where both blocks of text would fit on one line, AND
	 * if there is a space between the East Asian and Latin text, then that space shall be adjusted as necessary so that the Latin and East Asian text
	 * blocks begin and end at character grid positions.
	 * 
	 * @param adjustSpaceLatinAndEastAsian Boolean value specifying whether if the paragraph contains both Latin and East Asian text where both blocks
	 *        of text would fit on one line, AND if there is a space between the East Asian and Latin text, then that space shall be adjusted as necessary
	 *        so that the Latin and East Asian text blocks begin and end at character grid positions.
	 */
	public void setAdjustSpaceLatinAndEastAsian(ExtendedBoolean adjustSpaceLatinAndEastAsian) {
		this.adjustSpaceLatinAndEastAsian = adjustSpaceLatinAndEastAsian;
	}

	/**
	 * Gets the flag that specifies whether if the paragraph contains both East Asian and Numeric text where both blocks of text would fit on one line,
	 * AND if there is a space between the East Asian and Numeric text, then that space shall be adjusted as necessary so that the East Asian and Numeric
	 * text blocks begin and end at character grid positions.
	 */
	public ExtendedBoolean getAdjustSpaceEastAsianAndNumbers() {
		return adjustSpaceEastAsianAndNumbers;
	}

	/**
	 * Sets a flag that specifies whether if the paragraph contains both East Asian and Numeric text where both blocks of text would fit on one line,
	 * AND if there is a space between the East Asian and Numeric text, then that space shall be adjusted as necessary so that the East Asian and Numeric
	 * text blocks begin and end at character grid positions.
	 * 
	 * @param adjustSpaceEastAsianAndNumbers Boolean value specifying whether if the paragraph contains both East Asian and Numeric text where both
	 *        blocks of text would fit on one line, AND if there is a space between the East Asian and Numeric text, then that space shall be adjusted
	 *        as necessary so that the East Asian and Numeric text blocks begin and end at character grid positions.
	 */
	public void setAdjustSpaceEastAsianAndNumbers(ExtendedBoolean adjustSpaceEastAsianAndNumbers) {
		this.adjustSpaceEastAsianAndNumbers = adjustSpaceEastAsianAndNumbers;
	}

	/**
	 * Gets the value that holds the properties for a vertical bar border which is shown in the document when more than one column exists as a divider
	 * between the columns at the specified side.
	 * 
	 */
	public BarBorder getBarBorder() {
		return barBorder;
	}

	/**
	 * Sets a bar border. Bar border which is shown in the document when more than one column exists as a divider between the columns at the specified
	 * side.
	 * 
	 * @param barBorder Bar border which is shown in the document when more than one column exists as a divider between the columns at the specified
	 *        side.
	 */
	public void setBarBorder(BarBorder barBorder) {
		this.barBorder = barBorder;
	}

	/**
	 * Gets the between border. Top, bottom, left and right border properties for a horizontal border to be used between paragraphs whose borders are
	 * the same.
	 * 
	 */
	public BetweenBorder getBetweenBorder() {
		return betweenBorder;
	}

	/**
	 * Sets a between border. Top, bottom, left and right border properties for a horizontal border to be used between paragraphs whose borders are the
	 * same.
	 * 
	 * @param betweenBorder Between border. Top, bottom, left and right border properties for a horizontal border to be used between paragraphs whose
	 *        borders are the same.
	 */
	public void setBetweenBorder(BetweenBorder betweenBorder) {
		this.betweenBorder = betweenBorder;
	}

	/**
	 * Gets the top border. Border properties for the top of this paragraph.
	 * 
	 */
	public TopBorder getTopBorder() {
		return topBorder;
	}

	/**
	 * Sets a top border. Border properties for the top of this paragraph.
	 * 
	 * @param topBorder Top border. Border properties for the top of this paragraph.
	 */
	public void setTopBorder(TopBorder topBorder) {
		this.topBorder = topBorder;
	}

	/**
	 * Gets the left border. Border properties for the left of this paragraph.
	 * 
	 */
	public LeftBorder getLeftBorder() {
		return leftBorder;
	}

	/**
	 * Sets a left border. Border properties for the left of this paragraph.
	 * 
	 * @param leftBorder Left border. Border properties for the left of this paragraph.
	 */
	public void setLeftBorder(LeftBorder leftBorder) {
		this.leftBorder = leftBorder;
	}

	/**
	 * Gets the bottom border. Border properties for the bottom of this paragraph.
	 * 
	 */
	public BottomBorder getBottomBorder() {
		return bottomBorder;
	}

	/**
	 * Sets a bottom border. Border properties for the bottom of this paragraph.
	 * 
	 * @param bottomBorder Bottom border. Border properties for the bottom of this paragraph.
	 */
	public void setBottomBorder(BottomBorder bottomBorder) {
		this.bottomBorder = bottomBorder;
	}

	/**
	 * Gets the right border. Border properties for the right of this paragraph.
	 * 
	 */
	public RightBorder getRightBorder() {
		return rightBorder;
	}

	/**
	 * Sets a right border. Border properties for the right of this paragraph.
	 * 
	 * @param rightBorder Right border. Border properties for the right of this paragraph.
	 */
	public void setRightBorder(RightBorder rightBorder) {
		this.rightBorder = rightBorder;
	}

	/**
	 * Gets the Div ID. This is used to associate paragraph with one of the divisions defined in the web settings part.
	 */
	public long getDivID() {
		// Returns -1 when no divId was read or set.
		return divId;
	}

	/**
	 * Sets a Div ID. This is used to associate paragraph with one of the divisions defined in the web settings part.
	 * 
	 * @param divID This is used to associate paragraph with one of the divisions defined in the web settings part.
	 */
	public void setDivID(long divID) {
		// Values below 0 are treated as unset and are not written by toString.
		this.divId = divID;
	}

	/**
	 * Gets the outline level. Given a numbering level that this paragraph is using, determine the outline levels for this paragraph. If an outline
	 * level is specified here but not in the definition for this numbering level, then this outline level shall be ignored. If the default outline
	 * level defined for use with this numbering level is taken and overridden as part of this paragraph, then the outline level for this paragraph
	 * shall only be overridden if the default outline level was taken from the bullet list definition. If the outline level is overridden for this
	 * paragraph, but not explicitly defined for the numbering level, then for the purposes of document navigation, the outline level should only be
	 * overridden from the default outline level and not from the actual numbering level definition.
	 */
	public int getOutlineLevel() {
		// Returns -1 when no outline level was read or set.
		return outlineLevel;
	}

	/**
	 * Sets the outline level. Given a numbering level that this paragraph is using, determine the outline levels for this paragraph. If an outline
	 * level is specified here but not in the definition for this numbering level, then this outline level shall be ignored. If the default outline
	 * level defined for use with this numbering level is taken and overridden as part of this paragraph, then the outline level for this paragraph
	 * shall only be overridden if the default outline level was taken from the bullet list definition. If the outline level is overridden for this
	 * paragraph, but not explicitly defined for the numbering level, then for the purposes of document navigation, the outline level should only be
	 * overridden from the default outline level and not from the actual numbering level definition.
	 * 
	 * @param outlineLevel The outline level.
	 */
	public void setOutlineLevel(int outlineLevel) {
		// Negative values are treated as unset and are not written by toString.
		this.outlineLevel = outlineLevel;
	}

	/**
	 * Gets the style name. This element specifies the style id of a paragraph style associated with the current paragraph. When displaying the document
	 * this style will be used to apply formatting to this paragraph.
	 */
	public String getStyleName() {
		return styleName;
	}

	/**
	 * Sets a style name. This element specifies the style id of a paragraph style associated with the current paragraph. When displaying the document
	 * this style will be used to apply formatting to this paragraph.
	 * 
	 * @param styleName Style name. Description of the style.
	 */
	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	/**
	 * Gets the section properties associated with the current section. This section property element specifies the location of the current sections
	 * body content and its associate header and footers.
	 */
	public Section getSection() {
		return section;
	}

	/**
	 * Sets a section properties associated with the current section. This section property element specifies the location of the current sections body
	 * content and its associate header and footers.
	 * 
	 * @param section Section properties associated with the current section. This section property element specifies the location of the current
	 *        sections body content and its associate header and footers.
	 */
	public void setSection(Section section) {
		this.section = section;
	}

	/**
	 * Gets the frame properties for this text frame.
	 */
	public TextFrame getFrame() {
		return frame;
	}

	/**
	 * Sets a frame properties for this text frame.
	 * 
	 * @param frame Frame properties for this text frame.
	 */
	public void setFrame(TextFrame frame) {
		this.frame = frame;
	}

	/**
	 * Gets the background Shading for this paragraph.
	 */
	public Shading getShading() {
		return shading;
	}

	/**
	 * Sets a background Shading for this paragraph.
	 * 
	 * @param shading Background shading for this paragraph.
	 */
	public void setShading(Shading shading) {
		this.shading = shading;
	}

	/**
	 * Gets the spacing object. This element specifies the spacing which will be used between lines and above and below paragraphs.
	 */
	public Spacing getSpacing() {
		return spacing;
	}

	/**
	 * Sets a spacing object. This element specifies the spacing which will be used between lines and above and below paragraphs.
	 * 
	 * @param spacing Spacing object. This element specifies the spacing which will be used between lines and above and below paragraphs.
	 */
	public void setSpacing(Spacing spacing) {
		this.spacing = spacing;
	}

	/**
	 * Gets the numbering reference. This element specifies the numbering properties which shall be applied to the parent paragraph. These numbering
	 * properties define how the parent paragraph participates as a list item.
	 */
	public NumberingReference getNumberingReference() {
		return numberingReference;
	}

	/**
	 * Sets a numbering reference. This element specifies the numbering properties which shall be applied to the parent paragraph. These numbering
	 * properties define how the parent paragraph participates as a list item.
	 * 
	 * @param numberingReference Numbering reference. This element specifies the numbering properties which shall be applied to the parent paragraph.
	 *        These numbering properties define how the parent paragraph participates as a list item.
	 */
	public void setNumberingReference(NumberingReference numberingReference) {
		this.numberingReference = numberingReference;
	}

	/**
	 * Gets the run properties. This element specifies the paragraph mark run level properties to be applied to the end of the paragraph.
	 */
	public RunProperties getParagraphMarkRunProperties() {
		// Returns the live object; changes made through it are reflected in toString and clone.
		// There is no matching setter.
		return paragraphMarkRunProperties;
	}

	/**
	 * Gets the conditional formatting. Paragraph mark formatting shall be associated with the specified conditional table formatting types.
	 */
	public ConditionalFormatting getConditionalFormatting() {
		return conditionalFormatting;
	}

	/**
	 * Sets a conditional formatting. Paragraph mark formatting shall be associated with the specified conditional table formatting types.
	 * 
	 * @param conditionalFormatting Conditional formatting. Paragraph mark formatting shall be associated with the specified conditional table
	 *        formatting types.
	 */
	public void setConditionalFormatting(ConditionalFormatting conditionalFormatting) {
		this.conditionalFormatting = conditionalFormatting;
	}

	/**
	 * Gets the paragraph indentation.
	 */
	public Indentation getIndentation() {
		return indentation;
	}

	/**
	 * Sets a paragraph indentation.
	 * 
	 * @param indentation Paragraph indentation.
	 */
	public void setIndentation(Indentation indentation) {
		this.indentation = indentation;
	}

	/**
	 * Gets the horizontal text alignment on each line of text.
	 */
	public HorizontalAlignmentType getHorizontalTextAlignment() {
		return horizontalTextAlignment;
	}

	/**
	 * Sets a horizontal text alignment on each line of text.
	 * 
	 * @param horizontalTextAlignment Horizontal text alignment on each line of text.
	 */
	public void setHorizontalTextAlignment(HorizontalAlignmentType horizontalTextAlignment) {
		this.horizontalTextAlignment = horizontalTextAlignment;
	}

	/**
	 * Gets the text flow direction for the contents of this paragraph.
	 */
	public TextDirection getTextDirection() {
		return textDirection;
	}
	
	/**
	 * Sets a text flow direction for the contents of this paragraph.
	 * 
	 * @param textDirection Specifies the text flow direction to use for the contents of this paragraph.
	 */
	public void setTextDirection(TextDirection textDirection) {
		this.textDirection = textDirection;
	}

	/**
	 * Gets the setting to enable allow zero inter character spacing between all lines contents. This allows an autofit within text box to occur such
	 * that minimum character spacing has been set.
	 */
	public TextboxTightWrap getTextboxTightWrap() {
		return textboxTightWrap;
	}

	/**
	 * Sets a setting to enable allow zero inter character spacing between all lines contents. This allows an autofit within text box to occur such that
	 * minimum character spacing has been set.
	 * 
	 * @param textboxTightWrap Setting to enable allow zero inter character spacing between all lines contents. This allows an autofit within text box
	 *        to occur such that minimum character spacing has been set.
	 */
	public void setTextboxTightWrap(TextboxTightWrap textboxTightWrap) {
		this.textboxTightWrap = textboxTightWrap;
	}

	/**
	 * Gets the specifies the vertical alignment for all text on this line in relationship to the lines determined baseline.
	 */
	public VerticalTextAlignment getVerticalTextAlignment() {
		return verticalTextAlignment;
	}

	/**
	 * Sets a vertical alignment for all text on this line in relationship to the lines determined baseline.
	 * 
	 * @param verticalTextAlignment Vertical alignment for all text on this line in relationship to the lines determined baseline.
	 */
	public void setVerticalTextAlignment(VerticalTextAlignment verticalTextAlignment) {
		this.verticalTextAlignment = verticalTextAlignment;
	}

	/**
	 * Gets a list of tabs used in this paragraph.
	 */
	public List<Tab> getTabs() {
		// Returns the internal list itself, not a copy. Adding to or removing from it changes what
		// toString writes.
		return tabs;
	}

	/**
	 * Gets the paragraph properties revision.
	 */
	public ParagraphPropertiesRevision getRevision() {
		return revision;
	}

	/**
	 * Sets a paragraph properties revision.
	 * 
	 * @param revision Paragraph properties revision.
	 */
	public void setRevision(ParagraphPropertiesRevision revision) {
		this.revision = revision;
	}
}
