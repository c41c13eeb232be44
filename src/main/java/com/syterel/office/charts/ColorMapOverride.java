/*
 * Holds the twelve theme color slot overrides of a chart's clrMapOvr element, reading them from an
 * XML stream and writing them back as one self-closing c:clrMapOvr tag. The package-private
 * constructor takes every value from the attributes of the current start element, then moves the
 * shared reader forward to the matching chart-namespace end tag, skipping any extLst block on the
 * way. Every slot starts as ThemeColorReference.NONE, which means "absent in the source" when
 * parsing and "omit on output" when writing, so parsing, the setters and toString all depend on
 * that one value. clone gives an independent holder with the same slot values.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.ThemeColorReference;
import com.syterel.xml.stream.XMLStreamException;

public class ColorMapOverride 
{
	/**
	 * All twelve slots share the NONE default: parseXml leaves a slot at NONE when its attribute
	 * is missing or empty, and toString writes no attribute for a slot still at NONE, so an
	 * element read without hlink is written back without it.
	 */
	private ThemeColorReference accent1 = ThemeColorReference.NONE;
	private ThemeColorReference accent2 = ThemeColorReference.NONE;
	private ThemeColorReference accent3 = ThemeColorReference.NONE;
	private ThemeColorReference accent4 = ThemeColorReference.NONE;
	private ThemeColorReference accent5 = ThemeColorReference.NONE;
	private ThemeColorReference accent6 = ThemeColorReference.NONE;
	private ThemeColorReference background1 = ThemeColorReference.NONE;
	private ThemeColorReference background2 = ThemeColorReference.NONE;
	private ThemeColorReference followedHyperlink = ThemeColorReference.NONE;
	private ThemeColorReference hyperlink = ThemeColorReference.NONE;
	private ThemeColorReference text1 = ThemeColorReference.NONE;
	private ThemeColorReference text2 = ThemeColorReference.NONE;
	
	/**
	 * Leaves every slot at NONE, so toString on a fresh instance returns just <c:clrMapOvr/>;
	 * clone starts from this constructor and then overwrites all twelve slots.
	 */
	public ColorMapOverride()
	{
		
	}
	
	/**
	 * The reader must be on the clrMapOvr start element, because parseXml reads attributes from
	 * the current event; on return the reader rests on the matching end tag, and the caller's next
	 * advance moves past it.
	 */
	ColorMapOverride(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseXml(reader);
	}
	
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// All twelve lookups use a null namespace and run before the reader moves, while the start
		// element that carries the attributes is still the current event.
		String accent1Text = reader.get().getAttributeValue(null, "accent1");
		String accent2Text = reader.get().getAttributeValue(null, "accent2");
		String accent3Text = reader.get().getAttributeValue(null, "accent3");
		String accent4Text = reader.get().getAttributeValue(null, "accent4");
		String accent5Text = reader.get().getAttributeValue(null, "accent5");
		String accent6Text = reader.get().getAttributeValue(null, "accent6");
		String background1Text = reader.get().getAttributeValue(null, "bg1");
		String background2Text = reader.get().getAttributeValue(null, "bg2");
		String followedHyperlinkText = reader.get().getAttributeValue(null, "folHlink");
		String hyperlinkText = reader.get().getAttributeValue(null, "hlink");
		String text1Text = reader.get().getAttributeValue(null, "tx1");
		String text2Text = reader.get().getAttributeValue(null, "tx2");
		
		// Both an absent attribute (null) and an empty one keep the slot at NONE, and only
		// non-empty text reaches parseThemeColorReference; for example, with bg1 present and tx2
		// missing, background1 is set and text2 stays NONE.
		if (accent1Text != null && accent1Text.length() > 0)accent1 = DrawingEnumUtil.parseThemeColorReference(accent1Text);
		if (accent2Text != null && accent2Text.length() > 0)accent2 = DrawingEnumUtil.parseThemeColorReference(accent2Text);
		if (accent3Text != null && accent3Text.length() > 0)accent3 = DrawingEnumUtil.parseThemeColorReference(accent3Text);
		if (accent4Text != null && accent4Text.length() > 0)accent4 = DrawingEnumUtil.parseThemeColorReference(accent4Text);
		if (accent5Text != null && accent5Text.length() > 0)accent5 = DrawingEnumUtil.parseThemeColorReference(accent5Text);
		if (accent6Text != null && accent6Text.length() > 0)accent6 = DrawingEnumUtil.parseThemeColorReference(accent6Text);
		if (background1Text != null && background1Text.length() > 0)background1 = DrawingEnumUtil.parseThemeColorReference(background1Text);
		if (background2Text != null && background2Text.length() > 0)background2 = DrawingEnumUtil.parseThemeColorReference(background2Text);
		if (followedHyperlinkText != null && followedHyperlinkText.length() > 0)followedHyperlink = DrawingEnumUtil.parseThemeColorReference(followedHyperlinkText);
		if (hyperlinkText != null && hyperlinkText.length() > 0)hyperlink = DrawingEnumUtil.parseThemeColorReference(hyperlinkText);
		if (text1Text != null && text1Text.length() > 0)text1 = DrawingEnumUtil.parseThemeColorReference(text1Text);
		if (text2Text != null && text2Text.length() > 0)text2 = DrawingEnumUtil.parseThemeColorReference(text2Text);

		// The end-tag check runs before next(), and on the first pass the reader is on the start
		// tag, so the first action is an advance into the element's content.
		while (true)
		{
			// Only an extLst in the main drawing namespace starts the skip; an extLst in any other
			// namespace is passed one event at a time by this outer loop.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Steps through events up to the extLst end tag in the main drawing namespace, so the
				// extension content is passed over; the outer loop then moves past that tag.
				while (true)
				{
					if (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						reader.get().next();
					}
					else
					{
						break;
					}
				}
			}

			// Both the local name and the chart namespace must match; a clrMapOvr end tag in
			// another namespace does not stop the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrMapOvr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			else
			{
				reader.get().next();
			}
		}
	}
	
	/**
	 * Copies every slot by assignment into a new instance, so the copy starts with the same
	 * values, and a later setter call on either object leaves the other unchanged.
	 */
	public ColorMapOverride clone()
	{
		ColorMapOverride copy = new ColorMapOverride();
		
		copy.accent1 = accent1;
		copy.accent2 = accent2;
		copy.accent3 = accent3;
		copy.accent4 = accent4;
		copy.accent5 = accent5;
		copy.accent6 = accent6;
		copy.background1 = background1;
		copy.background2 = background2;
		copy.followedHyperlink = followedHyperlink;
		copy.hyperlink = hyperlink;
		copy.text1 = text1;
		copy.text2 = text2;

		return copy;
	}

	@Override
	public String toString() 
	{
		// Attributes are appended in the fixed order bg1, tx1, bg2, tx2, accent1 to accent6,
		// hlink, folHlink, which is not the order parseXml reads them in; with only accent2 and
		// hlink set, the result is <c:clrMapOvr accent2="…" hlink="…"/>, with each value taken
		// from formatThemeColorReference.
		String attributesText = "";
		
		// Plain assignment here gives the same result as += because attributesText is still empty
		// at this point.
		if (background1 != ThemeColorReference.NONE)attributesText = " bg1=\"" + DrawingEnumUtil.formatThemeColorReference(background1) + "\"";
		if (text1 != ThemeColorReference.NONE)attributesText += " tx1=\"" + DrawingEnumUtil.formatThemeColorReference(text1) + "\"";
		if (background2 != ThemeColorReference.NONE)attributesText += " bg2=\"" + DrawingEnumUtil.formatThemeColorReference(background2) + "\"";
		if (text2 != ThemeColorReference.NONE)attributesText += " tx2=\"" + DrawingEnumUtil.formatThemeColorReference(text2) + "\"";
		if (accent1 != ThemeColorReference.NONE)attributesText += " accent1=\"" + DrawingEnumUtil.formatThemeColorReference(accent1) + "\"";
		if (accent2 != ThemeColorReference.NONE)attributesText += " accent2=\"" + DrawingEnumUtil.formatThemeColorReference(accent2) + "\"";
		if (accent3 != ThemeColorReference.NONE)attributesText += " accent3=\"" + DrawingEnumUtil.formatThemeColorReference(accent3) + "\"";
		if (accent4 != ThemeColorReference.NONE)attributesText += " accent4=\"" + DrawingEnumUtil.formatThemeColorReference(accent4) + "\"";
		if (accent5 != ThemeColorReference.NONE)attributesText += " accent5=\"" + DrawingEnumUtil.formatThemeColorReference(accent5) + "\"";
		if (accent6 != ThemeColorReference.NONE)attributesText += " accent6=\"" + DrawingEnumUtil.formatThemeColorReference(accent6) + "\"";
		if (hyperlink != ThemeColorReference.NONE)attributesText += " hlink=\"" + DrawingEnumUtil.formatThemeColorReference(hyperlink) + "\"";
		if (followedHyperlink != ThemeColorReference.NONE)attributesText += " folHlink=\"" + DrawingEnumUtil.formatThemeColorReference(followedHyperlink) + "\"";

		return "<c:clrMapOvr" + attributesText + "/>";
	}

	/**
	 * Each getter returns NONE for a slot that was absent or empty in the parsed element and has
	 * not been set since.
	 */
	public ThemeColorReference getAccent1() 
	{
		return accent1;
	}

	/**
	 * Each setter stores the value as given; setting a slot back to NONE removes its attribute
	 * from the toString output.
	 */
	public void setAccent1(ThemeColorReference accent1) 
	{
		this.accent1 = accent1;
	}

	public ThemeColorReference getAccent2() 
	{
		return accent2;
	}

	public void setAccent2(ThemeColorReference accent2) 
	{
		this.accent2 = accent2;
	}

	public ThemeColorReference getAccent3() 
	{
		return accent3;
	}

	public void setAccent3(ThemeColorReference accent3) 
	{
		this.accent3 = accent3;
	}

	public ThemeColorReference getAccent4() 
	{
		return accent4;
	}

	public void setAccent4(ThemeColorReference accent4) 
	{
		this.accent4 = accent4;
	}

	public ThemeColorReference getAccent5() 
	{
		return accent5;
	}

	public void setAccent5(ThemeColorReference accent5) 
	{
		this.accent5 = accent5;
	}

	public ThemeColorReference getAccent6() 
	{
		return accent6;
	}

	public void setAccent6(ThemeColorReference accent6) 
	{
		this.accent6 = accent6;
	}

	public ThemeColorReference getBackground1() 
	{
		return background1;
	}

	public void setBackground1(ThemeColorReference background1) 
	{
		this.background1 = background1;
	}

	public ThemeColorReference getBackground2() 
	{
		return background2;
	}

	public void setBackground2(ThemeColorReference background2) 
	{
		this.background2 = background2;
	}

	public ThemeColorReference getFollowedHyperlink() 
	{
		return followedHyperlink;
	}

	public void setFollowedHyperlink(ThemeColorReference followedHyperlink) 
	{
		this.followedHyperlink = followedHyperlink;
	}

	public ThemeColorReference getHyperlink() 
	{
		return hyperlink;
	}

	public void setHyperlink(ThemeColorReference hyperlink) 
	{
		this.hyperlink = hyperlink;
	}

	public ThemeColorReference getText1() 
	{
		return text1;
	}

	public void setText1(ThemeColorReference text1) 
	{
		this.text1 = text1;
	}

	public ThemeColorReference getText2() 
	{
		return text2;
	}

	public void setText2(ThemeColorReference text2) 
	{
		this.text2 = text2;
	}
}
