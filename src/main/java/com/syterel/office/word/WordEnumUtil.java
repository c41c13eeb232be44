/*
 * Converts each Word enumeration to text and back by forwarding to the shared EnumUtil helper,
 * with one overloaded pair per enum type. The overload that takes an enum constant calls
 * EnumUtil.format and returns a String. The overload that takes a String calls EnumUtil.parse with
 * the enum's class literal and returns a constant of that type. The class holds no state, so each
 * call depends only on its argument and EnumUtil, and calls may come in any order. Enum types from
 * the word package and its math, sections, tables, drawing, fields, fonts, mailMerge, styles,
 * headerFooter, footnoteEndnote and customMarkup subpackages are all named by full path, so
 * nothing beyond EnumUtil is imported.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;

/**
 * OOXML text of the word enumerations, both ways; see EnumUtil for the rules.
 */
public class WordEnumUtil
{
	/**
	 * Both directions share the name parseAbsolutePositionTabAlignment, and Java picks the
	 * overload from the argument's static type. An AbsolutePositionTabAlignment constant lands
	 * here, and a String lands in the overload below. A bare null literal matches both overloads
	 * and fails to compile as ambiguous, so a caller must cast it to choose one.
	 */
	public static String parseAbsolutePositionTabAlignment(com.syterel.office.word.AbsolutePositionTabAlignment value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * The class literal is passed because the String carries no type of its own. EnumUtil.parse
	 * needs it to know which enum's constants to match, and its result is returned here as
	 * AbsolutePositionTabAlignment with no cast.
	 */
	public static com.syterel.office.word.AbsolutePositionTabAlignment parseAbsolutePositionTabAlignment(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.AbsolutePositionTabAlignment.class, value);
	}

	/**
	 * Formats the leader of an absolute-position tab. Like every enum-to-text method here, it adds
	 * no checks of its own, so the result and any failure come straight from EnumUtil.format.
	 */
	public static String parseAbsolutePositionTabLeader(com.syterel.office.word.AbsolutePositionTabLeader value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * This is the same lookup as the alignment parser above, but for AbsolutePositionTabLeader;
	 * only the class literal differs between these String overloads.
	 */
	public static com.syterel.office.word.AbsolutePositionTabLeader parseAbsolutePositionTabLeader(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.AbsolutePositionTabLeader.class, value);
	}

	/**
	 * AbsolutePositionTabPositioningBase takes the same route: the constant goes to
	 * EnumUtil.format unchanged, with no branching or mapping in this class.
	 */
	public static String parseAbsolutePositionTabPositioningBase(com.syterel.office.word.AbsolutePositionTabPositioningBase value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * This is the reverse lookup for the positioning base. The text passes through untouched, so
	 * any trimming or case handling is left entirely to EnumUtil.parse.
	 */
	public static com.syterel.office.word.AbsolutePositionTabPositioningBase parseAbsolutePositionTabPositioningBase(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.AbsolutePositionTabPositioningBase.class, value);
	}

	/**
	 * AnchorLocation is turned into text by the one shared formatter, so its output follows the
	 * same rules as every other enum here.
	 */
	public static String parseAnchorLocation(com.syterel.office.word.AnchorLocation value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Parses text into an AnchorLocation; the class literal is the only per-type input that
	 * EnumUtil receives.
	 */
	public static com.syterel.office.word.AnchorLocation parseAnchorLocation(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.AnchorLocation.class, value);
	}

	/**
	 * BinaryOperatorBreak comes from the math subpackage, which is why its qualified name is
	 * longer. The conversion is the same single EnumUtil.format call used for the word package
	 * types.
	 */
	public static String parseBinaryOperatorBreak(com.syterel.office.word.math.BinaryOperatorBreak value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Looks the text up among the constants of the math subpackage's BinaryOperatorBreak.
	 */
	public static com.syterel.office.word.math.BinaryOperatorBreak parseBinaryOperatorBreak(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.math.BinaryOperatorBreak.class, value);
	}

	public static String parseBinarySubtractionBreak(com.syterel.office.word.math.BinarySubtractionBreak value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Turns text back into a math BinarySubtractionBreak by way of its class literal.
	 */
	public static com.syterel.office.word.math.BinarySubtractionBreak parseBinarySubtractionBreak(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.math.BinarySubtractionBreak.class, value);
	}

	/**
	 * BreakClear and BreakType below sit in the word package itself, but each still names its type
	 * in full, like the rest of the class.
	 */
	public static String parseBreakClear(com.syterel.office.word.BreakClear value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.BreakClear parseBreakClear(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.BreakClear.class, value);
	}

	public static String parseBreakType(com.syterel.office.word.BreakType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * This is the String overload for BreakType; a caller holding a BreakType reaches the
	 * formatter above through overload resolution instead.
	 */
	public static com.syterel.office.word.BreakType parseBreakType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.BreakType.class, value);
	}

	/**
	 * ChapterSeparatorType comes from the sections subpackage, which also supplies the page
	 * border, orientation and section type enums converted further down.
	 */
	public static String parseChapterSeparatorType(com.syterel.office.word.sections.ChapterSeparatorType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.sections.ChapterSeparatorType parseChapterSeparatorType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.sections.ChapterSeparatorType.class, value);
	}

	/**
	 * The three cryptographic enums that follow (algorithm class, algorithm type and provider
	 * type) each get their own pair, because each parse call names exactly one class literal.
	 */
	public static String parseCryptographicAlgorithmClass(com.syterel.office.word.CryptographicAlgorithmClass value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.CryptographicAlgorithmClass parseCryptographicAlgorithmClass(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.CryptographicAlgorithmClass.class, value);
	}

	public static String parseCryptographicAlgorithmType(com.syterel.office.word.CryptographicAlgorithmType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.CryptographicAlgorithmType parseCryptographicAlgorithmType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.CryptographicAlgorithmType.class, value);
	}

	public static String parseCryptographicProviderType(com.syterel.office.word.CryptographicProviderType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Reads a CryptographicProviderType; like every parser here, its result type is fixed by the
	 * class literal it passes.
	 */
	public static com.syterel.office.word.CryptographicProviderType parseCryptographicProviderType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.CryptographicProviderType.class, value);
	}

	/**
	 * DelimiterShape is from the math subpackage; formatting it takes the same path as the word
	 * package enums.
	 */
	public static String parseDelimiterShape(com.syterel.office.word.math.DelimiterShape value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.math.DelimiterShape parseDelimiterShape(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.math.DelimiterShape.class, value);
	}

	public static String parseDisplacedByCustomXml(com.syterel.office.word.DisplacedByCustomXml value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Text for DisplacedByCustomXml maps back to one of that enum's constants through
	 * EnumUtil.parse.
	 */
	public static com.syterel.office.word.DisplacedByCustomXml parseDisplacedByCustomXml(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.DisplacedByCustomXml.class, value);
	}

	public static String parseDocumentProtectionType(com.syterel.office.word.DocumentProtectionType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Parses a DocumentProtectionType. This class adds nothing around the call, so null or unknown
	 * text is handled however EnumUtil.parse handles it.
	 */
	public static com.syterel.office.word.DocumentProtectionType parseDocumentProtectionType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.DocumentProtectionType.class, value);
	}

	public static String parseDropCap(com.syterel.office.word.DropCap value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.DropCap parseDropCap(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.DropCap.class, value);
	}

	public static String parseEmphasisMarkType(com.syterel.office.word.EmphasisMarkType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.EmphasisMarkType parseEmphasisMarkType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.EmphasisMarkType.class, value);
	}

	/**
	 * EndnotePositioningLocation, FootnoteEndnoteType and FootnotePositioningLocation all come
	 * from the footnoteEndnote subpackage. Each keeps its own pair, so callers never supply a
	 * class literal themselves.
	 */
	public static String parseEndnotePositioningLocation(com.syterel.office.word.footnoteEndnote.EndnotePositioningLocation value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.footnoteEndnote.EndnotePositioningLocation parseEndnotePositioningLocation(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.footnoteEndnote.EndnotePositioningLocation.class, value);
	}

	/**
	 * FontTypeHint lives in the fonts subpackage, alongside ThemeFont, which is converted near the
	 * end of the class.
	 */
	public static String parseFontTypeHint(com.syterel.office.word.fonts.FontTypeHint value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.fonts.FontTypeHint parseFontTypeHint(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.fonts.FontTypeHint.class, value);
	}

	public static String parseFootnoteEndnoteType(com.syterel.office.word.footnoteEndnote.FootnoteEndnoteType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.footnoteEndnote.FootnoteEndnoteType parseFootnoteEndnoteType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.footnoteEndnote.FootnoteEndnoteType.class, value);
	}

	public static String parseFootnotePositioningLocation(com.syterel.office.word.footnoteEndnote.FootnotePositioningLocation value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.footnoteEndnote.FootnotePositioningLocation parseFootnotePositioningLocation(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.footnoteEndnote.FootnotePositioningLocation.class, value);
	}

	public static String parseFrameWrap(com.syterel.office.word.FrameWrap value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.FrameWrap parseFrameWrap(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.FrameWrap.class, value);
	}

	/**
	 * The two glossary document enums, entry type and gallery type, follow the same two-method
	 * shape and share no code beyond EnumUtil.
	 */
	public static String parseGlossaryDocumentEntryType(com.syterel.office.word.GlossaryDocumentEntryType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.GlossaryDocumentEntryType parseGlossaryDocumentEntryType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.GlossaryDocumentEntryType.class, value);
	}

	public static String parseGlossaryDocumentGalleryType(com.syterel.office.word.GlossaryDocumentGalleryType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.GlossaryDocumentGalleryType parseGlossaryDocumentGalleryType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.GlossaryDocumentGalleryType.class, value);
	}

	/**
	 * The HeaderFooterType constant goes straight to EnumUtil.format; callers holding a String
	 * reach the parser below instead.
	 */
	public static String parseHeaderFooterType(com.syterel.office.word.headerFooter.HeaderFooterType value)
	{
		return EnumUtil.format(value);
	}

	public static String parseHeaderFooterType(com.syterel.office.word.sections.SectionType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Whatever text comes in, the lookup here is against HeaderFooterType's constants, because
	 * that is the class literal given.
	 */
	public static com.syterel.office.word.headerFooter.HeaderFooterType parseHeaderFooterType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.headerFooter.HeaderFooterType.class, value);
	}

	public static String parseHeightRule(com.syterel.office.word.HeightRule value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.HeightRule parseHeightRule(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.HeightRule.class, value);
	}

	/**
	 * HighlightColor is formatted through the same generic call; no color values are mapped in
	 * this class.
	 */
	public static String parseHighlightColor(com.syterel.office.word.HighlightColor value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.HighlightColor parseHighlightColor(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.HighlightColor.class, value);
	}

	/**
	 * HorizontalAlignmentLocation and HorizontalAlignmentType are separate enums with separate
	 * pairs, so text parsed by one overload is never checked against the other's constants.
	 */
	public static String parseHorizontalAlignmentLocation(com.syterel.office.word.HorizontalAlignmentLocation value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.HorizontalAlignmentLocation parseHorizontalAlignmentLocation(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.HorizontalAlignmentLocation.class, value);
	}

	public static String parseHorizontalAlignmentType(com.syterel.office.word.HorizontalAlignmentType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.HorizontalAlignmentType parseHorizontalAlignmentType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.HorizontalAlignmentType.class, value);
	}

	/**
	 * HorizontalRelativePositioning comes from the drawing subpackage, as do the relative
	 * alignment and vertical positioning enums further down.
	 */
	public static String parseHorizontalRelativePositioning(com.syterel.office.word.drawing.HorizontalRelativePositioning value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.drawing.HorizontalRelativePositioning parseHorizontalRelativePositioning(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.drawing.HorizontalRelativePositioning.class, value);
	}

	/**
	 * InfoTextType is from the fields subpackage, as is TextBoxFormFieldType later on.
	 */
	public static String parseInfoTextType(com.syterel.office.word.fields.InfoTextType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.fields.InfoTextType parseInfoTextType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.fields.InfoTextType.class, value);
	}

	public static String parseInsertionBehavior(com.syterel.office.word.InsertionBehavior value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.InsertionBehavior parseInsertionBehavior(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.InsertionBehavior.class, value);
	}

	/**
	 * Justification here is the math subpackage's type. Spelling out the full path ties the
	 * signature to that type no matter what else is imported.
	 */
	public static String parseJustification(com.syterel.office.word.math.Justification value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.math.Justification parseJustification(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.math.Justification.class, value);
	}

	public static String parseLimitLocation(com.syterel.office.word.math.LimitLocation value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.math.LimitLocation parseLimitLocation(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.math.LimitLocation.class, value);
	}

	public static String parseLineSpacingRule(com.syterel.office.word.LineSpacingRule value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.LineSpacingRule parseLineSpacingRule(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.LineSpacingRule.class, value);
	}

	/**
	 * LockingType is the only enum here from the customMarkup subpackage.
	 */
	public static String parseLockingType(com.syterel.office.word.customMarkup.LockingType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.customMarkup.LockingType parseLockingType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.customMarkup.LockingType.class, value);
	}

	/**
	 * MailMergeDocumentType, MailMergeSourceType and MergeFieldMappingType all come from the
	 * mailMerge subpackage. MergeCellType, which sits between them, is a tables type.
	 */
	public static String parseMailMergeDocumentType(com.syterel.office.word.mailMerge.MailMergeDocumentType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.mailMerge.MailMergeDocumentType parseMailMergeDocumentType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.mailMerge.MailMergeDocumentType.class, value);
	}

	public static String parseMailMergeSourceType(com.syterel.office.word.mailMerge.MailMergeSourceType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.mailMerge.MailMergeSourceType parseMailMergeSourceType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.mailMerge.MailMergeSourceType.class, value);
	}

	public static String parseMergeCellType(com.syterel.office.word.tables.MergeCellType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.tables.MergeCellType parseMergeCellType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.tables.MergeCellType.class, value);
	}

	public static String parseMergeFieldMappingType(com.syterel.office.word.mailMerge.MergeFieldMappingType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.mailMerge.MergeFieldMappingType parseMergeFieldMappingType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.mailMerge.MergeFieldMappingType.class, value);
	}

	/**
	 * NumberingFormat is converted through the shared formatter, with no special cases in this
	 * class.
	 */
	public static String parseNumberingFormat(com.syterel.office.word.NumberingFormat value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.NumberingFormat parseNumberingFormat(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.NumberingFormat.class, value);
	}

	/**
	 * Four section page settings follow: border display type, border offset, border z-order and
	 * orientation. Each is a separate sections enum with its own pair.
	 */
	public static String parsePageBorderDisplayType(com.syterel.office.word.sections.PageBorderDisplayType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.sections.PageBorderDisplayType parsePageBorderDisplayType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.sections.PageBorderDisplayType.class, value);
	}

	public static String parsePageBorderOffset(com.syterel.office.word.sections.PageBorderOffset value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.sections.PageBorderOffset parsePageBorderOffset(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.sections.PageBorderOffset.class, value);
	}

	public static String parsePageBorderZOrder(com.syterel.office.word.sections.PageBorderZOrder value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.sections.PageBorderZOrder parsePageBorderZOrder(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.sections.PageBorderZOrder.class, value);
	}

	public static String parsePageOrientation(com.syterel.office.word.sections.PageOrientation value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.sections.PageOrientation parsePageOrientation(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.sections.PageOrientation.class, value);
	}

	public static String parseProofStateType(com.syterel.office.word.ProofStateType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.ProofStateType parseProofStateType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.ProofStateType.class, value);
	}

	public static String parseProofingErrorType(com.syterel.office.word.ProofingErrorType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.ProofingErrorType parseProofingErrorType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.ProofingErrorType.class, value);
	}

	/**
	 * RangePermisionEditingGroup is spelled as the type declares it, and both method names follow
	 * that spelling exactly.
	 */
	public static String parseRangePermisionEditingGroup(com.syterel.office.word.RangePermisionEditingGroup value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.RangePermisionEditingGroup parseRangePermisionEditingGroup(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.RangePermisionEditingGroup.class, value);
	}

	/**
	 * RelativeHorizontalAlignment and RelativeVerticalAlignment are drawing types, distinct from
	 * the word package's HorizontalAlignmentType and VerticalAlignmentType.
	 */
	public static String parseRelativeHorizontalAlignment(com.syterel.office.word.drawing.RelativeHorizontalAlignment value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.drawing.RelativeHorizontalAlignment parseRelativeHorizontalAlignment(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.drawing.RelativeHorizontalAlignment.class, value);
	}

	public static String parseRelativeVerticalAlignment(com.syterel.office.word.drawing.RelativeVerticalAlignment value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.drawing.RelativeVerticalAlignment parseRelativeVerticalAlignment(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.drawing.RelativeVerticalAlignment.class, value);
	}

	/**
	 * RestartNumber is another footnoteEndnote enum, converted with the same pair of calls.
	 */
	public static String parseRestartNumber(com.syterel.office.word.footnoteEndnote.RestartNumber value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.footnoteEndnote.RestartNumber parseRestartNumber(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.footnoteEndnote.RestartNumber.class, value);
	}

	public static String parseScreenSize(com.syterel.office.word.ScreenSize value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.ScreenSize parseScreenSize(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.ScreenSize.class, value);
	}

	/**
	 * Formats a SectionType; its String counterpart below looks the text up among SectionType's
	 * constants.
	 */
	public static String parseSectionType(com.syterel.office.word.sections.SectionType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.sections.SectionType parseSectionType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.sections.SectionType.class, value);
	}

	public static String parseSpacingRule(com.syterel.office.word.math.SpacingRule value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.math.SpacingRule parseSpacingRule(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.math.SpacingRule.class, value);
	}

	public static String parseStandardBorderStyle(com.syterel.office.word.StandardBorderStyle value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.StandardBorderStyle parseStandardBorderStyle(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.StandardBorderStyle.class, value);
	}

	/**
	 * StyleType is the only enum here from the styles subpackage.
	 */
	public static String parseStyleType(com.syterel.office.word.styles.StyleType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.styles.StyleType parseStyleType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.styles.StyleType.class, value);
	}

	public static String parseTabLeaderCharacter(com.syterel.office.word.TabLeaderCharacter value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.TabLeaderCharacter parseTabLeaderCharacter(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.TabLeaderCharacter.class, value);
	}

	public static String parseTabType(com.syterel.office.word.TabType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.TabType parseTabType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.TabType.class, value);
	}

	/**
	 * TableLayout, TableOverlap and TableWidthUnit are tables subpackage enums, and so is
	 * VerticalMergeRevisionType near the end.
	 */
	public static String parseTableLayout(com.syterel.office.word.tables.TableLayout value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.tables.TableLayout parseTableLayout(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.tables.TableLayout.class, value);
	}

	public static String parseTableOverlap(com.syterel.office.word.tables.TableOverlap value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.tables.TableOverlap parseTableOverlap(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.tables.TableOverlap.class, value);
	}

	public static String parseTableWidthUnit(com.syterel.office.word.tables.TableWidthUnit value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.tables.TableWidthUnit parseTableWidthUnit(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.tables.TableWidthUnit.class, value);
	}

	public static String parseTextBoxFormFieldType(com.syterel.office.word.fields.TextBoxFormFieldType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.fields.TextBoxFormFieldType parseTextBoxFormFieldType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.fields.TextBoxFormFieldType.class, value);
	}

	public static String parseTextDirection(com.syterel.office.word.TextDirection value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.TextDirection parseTextDirection(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.TextDirection.class, value);
	}

	public static String parseTextEffect(com.syterel.office.word.TextEffect value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.TextEffect parseTextEffect(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.TextEffect.class, value);
	}

	/**
	 * TextboxTightWrap keeps its own capitalisation in both method names, and it is a word package
	 * type.
	 */
	public static String parseTextboxTightWrap(com.syterel.office.word.TextboxTightWrap value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.TextboxTightWrap parseTextboxTightWrap(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.TextboxTightWrap.class, value);
	}

	/**
	 * ThemeColor is a word package enum, while ThemeFont just below is from fonts; each has its
	 * own pair.
	 */
	public static String parseThemeColor(com.syterel.office.word.ThemeColor value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.ThemeColor parseThemeColor(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.ThemeColor.class, value);
	}

	public static String parseThemeFont(com.syterel.office.word.fonts.ThemeFont value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.fonts.ThemeFont parseThemeFont(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.fonts.ThemeFont.class, value);
	}

	/**
	 * VerticalAlignment, VerticalAlignmentLocation, VerticalAlignmentType and
	 * VerticalTextAlignment are four separate word package enums. Each text is therefore only ever
	 * parsed against the constants of the one class literal its method passes.
	 */
	public static String parseVerticalAlignment(com.syterel.office.word.VerticalAlignment value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.VerticalAlignment parseVerticalAlignment(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.VerticalAlignment.class, value);
	}

	public static String parseVerticalAlignmentLocation(com.syterel.office.word.VerticalAlignmentLocation value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.VerticalAlignmentLocation parseVerticalAlignmentLocation(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.VerticalAlignmentLocation.class, value);
	}

	public static String parseVerticalAlignmentType(com.syterel.office.word.VerticalAlignmentType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.VerticalAlignmentType parseVerticalAlignmentType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.VerticalAlignmentType.class, value);
	}

	/**
	 * VerticalJustification is another math subpackage enum, converted with the same two calls.
	 */
	public static String parseVerticalJustification(com.syterel.office.word.math.VerticalJustification value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.math.VerticalJustification parseVerticalJustification(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.math.VerticalJustification.class, value);
	}

	public static String parseVerticalMergeRevisionType(com.syterel.office.word.tables.VerticalMergeRevisionType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.tables.VerticalMergeRevisionType parseVerticalMergeRevisionType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.tables.VerticalMergeRevisionType.class, value);
	}

	public static String parseVerticalRelativePositioning(com.syterel.office.word.drawing.VerticalRelativePositioning value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.drawing.VerticalRelativePositioning parseVerticalRelativePositioning(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.drawing.VerticalRelativePositioning.class, value);
	}

	public static String parseVerticalTextAlignment(com.syterel.office.word.VerticalTextAlignment value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.word.VerticalTextAlignment parseVerticalTextAlignment(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.VerticalTextAlignment.class, value);
	}

	/**
	 * ZoomType declares only NONE, so NONE is the only constant this overload can be handed.
	 */
	public static String parseZoomType(com.syterel.office.word.ZoomType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * The lookup runs against ZoomType's single constant, so any non-null result is NONE.
	 */
	public static com.syterel.office.word.ZoomType parseZoomType(String value)
	{
		return EnumUtil.parse(com.syterel.office.word.ZoomType.class, value);
	}
}
