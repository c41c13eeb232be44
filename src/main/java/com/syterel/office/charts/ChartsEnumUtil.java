/*
 * Converts between chart enum constants and the short text values those constants carry in XML.
 * For each enum there is a parse method that turns text into a constant, and a toXmlValue overload
 * that turns a constant back into text; a boolean reader sits alongside them. Each parser is an
 * exact, case-sensitive chain of equals checks that accepts null and falls back to the enum's NONE
 * constant. Each writer compares by identity and falls back to "none", so a value written and read
 * back returns as the same constant for every enum except PaperSize. The public format and
 * ToString methods only forward to the package-private writers, and the class holds no state.
 */
package com.syterel.office.charts;

/**
 * Holds only static methods, and each result depends solely on the argument, so calls can be made
 * in any order from any thread.
 */
public class ChartsEnumUtil
{
    /**
     * Private, so the class can't be instantiated; every member is static.
     */
    private ChartsEnumUtil() {
    }
    
    /**
     * Reads boolean attribute text. Only the exact strings "1" and "true" give true. Null, the
     * empty string, "TRUE", " true", "0" and "false" all give false. Unlike the enum parsers, this
     * method is public.
     */
    public static boolean parseBoolean(String booleanString)
    {
        // The null test comes first, so equals is never called on a null reference. There is no
        // trimming and no case folding.
        if (booleanString != null && (booleanString.equals("1") || booleanString.equals("true")))
        {
            return true;
        }

        // Null also ends up here, so to the caller a missing attribute looks the same as an
        // explicit "0" or "false".
        return false;
    }    

    /**
     * Maps "default", "landscape" or "portrait" to the matching constant. Null or any other text,
     * including "none", falls through to NONE. Every parse method below follows the same pattern:
     * whole-string equals, with each branch guarded against null.
     */
    static PrintedPageOrientation parsePrintedPageOrientation(String value)
    {
        // Each branch compares the whole string, so at most one branch can match, and reordering
        // the branches changes nothing but the number of comparisons.
        if (value != null && value.equals("default"))
        {
            return PrintedPageOrientation.DEFAULT;
        }
        else if (value != null && value.equals("landscape"))
        {
            return PrintedPageOrientation.LANDSCAPE;
        }
        else if (value != null && value.equals("portrait"))
        {
            return PrintedPageOrientation.PORTRAIT;
        }

        // This is the fallback for null and unknown text, so a malformed value becomes NONE
        // instead of raising an exception.
        return PrintedPageOrientation.NONE;
    }

    /**
     * Inverse of parsePrintedPageOrientation: each named constant returns the exact text that
     * parser accepts. For example, LANDSCAPE writes "landscape", which reads back as LANDSCAPE.
     */
    static String toXmlValue(PrintedPageOrientation orientation)
    {
        // Enum constants are singletons, so identity comparison is enough. A null argument fails
        // every test and reaches the fallback instead of throwing.
        if (orientation == PrintedPageOrientation.DEFAULT)
        {
            return "default";
        }
        else if (orientation == PrintedPageOrientation.LANDSCAPE)
        {
            return "landscape";
        }
        else if (orientation == PrintedPageOrientation.PORTRAIT)
        {
            return "portrait";
        }

        // NONE, null and any constant not named above end up here. No parser branch matches
        // "none", so reading this text back yields NONE again.
        return "none";
    }

    /**
     * The text "gap", "span" or "zero" selects a constant; null or any other text gives NONE.
     */
    static DisplayBlanksAs parseDisplayBlanksAs(String value)
    {
        if (value != null && value.equals("gap"))
        {
            return DisplayBlanksAs.GAP;
        }
        else if (value != null && value.equals("span"))
        {
            return DisplayBlanksAs.SPAN;
        }
        else if (value != null && value.equals("zero"))
        {
            return DisplayBlanksAs.ZERO;
        }

        return DisplayBlanksAs.NONE;
    }

    /**
     * Writes the text parseDisplayBlanksAs reads, so ZERO gives "zero" and anything unnamed gives
     * "none".
     */
    static String toXmlValue(DisplayBlanksAs as)
    {
        if (as == DisplayBlanksAs.GAP)
        {
            return "gap";
        }
        else if (as == DisplayBlanksAs.SPAN)
        {
            return "span";
        }
        else if (as == DisplayBlanksAs.ZERO)
        {
            return "zero";
        }

        return "none";
    }

    /**
     * Only the plural, lower-case names are accepted: "day", "Days" and "month" all fall through
     * to NONE.
     */
    static TimeUnit parseTimeUnit(String value)
    {
        if (value != null && value.equals("days"))
        {
            return TimeUnit.DAYS;
        }
        else if (value != null && value.equals("months"))
        {
            return TimeUnit.MONTHS;
        }
        else if (value != null && value.equals("years"))
        {
            return TimeUnit.YEARS;
        }

        return TimeUnit.NONE;
    }

    /**
     * Mirror of parseTimeUnit; for example, MONTHS writes "months".
     */
    static String toXmlValue(TimeUnit unit)
    {
        if (unit == TimeUnit.DAYS)
        {
            return "days";
        }
        else if (unit == TimeUnit.MONTHS)
        {
            return "months";
        }
        else if (unit == TimeUnit.YEARS)
        {
            return "years";
        }

        return "none";
    }

    /**
     * Here the constant names differ from the text: "in" maps to INSIDE and "out" maps to OUTSIDE.
     * When changing a case, search by the XML text rather than the constant name.
     */
    static TickMark parseTickMark(String value)
    {
        if (value != null && value.equals("cross"))
        {
            return TickMark.CROSS;
        }
        else if (value != null && value.equals("in"))
        {
            return TickMark.INSIDE;
        }
        else if (value != null && value.equals("out"))
        {
            return TickMark.OUTSIDE;
        }

        return TickMark.NONE;
    }

    /**
     * INSIDE writes "in" and OUTSIDE writes "out", matching parseTickMark, so a value that is read
     * and rewritten keeps its original text.
     */
    static String toXmlValue(TickMark mark)
    {
        if (mark == TickMark.CROSS)
        {
            return "cross";
        }
        else if (mark == TickMark.INSIDE)
        {
            return "in";
        }
        else if (mark == TickMark.OUTSIDE)
        {
            return "out";
        }

        return "none";
    }

    /**
     * Nine camel-case names, each matched exactly. "hundredMillions" gives HUNDRED_MILLIONS, while
     * "HundredMillions" or "hundred_millions" gives NONE.
     */
    static BuiltInUnit parseBuiltInUnit(String value)
    {
        if (value != null && value.equals("billions"))
        {
            return BuiltInUnit.BILLIONS;
        }
        else if (value != null && value.equals("hundredMillions"))
        {
            return BuiltInUnit.HUNDRED_MILLIONS;
        }
        else if (value != null && value.equals("hundreds"))
        {
            return BuiltInUnit.HUNDREDS;
        }
        else if (value != null && value.equals("hundredThousands"))
        {
            return BuiltInUnit.HUNDRED_THOUSANDS;
        }
        else if (value != null && value.equals("millions"))
        {
            return BuiltInUnit.MILLIONS;
        }
        else if (value != null && value.equals("tenMillions"))
        {
            return BuiltInUnit.TEN_MILLIONS;
        }
        else if (value != null && value.equals("tenThousands"))
        {
            return BuiltInUnit.TEN_THOUSANDS;
        }
        else if (value != null && value.equals("thousands"))
        {
            return BuiltInUnit.THOUSANDS;
        }
        else if (value != null && value.equals("trillions"))
        {
            return BuiltInUnit.TRILLIONS;
        }

        return BuiltInUnit.NONE;
    }

    /**
     * The text returned here must stay character-for-character identical to the strings in
     * parseBuiltInUnit; otherwise a rewritten value would read back as NONE.
     */
    static String toXmlValue(BuiltInUnit unit)
    {
        if (unit == BuiltInUnit.BILLIONS)
        {
            return "billions";
        }
        else if (unit == BuiltInUnit.HUNDRED_MILLIONS)
        {
            return "hundredMillions";
        }
        else if (unit == BuiltInUnit.HUNDREDS)
        {
            return "hundreds";
        }
        else if (unit == BuiltInUnit.HUNDRED_THOUSANDS)
        {
            return "hundredThousands";
        }
        else if (unit == BuiltInUnit.MILLIONS)
        {
            return "millions";
        }
        else if (unit == BuiltInUnit.TEN_MILLIONS)
        {
            return "tenMillions";
        }
        else if (unit == BuiltInUnit.TEN_THOUSANDS)
        {
            return "tenThousands";
        }
        else if (unit == BuiltInUnit.THOUSANDS)
        {
            return "thousands";
        }
        else if (unit == BuiltInUnit.TRILLIONS)
        {
            return "trillions";
        }

        return "none";
    }

    /**
     * "marker" gives ScatterStyle.MARKER here, while parseRadarStyle maps the same text to
     * RadarStyle.MARKER. The caller's choice of parser decides the result, not the text.
     */
    static ScatterStyle parseScatterStyle(String value)
    {
        if (value != null && value.equals("line"))
        {
            return ScatterStyle.LINE;
        }
        else if (value != null && value.equals("lineMarker"))
        {
            return ScatterStyle.LINE_MARKER;
        }
        else if (value != null && value.equals("marker"))
        {
            return ScatterStyle.MARKER;
        }
        else if (value != null && value.equals("smooth"))
        {
            return ScatterStyle.SMOOTH;
        }
        else if (value != null && value.equals("smoothMarker"))
        {
            return ScatterStyle.SMOOTH_MARKER;
        }

        return ScatterStyle.NONE;
    }

    /**
     * LINE_MARKER writes "lineMarker" and SMOOTH_MARKER writes "smoothMarker", the exact strings
     * parseScatterStyle checks.
     */
    static String toXmlValue(ScatterStyle style)
    {
        if (style == ScatterStyle.LINE)
        {
            return "line";
        }
        else if (style == ScatterStyle.LINE_MARKER)
        {
            return "lineMarker";
        }
        else if (style == ScatterStyle.MARKER)
        {
            return "marker";
        }
        else if (style == ScatterStyle.SMOOTH)
        {
            return "smooth";
        }
        else if (style == ScatterStyle.SMOOTH_MARKER)
        {
            return "smoothMarker";
        }

        return "none";
    }

    /**
     * "standard" is also accepted by parseGrouping and parseBarGrouping; each of those returns the
     * STANDARD constant of its own enum.
     */
    static RadarStyle parseRadarStyle(String value)
    {
        if (value != null && value.equals("filled"))
        {
            return RadarStyle.FILLED;
        }
        else if (value != null && value.equals("marker"))
        {
            return RadarStyle.MARKER;
        }
        else if (value != null && value.equals("standard"))
        {
            return RadarStyle.STANDARD;
        }

        return RadarStyle.NONE;
    }

    /**
     * Mirror of parseRadarStyle; for example, FILLED writes "filled" and NONE writes "none".
     */
    static String toXmlValue(RadarStyle style)
    {
        if (style == RadarStyle.FILLED)
        {
            return "filled";
        }
        else if (style == RadarStyle.MARKER)
        {
            return "marker";
        }
        else if (style == RadarStyle.STANDARD)
        {
            return "standard";
        }

        return "none";
    }

    /**
     * Ten lower-case marker names. "plus" is also an ErrorBarType text and "x" is also an
     * ErrorBarDirection text, so which constant comes back depends only on which parser is called.
     */
    static MarkerStyle parseMarkerStyle(String value)
    {
        if (value != null && value.equals("circle"))
        {
            return MarkerStyle.CIRCLE;
        }
        else if (value != null && value.equals("dash"))
        {
            return MarkerStyle.DASH;
        }
        else if (value != null && value.equals("diamond"))
        {
            return MarkerStyle.DIAMOND;
        }
        else if (value != null && value.equals("dot"))
        {
            return MarkerStyle.DOT;
        }
        else if (value != null && value.equals("picture"))
        {
            return MarkerStyle.PICTURE;
        }
        else if (value != null && value.equals("plus"))
        {
            return MarkerStyle.PLUS;
        }
        else if (value != null && value.equals("square"))
        {
            return MarkerStyle.SQUARE;
        }
        else if (value != null && value.equals("star"))
        {
            return MarkerStyle.STAR;
        }
        else if (value != null && value.equals("triangle"))
        {
            return MarkerStyle.TRIANGLE;
        }
        else if (value != null && value.equals("x"))
        {
            return MarkerStyle.X;
        }

        return MarkerStyle.NONE;
    }

    /**
     * Each constant's text matches its parseMarkerStyle branch. For example, X writes "x", which
     * reads back as MarkerStyle.X.
     */
    static String toXmlValue(MarkerStyle style)
    {
        if (style == MarkerStyle.CIRCLE)
        {
            return "circle";
        }
        else if (style == MarkerStyle.DASH)
        {
            return "dash";
        }
        else if (style == MarkerStyle.DIAMOND)
        {
            return "diamond";
        }
        else if (style == MarkerStyle.DOT)
        {
            return "dot";
        }
        else if (style == MarkerStyle.PICTURE)
        {
            return "picture";
        }
        else if (style == MarkerStyle.PLUS)
        {
            return "plus";
        }
        else if (style == MarkerStyle.SQUARE)
        {
            return "square";
        }
        else if (style == MarkerStyle.STAR)
        {
            return "star";
        }
        else if (style == MarkerStyle.TRIANGLE)
        {
            return "triangle";
        }
        else if (style == MarkerStyle.X)
        {
            return "x";
        }

        return "none";
    }

    /**
     * "coneToMax" and "pyramidToMax" are separate values from "cone" and "pyramid". Because equals
     * compares whole strings, the longer text can never select the shorter constant.
     */
    static ShapeType parseShapeType(String value)
    {
        if (value != null && value.equals("box"))
        {
            return ShapeType.BOX;
        }
        else if (value != null && value.equals("cone"))
        {
            return ShapeType.CONE;
        }
        else if (value != null && value.equals("coneToMax"))
        {
            return ShapeType.CONE_TO_MAX;
        }
        else if (value != null && value.equals("cylinder"))
        {
            return ShapeType.CYLINDER;
        }
        else if (value != null && value.equals("pyramid"))
        {
            return ShapeType.PYRAMID;
        }
        else if (value != null && value.equals("pyramidToMax"))
        {
            return ShapeType.PYRAMID_TO_MAX;
        }

        return ShapeType.NONE;
    }

    /**
     * Mirror of parseShapeType; for example, PYRAMID_TO_MAX writes "pyramidToMax".
     */
    static String toXmlValue(ShapeType type)
    {
        if (type == ShapeType.BOX)
        {
            return "box";
        }
        else if (type == ShapeType.CONE)
        {
            return "cone";
        }
        else if (type == ShapeType.CONE_TO_MAX)
        {
            return "coneToMax";
        }
        else if (type == ShapeType.CYLINDER)
        {
            return "cylinder";
        }
        else if (type == ShapeType.PYRAMID)
        {
            return "pyramid";
        }
        else if (type == ShapeType.PYRAMID_TO_MAX)
        {
            return "pyramidToMax";
        }

        return "none";
    }

    /**
     * Abbreviated text maps to spelled-out constants: "cust" to CUSTOM, "pos" to POSITION and
     * "val" to VALUE. The full words, such as "custom" or "position", give NONE.
     */
    static SplitType parseSplitType(String value)
    {
        if (value != null && value.equals("auto"))
        {
            return SplitType.AUTO;
        }
        else if (value != null && value.equals("cust"))
        {
            return SplitType.CUSTOM;
        }
        else if (value != null && value.equals("percent"))
        {
            return SplitType.PERCENT;
        }
        else if (value != null && value.equals("pos"))
        {
            return SplitType.POSITION;
        }
        else if (value != null && value.equals("val"))
        {
            return SplitType.VALUE;
        }

        return SplitType.NONE;
    }

    /**
     * Writes the abbreviated forms back, so CUSTOM gives "cust" and POSITION gives "pos" rather
     * than the constant names.
     */
    static String toXmlValue(SplitType type)
    {
        if (type == SplitType.AUTO)
        {
            return "auto";
        }
        else if (type == SplitType.CUSTOM)
        {
            return "cust";
        }
        else if (type == SplitType.PERCENT)
        {
            return "percent";
        }
        else if (type == SplitType.POSITION)
        {
            return "pos";
        }
        else if (type == SplitType.VALUE)
        {
            return "val";
        }

        return "none";
    }

    /**
     * Accepts "both", "minus" and "plus"; null or anything else gives NONE.
     */
    static ErrorBarType parseErrorBarType(String value)
    {
        if (value != null && value.equals("both"))
        {
            return ErrorBarType.BOTH;
        }
        else if (value != null && value.equals("minus"))
        {
            return ErrorBarType.MINUS;
        }
        else if (value != null && value.equals("plus"))
        {
            return ErrorBarType.PLUS;
        }

        return ErrorBarType.NONE;
    }

    /**
     * Mirror of parseErrorBarType; for example, MINUS writes "minus".
     */
    static String toXmlValue(ErrorBarType type)
    {
        if (type == ErrorBarType.BOTH)
        {
            return "both";
        }
        else if (type == ErrorBarType.MINUS)
        {
            return "minus";
        }
        else if (type == ErrorBarType.PLUS)
        {
            return "plus";
        }

        return "none";
    }

    /**
     * Only single lower-case letters are accepted, so an upper-case "X" gives NONE.
     */
    static ErrorBarDirection parseErrorBarDirection(String value)
    {
        if (value != null && value.equals("x"))
        {
            return ErrorBarDirection.X;
        }
        else if (value != null && value.equals("y"))
        {
            return ErrorBarDirection.Y;
        }

        return ErrorBarDirection.NONE;
    }

    /**
     * X writes "x" and Y writes "y"; anything else writes "none".
     */
    static String toXmlValue(ErrorBarDirection direction)
    {
        if (direction == ErrorBarDirection.X)
        {
            return "x";
        }
        else if (direction == ErrorBarDirection.Y)
        {
            return "y";
        }

        return "none";
    }

    /**
     * "bar" is also accepted by parseBarDirection, which returns BarDirection.BAR instead of
     * OfPieType.BAR.
     */
    static OfPieType parseOfPieType(String value)
    {
        if (value != null && value.equals("bar"))
        {
            return OfPieType.BAR;
        }
        else if (value != null && value.equals("pie"))
        {
            return OfPieType.PIE;
        }

        return OfPieType.NONE;
    }

    /**
     * Mirror of parseOfPieType; for example, PIE writes "pie".
     */
    static String toXmlValue(OfPieType type)
    {
        if (type == OfPieType.BAR)
        {
            return "bar";
        }
        else if (type == OfPieType.PIE)
        {
            return "pie";
        }

        return "none";
    }

    /**
     * Abbreviations map to long constant names: "fixedVal" to FIXED, "stdDev" to
     * STANDARD_DEVIATION and "stdErr" to STANDARD_ERROR. "cust" gives CUSTOM here and
     * SplitType.CUSTOM in parseSplitType.
     */
    static ErrorValueType parseErrorValueType(String value)
    {
        if (value != null && value.equals("cust"))
        {
            return ErrorValueType.CUSTOM;
        }
        else if (value != null && value.equals("fixedVal"))
        {
            return ErrorValueType.FIXED;
        }
        else if (value != null && value.equals("percentage"))
        {
            return ErrorValueType.PERCENTAGE;
        }
        else if (value != null && value.equals("stdDev"))
        {
            return ErrorValueType.STANDARD_DEVIATION;
        }
        else if (value != null && value.equals("stdErr"))
        {
            return ErrorValueType.STANDARD_ERROR;
        }

        return ErrorValueType.NONE;
    }

    /**
     * Writes the abbreviations back. For example, STANDARD_ERROR gives "stdErr", which
     * parseErrorValueType reads as the same constant.
     */
    static String toXmlValue(ErrorValueType type)
    {
        if (type == ErrorValueType.CUSTOM)
        {
            return "cust";
        }
        else if (type == ErrorValueType.FIXED)
        {
            return "fixedVal";
        }
        else if (type == ErrorValueType.PERCENTAGE)
        {
            return "percentage";
        }
        else if (type == ErrorValueType.STANDARD_DEVIATION)
        {
            return "stdDev";
        }
        else if (type == ErrorValueType.STANDARD_ERROR)
        {
            return "stdErr";
        }

        return "none";
    }

    /**
     * The short forms "exp", "log", "movingAvg" and "poly" map to EXPONENTIAL, LOGARITHMIC,
     * MOVING_AVERAGE and POLYNOMIAL; "linear" and "power" are spelled out in full.
     */
    static TrendlineType parseTrendlineType(String value)
    {
        if (value != null && value.equals("exp"))
        {
            return TrendlineType.EXPONENTIAL;
        }
        else if (value != null && value.equals("linear"))
        {
            return TrendlineType.LINEAR;
        }
        else if (value != null && value.equals("log"))
        {
            return TrendlineType.LOGARITHMIC;
        }
        else if (value != null && value.equals("movingAvg"))
        {
            return TrendlineType.MOVING_AVERAGE;
        }
        else if (value != null && value.equals("poly"))
        {
            return TrendlineType.POLYNOMIAL;
        }
        else if (value != null && value.equals("power"))
        {
            return TrendlineType.POWER;
        }

        return TrendlineType.NONE;
    }

    /**
     * MOVING_AVERAGE writes "movingAvg", the same text parseTrendlineType checks; the spelled-out
     * "movingAverage" would read back as NONE.
     */
    static String toXmlValue(TrendlineType type)
    {
        if (type == TrendlineType.EXPONENTIAL)
        {
            return "exp";
        }
        else if (type == TrendlineType.LINEAR)
        {
            return "linear";
        }
        else if (type == TrendlineType.LOGARITHMIC)
        {
            return "log";
        }
        else if (type == TrendlineType.MOVING_AVERAGE)
        {
            return "movingAvg";
        }
        else if (type == TrendlineType.POLYNOMIAL)
        {
            return "poly";
        }
        else if (type == TrendlineType.POWER)
        {
            return "power";
        }

        return "none";
    }

    /**
     * Only "area" and the single letter "w" are recognised; "width" gives NONE.
     */
    static SizeRepresents parseSizeRepresents(String value)
    {
        if (value != null && value.equals("area"))
        {
            return SizeRepresents.AREA;
        }
        else if (value != null && value.equals("w"))
        {
            return SizeRepresents.WIDTH;
        }

        return SizeRepresents.NONE;
    }

    /**
     * WIDTH writes "w", not "width", so the text matches the parser above.
     */
    static String toXmlValue(SizeRepresents represents)
    {
        if (represents == SizeRepresents.AREA)
        {
            return "area";
        }
        else if (represents == SizeRepresents.WIDTH)
        {
            return "w";
        }

        return "none";
    }

    /**
     * "stackScale" and "stack" are distinct values; whole-string equals keeps them apart.
     */
    static PictureFormat parsePictureFormat(String value)
    {
        if (value != null && value.equals("stack"))
        {
            return PictureFormat.STACK;
        }
        else if (value != null && value.equals("stackScale"))
        {
            return PictureFormat.STACK_SCALE;
        }
        else if (value != null && value.equals("stretch"))
        {
            return PictureFormat.STRETCH;
        }

        return PictureFormat.NONE;
    }

    /**
     * Mirror of parsePictureFormat; for example, STACK_SCALE writes "stackScale".
     */
    static String toXmlValue(PictureFormat format)
    {
        if (format == PictureFormat.STACK)
        {
            return "stack";
        }
        else if (format == PictureFormat.STACK_SCALE)
        {
            return "stackScale";
        }
        else if (format == PictureFormat.STRETCH)
        {
            return "stretch";
        }

        return "none";
    }

    /**
     * "col" maps to COLUMN, while "column" gives NONE.
     */
    static BarDirection parseBarDirection(String value)
    {
        if (value != null && value.equals("bar"))
        {
            return BarDirection.BAR;
        }
        else if (value != null && value.equals("col"))
        {
            return BarDirection.COLUMN;
        }

        return BarDirection.NONE;
    }

    /**
     * COLUMN writes the short form "col".
     */
    static String toXmlValue(BarDirection direction)
    {
        if (direction == BarDirection.BAR)
        {
            return "bar";
        }
        else if (direction == BarDirection.COLUMN)
        {
            return "col";
        }

        return "none";
    }

    /**
     * Accepts "percentStacked", "stacked" and "standard". "clustered", which parseBarGrouping
     * accepts, gives NONE here.
     */
    static Grouping parseGrouping(String value)
    {
        if (value != null && value.equals("percentStacked"))
        {
            return Grouping.PERCENT_STACKED;
        }
        else if (value != null && value.equals("stacked"))
        {
            return Grouping.STACKED;
        }
        else if (value != null && value.equals("standard"))
        {
            return Grouping.STANDARD;
        }

        return Grouping.NONE;
    }

    /**
     * Mirror of parseGrouping; for example, PERCENT_STACKED writes "percentStacked".
     */
    static String toXmlValue(Grouping grouping)
    {
        if (grouping == Grouping.PERCENT_STACKED)
        {
            return "percentStacked";
        }
        else if (grouping == Grouping.STACKED)
        {
            return "stacked";
        }
        else if (grouping == Grouping.STANDARD)
        {
            return "standard";
        }

        return "none";
    }

    /**
     * Accepts the same texts as parseGrouping plus "clustered", but returns BarGrouping constants,
     * which belong to a different type from Grouping.
     */
    static BarGrouping parseBarGrouping(String value)
    {
        if (value != null && value.equals("clustered"))
        {
            return BarGrouping.CLUSTERED;
        }
        else if (value != null && value.equals("percentStacked"))
        {
            return BarGrouping.PERCENT_STACKED;
        }
        else if (value != null && value.equals("stacked"))
        {
            return BarGrouping.STACKED;
        }
        else if (value != null && value.equals("standard"))
        {
            return BarGrouping.STANDARD;
        }

        return BarGrouping.NONE;
    }

    /**
     * CLUSTERED writes "clustered". The other three constants write the same text as their
     * Grouping counterparts.
     */
    static String toXmlValue(BarGrouping grouping)
    {
        if (grouping == BarGrouping.CLUSTERED)
        {
            return "clustered";
        }
        else if (grouping == BarGrouping.PERCENT_STACKED)
        {
            return "percentStacked";
        }
        else if (grouping == BarGrouping.STACKED)
        {
            return "stacked";
        }
        else if (grouping == BarGrouping.STANDARD)
        {
            return "standard";
        }

        return "none";
    }

    /**
     * The single letters "b", "l", "r" and "t" name the four sides. The LabelAlignment,
     * DataLabelPosition and LegendPosition parsers reuse some of these letters for their own
     * constants.
     */
    static AxisPosition parseAxisPosition(String value)
    {
        if (value != null && value.equals("b"))
        {
            return AxisPosition.BOTTOM;
        }
        else if (value != null && value.equals("l"))
        {
            return AxisPosition.LEFT;
        }
        else if (value != null && value.equals("r"))
        {
            return AxisPosition.RIGHT;
        }
        else if (value != null && value.equals("t"))
        {
            return AxisPosition.TOP;
        }

        return AxisPosition.NONE;
    }

    /**
     * BOTTOM writes "b", LEFT "l", RIGHT "r" and TOP "t".
     */
    static String toXmlValue(AxisPosition position)
    {
        if (position == AxisPosition.BOTTOM)
        {
            return "b";
        }
        else if (position == AxisPosition.LEFT)
        {
            return "l";
        }
        else if (position == AxisPosition.RIGHT)
        {
            return "r";
        }
        else if (position == AxisPosition.TOP)
        {
            return "t";
        }

        return "none";
    }

    /**
     * "nextTo" maps to NEXT_TO, while "high" and "low" are matched as written.
     */
    static TickLabelPosition parseTickLabelPosition(String value)
    {
        if (value != null && value.equals("high"))
        {
            return TickLabelPosition.HIGH;
        }
        else if (value != null && value.equals("low"))
        {
            return TickLabelPosition.LOW;
        }
        else if (value != null && value.equals("nextTo"))
        {
            return TickLabelPosition.NEXT_TO;
        }

        return TickLabelPosition.NONE;
    }

    /**
     * Mirror of parseTickLabelPosition; for example, NEXT_TO writes "nextTo".
     */
    static String toXmlValue(TickLabelPosition position)
    {
        if (position == TickLabelPosition.HIGH)
        {
            return "high";
        }
        else if (position == TickLabelPosition.LOW)
        {
            return "low";
        }
        else if (position == TickLabelPosition.NEXT_TO)
        {
            return "nextTo";
        }

        return "none";
    }

    /**
     * "autoZero" maps to ZERO, and "max" and "min" map to MAXIMUM and MINIMUM. Plain "zero" gives
     * NONE here, even though parseDisplayBlanksAs accepts it.
     */
    static Crosses parseCrosses(String value)
    {
        if (value != null && value.equals("autoZero"))
        {
            return Crosses.ZERO;
        }
        else if (value != null && value.equals("max"))
        {
            return Crosses.MAXIMUM;
        }
        else if (value != null && value.equals("min"))
        {
            return Crosses.MINIMUM;
        }

        return Crosses.NONE;
    }

    /**
     * ZERO must write "autoZero" so that parseCrosses reads it back; the text "zero" would yield
     * NONE.
     */
    static String toXmlValue(Crosses crosses)
    {
        if (crosses == Crosses.ZERO)
        {
            return "autoZero";
        }
        else if (crosses == Crosses.MAXIMUM)
        {
            return "max";
        }
        else if (crosses == Crosses.MINIMUM)
        {
            return "min";
        }

        return "none";
    }

    /**
     * "ctr" gives CENTER, and "l" and "r" give LEFT and RIGHT, the same letters AxisPosition uses.
     * "center" gives NONE.
     */
    static LabelAlignment parseLabelAlignment(String value)
    {
        if (value != null && value.equals("ctr"))
        {
            return LabelAlignment.CENTER;
        }
        else if (value != null && value.equals("l"))
        {
            return LabelAlignment.LEFT;
        }
        else if (value != null && value.equals("r"))
        {
            return LabelAlignment.RIGHT;
        }

        return LabelAlignment.NONE;
    }

    /**
     * CENTER writes "ctr" and LEFT writes "l".
     */
    static String toXmlValue(LabelAlignment alignment)
    {
        if (alignment == LabelAlignment.CENTER)
        {
            return "ctr";
        }
        else if (alignment == LabelAlignment.LEFT)
        {
            return "l";
        }
        else if (alignment == LabelAlignment.RIGHT)
        {
            return "r";
        }

        return "none";
    }

    /**
     * "maxMin" and "minMax" map to MAXIMUM_TO_MINIMUM and MINIMUM_TO_MAXIMUM. The inner capital
     * letter matters, so "maxmin" gives NONE.
     */
    static Orientation parseOrientation(String value)
    {
        if (value != null && value.equals("maxMin"))
        {
            return Orientation.MAXIMUM_TO_MINIMUM;
        }
        else if (value != null && value.equals("minMax"))
        {
            return Orientation.MINIMUM_TO_MAXIMUM;
        }

        return Orientation.NONE;
    }

    /**
     * Mirror of parseOrientation; for example, MAXIMUM_TO_MINIMUM writes "maxMin".
     */
    static String toXmlValue(Orientation orientation)
    {
        if (orientation == Orientation.MAXIMUM_TO_MINIMUM)
        {
            return "maxMin";
        }
        else if (orientation == Orientation.MINIMUM_TO_MAXIMUM)
        {
            return "minMax";
        }

        return "none";
    }

    /**
     * Accepts "edge" or "factor"; anything else, including null, gives NONE.
     */
    static LayoutMode parseLayoutMode(String value)
    {
        if (value != null && value.equals("edge"))
        {
            return LayoutMode.EDGE;
        }
        else if (value != null && value.equals("factor"))
        {
            return LayoutMode.FACTOR;
        }

        return LayoutMode.NONE;
    }

    /**
     * Mirror of parseLayoutMode; for example, FACTOR writes "factor".
     */
    static String toXmlValue(LayoutMode mode)
    {
        if (mode == LayoutMode.EDGE)
        {
            return "edge";
        }
        else if (mode == LayoutMode.FACTOR)
        {
            return "factor";
        }

        return "none";
    }

    /**
     * Accepts "inner" or "outer"; anything else, including null, gives NONE.
     */
    static LayoutTarget parseLayoutTarget(String value)
    {
        if (value != null && value.equals("inner"))
        {
            return LayoutTarget.INNER;
        }
        else if (value != null && value.equals("outer"))
        {
            return LayoutTarget.OUTER;
        }

        return LayoutTarget.NONE;
    }

    /**
     * Mirror of parseLayoutTarget; for example, OUTER writes "outer".
     */
    static String toXmlValue(LayoutTarget target)
    {
        if (target == LayoutTarget.INNER)
        {
            return "inner";
        }
        else if (target == LayoutTarget.OUTER)
        {
            return "outer";
        }

        return "none";
    }

    /**
     * Nine values that mix single letters and camel case: "b", "l", "r" and "t" for the sides,
     * "ctr" for CENTER, plus "bestFit", "inBase", "inEnd" and "outEnd". "in" alone gives NONE
     * here, although parseTickMark accepts it.
     */
    static DataLabelPosition parseDataLabelPosition(String value)
    {
        if (value != null && value.equals("b"))
        {
            return DataLabelPosition.BOTTOM;
        }
        else if (value != null && value.equals("bestFit"))
        {
            return DataLabelPosition.BEST_FIT;
        }
        else if (value != null && value.equals("ctr"))
        {
            return DataLabelPosition.CENTER;
        }
        else if (value != null && value.equals("inBase"))
        {
            return DataLabelPosition.INSIDE_BASE;
        }
        else if (value != null && value.equals("inEnd"))
        {
            return DataLabelPosition.INSIDE_END;
        }
        else if (value != null && value.equals("l"))
        {
            return DataLabelPosition.LEFT;
        }
        else if (value != null && value.equals("outEnd"))
        {
            return DataLabelPosition.OUTSIDE_END;
        }
        else if (value != null && value.equals("r"))
        {
            return DataLabelPosition.RIGHT;
        }
        else if (value != null && value.equals("t"))
        {
            return DataLabelPosition.TOP;
        }

        return DataLabelPosition.NONE;
    }

    /**
     * Mirror of parseDataLabelPosition(String). For example, INSIDE_END writes "inEnd" and
     * BEST_FIT writes "bestFit".
     */
    static String toXmlValue(DataLabelPosition position)
    {
        if (position == DataLabelPosition.BOTTOM)
        {
            return "b";
        }
        else if (position == DataLabelPosition.BEST_FIT)
        {
            return "bestFit";
        }
        else if (position == DataLabelPosition.CENTER)
        {
            return "ctr";
        }
        else if (position == DataLabelPosition.INSIDE_BASE)
        {
            return "inBase";
        }
        else if (position == DataLabelPosition.INSIDE_END)
        {
            return "inEnd";
        }
        else if (position == DataLabelPosition.LEFT)
        {
            return "l";
        }
        else if (position == DataLabelPosition.OUTSIDE_END)
        {
            return "outEnd";
        }
        else if (position == DataLabelPosition.RIGHT)
        {
            return "r";
        }
        else if (position == DataLabelPosition.TOP)
        {
            return "t";
        }

        return "none";
    }

    /**
     * Accepts the four side letters plus "tr" for TOP_RIGHT. "tr" is compared as a whole string,
     * so it never matches the "t" branch.
     */
    static LegendPosition parseLegendPosition(String value)
    {
        if (value != null && value.equals("b"))
        {
            return LegendPosition.BOTTOM;
        }
        else if (value != null && value.equals("l"))
        {
            return LegendPosition.LEFT;
        }
        else if (value != null && value.equals("r"))
        {
            return LegendPosition.RIGHT;
        }
        else if (value != null && value.equals("t"))
        {
            return LegendPosition.TOP;
        }
        else if (value != null && value.equals("tr"))
        {
            return LegendPosition.TOP_RIGHT;
        }

        return LegendPosition.NONE;
    }

    /**
     * TOP_RIGHT writes "tr" and TOP writes "t", keeping the two apart when read back.
     */
    static String toXmlValue(LegendPosition position)
    {
        if (position == LegendPosition.BOTTOM)
        {
            return "b";
        }
        else if (position == LegendPosition.LEFT)
        {
            return "l";
        }
        else if (position == LegendPosition.RIGHT)
        {
            return "r";
        }
        else if (position == LegendPosition.TOP)
        {
            return "t";
        }
        else if (position == LegendPosition.TOP_RIGHT)
        {
            return "tr";
        }

        return "none";
    }

    /**
     * "midCat" maps to MIDPOINT_OF_CATEGOTY, whose name is used exactly as it is spelled in the
     * enum.
     */
    static CrossBetween parseCrossBetween(String value)
    {
        if (value != null && value.equals("between"))
        {
            return CrossBetween.BETWEEN;
        }
        else if (value != null && value.equals("midCat"))
        {
            return CrossBetween.MIDPOINT_OF_CATEGOTY;
        }

        return CrossBetween.NONE;
    }

    /**
     * MIDPOINT_OF_CATEGOTY writes "midCat" and BETWEEN writes "between".
     */
    static String toXmlValue(CrossBetween between)
    {
        if (between == CrossBetween.BETWEEN)
        {
            return "between";
        }
        else if (between == CrossBetween.MIDPOINT_OF_CATEGOTY)
        {
            return "midCat";
        }

        return "none";
    }

    /**
     * Maps decimal code text to a size constant; for example, "9" gives A4_PAPER and "1" gives
     * LETTER_PAPER. The text is never converted to a number, so "09", " 9" and "9.0" all give
     * NONE. This is the longest chain in the class, and an unknown code is compared against every
     * branch before it falls through.
     */
    static PaperSize parsePaperSize(String value)
    {
        // The codes are not in numeric order. Because each branch compares the whole string, the
        // order affects only how many comparisons a code costs, not which constant it gets.
        if (value != null && value.equals("1"))
        {
            return PaperSize.LETTER_PAPER;
        }
        else if (value != null && value.equals("5"))
        {
            return PaperSize.LEGAL_PAPER;
        }
        else if (value != null && value.equals("45"))
        {
            return PaperSize.STANDARD_PAPER_10x11;
        }
        else if (value != null && value.equals("16"))
        {
            return PaperSize.STANDARD_PAPER_10x14;
        }
        else if (value != null && value.equals("17"))
        {
            return PaperSize.STANDARD_PAPER_11x17;
        }
        else if (value != null && value.equals("46"))
        {
            return PaperSize.STANDARD_PAPER_15x11;
        }
        else if (value != null && value.equals("44"))
        {
            return PaperSize.STANDARD_PAPER_9x11;
        }
        else if (value != null && value.equals("57"))
        {
            return PaperSize.SUPER_A_PAPER;
        }
        else if (value != null && value.equals("66"))
        {
            return PaperSize.A2_PAPER;
        }
        else if (value != null && value.equals("8"))
        {
            return PaperSize.A3_PAPER;
        }
        else if (value != null && value.equals("63"))
        {
            return PaperSize.A3_EXTRA_PAPER;
        }
        else if (value != null && value.equals("68"))
        {
            return PaperSize.A3_EXTRA_TRANSVERSE_PAPER;
        }
        else if (value != null && value.equals("67"))
        {
            return PaperSize.A3_TRANSVERSE_PAPER;
        }
        else if (value != null && value.equals("9"))
        {
            return PaperSize.A4_PAPER;
        }
        else if (value != null && value.equals("53"))
        {
            return PaperSize.A4_EXTRA_PAPER;
        }
        else if (value != null && value.equals("60"))
        {
            return PaperSize.A4_PLUS_PAPER;
        }
        else if (value != null && value.equals("55"))
        {
            return PaperSize.A4_TRANSVERSE_PAPER;
        }
        else if (value != null && value.equals("10"))
        {
            return PaperSize.A4_SMALL_PAPER;
        }
        else if (value != null && value.equals("11"))
        {
            return PaperSize.A5_PAPER;
        }
        else if (value != null && value.equals("64"))
        {
            return PaperSize.A5_EXTRA_PAPER;
        }
        else if (value != null && value.equals("61"))
        {
            return PaperSize.A5_TRANSVERSE_PAPER;
        }
        else if (value != null && value.equals("58"))
        {
            return PaperSize.SUPER_B_PAPER;
        }
        else if (value != null && value.equals("12"))
        {
            return PaperSize.B4_PAPER;
        }
        else if (value != null && value.equals("13"))
        {
            return PaperSize.B5_PAPER;
        }
        else if (value != null && value.equals("65"))
        {
            return PaperSize.ISO_B5_EXTRA_PAPER;
        }
        else if (value != null && value.equals("62"))
        {
            return PaperSize.JIS_B5_TRANSVERSE_PAPER;
        }
        else if (value != null && value.equals("24"))
        {
            return PaperSize.C_PAPER;
        }
        else if (value != null && value.equals("25"))
        {
            return PaperSize.D_PAPER;
        }
        else if (value != null && value.equals("20"))
        {
            return PaperSize.POUND_10_ENVELOPE;
        }
        else if (value != null && value.equals("21"))
        {
            return PaperSize.POUND_11_ENVELOPE;
        }
        else if (value != null && value.equals("22"))
        {
            return PaperSize.POUND_12_ENVELOPE;
        }
        else if (value != null && value.equals("23"))
        {
            return PaperSize.POUND_14_ENVELOPE;
        }
        else if (value != null && value.equals("19"))
        {
            return PaperSize.POUND_9_ENVELOPE;
        }
        else if (value != null && value.equals("33"))
        {
            return PaperSize.B4_ENVELOPE;
        }
        else if (value != null && value.equals("34"))
        {
            return PaperSize.B5_ENVELOPE;
        }
        else if (value != null && value.equals("35"))
        {
            return PaperSize.B6_ENVELOPE;
        }
        else if (value != null && value.equals("29"))
        {
            return PaperSize.C3_ENVELOPE;
        }
        else if (value != null && value.equals("30"))
        {
            return PaperSize.C4_ENVELOPE;
        }
        else if (value != null && value.equals("28"))
        {
            return PaperSize.C5_ENVELOPE;
        }
        else if (value != null && value.equals("31"))
        {
            return PaperSize.C6_ENVELOPE;
        }
        else if (value != null && value.equals("32"))
        {
            return PaperSize.C65_ENVELOPE;
        }
        else if (value != null && value.equals("27"))
        {
            return PaperSize.DL_ENVELOPE;
        }
        else if (value != null && value.equals("47"))
        {
            return PaperSize.INVITE_ENVELOPE;
        }
        else if (value != null && value.equals("36"))
        {
            return PaperSize.ITALY_ENVELOPE;
        }
        else if (value != null && value.equals("37"))
        {
            return PaperSize.MONARCH_ENVELOPE;
        }
        else if (value != null && value.equals("38"))
        {
            return PaperSize.ENVELOPE_634;
        }
        else if (value != null && value.equals("26"))
        {
            return PaperSize.E_PAPER;
        }
        else if (value != null && value.equals("7"))
        {
            return PaperSize.EXECUTIVE_PAPER;
        }
        else if (value != null && value.equals("41"))
        {
            return PaperSize.GERAMN_LEGAL_FANFOLD;
        }
        else if (value != null && value.equals("40"))
        {
            return PaperSize.GERMAN_STANDARD_FANFOLD;
        }
        else if (value != null && value.equals("39"))
        {
            return PaperSize.US_STANDARD_FANFOLD;
        }
        else if (value != null && value.equals("14"))
        {
            return PaperSize.FOLIO_PAPER;
        }
        else if (value != null && value.equals("42"))
        {
            return PaperSize.ISO_B4;
        }
        else if (value != null && value.equals("43"))
        {
            return PaperSize.JAPANESE_DOUBLE_POSTCARD;
        }
        else if (value != null && value.equals("4"))
        {
            return PaperSize.LEDGER_PAPER;
        }
        else if (value != null && value.equals("51"))
        {
            return PaperSize.LEGAL_EXTRA_PAPER;
        }
        else if (value != null && value.equals("50"))
        {
            return PaperSize.LETTER_EXTRA_PAPER;
        }
        else if (value != null && value.equals("56"))
        {
            return PaperSize.LETTER_EXTRA_TRANSVERSE_PAPER;
        }
        else if (value != null && value.equals("59"))
        {
            return PaperSize.LETTER_PLUS_PAPER;
        }
        else if (value != null && value.equals("54"))
        {
            return PaperSize.LETTER_TRANSVERSE_PAPER;
        }
        else if (value != null && value.equals("2"))
        {
            return PaperSize.LETTER_SMALL_PAPER;
        }
        else if (value != null && value.equals("18"))
        {
            return PaperSize.NOTE_PAPER;
        }
        else if (value != null && value.equals("15"))
        {
            return PaperSize.QUATRO_PAPER;
        }
        else if (value != null && value.equals("6"))
        {
            return PaperSize.STATEMENT_PAPER;
        }
        else if (value != null && value.equals("3"))
        {
            return PaperSize.TABLOID_PAPER;
        }
        else if (value != null && value.equals("52"))
        {
            return PaperSize.TABLOID_EXTRA_PAPER;
        }

        // Null or a code not listed above gives NONE.
        return PaperSize.NONE;
    }

    /**
     * Inverse of parsePaperSize for every listed constant. For example, A4_PAPER writes "9", which
     * reads back as A4_PAPER.
     */
    static String toXmlValue(PaperSize size)
    {
        if (size == PaperSize.LETTER_PAPER)
        {
            return "1";            
        }        
        else if (size == PaperSize.LEGAL_PAPER)
        {
            return "5";
        }
        else if (size == PaperSize.STANDARD_PAPER_10x11)
        {
            return "45";
        }
        else if (size == PaperSize.STANDARD_PAPER_10x14)
        {
            return "16";

        }
        else if (size == PaperSize.STANDARD_PAPER_11x17)
        {
            return "17";
        }
        else if (size == PaperSize.STANDARD_PAPER_15x11)
        {
            return "46";
        }
        else if (size == PaperSize.STANDARD_PAPER_9x11)
        {
            return "44";
        }
        else if (size == PaperSize.SUPER_A_PAPER)
        {
            return "57";
        }
        else if (size == PaperSize.A2_PAPER)
        {
            return "66";
        }
        else if (size == PaperSize.A3_PAPER)
        {
            return "8";
        }
        else if (size == PaperSize.A3_EXTRA_PAPER)
        {
            return "63";
        }
        else if (size == PaperSize.A3_EXTRA_TRANSVERSE_PAPER)
        {
            return "68";
        }
        else if (size == PaperSize.A3_TRANSVERSE_PAPER)
        {
            return "67";
        }
        else if (size == PaperSize.A4_PAPER)
        {
            return "9";
        }
        else if (size == PaperSize.A4_EXTRA_PAPER)
        {
            return "53";
        }
        else if (size == PaperSize.A4_PLUS_PAPER)
        {
            return "60";
        }
        else if (size == PaperSize.A4_TRANSVERSE_PAPER)
        {
            return "55";
        }
        else if (size == PaperSize.A4_SMALL_PAPER)
        {
            return "10";
        }
        else if (size == PaperSize.A5_PAPER)
        {
            return "11";
        }
        else if (size == PaperSize.A5_EXTRA_PAPER)
        {
            return "64";
        }
        else if (size == PaperSize.A5_TRANSVERSE_PAPER)
        {
            return "61";
        }
        else if (size == PaperSize.SUPER_B_PAPER)
        {
            return "58";
        }
        else if (size == PaperSize.B4_PAPER)
        {
            return "12";
        }
        else if (size == PaperSize.B5_PAPER)
        {
            return "13";
        }
        else if (size == PaperSize.ISO_B5_EXTRA_PAPER)
        {
            return "65";
        }
        else if (size == PaperSize.JIS_B5_TRANSVERSE_PAPER)
        {
            return "62";
        }
        else if (size == PaperSize.C_PAPER)
        {
            return "24";
        }
        else if (size == PaperSize.D_PAPER)
        {
            return "25";
        }
        else if (size == PaperSize.POUND_10_ENVELOPE)
        {
            return "20";
        }
        else if (size == PaperSize.POUND_11_ENVELOPE)
        {
            return "21";
        }
        else if (size == PaperSize.POUND_12_ENVELOPE)
        {
            return "22";
        }
        else if (size == PaperSize.POUND_14_ENVELOPE)
        {
            return "23";
        }
        else if (size == PaperSize.POUND_9_ENVELOPE)
        {
            return "19";
        }
        else if (size == PaperSize.B4_ENVELOPE)
        {
            return "33";
        }
        else if (size == PaperSize.B5_ENVELOPE)
        {
            return "34";
        }
        else if (size == PaperSize.B6_ENVELOPE)
        {
            return "35";
        }
        else if (size == PaperSize.C3_ENVELOPE)
        {
            return "29";
        }
        else if (size == PaperSize.C4_ENVELOPE)
        {
            return "30";
        }
        else if (size == PaperSize.C5_ENVELOPE)
        {
            return "28";
        }
        else if (size == PaperSize.C6_ENVELOPE)
        {
            return "31";
        }
        else if (size == PaperSize.C65_ENVELOPE)
        {
            return "32";
        }
        else if (size == PaperSize.DL_ENVELOPE)
        {
            return "27";
        }
        else if (size == PaperSize.INVITE_ENVELOPE)
        {
            return "47";
        }
        else if (size == PaperSize.ITALY_ENVELOPE)
        {
            return "36";
        }
        else if (size == PaperSize.MONARCH_ENVELOPE)
        {
            return "37";
        }
        else if (size == PaperSize.ENVELOPE_634)
        {
            return "38";
        }
        else if (size == PaperSize.E_PAPER)
        {
            return "26";
        }
        else if (size == PaperSize.EXECUTIVE_PAPER)
        {
            return "7";
        }
        else if (size == PaperSize.GERAMN_LEGAL_FANFOLD)
        {
            return "41";
        }
        else if (size == PaperSize.GERMAN_STANDARD_FANFOLD)
        {
            return "40";
        }
        else if (size == PaperSize.US_STANDARD_FANFOLD)
        {
            return "39";
        }
        else if (size == PaperSize.FOLIO_PAPER)
        {
            return "14";
        }
        else if (size == PaperSize.ISO_B4)
        {
            return "42";
        }
        else if (size == PaperSize.JAPANESE_DOUBLE_POSTCARD)
        {
            return "43";
        }
        else if (size == PaperSize.LEDGER_PAPER)
        {
            return "4";
        }
        else if (size == PaperSize.LEGAL_EXTRA_PAPER)
        {
            return "51";
        }
        else if (size == PaperSize.LETTER_EXTRA_PAPER)
        {
            return "50";
        }
        else if (size == PaperSize.LETTER_EXTRA_TRANSVERSE_PAPER)
        {
            return "56";
        }
        else if (size == PaperSize.LETTER_PLUS_PAPER)
        {
            return "59";
        }
        else if (size == PaperSize.LETTER_TRANSVERSE_PAPER)
        {
            return "54";
        }
        else if (size == PaperSize.LETTER_SMALL_PAPER)
        {
            return "2";
        }
        else if (size == PaperSize.NOTE_PAPER)
        {
            return "18";
        }
        else if (size == PaperSize.QUATRO_PAPER)
        {
            return "15";
        }
        else if (size == PaperSize.STATEMENT_PAPER)
        {
            return "6";
        }
        else if (size == PaperSize.TABLOID_PAPER)
        {
            return "3";
        }
        else if (size == PaperSize.TABLOID_EXTRA_PAPER)
        {
            return "52";
        }       

        // Unlike the other writers, this fallback returns "1", the same text LETTER_PAPER writes.
        // NONE or null therefore comes out as "1", and parsePaperSize reads that back as
        // LETTER_PAPER rather than NONE.
        return "1";
    }

    /**
     * Same text as toXmlValue.
     */
    public static String axisPositionToString(AxisPosition value)
    {
        // Public entry to the package-private AxisPosition writer. formatAxisPosition below
        // returns the same string; for example, TOP gives "t" from both.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String barDirectionToString(BarDirection value)
    {
        // BarDirection.COLUMN gives "col" here, the same result as formatBarDirection.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String barGroupingToString(BarGrouping value)
    {
        // BarGrouping.CLUSTERED gives "clustered" here, the same result as formatBarGrouping.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String crossesToString(Crosses value)
    {
        // Crosses.ZERO gives "autoZero" here, the same result as formatCrosses.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String dataLabelPositionToString(DataLabelPosition value)
    {
        // DataLabelPosition.BEST_FIT gives "bestFit". A null argument gives "none", because the
        // writer only compares by identity.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatAxisPosition(AxisPosition value)
    {
        // Twin of axisPositionToString. Both delegate to the same overload, so changing that
        // overload changes both.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatBarDirection(BarDirection value)
    {
        // Twin of barDirectionToString; for example, BAR gives "bar".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatBarGrouping(BarGrouping value)
    {
        // Twin of barGroupingToString; for example, STACKED gives "stacked".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatCrossBetween(CrossBetween value)
    {
        // The public writer for CrossBetween. BETWEEN gives "between" and null gives "none".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatCrosses(Crosses value)
    {
        // Twin of crossesToString; for example, MAXIMUM gives "max".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatErrorBarDirection(ErrorBarDirection value)
    {
        // ErrorBarDirection.Y gives "y" and NONE gives "none".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatErrorBarType(ErrorBarType value)
    {
        // ErrorBarType.BOTH gives "both"; null gives "none".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatErrorValueType(ErrorValueType value)
    {
        // ErrorValueType.FIXED gives the abbreviated "fixedVal", not "fixed".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatGrouping(Grouping value)
    {
        // Grouping.PERCENT_STACKED gives "percentStacked".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatLabelAlignment(LabelAlignment value)
    {
        // LabelAlignment.CENTER gives "ctr".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatLegendPosition(LegendPosition value)
    {
        // LegendPosition.TOP_RIGHT gives "tr".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatPaperSize(PaperSize value)
    {
        // Passes through the PaperSize writer, so NONE or null gives "1" rather than "none";
        // LEGAL_PAPER gives "5".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatPictureFormat(PictureFormat value)
    {
        // PictureFormat.STRETCH gives "stretch".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatPrintedPageOrientation(PrintedPageOrientation value)
    {
        // PrintedPageOrientation.PORTRAIT gives "portrait" and NONE gives "none".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatTickLabelPosition(TickLabelPosition value)
    {
        // TickLabelPosition.NEXT_TO gives "nextTo", the same result as tickLabelPositionToString.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String formatTickMark(TickMark value)
    {
        // TickMark.OUTSIDE gives "out", the same result as tickMarkToString.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String orientationToString(Orientation value)
    {
        // Orientation.MINIMUM_TO_MAXIMUM gives "minMax".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String radarStyleToString(RadarStyle value)
    {
        // RadarStyle.MARKER gives "marker", the same text ScatterStyle.MARKER writes, so the text
        // alone does not identify the enum.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String scatterStyleToString(ScatterStyle value)
    {
        // ScatterStyle.SMOOTH gives "smooth".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String shapeTypeToString(ShapeType value)
    {
        // ShapeType.CONE_TO_MAX gives "coneToMax".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String sizeRepresentsToString(SizeRepresents value)
    {
        // SizeRepresents.AREA gives "area" and WIDTH gives "w".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String tickLabelPositionToString(TickLabelPosition value)
    {
        // Twin of formatTickLabelPosition; both call the same writer.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String tickMarkToString(TickMark value)
    {
        // Twin of formatTickMark; for example, INSIDE gives "in" from both.
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    public static String trendlineTypeToString(TrendlineType value)
    {
        // TrendlineType.POLYNOMIAL gives "poly" and LOGARITHMIC gives "log".
        return toXmlValue(value);
    }

    /**
     * Same text as toXmlValue.
     */
    static String parseDataLabelPosition(DataLabelPosition position)
    {
        // Despite its parse name, this overload writes text. A DataLabelPosition argument resolves
        // here and returns text, while a String argument resolves to the parser above and returns
        // a constant. A bare null literal matches both overloads and won't compile without a cast.
        return toXmlValue(position);
    }
}
