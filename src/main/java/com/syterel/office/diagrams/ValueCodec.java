/*
 * Converts between short text tokens and the package's enum constants, booleans and arrays through
 * matched pairs of static parse and format methods. Each enum parser compares its input against
 * fixed, case-sensitive tokens and falls back to a NONE constant on null or unmatched text. Each
 * formatter writes the token for a known constant and "none" otherwise. The array parsers share
 * splitTokens, which breaks a space-separated list into non-empty tokens, and then map each token
 * through a single-value rule. The array formatters join their results with single spaces. No
 * method keeps state, so calls may come in any order.
 */
package com.syterel.office.diagrams;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses and writes the primitive values used by diagram layout definitions.
 */
final class ValueCodec {

	/**
	 * Accepts exactly "1" or "true" as true. The test is case-sensitive and does no trimming, so
	 * "TRUE", " true", "0", "false", an empty string and null all give false rather than an error.
	 * Any unrecognised text is therefore read as false without notice.
	 */
	static boolean parseBoolean(String value) {
		return value != null && (value.equals("1") || value.equals("true"));
	}

	/**
	 * Maps "ccw" to COUNTERCLOCKWISE and "cw" to CLOCKWISE. Null, "none" and any other text,
	 * including differently cased tokens such as "CW", fall through to NONE. Each branch repeats
	 * the null check so that equals is never called on null. formatHueDirection writes these same
	 * tokens, so the three constants come back unchanged after a format and parse.
	 */
	static HueDirection parseHueDirection(String value) {
		return value != null && value.equals("ccw") ? HueDirection.COUNTERCLOCKWISE
				: value != null && value.equals("cw") ? HueDirection.CLOCKWISE : HueDirection.NONE;
	}

	/**
	 * Inverse of parseHueDirection. A null argument, NONE or any constant not tested here is
	 * written as "none", which parseHueDirection reads back as NONE through its fallback.
	 */
	static String formatHueDirection(HueDirection value) {
		return value == HueDirection.COUNTERCLOCKWISE ? "ccw" : value == HueDirection.CLOCKWISE ? "cw" : "none";
	}

	/**
	 * Recognises "cycle", "repeat" and "span" exactly as written. Null and every other string give
	 * NONE, so an unknown method cannot be told apart from an absent value. For example, "Cycle"
	 * returns NONE because equals is case-sensitive.
	 */
	static ColorApplicationMethod parseColorApplicationMethod(String value) {
		return value != null && value.equals("cycle") ? ColorApplicationMethod.CYCLE
				: value != null && value.equals("repeat") ? ColorApplicationMethod.REPEAT
						: value != null && value.equals("span") ? ColorApplicationMethod.SPAN
								: ColorApplicationMethod.NONE;
	}

	/**
	 * Returns the token parseColorApplicationMethod accepts for CYCLE, REPEAT or SPAN, and "none"
	 * for NONE, null or any other constant. "none" has no branch in the parser, so it reads back
	 * as NONE through the fallback.
	 */
	static String formatColorApplicationMethod(ColorApplicationMethod value) {
		return value == ColorApplicationMethod.CYCLE ? "cycle"
				: value == ColorApplicationMethod.REPEAT ? "repeat"
						: value == ColorApplicationMethod.SPAN ? "span" : "none";
	}

	/**
	 * Maps "ctr" to FROM_CENTER and "lvl" to BY_LEVEL, and gives the literal "none" its own
	 * constant, DISABLE_LEVEL_AT_ONCE. Only null or other text yields NONE, so an absent attribute
	 * and an explicit "none" produce different results.
	 */
	static AnimationLevel parseAnimationLevel(String value) {
		return value != null && value.equals("ctr") ? AnimationLevel.FROM_CENTER
				: value != null && value.equals("lvl") ? AnimationLevel.BY_LEVEL
						: value != null && value.equals("none") ? AnimationLevel.DISABLE_LEVEL_AT_ONCE
								: AnimationLevel.NONE;
	}

	/**
	 * DISABLE_LEVEL_AT_ONCE and the fallback branch both write "none", so NONE, null and
	 * DISABLE_LEVEL_AT_ONCE all give the same token. Traced through parseAnimationLevel, "none"
	 * comes back as DISABLE_LEVEL_AT_ONCE, so a NONE value that is written and read again becomes
	 * DISABLE_LEVEL_AT_ONCE.
	 */
	static String formatAnimationLevel(AnimationLevel value) {
		return value == AnimationLevel.FROM_CENTER ? "ctr"
				: value == AnimationLevel.BY_LEVEL ? "lvl"
						: value == AnimationLevel.DISABLE_LEVEL_AT_ONCE ? "none" : "none";
	}

	/**
	 * Maps "branch" to BY_BRANCH_ONE_BY_ONE, "one" to ONE_BY_ONE and the explicit "none" to
	 * DISABLE_ONE_BY_ONE. Null and any other string give NONE, so as in parseAnimationLevel a
	 * missing value and the literal "none" are kept apart.
	 */
	static OneByOneAnimation parseOneByOneAnimation(String value) {
		return value != null && value.equals("branch") ? OneByOneAnimation.BY_BRANCH_ONE_BY_ONE
				: value != null && value.equals("one") ? OneByOneAnimation.ONE_BY_ONE
						: value != null && value.equals("none") ? OneByOneAnimation.DISABLE_ONE_BY_ONE
								: OneByOneAnimation.NONE;
	}

	/**
	 * DISABLE_ONE_BY_ONE and every unmatched input, null included, are written as "none".
	 * parseOneByOneAnimation turns that token into DISABLE_ONE_BY_ONE, so a NONE value becomes
	 * DISABLE_ONE_BY_ONE after a write followed by a read.
	 */
	static String formatOneByOneAnimation(OneByOneAnimation value) {
		return value == OneByOneAnimation.BY_BRANCH_ONE_BY_ONE ? "branch"
				: value == OneByOneAnimation.ONE_BY_ONE ? "one"
						: value == OneByOneAnimation.DISABLE_ONE_BY_ONE ? "none" : "none";
	}

	/**
	 * Tests the ten element-type tokens in order and returns NONE for null, for unmatched text and
	 * for "none", which has no branch of its own. The tokens are distinct, so the order of the
	 * tests changes only how many comparisons run, not the result; "sibTrans" is matched after
	 * nine failed comparisons. parseElementTypes applies this method to each token of a list.
	 */
	static ElementType parseElementType(String value) {
		return value != null && value.equals("all") ? ElementType.ALL
				: value != null && value.equals("asst") ? ElementType.ASSISTANT
						: value != null && value.equals("doc") ? ElementType.DOCUMENT
								: value != null && value.equals("node") ? ElementType.NODE
										: value != null && value.equals("nonAsst") ? ElementType.NON_ASSISTANT
												: value != null && value.equals("nonNorm") ? ElementType.NON_NORMAL
														: value != null && value.equals("norm") ? ElementType.NORMAL
																: value != null && value.equals("parTrans") ? ElementType.PARENT_TRANSITION
																		: value != null && value.equals("pres") ? ElementType.PRESENTATION
																				: value != null
																						&& value.equals("sibTrans")
																								? ElementType.SIBLING_TRANSITION
																								: ElementType.NONE;
	}

	/**
	 * Writes the token parseElementType reads for each of the ten named constants, and "none" for
	 * NONE, null or any other constant. Each of those ten constants, and NONE, therefore survives
	 * a format and parse unchanged. formatElementTypes calls this once per array element.
	 */
	static String formatElementType(ElementType value) {
		return value == ElementType.ALL ? "all"
				: value == ElementType.ASSISTANT ? "asst"
						: value == ElementType.DOCUMENT ? "doc"
								: value == ElementType.NODE ? "node"
										: value == ElementType.NON_ASSISTANT ? "nonAsst"
												: value == ElementType.NON_NORMAL ? "nonNorm"
														: value == ElementType.NORMAL ? "norm"
																: value == ElementType.PARENT_TRANSITION ? "parTrans"
																		: value == ElementType.PRESENTATION ? "pres"
																				: value == ElementType.SIBLING_TRANSITION
																						? "sibTrans" : "none";
	}

	/**
	 * Accepts "ch", "des" and "self"; null, "none" and other text give NONE. Matching is exact, so
	 * "child" is not accepted in place of "ch", and "Self" is not SELF.
	 */
	static ConstraintRelationship parseConstraintRelationship(String value) {
		return value != null && value.equals("ch") ? ConstraintRelationship.CHILD
				: value != null && value.equals("des") ? ConstraintRelationship.DESCENDANT
						: value != null && value.equals("self") ? ConstraintRelationship.SELF
								: ConstraintRelationship.NONE;
	}

	/**
	 * Inverse of parseConstraintRelationship. NONE and unmatched input become "none", which parses
	 * back to NONE, so CHILD, DESCENDANT, SELF and NONE keep their identity across a round trip.
	 */
	static String formatConstraintRelationship(ConstraintRelationship value) {
		return value == ConstraintRelationship.CHILD ? "ch"
				: value == ConstraintRelationship.DESCENDANT ? "des"
						: value == ConstraintRelationship.SELF ? "self" : "none";
	}

	/**
	 * Recognises only "norm" and "rev"; null and anything else give NONE. The token "norm" means
	 * NORMAL here but ElementType.NORMAL in parseElementType, so the meaning depends on which
	 * parser the caller picks.
	 */
	static Direction parseDirection(String value) {
		return value != null && value.equals("norm") ? Direction.NORMAL
				: value != null && value.equals("rev") ? Direction.REVERSED : Direction.NONE;
	}

	/**
	 * Writes "norm", "rev" or "none". A null direction is written as "none" rather than raising an
	 * exception, because the comparisons use == and never dereference the argument.
	 */
	static String formatDirection(Direction value) {
		return value == Direction.NORMAL ? "norm" : value == Direction.REVERSED ? "rev" : "none";
	}

	/**
	 * Maps the five branch-style tokens, including the single letters "l" and "r", to their
	 * constants; null and anything else give NONE. The single-letter tokens must equal the whole
	 * string, so "left" or "L" is not LEFT.
	 */
	static HierarchyBranchStyle parseHierarchyBranchStyle(String value) {
		return value != null && value.equals("hang") ? HierarchyBranchStyle.HANGING
				: value != null && value.equals("init") ? HierarchyBranchStyle.INITIAL
						: value != null && value.equals("l") ? HierarchyBranchStyle.LEFT
								: value != null && value.equals("r") ? HierarchyBranchStyle.RIGHT
										: value != null && value.equals("std") ? HierarchyBranchStyle.STANDARD
												: HierarchyBranchStyle.NONE;
	}

	/**
	 * Returns the parser's token for each of the five styles and "none" otherwise.
	 * parseHierarchyBranchStyle has no branch for "none", so that token comes back as NONE.
	 */
	static String formatHierarchyBranchStyle(HierarchyBranchStyle value) {
		return value == HierarchyBranchStyle.HANGING ? "hang"
				: value == HierarchyBranchStyle.INITIAL ? "init"
						: value == HierarchyBranchStyle.LEFT ? "l"
								: value == HierarchyBranchStyle.RIGHT ? "r"
										: value == HierarchyBranchStyle.STANDARD ? "std" : "none";
	}

	/**
	 * Only "exact" and "rel" are recognised. NONE is returned for null and any other string, so a
	 * value such as "relative" is treated like an absent attribute.
	 */
	static ShapeResizeStyle parseShapeResizeStyle(String value) {
		return value != null && value.equals("exact") ? ShapeResizeStyle.EXACT
				: value != null && value.equals("rel") ? ShapeResizeStyle.RELATIVE : ShapeResizeStyle.NONE;
	}

	/**
	 * Null, NONE and any constant without a branch are written as "none", which
	 * parseShapeResizeStyle reads back as NONE.
	 */
	static String formatShapeResizeStyle(ShapeResizeStyle value) {
		return value == ShapeResizeStyle.EXACT ? "exact" : value == ShapeResizeStyle.RELATIVE ? "rel" : "none";
	}

	/**
	 * Walks a single chain of exact, case-sensitive comparisons over every constraint token and
	 * returns the first match. The literal "none" maps to UNKNOWN, while null and unrecognised
	 * text give NONE, so the two are kept separate. The tokens are distinct, so the order of the
	 * chain affects only speed: "wOff", the last token, matches only after every earlier
	 * comparison fails. A null input fails each branch's null check and reaches NONE without
	 * calling equals. Single letters such as "l", "r", "t", "b", "h" and "w" must match the whole
	 * string, so "lMarg" never collides with "l".
	 */
	static ConstraintType parseConstraintType(String value) {
		return value != null && value.equals("alignOff") ? ConstraintType.ALIGNMENT_OFFSET
				: value != null && value.equals("b") ? ConstraintType.BOTTOM
						: value != null && value.equals("begMarg") ? ConstraintType.BEGINNING_MARGIN
								: value != null && value.equals("begPad") ? ConstraintType.BEGINNING_PADDING
										: value != null && value.equals("bendDist") ? ConstraintType.BENDING_DISTANCE
												: value != null && value.equals("bMarg") ? ConstraintType.BOTTOM_MARGIN
														: value != null && value.equals("bOff") ? ConstraintType.BOTTOM_OFFSET
																: value != null && value.equals("connDist")
																		? ConstraintType.CONNECTION_DISTANCE
																		: value != null && value.equals("ctrX")
																				? ConstraintType.CENTER_HEIGHT
																				: value != null && value.equals("ctrXOff")
																						? ConstraintType.CENTER_X_OFFSET
																						: value != null
																								&& value.equals("ctrY")
																										? ConstraintType.CENTER_WIDTH
																										: value != null
																												&& value.equals("ctrYOff")
																														? ConstraintType.CENTER_Y_OFFSET
																														: value != null
																																&& value.equals("diam")
																																		? ConstraintType.DIAMETER
																																		: value != null
																																				&& value.equals("endMarg")
																																						? ConstraintType.END_MARGIN
																																						: value != null
																																								&& value.equals("endPad")
																																										? ConstraintType.END_PADDING
																																										: value != null
																																												&& value.equals("h")
																																														? ConstraintType.HEIGHT
																																														: value != null
																																																&& value.equals("hArH")
																																																		? ConstraintType.ARROWHEAD_HEIGHT
																																																		: value != null
																																																				&& value.equals("hOff")
																																																						? ConstraintType.HEIGHT_OFFSET
																																																						: value != null
																																																								&& value.equals("l")
																																																										? ConstraintType.LEFT
																																																										: value != null
																																																												&& value.equals("lMarg")
																																																														? ConstraintType.LEFT_MARGIN
																																																														: value != null
																																																																&& value.equals("lOff")
																																																																		? ConstraintType.LEFT_OFFSET
																																																																		: value != null
																																																																				&& value.equals("none")
																																																																						? ConstraintType.UNKNOWN
																																																																						: value != null
																																																																								&& value.equals("primFontSz")
																																																																										? ConstraintType.PRIMARY_FONT_SIZE
																																																																										: value != null
																																																																												&& value.equals("pyraAcctRatio")
																																																																														? ConstraintType.PYRAMID_ACCENT_RATIO
																																																																														: value != null
																																																																																&& value.equals("r")
																																																																																		? ConstraintType.RIGHT
																																																																																		: value != null
																																																																																				&& value.equals("rMarg")
																																																																																						? ConstraintType.RIGTH_MARGIN
																																																																																						: value != null
																																																																																								&& value.equals("rOff")
																																																																																										? ConstraintType.RIGTH_OFFSET
																																																																																										: value != null
																																																																																												&& value.equals("secFontSz")
																																																																																														? ConstraintType.SECONDARY_FONT_SIZE
																																																																																														: value != null
																																																																																																&& value.equals("secSibSp")
																																																																																																		? ConstraintType.SECONDARY_SIBLING_SPACING
																																																																																																		: value != null
																																																																																																				&& value.equals("sibSp")
																																																																																																						? ConstraintType.SIBLING_SPACING
																																																																																																						: value != null
																																																																																																								&& value.equals("sp")
																																																																																																										? ConstraintType.SPACING
																																																																																																										: value != null
																																																																																																												&& value.equals("stemThick")
																																																																																																														? ConstraintType.STEM_THICKNESS
																																																																																																														: value != null
																																																																																																																&& value.equals("t")
																																																																																																																		? ConstraintType.TOP
																																																																																																																		: value != null
																																																																																																																				&& value.equals("tMarg")
																																																																																																																						? ConstraintType.TOP_MARGIN
																																																																																																																						: value != null
																																																																																																																								&& value.equals("tOff")
																																																																																																																										? ConstraintType.TOP_OFFSET
																																																																																																																										: value != null
																																																																																																																												&& value.equals("userA")
																																																																																																																														? ConstraintType.USER_DEFINED_A
																																																																																																																														: value != null
																																																																																																																																&& value.equals("userB")
																																																																																																																																		? ConstraintType.USER_DEFINED_B
																																																																																																																																		: value != null
																																																																																																																																				&& value.equals("userC")
																																																																																																																																						? ConstraintType.USER_DEFINED_C
																																																																																																																																						: value != null
																																																																																																																																								&& value.equals("userD")
																																																																																																																																										? ConstraintType.USER_DEFINED_D
																																																																																																																																										: value != null
																																																																																																																																												&& value.equals("userE")
																																																																																																																																														? ConstraintType.USER_DEFINED_E
																																																																																																																																														: value != null
																																																																																																																																																&& value.equals("userF")
																																																																																																																																																		? ConstraintType.USER_DEFINED_F
																																																																																																																																																		: value != null
																																																																																																																																																				&& value.equals("userG")
																																																																																																																																																						? ConstraintType.USER_DEFINED_G
																																																																																																																																																						: value != null
																																																																																																																																																								&& value.equals("userH")
																																																																																																																																																										? ConstraintType.USER_DEFINED_H
																																																																																																																																																										: value != null
																																																																																																																																																												&& value.equals("userI")
																																																																																																																																																														? ConstraintType.USER_DEFINED_I
																																																																																																																																																														: value != null
																																																																																																																																																																&& value.equals("userJ")
																																																																																																																																																																		? ConstraintType.USER_DEFINED_J
																																																																																																																																																																		: value != null
																																																																																																																																																																				&& value.equals("userK")
																																																																																																																																																																						? ConstraintType.USER_DEFINED_K
																																																																																																																																																																						: value != null
																																																																																																																																																																								&& value.equals("userL")
																																																																																																																																																																										? ConstraintType.USER_DEFINED_L
																																																																																																																																																																										: value != null
																																																																																																																																																																												&& value.equals("userM")
																																																																																																																																																																														? ConstraintType.USER_DEFINED_M
																																																																																																																																																																														: value != null
																																																																																																																																																																																&& value.equals("userN")
																																																																																																																																																																																		? ConstraintType.USER_DEFINED_N
																																																																																																																																																																																		: value != null
																																																																																																																																																																																				&& value.equals("userO")
																																																																																																																																																																																						? ConstraintType.USER_DEFINED_O
																																																																																																																																																																																						: value != null
																																																																																																																																																																																								&& value.equals("userP")
																																																																																																																																																																																										? ConstraintType.USER_DEFINED_P
																																																																																																																																																																																										: value != null
																																																																																																																																																																																												&& value.equals("userQ")
																																																																																																																																																																																														? ConstraintType.USER_DEFINED_Q
																																																																																																																																																																																														: value != null
																																																																																																																																																																																																&& value.equals("userR")
																																																																																																																																																																																																		? ConstraintType.USER_DEFINED_R
																																																																																																																																																																																																		: value != null
																																																																																																																																																																																																				&& value.equals("userS")
																																																																																																																																																																																																						? ConstraintType.USER_DEFINED_S
																																																																																																																																																																																																						: value != null
																																																																																																																																																																																																								&& value.equals("userT")
																																																																																																																																																																																																										? ConstraintType.USER_DEFINED_T
																																																																																																																																																																																																										: value != null
																																																																																																																																																																																																												&& value.equals("userU")
																																																																																																																																																																																																														? ConstraintType.USER_DEFINED_U
																																																																																																																																																																																																														: value != null
																																																																																																																																																																																																																&& value.equals("userV")
																																																																																																																																																																																																																		? ConstraintType.USER_DEFINED_V
																																																																																																																																																																																																																		: value != null
																																																																																																																																																																																																																				&& value.equals("userW")
																																																																																																																																																																																																																						? ConstraintType.USER_DEFINED_W
																																																																																																																																																																																																																						: value != null
																																																																																																																																																																																																																								&& value.equals("userX")
																																																																																																																																																																																																																										? ConstraintType.USER_DEFINED_X
																																																																																																																																																																																																																										: value != null
																																																																																																																																																																																																																												&& value.equals("userY")
																																																																																																																																																																																																																														? ConstraintType.USER_DEFINED_Y
																																																																																																																																																																																																																														: value != null
																																																																																																																																																																																																																																&& value.equals("userZ")
																																																																																																																																																																																																																																		? ConstraintType.USER_DEFINED_Z
																																																																																																																																																																																																																																		: value != null
																																																																																																																																																																																																																																				&& value.equals("w")
																																																																																																																																																																																																																																						? ConstraintType.WIDTH
																																																																																																																																																																																																																																						: value != null
																																																																																																																																																																																																																																								&& value.equals("wArH")
																																																																																																																																																																																																																																										? ConstraintType.ARROWHEAD_WIDTH
																																																																																																																																																																																																																																										: value != null
																																																																																																																																																																																																																																												&& value.equals("wOff")
																																																																																																																																																																																																																																														? ConstraintType.WIDTH_OFFSET
																																																																																																																																																																																																																																														: ConstraintType.NONE;
	}

	/**
	 * Writes back the token parseConstraintType maps to each constant; for example, BOTTOM_MARGIN
	 * becomes "bMarg". UNKNOWN is written as "none", and so are NONE, null and any constant
	 * without a branch. parseConstraintType reads "none" as UNKNOWN, so a NONE value becomes
	 * UNKNOWN after a write and read.
	 */
	static String formatConstraintType(ConstraintType value) {
		return value == ConstraintType.ALIGNMENT_OFFSET ? "alignOff"
				: value == ConstraintType.BOTTOM ? "b"
						: value == ConstraintType.BEGINNING_MARGIN ? "begMarg"
								: value == ConstraintType.BEGINNING_PADDING ? "begPad"
										: value == ConstraintType.BENDING_DISTANCE ? "bendDist"
												: value == ConstraintType.BOTTOM_MARGIN ? "bMarg"
														: value == ConstraintType.BOTTOM_OFFSET ? "bOff"
																: value == ConstraintType.CONNECTION_DISTANCE
																		? "connDist"
																		: value == ConstraintType.CENTER_HEIGHT
																				? "ctrX"
																				: value == ConstraintType.CENTER_X_OFFSET
																						? "ctrXOff"
																						: value == ConstraintType.CENTER_WIDTH
																								? "ctrY"
																								: value == ConstraintType.CENTER_Y_OFFSET
																										? "ctrYOff"
																										: value == ConstraintType.DIAMETER
																												? "diam"
																												: value == ConstraintType.END_MARGIN
																														? "endMarg"
																														: value == ConstraintType.END_PADDING
																																? "endPad"
																																: value == ConstraintType.HEIGHT
																																		? "h"
																																		: value == ConstraintType.ARROWHEAD_HEIGHT
																																				? "hArH"
																																				: value == ConstraintType.HEIGHT_OFFSET
																																						? "hOff"
																																						: value == ConstraintType.LEFT
																																								? "l"
																																								: value == ConstraintType.LEFT_MARGIN
																																										? "lMarg"
																																										: value == ConstraintType.LEFT_OFFSET
																																												? "lOff"
																																												: value == ConstraintType.UNKNOWN
																																														? "none"
																																														: value == ConstraintType.PRIMARY_FONT_SIZE
																																																? "primFontSz"
																																																: value == ConstraintType.PYRAMID_ACCENT_RATIO
																																																		? "pyraAcctRatio"
																																																		: value == ConstraintType.RIGHT
																																																				? "r"
																																																				: value == ConstraintType.RIGTH_MARGIN
																																																						? "rMarg"
																																																						: value == ConstraintType.RIGTH_OFFSET
																																																								? "rOff"
																																																								: value == ConstraintType.SECONDARY_FONT_SIZE
																																																										? "secFontSz"
																																																										: value == ConstraintType.SECONDARY_SIBLING_SPACING
																																																												? "secSibSp"
																																																												: value == ConstraintType.SIBLING_SPACING
																																																														? "sibSp"
																																																														: value == ConstraintType.SPACING
																																																																? "sp"
																																																																: value == ConstraintType.STEM_THICKNESS
																																																																		? "stemThick"
																																																																		: value == ConstraintType.TOP
																																																																				? "t"
																																																																				: value == ConstraintType.TOP_MARGIN
																																																																						? "tMarg"
																																																																						: value == ConstraintType.TOP_OFFSET
																																																																								? "tOff"
																																																																								: value == ConstraintType.USER_DEFINED_A
																																																																										? "userA"
																																																																										: value == ConstraintType.USER_DEFINED_B
																																																																												? "userB"
																																																																												: value == ConstraintType.USER_DEFINED_C
																																																																														? "userC"
																																																																														: value == ConstraintType.USER_DEFINED_D
																																																																																? "userD"
																																																																																: value == ConstraintType.USER_DEFINED_E
																																																																																		? "userE"
																																																																																		: value == ConstraintType.USER_DEFINED_F
																																																																																				? "userF"
																																																																																				: value == ConstraintType.USER_DEFINED_G
																																																																																						? "userG"
																																																																																						: value == ConstraintType.USER_DEFINED_H
																																																																																								? "userH"
																																																																																								: value == ConstraintType.USER_DEFINED_I
																																																																																										? "userI"
																																																																																										: value == ConstraintType.USER_DEFINED_J
																																																																																												? "userJ"
																																																																																												: value == ConstraintType.USER_DEFINED_K
																																																																																														? "userK"
																																																																																														: value == ConstraintType.USER_DEFINED_L
																																																																																																? "userL"
																																																																																																: value == ConstraintType.USER_DEFINED_M
																																																																																																		? "userM"
																																																																																																		: value == ConstraintType.USER_DEFINED_N
																																																																																																				? "userN"
																																																																																																				: value == ConstraintType.USER_DEFINED_O
																																																																																																						? "userO"
																																																																																																						: value == ConstraintType.USER_DEFINED_P
																																																																																																								? "userP"
																																																																																																								: value == ConstraintType.USER_DEFINED_Q
																																																																																																										? "userQ"
																																																																																																										: value == ConstraintType.USER_DEFINED_R
																																																																																																												? "userR"
																																																																																																												: value == ConstraintType.USER_DEFINED_S
																																																																																																														? "userS"
																																																																																																														: value == ConstraintType.USER_DEFINED_T
																																																																																																																? "userT"
																																																																																																																: value == ConstraintType.USER_DEFINED_U
																																																																																																																		? "userU"
																																																																																																																		: value == ConstraintType.USER_DEFINED_V
																																																																																																																				? "userV"
																																																																																																																				: value == ConstraintType.USER_DEFINED_W
																																																																																																																						? "userW"
																																																																																																																						: value == ConstraintType.USER_DEFINED_X
																																																																																																																								? "userX"
																																																																																																																								: value == ConstraintType.USER_DEFINED_Y
																																																																																																																										? "userY"
																																																																																																																										: value == ConstraintType.USER_DEFINED_Z
																																																																																																																												? "userZ"
																																																																																																																												: value == ConstraintType.WIDTH
																																																																																																																														? "w"
																																																																																																																														: value == ConstraintType.ARROWHEAD_WIDTH
																																																																																																																																? "wArH"
																																																																																																																																: value == ConstraintType.WIDTH_OFFSET
																																																																																																																																		? "wOff"
																																																																																																																																		: "none";
	}

	/**
	 * Breaks a space-separated list into its non-empty tokens; parseIntArray, parseBooleanArray,
	 * parseAxisTypes and parseElementTypes all start here. Only the space character separates
	 * tokens, so two values joined by a tab or newline stay one token. A null argument makes
	 * value.split throw NullPointerException, so callers must pass a string.
	 */
	private static List<String> splitTokens(String value) {
		List<String> result = new ArrayList<String>();
		// String.split treats its argument as a regular expression, here one space, and drops
		// trailing empty strings. Runs of spaces and a leading space still produce empty entries:
		// " 1  2" splits into "", "1", "", "2".
		String[] parts = value.split(" ");
		for (int i = 0; i < parts.length; i++) {
			// Skipping empty entries lets extra spaces pass without creating tokens. For an empty
			// or all-space input the list is empty, and the callers then return zero-length
			// arrays.
			if (parts[i].length() > 0) {
				result.add(parts[i]);
			}
		}
		return result;
	}

	/**
	 * Parses a space-separated list of decimal integers, so "10 -3  7" gives {10, -3, 7}. An empty
	 * string gives a zero-length array.
	 */
	static int[] parseIntArray(String value) {
		List<String> tokens = splitTokens(value);
		// The array is sized from the filtered tokens, so its length counts numbers only: "1  2"
		// gives a two-element array, not three.
		int[] result = new int[tokens.size()];
		for (int i = 0; i < result.length; i++) {
			// Integer.parseInt throws NumberFormatException for a token that is not a whole
			// decimal number or lies outside the int range, such as "1.5" or "3000000000". The
			// exception propagates, and no partial array is returned.
			result[i] = Integer.parseInt(tokens.get(i));
		}
		return result;
	}

	/**
	 * Joins the numbers with single spaces and no trailing separator, the form parseIntArray reads
	 * back. For example, {10, -3, 7} becomes "10 -3 7", and an empty array becomes an empty
	 * string. A null array throws NullPointerException at values.length.
	 */
	static String formatIntArray(int[] values) {
		String value = "";
		for (int i = 0; i < values.length; i++) {
			value += values[i];
			if (i < values.length - 1) {
				value += " ";
			}
		}
		return value;
	}

	/**
	 * Reads each space-separated token with parseBoolean, so "1 false true x" gives {true, false,
	 * true, false}. Tokens other than "1" and "true" never raise an error; they become false.
	 */
	static boolean[] parseBooleanArray(String value) {
		List<String> tokens = splitTokens(value);
		boolean[] result = new boolean[tokens.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = parseBoolean(tokens.get(i));
		}
		return result;
	}

	/**
	 * Writes every element as "true" or "false", never as "1" or "0", separated by single spaces.
	 * parseBooleanArray accepts "true", so {true, false} becomes "true false" and reads back
	 * unchanged. An empty array yields an empty string.
	 */
	static String formatBooleanArray(boolean[] values) {
		String value = "";
		for (int i = 0; i < values.length; i++) {
			if (values[i]) {
				value += "true";
			} else {
				value += "false";
			}
			if (i < values.length - 1) {
				value += " ";
			}
		}
		return value;
	}

	/**
	 * Maps each token of a space-separated list to an AxisType, using a mapping written inline,
	 * with one array slot per token; "ch des" gives {CHILD, DESCENDANT}. Unrecognised tokens
	 * become NONE rather than being dropped, which keeps positions aligned with the input. The
	 * literal "none" gives NO_NODE instead.
	 */
	static AxisType[] parseAxisTypes(String value) {
		List<String> tokens = splitTokens(value);
		AxisType[] result = new AxisType[tokens.size()];
		for (int i = 0; i < result.length; i++) {
			String item = tokens.get(i);
			// Matching is exact and case-sensitive. "ancst" is tested before "ancstOrSelf", but
			// equals compares whole strings, so the shorter token never captures the longer one,
			// and the same holds for "des" and "desOrSelf".
			result[i] = item != null && item.equals("ancst") ? AxisType.ANCESTOR
					: item != null && item.equals("ancstOrSelf") ? AxisType.ANCESTOR_OR_SELF
							: item != null && item.equals("ch") ? AxisType.CHILD
									: item != null && item.equals("des") ? AxisType.DESCENDANT
											: item != null && item.equals("desOrSelf") ? AxisType.DESCENDANT_OR_SELF
													: item != null && item.equals("follow") ? AxisType.FOLLOW
															: item != null && item.equals("followSib")
																	? AxisType.FOLLOW_SIBLING
																	: item != null && item.equals("none")
																			? AxisType.NO_NODE
																			: item != null && item.equals("par")
																					? AxisType.PARENT
																					: item != null
																							&& item.equals("preced")
																									? AxisType.PRECEDING
																									: item != null
																											&& item.equals("precedSib")
																													? AxisType.PRECEDING_SIBLING
																													: item != null
																															&& item.equals("root")
																																	? AxisType.ROOT
																																	: item != null
																																			&& item.equals("self")
																																					? AxisType.SELF
																																					: AxisType.NONE;
		}
		return result;
	}

	/**
	 * Writes each axis type as its token, joined by single spaces. NO_NODE, NONE, null elements
	 * and any unlisted constant are all written as "none", which parseAxisTypes reads as NO_NODE,
	 * so NONE entries come back as NO_NODE. A null array throws NullPointerException.
	 */
	static String formatAxisTypes(AxisType[] values) {
		String value = "";
		for (int i = 0; i < values.length; i++) {
			AxisType item = values[i];
			value += item == AxisType.ANCESTOR ? "ancst"
					: item == AxisType.ANCESTOR_OR_SELF ? "ancstOrSelf"
							: item == AxisType.CHILD ? "ch"
									: item == AxisType.DESCENDANT ? "des"
											: item == AxisType.DESCENDANT_OR_SELF ? "desOrSelf"
													: item == AxisType.FOLLOW ? "follow"
															: item == AxisType.FOLLOW_SIBLING ? "followSib"
																	: item == AxisType.NO_NODE ? "none"
																			: item == AxisType.PARENT ? "par"
																					: item == AxisType.PRECEDING
																							? "preced"
																							: item == AxisType.PRECEDING_SIBLING
																									? "precedSib"
																									: item == AxisType.ROOT
																											? "root"
																											: item == AxisType.SELF
																													? "self"
																													: "none";
			if (i < values.length - 1) {
				value += " ";
			}
		}
		return value;
	}

	/**
	 * Delegates each token to parseElementType, so its rules apply per element: "node pres foo"
	 * gives {NODE, PRESENTATION, NONE}, with the array length equal to the token count.
	 */
	static ElementType[] parseElementTypes(String value) {
		List<String> tokens = splitTokens(value);
		ElementType[] result = new ElementType[tokens.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = parseElementType(tokens.get(i));
		}
		return result;
	}

	/**
	 * Formats each element with formatElementType and joins the results with single spaces. A null
	 * element is written as "none", and {NODE, ALL} becomes "node all".
	 */
	static String formatElementTypes(ElementType[] values) {
		String value = "";
		for (int i = 0; i < values.length; i++) {
			value += formatElementType(values[i]);
			if (i < values.length - 1) {
				value += " ";
			}
		}
		return value;
	}
}
