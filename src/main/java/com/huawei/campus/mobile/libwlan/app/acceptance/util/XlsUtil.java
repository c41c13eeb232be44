package com.huawei.campus.mobile.libwlan.app.acceptance.util;

import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.util.regex.Pattern;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

/**
 * A utility class for some xls common methods
 *
 */
public final class XlsUtil {
    private XlsUtil() {
    }

    /**
     * check String is an Integer
     *
     * @param str checked String
     * @return boolean
     */
    public static boolean isInteger(String str) {
        // The quantifier is *, so an empty string and a lone "+" or "-" also match, and digit runs
        // too long for int or long still pass.
        final Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * check String is a Double
     *
     * @param str checked String
     * @return boolean
     */
    public static boolean isDouble(String str) {
        // Any mix of dots and digits matches, e.g. "1.2.3" or "." passes, as do the empty string
        // and a lone sign, so a later parse can still fail.
        final Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * to get a Excel cell
     *
     * @param format  CellFormat
     * @param row     have a new line
     * @param col     have a new row
     * @param titlesDoubleValue the cell value
     * @return Number
     */
    public static jxl.write.Number writeNumberToWs(WritableCellFormat format, int row, int col, double titlesDoubleValue) {
        // jxl takes the column first and the row second, so the value named row lands in the
        // column position.
        final jxl.write.Number labelNF = new jxl.write.Number(row, col, titlesDoubleValue, format);
        return labelNF;
    }

    /**
     * Get cell format
     *
     * @param wf     WritableFont
     * @param format WritableCellFormat
     * @param type   String variable
     * @return WritableCellFormat
     */
    public static WritableCellFormat getFormat(final WritableFont wf, final WritableCellFormat format, String type) {
        // Only the number pattern is always applied; font, background, alignment, border and wrap
        // depend on which arguments are non-null.
        final WritableCellFormat rcf;
        final NumberFormat nf = new NumberFormat (type);
        if (wf == null) {
            // Without a font, any format passed in is ignored and the cell gets only the number
            // pattern.
            rcf = new WritableCellFormat(nf);
        } else {
            rcf = new WritableCellFormat(wf, nf);
            if (format == null) {
                // With a font but no base format, the cell keeps the default background, alignment
                // and no border.
                return rcf;
            }
            try {
                rcf.setBackground(format.getBackgroundColour());
                rcf.setAlignment(format.getAlignment());
                rcf.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                rcf.setWrap(format.getWrap());
            } catch (WriteException e) {
                // A failure while copying the style is only logged, and the partly styled format
                // is still returned.
                AcceptanceLogger.getInstence()
                        .log("debug", "CreateXLS", "WriteException");
            }
        }
        return rcf;
    }

}
