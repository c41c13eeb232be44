/*
 * Holds a math control's run formatting (w:rPr) along with optional inserted and deleted markers
 * (w:ins, w:del), reads them from an XML stream and writes them back as m:ctrlPr markup. The
 * package-private reader constructor walks events until the closing m:ctrlPr and hands the reader
 * to the constructor of the class matching each recognised child. toString emits the run
 * properties only when RunProperties.isEmpty rejects them, and each marker only when set. An
 * untouched instance therefore prints as the empty pair that isEmpty detects. The formatting
 * accessors forward straight to the wrapped RunProperties.
 */
package com.syterel.office.word.math;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.Border;
import com.syterel.office.word.EastAsianLayout;
import com.syterel.office.word.EmphasisMarkType;
import com.syterel.office.word.HighlightColor;
import com.syterel.office.word.Language;
import com.syterel.office.word.ManualRunWidth;
import com.syterel.office.word.RunContentColor;
import com.syterel.office.word.RunProperties;
import com.syterel.office.word.RunPropertiesRevision;
import com.syterel.office.word.Shading;
import com.syterel.office.word.TextEffect;
import com.syterel.office.word.Underline;
import com.syterel.office.word.VerticalAlignment;
import com.syterel.office.word.fonts.RunFonts;
import com.syterel.xml.stream.XMLStreamException;

public class ControlProperties
{
	/**
	 * Never null: it starts empty, parse only replaces it and there is no setter, so clone,
	 * toString and every forwarding accessor below use it without a check.
	 */
	private RunProperties runProperties = new RunProperties();
	/**
	 * Null means no w:ins child; toString and clone skip it in that case, and the deleted marker
	 * below follows the same rule.
	 */
	private InsertedMathControlCharacter insertedMathControlCharacter;
	private DeletedMathControlCharacter deletedMathControlCharacter;

	public ControlProperties()
	{
		
	}
	
	/**
	 * Expects the reader at or inside m:ctrlPr and leaves it on the closing m:ctrlPr event;
	 * BoxProperties relies on this before calling next().
	 */
	ControlProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		parse(reader);
	}
	
	/**
	 * Child names are matched in the Util.W namespace, while the stop tag is matched in the math
	 * namespace, so an end tag named ctrlPr in another namespace does not end the loop. A child
	 * that repeats replaces the earlier object.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// The reader is handed to RunProperties to read the rPr content itself, and this
				// loop carries on from whatever event is current when that constructor returns.
				runProperties = new RunProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ins") && reader.get().getNamespaceURI().equals(Util.W))
			{
				insertedMathControlCharacter = new InsertedMathControlCharacter(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("del") && reader.get().getNamespaceURI().equals(Util.W))
			{
				deletedMathControlCharacter = new DeletedMathControlCharacter(reader);
			}

			// Checked after the start branches and before next(), so the loop stops on the end tag
			// rather than consuming it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ctrlPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Each part gets its own copy through clone; null markers stay null in the copy instead of
	 * being cloned.
	 */
	@Override
	public ControlProperties clone()
	{
		ControlProperties copy = new ControlProperties();
		
		if (deletedMathControlCharacter != null)
		{
			copy.deletedMathControlCharacter = deletedMathControlCharacter.clone();
		}
		
		if (insertedMathControlCharacter != null)
		{
			copy.insertedMathControlCharacter = insertedMathControlCharacter.clone();
		}
		
		copy.runProperties = runProperties.clone(); 
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// Output order is fixed: run properties, then w:ins, then w:del.
		String controlPropertiesString = "<m:ctrlPr>";
				
		String runPropertiesString = runProperties.toString();
		
		// Empty run properties are left out so that a control with nothing set collapses to
		// <m:ctrlPr></m:ctrlPr>, which BoxProperties then drops from its own output.
		if (!RunProperties.isEmpty(runPropertiesString))
		{
			controlPropertiesString = controlPropertiesString + runPropertiesString;
		}
		
		if (insertedMathControlCharacter != null)
		{
			controlPropertiesString = controlPropertiesString + insertedMathControlCharacter.toString();
		}
		
		if (deletedMathControlCharacter != null)
		{
			controlPropertiesString = controlPropertiesString + deletedMathControlCharacter.toString();
		}

		controlPropertiesString = controlPropertiesString + "</m:ctrlPr>";

		return controlPropertiesString;
	}
	
	/**
	 * Exact string match against toString's empty output; any extra whitespace or different prefix
	 * makes it false, and null input throws NullPointerException.
	 */
	static boolean isEmpty(String controlPropertiesString)
	{		
		return controlPropertiesString.equals("<m:ctrlPr></m:ctrlPr>");
	}
	
	public InsertedMathControlCharacter getInsertedMathControlCharacter()
	{
		return insertedMathControlCharacter;
	}

	/**
	 * Passing null removes the w:ins child from later toString output and from later clones.
	 */
	public void setInsertedMathControlCharacter(InsertedMathControlCharacter insertedMathControlCharacter)
	{
		this.insertedMathControlCharacter = insertedMathControlCharacter;
	}

	public DeletedMathControlCharacter getDeletedMathControlCharacter()
	{
		return deletedMathControlCharacter;
	}

	/**
	 * Passing null removes the w:del child from later toString output and from later clones.
	 */
	public void setDeletedMathControlCharacter(DeletedMathControlCharacter deletedMathControlCharacter)
	{
		this.deletedMathControlCharacter = deletedMathControlCharacter;
	}

	/**
	 * From here on each accessor reads or writes runProperties, so these values are printed inside
	 * the w:rPr child and decide whether the control still counts as empty.
	 */
	public ExtendedBoolean getBold()
	{
		return runProperties.getBold();
	}

	public void setBold(ExtendedBoolean bold)
	{
		runProperties.setBold(bold);
	}

	public ExtendedBoolean getComplexScriptBold()
	{
		return runProperties.getComplexScriptBold();
	}

	public void setComplexScriptBold(ExtendedBoolean complexScriptBold)
	{
		runProperties.setComplexScriptBold(complexScriptBold);
	}

	public ExtendedBoolean getItalic()
	{
		return runProperties.getItalic();
	}

	public void setItalic(ExtendedBoolean italic)
	{
		runProperties.setItalic(italic);
	}

	public ExtendedBoolean getSnapToGrid()
	{
		return runProperties.getSnapToGrid();
	}

	public void setSnapToGrid(ExtendedBoolean snapToGrid)
	{
		runProperties.setSnapToGrid(snapToGrid);
	}

	public ExtendedBoolean getSmallCaps()
	{
		return runProperties.getSmallCaps();
	}

	public void setSmallCaps(ExtendedBoolean smallCaps)
	{
		runProperties.setSmallCaps(smallCaps);
	}

	public ExtendedBoolean getShadow()
	{
		return runProperties.getShadow();
	}

	public void setShadow(ExtendedBoolean shadow)
	{
		runProperties.setShadow(shadow);
	}

	public ExtendedBoolean getRightToLeft()
	{
		return runProperties.getRightToLeft();
	}

	public void setRightToLeft(ExtendedBoolean rightToLeft)
	{
		runProperties.setRightToLeft(rightToLeft);
	}

	public ExtendedBoolean getImprint()
	{
		return runProperties.getImprint();
	}

	public void setImprint(ExtendedBoolean imprint)
	{
		runProperties.setImprint(imprint);
	}

	public ExtendedBoolean getOutline()
	{
		return runProperties.getOutline();
	}

	public void setOutline(ExtendedBoolean outline)
	{
		runProperties.setOutline(outline);
	}

	public ExtendedBoolean getMath()
	{
		return runProperties.getMath();
	}

	public void setMath(ExtendedBoolean math)
	{
		runProperties.setMath(math);
	}

	public ExtendedBoolean getNoProof()
	{
		return runProperties.getNoProof();
	}

	public void setNoProof(ExtendedBoolean noProof)
	{
		runProperties.setNoProof(noProof);
	}

	public ExtendedBoolean getComplexScriptItalic()
	{
		return runProperties.getComplexScriptItalic();
	}

	public void setComplexScriptItalic(ExtendedBoolean complexScriptItalic)
	{
		runProperties.setComplexScriptItalic(complexScriptItalic);
	}

	public Border getBorder()
	{
		return runProperties.getBorder();
	}

	public void setBorder(Border border)
	{
		runProperties.setBorder(border);
	}

	public ExtendedBoolean getCapitalLetters()
	{
		return runProperties.getCapitalLetters();
	}

	public void setCapitalLetters(ExtendedBoolean capitalLetters)
	{
		runProperties.setCapitalLetters(capitalLetters);
	}

	public RunContentColor getColor()
	{
		return runProperties.getColor();
	}

	public void setColor(RunContentColor color)
	{
		runProperties.setColor(color);
	}

	public ExtendedBoolean getUseComplexScriptFormating()
	{
		return runProperties.getUseComplexScriptFormating();
	}

	public void setUseComplexScriptFormating(ExtendedBoolean useComplexScriptFormating)
	{
		runProperties.setUseComplexScriptFormating(useComplexScriptFormating);
	}

	public ExtendedBoolean getHiddenText()
	{
		return runProperties.getHiddenText();
	}

	public void setHiddenText(ExtendedBoolean hiddenText)
	{
		runProperties.setHiddenText(hiddenText);
	}

	public ExtendedBoolean getWebHiddenText()
	{
		return runProperties.getWebHiddenText();
	}

	public void setWebHiddenText(ExtendedBoolean webHiddenText)
	{
		runProperties.setWebHiddenText(webHiddenText);
	}

	public ExtendedBoolean getHiddenParagraphMark()
	{
		return runProperties.getHiddenParagraphMark();
	}

	public void setHiddenParagraphMark(ExtendedBoolean hiddenParagraphMark)
	{
		runProperties.setHiddenParagraphMark(hiddenParagraphMark);
	}

	public ExtendedBoolean getDoubleStrikethrough()
	{
		return runProperties.getDoubleStrikethrough();
	}

	public void setDoubleStrikethrough(ExtendedBoolean doubleStrikethrough)
	{
		runProperties.setDoubleStrikethrough(doubleStrikethrough);
	}

	public ExtendedBoolean getSingleStrikethrough()
	{
		return runProperties.getSingleStrikethrough();
	}

	public void setSingleStrikethrough(ExtendedBoolean singleStrikethrough)
	{
		runProperties.setSingleStrikethrough(singleStrikethrough);
	}

	public ExtendedBoolean getEmboss()
	{
		return runProperties.getEmboss();
	}

	public void setEmboss(ExtendedBoolean emboss)
	{
		runProperties.setEmboss(emboss);
	}

	/**
	 * Passed through unchanged; this class applies no unit conversion or range check to font size,
	 * position, kerning, spacing or style name, leaving any checks to RunProperties.
	 */
	public int getFontSize()
	{
		return runProperties.getFontSize();
	}

	public void setFontSize(int fontSize)
	{
		runProperties.setFontSize(fontSize);
	}

	public int getTextScale()
	{
		return runProperties.getTextScale();
	}

	/**
	 * The only setter that validates here: 0 or 601 throws IllegalArgumentException and leaves the
	 * stored scale unchanged, while 1 and 600 are forwarded.
	 */
	public void setTextScale(int textScale)
	{
		if (textScale <= 0 || textScale > 600)
		{
			throw new IllegalArgumentException("TextScale value must be between 1 and 600!");
		}
		else
		{
			runProperties.setTextScale(textScale);
		}
	}

	public String getStyleName()
	{
		return runProperties.getStyleName();
	}

	public void setStyleName(String styleName)
	{
		runProperties.setStyleName(styleName);
	}

	public int getPosition()
	{
		return runProperties.getPosition();
	}

	public void setPosition(int position)
	{
		runProperties.setPosition(position);
	}

	public int getComplexScriptFontSize()
	{
		return runProperties.getComplexScriptFontSize();
	}

	public void setComplexScriptFontSize(int complexScriptFontSize)
	{
		runProperties.setComplexScriptFontSize(complexScriptFontSize);
	}

	public Underline getUnderline()
	{
		return runProperties.getUnderline();
	}

	public void setUnderline(Underline underline)
	{
		runProperties.setUnderline(underline);
	}

	public VerticalAlignment getVerticalAlignment()
	{
		return runProperties.getVerticalAlignment();
	}

	public void setVerticalAlignment(VerticalAlignment verticalAlignment)
	{
		runProperties.setVerticalAlignment(verticalAlignment);
	}

	public EastAsianLayout getEastAsianLayout()
	{
		return runProperties.getEastAsianLayout();
	}

	public void setEastAsianLayout(EastAsianLayout eastAsianLayout)
	{
		runProperties.setEastAsianLayout(eastAsianLayout);
	}

	public TextEffect getTextEffect()
	{
		return runProperties.getTextEffect();
	}

	public void setTextEffect(TextEffect textEffect)
	{
		runProperties.setTextEffect(textEffect);
	}

	public EmphasisMarkType getEmphasisMark()
	{
		return runProperties.getEmphasisMark();
	}

	public void setEmphasisMark(EmphasisMarkType emphasisMark)
	{
		runProperties.setEmphasisMark(emphasisMark);
	}

	public ManualRunWidth getManualWidth()
	{
		return runProperties.getManualWidth();
	}

	public void setManualWidth(ManualRunWidth manualWidth)
	{
		runProperties.setManualWidth(manualWidth);
	}

	public HighlightColor getHighlightColor()
	{
		return runProperties.getHighlightColor();
	}

	public void setHighlightColor(HighlightColor highlightColor)
	{
		runProperties.setHighlightColor(highlightColor);
	}

	public int getFontKern()
	{
		return runProperties.getFontKern();
	}

	public void setFontKern(int fontKern)
	{
		runProperties.setFontKern(fontKern);
	}

	public Language getLanguage()
	{
		return runProperties.getLanguage();
	}

	public void setLanguage(Language language)
	{
		runProperties.setLanguage(language);
	}

	public RunFonts getFonts()
	{
		return runProperties.getFonts();
	}

	public void setFonts(RunFonts fonts)
	{
		runProperties.setFonts(fonts);
	}

	public int getSpacing()
	{
		return runProperties.getSpacing();
	}

	public void setSpacing(int spacing)
	{
		runProperties.setSpacing(spacing);
	}

	public Shading getShading()
	{
		return runProperties.getShading();
	}

	public void setShading(Shading shading)
	{
		runProperties.setShading(shading);
	}

	/**
	 * This revision belongs to the run properties and is separate from the inserted and deleted
	 * markers held in this class's own fields.
	 */
	public RunPropertiesRevision getRevision()
	{
		return runProperties.getRevision();
	}

	public void setRevision(RunPropertiesRevision revision)
	{
		runProperties.setRevision(revision);
	}
}
