/*
 * Holds the default text-run formatting of a DrawingML defRPr element, reading it from a streaming
 * XML reader and writing it back as markup. The package-private constructor parses the attributes
 * of the current start element into fields, then walks child events until the matching defRPr end
 * element, building one child object per recognised element. toString emits the attributes and
 * children in a fixed order, skipping any field that still holds its unset sentinel, and
 * isEmptyElement recognises the output of an instance with nothing set. clone yields a copy whose
 * child objects are cloned, and the getters and setters expose the fields without validation.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class DefaultTextRunProperties {

	private String altLang;
	private boolean b;
	/**
	 * Integer.MIN_VALUE marks baseline as unset; toString writes the attribute only when the value
	 * is above it.
	 */
	private int baseline = Integer.MIN_VALUE;
	private String bookmarkLinkTarget;
	private TextCapsType cap = TextCapsType.NONE;
	/**
	 * Starts true, so toString writes dirty only when it has been turned off, as dirty="0".
	 */
	private boolean dirty = true;
	private boolean err;
	private boolean i;
	/**
	 * -1 marks kerning as unset; toString writes any value of zero or more.
	 */
	private int kern = -1;
	private boolean kumimoji;
	private String lang;
	private boolean noProofing;
	private boolean normalizeHeights;
	/**
	 * Starts true and, like dirty, is written only when false.
	 */
	private boolean smtClean = true;
	/**
	 * -1 marks the smart tag id as unset; toString writes values of zero or more.
	 */
	private int smtID = -1;
	/**
	 * Integer.MIN_VALUE marks spacing as unset, in the same way as baseline.
	 */
	private int spc = Integer.MIN_VALUE;
	private TextStrikeType strike = TextStrikeType.NONE;
	/**
	 * Holds the sz attribute divided by 100; 0 means unset, and toString writes only values from 1
	 * to 4000.
	 */
	private double sz;
	private TextUnderlineType u = TextUnderlineType.NONE;

	/**
	 * Each child object stays null when its element is absent, and toString writes only the
	 * non-null ones.
	 */
	private PictureFill blipFill;
	private ComplexScriptFont cs;
	private EastAsianFont ea;
	private EffectDag effectDag;
	private EffectList effectList;
	private GradientFill gradFill;
	private GroupFill grpFill;
	private HighlightColor highlight;
	private LatinFont latin;
	private Outline ln;
	private NoFill noFill;
	private PatternFill pattFill;
	private SolidFill solidFill;
	private SymbolFont sym;
	private UnderlineFill uFill;
	/**
	 * Records only that an empty uFillTx element was present; uLnTx below works the same way.
	 */
	private boolean uFillTx;
	private UnderlineStroke uLn;
	private boolean uLnTx;

	/**
	 * Every field keeps its default, so toString on a fresh instance returns exactly the string
	 * that isEmptyElement accepts.
	 */
	public DefaultTextRunProperties()
	{
	}

	/**
	 * The reader must be positioned on the defRPr start element, because the attributes are read
	 * from the current event before any advance.
	 */
	DefaultTextRunProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readProperties(reader);
	}

	private void readProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// A null namespace URI looks up the attribute by local name alone, which matches the
		// unprefixed attributes of defRPr.
		altLang = reader.get().getAttributeValue(null, "altLang");
		bookmarkLinkTarget = reader.get().getAttributeValue(null, "bmk");
		lang = reader.get().getAttributeValue(null, "lang");
		// These locals shadow the fields of the same name, so the assignments below need this. to
		// reach the fields.
		String b = reader.get().getAttributeValue(null, "b");
		String baseline = reader.get().getAttributeValue(null, "baseline");
		String cap = reader.get().getAttributeValue(null, "cap");
		String dirty = reader.get().getAttributeValue(null, "dirty");
		String err = reader.get().getAttributeValue(null, "err");
		String i = reader.get().getAttributeValue(null, "i");
		String kern = reader.get().getAttributeValue(null, "kern");
		String kumimoji = reader.get().getAttributeValue(null, "kumimoji");
		String noProofing = reader.get().getAttributeValue(null, "noProof");
		String normalizeHeights = reader.get().getAttributeValue(null, "normalizeH");
		String smtClean = reader.get().getAttributeValue(null, "smtClean");
		String smtID = reader.get().getAttributeValue(null, "smtId");
		String spc = reader.get().getAttributeValue(null, "spc");
		String strike = reader.get().getAttributeValue(null, "strike");
		String sz = reader.get().getAttributeValue(null, "sz");
		String u = reader.get().getAttributeValue(null, "u");

		// An absent or empty attribute leaves the field at its default, so the two cases cannot be
		// told apart after parsing.
		if (b != null && b.length() > 0)
		{
			this.b = DrawingEnumUtil.parseBoolean(b);
		}

		if (baseline != null && baseline.length() > 0)
		{
			// Integer.parseInt throws an unchecked NumberFormatException on a non-integer value;
			// it leaves this method, and nothing further is parsed.
			this.baseline = Integer.parseInt(baseline);
		}

		if (cap != null && cap.length() > 0)
		{
			this.cap = DrawingEnumUtil.parseTextCapsType(cap);
		}

		if (dirty != null && dirty.length() > 0)
		{
			this.dirty = DrawingEnumUtil.parseBoolean(dirty);
		}

		if (err != null && err.length() > 0)
		{
			this.err = DrawingEnumUtil.parseBoolean(err);
		}

		if (i != null && i.length() > 0)
		{
			this.i = DrawingEnumUtil.parseBoolean(i);
		}

		if (kern != null && kern.length() > 0)
		{
			this.kern = Integer.parseInt(kern);
		}

		if (kumimoji != null && kumimoji.length() > 0)
		{
			this.kumimoji = DrawingEnumUtil.parseBoolean(kumimoji);
		}

		if (noProofing != null && noProofing.length() > 0)
		{
			this.noProofing = DrawingEnumUtil.parseBoolean(noProofing);
		}

		if (normalizeHeights != null && normalizeHeights.length() > 0)
		{
			this.normalizeHeights = DrawingEnumUtil.parseBoolean(normalizeHeights);
		}

		if (smtClean != null && smtClean.length() > 0)
		{
			this.smtClean = DrawingEnumUtil.parseBoolean(smtClean);
		}

		if (smtID != null && smtID.length() > 0)
		{
			this.smtID = Integer.parseInt(smtID);
		}

		if (spc != null && spc.length() > 0)
		{
			this.spc = Integer.parseInt(spc);
		}

		if (strike != null && strike.length() > 0)
		{
			this.strike = DrawingEnumUtil.parseTextStrikeType(strike);
		}

		if (sz != null && sz.length() > 0)
		{
			// The integer is parsed first and then scaled, so sz="1800" gives 18.0 and sz="1050"
			// gives 10.5; a decimal string such as "18.5" makes parseInt throw.
			this.sz = Integer.parseInt(sz);
			this.sz = this.sz / 100.0;
		}
		
		if (u != null && u.length() > 0)
		{
			this.u = DrawingEnumUtil.parseTextUnderlineType(u);
		}
		
		// Each pass examines the current event, dispatches on it, checks for the closing defRPr,
		// and only then advances, so the dispatch and the end test both see the same event.
		while (true)
		{			
			// The first event seen is the defRPr start element itself, which matches no branch and
			// falls through to the end test and the advance.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				blipFill = new PictureFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				cs = new ComplexScriptFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ea") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				ea = new EastAsianFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectDag = new EffectDag(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectList = new EffectList(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradFill = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// GroupFill is built without the reader, so only the element's presence is
				// recorded; noFill below is handled the same way.
				grpFill = new GroupFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("highlight") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				highlight = new HighlightColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				latin = new LatinFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				ln = new Outline(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				noFill = new NoFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				pattFill = new PatternFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sym") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				sym = new SymbolFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				uFill = new UnderlineFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFillTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Setting the flag does not advance the reader; the loop's own next() moves past
				// the element.
				uFillTx = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				uLn = new UnderlineStroke(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLnTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				uLnTx = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Events inside extLst are skipped until its end element, so children nested there
				// never reach the branches above.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{				
					reader.get().next();
				}
			}

			// Only the first defRPr end element in the namespace stops the loop, leaving the
			// reader on that end event for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("defRPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Runs after every event that is not the closing defRPr, including the events left
			// after a child constructor returns.
			reader.get().next();
		}
	}

	@Override
	public DefaultTextRunProperties clone()
	{
		// Starts from the no-argument constructor's defaults, then overwrites every field, so the
		// copy does not depend on those defaults.
		DefaultTextRunProperties copy = new DefaultTextRunProperties();

		// Each child object is copied through its own clone, so editing a child of the copy does
		// not touch this instance.
		if (blipFill != null)
		{
			copy.blipFill = blipFill.clone();
		}

		if (cs != null)
		{
			copy.cs = cs.clone();
		}

		if (ea != null)
		{
			copy.ea = ea.clone();
		}

		if (effectDag != null)
		{
			copy.effectDag = effectDag.clone();
		}

		if (effectList != null)
		{
			copy.effectList = effectList.clone();
		}

		if (gradFill != null)
		{
			copy.gradFill = gradFill.clone();
		}

		if (grpFill != null)
		{
			copy.grpFill = grpFill.clone();
		}

		if (highlight != null)
		{
			copy.highlight = highlight.clone();
		}

		if (latin != null)
		{
			copy.latin = latin.clone();
		}

		if (ln != null)
		{
			copy.ln = ln.clone();
		}

		if (noFill != null)
		{
			copy.noFill = noFill.clone();
		}

		if (pattFill != null)
		{
			copy.pattFill = pattFill.clone();
		}

		if (solidFill != null)
		{
			copy.solidFill = solidFill.clone();
		}

		if (sym != null)
		{
			copy.sym = sym.clone();
		}

		if (uFill != null)
		{
			copy.uFill = uFill.clone();
		}

		// Boolean flags are copied as values; there is no object to clone.
		copy.uFillTx = uFillTx;

		if (uLn != null)
		{
			copy.uLn = uLn.clone();
		}

		copy.uLnTx = uLnTx;
		// Strings and enum constants are assigned by reference, which is sufficient because
		// neither can be changed through the copy.
		copy.altLang = altLang;
		copy.b = b;
		copy.baseline = baseline;
		copy.bookmarkLinkTarget = bookmarkLinkTarget;
		copy.cap = cap;
		copy.dirty = dirty;
		copy.err = err;
		copy.i = i;
		copy.kern = kern;
		copy.kumimoji = kumimoji;
		copy.lang = lang;
		copy.noProofing = noProofing;
		copy.normalizeHeights = normalizeHeights;
		copy.smtClean = smtClean;
		copy.smtID = smtID;
		copy.spc = spc;
		copy.strike = strike;
		copy.sz = sz;
		copy.u = u;

		return copy;
	}

	@Override
	public String toString()
	{
		// Attributes are collected first without the tag name, so that the opening tag can wrap
		// them once they are all known.
		String xml = "";

		if (kumimoji)
		{
			xml += " kumimoji=\"1\"";
		}

		if (lang != null)
		{
			xml += " lang=\"" + Util.encodeEscapeCharacters(lang) + "\"";
		}

		if (altLang != null)
		{
			xml += " altLang=\"" + Util.encodeEscapeCharacters(altLang) + "\"";
		}

		// Converts back by multiplying by 100 and truncating, so 18.0 gives sz="1800" and 12.345
		// gives sz="1234"; values outside 1 to 4000, including the unset 0, are dropped.
		if (sz >= 1 && sz <= 4000)
		{
			xml += " sz=\"" + (int)(sz * 100) + "\"";
		}

		if (b)
		{
			xml += " b=\"1\"";
		}

		if (i)
		{
			xml += " i=\"1\"";
		}

		if (u != TextUnderlineType.NONE)
		{
			xml += " u=\"" + DrawingEnumUtil.formatTextUnderlineType(u) + "\"";
		}

		if (strike != TextStrikeType.NONE)
		{
			xml += " strike=\"" + DrawingEnumUtil.formatTextStrikeType(strike) + "\"";
		}

		// Zero counts as set, so setKerning(0) writes kern="0".
		if (kern >= 0)
		{
			xml += " kern=\"" + kern + "\"";
		}

		if (cap != TextCapsType.NONE)
		{
			xml += " cap=\"" + DrawingEnumUtil.formatTextCapsType(cap) + "\"";
		}

		// Any value other than Integer.MIN_VALUE is written, negatives included.
		if (spc > Integer.MIN_VALUE)
		{
			xml += " spc=\"" + spc + "\"";
		}

		if (normalizeHeights)
		{
			xml += " normalizeH=\"1\"";
		}

		if (baseline > Integer.MIN_VALUE)
		{
			xml += " baseline=\"" + baseline + "\"";
		}

		if (noProofing)
		{
			xml += " noProof=\"1\"";
		}

		// Inverted test: the attribute appears only when the value differs from its true default.
		if (!dirty)
		{
			xml += " dirty=\"0\"";
		}

		if (err)
		{
			xml += " err=\"1\"";
		}

		if (!smtClean)
		{
			xml += " smtClean=\"0\"";
		}

		if (smtID >= 0)
		{
			xml += " smtId=\"" + smtID + "\"";
		}

		if (bookmarkLinkTarget != null)
		{
			xml += " bmk=\"" + Util.encodeEscapeCharacters(bookmarkLinkTarget) + "\"";
		}

		// The tag is always closed with a separate end tag rather than self-closed, which is the
		// form isEmptyElement compares against.
		xml = "<a:defRPr" + xml + ">";

		// Children are written in this fixed order, which differs from the order in which the
		// reader matched them, so a round trip can reorder them.
		if (ln != null)
		{
			xml += ln.toString();
		}

		if (noFill != null)
		{
			xml += noFill.toString();
		}

		if (solidFill != null)
		{
			xml += solidFill.toString();
		}

		if (gradFill != null)
		{
			xml += gradFill.toString();
		}

		if (blipFill != null)
		{
			xml += blipFill.toString();
		}

		if (pattFill != null)
		{
			xml += pattFill.toString();
		}

		if (grpFill != null)
		{
			xml += grpFill.toString();
		}

		if (effectList != null)
		{
			xml += effectList.toString();
		}

		if (effectDag != null)
		{
			xml += effectDag.toString();
		}

		if (highlight != null)
		{
			xml += highlight.toString();
		}

		// Each follows-text flag is written just before its matching underline object, uLnTx
		// before uLn and uFillTx before uFill.
		if (uLnTx)
		{
			xml += "<a:uLnTx/>";
		}

		if (uLn != null)
		{
			xml += uLn.toString();
		}

		if (uFillTx)
		{
			xml += "<a:uFillTx/>";
		}

		if (uFill != null)
		{
			xml += uFill.toString();
		}

		if (latin != null)
		{
			xml += latin.toString();
		}

		if (ea != null)
		{
			xml += ea.toString();
		}

		if (cs != null)
		{
			xml += cs.toString();
		}

		if (sym != null)
		{
			xml += sym.toString();
		}

		// The closing tag is appended even when no children were written, giving
		// "<a:defRPr></a:defRPr>" for an instance with nothing set.
		xml += "</a:defRPr>";  

		return xml;
	}

	static boolean isEmptyElement(String xml)
	{
		// Exact string comparison, so it matches only this class's own output for an instance with
		// every field at its default.
		return xml.equals("<a:defRPr></a:defRPr>");
	}

	public PictureFill getPictureFill()
	{
		return blipFill;
	}

	/**
	 * Setting one fill does not clear the others; toString writes every non-null fill, in its
	 * fixed order.
	 */
	public void setPictureFill(PictureFill value)
	{
		blipFill = value;
	}

	public ComplexScriptFont getComplexScriptFont()
	{
		return cs;
	}

	public void setComplexScriptFont(ComplexScriptFont value)
	{
		cs = value;
	}

	public EastAsianFont getEastAsianFont()
	{
		return ea;
	}

	public void setEastAsianFont(EastAsianFont value)
	{
		ea = value;
	}

	public EffectDag getEffectDag()
	{
		return effectDag;
	}

	public void setEffectDag(EffectDag value)
	{
		effectDag = value;
	}

	public EffectList getEffectList()
	{
		return effectList;
	}

	public void setEffectList(EffectList value)
	{
		effectList = value;
	}

	public GradientFill getGradientFill()
	{
		return gradFill;
	}

	public void setGradientFill(GradientFill value)
	{
		gradFill = value;
	}

	public GroupFill getGroupFill()
	{
		return grpFill;
	}

	public void setGroupFill(GroupFill value)
	{
		grpFill = value;
	}

	public HighlightColor getHighlightColor()
	{
		return highlight;
	}

	public void setHighlightColor(HighlightColor value)
	{
		highlight = value;
	}

	public LatinFont getLatinFont()
	{
		return latin;
	}

	public void setLatinFont(LatinFont value)
	{
		latin = value;
	}

	public Outline getOutline()
	{
		return ln;
	}

	public void setOutline(Outline value)
	{
		ln = value;
	}

	public NoFill getNoFill()
	{
		return noFill;
	}

	public void setNoFill(NoFill value)
	{
		noFill = value;
	}

	public PatternFill getPatternFill()
	{
		return pattFill;
	}

	public void setPatternFill(PatternFill value)
	{
		pattFill = value;
	}

	public SolidFill getSolidFill()
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill value)
	{
		solidFill = value;
	}

	public SymbolFont getSymbolFont()
	{
		return sym;
	}

	public void setSymbolFont(SymbolFont value)
	{
		sym = value;
	}

	public UnderlineFill getUnderlineFill()
	{
		return uFill;
	}

	public void setUnderlineFill(UnderlineFill value)
	{
		uFill = value;
	}

	public boolean isUnderlineFillPropertiesFollowText()
	{
		return uFillTx;
	}

	public void setUnderlineFillPropertiesFollowText(boolean value)
	{
		uFillTx = value;
	}

	public UnderlineStroke getUnderlineStroke()
	{
		return uLn;
	}

	public void setUnderlineStroke(UnderlineStroke value)
	{
		uLn = value;
	}

	public boolean isUnderlineFollowsText()
	{
		return uLnTx;
	}

	public void setUnderlineFollowsText(boolean value)
	{
		uLnTx = value;
	}

	public String getAlternativeLanguage()
	{
		return altLang;
	}

	public void setAlternativeLanguage(String value)
	{
		altLang = value;
	}

	public boolean isBold()
	{
		return b;
	}

	public void setBold(boolean value)
	{
		b = value;
	}

	public int getBaseline()
	{
		return baseline;
	}

	/**
	 * Passing Integer.MIN_VALUE marks the baseline unset, and toString then omits it.
	 */
	public void setBaseline(int value)
	{
		baseline = value;
	}

	public String getBookmarkLinkTarget()
	{
		return bookmarkLinkTarget;
	}

	public void setBookmarkLinkTarget(String value)
	{
		bookmarkLinkTarget = value;
	}

	public TextCapsType getCap()
	{
		return cap;
	}

	public void setCap(TextCapsType value)
	{
		cap = value;
	}

	public boolean isDirty()
	{
		return dirty;
	}

	public void setDirty(boolean value)
	{
		dirty = value;
	}

	public boolean isSpellingError()
	{
		return err;
	}

	public void setSpellingError(boolean value)
	{
		err = value;
	}

	public boolean isItalic()
	{
		return i;
	}

	public void setItalic(boolean value)
	{
		i = value;
	}

	public int getKerning()
	{
		return kern;
	}

	/**
	 * Any negative value suppresses the kern attribute on output.
	 */
	public void setKerning(int value)
	{
		kern = value;
	}

	public boolean isKumimoji()
	{
		return kumimoji;
	}

	public void setKumimoji(boolean value)
	{
		kumimoji = value;
	}

	public String getLanguage()
	{
		return lang;
	}

	public void setLanguage(String value)
	{
		lang = value;
	}

	public boolean isNoProofing()
	{
		return noProofing;
	}

	public void setNoProofing(boolean value)
	{
		noProofing = value;
	}

	public boolean isNormalizeHeights()
	{
		return normalizeHeights;
	}

	public void setNormalizeHeights(boolean value)
	{
		normalizeHeights = value;
	}

	public boolean isSmartTagClean()
	{
		return smtClean;
	}

	public void setSmartTagClean(boolean value)
	{
		smtClean = value;
	}

	public int getSmartTagID()
	{
		return smtID;
	}

	/**
	 * A negative id suppresses the smtId attribute on output.
	 */
	public void setSmartTagID(int value)
	{
		smtID = value;
	}

	public int getSpacing()
	{
		return spc;
	}

	/**
	 * Passing Integer.MIN_VALUE marks spacing unset, and the spc attribute is then omitted.
	 */
	public void setSpacing(int value)
	{
		spc = value;
	}

	public TextStrikeType getStrike()
	{
		return strike;
	}

	public void setStrike(TextStrikeType value)
	{
		strike = value;
	}

	public double getFontSize()
	{
		return sz;
	}

	/**
	 * Takes the already scaled value, so 18.0 is written as sz="1800"; values below 1 or above
	 * 4000 are stored but not written.
	 */
	public void setFontSize(double value)
	{
		sz = value;
	}

	public TextUnderlineType getUnderline()
	{
		return u;
	}

	public void setUnderline(TextUnderlineType value)
	{
		u = value;
	}
}
