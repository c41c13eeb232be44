/*
 * Holds the character formatting of a WordprocessingML run, read from and written back to a w:rPr
 * element. The reader constructor walks the stream event by event, fills the matching fields and
 * stops on the closing w:rPr. toString emits the same properties as w-prefixed XML in one fixed
 * order, omitting each property still at its unset value. On/off properties use ExtendedBoolean as
 * three states: FALSE for absent, TRUE for present and on, OFF for present and explicitly off;
 * numeric properties use sentinel values for absent. clone copies the flat values and most nested
 * parts through their own clone methods, and isEmpty tests a toString result for the case where
 * nothing is set.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.fonts.RunFonts;
import com.syterel.xml.stream.XMLStreamException;

public class RunProperties {
	/**
	 * Each on/off field starts at FALSE, meaning its element is absent. Parsing only ever stores
	 * TRUE or OFF, and toString skips FALSE entirely.
	 */
	private ExtendedBoolean bold = ExtendedBoolean.FALSE;
	private ExtendedBoolean complexScriptBold = ExtendedBoolean.FALSE;
	private ExtendedBoolean italic = ExtendedBoolean.FALSE;
	private ExtendedBoolean complexScriptItalic = ExtendedBoolean.FALSE;
	private ExtendedBoolean capitalLetters = ExtendedBoolean.FALSE;
	private ExtendedBoolean useComplexScriptFormating = ExtendedBoolean.FALSE;
	private ExtendedBoolean doubleStrikethrough = ExtendedBoolean.FALSE;
	private ExtendedBoolean singleStrikethrough = ExtendedBoolean.FALSE;	
	private ExtendedBoolean hiddenText = ExtendedBoolean.FALSE;
	private ExtendedBoolean hiddenParagraphMark = ExtendedBoolean.FALSE;
	private ExtendedBoolean webHiddenText = ExtendedBoolean.FALSE;
	private ExtendedBoolean imprint = ExtendedBoolean.FALSE;
	private ExtendedBoolean noProof = ExtendedBoolean.FALSE;
	private ExtendedBoolean math = ExtendedBoolean.FALSE;
	private ExtendedBoolean outline = ExtendedBoolean.FALSE;
	/**
	 * Integer.MIN_VALUE marks an absent position. toString writes it whenever it is greater, so
	 * negative offsets such as -4 are kept and written.
	 */
	private int position = Integer.MIN_VALUE;
	private TextEffect textEffect = TextEffect.NONE;
	private EmphasisMarkType emphasisMark = EmphasisMarkType.NONE;
	/**
	 * -1 marks an absent kern. toString writes it when it is 0 or above, so 0 is written as
	 * <w:kern w:val="0"/>.
	 */
	private int fontKern = -1;
	/**
	 * Starts as an empty RunFonts rather than null, so getFonts on a new instance returns a usable
	 * object. toString still omits it while its isEmpty() reports true.
	 */
	private RunFonts fonts = new RunFonts();
	private ExtendedBoolean rightToLeft = ExtendedBoolean.FALSE;
	private ExtendedBoolean shadow = ExtendedBoolean.FALSE;	
	private ExtendedBoolean smallCaps = ExtendedBoolean.FALSE;
	private ExtendedBoolean snapToGrid = ExtendedBoolean.FALSE;
	/**
	 * Same sentinel rule as position: Integer.MIN_VALUE is absent, and any larger value, negative
	 * ones included, is written.
	 */
	private int spacing = Integer.MIN_VALUE;
	/**
	 * -1 marks an absent size for this and complexScriptFontSize; 0 and above are written.
	 */
	private int fontSize = -1;
	private int complexScriptFontSize = -1;
	/**
	 * For these enum properties NONE means absent, and toString writes them only when they differ
	 * from NONE.
	 */
	private VerticalAlignment verticalAlignment = VerticalAlignment.NONE;
	private ExtendedBoolean emboss = ExtendedBoolean.FALSE;
	private HighlightColor highlightColor = HighlightColor.NONE;
	/**
	 * The nested parts from here down are null until parsed or set. toString omits null ones and
	 * clone leaves them null in the copy.
	 */
	private Shading shading;
	/**
	 * The default 0 means absent; toString writes it only when greater than 0.
	 */
	private int textScale;
	/**
	 * Null means no character style. When set, it is written first inside w:rPr as w:rStyle.
	 */
	private String styleName;
	private Underline underline;
	private EastAsianLayout eastAsianLayout;
	private ManualRunWidth manualWidth;
	private Language language;
	private RunContentColor color;
	private Border border;
	private RunPropertiesRevision revision;
	
	/**
	 * Starts with every property absent. clone builds its copy from this state.
	 */
	public RunProperties()
	{
	}
	
	/**
	 * The reader should sit on or inside w:rPr. Parsing consumes events from the current one up to
	 * the first closing w:rPr and leaves the reader on that end event, so the caller continues
	 * from there.
	 */
	public RunProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseProperties(reader);
	}
	
	/**
	 * One pass over the stream. Each event is first tested as a property start element, then as
	 * the closing w:rPr, and only then does the reader advance.
	 */
	private void parseProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while(true)
		{
			// Only start elements in the W namespace are handled. Elements in other namespaces and
			// unknown W elements fall through to next() and are skipped. If a property appears
			// twice, the later one overwrites the earlier.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(Util.W))
			{
				if(reader.get().getLocalName().equals("b"))
				{			
					// On/off pattern shared by every toggle below: a missing val, as in a bare
					// <w:b/>, gives TRUE. A val that EnumUtil.parseOnOff reads as false gives OFF,
					// and any other val gives TRUE.
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						bold = ExtendedBoolean.OFF;
					}
					else
					{
						bold = ExtendedBoolean.TRUE;
					}
				}				
				else if(reader.get().getLocalName().equals("sz"))
				{
					// Numeric pattern: a missing or empty val leaves the sentinel in place, and
					// w:val="24" stores 24. Non-numeric text makes Integer.parseInt throw
					// NumberFormatException out of the constructor.
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						fontSize = Integer.parseInt(temp);
					}
				}	
				else if(reader.get().getLocalName().equals("szCs"))
				{
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						complexScriptFontSize = Integer.parseInt(temp);
					}
				}	
				else if(reader.get().getLocalName().equals("color"))
				{
					// Nested types take the reader and parse themselves from the current event.
					// The end-element test below still runs on whichever event they leave the
					// reader on.
					color = new RunContentColor(reader);
				}
				else if(reader.get().getLocalName().equals("u"))
				{
					underline = new Underline(reader);
				}
				else if(reader.get().getLocalName().equals("lang"))
				{
					language = new Language(reader);
				}
				else if(reader.get().getLocalName().equals("rFonts"))
				{
					fonts = new RunFonts(reader);
				}	
				else if(reader.get().getLocalName().equals("rStyle"))
				{
					// An empty rStyle val is ignored, leaving styleName null.
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						styleName = temp;
					}
				}	
				else if(reader.get().getLocalName().equals("bCs"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						complexScriptBold = ExtendedBoolean.OFF;
					}
					else
					{
						complexScriptBold = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("i"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						italic = ExtendedBoolean.OFF;
					}
					else
					{
						italic = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("noProof"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						noProof = ExtendedBoolean.OFF;
					}
					else
					{
						noProof = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("iCs"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						complexScriptItalic = ExtendedBoolean.OFF;
					}
					else
					{
						complexScriptItalic = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("spacing"))
				{
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						// Negative values are accepted. For example, "-10" is stored as -10 and
						// written back, since it exceeds Integer.MIN_VALUE.
						spacing = Integer.parseInt(temp);
					}
				}
				else if(reader.get().getLocalName().equals("snapToGrid"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						snapToGrid = ExtendedBoolean.OFF;
					}
					else
					{
						snapToGrid = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("smallCaps"))
				{	
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						smallCaps = ExtendedBoolean.OFF;
					}
					else
					{
						smallCaps = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("shadow"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						shadow = ExtendedBoolean.OFF;
					}
					else
					{
						shadow = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("shd"))
				{
					// Replaces any earlier shading wholesale, as do the other nested constructors
					// here.
					shading = new Shading(reader);
				}
				else if(reader.get().getLocalName().equals("rtl"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						rightToLeft = ExtendedBoolean.OFF;
					}
					else
					{
						rightToLeft = ExtendedBoolean.TRUE;
					}
				}				
				else if(reader.get().getLocalName().equals("imprint"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						imprint = ExtendedBoolean.OFF;
					}
					else
					{
						imprint = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("outline"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						outline = ExtendedBoolean.OFF;
					}
					else
					{
						outline = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("oMath"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						math = ExtendedBoolean.OFF;
					}
					else
					{
						math = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("caps"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						capitalLetters = ExtendedBoolean.OFF;
					}
					else
					{
						capitalLetters = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("cs"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						useComplexScriptFormating = ExtendedBoolean.OFF;
					}
					else
					{
						useComplexScriptFormating = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("vanish"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						hiddenText = ExtendedBoolean.OFF;
					}
					else
					{
						hiddenText = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("webHidden"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						webHiddenText = ExtendedBoolean.OFF;
					}
					else
					{
						webHiddenText = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("specVanish"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						hiddenParagraphMark = ExtendedBoolean.OFF;
					}
					else
					{
						hiddenParagraphMark = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("dstrike"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						doubleStrikethrough = ExtendedBoolean.OFF;
					}
					else
					{
						doubleStrikethrough = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("strike"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						singleStrikethrough = ExtendedBoolean.OFF;
					}
					else
					{
						singleStrikethrough = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("w"))
				{
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						// Stored without the 1 to 600 check that setTextScale applies. A parsed 0
						// therefore reads as absent on output.
						textScale = Integer.parseInt(temp);
					}
				}
				else if(reader.get().getLocalName().equals("position"))
				{
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						// Any integer is stored, negative ones included, and is written back
						// because it exceeds the MIN_VALUE sentinel.
						position = Integer.parseInt(temp);
					}
				}
				else if(reader.get().getLocalName().equals("kern"))
				{
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						// A parsed negative value is stored but then reads as absent, because
						// toString writes kern only when it is 0 or above.
						fontKern = Integer.parseInt(temp);
					}
				}
				else if(reader.get().getLocalName().equals("effect"))
				{
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						// Maps the text to a TextEffect. The enum-to-string overload of the same
						// WordEnumUtil method turns it back into text in toString.
						textEffect = WordEnumUtil.parseTextEffect(temp);
					}
				}
				else if(reader.get().getLocalName().equals("em"))
				{
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						emphasisMark = WordEnumUtil.parseEmphasisMarkType(temp);
					}
				}
				else if(reader.get().getLocalName().equals("emboss"))
				{		
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && !EnumUtil.parseOnOff(temp))
					{
						emboss = ExtendedBoolean.OFF;
					}
					else
					{
						emboss = ExtendedBoolean.TRUE;
					}
				}
				else if(reader.get().getLocalName().equals("vertAlign"))
				{
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						verticalAlignment = WordEnumUtil.parseVerticalAlignment(temp);
					}
				}
				else if(reader.get().getLocalName().equals("highlight"))
				{
					String temp = reader.get().getAttributeValue(Util.W, "val");
					
					if(temp != null && temp.length() > 0)
					{
						highlightColor = WordEnumUtil.parseHighlightColor(temp);
					}
				}
				else if(reader.get().getLocalName().equals("bdr"))
				{
					border = new Border(reader);
				}
				else if(reader.get().getLocalName().equals("eastAsianLayout"))
				{
					eastAsianLayout = new EastAsianLayout(reader);
				}
				else if(reader.get().getLocalName().equals("fitText"))
				{
					manualWidth = new ManualRunWidth(reader);
				}
				else if(reader.get().getLocalName().equals("rPrChange"))
				{
					// The recorded earlier formatting is parsed into revision and written back as
					// the last child of w:rPr.
					revision = new RunPropertiesRevision(reader);
				}
			}
			
			// The loop ends only on a closing rPr in the W namespace. The break comes before
			// next(), which keeps the reader on that end event for the caller.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}
			
			// Advancing after the checks means the event the reader starts on is itself examined,
			// so a w:rPr start or a first child is not skipped.
			reader.get().next();		
		}	
	}

	/**
	 * Enum-like and primitive values are assigned directly. Non-null nested objects are copied
	 * through their clone methods, except underline, which is shared.
	 */
	@Override
	public RunProperties clone()
	{
		// The copy starts with an empty RunFonts. If this instance's fonts is null, the copy keeps
		// that empty RunFonts rather than null, and toString output for both stays the same.
		RunProperties copy = new RunProperties();
		
		copy.bold = bold;
		
		if(border != null)
		{
			copy.border = border.clone();
		}
		
		copy.capitalLetters = capitalLetters;
		copy.complexScriptBold = complexScriptBold;
		copy.complexScriptFontSize = complexScriptFontSize;
		copy.complexScriptItalic = complexScriptItalic;
		
		if(color != null)
		{
			copy.color = color.clone();
		}
		
		copy.doubleStrikethrough = doubleStrikethrough;
		
		if(eastAsianLayout != null)
		{
			copy.eastAsianLayout = eastAsianLayout.clone();
		}
		
		copy.emboss = emboss;
		copy.emphasisMark = emphasisMark;
		copy.fontKern = fontKern;
		
		if(fonts != null)
		{
			copy.fonts = fonts.clone();
		}
		
		copy.fontSize = fontSize;
		copy.hiddenParagraphMark = hiddenParagraphMark;
		copy.hiddenText = hiddenText;
		copy.highlightColor = highlightColor;
		copy.imprint = imprint;
		copy.italic = italic;
		
		if(language != null)
		{
			copy.language = language.clone();
		}
		
		if(manualWidth != null)
		{
			copy.manualWidth = manualWidth.clone();
		}
		
		copy.math = math;
		copy.noProof = noProof;
		copy.outline = outline;
		copy.position = position;
		
		if(revision != null)
		{
			copy.revision = revision.clone();
		}
		
		copy.rightToLeft = rightToLeft;
		
		if(shading != null)
		{
			copy.shading = shading.clone();
		}
		
		copy.shadow = shadow;
		copy.singleStrikethrough = singleStrikethrough;
		copy.smallCaps = smallCaps;
		copy.snapToGrid = snapToGrid;
		copy.spacing = spacing;
		copy.styleName = styleName;
		copy.textEffect = textEffect;
		copy.textScale = textScale;
		// Assigned by reference, so changes made to this Underline object through either instance
		// show in both.
		copy.underline = underline;
		copy.useComplexScriptFormating = useComplexScriptFormating;
		copy.verticalAlignment = verticalAlignment;
		copy.webHiddenText = webHiddenText;
		
		return copy;
	}
	
	/**
	 * The order of the appends below fixes the child order in the output. A new property has to be
	 * added at its place in that sequence, not at the end. With empty fonts and no style, bold
	 * TRUE, italic OFF and fontSize 24 give <w:rPr><w:b/><w:i w:val="0"/><w:sz
	 * w:val="24"/></w:rPr>.
	 */
	@Override
	public String toString()
	{
		String tmp = "<w:rPr>";
		
		if(styleName != null)
		{
			// This assigns rather than appends, replacing the opening tag with one followed by
			// w:rStyle. The name goes through Util.encodeEscapeCharacters before it enters the
			// attribute.
			tmp = "<w:rPr><w:rStyle w:val=\"" + Util.encodeEscapeCharacters(styleName) + "\"/>";
		}
		
		// The null check is there because setFonts can store null.
		if(fonts != null && !fonts.isEmpty())
		{
			tmp += fonts.toString();
		}
		
		// Output pattern for every toggle: FALSE writes nothing, TRUE writes the bare element, and
		// any other value, that is OFF, writes w:val="0".
		if(bold != ExtendedBoolean.FALSE)
		{
			if(bold == ExtendedBoolean.TRUE)
			{
				tmp += "<w:b/>";		
			}
			else
			{
				tmp += "<w:b w:val=\"0\"/>";
			}
		}
		
		if(complexScriptBold != ExtendedBoolean.FALSE)
		{
			if(complexScriptBold == ExtendedBoolean.TRUE)
			{
				tmp += "<w:bCs/>";		
			}
			else
			{
				tmp += "<w:bCs w:val=\"0\"/>";
			}			
		}
		
		if(italic != ExtendedBoolean.FALSE)
		{
			if(italic == ExtendedBoolean.TRUE)
			{
				tmp += "<w:i/>";		
			}
			else
			{
				tmp += "<w:i w:val=\"0\"/>";
			}
		}
		
		if(complexScriptItalic != ExtendedBoolean.FALSE)
		{
			if(complexScriptItalic == ExtendedBoolean.TRUE)
			{
				tmp += "<w:iCs/>";		
			}
			else
			{
				tmp += "<w:iCs w:val=\"0\"/>";
			}			
		}
		
		if(capitalLetters != ExtendedBoolean.FALSE)
		{
			if(capitalLetters == ExtendedBoolean.TRUE)
			{
				tmp += "<w:caps/>";		
			}
			else
			{
				tmp += "<w:caps w:val=\"0\"/>";
			}			
		}
		
		if(smallCaps != ExtendedBoolean.FALSE)
		{
			if(smallCaps == ExtendedBoolean.TRUE)
			{
				tmp += "<w:smallCaps/>";		
			}
			else
			{
				tmp += "<w:smallCaps w:val=\"0\"/>";
			}			
		}
		
		if(singleStrikethrough != ExtendedBoolean.FALSE)
		{
			if(singleStrikethrough == ExtendedBoolean.TRUE)
			{
				tmp += "<w:strike/>";		
			}
			else
			{
				tmp += "<w:strike w:val=\"0\"/>";
			}	
		}
		
		if(doubleStrikethrough != ExtendedBoolean.FALSE)
		{
			if(doubleStrikethrough == ExtendedBoolean.TRUE)
			{
				tmp += "<w:dstrike/>";		
			}
			else
			{
				tmp += "<w:dstrike w:val=\"0\"/>";
			}	
		}
		
		if(outline != ExtendedBoolean.FALSE)
		{
			if(outline == ExtendedBoolean.TRUE)
			{
				tmp += "<w:outline/>";		
			}
			else
			{
				tmp += "<w:outline w:val=\"0\"/>";
			}	
		}
		
		if(shadow != ExtendedBoolean.FALSE)
		{
			if(shadow == ExtendedBoolean.TRUE)
			{
				tmp += "<w:shadow/>";		
			}
			else
			{
				tmp += "<w:shadow w:val=\"0\"/>";
			}	
		}
		
		if(emboss != ExtendedBoolean.FALSE)
		{
			if(emboss == ExtendedBoolean.TRUE)
			{
				tmp += "<w:emboss/>";		
			}
			else
			{
				tmp += "<w:emboss w:val=\"0\"/>";
			}	
		}
		
		if(imprint != ExtendedBoolean.FALSE)
		{
			if(imprint == ExtendedBoolean.TRUE)
			{
				tmp += "<w:imprint/>";		
			}
			else
			{
				tmp += "<w:imprint w:val=\"0\"/>";
			}	
		}
		
		if(noProof != ExtendedBoolean.FALSE)
		{
			if(noProof == ExtendedBoolean.TRUE)
			{
				tmp += "<w:noProof/>";		
			}
			else
			{
				tmp += "<w:noProof w:val=\"0\"/>";
			}	
		}
		
		if(snapToGrid != ExtendedBoolean.FALSE)
		{
			if(snapToGrid == ExtendedBoolean.TRUE)
			{
				tmp += "<w:snapToGrid/>";		
			}
			else
			{
				tmp += "<w:snapToGrid w:val=\"0\"/>";
			}	
		}
		
		if(hiddenText != ExtendedBoolean.FALSE)
		{
			if(hiddenText == ExtendedBoolean.TRUE)
			{
				tmp += "<w:vanish/>";		
			}
			else
			{
				tmp += "<w:vanish w:val=\"0\"/>";
			}	
		}
		
		if(webHiddenText != ExtendedBoolean.FALSE)
		{
			if(webHiddenText == ExtendedBoolean.TRUE)
			{
				tmp += "<w:webHidden/>";		
			}
			else
			{
				tmp += "<w:webHidden w:val=\"0\"/>";
			}	
		}
		
		if(color != null)
		{
			tmp += color.toString();
		}
		
		// Each numeric property is written only when it differs from its sentinel: MIN_VALUE for
		// spacing and position, 0 for textScale, negative for kern and the sizes.
		if(spacing > Integer.MIN_VALUE)
		{
			tmp += "<w:spacing w:val=\"" + spacing + "\"/>";
		}	
		
		if(textScale > 0)
		{
			tmp += "<w:w w:val=\"" + textScale + "\"/>";
		}	
		
		if(fontKern >= 0)
		{
			tmp += "<w:kern w:val=\"" + fontKern + "\"/>";
		}	
		
		if(position > Integer.MIN_VALUE)
		{
			tmp += "<w:position w:val=\"" + position + "\"/>";
		}	
		
		if(fontSize >= 0)
		{
			tmp += "<w:sz w:val=\"" + fontSize + "\"/>";
		}
		
		if(complexScriptFontSize >= 0)
		{
			tmp += "<w:szCs w:val=\"" + complexScriptFontSize + "\"/>";
		}
		
		if(highlightColor != HighlightColor.NONE)
		{
			// The enum-to-string overload of parseHighlightColor produces the attribute text.
			tmp += "<w:highlight w:val=\"" + WordEnumUtil.parseHighlightColor(highlightColor) + "\"/>";
		}
		
		if(underline != null)
		{
			tmp += underline.toString();
		}
		
		if(textEffect != TextEffect.NONE)
		{
			tmp += "<w:effect w:val=\"" + WordEnumUtil.parseTextEffect(textEffect) + "\"/>";
		}
		
		if(border != null)
		{
			tmp += border.toString();
		}
		
		if(shading != null)
		{
			tmp += shading.toString();
		}
		
		if(manualWidth != null)
		{
			tmp += manualWidth.toString();
		}
		
		if(verticalAlignment != VerticalAlignment.NONE)
		{
			// The vertical alignment text comes from the enum-to-string overload, as with
			// highlight and effect.
			tmp += "<w:vertAlign w:val=\"" + WordEnumUtil.parseVerticalAlignment(verticalAlignment) + "\"/>";
		}
		
		if(rightToLeft != ExtendedBoolean.FALSE)
		{
			if(rightToLeft == ExtendedBoolean.TRUE)
			{
				tmp += "<w:rtl/>";		
			}
			else
			{
				tmp += "<w:rtl w:val=\"0\"/>";
			}	
		}
		
		if(useComplexScriptFormating != ExtendedBoolean.FALSE)
		{
			if(useComplexScriptFormating == ExtendedBoolean.TRUE)
			{
				tmp += "<w:cs/>";		
			}
			else
			{
				tmp += "<w:cs w:val=\"0\"/>";
			}	
		}
		
		if(emphasisMark != EmphasisMarkType.NONE)
		{
			tmp += "<w:em w:val=\"" + WordEnumUtil.parseEmphasisMarkType(emphasisMark) + "\"/>";
		}
		
		if(language != null)
		{
			tmp += language.toString();
		}
		
		if(eastAsianLayout != null)
		{
			tmp += eastAsianLayout.toString();
		}
		
		if(hiddenParagraphMark != ExtendedBoolean.FALSE)
		{
			if(hiddenParagraphMark == ExtendedBoolean.TRUE)
			{
				tmp += "<w:specVanish/>";		
			}
			else
			{
				tmp += "<w:specVanish w:val=\"0\"/>";
			}	
		}
		
		if(math != ExtendedBoolean.FALSE)
		{
			if(math == ExtendedBoolean.TRUE)
			{
				tmp += "<w:oMath/>";		
			}
			else
			{
				tmp += "<w:oMath w:val=\"0\"/>";
			}	
		}
		
		if(revision != null)
		{
			tmp += revision.toString();
		}
		
		// With nothing set and fonts empty, the result is exactly <w:rPr></w:rPr>, the string
		// isEmpty looks for.
		tmp += "</w:rPr>";
		
		return tmp;
	}
	
	/**
	 * Takes the output of toString, not an instance. It returns true only for the exact bare pair
	 * <w:rPr></w:rPr>, which lets callers drop an element with no properties. A null argument
	 * throws NullPointerException.
	 */
	public static boolean isEmpty(String content)
	{
		return content.equals("<w:rPr></w:rPr>");
	}
	
	/**
	 * The getters return the stored objects and values themselves, so nested objects obtained here
	 * are the live ones, and changing them changes this instance.
	 */
	public ExtendedBoolean getBold()
	{
		return bold;
	}

	public void setBold(ExtendedBoolean bold)
	{
		this.bold = bold;
	}

	public ExtendedBoolean getComplexScriptBold()
	{
		return complexScriptBold;
	}

	public void setComplexScriptBold(ExtendedBoolean complexScriptBold)
	{
		this.complexScriptBold = complexScriptBold;
	}

	public ExtendedBoolean getItalic()
	{
		return italic;
	}

	public void setItalic(ExtendedBoolean italic)
	{
		this.italic = italic;
	}

	public ExtendedBoolean getSnapToGrid()
	{
		return snapToGrid;
	}

	public void setSnapToGrid(ExtendedBoolean snapToGrid)
	{
		this.snapToGrid = snapToGrid;
	}

	public ExtendedBoolean getSmallCaps()
	{
		return smallCaps;
	}

	public void setSmallCaps(ExtendedBoolean smallCaps)
	{
		this.smallCaps = smallCaps;
	}

	public ExtendedBoolean getShadow()
	{
		return shadow;
	}

	public void setShadow(ExtendedBoolean shadow)
	{
		this.shadow = shadow;
	}

	public ExtendedBoolean getRightToLeft()
	{
		return rightToLeft;
	}

	public void setRightToLeft(ExtendedBoolean rightToLeft)
	{
		this.rightToLeft = rightToLeft;
	}

	public ExtendedBoolean getImprint()
	{
		return imprint;
	}

	public void setImprint(ExtendedBoolean imprint)
	{
		this.imprint = imprint;
	}

	public ExtendedBoolean getOutline()
	{
		return outline;
	}

	public void setOutline(ExtendedBoolean outline)
	{
		this.outline = outline;
	}

	public ExtendedBoolean getMath()
	{
		return math;
	}

	public void setMath(ExtendedBoolean math)
	{
		this.math = math;
	}

	public ExtendedBoolean getNoProof()
	{
		return noProof;
	}

	public void setNoProof(ExtendedBoolean noProof)
	{
		this.noProof = noProof;
	}

	public ExtendedBoolean getComplexScriptItalic()
	{
		return complexScriptItalic;
	}

	public void setComplexScriptItalic(ExtendedBoolean complexScriptItalic)
	{
		this.complexScriptItalic = complexScriptItalic;
	}

	/**
	 * Returns the live Border, or null when no w:bdr was parsed or set.
	 */
	public Border getBorder() 
	{
		return border;
	}

	public void setBorder(Border border) 
	{
		this.border = border;
	}

	public ExtendedBoolean getCapitalLetters()
	{
		return capitalLetters;
	}

	public void setCapitalLetters(ExtendedBoolean capitalLetters) 
	{
		this.capitalLetters = capitalLetters;
	}

	public RunContentColor getColor() 
	{
		return color;
	}

	/**
	 * Passing null removes w:color from the output and from clones.
	 */
	public void setColor(RunContentColor color) 
	{
		this.color = color;
	}

	public ExtendedBoolean getUseComplexScriptFormating() 
	{
		return useComplexScriptFormating;
	}

	public void setUseComplexScriptFormating(ExtendedBoolean useComplexScriptFormating) 
	{
		this.useComplexScriptFormating = useComplexScriptFormating;
	}

	public ExtendedBoolean getHiddenText() 
	{
		return hiddenText;
	}

	public void setHiddenText(ExtendedBoolean hiddenText) 
	{
		this.hiddenText = hiddenText;
	}

	public ExtendedBoolean getWebHiddenText()
	{
		return webHiddenText;
	}

	public void setWebHiddenText(ExtendedBoolean webHiddenText) 
	{
		this.webHiddenText = webHiddenText;
	}

	public ExtendedBoolean getHiddenParagraphMark() 
	{
		return hiddenParagraphMark;
	}

	public void setHiddenParagraphMark(ExtendedBoolean hiddenParagraphMark) 
	{
		this.hiddenParagraphMark = hiddenParagraphMark;
	}

	public ExtendedBoolean getDoubleStrikethrough() 
	{
		return doubleStrikethrough;
	}

	public void setDoubleStrikethrough(ExtendedBoolean doubleStrikethrough) 
	{
		this.doubleStrikethrough = doubleStrikethrough;
	}

	public ExtendedBoolean getSingleStrikethrough() 
	{
		return singleStrikethrough;
	}

	public void setSingleStrikethrough(ExtendedBoolean singleStrikethrough) 
	{
		this.singleStrikethrough = singleStrikethrough;
	}

	public ExtendedBoolean getEmboss()
	{
		return emboss;
	}

	public void setEmboss(ExtendedBoolean emboss) 
	{
		this.emboss = emboss;
	}

	/**
	 * -1 means no w:sz was parsed or set.
	 */
	public int getFontSize()
	{
		return fontSize;
	}

	/**
	 * Any negative value, such as -1, makes toString omit w:sz.
	 */
	public void setFontSize(int fontSize) 
	{
		this.fontSize = fontSize;
	}

	public int getTextScale() 
	{
		return textScale;
	}

	/**
	 * Only 1 to 600 is accepted; anything else throws IllegalArgumentException and leaves the old
	 * value. Because 0 is rejected, the setter cannot bring back the absent state.
	 */
	public void setTextScale(int textScale) 
	{
		if(textScale <= 0 || textScale > 600)
		{
			throw new IllegalArgumentException("TextScale value must be between 1 and 600!");
		}
		
		this.textScale = textScale;
	}

	public String getStyleName()
	{
		return styleName;
	}

	/**
	 * Null removes w:rStyle. Unlike parsing, an empty string is kept and written as w:val="".
	 */
	public void setStyleName(String styleName) 
	{
		this.styleName = styleName;
	}

	/**
	 * Integer.MIN_VALUE means no w:position was parsed or set.
	 */
	public int getPosition()
	{
		return position;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the property. Every other value, negatives included, is
	 * written.
	 */
	public void setPosition(int position) 
	{
		this.position = position;
	}

	public int getComplexScriptFontSize() 
	{
		return complexScriptFontSize;
	}

	/**
	 * A negative value, such as -1, makes toString omit w:szCs.
	 */
	public void setComplexScriptFontSize(int complexScriptFontSize) 
	{
		this.complexScriptFontSize = complexScriptFontSize;
	}

	public Underline getUnderline() 
	{
		return underline;
	}

	/**
	 * Passing null removes w:u. A non-null value is shared, not copied, by clone.
	 */
	public void setUnderline(Underline underline) 
	{
		this.underline = underline;
	}

	public VerticalAlignment getVerticalAlignment() 
	{
		return verticalAlignment;
	}

	/**
	 * VerticalAlignment.NONE removes w:vertAlign from the output.
	 */
	public void setVerticalAlignment(VerticalAlignment verticalAlignment) 
	{
		this.verticalAlignment = verticalAlignment;
	}

	public EastAsianLayout getEastAsianLayout()
	{
		return eastAsianLayout;
	}

	public void setEastAsianLayout(EastAsianLayout eastAsianLayout) 
	{
		this.eastAsianLayout = eastAsianLayout;
	}

	public TextEffect getTextEffect() 
	{
		return textEffect;
	}

	/**
	 * TextEffect.NONE removes w:effect from the output.
	 */
	public void setTextEffect(TextEffect textEffect) 
	{
		this.textEffect = textEffect;
	}

	public EmphasisMarkType getEmphasisMark()
	{
		return emphasisMark;
	}

	/**
	 * EmphasisMarkType.NONE removes w:em from the output.
	 */
	public void setEmphasisMark(EmphasisMarkType emphasisMark) 
	{
		this.emphasisMark = emphasisMark;
	}

	public ManualRunWidth getManualWidth() 
	{
		return manualWidth;
	}

	public void setManualWidth(ManualRunWidth manualWidth) 
	{
		this.manualWidth = manualWidth;
	}

	public HighlightColor getHighlightColor() 
	{
		return highlightColor;
	}

	/**
	 * HighlightColor.NONE removes w:highlight from the output.
	 */
	public void setHighlightColor(HighlightColor highlightColor) 
	{
		this.highlightColor = highlightColor;
	}

	public int getFontKern() 
	{
		return fontKern;
	}

	/**
	 * Any negative value clears the kern, and 0 is still written.
	 */
	public void setFontKern(int fontKern) 
	{
		this.fontKern = fontKern;
	}

	public Language getLanguage() 
	{
		return language;
	}

	public void setLanguage(Language language) 
	{
		this.language = language;
	}

	public RunFonts getFonts() 
	{
		return fonts;
	}

	/**
	 * Null is accepted, and toString and clone both cope with it, but getFonts then returns null
	 * instead of an empty RunFonts.
	 */
	public void setFonts(RunFonts fonts) 
	{
		this.fonts = fonts;
	}

	public int getSpacing() 
	{
		return spacing;
	}

	/**
	 * Integer.MIN_VALUE clears the property. Negative spacing is kept and written.
	 */
	public void setSpacing(int spacing) 
	{
		this.spacing = spacing;
	}

	public Shading getShading() 
	{
		return shading;
	}

	/**
	 * Passing null removes w:shd. A non-null value is copied by clone through Shading.clone.
	 */
	public void setShading(Shading shading) 
	{
		this.shading = shading;
	}

	public RunPropertiesRevision getRevision() 
	{
		return revision;
	}

	/**
	 * Passing null removes w:rPrChange from the output and from clones.
	 */
	public void setRevision(RunPropertiesRevision revision) 
	{
		this.revision = revision;
	}
}
