/*
 * Converts the drawing enumerations to and from their OOXML text without doing any matching
 * itself: writers hand the value to EnumUtil.format, and readers hand the text plus the enum's
 * Class object to EnumUtil.parse. This class keeps no state, so its methods may be called in any
 * order. parseBoolean is the one method with logic of its own. Some enums have two writers with
 * different names that give identical text, because every writer makes the same single call.
 */
package com.syterel.office.drawing;

import com.syterel.office.EnumUtil;

/**
 * OOXML text of the drawing enumerations, both ways; see EnumUtil for the rules.
 */
public class DrawingEnumUtil
{
	/**
	 * Writes a bevel preset; its counterpart is parseBevelPresetType, the last method in the
	 * class.
	 */
	public static String formatBevelPresetType(com.syterel.office.drawing.BevelPresetType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Counterpart of parsePresetCameraType further down.
	 */
	public static String formatPresetCameraType(com.syterel.office.drawing.PresetCameraType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Counterpart of parseSchemeColorValue a few methods below.
	 */
	public static String formatSchemeColorValue(com.syterel.office.drawing.SchemeColorValue value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Counterpart of parseTileFlipMode near the end of the class.
	 */
	public static String formatTileFlipMode(com.syterel.office.drawing.TileFlipMode value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Named in the ToString style rather than format, but it makes the same EnumUtil.format call
	 * as the others; parseBlendMode is its counterpart.
	 */
	public static String blendModeToString(com.syterel.office.drawing.BlendMode value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * The class literal is how EnumUtil.parse learns which enum to produce, since the text alone
	 * does not name one.
	 */
	public static com.syterel.office.drawing.SchemeColorValue parseSchemeColorValue(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.SchemeColorValue.class, value);
	}

	/**
	 * FontCollectionIndex declares only NONE, so that is the one constant this can receive.
	 */
	public static String fontCollectionIndexToString(com.syterel.office.drawing.FontCollectionIndex value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Gives the same text as serializeCompoundLineType, since both pass the value straight to
	 * EnumUtil.format.
	 */
	public static String formatCompoundLineType(com.syterel.office.drawing.CompoundLineType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * EffectContainerType also declares only NONE.
	 */
	public static String formatEffectContainerType(com.syterel.office.drawing.EffectContainerType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Counterpart of parseLightRigDirection.
	 */
	public static String formatLightRigDirection(com.syterel.office.drawing.LightRigDirection value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Counterpart of parseLightRigType.
	 */
	public static String formatLightRigType(com.syterel.office.drawing.LightRigType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Output is identical to serializeLineCap, which makes the same call.
	 */
	public static String formatLineCap(com.syterel.office.drawing.LineCap value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * This and the two line-end writers after it each have a parse counterpart of matching name
	 * further down.
	 */
	public static String formatLineEndLength(com.syterel.office.drawing.LineEndLength value)
	{
		return EnumUtil.format(value);
	}

	public static String formatLineEndType(com.syterel.office.drawing.LineEndType value)
	{
		return EnumUtil.format(value);
	}

	public static String formatLineEndWidth(com.syterel.office.drawing.LineEndWidth value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Same result as serializePenAlignmentType.
	 */
	public static String formatPenAlignmentType(com.syterel.office.drawing.PenAlignmentType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Same result as serializePresetLineDash.
	 */
	public static String formatPresetLineDash(com.syterel.office.drawing.PresetLineDash value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Same result as rectangleAlignmentToString.
	 */
	public static String formatRectangleAlignment(com.syterel.office.drawing.RectangleAlignment value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Counterpart of parseSystemColorValue.
	 */
	public static String formatSystemColorValue(com.syterel.office.drawing.SystemColorValue value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * This and each text writer down to formatTextUnderlineType have a parse method of matching
	 * name later in the class.
	 */
	public static String formatTextAlignmentType(com.syterel.office.drawing.TextAlignmentType value)
	{
		return EnumUtil.format(value);
	}

	public static String formatTextCapsType(com.syterel.office.drawing.TextCapsType value)
	{
		return EnumUtil.format(value);
	}

	public static String formatTextFontAlignmentType(com.syterel.office.drawing.TextFontAlignmentType value)
	{
		return EnumUtil.format(value);
	}

	public static String formatTextIndentLevelType(com.syterel.office.drawing.TextIndentLevelType value)
	{
		return EnumUtil.format(value);
	}

	public static String formatTextStrikeType(com.syterel.office.drawing.TextStrikeType value)
	{
		return EnumUtil.format(value);
	}

	public static String formatTextTabAlignmentType(com.syterel.office.drawing.TextTabAlignmentType value)
	{
		return EnumUtil.format(value);
	}

	public static String formatTextUnderlineType(com.syterel.office.drawing.TextUnderlineType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Counterpart of formatPresetCameraType.
	 */
	public static com.syterel.office.drawing.PresetCameraType parsePresetCameraType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.PresetCameraType.class, value);
	}

	/**
	 * Its counterpart, parseBlackWhiteMode, follows directly.
	 */
	public static String formatBlackWhiteMode(com.syterel.office.drawing.BlackWhiteMode value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.drawing.BlackWhiteMode parseBlackWhiteMode(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.BlackWhiteMode.class, value);
	}

	/**
	 * Counterpart of blendModeToString.
	 */
	public static com.syterel.office.drawing.BlendMode parseBlendMode(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.BlendMode.class, value);
	}

	/**
	 * Paired with parseBlipCompressionType just below.
	 */
	public static String formatBlipCompressionType(com.syterel.office.drawing.BlipCompressionType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.drawing.BlipCompressionType parseBlipCompressionType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.BlipCompressionType.class, value);
	}

	/**
	 * An xsd:boolean: "1" and "true" are true, anything else false.
	 */
	public static boolean parseBoolean(String value)
	{
		// Checking null first makes a missing attribute false rather than a NullPointerException;
		// "true" and "on" match in any letter case while "1" must match exactly, so "TRUE" and
		// "On" give true and "0", "false" or "yes" give false.
		return value != null && (value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("on"));
	}

	/**
	 * Counterpart of both formatCompoundLineType and serializeCompoundLineType.
	 */
	public static com.syterel.office.drawing.CompoundLineType parseCompoundLineType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.CompoundLineType.class, value);
	}

	/**
	 * With only NONE declared, NONE is the only constant this can return.
	 */
	public static com.syterel.office.drawing.EffectContainerType parseEffectContainerType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.EffectContainerType.class, value);
	}

	/**
	 * Likewise NONE is the only constant this can return.
	 */
	public static com.syterel.office.drawing.FontCollectionIndex parseFontCollectionIndex(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.FontCollectionIndex.class, value);
	}

	/**
	 * This and parseLightRigType are the counterparts of the two light rig writers above.
	 */
	public static com.syterel.office.drawing.LightRigDirection parseLightRigDirection(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.LightRigDirection.class, value);
	}

	public static com.syterel.office.drawing.LightRigType parseLightRigType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.LightRigType.class, value);
	}

	/**
	 * Counterpart of formatLineCap and serializeLineCap.
	 */
	public static com.syterel.office.drawing.LineCap parseLineCap(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.LineCap.class, value);
	}

	/**
	 * This and the next two readers mirror formatLineEndLength, formatLineEndType and
	 * formatLineEndWidth.
	 */
	public static com.syterel.office.drawing.LineEndLength parseLineEndLength(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.LineEndLength.class, value);
	}

	public static com.syterel.office.drawing.LineEndType parseLineEndType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.LineEndType.class, value);
	}

	public static com.syterel.office.drawing.LineEndWidth parseLineEndWidth(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.LineEndWidth.class, value);
	}

	/**
	 * Counterpart of formatPenAlignmentType and serializePenAlignmentType.
	 */
	public static com.syterel.office.drawing.PenAlignmentType parsePenAlignmentType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.PenAlignmentType.class, value);
	}

	/**
	 * Counterpart of formatPresetLineDash and serializePresetLineDash.
	 */
	public static com.syterel.office.drawing.PresetLineDash parsePresetLineDash(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.PresetLineDash.class, value);
	}

	/**
	 * Paired with parsePresetMaterialType right after.
	 */
	public static String formatPresetMaterialType(com.syterel.office.drawing.PresetMaterialType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.drawing.PresetMaterialType parsePresetMaterialType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.PresetMaterialType.class, value);
	}

	/**
	 * The only writer for this enum in the class is presetShadowValueToString.
	 */
	public static com.syterel.office.drawing.PresetShadowValue parsePresetShadowValue(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.PresetShadowValue.class, value);
	}

	/**
	 * Counterpart of formatRectangleAlignment and rectangleAlignmentToString.
	 */
	public static com.syterel.office.drawing.RectangleAlignment parseRectangleAlignment(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.RectangleAlignment.class, value);
	}

	/**
	 * Counterpart of shapeTypeToString, the only ShapeType writer in this class.
	 */
	public static com.syterel.office.drawing.ShapeType parseShapeType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.ShapeType.class, value);
	}

	/**
	 * Counterpart of formatSystemColorValue.
	 */
	public static com.syterel.office.drawing.SystemColorValue parseSystemColorValue(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.SystemColorValue.class, value);
	}

	public static com.syterel.office.drawing.TextAlignmentType parseTextAlignmentType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextAlignmentType.class, value);
	}

	/**
	 * Paired with parseTextAnchoringType right after.
	 */
	public static String formatTextAnchoringType(com.syterel.office.drawing.TextAnchoringType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.drawing.TextAnchoringType parseTextAnchoringType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextAnchoringType.class, value);
	}

	/**
	 * Counterpart of serializeTextAutoNumberScheme, the only writer for this enum here.
	 */
	public static com.syterel.office.drawing.TextAutoNumberScheme parseTextAutoNumberScheme(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextAutoNumberScheme.class, value);
	}

	public static com.syterel.office.drawing.TextCapsType parseTextCapsType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextCapsType.class, value);
	}

	public static com.syterel.office.drawing.TextFontAlignmentType parseTextFontAlignmentType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextFontAlignmentType.class, value);
	}

	/**
	 * Paired with parseTextHorizontalOverflowType right after.
	 */
	public static String formatTextHorizontalOverflowType(com.syterel.office.drawing.TextHorizontalOverflowType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.drawing.TextHorizontalOverflowType parseTextHorizontalOverflowType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextHorizontalOverflowType.class, value);
	}

	public static com.syterel.office.drawing.TextIndentLevelType parseTextIndentLevelType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextIndentLevelType.class, value);
	}

	/**
	 * Counterpart of textShapeTypeToString.
	 */
	public static com.syterel.office.drawing.TextShapeType parseTextShapeType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextShapeType.class, value);
	}

	public static com.syterel.office.drawing.TextStrikeType parseTextStrikeType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextStrikeType.class, value);
	}

	public static com.syterel.office.drawing.TextTabAlignmentType parseTextTabAlignmentType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextTabAlignmentType.class, value);
	}

	public static com.syterel.office.drawing.TextUnderlineType parseTextUnderlineType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TextUnderlineType.class, value);
	}

	/**
	 * Paired with parseThemeColorReference right after.
	 */
	public static String formatThemeColorReference(com.syterel.office.drawing.ThemeColorReference value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.drawing.ThemeColorReference parseThemeColorReference(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.ThemeColorReference.class, value);
	}

	/**
	 * Paired with parseVerticalTextType right after.
	 */
	public static String formatVerticalTextType(com.syterel.office.drawing.VerticalTextType value)
	{
		return EnumUtil.format(value);
	}

	public static com.syterel.office.drawing.VerticalTextType parseVerticalTextType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.VerticalTextType.class, value);
	}

	/**
	 * Writer for PresetShadowValue, named in the ToString style.
	 */
	public static String presetShadowValueToString(com.syterel.office.drawing.PresetShadowValue value)
	{
		return EnumUtil.format(value);
	}

	public static String rectangleAlignmentToString(com.syterel.office.drawing.RectangleAlignment value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * This and the three serialize methods after it each return the same text as a format method
	 * of matching name, all through one EnumUtil.format call.
	 */
	public static String serializeCompoundLineType(com.syterel.office.drawing.CompoundLineType value)
	{
		return EnumUtil.format(value);
	}

	public static String serializeLineCap(com.syterel.office.drawing.LineCap value)
	{
		return EnumUtil.format(value);
	}

	public static String serializePenAlignmentType(com.syterel.office.drawing.PenAlignmentType value)
	{
		return EnumUtil.format(value);
	}

	public static String serializePresetLineDash(com.syterel.office.drawing.PresetLineDash value)
	{
		return EnumUtil.format(value);
	}

	public static String serializeTextAutoNumberScheme(com.syterel.office.drawing.TextAutoNumberScheme value)
	{
		return EnumUtil.format(value);
	}

	public static String shapeTypeToString(com.syterel.office.drawing.ShapeType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Counterpart of formatTileFlipMode.
	 */
	public static com.syterel.office.drawing.TileFlipMode parseTileFlipMode(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.TileFlipMode.class, value);
	}

	public static String textShapeTypeToString(com.syterel.office.drawing.TextShapeType value)
	{
		return EnumUtil.format(value);
	}

	/**
	 * Counterpart of formatBevelPresetType, the first method in the class.
	 */
	public static com.syterel.office.drawing.BevelPresetType parseBevelPresetType(String value)
	{
		return EnumUtil.parse(com.syterel.office.drawing.BevelPresetType.class, value);
	}
}
