/*
 * Translates between attribute strings found in VML markup and this package's enum types, in both
 * directions, using static methods that keep no state. Each parse method compares its input
 * against a fixed set of tokens with exact, case-sensitive String.equals. It returns the enum
 * constant of the first match, or the type's NONE constant for null or any other string. Each
 * format method compares its enum argument by identity and returns the token its parse partner
 * accepts, or "none" for NONE, null or any constant it does not list; since no parser lists
 * "none", that string reads back as NONE. parseBoolean is the only method that ignores letter
 * case.
 */
package com.syterel.office.vml;

/**
 * Package-private and final, with only static members, so code in com.syterel.office.vml calls
 * these conversions without creating an instance.
 */
final class VmlValueConverter {
	
	/**
	 * Object type tokens here begin with a capital letter, and matching is exact, so "button" or
	 * "Button " with a trailing space returns NONE. Tokens that share a prefix stay separate
	 * because equals compares whole strings: "Rect" gives RECTANGLE, while "RectA" gives
	 * AUDITING_RECTANGLE.
	 */
	static ObjectType parseObjectType(String objectType) {
		
		// The null test is repeated on every branch so that equals is only reached for a non-null
		// input; a null fails every branch and ends at the NONE fallback. A new object type needs
		// its own branch placed before that final fallback.
		return objectType != null && objectType.equals("Button") ? ObjectType.BUTTON :
			   objectType != null && objectType.equals("Checkbox") ? ObjectType.CHECKBOX :
		       objectType != null && objectType.equals("Dialog") ? ObjectType.DIALOG : 
		       objectType != null && objectType.equals("Drop") ? ObjectType.DROPDOWN_BOX :
		 	   objectType != null && objectType.equals("Edit") ? ObjectType.EDIT : 
		 	   objectType != null && objectType.equals("GBox") ? ObjectType.GROUP_BOX :
		 	   objectType != null && objectType.equals("Group") ? ObjectType.GROUP : 
		 	   objectType != null && objectType.equals("Label") ? ObjectType.LABEL :
		 	   objectType != null && objectType.equals("LineA") ? ObjectType.AUDITING_LINE :
		 	   objectType != null && objectType.equals("List") ? ObjectType.LIST : 
		 	   objectType != null && objectType.equals("Movie") ? ObjectType.MOVIE :
		 	   objectType != null && objectType.equals("Note") ? ObjectType.NOTE : 
		 	   objectType != null && objectType.equals("Pict") ? ObjectType.IMAGE :
		 	   objectType != null && objectType.equals("Radio") ? ObjectType.RADIO_BUTTON : 
		 	   objectType != null && objectType.equals("Rect") ? ObjectType.RECTANGLE :
		 	   objectType != null && objectType.equals("RectA") ? ObjectType.AUDITING_RECTANGLE : 
		 	   objectType != null && objectType.equals("Scroll") ? ObjectType.SCROLL_BAR :
		 	   objectType != null && objectType.equals("Shape") ? ObjectType.SHAPE : 
		 	   objectType != null && objectType.equals("Spin") ? ObjectType.SPIN_BUTTON : ObjectType.NONE;
	}
	
	/**
	 * Border tokens are camelCase except for the two that begin with "HTML"; case matters, so
	 * "htmlinset" yields NONE rather than INSET. Several constants reorder the words of their
	 * token, so read the pairs rather than the names. For example, "thickBetweenThinLarge" maps to
	 * LARGE_THIN_THICK_THIN, and "thickThinSmall" maps to SMALL_THICK_THIN.
	 */
	static BorderType parseBorderType(String borderType) {
		
		// A branch added here also needs a matching branch in formatBorderType. Otherwise, writing
		// that value out yields "none", and parsing it again turns it into NONE.
		return borderType != null && borderType.equals("dash") ? BorderType.DASH :
		   borderType != null && borderType.equals("dashDotDot") ? BorderType.DASH_DOT_DOT :
		   borderType != null && borderType.equals("dashDotStroked") ? BorderType.STROKED_DASH_DOT : 
		   borderType != null && borderType.equals("dashedSmall") ? BorderType.SMALL_DASH :
		   borderType != null && borderType.equals("dot") ? BorderType.DOT : 
		   borderType != null && borderType.equals("dotDash") ? BorderType.DOT_DASH :
		   borderType != null && borderType.equals("double") ? BorderType.DOUBLE_LINE : 
		   borderType != null && borderType.equals("doubleWave") ? BorderType.DOUBLE_WAVE :
		   borderType != null && borderType.equals("hairline") ? BorderType.HAIRLINE : 
		   borderType != null && borderType.equals("HTMLInset") ? BorderType.INSET :
		   borderType != null && borderType.equals("HTMLOutset") ? BorderType.OUTSET : 
		   borderType != null && borderType.equals("single") ? BorderType.SINGLE_LINE :
		   borderType != null && borderType.equals("thick") ? BorderType.THICK_LINE : 
		   borderType != null && borderType.equals("thickBetweenThin") ? BorderType.THIN_THICK_THIN :
		   borderType != null && borderType.equals("thickBetweenThinLarge") ? BorderType.LARGE_THIN_THICK_THIN : 
		   borderType != null && borderType.equals("thickBetweenThinSmall") ? BorderType.SMALL_THIN_THICK_THIN :
		   borderType != null && borderType.equals("thickThin") ? BorderType.THICK_THIN : 
		   borderType != null && borderType.equals("thickThinLarge") ? BorderType.THICK_THIN_LARGE_GAP :
		   borderType != null && borderType.equals("thickThinSmall") ? BorderType.SMALL_THICK_THIN : 
		   borderType != null && borderType.equals("thinThick") ? BorderType.THIN_THICK :
		   borderType != null && borderType.equals("thinThickLarge") ? BorderType.THIN_THICK_LARGE_GAP : 
		   borderType != null && borderType.equals("thinThickSmall") ? BorderType.THIN_THICK_SMALL_GAP :
		   borderType != null && borderType.equals("threeDEmboss") ? BorderType.THREE_D_EMBOSSED : 
		   borderType != null && borderType.equals("threeDEngrave") ? BorderType.THREE_D_ENGRAVED :
		   borderType != null && borderType.equals("triple") ? BorderType.TRIPLE_LINE : 
		   borderType != null && borderType.equals("wave") ? BorderType.WAVE : BorderType.NONE;
	}
	
	/**
	 * Each constant returns exactly the token that parseBorderType maps back to it. For example,
	 * THIN_THICK_THIN gives "thickBetweenThin", which parseBorderType turns back into
	 * THIN_THICK_THIN.
	 */
	static String formatBorderType(BorderType borderType) {
		
		// Comparing with == works because each enum constant is a single instance. A null argument
		// matches no branch and yields "none" without throwing.
		return borderType == BorderType.DASH ? "dash" : 
			   borderType == BorderType.DASH_DOT_DOT ? "dashDotDot" :
			   borderType == BorderType.STROKED_DASH_DOT ? "dashDotStroked" :
			   borderType == BorderType.SMALL_DASH ? "dashedSmall" : 
			   borderType == BorderType.DOT ? "dot" :
			   borderType == BorderType.DOT_DASH ? "dotDash" :
			   borderType == BorderType.DOUBLE_LINE ? "double" :
			   borderType == BorderType.DOUBLE_WAVE ? "doubleWave" :
			   borderType == BorderType.HAIRLINE ? "hairline" :
			   borderType == BorderType.INSET ? "HTMLInset" :
			   borderType == BorderType.OUTSET ? "HTMLOutset" :
			   borderType == BorderType.SINGLE_LINE ? "single" :
			   borderType == BorderType.THICK_LINE ? "thick" :
			   borderType == BorderType.THIN_THICK_THIN ? "thickBetweenThin" :
			   borderType == BorderType.LARGE_THIN_THICK_THIN ? "thickBetweenThinLarge" :
			   borderType == BorderType.SMALL_THIN_THICK_THIN ? "thickBetweenThinSmall" :
			   borderType == BorderType.THICK_THIN ? "thickThin" :
			   borderType == BorderType.THICK_THIN_LARGE_GAP ? "thickThinLarge" :
			   borderType == BorderType.SMALL_THICK_THIN ? "thickThinSmall" :
			   borderType == BorderType.THIN_THICK ? "thinThick" :
			   borderType == BorderType.THIN_THICK_LARGE_GAP ? "thinThickLarge" : 
			   borderType == BorderType.THIN_THICK_SMALL_GAP ? "thinThickSmall" :
			   borderType == BorderType.THREE_D_EMBOSSED ? "threeDEmboss" : 
			   borderType == BorderType.THREE_D_ENGRAVED ? "threeDEngrave" :
			   borderType == BorderType.TRIPLE_LINE ? "triple" : 
			   borderType == BorderType.WAVE ? "wave" : "none"; 
	}
	
	/**
	 * Only "t" and "true" give true, in any mix of letter case. Null, "", "f", "false", "1", "yes"
	 * and every other string give false. For example, "TRUE" lowercases to "true" and returns
	 * true, while "1" fails both tests and returns false.
	 */
	static boolean parseBoolean(String value) {

		// Starting at false means every path that finds no match returns false, including the null
		// input path.
		boolean result = false;
		
		// This check keeps toLowerCase from being called on null, which would throw a
		// NullPointerException.
		if (value != null)
		{
			// Lowercasing first lets one comparison per token cover "T", "t", "True", "TRUE" and
			// similar spellings.
			String lowerCaseValue = value.toLowerCase();
			
			if (lowerCaseValue.equals("t") || lowerCaseValue.equals("true"))
			{
				result = true;
			}
		}

		return result;
	}
	
	/**
	 * The three tokens map to constants whose names differ from them: "backwardCompatible" to
	 * RENDERABLE, "edit" to EDITABLE and "view" to NOT_RENDERABLE. Any other string, null
	 * included, gives NONE.
	 */
	static ExtensionHandlingBehavior parseExtensionHandlingBehavior(String extensionHandlingBehavior) {
		
		return extensionHandlingBehavior != null && extensionHandlingBehavior.equals("backwardCompatible") ? ExtensionHandlingBehavior.RENDERABLE :
			   extensionHandlingBehavior != null && extensionHandlingBehavior.equals("edit") ? ExtensionHandlingBehavior.EDITABLE :
		       extensionHandlingBehavior != null && extensionHandlingBehavior.equals("view") ? ExtensionHandlingBehavior.NOT_RENDERABLE : ExtensionHandlingBehavior.NONE;
	}
	
	/**
	 * Returns the tokens parseExtensionHandlingBehavior accepts, so EDITABLE becomes "edit" and
	 * parses back to EDITABLE. NONE and null both become "none".
	 */
	static String formatExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior) {
		
		return extensionHandlingBehavior == ExtensionHandlingBehavior.RENDERABLE ? "backwardCompatible" :
			   extensionHandlingBehavior == ExtensionHandlingBehavior.EDITABLE ? "edit" :
			   extensionHandlingBehavior == ExtensionHandlingBehavior.NOT_RENDERABLE ? "view" : "none";
	}
	
	/**
	 * The input is digit text compared as a string, not converted to a number. So "1" gives JAVA,
	 * but " 1", "01", "0" and "5" all give NONE.
	 */
	static ScriptLanguage parseScriptLanguage(String scriptLanguage) {
		
		return scriptLanguage != null && scriptLanguage.equals("1") ? ScriptLanguage.JAVA :
			   scriptLanguage != null && scriptLanguage.equals("2") ? ScriptLanguage.VISUAL_BASIC : 
		       scriptLanguage != null && scriptLanguage.equals("3") ? ScriptLanguage.ASP : 
		 	   scriptLanguage != null && scriptLanguage.equals("4") ? ScriptLanguage.OTHER : ScriptLanguage.NONE;
	}
	
	/**
	 * "ComboEdit" is not caught by the "Combo" branch, because equals needs the whole string to
	 * match; it reaches its own branch and gives COMBO_EDIT.
	 */
	static DropdownStyle parseDropdownStyle(String dropdownStyle) {
		
		return dropdownStyle != null && dropdownStyle.equals("Combo") ? DropdownStyle.COMBO :
			   dropdownStyle != null && dropdownStyle.equals("ComboEdit") ? DropdownStyle.COMBO_EDIT : 
		       dropdownStyle != null && dropdownStyle.equals("Simple") ? DropdownStyle.SIMPLE : DropdownStyle.NONE;
	}
	
	/**
	 * Like parseScriptLanguage, this compares digit text: "1" gives HEAD, "2" gives BODY, and any
	 * other string, including "0", gives NONE.
	 */
	static ScriptLocation parseScriptLocation(String scriptLocation) {
		
		return scriptLocation != null && scriptLocation.equals("1") ? ScriptLocation.HEAD :
			   scriptLocation != null && scriptLocation.equals("2") ? ScriptLocation.BODY : ScriptLocation.NONE;
	}
	
	/**
	 * Some tokens and constants differ: "inverseGray" maps to INVERSE_GRAYSCALE and "undrawn" to
	 * DO_NOT_SHOW. "grayScale" keeps a capital S but "lightGrayscale" does not, and a token with
	 * the other capitalisation gives NONE.
	 */
	static BlackWhiteMode parseBlackWhiteMode(String blackWhiteMode) {
		
		return blackWhiteMode != null && blackWhiteMode.equals("auto") ? BlackWhiteMode.AUTO :
			   blackWhiteMode != null && blackWhiteMode.equals("black") ? BlackWhiteMode.BLACK : 
		       blackWhiteMode != null && blackWhiteMode.equals("blackTextAndLines") ? BlackWhiteMode.BLACK_TEXT_AND_LINES : 
		 	   blackWhiteMode != null && blackWhiteMode.equals("color") ? BlackWhiteMode.COLOR :
		 	   blackWhiteMode != null && blackWhiteMode.equals("grayOutline") ? BlackWhiteMode.GRAY_OUTLINE : 
		 	   blackWhiteMode != null && blackWhiteMode.equals("grayScale") ? BlackWhiteMode.GRAY_SCALE :
		 	   blackWhiteMode != null && blackWhiteMode.equals("hide") ? BlackWhiteMode.HIDE : 
		 	   blackWhiteMode != null && blackWhiteMode.equals("highContrast") ? BlackWhiteMode.HIGH_CONTRAST :
		 	   blackWhiteMode != null && blackWhiteMode.equals("inverseGray") ? BlackWhiteMode.INVERSE_GRAYSCALE : 
		 	   blackWhiteMode != null && blackWhiteMode.equals("lightGrayscale") ? BlackWhiteMode.LIGHT_GRAYSCALE :
		 	   blackWhiteMode != null && blackWhiteMode.equals("undrawn") ? BlackWhiteMode.DO_NOT_SHOW : 
		 	   blackWhiteMode != null && blackWhiteMode.equals("white") ? BlackWhiteMode.WHITE : BlackWhiteMode.NONE;
	}
	
	/**
	 * Mirrors parseBlackWhiteMode. For example, DO_NOT_SHOW becomes "undrawn", which parses back
	 * to DO_NOT_SHOW, and NONE or null gives "none".
	 */
	static String formatBlackWhiteMode(BlackWhiteMode blackWhiteMode) {
		
		return blackWhiteMode == BlackWhiteMode.AUTO ? "auto" : 
			   blackWhiteMode == BlackWhiteMode.BLACK ? "black" :
			   blackWhiteMode == BlackWhiteMode.BLACK_TEXT_AND_LINES ? "blackTextAndLines" :
			   blackWhiteMode == BlackWhiteMode.COLOR ? "color" :
			   blackWhiteMode == BlackWhiteMode.GRAY_OUTLINE ? "grayOutline" :
			   blackWhiteMode == BlackWhiteMode.GRAY_SCALE ? "grayScale" :
			   blackWhiteMode == BlackWhiteMode.HIDE ? "hide" :
			   blackWhiteMode == BlackWhiteMode.HIGH_CONTRAST ? "highContrast" :
			   blackWhiteMode == BlackWhiteMode.INVERSE_GRAYSCALE ? "inverseGray" :
			   blackWhiteMode == BlackWhiteMode.LIGHT_GRAYSCALE ? "lightGrayscale" :
			   blackWhiteMode == BlackWhiteMode.DO_NOT_SHOW ? "undrawn" :
			   blackWhiteMode == BlackWhiteMode.WHITE ? "white" : "none";
	}
	
	/**
	 * Only the exact lowercase strings "auto" and "custom" are recognised; "Auto" gives NONE.
	 */
	static InsetMode parseInsetMode(String insetMode) {
		
		return insetMode != null && insetMode.equals("auto") ? InsetMode.AUTO :
			   insetMode != null && insetMode.equals("custom") ? InsetMode.CUSTOM : InsetMode.NONE;
	}
	
	/**
	 * Yields "auto" or "custom" for the two listed constants, and "none" for NONE or null, which
	 * parseInsetMode reads back as NONE.
	 */
	static String formatInsetMode(InsetMode insetMode) {
		
		return insetMode == InsetMode.AUTO ? "auto" : insetMode == InsetMode.CUSTOM ? "custom" : "none";
	}
	
	/**
	 * These tokens are lowercase, unlike those of parseHorizontalTextAlignment, so "center" gives
	 * CENTER here but "Center" gives NONE.
	 */
	static HorizontalAlignmentType parseHorizontalAlignmentType(String horizontalAlignmentType) {
		
		return horizontalAlignmentType != null && horizontalAlignmentType.equals("center") ? HorizontalAlignmentType.CENTER :
			   horizontalAlignmentType != null && horizontalAlignmentType.equals("left") ? HorizontalAlignmentType.LEFT : 
		       horizontalAlignmentType != null && horizontalAlignmentType.equals("right") ? HorizontalAlignmentType.RIGHT : HorizontalAlignmentType.NONE;
	}
	
	/**
	 * Returns the lowercase tokens that parseHorizontalAlignmentType accepts, so each listed
	 * constant survives a format-then-parse round trip.
	 */
	static String formatHorizontalAlignmentType(HorizontalAlignmentType horizontalAlignmentType) {
		
		return horizontalAlignmentType == HorizontalAlignmentType.CENTER ? "center" :
			   horizontalAlignmentType == HorizontalAlignmentType.LEFT ? "left" : 
		       horizontalAlignmentType == HorizontalAlignmentType.RIGHT ? "right" : "none";
	}
	
	/**
	 * Recognises "curved", "elbow" and "straight" exactly; other casings or spellings give NONE.
	 */
	static ConnectorType parseConnectorType(String connectorType) {
		
		return connectorType != null && connectorType.equals("curved") ? ConnectorType.CURVED :
			   connectorType != null && connectorType.equals("elbow") ? ConnectorType.ELBOW : 
		       connectorType != null && connectorType.equals("straight") ? ConnectorType.STRAIGHT : ConnectorType.NONE;
	}
	
	/**
	 * Each listed constant maps to the lowercase token that parseConnectorType accepts; NONE or
	 * null gives "none".
	 */
	static String formatConnectorType(ConnectorType connectorType) {
		
		return connectorType == ConnectorType.CURVED ? "curved" :
			   connectorType == ConnectorType.ELBOW ? "elbow" :
		       connectorType == ConnectorType.STRAIGHT ? "straight" : "none";
	}
	
	/**
	 * Expects capitalised tokens, so "Top" gives TOP while "top" gives NONE.
	 */
	static VerticalTextAlignment parseVerticalTextAlignment(String verticalTextAlignment) {
		
		return verticalTextAlignment != null && verticalTextAlignment.equals("Top") ? VerticalTextAlignment.TOP :
			   verticalTextAlignment != null && verticalTextAlignment.equals("Justify") ? VerticalTextAlignment.JUSTIFY : 
		       verticalTextAlignment != null && verticalTextAlignment.equals("Center") ? VerticalTextAlignment.CENTER : 
		 	   verticalTextAlignment != null && verticalTextAlignment.equals("Bottom") ? VerticalTextAlignment.BOTTOM : 
		 	   verticalTextAlignment != null && verticalTextAlignment.equals("Distributed") ? VerticalTextAlignment.DISTRIBUTED : VerticalTextAlignment.NONE;
	}
	
	/**
	 * Shares the tokens "Justify", "Center" and "Distributed" with parseVerticalTextAlignment but
	 * returns HorizontalTextAlignment constants. Lowercase "left" gives NONE.
	 */
	static HorizontalTextAlignment parseHorizontalTextAlignment(String horizontalTextAlignment) {
		
		return horizontalTextAlignment != null && horizontalTextAlignment.equals("Left") ? HorizontalTextAlignment.LEFT :
		   	   horizontalTextAlignment != null && horizontalTextAlignment.equals("Justify") ? HorizontalTextAlignment.JUSTIFY : 
		       horizontalTextAlignment != null && horizontalTextAlignment.equals("Center") ? HorizontalTextAlignment.CENTER : 
		 	   horizontalTextAlignment != null && horizontalTextAlignment.equals("Right") ? HorizontalTextAlignment.RIGHT : 
		 	   horizontalTextAlignment != null && horizontalTextAlignment.equals("Distributed") ? HorizontalTextAlignment.DISTRIBUTED : HorizontalTextAlignment.NONE;
	}
	
	/**
	 * Numbering here starts at "0", so "0" gives TEXT and "4" gives FORMULA. Strings such as "5",
	 * "-1" or "" give NONE.
	 */
	static ValidationType parseValidationType(String validationType) {
		
		return validationType != null && validationType.equals("0") ? ValidationType.TEXT : 
			   validationType != null && validationType.equals("1") ? ValidationType.INTEGER : 
		       validationType != null && validationType.equals("2") ? ValidationType.NUMBER :  
		 	   validationType != null && validationType.equals("3") ? ValidationType.REFERENCE : 
		 	   validationType != null && validationType.equals("4") ? ValidationType.FORMULA : ValidationType.NONE;
	}
	
	/**
	 * Tokens are capitalised: "Multi" gives MULTI, while "multi" gives NONE.
	 */
	static SelectionType parseSelectionType(String selectionType) {
		
		return selectionType != null && selectionType.equals("Single") ? SelectionType.SINGLE :  
	           selectionType != null && selectionType.equals("Multi") ? SelectionType.MULTI :
	           selectionType != null && selectionType.equals("Extend") ? SelectionType.EXTEND : SelectionType.NONE;
	}
	
	/**
	 * "ignore" maps to IGNORE_ASPECT_RATIO, and the other two tokens map to the constants that
	 * share their words.
	 */
	static ImageAspect parseImageAspect(String aspect) {
    	
    	return aspect != null && aspect.equals("atLeast") ? ImageAspect.AT_LEAST :
    		   aspect != null && aspect.equals("atMost") ? ImageAspect.AT_MOST : 
    		   aspect != null && aspect.equals("ignore") ? ImageAspect.IGNORE_ASPECT_RATIO : ImageAspect.NONE;
    }
    
	/**
	 * Returns the tokens parseImageAspect accepts, so IGNORE_ASPECT_RATIO becomes "ignore" and
	 * reads back unchanged.
	 */
	static String formatImageAspect(ImageAspect aspect) {
		
    	return aspect == ImageAspect.AT_LEAST ? "atLeast" :
    		   aspect == ImageAspect.AT_MOST ? "atMost" : 
    		   aspect == ImageAspect.IGNORE_ASPECT_RATIO ? "ignore" : "none";
    }
	
	/**
	 * Recognises "long", "medium" and "short". "medium" is also a token of parseStrokeArrowWidth,
	 * but the two methods return different enum types.
	 */
	static StrokeArrowLength parseStrokeArrowLength(String length) {
		
		return length != null && length.equals("long") ? StrokeArrowLength.LONG :
			   length != null && length.equals("medium") ? StrokeArrowLength.MEDIUM :
			   length != null && length.equals("short") ? StrokeArrowLength.SHORT : StrokeArrowLength.NONE;
	}
	
	/**
	 * Each listed constant maps to the lowercase token parseStrokeArrowLength accepts; NONE or
	 * null gives "none".
	 */
	static String formatStrokeArrowLength(StrokeArrowLength length) {
		
		return length == StrokeArrowLength.LONG ? "long" :
			   length == StrokeArrowLength.MEDIUM ? "medium" :
			   length == StrokeArrowLength.SHORT ? "short" : "none";
	}
	
	/**
	 * Returns the lowercase tokens that parseStrokeArrowType accepts, so each of its listed
	 * constants survives a format-then-parse round trip.
	 */
	static String formatStrokeArrowType(StrokeArrowType type) {
		
		return type == StrokeArrowType.BLOCK ? "block" : 
			   type == StrokeArrowType.CLASSIC ? "classic" :
			   type == StrokeArrowType.DIAMOND ? "diamond" :
			   type == StrokeArrowType.OPEN ? "open" :
			   type == StrokeArrowType.OVAL ? "oval" : "none";
	}
	
	/**
	 * Recognises the five arrow tokens exactly; any other string, including "none", gives NONE.
	 */
	static StrokeArrowType parseStrokeArrowType(String type) {
		
		return type != null && type.equals("block") ? StrokeArrowType.BLOCK :
			   type != null && type.equals("classic") ? StrokeArrowType.CLASSIC :
			   type != null && type.equals("diamond") ? StrokeArrowType.DIAMOND :
			   type != null && type.equals("open") ? StrokeArrowType.OPEN :
			   type != null && type.equals("oval") ? StrokeArrowType.OVAL : StrokeArrowType.NONE;
	}
	
	/**
	 * Some tokens overlap with parseBorderType, such as "single" and "thickThin", but here they
	 * yield StrokeLineStyle constants. "thinThin" is accepted only here, while
	 * "thickBetweenThinLarge" gives NONE here though parseBorderType accepts it.
	 */
	static StrokeLineStyle parseStrokeLineStyle(String strokeLineStyle) {
		
		return strokeLineStyle != null && strokeLineStyle.equals("single") ? StrokeLineStyle.SINGLE :
			   strokeLineStyle != null && strokeLineStyle.equals("thickBetweenThin") ? StrokeLineStyle.THICK_BETWEEN_THIN : 
			   strokeLineStyle != null && strokeLineStyle.equals("thickThin") ? StrokeLineStyle.THICK_THIN : 
		 	   strokeLineStyle != null && strokeLineStyle.equals("thinThick") ? StrokeLineStyle.THIN_THICK :
		 	   strokeLineStyle != null && strokeLineStyle.equals("thinThin") ? StrokeLineStyle.THIN_THIN : StrokeLineStyle.NONE;
	}
	
	/**
	 * Mirrors parseStrokeLineStyle. For example, THICK_BETWEEN_THIN gives "thickBetweenThin",
	 * which parses back to THICK_BETWEEN_THIN.
	 */
	static String formatStrokeLineStyle(StrokeLineStyle strokeLineStyle) {
    	
    	return strokeLineStyle == StrokeLineStyle.SINGLE ? "single" :
    		   strokeLineStyle == StrokeLineStyle.THICK_BETWEEN_THIN ? "thickBetweenThin" : 
    		   strokeLineStyle == StrokeLineStyle.THICK_THIN ? "thickThin" : 
    		   strokeLineStyle == StrokeLineStyle.THIN_THICK ? "thinThick" :
    		   strokeLineStyle == StrokeLineStyle.THIN_THIN ? "thinThin" : "none";
	}
	
	/**
	 * Recognises "bevel", "miter" and "round" exactly. "round" also appears in
	 * parseStrokeEndCapType, but that method returns a different enum.
	 */
	static StrokeJoinStyle parseStrokeJoinStyle(String style) {
		
		return style != null && style.equals("bevel") ? StrokeJoinStyle.BEVEL :
			   style != null && style.equals("miter") ? StrokeJoinStyle.MITER : 
		       style != null && style.equals("round") ? StrokeJoinStyle.ROUND : StrokeJoinStyle.NONE;
	}
	
	/**
	 * Returns the tokens parseStrokeJoinStyle accepts; NONE or null gives "none".
	 */
	static String formatStrokeJoinStyle(StrokeJoinStyle style) {
		
		return style == StrokeJoinStyle.BEVEL ? "bevel" :
			   style == StrokeJoinStyle.MITER ? "miter" :
			   style == StrokeJoinStyle.ROUND ? "round" : "none";
	}
	
	/**
	 * Recognises "flat", "round" and "square" exactly; other casings give NONE.
	 */
	static StrokeEndCapType parseStrokeEndCapType(String endCap) {
		
		return endCap != null && endCap.equals("flat") ? StrokeEndCapType.FLAT :
			   endCap != null && endCap.equals("round") ? StrokeEndCapType.ROUND : 
		       endCap != null && endCap.equals("square") ? StrokeEndCapType.SQUARE : StrokeEndCapType.NONE;
	}
	
	/**
	 * Each listed constant maps to the token parseStrokeEndCapType accepts, so it reads back
	 * unchanged.
	 */
	static String formatStrokeEndCapType(StrokeEndCapType endCap) {
		
		return endCap == StrokeEndCapType.FLAT ? "flat" :
			   endCap == StrokeEndCapType.ROUND ? "round" :
		       endCap == StrokeEndCapType.SQUARE ? "square" : "none";
	}
	
	/**
	 * Recognises "medium", "narrow" and "wide"; any other input, including null, gives NONE.
	 */
	static StrokeArrowWidth parseStrokeArrowWidth(String width) {
		
		return width != null && width.equals("medium") ? StrokeArrowWidth.MEDIUM :
			   width != null && width.equals("narrow") ? StrokeArrowWidth.NARROW : 
		       width != null && width.equals("wide") ? StrokeArrowWidth.WIDE : StrokeArrowWidth.NONE;
	}
	
	/**
	 * Returns the tokens parseStrokeArrowWidth accepts; NONE or null gives "none".
	 */
	static String formatStrokeArrowWidth(StrokeArrowWidth width) {
		
		return width == StrokeArrowWidth.MEDIUM ? "medium" :
			   width == StrokeArrowWidth.NARROW ? "narrow" :
		       width == StrokeArrowWidth.WIDE ? "wide" : "none";
	}
	
	/**
	 * Here "Pict" gives ENHANCED_METAFILE, while parseObjectType maps the same token to IMAGE, so
	 * the method chosen decides the result. "PictOld", "PictPrint" and "PictScreen" are not taken
	 * by the "Pict" branch, because equals needs a whole-string match.
	 */
	static ClipboardFormatType parseClipboardFormatType(String clipboardFormatType) {
		
		return clipboardFormatType != null && clipboardFormatType.equals("Bitmap") ? ClipboardFormatType.BITMAP :
			   clipboardFormatType != null && clipboardFormatType.equals("Pict") ? ClipboardFormatType.ENHANCED_METAFILE : 
		       clipboardFormatType != null && clipboardFormatType.equals("PictOld") ? ClipboardFormatType.WINDOWS_METAFILE : 
		       clipboardFormatType != null && clipboardFormatType.equals("PictPrint") ? ClipboardFormatType.PRINTER_PICTURE : 
		 	   clipboardFormatType != null && clipboardFormatType.equals("PictScreen") ? ClipboardFormatType.SCREEN_PICTURE : ClipboardFormatType.NONE;
	}
	
	/**
	 * Several tokens map to constants with other names: "frame" to STRETCH_IMAGE, "gradient" to
	 * LINEAR_GRADIENT, "pattern" to IMAGE_PATTERN and "tile" to TILED_IMAGE. "gradient" is not
	 * treated as a prefix, so "gradientRadial" reaches its own branch and gives RADIAL_GRADIENT.
	 */
	static FillType parseFillType(String fillType) {
		
		return fillType != null && fillType.equals("background") ? FillType.BACKGROUND :
			   fillType != null && fillType.equals("frame") ? FillType.STRETCH_IMAGE : 
			   fillType != null && fillType.equals("gradient") ? FillType.LINEAR_GRADIENT : 
			   fillType != null && fillType.equals("gradientCenter") ? FillType.CENTERED_RADIAL_GRADIENT : 
			   fillType != null && fillType.equals("gradientRadial") ? FillType.RADIAL_GRADIENT : 
			   fillType != null && fillType.equals("gradientUnscaled") ? FillType.UNSCALED_GRADIENT : 
			   fillType != null && fillType.equals("pattern") ? FillType.IMAGE_PATTERN : 
			   fillType != null && fillType.equals("solid") ? FillType.SOLID : 
			   fillType != null && fillType.equals("tile") ? FillType.TILED_IMAGE : FillType.NONE;
	}
	
	/**
	 * Mirrors parseFillType. For example, TILED_IMAGE gives "tile", which parses back to
	 * TILED_IMAGE; NONE or null gives "none".
	 */
	static String formatFillType(FillType fillType) {
		
		return fillType == FillType.BACKGROUND ? "background" :
			   fillType == FillType.STRETCH_IMAGE ? "frame" : 
			   fillType == FillType.LINEAR_GRADIENT ? "gradient" : 
			   fillType == FillType.CENTERED_RADIAL_GRADIENT ? "gradientCenter" : 
			   fillType == FillType.RADIAL_GRADIENT ? "gradientRadial" : 
			   fillType == FillType.UNSCALED_GRADIENT ? "gradientUnscaled" : 
			   fillType == FillType.IMAGE_PATTERN ? "pattern" : 
			   fillType == FillType.SOLID ? "solid" : 
			   fillType == FillType.TILED_IMAGE ? "tile" : "none";
	}

}
