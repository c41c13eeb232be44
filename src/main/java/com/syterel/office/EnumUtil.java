/*
 * Converts enum constants to and from the attribute text of the XML, and reads the two kinds of
 * boolean text. format first looks a constant up in TEXT by simple class name and constant name,
 * then handles SIZE_ names, and otherwise builds lower camel case. parse finds a constant by
 * formatting every constant of the type and comparing the result, so both directions always agree.
 */
package com.syterel.office;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps enumeration values to and from their OOXML text. A value is written as its name in lower
 * camel case (SINGLE_LINE gives "singleLine", ACCENT1 "accent1") unless the schema spells it
 * otherwise, which the table below records. Empty, null or unknown text gives NONE, which the
 * element classes never write back.
 */
public class EnumUtil
{
	/**
	 * Exceptions to the camel-case rule, keyed "SimpleClassName.CONSTANT". Two enums with the same
	 * simple name in different packages would share one key.
	 */
	private static final Map<String, String> TEXT = new HashMap<String, String>();

	static
	{
		TEXT.put("StandardBorderStyle.SINGLE_LINE", "single");
		TEXT.put("StandardBorderStyle.DOUBLE_LINE", "double");
		TEXT.put("TableWidthUnit.PERCENT", "pct");
		TEXT.put("TableWidthUnit.POINT", "dxa");
		TEXT.put("ThemeFont.MAJOR_COMPLEX_SCRIPT", "majorBidi");
		TEXT.put("ThemeFont.MAJOR_HIGH_ANSI", "majorHAnsi");
		TEXT.put("ThemeFont.MINOR_COMPLEX_SCRIPT", "minorBidi");
		TEXT.put("ThemeFont.MINOR_HIGH_ANSI", "minorHAnsi");
		TEXT.put("BreakType.TEXT_WRAPPING", "textWrapping");
		TEXT.put("ShapeType.RECTANGLE", "rect");
		TEXT.put("ShapeType.ROUNDED_RECTANGLE", "roundRect");
		TEXT.put("ShapeType.ELLIPSE", "ellipse");
		TEXT.put("ShapeType.LINE", "line");
		TEXT.put("LineSpacingRule.AT_LEAST", "atLeast");
		TEXT.put("FontTypeHint.EAST_ASIA", "eastAsia");
		TEXT.put("FontTypeHint.COMPLEX_SCRIPT", "cs");
		TEXT.put("HeaderFooterType.DEFAULT", "default");
		TEXT.put("HeightRule.AT_LEAST", "atLeast");
		TEXT.put("InsertionBehavior.PARAGRAPH", "p");
		TEXT.put("InsertionBehavior.PAGE", "pg");
		TEXT.put("TabType.NUMBER", "num");
		TEXT.put("RangePermisionEditingGroup.CURRENT", "current");
		TEXT.put("TileFlipMode.XY", "xy");
		TEXT.put("CompoundLineType.SINGLE", "sng");
		TEXT.put("CompoundLineType.DOUBLE", "dbl");
		TEXT.put("CompoundLineType.TRIPLE", "tri");
		TEXT.put("LineCap.ROUND", "rnd");
		TEXT.put("LineCap.SQUARE", "sq");
		TEXT.put("PenAlignmentType.CENTER", "ctr");
		TEXT.put("PenAlignmentType.INSET", "in");
		TEXT.put("VerticalTextType.HORIZONTAL", "horz");
		TEXT.put("VerticalTextType.VERTICAL", "vert");
		TEXT.put("VerticalTextType.VERTICAL270", "vert270");
		TEXT.put("VerticalTextType.WORD_ART_VERTICAL", "wordArtVert");
		TEXT.put("VerticalTextType.EAST_ASIAN_VERTICAL", "eaVert");
		TEXT.put("VerticalTextType.MONGOLIAN_VERTICAL", "mongolianVert");
		TEXT.put("VerticalTextType.WORD_ART_VERTICAL_RTL", "wordArtVertRtl");
		TEXT.put("TextAnchoringType.TOP", "t");
		TEXT.put("TextAnchoringType.CENTER", "ctr");
		TEXT.put("TextAnchoringType.BOTTOM", "b");
		TEXT.put("TextAnchoringType.JUSTIFIED", "just");
		TEXT.put("TextAnchoringType.DISTRIBUTED", "dist");
		TEXT.put("TileFlipMode.X", "x");
		TEXT.put("TileFlipMode.Y", "y");
		TEXT.put("ThemeColor.FOLLOWED_HYPERLINK", "followedHyperlink");
	}

	/**
	 * An on/off value: "0", "false" and "off" are off; anything else, the empty text too, is on.
	 */
	public static boolean parseOnOff(String value)
	{
		// Only three spellings turn the value off, so text such as "no" or "2" counts as on.
		return !(value.equals("0") || value.equalsIgnoreCase("false") || value.equalsIgnoreCase("off"));
	}

	/**
	 * An xsd:boolean: "1" and "true" are true, anything else false.
	 */
	public static boolean parseBoolean(String value)
	{
		// Null gives false. "on" in any case is also read as true.
		return value != null && (value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("on"));
	}

	/**
	 * The value whose OOXML text is the given text; NONE (or null where the type has no NONE)
	 * for empty or unknown text.
	 */
	public static <E extends Enum<E>> E parse(Class<E> type, String value)
	{
		E none = null;

		// NONE is remembered rather than compared, so any text that matches no other constant ends
		// at it, "none" included. The scan returns the first other constant whose text equals
		// value exactly, case included.
		for (E constant : type.getEnumConstants())
		{
			if (constant.name().equals("NONE"))
			{
				none = constant;
			}
			else if (value != null && format(constant).equals(value))
			{
				return constant;
			}
		}

		// Null when the type has no NONE: parse(ExtendedBoolean.class, "x") gives null.
		return none;
	}

	/**
	 * The OOXML text of a value; "none" for NONE, "" for null.
	 */
	public static String format(Enum<?> value)
	{
		if (value == null)
		{
			return "";
		}

		// The key uses getDeclaringClass, so constants with bodies still find their entry. For
		// example TileFlipMode.XY gives "xy".
		String text = TEXT.get(value.getDeclaringClass().getSimpleName() + "." + value.name());

		if (text != null)
		{
			return text;
		}

		if (value.name().startsWith("SIZE_"))
		{
			// Screen sizes are written as they are named: SIZE_800x600 gives "800x600".
			return value.name().substring(5);
		}

		StringBuilder builder = new StringBuilder();
		boolean upper = false;

		// An underscore is dropped and the next character keeps its case; every other character is
		// lower-cased. Trace: SINGLE_LINE gives s,i,n,g,l,e, then 'L' kept, then i,n,e, so
		// "singleLine". A trailing or doubled underscore adds nothing.
		for (char c : value.name().toCharArray())
		{
			if (c == '_')
			{
				upper = true;
			}
			else
			{
				builder.append(upper ? c : Character.toLowerCase(c));
				upper = false;
			}
		}

		return builder.toString();
	}
}
