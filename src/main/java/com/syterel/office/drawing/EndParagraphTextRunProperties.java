/*
 * Represents the end-of-paragraph run properties of a DrawingML a:endParaRPr element: it reads
 * them from a stream reader and writes them back as XML text. The package-private constructor
 * passes the reader to readProperties. That method first reads the attributes of the current start
 * element, then walks the events and builds one child object for each recognised DrawingML child
 * until the matching end tag. clone produces a deep copy through each child's own clone, and
 * toString rebuilds the element with its attributes and children in a fixed order. Sentinel
 * defaults such as Integer.MIN_VALUE, -1 and NONE mean "not set", so toString leaves those values
 * out and isEmptyXml can recognise output that has nothing set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class EndParagraphTextRunProperties
{
	private PictureFill pictureFill;
	private ComplexScriptFont complexScriptFont;
	private EastAsianFont eastAsianFont;
	private EffectDag effectDag;
	private EffectList effectList;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private HighlightColor highlightColor;
	private LatinFont latinFont;
	private Outline outline;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;
	private SymbolFont symbolFont;
	private UnderlineFill underlineFill;
	/**
	 * Set to true only when an a:uFillTx child is present; toString writes it back as an empty
	 * a:uFillTx element.
	 */
	private boolean underlineFillPropertiesFollowText;
	private UnderlineStroke underlineStroke;
	private boolean underlineFollowsText;   //Underline Follow Text	
	private String alternativeLanguage;
	private boolean bold;
	/**
	 * Integer.MIN_VALUE means no baseline attribute was given; toString writes the baseline only
	 * when it is above this sentinel.
	 */
	private int baseline = Integer.MIN_VALUE;
	private String bookmarkLinkTarget;
	/**
	 * NONE means no cap attribute; toString writes cap only when it differs from NONE.
	 */
	private TextCapsType cap = TextCapsType.NONE;
	/**
	 * Defaults to true, so toString writes dirty="0" only when it has been set false and never
	 * writes a true value.
	 */
	private boolean dirty = true;
	private boolean spellingError;
	private boolean italic;
	/**
	 * -1 means unset; toString writes kern only for values of 0 or more.
	 */
	private int kerning = -1;
	private boolean kumimoji;
	private String language;
	private boolean noProofing;
	private boolean normalizeHeights;
	/**
	 * Defaults to true; only a false value is written, as smtClean="0".
	 */
	private boolean smartTagClean = true;
	/**
	 * -1 means unset; toString writes smtId only for values of 0 or more.
	 */
	private int smartTagID = -1;
	/**
	 * Integer.MIN_VALUE means unset, so any real spacing, including a negative one, is written.
	 */
	private int spacing = Integer.MIN_VALUE;
	private TextStrikeType strike = TextStrikeType.NONE;
	/**
	 * Stored as the sz attribute divided by 100; the default of 0 falls outside the 1 to 4000
	 * range that toString writes, so it means unset.
	 */
	private double fontSize;
	private TextUnderlineType underline = TextUnderlineType.NONE;
	
	/**
	 * Leaves every field at its default, which toString treats as unset; clone starts from this
	 * state.
	 */
	public EndParagraphTextRunProperties()
	{
		
	}
	
	/**
	 * The reader must be positioned on the a:endParaRPr start element, because attributes are
	 * taken from the current event; readProperties returns with the reader on that element's end
	 * tag.
	 */
	EndParagraphTextRunProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		readProperties(reader);
	}
	
	/**
	 * Reads every attribute before the loop calls next(), because attribute values are only
	 * available while the reader sits on the start element.
	 */
	private void readProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		// These three strings are stored as read and stay null when the attribute is absent.
		alternativeLanguage = reader.get().getAttributeValue(null, "altLang");
		bookmarkLinkTarget = reader.get().getAttributeValue(null, "bmk");
		language = reader.get().getAttributeValue(null, "lang");
		
		String bString = reader.get().getAttributeValue(null, "b");
		String baselineString = reader.get().getAttributeValue(null, "baseline");
		String capString = reader.get().getAttributeValue(null, "cap");
		String dirtyString = reader.get().getAttributeValue(null, "dirty");
		String errString = reader.get().getAttributeValue(null, "err");
		String iString = reader.get().getAttributeValue(null, "i");
		String kernString = reader.get().getAttributeValue(null, "kern");
		String kumimojiString = reader.get().getAttributeValue(null, "kumimoji");
		String noProofString = reader.get().getAttributeValue(null, "noProof");
		String normalizeHeightsString = reader.get().getAttributeValue(null, "normalizeH");
		String smtCleanString = reader.get().getAttributeValue(null, "smtClean");
		String smtIdString = reader.get().getAttributeValue(null, "smtId");
		String spcString = reader.get().getAttributeValue(null, "spc");
		String strikeString = reader.get().getAttributeValue(null, "strike");
		String szString = reader.get().getAttributeValue(null, "sz");
		String uString = reader.get().getAttributeValue(null, "u");
		
		// Each attribute replaces its default only when present and non-empty, so a value such as
		// b="" keeps the default instead of reaching the parser; non-numeric text in a numeric
		// attribute makes Integer.parseInt throw NumberFormatException.
		if(bString != null && bString.length() > 0)
		{
			bold = DrawingEnumUtil.parseBoolean(bString);
		}
		
		if(baselineString != null && baselineString.length() > 0)
		{
			baseline = Integer.parseInt(baselineString);
		}
		
		if(capString != null && capString.length() > 0)
		{
			cap = DrawingEnumUtil.parseTextCapsType(capString);
		}
		
		if(dirtyString != null && dirtyString.length() > 0)
		{
			dirty = DrawingEnumUtil.parseBoolean(dirtyString);
		}
		
		if(errString != null && errString.length() > 0)
		{
			spellingError = DrawingEnumUtil.parseBoolean(errString);
		}
		
		if(iString != null && iString.length() > 0)
		{
			italic = DrawingEnumUtil.parseBoolean(iString);
		}
		
		// Kerning is kept as the raw integer, so a negative value is stored but toString would
		// then leave it out.
		if(kernString != null && kernString.length() > 0)
		{
			kerning = Integer.parseInt(kernString);
		}
		
		if(kumimojiString != null && kumimojiString.length() > 0)
		{
			kumimoji = DrawingEnumUtil.parseBoolean(kumimojiString);
		}
		
		if(noProofString != null && noProofString.length() > 0)
		{
			noProofing = DrawingEnumUtil.parseBoolean(noProofString);
		}
		
		if(normalizeHeightsString != null && normalizeHeightsString.length() > 0)
		{
			normalizeHeights = DrawingEnumUtil.parseBoolean(normalizeHeightsString);
		}
		
		if(smtCleanString != null && smtCleanString.length() > 0)
		{
			smartTagClean = DrawingEnumUtil.parseBoolean(smtCleanString);
		}
		
		if(smtIdString != null && smtIdString.length() > 0)
		{
			smartTagID = Integer.parseInt(smtIdString);
		}
		
		if(spcString != null && spcString.length() > 0)
		{
			spacing = Integer.parseInt(spcString);
		}
		
		if(strikeString != null && strikeString.length() > 0)
		{
			strike = DrawingEnumUtil.parseTextStrikeType(strikeString);
		}
		
		if(szString != null && szString.length() > 0)
		{
			// The value is parsed as an integer and then scaled, for example sz="1050" gives 1050
			// / 100.0 = 10.5; a fractional sz such as "10.5" throws NumberFormatException.
			fontSize = Integer.parseInt(szString);
			fontSize = fontSize/100.0;
		}
		
		if(uString != null && uString.length() > 0)
		{
			underline = DrawingEnumUtil.parseTextUnderlineType(uString);
		}
		
		// The first pass sees the endParaRPr start element itself, which matches no child branch.
		// Each pass tests for a known child, then for the closing tag, then advances one event. If
		// a child appears twice, the later object replaces the earlier one.
		while (true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				pictureFill = new PictureFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				complexScriptFont = new ComplexScriptFont(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ea") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				eastAsianFont = new EastAsianFont(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectDag = new EffectDag(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectList = new EffectList(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// grpFill and noFill carry no data read here; the objects are created without the
				// reader only to record that the element is present.
				groupFill = new GroupFill();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("highlight") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				highlightColor = new HighlightColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				latinFont = new LatinFont(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				outline = new Outline(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				noFill = new NoFill();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sym") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				symbolFont = new SymbolFont(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				underlineFill = new UnderlineFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFillTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Presence alone sets the flag; nothing in the XML can set it back to false.
				underlineFillPropertiesFollowText = true;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				underlineStroke = new UnderlineStroke(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLnTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				underlineFollowsText = true;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Advances to the end of the extension list so that nothing inside it is parsed as
				// a property; the end-tag check below then fails and the outer next() moves past
				// it.
				while(!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}												
			
			// Checked after the child dispatch in the same pass, so the loop stops on the end tag
			// and leaves the reader there for the caller.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("endParaRPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
				
			reader.get().next();
		}
	}	
	
	/**
	 * Builds the copy from the no-argument constructor. Each non-null child is copied through its
	 * own clone, and the scalar fields are assigned directly, so strings and the type values are
	 * shared by reference.
	 */
	public EndParagraphTextRunProperties clone()
	{
		EndParagraphTextRunProperties properties = new EndParagraphTextRunProperties();
		
		if(pictureFill != null)
		{
			properties.pictureFill = pictureFill.clone();
		}
		
		if(complexScriptFont != null)
		{
			properties.complexScriptFont = complexScriptFont.clone();
		}
		
		if(eastAsianFont != null)
		{
			properties.eastAsianFont = eastAsianFont.clone();
		}
		
		if(effectDag != null)
		{
			properties.effectDag = effectDag.clone();
		}
		
		if(effectList != null)
		{
			properties.effectList = effectList.clone();
		}
		
		if(gradientFill != null)
		{
			properties.gradientFill = gradientFill.clone();
		}
		
		if(groupFill != null)
		{
			properties.groupFill = groupFill.clone();
		}
		
		if(highlightColor != null)
		{
			properties.highlightColor = highlightColor.clone();
		}
		
		if(latinFont != null)
		{
			properties.latinFont = latinFont.clone();
		}
		
		if(outline != null)
		{
			properties.outline = outline.clone();
		}
		
		if(noFill != null)
		{
			properties.noFill = noFill.clone();
		}
		
		if(patternFill != null)
		{
			properties.patternFill = patternFill.clone();
		}
		
		if(solidFill != null)
		{
			properties.solidFill = solidFill.clone();
		}
		
		if(symbolFont != null)
		{
			properties.symbolFont = symbolFont.clone();
		}
		
		if(underlineFill != null)
		{
			properties.underlineFill = underlineFill.clone();
		}
		
		// Booleans are copied unconditionally; only the object-valued children need the null
		// checks above.
		properties.underlineFillPropertiesFollowText = underlineFillPropertiesFollowText;
		
		if(underlineStroke != null)
		{
			properties.underlineStroke = underlineStroke.clone();
		}
		
		properties.underlineFollowsText = underlineFollowsText;
		
		properties.alternativeLanguage = alternativeLanguage;
		properties.bold = bold;
		properties.baseline = baseline;
		properties.bookmarkLinkTarget = bookmarkLinkTarget;
		properties.cap = cap;
		properties.dirty = dirty;
		properties.spellingError = spellingError;
		properties.italic = italic;		
		properties.kerning = kerning;
		properties.kumimoji = kumimoji;
		properties.language = language;
		properties.noProofing = noProofing;
		properties.normalizeHeights = normalizeHeights;
		properties.smartTagClean = smartTagClean;
		properties.smartTagID = smartTagID;
		properties.spacing = spacing;
		properties.strike = strike;
		properties.fontSize = fontSize;
		properties.underline = underline;
		
		return properties;
	}		
	
	/**
	 * Builds the attribute list first, writing each attribute only when it differs from its unset
	 * default and escaping the string values through Util.encodeEscapeCharacters. It then appends
	 * the children in a fixed order, which can differ from the order they were read in. The output
	 * always ends with an explicit closing tag.
	 */
	public String toString()
	{		
		String str = "";
		
		if(kumimoji)
		{
			str = str + " kumimoji=\"1\"";
		}
		
		if(language != null)
		{
			str = str + " lang=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}
		
		if(this.alternativeLanguage != null)
		{
			str = str + " altLang=\"" + Util.encodeEscapeCharacters(this.alternativeLanguage) + "\"";
		}
		
		// The value is scaled back by 100 and truncated by the int cast, for example 10.5 gives
		// sz="1050" and 10.555 gives 1055; the default 0 and anything above 4000 are dropped.
		if(fontSize >= 1 && fontSize <= 4000)
		{
			str = str + " sz=\"" + (int)(fontSize * 100) + "\"";
		}
		
		if(bold)
		{
			str = str + " b=\"1\"";
		}
		
		if(italic)
		{
			str = str + " i=\"1\"";
		}
		
		if(underline != TextUnderlineType.NONE)
		{
			str = str + " u=\"" + DrawingEnumUtil.formatTextUnderlineType(underline) + "\"";
		}
		
		if(strike != TextStrikeType.NONE)
		{
			str = str + " strike=\"" + DrawingEnumUtil.formatTextStrikeType(strike) + "\"";
		}
		
		// The default -1 is skipped, while an explicit 0 is written as kern="0".
		if(kerning >= 0)
		{
			str = str + " kern=\"" + kerning+ "\"";
		}
		
		if(cap != TextCapsType.NONE)
		{
			str = str + " cap=\"" + DrawingEnumUtil.formatTextCapsType(cap) + "\"";
		}
		
		if(spacing > Integer.MIN_VALUE)
		{
			str = str + " spc=\"" + spacing + "\"";
		}
		
		if(normalizeHeights)
		{
			str = str + " normalizeH=\"1\"";
		}
		
		if(baseline > Integer.MIN_VALUE)
		{
			str = str + " baseline=\"" + baseline + "\"";
		}
		
		if(noProofing)
		{
			str = str + " noProof=\"1\"";
		}
		
		// dirty is written only when false, because true is its default.
		if(!dirty)
		{
			str = str + " dirty=\"0\"";
		}
		
		if(spellingError)
		{
			str = str + " err=\"1\"";
		}
		
		if(!smartTagClean)
		{
			str = str + " smtClean=\"0\"";
		}
		
		if(smartTagID >= 0)
		{
			str = str + " smtId=\"" + smartTagID + "\"";
		}
		
		String tag = "<a:endParaRPr";
		
		// bmk is appended after all the other attributes, just before the start tag is closed.
		if(bookmarkLinkTarget != null)
		{
			str = str + " bmk=\"" + Util.encodeEscapeCharacters(bookmarkLinkTarget) + "\"";
		}
		
		// The start tag is closed with ">" rather than "/>", so even an element with no children
		// has an explicit end tag; isEmptyXml relies on this.
		tag = tag + str + ">";
		
		// Children are written in this fixed sequence of outline, fills, effects, highlight,
		// underline and fonts, whatever order they were read in.
		if(outline != null)
		{
			tag = tag + outline.toString();
		}
		
		if(noFill != null)
		{
			tag = tag + noFill.toString();
		}
		
		if(solidFill != null)
		{
			tag = tag + solidFill.toString();
		}
		
		if(gradientFill != null)
		{
			tag = tag + gradientFill.toString();
		}
		
		if(pictureFill != null)
		{
			tag = tag + pictureFill.toString();
		}
		
		if(patternFill != null)
		{
			tag = tag + patternFill.toString();
		}
		
		if(groupFill != null)
		{
			tag = tag + groupFill.toString();
		}
		
		if(effectList != null)
		{
			tag = tag + effectList.toString();
		}
		
		if(effectDag != null)
		{
			tag = tag + effectDag.toString();
		}
		
		if(highlightColor != null)
		{
			tag = tag + highlightColor.toString();
		}
		
		// Each flag is written immediately before its matching object: uLnTx before uLn and
		// uFillTx before uFill.
		if(underlineFollowsText)
		{
			tag = tag + "<a:uLnTx/>";
		}
		
		if(underlineStroke != null)
		{
			tag = tag + underlineStroke.toString();
		}
		
		if(underlineFillPropertiesFollowText)
		{
			tag = tag + "<a:uFillTx/>";
		}
		
		if(underlineFill != null)
		{
			tag = tag + underlineFill.toString();
		}		
		
		if(latinFont != null)
		{
			tag = tag + latinFont.toString();
		}
		
		if(eastAsianFont != null)
		{
			tag = tag + eastAsianFont.toString();
		}
		
		if(complexScriptFont != null)
		{
			tag = tag + complexScriptFont.toString();
		}
		
		if(symbolFont != null)
		{
			tag = tag + symbolFont.toString();
		}
		
		// The closing tag is always appended, even when no child was written.
		tag = tag + "</a:endParaRPr>";
		
		return tag;
	}
	
	/**
	 * Matches exactly the text toString produces when every attribute and child is at its default;
	 * a null argument throws NullPointerException.
	 */
	static boolean isEmptyXml(String xml)
	{
		return xml.equals("<a:endParaRPr></a:endParaRPr>");
	}

	/**
	 * Returns the stored object itself, so changes made through it affect this instance and its
	 * toString output.
	 */
	public PictureFill getPictureFill()
	{
		return pictureFill;
	}

	/**
	 * Stores the reference as given; passing null removes the blipFill child from the output.
	 */
	public void setPictureFill(PictureFill pictureFill)
	{
		this.pictureFill = pictureFill;
	}

	public ComplexScriptFont getComplexScriptFont()
	{
		return complexScriptFont;
	}

	public void setComplexScriptFont(ComplexScriptFont complexScriptFont)
	{
		this.complexScriptFont = complexScriptFont;
	}

	public EastAsianFont getEastAsianFont()
	{
		return eastAsianFont;
	}

	public void setEastAsianFont(EastAsianFont eastAsianFont)
	{
		this.eastAsianFont = eastAsianFont;
	}

	public EffectDag getEffectDag()
	{
		return effectDag;
	}

	public void setEffectDag(EffectDag effectDag)
	{
		this.effectDag = effectDag;
	}

	public EffectList getEffectList()
	{
		return effectList;
	}

	public void setEffectList(EffectList effectList)
	{
		this.effectList = effectList;
	}

	public GradientFill getGradientFill()
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill)
	{
		this.gradientFill = gradientFill;
	}

	public GroupFill getGroupFill()
	{
		return groupFill;
	}

	public void setGroupFill(GroupFill groupFill)
	{
		this.groupFill = groupFill;
	}

	public HighlightColor getHighlightColor()
	{
		return highlightColor;
	}

	/**
	 * Null removes the highlight child from the output.
	 */
	public void setHighlightColor(HighlightColor highlightColor)
	{
		this.highlightColor = highlightColor;
	}

	public LatinFont getLatinFont()
	{
		return latinFont;
	}

	public void setLatinFont(LatinFont latinFont)
	{
		this.latinFont = latinFont;
	}

	public Outline getOutline()
	{
		return outline;
	}

	public void setOutline(Outline outline)
	{
		this.outline = outline;
	}

	public NoFill getNoFill()
	{
		return noFill;
	}

	public void setNoFill(NoFill noFill)
	{
		this.noFill = noFill;
	}

	public PatternFill getPatternFill()
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill)
	{
		this.patternFill = patternFill;
	}

	public SolidFill getSolidFill()
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill)
	{
		this.solidFill = solidFill;
	}

	public SymbolFont getSymbolFont()
	{
		return symbolFont;
	}

	public void setSymbolFont(SymbolFont symbolFont)
	{
		this.symbolFont = symbolFont;
	}

	public UnderlineFill getUnderlineFill()
	{
		return underlineFill;
	}

	public void setUnderlineFill(UnderlineFill underlineFill)
	{
		this.underlineFill = underlineFill;
	}

	/**
	 * True makes toString write an empty a:uFillTx element.
	 */
	public boolean isUnderlineFillPropertiesFollowText()
	{
		return underlineFillPropertiesFollowText;
	}

	public void setUnderlineFillPropertiesFollowText(boolean underlineFillPropertiesFollowText)
	{
		this.underlineFillPropertiesFollowText = underlineFillPropertiesFollowText;
	}

	public UnderlineStroke getUnderlineStroke()
	{
		return underlineStroke;
	}

	public void setUnderlineStroke(UnderlineStroke underlineStroke)
	{
		this.underlineStroke = underlineStroke;
	}

	public boolean isUnderlineFollowsText()
	{
		return underlineFollowsText;
	}

	/**
	 * True makes toString write an empty a:uLnTx element.
	 */
	public void setUnderlineFollowsText(boolean underlineFollowsText)
	{
		this.underlineFollowsText = underlineFollowsText;
	}

	public String getAlternativeLanguage()
	{
		return alternativeLanguage;
	}

	public void setAlternativeLanguage(String alternativeLanguage)
	{
		this.alternativeLanguage = alternativeLanguage;
	}

	public boolean isBold()
	{
		return bold;
	}

	public void setBold(boolean bold)
	{
		this.bold = bold;
	}

	public int getBaseline()
	{
		return baseline;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the baseline so that toString omits it.
	 */
	public void setBaseline(int baseline)
	{
		this.baseline = baseline;
	}

	public String getBookmarkLinkTarget()
	{
		return bookmarkLinkTarget;
	}

	public void setBookmarkLinkTarget(String bookmarkLinkTarget)
	{
		this.bookmarkLinkTarget = bookmarkLinkTarget;
	}

	public TextCapsType getCap()
	{
		return cap;
	}

	public void setCap(TextCapsType cap)
	{
		this.cap = cap;
	}

	public boolean isDirty()
	{
		return dirty;
	}

	/**
	 * Only false changes the output, by adding dirty="0".
	 */
	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	public boolean isSpellingError()
	{
		return spellingError;
	}

	public void setSpellingError(boolean spellingError)
	{
		this.spellingError = spellingError;
	}

	public boolean isItalic()
	{
		return italic;
	}

	public void setItalic(boolean italic)
	{
		this.italic = italic;
	}

	public int getKerning()
	{
		return kerning;
	}

	/**
	 * Any negative value makes toString omit kern.
	 */
	public void setKerning(int kerning)
	{
		this.kerning = kerning;
	}

	public boolean isKumimoji()
	{
		return kumimoji;
	}

	public void setKumimoji(boolean kumimoji)
	{
		this.kumimoji = kumimoji;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public boolean isNoProofing()
	{
		return noProofing;
	}

	public void setNoProofing(boolean noProofing)
	{
		this.noProofing = noProofing;
	}

	public boolean isNormalizeHeights()
	{
		return normalizeHeights;
	}

	public void setNormalizeHeights(boolean normalizeHeights)
	{
		this.normalizeHeights = normalizeHeights;
	}

	/**
	 * Only false is written, as smtClean="0".
	 */
	public boolean isSmartTagClean()
	{
		return smartTagClean;
	}

	public void setSmartTagClean(boolean smartTagClean)
	{
		this.smartTagClean = smartTagClean;
	}

	public int getSmartTagID()
	{
		return smartTagID;
	}

	/**
	 * A negative ID is kept but omitted by toString.
	 */
	public void setSmartTagID(int smartTagID)
	{
		this.smartTagID = smartTagID;
	}

	public int getSpacing()
	{
		return spacing;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the spacing; every other value is written.
	 */
	public void setSpacing(int spacing)
	{
		this.spacing = spacing;
	}

	public TextStrikeType getStrike()
	{
		return strike;
	}

	public void setStrike(TextStrikeType strike)
	{
		this.strike = strike;
	}

	public double getFontSize()
	{
		return fontSize;
	}

	/**
	 * The value is in the same units as sz divided by 100; toString writes it only between 1 and
	 * 4000 inclusive.
	 */
	public void setFontSize(double fontSize)
	{
		this.fontSize = fontSize;
	}

	public TextUnderlineType getUnderline()
	{
		return underline;
	}

	/**
	 * NONE makes toString omit the u attribute.
	 */
	public void setUnderline(TextUnderlineType underline)
	{
		this.underline = underline;
	}	
}
