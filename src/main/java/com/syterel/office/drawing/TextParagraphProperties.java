/*
 * Holds the paragraph-level DrawingML settings of one element: scalar attributes, spacing, bullet
 * styling, tab stops and default run properties. The reader constructor fills an instance through
 * readProperties, which takes the attributes of the current start element and then walks its
 * children until the matching end element. toXml writes the state back as an "a:"-prefixed string,
 * leaving out every field still at its unset marker: Integer.MIN_VALUE for ints, NONE for enums,
 * false for booleans, null for objects. clone makes a deep copy so that changes to the copy do not
 * reach the source.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class TextParagraphProperties
{
    /**
     * Starts empty and has no setter, so changes go through the list returned by getTabStops;
     * toXml writes a tabLst wrapper only when it holds at least one entry.
     */
    private List<TabStop> tabStops = new ArrayList<TabStop>();
    /**
     * Never null, even before any reading, so clone and toXml call methods on it without a null
     * check; toXml leaves it out when its string counts as an empty element.
     */
    private DefaultTextRunProperties defaultRunProperties = new DefaultTextRunProperties();

    private TextAlignmentType alignment = TextAlignmentType.NONE;
    /**
     * Integer.MIN_VALUE marks "not given" here and for indent and both margins; toXml writes only
     * values above it, so explicitly setting MIN_VALUE also removes the attribute from the output.
     */
    private int defaultTabSize = Integer.MIN_VALUE; 
	/**
	 * Booleans start false and toXml writes them only when true, as "1", so an explicit false in
	 * the input is read but never written back.
	 */
	private boolean eastAsianLineBreak;
	private TextFontAlignmentType fontAlignment = TextFontAlignmentType.NONE;
	private boolean hangingPunctuation;
	private int indent = Integer.MIN_VALUE;
	private boolean latinLineBreak;
	private TextIndentLevelType level = TextIndentLevelType.NONE;
	private int leftMargin = Integer.MIN_VALUE;
	private int rightMargin = Integer.MIN_VALUE;
	private boolean rightToLeft;
		
	/**
	 * A null spacing or bullet field means the child element was absent and toXml skips it.
	 */
	private TextSpacing lineSpacing;
    private TextSpacing spaceBefore;
    private TextSpacing spaceAfter;
    
    /**
     * Each bullet field holds one choice from a group, such as buClrTx or buClr; when the input
     * has several members of a group, the one read last replaces the earlier ones.
     */
    private TextBulletColor bulletColor;
    private TextBulletSize bulletSize;
    private TextBulletTypeface bulletTypeface;
    private TextBullet bullet;

    public TextParagraphProperties()
    {
    }
        
    @Override
    public TextParagraphProperties clone()
    {
    	// The new instance starts from the field initializers, so its tab stop list is empty and
    	// receives copies in the source order.
    	TextParagraphProperties properties = new TextParagraphProperties();
    
    	// Nested objects are copied with their own clone, while enums and primitives are assigned
    	// directly, so the copy shares no mutable child with this instance.
    	if (lineSpacing != null)
    	{
    		properties.lineSpacing = lineSpacing.clone();
    	}
    	
    	if (spaceBefore != null)
    	{
    		properties.spaceBefore = spaceBefore.clone();
    	}
    	
    	if (spaceAfter != null)
    	{
    		properties.spaceAfter = spaceAfter.clone();
    	}
    	
    	if (bulletColor != null)
    	{
    		properties.bulletColor = bulletColor.clone();
    	}
    	
    	if (bulletSize != null)
    	{
    		properties.bulletSize = bulletSize.clone();
    	}
    	
   		if (bulletTypeface != null)
   		{
   			properties.bulletTypeface = bulletTypeface.clone();
   		}
   		
   		if (bullet != null)
   		{
   			properties.bullet = bullet.clone();
   		}
    	
   		for (TabStop tabStop : tabStops)
   		{
   			properties.tabStops.add(tabStop.clone());
   		}
   		
   		// Not null-checked, unlike the fields above, because defaultRunProperties is never null.
   		properties.defaultRunProperties = defaultRunProperties.clone();
   		
   		properties.alignment = alignment;
        properties.defaultTabSize = defaultTabSize; 
    	properties.eastAsianLineBreak = eastAsianLineBreak;
    	properties.fontAlignment = fontAlignment;
    	properties.hangingPunctuation = hangingPunctuation;
    	properties.indent = indent;
    	properties.latinLineBreak = latinLineBreak;
    	properties.level = level;
    	properties.leftMargin = leftMargin;
    	properties.rightMargin = rightMargin;
    	properties.rightToLeft = rightToLeft;
    	
    	return properties;
    }
    
    /**
     * Precondition: the reader is on the start element named elementName. Attributes are read
     * before any next() call because they belong to that start event. On return the reader is on
     * the matching end element, and the caller carries on from there.
     */
    private void readProperties(InternalXMLStreamReader reader, String elementName) throws XMLStreamException
    {
    	String algn = reader.get().getAttributeValue(null, "algn");
    	String defTabSz = reader.get().getAttributeValue(null, "defTabSz");
    	String eaLnBrk = reader.get().getAttributeValue(null, "eaLnBrk");
    	String fontAlgn = reader.get().getAttributeValue(null, "fontAlgn");
    	String hangingPunct = reader.get().getAttributeValue(null, "hangingPunct");
    	String indent = reader.get().getAttributeValue(null, "indent");
    	String latinLnBrk = reader.get().getAttributeValue(null, "latinLnBrk");
    	String lvl = reader.get().getAttributeValue(null, "lvl");
    	String marL = reader.get().getAttributeValue(null, "marL");
    	String marR = reader.get().getAttributeValue(null, "marR");
    	String rtl = reader.get().getAttributeValue(null, "rtl");
    	
    	// An absent or empty attribute leaves the field at its initializer value, so the unset
    	// markers survive into toXml.
    	if (algn != null && algn.length() > 0)
    	{
    		this.alignment = DrawingEnumUtil.parseTextAlignmentType(algn);
    	}
    	
    	if (defTabSz != null && defTabSz.length() > 0)
    	{
    		// Integer.parseInt throws NumberFormatException for non-integer text such as "1.5",
    		// which ends the read.
    		this.defaultTabSize = Integer.parseInt(defTabSz); 
    	}
    	
    	if (eaLnBrk != null && eaLnBrk.length() > 0)
    	{
    		this.eastAsianLineBreak = DrawingEnumUtil.parseBoolean(eaLnBrk);
    	}
    	
    	if (fontAlgn != null && fontAlgn.length() > 0)
    	{
    		this.fontAlignment = DrawingEnumUtil.parseTextFontAlignmentType(fontAlgn);
    	}
    	
    	if (hangingPunct != null && hangingPunct.length() > 0)
    	{
    		this.hangingPunctuation = DrawingEnumUtil.parseBoolean(hangingPunct);
    	}

    	if (indent != null && indent.length() > 0)
    	{
    		this.indent = Integer.parseInt(indent);
    	}
    	
    	if (latinLnBrk != null && latinLnBrk.length() > 0)
    	{
    		this.latinLineBreak = DrawingEnumUtil.parseBoolean(latinLnBrk);
    	}
    	
    	if (lvl != null && lvl.length() > 0)
    	{
    		this.level = DrawingEnumUtil.parseTextIndentLevelType(lvl);
    	}
    	
    	if (marL != null && marL.length() > 0)
    	{
    		this.leftMargin = Integer.parseInt(marL);
    	}
    	
    	if (marR != null && marR.length() > 0)
    	{
    		this.rightMargin = Integer.parseInt(marR);
    	}
    	
    	if (rtl != null && rtl.length() > 0)
    	{
    		this.rightToLeft = DrawingEnumUtil.parseBoolean(rtl);
    	}
    	
    	// The first pass sees the parent start element itself, which matches none of the child
    	// names; each matched child gets the reader at its current position, and the end-element
    	// check plus next() then move the loop forward.
    	while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnSpc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	lineSpacing = new TextSpacing(reader, "lnSpc");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spcBef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	spaceBefore = new TextSpacing(reader, "spcBef");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spcAft") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	spaceAfter = new TextSpacing(reader, "spcAft");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buClrTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	// buClrTx has no content to read, so no reader is passed; the same holds for
            	// buSzTx, buFontTx and buNone.
            	bulletColor = new TextBulletColorFollowText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	bulletColor = new TextBulletColorSpecified(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buSzTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	bulletSize = new TextBulletSizeFollowText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buSzPct") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	bulletSize = new TextBulletSizePercent(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buSzPts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	bulletSize = new TextBulletSizePoint(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buFontTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	bulletTypeface = new TextBulletTypefaceFollowText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buFont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	bulletTypeface = new TextFont(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buNone") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	bullet = new NoBullet();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buAutoNum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	bullet = new AutoNumberedBullet(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buChar") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	bullet = new CharacterBullet(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("buBlip") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	bullet = new PictureBullet(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tabLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // The inner loop begins on the tabLst start element, adds a TabStop for each tab
                // start it meets, and stops on the tabLst end element; the outer end check then
                // fails and next() moves past it. Repeated tabLst elements add to the same list.
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tab") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                    	TabStop tabStop = new TabStop(reader);
                        tabStops.add(tabStop);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tabLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        break;
                    }

                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("defRPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	// Replaces the default instance made by the field initializer.
            	defaultRunProperties = new DefaultTextRunProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Every event inside extLst is passed over until its end element, so extension
                // content is dropped and toXml never reproduces it.
                while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
                {
                    reader.get().next();
                }
            }

            // Only an end element with this exact local name in the DrawingML main namespace stops
            // the loop; an end element of a child with the same local name would also match.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }	
	
    /**
     * Attributes come out in the fixed order marL, marR, lvl, indent, algn, defTabSz, rtl,
     * eaLnBrk, fontAlgn, latinLnBrk, hangingPunct, whatever order the input used. For example,
     * with elementName "pPr", leftMargin 342900, rightToLeft true and nothing else set, the
     * opening tag is <a:pPr marL="342900" rtl="1">.
     */
    public String toXml(String elementName)
    {
    	String xmlString = "";
    	
    	if (leftMargin > Integer.MIN_VALUE)
    	{
    		xmlString = xmlString + " marL=\"" + leftMargin + "\""; 
    	}
    	
    	if (rightMargin > Integer.MIN_VALUE)
    	{
    		xmlString = xmlString + " marR=\"" + rightMargin + "\""; 
    	}
    	
    	if (level != TextIndentLevelType.NONE)
    	{
    		xmlString = xmlString + " lvl=\"" + DrawingEnumUtil.formatTextIndentLevelType(level) + "\""; 
    	}
    	
    	if (indent > Integer.MIN_VALUE)
    	{
    		xmlString = xmlString + " indent=\"" + indent + "\""; 
    	}
    	
    	if (alignment != TextAlignmentType.NONE)
    	{
    		xmlString = xmlString + " algn=\"" + DrawingEnumUtil.formatTextAlignmentType(alignment) + "\""; 
    	}
    	
    	if (defaultTabSize > Integer.MIN_VALUE)
    	{
    		xmlString = xmlString + " defTabSz=\"" + defaultTabSize + "\""; 
    	}
    	
    	if (rightToLeft)
    	{
    		xmlString = xmlString + " rtl=\"1\""; 
    	}
    	
    	if (eastAsianLineBreak)
    	{
    		xmlString = xmlString + " eaLnBrk=\"1\""; 
    	}
    	
    	if (fontAlignment != TextFontAlignmentType.NONE)
    	{
    		xmlString = xmlString + " fontAlgn=\"" + DrawingEnumUtil.formatTextFontAlignmentType(fontAlignment) + "\""; 
    	}
    	
    	if (latinLineBreak)
    	{
    		xmlString = xmlString + " latinLnBrk=\"1\""; 
    	}
    	
    	if (hangingPunctuation)
    	{
    		xmlString = xmlString + " hangingPunct=\"1\""; 
    	}
    	
        // The "a" prefix is fixed and no namespace declaration is written, so the result has to be
        // placed where that prefix is already bound.
        String xml = "<a:" + elementName + xmlString + ">";

        // Children follow in the order lnSpc, spcBef, spcAft, bullet color, bullet size, bullet
        // typeface, bullet, tabLst, defRPr; the bullet and tab stop objects supply their own
        // markup through toString.
        if (lineSpacing != null)
        {
        	xml = xml + lineSpacing.toXmlElement("lnSpc");
        }
        
        if (spaceBefore != null)
        {
        	xml = xml + spaceBefore.toXmlElement("spcBef");
        }
        
        if (spaceAfter != null)
        {
        	xml = xml + spaceAfter.toXmlElement("spcAft");
        }
        
        if (bulletColor != null)
        {
        	xml = xml + bulletColor.toString();
        }
        
        if (bulletSize != null)
        {
        	xml = xml + bulletSize.toString();
        }
        
        if (bulletTypeface != null)
        {
        	xml = xml + bulletTypeface.toString();
        }
        
        if (bullet != null)
        {
        	xml = xml + bullet.toString();
        }
        
        if (tabStops.size() > 0)
        {
            xml = xml + "<a:tabLst>";

            for (int i = 0; i < tabStops.size(); i++)
            {
                xml = xml + tabStops.get(i).toString();
            }

            xml = xml + "</a:tabLst>";
        }

        String defaultRunPropertiesString = defaultRunProperties.toString();
        
        // Default run properties are written only when DefaultTextRunProperties.isEmptyElement
        // rejects their string, which keeps an element with nothing set from carrying an empty
        // defRPr child.
        if (!DefaultTextRunProperties.isEmptyElement(defaultRunPropertiesString))
        {
        	xml = xml + defaultRunPropertiesString;
        }
      
        xml = xml + "</a:" + elementName + ">";
    	
        return xml;
    }
    
    public static boolean isEmpty(String value, String elementName)
    {
    	// True only for exact text such as "<a:pPr></a:pPr>" when elementName is "pPr", which is
    	// what toXml returns when no field is set and defRPr is left out; a self-closing form or
    	// one with spaces does not match, and a null value throws NullPointerException.
    	return value.equals("<a:" + elementName + "></a:" + elementName + ">");
    }
	
	/**
	 * Field initializers run before readProperties, so attributes that are not present keep their
	 * unset markers.
	 */
	public TextParagraphProperties(InternalXMLStreamReader reader, String elementName) throws XMLStreamException
    {
		readProperties(reader, elementName);
    }
	
	/**
	 * The getters below return the stored objects themselves, and the setters store the given
	 * reference without copying; passing null to an object setter removes that element from toXml
	 * output.
	 */
	public TextSpacing getLineSpacing()
	{
		return lineSpacing;
	}
	
	public void setLineSpacing(TextSpacing lineSpacing)
	{
		this.lineSpacing = lineSpacing;
	}
	
	public TextSpacing getSpaceBefore()
	{
		return spaceBefore;
	}
	
	public void setSpaceBefore(TextSpacing spaceBefore)
	{
		this.spaceBefore = spaceBefore;
	}
	
	public TextSpacing getSpaceAfter()
	{
		return spaceAfter;
	}
	
	public void setSpaceAfter(TextSpacing spaceAfter)
	{
		this.spaceAfter = spaceAfter;
	}

	public TextBulletColor getTextBulletColor()
	{
		return bulletColor;
	}
	
	public void setTextBulletColor(TextBulletColor textBulletColor)
	{
		this.bulletColor = textBulletColor;
	}
	
	public TextBulletSize getTextBulletSize()
	{
		return bulletSize;
	}
	
	public void setTextBulletSize(TextBulletSize textBulletSize)
	{
		this.bulletSize = textBulletSize;
	}
	
	public TextBulletTypeface getTextBulletTypeface()
	{
		return bulletTypeface;
	}
	
	public void setTextBulletTypeface(TextBulletTypeface textBulletTypeface)
	{
		this.bulletTypeface = textBulletTypeface;
	}
	
	public TextBullet getTextBullet()
	{
		return bullet;
	}
	
	public void setTextBullet(TextBullet textBullet)
	{
		this.bullet = textBullet;
	}
	
	/**
	 * Returns the internal list, so adding or removing entries here changes what toXml writes and
	 * what clone copies.
	 */
	public List<TabStop> getTabStops()
	{
		return tabStops;
	}
	
	/**
	 * Returns the internal instance, which has no setter; it is changed in place.
	 */
	public DefaultTextRunProperties getDefaultTextRunProperties()
	{
		return defaultRunProperties;
	}
	
	public TextAlignmentType getAlignment()
	{
		return alignment;
	}
	
	public void setAlignment(TextAlignmentType alignment)
	{
		this.alignment = alignment;
	}
	
	/**
	 * Integer.MIN_VALUE means the attribute was not given.
	 */
	public int getDefaultTabSize()
	{
		return defaultTabSize;
	}
	
	/**
	 * Passing Integer.MIN_VALUE clears the attribute for toXml.
	 */
	public void setDefaultTabSize(int defaultTabSize)
	{
		this.defaultTabSize = defaultTabSize;
	}

	/**
	 * False covers both an explicit false and a missing attribute; the two cannot be told apart.
	 */
	public boolean isEastAsianLineBreak()
	{
		return eastAsianLineBreak;
	}
	
	public void setEastAsianLineBreak(boolean eastAsianLineBreak)
	{
		this.eastAsianLineBreak = eastAsianLineBreak;
	}
	
	/**
	 * NONE means not set and leaves fontAlgn out of toXml.
	 */
	public TextFontAlignmentType getFontAlignment()
	{
		return fontAlignment;
	}
	
	public void setFontAlignment(TextFontAlignmentType fontAlignment)
	{
		this.fontAlignment = fontAlignment;
	}
	
	public boolean isHangingPunctuation()
	{
		return hangingPunctuation;
	}
	
	public void setHangingPunctuation(boolean hangingPunctuation)
	{
		this.hangingPunctuation = hangingPunctuation;
	}

	/**
	 * Integer.MIN_VALUE means the attribute was not given; any larger value, including negative
	 * ones, is written.
	 */
	public int getIndent()
	{
		return indent;
	}
	
	public void setIndent(int indent)
	{
		this.indent = indent;
	}
	
	public boolean isLatinLineBreak()
	{
		return latinLineBreak;
	}
	
	public void setLatinLineBreak(boolean latinLineBreak)
	{
		this.latinLineBreak = latinLineBreak;
	}
	
	/**
	 * NONE means not set and leaves lvl out of toXml.
	 */
	public TextIndentLevelType getLevel()
	{
		return level;
	}
	
	public void setLevel(TextIndentLevelType level)
	{
		this.level = level;
	}
	
	/**
	 * Integer.MIN_VALUE means no marL was given; the same holds for the right margin below.
	 */
	public int getLeftMargin()
	{
		return leftMargin;
	}
	
	public void setLeftMargin(int leftMargin)
	{
		this.leftMargin = leftMargin;
	}
	
	public int getRightMargin()
	{
		return rightMargin;
	}
	
	public void setRightMargin(int rightMargin)
	{
		this.rightMargin = rightMargin;
	}
	
	/**
	 * Only true is written back, as rtl="1".
	 */
	public boolean isRightToLeft()
	{
		return rightToLeft;
	}
	
	public void setRightToLeft(boolean rightToLeft)
	{
		this.rightToLeft = rightToLeft;
	}
}
