/*
 * Maps twelve color slots (background, text, six accents, hyperlink and followed hyperlink) to
 * theme color references read from and written to an a:clrMap element. Every slot starts as
 * ThemeColorReference.NONE. The package-private constructor overwrites the slots whose attributes
 * are present, and toString writes only slots that are not NONE, so an unset slot does not reach
 * the output. clone copies all twelve slot values into a fresh map.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.ThemeColorReference;
import com.syterel.xml.stream.XMLStreamException;

public class ColorMap {

	/**
	 * NONE is the starting value of each field and the value toString treats as unset, leaving
	 * that attribute out.
	 */
	private ThemeColorReference accent1;
	private ThemeColorReference accent2;
	private ThemeColorReference accent3;
	private ThemeColorReference accent4;
	private ThemeColorReference accent5;
	private ThemeColorReference accent6;
	private ThemeColorReference background1;
	private ThemeColorReference background2;
	private ThemeColorReference followedHyperlink;
	private ThemeColorReference hyperlink;
	private ThemeColorReference text1;
	private ThemeColorReference text2;

	/**
	 * All twelve slots are set to NONE so that a map built in code writes an empty <a:clrMap/>
	 * until setters fill it.
	 */
	public ColorMap() {
		this.accent1 = ThemeColorReference.NONE;
		this.accent2 = ThemeColorReference.NONE;
		this.accent3 = ThemeColorReference.NONE;
		this.accent4 = ThemeColorReference.NONE;
		this.accent5 = ThemeColorReference.NONE;
		this.accent6 = ThemeColorReference.NONE;
		this.background1 = ThemeColorReference.NONE;
		this.background2 = ThemeColorReference.NONE;
		this.followedHyperlink = ThemeColorReference.NONE;
		this.hyperlink = ThemeColorReference.NONE;
		this.text1 = ThemeColorReference.NONE;
		this.text2 = ThemeColorReference.NONE;
	}

	/**
	 * Sets the same NONE defaults before parse, so attributes absent from the element stay NONE;
	 * the reader must be on the a:clrMap start element.
	 */
	ColorMap(InternalXMLStreamReader reader) throws XMLStreamException {
		this.accent1 = ThemeColorReference.NONE;
		this.accent2 = ThemeColorReference.NONE;
		this.accent3 = ThemeColorReference.NONE;
		this.accent4 = ThemeColorReference.NONE;
		this.accent5 = ThemeColorReference.NONE;
		this.accent6 = ThemeColorReference.NONE;
		this.background1 = ThemeColorReference.NONE;
		this.background2 = ThemeColorReference.NONE;
		this.followedHyperlink = ThemeColorReference.NONE;
		this.hyperlink = ThemeColorReference.NONE;
		this.text1 = ThemeColorReference.NONE;
		this.text2 = ThemeColorReference.NONE;

		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// Every attribute is fetched up front from the start element, before the walk below moves
		// the reader away from it.
		String accent1String = reader.get().getAttributeValue(null, "accent1");
		String accent2String = reader.get().getAttributeValue(null, "accent2");
		String accent3String = reader.get().getAttributeValue(null, "accent3");
		String accent4String = reader.get().getAttributeValue(null, "accent4");
		String accent5String = reader.get().getAttributeValue(null, "accent5");
		String accent6String = reader.get().getAttributeValue(null, "accent6");
		String bg1String = reader.get().getAttributeValue(null, "bg1");
		String bg2String = reader.get().getAttributeValue(null, "bg2");
		String folHlinkString = reader.get().getAttributeValue(null, "folHlink");
		String hlinkString = reader.get().getAttributeValue(null, "hlink");
		String tx1String = reader.get().getAttributeValue(null, "tx1");
		String tx2String = reader.get().getAttributeValue(null, "tx2");

		// Each slot is replaced only when its attribute is present and non-empty; for example bg1
		// with an empty value leaves background1 at NONE.
		if (accent1String != null && accent1String.length() > 0) {
			accent1 = DrawingEnumUtil.parseThemeColorReference(accent1String);
		}

		if (accent2String != null && accent2String.length() > 0) {
			accent2 = DrawingEnumUtil.parseThemeColorReference(accent2String);
		}

		if (accent3String != null && accent3String.length() > 0) {
			accent3 = DrawingEnumUtil.parseThemeColorReference(accent3String);
		}

		if (accent4String != null && accent4String.length() > 0) {
			accent4 = DrawingEnumUtil.parseThemeColorReference(accent4String);
		}

		if (accent5String != null && accent5String.length() > 0) {
			accent5 = DrawingEnumUtil.parseThemeColorReference(accent5String);
		}

		if (accent6String != null && accent6String.length() > 0) {
			accent6 = DrawingEnumUtil.parseThemeColorReference(accent6String);
		}

		if (bg1String != null && bg1String.length() > 0) {
			background1 = DrawingEnumUtil.parseThemeColorReference(bg1String);
		}

		if (bg2String != null && bg2String.length() > 0) {
			background2 = DrawingEnumUtil.parseThemeColorReference(bg2String);
		}

		if (folHlinkString != null && folHlinkString.length() > 0) {
			followedHyperlink = DrawingEnumUtil.parseThemeColorReference(folHlinkString);
		}

		if (hlinkString != null && hlinkString.length() > 0) {
			hyperlink = DrawingEnumUtil.parseThemeColorReference(hlinkString);
		}

		if (tx1String != null && tx1String.length() > 0) {
			text1 = DrawingEnumUtil.parseThemeColorReference(tx1String);
		}

		if (tx2String != null && tx2String.length() > 0) {
			text2 = DrawingEnumUtil.parseThemeColorReference(tx2String);
		}

		// The only child handled is extLst; every other event inside clrMap is passed by the next
		// call at the bottom, until the a:clrMap end element ends the walk.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Extension lists are skipped whole by advancing to their own end element, and the
				// next call at the bottom then resumes the walk after it.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
					reader.get().next();
				}
			}

			// The check follows the extLst skip, so after a skip the current event is the extLst
			// end, which fails this test and is passed by one more next call.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrMap") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public ColorMap clone() {
		// Starts from a NONE-filled map and overwrites every slot, so the copy matches this map
		// field for field; the values are assigned directly without a clone call.
		ColorMap copy = new ColorMap();

		copy.accent1 = this.accent1;
		copy.accent2 = this.accent2;
		copy.accent3 = this.accent3;
		copy.accent4 = this.accent4;
		copy.accent5 = this.accent5;
		copy.accent6 = this.accent6;
		copy.background1 = this.background1;
		copy.background2 = this.background2;
		copy.followedHyperlink = this.followedHyperlink;
		copy.hyperlink = this.hyperlink;
		copy.text1 = this.text1;
		copy.text2 = this.text2;

		return copy;
	}

	@Override
	public String toString() {
		// Builds a self-closing element with no children, since extLst content is skipped during
		// parsing and not kept by this class.
		String s = "<a:clrMap";

		String attributes = "";

		// Attributes go out in the order bg1, tx1, bg2, tx2, accent1 to accent6, hlink, folHlink,
		// which differs from the order the parser reads them; each value is the text
		// DrawingEnumUtil.formatThemeColorReference gives for the slot.
		if (this.background1 != ThemeColorReference.NONE) {
			attributes += " bg1=\"" + DrawingEnumUtil.formatThemeColorReference(this.background1) + "\"";
		}

		if (this.text1 != ThemeColorReference.NONE) {
			attributes += " tx1=\"" + DrawingEnumUtil.formatThemeColorReference(this.text1) + "\"";
		}

		if (this.background2 != ThemeColorReference.NONE) {
			attributes += " bg2=\"" + DrawingEnumUtil.formatThemeColorReference(this.background2) + "\"";
		}

		if (this.text2 != ThemeColorReference.NONE) {
			attributes += " tx2=\"" + DrawingEnumUtil.formatThemeColorReference(this.text2) + "\"";
		}

		if (this.accent1 != ThemeColorReference.NONE) {
			attributes += " accent1=\"" + DrawingEnumUtil.formatThemeColorReference(this.accent1) + "\"";
		}

		if (this.accent2 != ThemeColorReference.NONE) {
			attributes += " accent2=\"" + DrawingEnumUtil.formatThemeColorReference(this.accent2) + "\"";
		}

		if (this.accent3 != ThemeColorReference.NONE) {
			attributes += " accent3=\"" + DrawingEnumUtil.formatThemeColorReference(this.accent3) + "\"";
		}

		if (this.accent4 != ThemeColorReference.NONE) {
			attributes += " accent4=\"" + DrawingEnumUtil.formatThemeColorReference(this.accent4) + "\"";
		}

		if (this.accent5 != ThemeColorReference.NONE) {
			attributes += " accent5=\"" + DrawingEnumUtil.formatThemeColorReference(this.accent5) + "\"";
		}

		if (this.accent6 != ThemeColorReference.NONE) {
			attributes += " accent6=\"" + DrawingEnumUtil.formatThemeColorReference(this.accent6) + "\"";
		}

		if (this.hyperlink != ThemeColorReference.NONE) {
			attributes += " hlink=\"" + DrawingEnumUtil.formatThemeColorReference(this.hyperlink) + "\"";
		}

		if (this.followedHyperlink != ThemeColorReference.NONE) {
			attributes += " folHlink=\"" + DrawingEnumUtil.formatThemeColorReference(this.followedHyperlink) + "\"";
		}

		// With every slot NONE the attribute string stays empty and the result is just
		// <a:clrMap/>.
		s += attributes + "/>";

		return s;
	}

	public ThemeColorReference getAccent1() {
		return accent1;
	}

	/**
	 * Setters store the value as given; setting a slot back to NONE removes its attribute from
	 * toString output.
	 */
	public void setAccent1(ThemeColorReference value) {
		accent1 = value;
	}

	public ThemeColorReference getAccent2() {
		return accent2;
	}

	public void setAccent2(ThemeColorReference value) {
		accent2 = value;
	}

	public ThemeColorReference getAccent3() {
		return accent3;
	}

	public void setAccent3(ThemeColorReference value) {
		accent3 = value;
	}

	public ThemeColorReference getAccent4() {
		return accent4;
	}

	public void setAccent4(ThemeColorReference value) {
		accent4 = value;
	}

	public ThemeColorReference getAccent5() {
		return accent5;
	}

	public void setAccent5(ThemeColorReference value) {
		accent5 = value;
	}

	public ThemeColorReference getAccent6() {
		return accent6;
	}

	public void setAccent6(ThemeColorReference value) {
		accent6 = value;
	}

	public ThemeColorReference getBackground1() {
		return background1;
	}

	public void setBackground1(ThemeColorReference value) {
		background1 = value;
	}

	public ThemeColorReference getBackground2() {
		return background2;
	}

	public void setBackground2(ThemeColorReference value) {
		background2 = value;
	}

	public ThemeColorReference getFollowedHyperlink() {
		return followedHyperlink;
	}

	public void setFollowedHyperlink(ThemeColorReference value) {
		followedHyperlink = value;
	}

	public ThemeColorReference getHyperlink() {
		return hyperlink;
	}

	public void setHyperlink(ThemeColorReference value) {
		hyperlink = value;
	}

	public ThemeColorReference getText1() {
		return text1;
	}

	public void setText1(ThemeColorReference value) {
		text1 = value;
	}

	/**
	 * Like every getter here, returns NONE for a slot that was never parsed or set.
	 */
	public ThemeColorReference getText2() {
		return text2;
	}

	public void setText2(ThemeColorReference value) {
		text2 = value;
	}

}
