/*
 * Builds a Word report of Wi-Fi acceptance tests from a list of exported survey projects and saves
 * it to a given path. createPageContent sets the page layout, header, page-number footer and named
 * paragraph styles. It then writes a cover page, a terms table, a chapter 1 summary over all
 * projects and one chapter 2 subsection per project. addSecondInfo picks each project's
 * subsections from its first marker's checked flags and calls one table builder per test type;
 * each builder appends to the document body through shared cell, paragraph and table helpers.
 * Chart and track images are read from projectPath under names derived from the project number.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.WebTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProject;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProjectMarker;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil.SortByWifiMonotorFreSignal;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.office.drawing.Extents;
import com.syterel.office.drawing.FillRectangle;
import com.syterel.office.drawing.Offset;
import com.syterel.office.drawing.Picture;
import com.syterel.office.drawing.PresetGeometry;
import com.syterel.office.drawing.ShapeType;
import com.syterel.office.drawing.Stretch;
import com.syterel.office.drawing.Transform2D;
import com.syterel.office.word.DrawingObject;
import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.Indentation;
import com.syterel.office.word.Paragraph;
import com.syterel.office.word.Run;
import com.syterel.office.word.Shading;
import com.syterel.office.word.Spacing;
import com.syterel.office.word.StandardBorderStyle;
import com.syterel.office.word.VerticalAlignmentType;
import com.syterel.office.word.VerticalTextAlignment;
import com.syterel.office.word.WordDocument;
import com.syterel.office.word.drawing.DrawingObjectSize;
import com.syterel.office.word.drawing.Inline;
import com.syterel.office.word.fields.Page;
import com.syterel.office.word.fields.SimpleField;
import com.syterel.office.word.fonts.ThemeFont;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.sections.PageMargins;
import com.syterel.office.word.sections.PageSize;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.styles.Style;
import com.syterel.office.word.styles.StyleDefinitions;
import com.syterel.office.word.styles.StyleType;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.HorizontallyMergedCell;
import com.syterel.office.word.tables.MergeCellType;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import com.syterel.office.word.tables.TableWidthUnit;
import com.syterel.office.word.tables.VerticallyMergedCell;
import com.syterel.office.word.tables.Width;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance is tied to the project list, image folder and screen size captured at
 * construction. The testWebTime field is shared state: addWebConnect writes it and addTestWebItem
 * reads it for every web row, so those two calls must run in that order.
 */
public class WordUtil {
    /**
     * Width of the RSSI and CH columns in the same/adjacent-frequency table. Two of these plus two
     * 1179-wide SSID and BSSID columns give 2358 + 1650 = 4008, which is the width given to each
     * merged group title that sits above those four columns.
     */
    private static final int WIDTH_CELL_SMALL = 825;
    /**
     * Folder name placed inside the path where addHome copies the cover image before embedding it.
     * It is public, static and not final, so a change made through any instance affects every
     * later cover page.
     */
    public static String filename = "offlineSearch_jar.txt";
    /**
     * Projects to report on, in report order. createPageContent returns false when this is null or
     * empty, and addFirstInfo takes the overall finish time from its first element.
     */
    private List<ExportProject> exportProjectList;
    /**
     * Screen width and height in pixels, read once in the constructor and passed to
     * getFitSampleBitmap as the decode bounds for every embedded picture, including the cover
     * image.
     */
    private int widthScreen;
    private int heightScreen;
    /**
     * Folder prefix for the per-project images. It is concatenated directly with names such as
     * 1_PROJECT_BITMAP.png with no separator added, so it has to end with a separator for the
     * files to be found.
     */
    private String projectPath;
    private Context mContext;
    /**
     * Per-marker web test count. addWebConnect sets it from the first marker's times before
     * building any web rows, and addTestWebItem prints it in the test count column of each row.
     */
    private int testWebTime;

    /**
     * Only stores references and reads display metrics; no document work happens until
     * createPageContent is called.
     */
    public WordUtil(Context context,
                    List<ExportProject> exportProjectList, String projectPath) {
        this.mContext = context;
        this.projectPath = projectPath;
        this.exportProjectList = exportProjectList;
        // Display metrics are sampled here once; later changes to the display do not change the
        // decode bounds used for images in this instance.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        heightScreen = dm.heightPixels;
        widthScreen = dm.widthPixels;

    }

    /**
     * 改变文本内容样式
     *
     * @return Style
     */
    private Style getHeaderStyle() {
        // Defines the HEADER paragraph style: bold run text, font size 15 and a left indent of
        // 240. It is registered with the other styles in createPageContent before any body content
        // is written.
        Style style = new Style();
        style.setID("HEADER");
        style.setName("HEADER");

        style.setType(StyleType.PARAGRAPH);
        style.getParagraphProperties().setIndentation(new Indentation());
        style.getParagraphProperties().getIndentation().setLeft(240);
        style.getRunProperties().setFontSize(15);
        style.getRunProperties().setBold(ExtendedBoolean.TRUE);

        return style;
    }

    /**
     * Builds the heading style for level 1, 2 or 3, with IDs Heading 1 to Heading 3 and font sizes
     * 32, 28 and 24 for both normal and complex-script text. Any other detail value sets no ID,
     * name or size and returns only the shared settings below. The IDs must equal the style names
     * set by getFirstTitleParagraph, getSecondTitleParagraph and getThirdTitleParagraph.
     */
    private Style getContentTitleStyle(int detail) {
        Style style = new Style();
        if (detail == 1) {
            style.setID("Heading 1");
            style.setName("Heading 1");
            style.getRunProperties().setFontSize(32);
            style.getRunProperties().setComplexScriptFontSize(32);
        } else if (detail == 2) {
            style.setID("Heading 2");
            style.setName("Heading 2");
            style.getRunProperties().setFontSize(28);
            style.getRunProperties().setComplexScriptFontSize(28);
        } else if (detail == 3) {
            style.setID("Heading 3");
            style.setName("Heading 3");
            style.getRunProperties().setFontSize(24);
            style.getRunProperties().setComplexScriptFontSize(24);
        }
        // Settings shared by all three levels. Keep-next and keep-lines hold a heading in one
        // piece and on the same page as the paragraph after it; every level gets outline level 0
        // and user-interface priority 9.
        style.setType(StyleType.PARAGRAPH);
        style.setPrimary(ExtendedBoolean.TRUE);
        style.setUserInterfacePriority(9);
        style.getParagraphProperties().setKeepNext(ExtendedBoolean.TRUE);
        style.getParagraphProperties().setKeepLines(ExtendedBoolean.TRUE);
        style.getParagraphProperties().setOutlineLevel(0);
        // Spacing of 480 before and 0 after separates a heading from the content above while
        // leaving the table or text that follows directly under it.
        Spacing spacing = new Spacing();
        spacing.setAfter(0);
        spacing.setBefore(480);
        style.getParagraphProperties().setSpacing(spacing);

        // Fonts are given as theme fonts from the major (heading) set for each script, so the
        // typeface shown depends on the document theme rather than on a font name set here.
        style.getRunProperties().getFonts()
                .setAsciiThemeFont(ThemeFont.MAJOR_HIGH_ANSI);
        style.getRunProperties().getFonts()
                .setEastAsiaThemeFont(ThemeFont.MAJOR_EAST_ASIA);
        style.getRunProperties().getFonts()
                .setHighAnsiThemeFont(ThemeFont.MAJOR_HIGH_ANSI);
        style.getRunProperties().getFonts()
                .setComplexScriptThemeFont(ThemeFont.MAJOR_COMPLEX_SCRIPT);
        style.getRunProperties().setBold(ExtendedBoolean.TRUE);
        style.getRunProperties().setComplexScriptBold(ExtendedBoolean.TRUE);
        return style;
    }

    /**
     * 获取段落文本内容
     *
     * @param value 输出内容
     */
    private Paragraph getFirstTitleParagraph(String value) {
        // Wraps the text in one run inside a Heading 1 paragraph; used for the cover title and for
        // the chapter 1 and chapter 2 headings.
        Run titleRun = new Run(value);

        Paragraph titlePars = new Paragraph();
        titlePars.add(titleRun);
        titlePars.setStyleName("Heading 1");
        return titlePars;
    }

    /**
     * Level-2 heading used for each project's 2.n title in addSecondInfo.
     */
    private Paragraph getSecondTitleParagraph(String value) {
        Run titleRun = new Run(value);

        Paragraph titlePars = new Paragraph();
        titlePars.add(titleRun);
        titlePars.setStyleName("Heading 2");
        return titlePars;
    }

    /**
     * Level-3 heading used for the numbered 2.n.m subsections in addSecondInfo.
     */
    private Paragraph getThirdTitleParagraph(String value) {
        Run titleRun = new Run(value);

        Paragraph titlePars = new Paragraph();
        titlePars.add(titleRun);
        titlePars.setStyleName("Heading 3");
        return titlePars;
    }

    /**
     * 改变文本内容样式
     *
     * @return Style
     */
    private Style getDetailCommonStyle() {
        // DETAILCOMMON style for explanatory body text: font size 24, a left indent of 480 (twice
        // the HEADER indent) and default spacing.
        Style style = new Style();
        style.setID("DETAILCOMMON");
        style.setName("DETAILCOMMON");

        style.setType(StyleType.PARAGRAPH);
        style.getParagraphProperties().setIndentation(new Indentation());
        style.getRunProperties().setFontSize(24);
        style.getParagraphProperties().getIndentation().setLeft(480);
        style.getParagraphProperties().setSpacing(new Spacing());
        return style;
    }

    /**
     * SIMPLECOMMON style: bold at font size 28 with no indent; used for the export date line on
     * the cover and for the Top3 caption above the frequency table.
     */
    private Style geTitleCommonStyle() {
        Style style = new Style();
        style.setID("SIMPLECOMMON");
        style.setName("SIMPLECOMMON");

        style.setType(StyleType.PARAGRAPH);
        style.getRunProperties().setFontSize(28);
        style.getParagraphProperties().setSpacing(new Spacing());
        style.getRunProperties().setBold(ExtendedBoolean.TRUE);
        style.getRunProperties().setComplexScriptBold(ExtendedBoolean.TRUE);
        return style;
    }

    /**
     * Plain paragraph in SIMPLECOMMON style; the name must equal the ID set in geTitleCommonStyle.
     */
    private Paragraph getSimpleCommonParagraph(String value) {
        Run titleRun = new Run(value);

        Paragraph pars = new Paragraph();
        pars.add(titleRun);
        pars.setStyleName("SIMPLECOMMON");
        return pars;
    }

    /**
     * 获取段落文本内容
     *
     * @param value 输出内容
     */
    private Paragraph getDetailCommonParagraph(String value) {
        // Paragraph in DETAILCOMMON style, used for section lead-ins and for the suggestion or
        // no-data messages written in place of tables.
        Run titleRun = new Run(value);

        Paragraph titlePars = new Paragraph();
        titlePars.add(titleRun);
        titlePars.setStyleName("DETAILCOMMON");
        return titlePars;
    }

    /**
     * 改变文本内容样式
     *
     * @return Style
     */
    private Style getCommonStyle() {
        // COMMON style, the smallest text in the report at size 18, with empty indentation,
        // spacing and shading objects. It is used for every table cell through getCommonCell and
        // for the empty spacer paragraphs placed between blocks.
        Style style = new Style();
        style.setID("COMMON");
        style.setName("COMMON");

        style.setType(StyleType.PARAGRAPH);
        style.getParagraphProperties().setIndentation(new Indentation());
        style.getRunProperties().setFontSize(18);
        style.getParagraphProperties().setSpacing(new Spacing());
        style.getParagraphProperties().setShading(new Shading());
        return style;
    }

    /**
     * 获取段落文本内容
     *
     * @param value 输出内容
     */
    private Paragraph getCommonParagraph(String value) {
        // Centered COMMON paragraph. An empty value gives the blank spacer paragraph that most
        // builders insert before and after their tables.
        Run titleRun = new Run(value);

        Paragraph titlePars = new Paragraph();
        titlePars.add(titleRun);
        titlePars.setStyleName("COMMON");
        // 为了表格在划线在中间，在此设置
        titlePars.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
        titlePars.setVerticalTextAlignment(VerticalTextAlignment.CENTER);
        return titlePars;
    }

    /**
     * Every table in the report starts here: single-line borders, centered, total width 8253 in
     * TableWidthUnit.POINT. Callers choose column widths to fit it, for example two columns of
     * 4126 (8252), five of 1650 (8250) or six of 1375 (8250).
     */
    private Table getTable() {
        // 新建表格
        Table table = new Table(StandardBorderStyle.SINGLE_LINE);
        table.setWidth(new Width(TableWidthUnit.POINT, 8253));
        table.setAlignment(HorizontalAlignmentType.CENTER);
        return table;
    }

    /**
     * Embeds the image at path as a centered inline picture in a paragraph of its own. Nothing is
     * added if the file does not exist or any step throws. The bitmap is decoded only to read its
     * size; the Picture object is built from the path itself.
     */
    private void addImageView(WordDocument doc, String path) {
        try {
            if (FileUtils.isFileExist(path)) {
                // 获取图片信息
                Bitmap loadImage = BitmapUtils.getInstance().getFitSampleBitmap(path, widthScreen, heightScreen);
                // Width and height come from the bitmap getFitSampleBitmap returns for the screen
                // bounds.
                int imageWidth = loadImage.getWidth();
                int imageHeight = loadImage.getHeight();

                Picture picture = new Picture(path);
                // Wider images are scaled to 400 pixels wide, keeping the aspect ratio with
                // integer math: a 1080 by 1920 bitmap gives 400 * 1920 / 1080 = 711 high. Images
                // 400 or narrower keep their decoded size.
                if (imageWidth > 400) {
                    imageHeight = (400 * imageHeight) / imageWidth;
                    imageWidth = 400;
                }

                // 设置图片大小
                Unit widthImage = new Unit(imageWidth, UnitType.PIXEL);
                Unit heightImage = new Unit(imageHeight, UnitType.PIXEL);

                // The transform places the picture at offset 0,0 with extents equal to the display
                // size, and the inline size set below repeats the same two units.
                Offset offset = new Offset(0, 0);
                Extents extents = new Extents(widthImage, heightImage);

                picture.getShapeProperties().setPresetGeometry(
                        new PresetGeometry(ShapeType.RECTANGLE));
                picture.getShapeProperties().setTransform2D(
                        new Transform2D(offset, extents));

                picture.setID("1");
                picture.setName("image1.png");
                // Stretch with an empty fill rectangle makes the image fill the whole extents.
                Stretch stretch = new Stretch();
                stretch.setFillRectangle(new FillRectangle());
                picture.setStretch(stretch);

                Inline inline = new Inline(picture);

                inline.setSize(new DrawingObjectSize(widthImage, heightImage));
                inline.setID("1");
                inline.setName("Picture 1");
                inline.setDescription("image1.png");

                DrawingObject drawingObject = new DrawingObject(inline);

                Run imageRun = new Run();
                imageRun.add(drawingObject);
                Paragraph pars = new Paragraph();
                pars.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
                pars.add(imageRun);
                doc.getBody().add(pars);
            }

        } catch (Exception e) {
            // Any failure, including a decode error, is logged under a fixed message and
            // swallowed, so report generation continues without this image.
            AcceptanceLogger.getInstence().log("debug", WordUtil.class.getName(), "Exception");
        }
    }

    /**
     * Forces a page break by adding an empty COMMON paragraph whose page-break-before flag is set;
     * whatever is added next starts on a new page.
     */
    private void nextPage(WordDocument doc) {
        Paragraph endPiontPar = getCommonParagraph("");
        endPiontPar.setPageBreakBefore(ExtendedBoolean.TRUE);
        doc.getBody().add(endPiontPar);
    }

    /**
     * Table cell holding one centered COMMON paragraph, centered vertically, with the given width
     * in the same unit as getTable.
     */
    private Cell getCommonCell(String value, int width) {
        Cell cell = new Cell();
        cell.add(getCommonParagraph(value));

        cell.setWidth(new Width(TableWidthUnit.POINT, width));
        cell.setVerticalAlignment(VerticalAlignmentType.CENTER);
        return cell;
    }

    /**
     * Header cell that spans mergeNum grid columns through gridSpan; used for the same- and
     * adjacent-frequency titles, each spanning four detail columns.
     */
    private Cell getCommonHorizontalMergeCell(String value, int width, int mergeNum) {
        Cell cell = new Cell();
        cell.add(getCommonParagraph(value));
        cell.setGridSpan(mergeNum);
        cell.setVerticalAlignment(VerticalAlignmentType.CENTER);

        // 单元格合并
        HorizontallyMergedCell merge = new HorizontallyMergedCell();
        merge.setType(MergeCellType.RESTART);

        // 单元格合并
        for (int i = 0; i < mergeNum - 1; i++) {
            cell.setHorizontallyMergedCell(merge);
        }

        cell.setWidth(new Width(TableWidthUnit.POINT, width));
        return cell;
    }

    /**
     * Same as the two-argument getCommonCell, except that when maxLength is true the text is
     * broken into 9-character lines by getMaxLengthString; used for SSID and BSSID when the
     * frequency table shows both groups.
     */
    private Cell getCommonCell(String value, int width, boolean maxLength) {
        Cell cell = new Cell();
        cell.add(getCommonParagraph(
                maxLength ? getMaxLengthString(value) : value));
        cell.setWidth(new Width(TableWidthUnit.POINT, width));
        cell.setVerticalAlignment(VerticalAlignmentType.CENTER);
        return cell;
    }

    /**
     * Writes the whole report to exportPath and returns true on success. It returns false without
     * writing when exportProjectList is null or empty, and also when any exception escapes
     * building or saving; that exception is logged and not rethrown. Wifi_Touch is printed as the
     * project name on the cover and in the summary table.
     */
    public boolean createPageContent(String Wifi_Touch, String exportPath) {
        boolean success = true;

        if (exportProjectList == null || exportProjectList.isEmpty()) {
            success = false;
        } else {
            try {
                WordDocument doc = new WordDocument();
                PageMargins pageMargins = new PageMargins();

                // All four page margins are 1440 and the header and footer distances are 720, in
                // the units PageMargins expects.
                pageMargins.setBottom(1440);
                pageMargins.setLeft(1440);
                pageMargins.setRight(1440);
                pageMargins.setTop(1440);
                pageMargins.setFooter(720);
                pageMargins.setHeader(720);

                // The footer holds a page-number simple field centered on each page, and the
                // header holds the localized report title, also centered.
                Page pageNumber = new Page();
                SimpleField simpleField = new SimpleField(pageNumber);

                // 页眉
                Run runHeader = new Run();
                runHeader.addText(mContext.getString(R.string.acceptance_export_title));

                Paragraph pars = new Paragraph();
                pars.add(runHeader);
                pars.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);

                Header header = new Header();
                header.add(pars);

                Paragraph footerPars = new Paragraph();
                footerPars.add(simpleField);
                footerPars.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
                Footer footer = new Footer();
                footer.add(footerPars);

                // 页面信息
                Section section = new Section();
                // One section carries the page size 12240 by 15840, the margins, the header and
                // the footer for the whole body.
                section.setPageSize(new PageSize(12240, 15840));
                section.setPageMargins(pageMargins);
                section.setHeader(header);
                section.setFooter(footer);

                // All styles are registered before any content is added, because the paragraphs
                // below refer to them only by name: HEADER, COMMON, Heading 1 to 3, DETAILCOMMON
                // and SIMPLECOMMON.
                StyleDefinitions documentStyles = new StyleDefinitions();
                documentStyles.getStyles().add(this.getHeaderStyle());
                documentStyles.getStyles().add(this.getCommonStyle());
                documentStyles.getStyles().add(this.getContentTitleStyle(1));
                documentStyles.getStyles().add(this.getContentTitleStyle(2));
                documentStyles.getStyles().add(this.getContentTitleStyle(3));
                documentStyles.getStyles().add(this.getDetailCommonStyle());
                documentStyles.getStyles().add(this.geTitleCommonStyle());
                doc.setStyleDefinitions(documentStyles);
                doc.getBody().setSection(section);

                // Body order: cover page, page break, terms table, page break, chapter 1 summary,
                // page break, chapter 2 heading, then every project's subsection with no page
                // breaks between projects.
                addHome(doc, Wifi_Touch);

                nextPage(doc);

                addTermPage(doc);

                nextPage(doc);
                // 第一条 写入标题
                addFirstInfo(doc, exportProjectList.get(0), "1", Wifi_Touch);

                nextPage(doc);
                // 第二条 测试轨迹标题
                Paragraph titlePar = getFirstTitleParagraph("2 " +
                        mContext.getString(R.string.acceptance_export_project_detail_test));
                doc.getBody().add(titlePar);

                // 第二条 写入标题
                int len = exportProjectList.size();
                // Project i is passed num = i + 2 and text = i + 1. text numbers the heading (2.1,
                // 2.2, and so on) and num - 1 = i + 1 picks the image files, so the third project
                // gets heading 2.3 and image names starting with 3_.
                for (int i = 0; i < len; i++) {
                    // 测试轨迹大标题
                    addSecondInfo(doc, exportProjectList.get(i), String.valueOf(i + 2), i + 1);
                }
                // Saving comes only after the whole body is built, so an exception in any builder
                // means this call writes no file.
                doc.save(exportPath, true);
            } catch (Exception e) {
                // The exception detail is dropped; only a fixed message is logged before success
                // becomes false.
                AcceptanceLogger.getInstence().log("debug", WordUtil.class.getName(), "IOException");
                success = false;
            }
        }
        return success;
    }

    /**
     * 首页
     *
     * @param doc 文档
     */
    private void addHome(WordDocument doc, String Wifi_Touch) {
        // Cover page: copies the bundled image asset to app storage, embeds the copy, then adds
        // the report title and the export date. If the saved copy does not exist, none of these
        // paragraphs are added; exceptions are logged and swallowed.
        try {
            // 图片的绝对路径
            InputStream imagePath = mContext.getAssets().open("word_huawei_image.png");
            // 获取图片信息
            Bitmap loadImage = BitmapUtils.getInstance().getFitSampleBitmap(imagePath, widthScreen, heightScreen);
            // The copy goes into a subfolder named by filename under the package-named folder in
            // getSDCardFilesDir; if createDirector reports failure, the package-named folder
            // itself is used.
            String fileDir = FileUtils.getSDCardFilesDir() + File.separator +
                    "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + filename + File.separator;
            if (!FileUtils.createDirector(fileDir)) {
                fileDir = FileUtils.getSDCardFilesDir() + File.separator +
                        "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator;
            }
            String savePath = fileDir + "word_huawei_image.png";
            // The decoded asset is written to a file because Picture is built from a file path,
            // not from a bitmap or stream.
            GeneratePictureUtils.saveBitmap(loadImage, savePath);
            int imageWidth = loadImage.getWidth();
            int imageHeight = loadImage.getHeight();

            if (FileUtils.isFileExist(savePath)) {
                Picture picture = new Picture(savePath);
                // Images wider than 400 pixels are resized to 700 wide with the ratio kept, so 500
                // by 200 becomes 700 * 200 / 500 = 280 high; images 400 or narrower keep their
                // decoded size.
                if (imageWidth > 400) {
                    imageHeight = (700 * imageHeight) / imageWidth;
                    imageWidth = 700;
                }

                // 设置图片大小
                Unit widthImage = new Unit(imageWidth, UnitType.PIXEL);
                Unit heightImage = new Unit(imageHeight, UnitType.PIXEL);

                Offset offset = new Offset(0, 0);
                Extents extents = new Extents(widthImage, heightImage);

                picture.getShapeProperties().setPresetGeometry(
                        new PresetGeometry(ShapeType.RECTANGLE));
                picture.getShapeProperties().setTransform2D(
                        new Transform2D(offset, extents));

                picture.setID("1");
                picture.setName("image1.png");
                Stretch stretch = new Stretch();
                stretch.setFillRectangle(new FillRectangle());
                picture.setStretch(stretch);

                Inline inline = new Inline(picture);

                inline.setSize(new DrawingObjectSize(widthImage, heightImage));
                inline.setID("1");
                inline.setName("Picture 1");
                inline.setDescription("image1.png");

                DrawingObject drawingObject = new DrawingObject(inline);

                Run imageRun = new Run();
                imageRun.add(drawingObject);
                Paragraph pars = new Paragraph();
                // The cover image paragraph is left-aligned, unlike addImageView pictures, which
                // are centered.
                pars.setHorizontalTextAlignment(HorizontalAlignmentType.LEFT);
                pars.add(imageRun);

                // 向文档中添加Logo图片
                for (int i = 0; i < 5; i++) {
                    doc.getBody().add(getCommonParagraph(""));
                }
                doc.getBody().add(pars);
                doc.getBody().add(getCommonParagraph(""));
                doc.getBody().add(getCommonParagraph(""));
                doc.getBody().add(getFirstTitleParagraph(Wifi_Touch + "  " +
                        mContext.getResources().getString(R.string.wlan_test_report)));
                // 获取系统日期
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                String date = df.format(new Date());// new Date()为获取当前系统时间
                doc.getBody().add(getSimpleCommonParagraph(
                        mContext.getResources().getString(R.string.wlan_test_time) + date));
            }
        } catch (Exception e) {
            Log.e("ReportLog", "e-------" + e);
            AcceptanceLogger.getInstence().log("debug", WordUtil.class.getName(), "Exception");
        }
    }

    private void addTermPage(WordDocument doc) {
        // Terms page: a two-column table of abbreviations and their localized explanations, each
        // column 4126 wide so the pair nearly fills the 8253-wide table.
        int width = 4126;
        // 术语解释
        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_jargon), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain), width));

        Row row2 = new Row();
        row2.add(getCommonCell("SNR", width));
        row2.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain_snr), width));

        Row row3 = new Row();
        row3.add(getCommonCell("SINR", width));
        row3.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain_sinr), width));

        Row row4 = new Row();
        row4.add(getCommonCell("VAP", width));
        row4.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain_vap), width));

        Row row5 = new Row();
        row5.add(getCommonCell("SSID", width));
        row5.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain_ssid), width));

        Row row6 = new Row();
        row6.add(getCommonCell("BSSID", width));
        row6.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain_bssid), width));

        // 获取表格
        Table table = getTable();
        // The table shows only the rows passed to table.add, in the order they are added here.
        table.add(row1);
        table.add(row2);
        table.add(row4);
        table.add(row5);
        table.add(row6);

        doc.getBody().add(table);
    }

    /**
     * 测试报告 第一题
     *
     * @param doc 文档
     */
    private void addFirstInfo(WordDocument doc, ExportProject exportProject, String num,
                              String Wifi_Touch) {
        // 首部表格
        int width = 4126;
        // 标题和空行
        Paragraph onePiontPar = getFirstTitleParagraph(num + ' ' +
                mContext.getString(R.string.acceptance_export_explain_all));
        // Chapter 1: a project information table, then a pass summary with one aggregate row over
        // all projects and one row per project. exportProject supplies the start time; the totals
        // read the exportProjectList field.
        doc.getBody().add(onePiontPar);
        Paragraph nullCommon = getCommonParagraph("");
        doc.getBody().add(nullCommon);

        Paragraph onePiontCommon = getDetailCommonParagraph(
                mContext.getString(R.string.acceptance_export_title_all));

        // Info table rows: project name from Wifi_Touch, start time from this project's title,
        // device model from Build.MODEL, a fixed localized test-mode text, and the app version
        // from APPUtil.
        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_name), width));
        row1.add(getCommonCell(Wifi_Touch, width));

        Row row2 = new Row();
        row2.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_time), width));
        row2.add(getCommonCell(exportProject.getMarkerTitle().getTestTime(), width));

        Row row3 = new Row();
        row3.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_mac), width));
        row3.add(getCommonCell(Build.MODEL, width));

        Row row4 = new Row();
        row4.add(getCommonCell(mContext.getString(R.string.acceptance_test_model), width));
        row4.add(getCommonCell(mContext.getString(R.string.acceptance_office_mode), width));

        Row row5 = new Row();
        row5.add(getCommonCell(mContext.getString(R.string.acceptance_export_word_version_name), width));
        row5.add(getCommonCell(APPUtil.getVersionName(mContext), width));

        Table table = getTable();
        table.add(row1);
        table.add(row2);
        table.add(row3);
        table.add(row4);
        table.add(row5);

        // 向文档中添加段落
        doc.getBody().add(onePiontCommon);
        doc.getBody().add(nullCommon);
        doc.getBody().add(table);
        doc.getBody().add(nullCommon);
        // 关键指标数
        int width2 = 1650;
        Paragraph wholePass = getDetailCommonParagraph(
                mContext.getString(R.string.acceptance_whole_pass));
        int size = exportProjectList.size();
        Row row21 = new Row();
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_test_task), width2));
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_point_count), width2));
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_pass_ratee), width2));
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_point_point), width2));
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_finish_time), width2));
        Table table2 = getTable();
        table2.add(row21);

        Row row22 = new Row();
        // The first cell of the aggregate row reads the project count followed by a localized unit
        // text.
        row22.add(getCommonCell(size + " " +
                mContext.getString(R.string.acceptance_many_point), width2));
        int sumCount = 0;
        int passNum = 0;
        int score = 0;
        // Sums markers, passes and scores over every project; the Log call inside runs once per
        // project and prints the running totals.
        for (int i = 0; i < size; i++) {
            sumCount += exportProjectList.get(i).getMarkerList().size();
            passNum += exportProjectList.get(i).getMarkerSummary().getPassNum();
            score += exportProjectList.get(i).getMarkerSummary().getPoint();
            Log.e("ReportLog", "passNum wholeNum" + passNum + " " + sumCount);
        }
        row22.add(getCommonCell(String.valueOf(sumCount), width2));
        // Pass rate is passes over markers as a float, then truncated by the int cast: 7 of 9
        // gives 0.777 and prints 77%. When both counts are 0, 0f / 0 is NaN and the int cast
        // yields 0, so the cell reads 0%.
        float divNum = (float) passNum / sumCount;
        int passRate = (int) (100 * divNum);
        String passRatee = passRate + "%";
        row22.add(getCommonCell(passRatee, width2));
        // Average score is integer division of the summed per-project scores by the project count:
        // 250 over 3 projects prints 83.
        row22.add(getCommonCell(String.valueOf(score / size), width2));
        // The aggregate finish time is the first project's value, not a latest time searched over
        // all projects.
        String testTime = exportProjectList.get(0).getMarkerSummary().getFinishTime();
        row22.add(getCommonCell(testTime, width2));
        table2.add(row22);
        // Per-project rows reuse each project's own summary: picture name, marker count, stored
        // pass-rate text, score and finish time.
        for (int j = 0; j < size; j++) {
            Row roww = new Row();
            roww.add(getCommonCell(exportProjectList.get(j).getMarkerTitle().getPicName(), width2));
            roww.add(getCommonCell(String.valueOf(exportProjectList.get(j).getMarkerList().size()),
                    width2));
            roww.add(getCommonCell(exportProjectList.get(j).getMarkerSummary().getPassRate(),
                    width2));
            roww.add(getCommonCell(String.valueOf(exportProjectList.get(j).getMarkerSummary().getPoint()),
                    width2));
            roww.add(getCommonCell(exportProjectList.get(j).getMarkerSummary().getFinishTime(),
                    width2));
            table2.add(roww);
        }
        doc.getBody().add(nullCommon);
        doc.getBody().add(wholePass);
        doc.getBody().add(nullCommon);
        doc.getBody().add(table2);
        doc.getBody().add(nullCommon);

    }

    /**
     * 测试轨迹小标题
     *
     * @param doc 文档
     */
    private void addSecondInfo(WordDocument doc, ExportProject exportProject,
                               String num, int text) {
        // Writes one project's section: a 2.text heading, an overview table, the track image,
        // single-point results, then one numbered 2.text.m subsection per enabled test. num is
        // text + 1, and num - 1 selects this project's image files.
        Paragraph onePiontPar = getSecondTitleParagraph("2." + text + " " +
                exportProject.getMarkerTitle().getPicName());
        // index counts the level-3 subsections; the overview takes 1, and each enabled block below
        // increments it first, so numbers follow the order of the blocks that are written.
        int index = 0;
        // 测试轨迹介绍标题
        doc.getBody().add(onePiontPar);
        doc.getBody().add(getCommonParagraph(""));

        // The first marker's checked flags decide which subsections are written for the whole
        // project; an empty marker list writes only the overview, track and single-point tables.
        WifiMonitorChecked checked = exportProject.getMarkerList().isEmpty() ? null :
                exportProject.getMarkerList().get(0).getMarkerInfo().getChecked();
        index++;

        Paragraph onePiontOnePar = getThirdTitleParagraph("2." + text + "." + index + ' ' +
                mContext.getString(R.string.task_overview));
        // Overview columns are 1375 wide, six of them giving 8250; a roam count column is added
        // only when the title's checked flags include roam.
        int width = 1375;

        // Roam for the overview comes from the title's WifiMonitorChecked, while the roam
        // subsection at the end reads the first marker's flags.
        boolean isRoam = exportProject.getMarkerTitle().getWifiMonitorChecked().isRoam();

        Row rowtitle = new Row();
        rowtitle.add(
                getCommonCell(mContext.getString(R.string.acceptance_export_project_path_name), width));
        rowtitle.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marksize),
                width));
        rowtitle.add(getCommonCell(mContext.getString(R.string.acceptance_pass_ratee), width));
        if (isRoam) {
            rowtitle.add(getCommonCell(mContext.getString(R.string.acceptance_roam_countt), width));
        }
        rowtitle.add(
                getCommonCell(mContext.getString(R.string.acceptance_export_project_starttime), width));
        rowtitle.add(
                getCommonCell(mContext.getString(R.string.acceptance_export_project_endtime), width));

        Row rowcontent = new Row();
        // The path name cell holds the fixed text SurveyPlay-1 for every project.
        rowcontent.add(getCommonCell("SurveyPlay-1", width));

        int size = exportProject.getMarkerList().isEmpty() ? 0 :
                exportProject.getMarkerList().size();
        rowcontent.add(getCommonCell(String.valueOf(size), width));
        rowcontent.add(getCommonCell(exportProject.getMarkerSummary().getPassRate(), width));

        if (isRoam) {
            // Roam count is the size of the roam mark list, 0 when it is empty.
            int roamNum = exportProject.getRoamMarkList().isEmpty() ? 0 :
                    exportProject.getRoamMarkList().size();
            rowcontent.add(getCommonCell(String.valueOf(roamNum), width));
        }
        rowcontent.add(getCommonCell(exportProject.getMarkerTitle().getTestTime(), width));
        rowcontent.add(getCommonCell(exportProject.getMarkerSummary().getFinishTime(), width));

        // 获取表格
        Table table = getTable();
        table.add(rowtitle);
        table.add(rowcontent);

        doc.getBody().add(onePiontOnePar);
        doc.getBody().add(getCommonParagraph(""));
        doc.getBody().add(table);
        doc.getBody().add(getCommonParagraph(""));
        // 测试轨迹
        Paragraph twoPiontTwoPar = getDetailCommonParagraph(
                mContext.getString(R.string.acceptance_export_project_path_detail));
        doc.getBody().add(twoPiontTwoPar);

        // The track image name uses num - 1, so the first project (num 2) reads
        // 1_PROJECT_BITMAP.png from projectPath.
        String bitmapPath = String.valueOf(Integer.parseInt(num) - 1) + "_PROJECT_BITMAP.png";
        doc.getBody().add(getCommonParagraph(""));
        // The track image and the single-point table sit under subsection 1 and get no headings of
        // their own.
        addImageView(doc, projectPath + bitmapPath);
        doc.getBody().add(getCommonParagraph(""));
        // 测试数据明细

        // 单点测试结果
        addSinglePoint(doc, exportProject);

        if (checked == null) {
            return;
        }
        // Ping明细
        if (checked.isPing()) {
            // Each block below follows the same pattern: increment index, add the level-3 heading,
            // a spacer, the builder's output and another spacer.
            index++;
            Paragraph twoPiontThreePar = getThirdTitleParagraph("2." + text + "." + index + ' ' +
                    mContext.getString(R.string.acceptance_export_project_pingtest));
            doc.getBody().add(twoPiontThreePar);

            doc.getBody().add(getCommonParagraph(""));
            addPingDetail(doc, exportProject, num);
            doc.getBody().add(getCommonParagraph(""));
        }

        // 信号强度明细
        if (checked.isSignal()) {
            index++;
            Paragraph twoPiontFourPar = getThirdTitleParagraph("2." + text + "." + index + ' ' +
                    mContext.getString(R.string.acceptance_export_project_signaltest));
            doc.getBody().add(twoPiontFourPar);

            doc.getBody().add(getCommonParagraph(""));
            addSignalDetail(doc, exportProject, num);
            doc.getBody().add(getCommonParagraph(""));
        }

        // This block takes a number when signal, same-frequency or adjacent-frequency testing is
        // on. The heading and interference table need same- or adjacent-frequency;
        // addSameAdjustTable checks those flags itself and writes nothing without them.
        if (checked.isSignal() || checked.isSameFre() || checked.isAdjustFre()) {
            index++;
            // pointSize is the marker count; both builders loop over markers 0 to pointSize - 1.
            int pointSize = exportProject.getMarkerList().size();
            if (checked.isSameFre() || checked.isAdjustFre()) {

                Paragraph twoPiontFivePar = getThirdTitleParagraph("2." + text + "." + index + ' ' +
                        mContext.getString(R.string.acceptance_wifi_inter_test));
                doc.getBody().add(twoPiontFivePar);

                doc.getBody().add(getCommonParagraph(""));
                addSinrTable(doc, pointSize, exportProject, num);
                doc.getBody().add(getCommonParagraph(""));
            }
            // 添加同频&邻频Top3
            addSameAdjustTable(doc, pointSize, exportProject);
            doc.getBody().add(getCommonParagraph(""));
        }
        // vMOS results are numbered after interference and before AP association when both are
        // enabled.
        if (checked.isVmos()) {
            index++;
            Paragraph twoPiontSevenPar = getThirdTitleParagraph("2." + text + "." + index + ' ' +
                    mContext.getString(R.string.vmos_test));
            doc.getBody().add(twoPiontSevenPar);

            doc.getBody().add(getCommonParagraph(""));
            addVmos(doc, exportProject, num);
            doc.getBody().add(getCommonParagraph(""));
        }
        // AP连接耗时明细
        if (checked.isApRelate()) {
            index++;
            Paragraph twoPiontSixPar = getThirdTitleParagraph("2." + text + "." + index + ' ' +
                    mContext.getString(R.string.acceptance_export_project_apconnect_test));
            doc.getBody().add(twoPiontSixPar);

            doc.getBody().add(getCommonParagraph(""));
            addApRelate(doc, exportProject, num);
            doc.getBody().add(getCommonParagraph(""));
        }
        // The internet subsection holds two tables under one heading, download then upload, with
        // two spacers between them.
        if (checked.isInternet()) {
            index++;
            Paragraph twoPiontEightPar = getThirdTitleParagraph("2." + text + "." + index + ' ' +
                    mContext.getString(R.string.acceptance_export_project_internet_test));
            doc.getBody().add(twoPiontEightPar);
            doc.getBody().add(getCommonParagraph(""));
            addInternetDownload(doc, exportProject, num);
            doc.getBody().add(getCommonParagraph(""));
            doc.getBody().add(getCommonParagraph(""));
            addInternetUpload(doc, exportProject, num);
            doc.getBody().add(getCommonParagraph(""));
        }
        if (checked.isWebConnect()) {
            index++;
            Paragraph paragraph = getThirdTitleParagraph("2." + text + "." + index + ' ' +
                    mContext.getString(R.string.acceptance_export_project_web_test));
            doc.getBody().add(paragraph);

            doc.getBody().add(getCommonParagraph(""));
            addWebConnect(doc, exportProject, num);
            doc.getBody().add(getCommonParagraph(""));
        }
        // The roam subsection follows the first marker's flags; with no roam marks it shows the
        // no_roam_at_present message instead of a table.
        if (exportProject.getMarkerList().get(0).getMarkerInfo().getChecked().isRoam()) {
            index++;
            Paragraph twoPiontNinePar = getThirdTitleParagraph("2." + text + "." + index + ' ' +
                    mContext.getString(R.string.acceptance_export_project_romantest));
            doc.getBody().add(twoPiontNinePar);

            if (exportProject.getRoamMarkList() != null && exportProject.getRoamMarkList().size() > 0) {
                doc.getBody().add(getCommonParagraph(""));
                addRoam(doc, exportProject, num);
                doc.getBody().add(getCommonParagraph(""));
            } else {
                Paragraph pars = getDetailCommonParagraph(mContext.getString(R.string.no_roam_at_present));
                doc.getBody().add(pars);
            }
        }
    }

    /**
     * vMOS table: a Total row, then one row per marker. Test counts and the recommended value come
     * from the project title's WifiMonitorTimes; vMOS and its three sub-scores come from each
     * marker's history title. Four 825 and three 1375 columns give 7425.
     */
    private void addVmos(WordDocument doc, ExportProject exportProject, String num) {
        Table table = getTable();
        int widthBGTwo = 1375;
        int widthBgThree = 825;
        // 首行
        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.word_vmos_test_point), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.word_vmos_test_point_times), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.word_vmos_recommended_value), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.word_vmos_value), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.word_vmos_test_sQuatity), widthBGTwo));
        row1.add(getCommonCell(mContext.getString(R.string.word_vmos_test_sLoading), widthBGTwo));
        row1.add(getCommonCell(mContext.getString(R.string.word_vmos_test_sStalling), widthBGTwo));
        table.add(row1);

        Row row2 = new Row();
        int countTotal = 0;
        double vmosTotal = 0.0;
        double vmosQuatityTotal = 0.0;
        double vmosLoadingTotal = 0.0;
        double vmosStallingTotal = 0.0;
        // markersize is the divisor for every average below, including markers without a usable
        // vMOS.
        int markersize = exportProject.getMarkerList().size();
        if (exportProject.getMarkerList() != null) {
            for (ExportProjectMarker marker : exportProject.getMarkerList()) {
                // countTotal adds the title's per-marker test count once per marker, so 3 tests on
                // 4 markers gives 12.
                countTotal += exportProject.getMarkerTitle().getWifiMonitorTimes().getVmosTestTimes();
                // A vMOS of -1 is left out of every sum; a vMOS of 0 is added as 0 but its
                // sub-scores are not.
                if (marker.getMarkerInfo().getVmosHistoryInfoTitle().getvMOS() != -1) {
                    vmosTotal += marker.getMarkerInfo().getVmosHistoryInfoTitle().getvMOS();
                    if (marker.getMarkerInfo().getVmosHistoryInfoTitle().getvMOS() != 0) {
                        vmosQuatityTotal += marker.getMarkerInfo().getVmosHistoryInfoTitle().getsQuality();
                        vmosLoadingTotal += marker.getMarkerInfo().getVmosHistoryInfoTitle().getsLoading();
                        vmosStallingTotal += marker.getMarkerInfo().getVmosHistoryInfoTitle().getsStalling();
                    }
                }
            }
        }

        // Averages divide by all markers, so excluded ones pull them down: vMOS 4.0, -1 and 3.0
        // over 3 markers gives 7.0 / 3, passed to MathUtils.divide with scale argument 2.
        vmosTotal = MathUtils.divide(vmosTotal, markersize, 2);
        vmosQuatityTotal = MathUtils.divide(vmosQuatityTotal, markersize, 2);
        vmosLoadingTotal = MathUtils.divide(vmosLoadingTotal, markersize, 2);
        vmosStallingTotal = MathUtils.divide(vmosStallingTotal, markersize, 2);
        row2.add(getCommonCell(mContext.getString(R.string.word_table_total), widthBgThree));
        row2.add(getCommonCell(countTotal + "", widthBgThree));
        row2.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getVmosTestExcellent() + "", widthBgThree));
        // The averages are shown only when compareDouble of the vMOS average against 0.0 returns
        // 1; otherwise all four value cells get the acceptance_speed_fail_title text, read through
        // GetRes rather than mContext.
        if (MathUtils.compareDouble(vmosTotal,0.0) == 1) {
            row2.add(getCommonCell(vmosTotal + "", widthBgThree));
            row2.add(getCommonCell(vmosQuatityTotal + "", widthBGTwo));
            row2.add(getCommonCell(vmosLoadingTotal + "", widthBGTwo));
            row2.add(getCommonCell(vmosStallingTotal + "", widthBGTwo));
        } else {
            row2.add(getCommonCell(GetRes.getString(R.string.acceptance_speed_fail_title),widthBgThree));
            row2.add(getCommonCell(GetRes.getString(R.string.acceptance_speed_fail_title),widthBGTwo));
            row2.add(getCommonCell(GetRes.getString(R.string.acceptance_speed_fail_title),widthBGTwo));
            row2.add(getCommonCell(GetRes.getString(R.string.acceptance_speed_fail_title),widthBGTwo));
        }
        table.add(row2);
        // Every per-marker row repeats the title's test count and recommended value; only the four
        // measured cells differ between markers.
        for (int i = 0; i < markersize; i++) {
            Row row21 = new Row();
            row21.add(getCommonCell((i + 1) + "", widthBgThree));
            row21.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getVmosTestTimes() + "", widthBgThree));
            row21.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getVmosTestExcellent() + "", widthBgThree));
            // A marker's own values are shown only when its vMOS is neither -1 nor 0; otherwise
            // its four value cells get the fail text.
            if (exportProject.getMarkerList().get(i).getMarkerInfo().getVmosHistoryInfoTitle().getvMOS() != -1
                    && exportProject.getMarkerList().get(i).getMarkerInfo().getVmosHistoryInfoTitle().getvMOS() != 0) {
                row21.add(getCommonCell(exportProject.getMarkerList().get(i).getMarkerInfo().getVmosHistoryInfoTitle().getvMOS() + "", widthBgThree));
                row21.add(getCommonCell(exportProject.getMarkerList().get(i).getMarkerInfo().getVmosHistoryInfoTitle().getsQuality() + "", widthBGTwo));
                row21.add(getCommonCell(exportProject.getMarkerList().get(i).getMarkerInfo().getVmosHistoryInfoTitle().getsLoading() + "", widthBGTwo));
                row21.add(getCommonCell(exportProject.getMarkerList().get(i).getMarkerInfo().getVmosHistoryInfoTitle().getsStalling() + "", widthBGTwo));
            } else {
                row21.add(getCommonCell(GetRes.getString(R.string.acceptance_speed_fail_title),widthBgThree));
                row21.add(getCommonCell(GetRes.getString(R.string.acceptance_speed_fail_title),widthBGTwo));
                row21.add(getCommonCell(GetRes.getString(R.string.acceptance_speed_fail_title),widthBGTwo));
                row21.add(getCommonCell(GetRes.getString(R.string.acceptance_speed_fail_title),widthBGTwo));
            }

            table.add(row21);
        }
        doc.getBody().add(table);

        // The vMOS chart image, named <num - 1>_vmosView.png, is embedded only for more than five
        // markers; with five or fewer the table stands alone. The other builders follow the same
        // rule for their charts.
        if (markersize > 5) {
            doc.getBody().add(getCommonParagraph(""));
            int imgIndex = Integer.parseInt(num) - 1;
            addImageView(doc, projectPath + imgIndex + "_vmosView.png");
        }
    }

    /**
     * 单点测试结果
     */
    private void addSinglePoint(WordDocument doc, ExportProject exportProject) {
        // Single-point table: one row per marker with its SSID, BSSID, channel, bandwidth, elapsed
        // time, score and verdict; the header row is written even when there are no markers.
        Table table = getTable();
        int width = 1375;
        // 首行
        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_drive_excel_ssid), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_drive_excel_bssid), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_drive_excel_channel), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_drive_excel_band_width), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_test_usetime), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_score), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed)
                , width));
        table.add(row1);
        String name;
        String bssid;
        int pointSize = exportProject.getMarkerList().size();
        for (int i = 0; i < pointSize; i++) {
            Row row2 = new Row();
            // The first column is the index stored in the marker's last result, not the loop
            // position.
            int index = exportProject.getMarkerList().get(i).getMarkerLast().getIndex();
            name = exportProject.getMarkerList().get(i).getMarkerInfo().getInfoBean().getSsid();
            bssid = exportProject.getMarkerList().get(i).getMarkerInfo().getInfoBean().getBssid();
            long startTime = exportProject.getMarkerList().get(i).getMarkerLast().getStartTime();
            Log.e("ReportLog", "addSinglePoint: startTime === " + startTime);
            long finishTime = exportProject.getMarkerList().get(i).getMarkerLast().getFinishTime();
            Log.e("ReportLog", "addSinglePoint: finishTime === " + finishTime);
            // Elapsed time is (finish - start) / 1000 in long integer division, so a difference of
            // 65400 becomes 65, then narrowed by MathUtils.long2Int.
            int usetime = MathUtils.long2Int((finishTime - startTime) / 1000);

            int sumPoint = exportProject.getMarkerList().get(i).getMarkerLast().getScore();
            String IsPass;
            // 85 is the same score pass mark used by the ping, signal, AP association and web
            // checks.
            if (sumPoint >= 85) {
                IsPass = mContext.getString(R.string.acceptance_export_project_passed);
            } else {
                IsPass = mContext.getString(R.string.acceptance_export_project_failed);
            }
            row2.add(getCommonCell(String.valueOf(index), width));
            row2.add(getCommonCell(name, width));
            row2.add(getCommonCell(bssid, width));
            // Channel and bandwidth are printed with fixed CH and MHz labels around the stored
            // numbers.
            row2.add(getCommonCell(
                    "CH " + exportProject.getMarkerList().get(i).getMarkerInfo().getInfoBean().getChannel(),
                    width));
            row2.add(getCommonCell(
                    exportProject.getMarkerList().get(i).getMarkerInfo().getInfoBean().getBandWidth()
                            + "MHz", width));
            row2.add(getCommonCell(String.valueOf(usetime), width));
            row2.add(getCommonCell(String.valueOf(sumPoint), width));
            row2.add(getCommonCell(IsPass, width));
            table.add(row2);
        }

        doc.getBody().add(table);
        doc.getBody().add(getCommonParagraph(""));
    }

    /**
     * Ping 测试明细
     */
    private void addPingDetail(WordDocument doc, ExportProject exportProject, String num) {
        // Ping table: up to four total rows (main target, optional Other and Another targets,
        // gateway), followed by the same set of rows for each marker. Other and Another rows
        // appear only when the title's WifiMonitorTimes has a non-empty address for them; their
        // figures are computed either way.
        Table table = getTable();
        int widthBgThree = 825;
        // Eight 825 columns and one 1300 address column give 7900.
        int widthBgTwo = 1300;

        // 首行
        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_roam_ping_address), widthBgTwo));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_recommend_internet_ms), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_pingavg), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_pingmax), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_pingmin), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_score), widthBgThree));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_is_pass), widthBgThree));
        table.add(row1);

        // The title's WifiMonitorTimes supplies the per-marker ping count and the recommended
        // delay for all non-gateway rows.
        WifiMonitorTimes wifiMonitorTimes = exportProject.getMarkerTitle()
                .getWifiMonitorTimes();
        // gateway

        int pingRealSucNum = 0;
        int gatewayRealSucNum = 0;
        int pingRealSucNumTotalOther = 0;
        int pingRealSucNumTotalAnother = 0;
        int result = 0;

        Row row2 = new Row();
        Row row4 = new Row();
        Row rowTotalOther = new Row();
        Row rowTotalAnother = new Row();

        // Min trackers start at Double.MAX_VALUE and max trackers at -Double.MAX_VALUE, so the
        // first successful marker always replaces them.
        double pingMinTotal = Double.MAX_VALUE;
        double pingMaxTotal = -Double.MAX_VALUE;
        double avgPingTotal = 0;
        int pingScroeTotal = 0;

        double pingMinTotalOther = Double.MAX_VALUE;
        double pingMaxTotalOther = -Double.MAX_VALUE;
        double avgPingTotalOther = 0;
        int pingScroeTotalOther = 0;

        double pingMinTotalAnother = Double.MAX_VALUE;
        double pingMaxTotalAnother = -Double.MAX_VALUE;
        double avgPingTotalAnother = 0;
        int pingScroeTotalAnother = 0;

        double gatewayMinTotal = Double.MAX_VALUE;
        double gatewayMaxTotal = -Double.MAX_VALUE;
        double avgGatewayTotal = 0;
        int gatewayScroeTotal = 0;

        int passPingRate = 0;
        int passPingRateTotalOther = 0;
        int passPingRateTotalAnother = 0;
        int passGatewayRate = 0;

        int markersize = exportProject.getMarkerList().size();
        boolean pingOther;
        boolean pingAnother;
        // pingOther and pingAnother only decide whether those rows are added to the table, not
        // whether their numbers are gathered.
        if (exportProject.getMarkerTitle().getWifiMonitorTimes().getPingAddressOther() == null
                || exportProject.getMarkerTitle().getWifiMonitorTimes().getPingAddressOther().isEmpty()) {
            pingOther = false;
        } else {
            pingOther = true;
        }
        if (exportProject.getMarkerTitle().getWifiMonitorTimes().getPingAddressAnother() == null
                || exportProject.getMarkerTitle().getWifiMonitorTimes().getPingAddressAnother().isEmpty()) {
            pingAnother = false;
        } else {
            pingAnother = true;
        }
        // With no markers none of the total cells are filled; result stays 0 below, so the
        // suggestion text replaces the table.
        if (markersize > 0) {

            // The main total row's first cell restarts a vertical merge and the Other, Another and
            // gateway total cells continue it, so Word shows one Total cell spanning the group;
            // each marker's group repeats the pattern.
            VerticallyMergedCell mergeCell = new VerticallyMergedCell(
                    MergeCellType.RESTART);
            Cell totalCell = getCommonCell("Total", widthBgThree);
            totalCell.setVerticallyMergedCell(mergeCell);
            Cell gatewaytotalCell = getCommonCell("Total", widthBgThree);
            gatewaytotalCell.setVerticallyMergedCell(new VerticallyMergedCell());
            row2.add(totalCell);
            row4.add(gatewaytotalCell);
            if (pingOther) {
                Cell cell = getCommonCell("Total", widthBgThree);
                cell.setVerticallyMergedCell(new VerticallyMergedCell());
                rowTotalOther.add(cell);
                rowTotalOther.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getPingAddressOther(),
                        widthBgTwo));
            }
            if (pingAnother) {
                Cell cell = getCommonCell("Total", widthBgThree);
                cell.setVerticallyMergedCell(new VerticallyMergedCell());
                rowTotalAnother.add(cell);
                rowTotalAnother.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getPingAddressAnother(),
                        widthBgTwo));
            }


            int pingTime = wifiMonitorTimes.getPingTime();
            int totalTime = 0;
            int gatewayTotalTime = 0;
            // The main and gateway addresses for the total rows come from the first marker's ping
            // record.
            WifiMonitorPing wifiMonitorPing = exportProject.getMarkerList().get(0)
                    .getMarkerInfo().getPing();
            String pingAdd = wifiMonitorPing.getPingAdd();
            String gatewayAdd = wifiMonitorPing.getGatewayAdd();

            row2.add(getCommonCell(pingAdd, widthBgTwo));
            // Totals assume every marker ran the same count: pingTime 10 on 4 markers prints 40 in
            // each target's total row.
            totalTime = pingTime * markersize;
            row2.add(getCommonCell(totalTime + "", widthBgThree));
            rowTotalOther.add(getCommonCell(totalTime + "", widthBgThree));
            rowTotalAnother.add(getCommonCell(totalTime + "", widthBgThree));

            row4.add(getCommonCell(gatewayAdd + "(" +
                    mContext.getString(R.string.acceptance_drive_excel_gateway) + ")", widthBgTwo));
            gatewayTotalTime = pingTime * markersize;
            row4.add(getCommonCell(gatewayTotalTime + "", widthBgThree));


            row2.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getPingDelayExcellent() + "", widthBgThree));
            rowTotalOther.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getPingDelayExcellent() + "", widthBgThree));
            rowTotalAnother.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getPingDelayExcellent() + "", widthBgThree));
            // The gateway rows always show 80 as the recommended value, while the other targets
            // use the title's getPingDelayExcellent.
            row4.add(getCommonCell("80", widthBgThree));

            // One pass over the markers fills four independent sets of figures; each set counts a
            // marker only when that set's own success flag is true.
            for (int k = 0; k < markersize; k++) {
                WifiMonitorPing wiMoPSuccess = exportProject.getMarkerList().get(k)
                        .getMarkerInfo().getPing();
                // A later marker without ping data counts as a failed point, as in the ping chart.
                if (wiMoPSuccess == null) {
                    wiMoPSuccess = new WifiMonitorPing();
                }
                if (wiMoPSuccess.isPingSuccessResult()) {
                    pingRealSucNum++;
                    double min;
                    double max;

                    // A null min or max string counts as 0, and an unparseable one is logged and
                    // also counts as 0; such a 0 wins the min comparison, and later prints Fail
                    // because only positive extremes are shown.
                    try {
                        min = wiMoPSuccess.getPingMin() == null ? 0 :
                                Double.valueOf(wiMoPSuccess.getPingMin());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("error", WordUtil.class.getName(), "NumberFormatException");
                        min = 0;
                    }
                    if (min < pingMinTotal) {
                        pingMinTotal = min;
                    }
                    try {
                        max = wiMoPSuccess.getPingMax() == null ? 0 :
                                Double.valueOf(wiMoPSuccess.getPingMax());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("error", WordUtil.class.getName(), "NumberFormatException");
                        max = 0;
                    }
                    if (max > pingMaxTotal) {
                        pingMaxTotal = max;
                    }
                    avgPingTotal = avgPingTotal +
                            Double.valueOf(wiMoPSuccess.getPingAvg());
                    // Scores are summed for every successful marker, and a score of 85 or more
                    // also counts toward the pass rate.
                    pingScroeTotal = pingScroeTotal + wiMoPSuccess.getPingScoreResult();
                    if (wiMoPSuccess.getPingScoreResult() >= 85) {
                        passPingRate++;
                    }
                }
                if (wiMoPSuccess.isGatewaySuccess()) {
                    gatewayRealSucNum++;
                    double min;
                    double max;
                    try {
                        min = wiMoPSuccess.getPingGatewayMin() == null ? 0 :
                                Double.valueOf(wiMoPSuccess.getPingGatewayMin());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("error", WordUtil.class.getName(), "NumberFormatException");
                        min = 0;
                    }
                    if (min < gatewayMinTotal) {
                        gatewayMinTotal = min;
                    }

                    try {
                        max = wiMoPSuccess.getPingGatewayMax() == null ? 0 :
                                Double.valueOf(wiMoPSuccess.getPingGatewayMax());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("error", WordUtil.class.getName(), "NumberFormatException");
                        max = 0;
                    }

                    if (max > gatewayMaxTotal) {
                        gatewayMaxTotal = max;
                    }
                    avgGatewayTotal = avgGatewayTotal +
                            Double.valueOf(wiMoPSuccess.getGatewayAvg());
                    gatewayScroeTotal = gatewayScroeTotal + wiMoPSuccess.getGatewayScroe();
                    if (wiMoPSuccess.getGatewayScroe() >= 85) {
                        passGatewayRate++;
                    }
                }
                if (wiMoPSuccess.isPingSuccessOther()) {
                    pingRealSucNumTotalOther++;
                    double min;
                    double max;

                    try {
                        min = wiMoPSuccess.getPingMinOther() == null ? 0 :
                                Double.valueOf(wiMoPSuccess.getPingMinOther());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("error", WordUtil.class.getName(), "NumberFormatException");
                        min = 0;
                    }
                    if (min < pingMinTotalOther) {
                        pingMinTotalOther = min;
                    }
                    try {
                        max = wiMoPSuccess.getPingMaxOther() == null ? 0 :
                                Double.valueOf(wiMoPSuccess.getPingMaxOther());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("error", WordUtil.class.getName(), "NumberFormatException");
                        max = 0;
                    }
                    if (max > pingMaxTotalOther) {
                        pingMaxTotalOther = max;
                    }
                    avgPingTotalOther = avgPingTotalOther +
                            Double.valueOf(wiMoPSuccess.getPingAvgOther());
                    pingScroeTotalOther = pingScroeTotalOther + wiMoPSuccess.getPingScroeOther();
                    if (wiMoPSuccess.getPingScroeOther() >= 85) {
                        passPingRateTotalOther++;
                    }
                }
                if (wiMoPSuccess.isPingSuccessAnother()) {
                    pingRealSucNumTotalAnother++;
                    double min;
                    double max;

                    try {
                        min = wiMoPSuccess.getPingMinAnother() == null ? 0 :
                                Double.valueOf(wiMoPSuccess.getPingMinAnother());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("error", WordUtil.class.getName(), "NumberFormatException");
                        min = 0;
                    }
                    if (min < pingMinTotalAnother) {
                        pingMinTotalAnother = min;
                    }
                    try {
                        max = wiMoPSuccess.getPingMaxAnother() == null ? 0 :
                                Double.valueOf(wiMoPSuccess.getPingMaxAnother());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("error", WordUtil.class.getName(), "NumberFormatException");
                        max = 0;
                    }
                    if (max > pingMaxTotalAnother) {
                        pingMaxTotalAnother = max;
                    }
                    avgPingTotalAnother = avgPingTotalAnother +
                            Double.valueOf(wiMoPSuccess.getPingAvgAnother());
                    pingScroeTotalAnother = pingScroeTotalAnother + wiMoPSuccess.getPingScroeAnother();
                    if (wiMoPSuccess.getPingScroeAnother() >= 85) {
                        passPingRateTotalAnother++;
                    }
                }
            }
            // With no successful marker the row shows Fail for average, max and min, 0 for score
            // and 0% for pass rate.
            if (pingRealSucNum == 0) {
                row2.add(getCommonCell("Fail", widthBgThree));
                row2.add(getCommonCell("Fail", widthBgThree));
                row2.add(getCommonCell("Fail", widthBgThree));
                row2.add(getCommonCell("0", widthBgThree));
                row2.add(getCommonCell("0%", widthBgThree));
            } else {
                // Averages and scores divide by all markers, not only successful ones: averages 20
                // and 30 with one of 3 markers failing give 50 / 3 through MathUtils.divide with
                // scale 1, and scores 90 and 80 give int 170 / 3 = 56.
                avgPingTotal = MathUtils.divide(avgPingTotal, markersize, 1);
                row2.add(getCommonCell(String.valueOf(avgPingTotal), widthBgThree));

                if (pingMaxTotal > 0) {
                    row2.add(getCommonCell(String.valueOf(pingMaxTotal), widthBgThree));
                } else {
                    row2.add(getCommonCell("Fail", widthBgThree));
                }
                if (pingMinTotal > 0) {
                    row2.add(getCommonCell(String.valueOf(pingMinTotal), widthBgThree));
                } else {
                    row2.add(getCommonCell("Fail", widthBgThree));
                }

                pingScroeTotal = pingScroeTotal / markersize;
                row2.add(getCommonCell(String.valueOf(pingScroeTotal), widthBgThree));
                // Pass rate is markers scoring 85 or more over all markers, truncated: 1 of 3
                // gives 0.333 and prints 33%.
                float divNum = (float) passPingRate / markersize;
                int passRate = (int) (100 * divNum);
                String passRatee = passRate + "%";
                row2.add(getCommonCell(passRatee, widthBgThree));
            }
            if (gatewayRealSucNum == 0) {
                row4.add(getCommonCell("Fail", widthBgThree));
                row4.add(getCommonCell("Fail", widthBgThree));
                row4.add(getCommonCell("Fail", widthBgThree));
                row4.add(getCommonCell("0", widthBgThree));
                row4.add(getCommonCell("0%", widthBgThree));
            } else {
                // Gateway figures follow the same rules as the main target, using the gateway
                // fields and success flag.
                gatewayScroeTotal = gatewayScroeTotal / markersize;
                avgGatewayTotal = MathUtils.divide(avgGatewayTotal, markersize, 1);
                row4.add(getCommonCell(String.valueOf(avgGatewayTotal), widthBgThree));

                if (gatewayMaxTotal > 0) {
                    row4.add(getCommonCell(String.valueOf(gatewayMaxTotal), widthBgThree));
                } else {
                    row4.add(getCommonCell("Fail", widthBgThree));
                }
                if (gatewayMinTotal > 0) {
                    row4.add(getCommonCell(String.valueOf(gatewayMinTotal), widthBgThree));
                } else {
                    row4.add(getCommonCell("Fail", widthBgThree));
                }
                row4.add(getCommonCell(String.valueOf(gatewayScroeTotal), widthBgThree));
                float divNum = (float) passGatewayRate / markersize;
                int passRate = (int) (100 * divNum);
                String passRatee = passRate + "%";
                row4.add(getCommonCell(passRatee, widthBgThree));
            }
            // The Other and Another total rows apply the same rules to their own fields.
            if (pingRealSucNumTotalOther == 0) {
                rowTotalOther.add(getCommonCell("Fail", widthBgThree));
                rowTotalOther.add(getCommonCell("Fail", widthBgThree));
                rowTotalOther.add(getCommonCell("Fail", widthBgThree));
                rowTotalOther.add(getCommonCell("0", widthBgThree));
                rowTotalOther.add(getCommonCell("0%", widthBgThree));
            } else {
                avgPingTotalOther = MathUtils.divide(avgPingTotalOther, markersize, 1);
                rowTotalOther.add(getCommonCell(String.valueOf(avgPingTotalOther), widthBgThree));

                if (pingMaxTotalOther > 0) {
                    rowTotalOther.add(getCommonCell(String.valueOf(pingMaxTotalOther), widthBgThree));
                } else {
                    rowTotalOther.add(getCommonCell("Fail", widthBgThree));
                }
                if (pingMinTotalOther > 0) {
                    rowTotalOther.add(getCommonCell(String.valueOf(pingMinTotalOther), widthBgThree));
                } else {
                    rowTotalOther.add(getCommonCell("Fail", widthBgThree));
                }

                pingScroeTotalOther = pingScroeTotalOther / markersize;
                rowTotalOther.add(getCommonCell(String.valueOf(pingScroeTotalOther), widthBgThree));
                float divNum = (float) passPingRateTotalOther / markersize;
                int passRate = (int) (100 * divNum);
                String passRatee = passRate + "%";
                rowTotalOther.add(getCommonCell(passRatee, widthBgThree));
            }
            if (pingRealSucNumTotalAnother == 0) {
                rowTotalAnother.add(getCommonCell("Fail", widthBgThree));
                rowTotalAnother.add(getCommonCell("Fail", widthBgThree));
                rowTotalAnother.add(getCommonCell("Fail", widthBgThree));
                rowTotalAnother.add(getCommonCell("0", widthBgThree));
                rowTotalAnother.add(getCommonCell("0%", widthBgThree));
            } else {
                avgPingTotalAnother = MathUtils.divide(avgPingTotalAnother, markersize, 1);
                rowTotalAnother.add(getCommonCell(String.valueOf(avgPingTotalAnother), widthBgThree));

                if (pingMaxTotalAnother > 0) {
                    rowTotalAnother.add(getCommonCell(String.valueOf(pingMaxTotalAnother), widthBgThree));
                } else {
                    rowTotalAnother.add(getCommonCell("Fail", widthBgThree));
                }
                if (pingMinTotalAnother > 0) {
                    rowTotalAnother.add(getCommonCell(String.valueOf(pingMinTotalAnother), widthBgThree));
                } else {
                    rowTotalAnother.add(getCommonCell("Fail", widthBgThree));
                }

                pingScroeTotalAnother = pingScroeTotalAnother / markersize;
                rowTotalAnother.add(getCommonCell(String.valueOf(pingScroeTotalAnother), widthBgThree));
                float divNum = (float) passPingRateTotalAnother / markersize;
                int passRate = (int) (100 * divNum);
                String passRatee = passRate + "%";
                rowTotalAnother.add(getCommonCell(passRatee, widthBgThree));
            }
        }

        // Table order: main total, Other total, Another total, gateway total, then each marker's
        // rows in that same order.
        table.add(row2);
        if (pingOther) {
            table.add(rowTotalOther);
        }
        if (pingAnother) {
            table.add(rowTotalAnother);
        }
        table.add(row4);
        for (int i = 0; i < markersize; i++) {
            Row row3 = new Row();
            Row rowOther = new Row();
            Row rowAnother = new Row();
            Row row5 = new Row();
            int time = 0;
            // result counts marker groups written, so it ends equal to markersize.
            result++;
            WifiMonitorPing wifiMonitorPingSucess = exportProject.getMarkerList().get(i)
                    .getMarkerInfo().getPing();
            if (wifiMonitorPingSucess == null) {
                wifiMonitorPingSucess = new WifiMonitorPing();
            }

            VerticallyMergedCell mergeCell = new VerticallyMergedCell(
                    MergeCellType.RESTART);
            Cell cell = getCommonCell((i + 1) + "", widthBgThree);
            cell.setVerticallyMergedCell(mergeCell);
            Cell cellOther = getCommonCell((i + 1) + "", widthBgThree);
            cellOther.setVerticallyMergedCell(new VerticallyMergedCell());
            Cell cellAnother = getCommonCell((i + 1) + "", widthBgThree);
            cellAnother.setVerticallyMergedCell(new VerticallyMergedCell());
            Cell gatewayCell = getCommonCell((i + 1) + "", widthBgThree);
            gatewayCell.setVerticallyMergedCell(new VerticallyMergedCell());
            row3.add(cell);
            rowOther.add(cellOther);
            rowAnother.add(cellAnother);
            row5.add(gatewayCell);
            row3.add(getCommonCell(wifiMonitorPingSucess.getPingAdd(), widthBgTwo));
            rowOther.add(getCommonCell(wifiMonitorPingSucess.getPingAddOther(), widthBgTwo));
            rowAnother.add(getCommonCell(wifiMonitorPingSucess.getPingAddAnother(), widthBgTwo));
            row5.add(getCommonCell(wifiMonitorPingSucess.getGatewayAdd(), widthBgTwo));

            // Each per-marker row repeats the title's ping count rather than a per-marker count.
            time = wifiMonitorTimes.getPingTime();
            row3.add(getCommonCell(String.valueOf(time), widthBgThree));
            rowOther.add(getCommonCell(String.valueOf(time), widthBgThree));
            rowAnother.add(getCommonCell(String.valueOf(time), widthBgThree));
            row5.add(getCommonCell(String.valueOf(time), widthBgThree));

            row3.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getPingDelayExcellent() + "", widthBgThree));
            rowOther.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getPingDelayExcellent() + "", widthBgThree));
            rowAnother.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getPingDelayExcellent() + "", widthBgThree));
            row5.add(getCommonCell("80", widthBgThree));
            if (wifiMonitorPingSucess.isPingSuccessResult()) {
                row3.add(getCommonCell(
                        String.valueOf(wifiMonitorPingSucess.getPingAvg()), widthBgThree));

                // Max and min are printed as their stored strings and replaced by Fail when null,
                // empty, "0" or "0.0".
                if (wifiMonitorPingSucess.getPingMax() != null && !wifiMonitorPingSucess.getPingMax().isEmpty() &&
                        !"0".equals(wifiMonitorPingSucess.getPingMax()) && !"0.0".equals(wifiMonitorPingSucess.getPingMax())) {
                    row3.add(
                            getCommonCell(wifiMonitorPingSucess.getPingMax() + "", widthBgThree));
                } else {
                    row3.add(
                            getCommonCell("Fail", widthBgThree));
                }

                if (wifiMonitorPingSucess.getPingMin() != null && !wifiMonitorPingSucess.getPingMin().isEmpty() &&
                        !"0".equals(wifiMonitorPingSucess.getPingMin()) && !"0.0".equals(wifiMonitorPingSucess.getPingMin())) {
                    row3.add(
                            getCommonCell(wifiMonitorPingSucess.getPingMin() + "", widthBgThree));
                } else {
                    row3.add(
                            getCommonCell("Fail", widthBgThree));
                }
                row3.add(getCommonCell(String.valueOf(
                        wifiMonitorPingSucess.getPingScoreResult()), widthBgThree));
                // The per-marker verdict uses the 85 mark on the stored score.
                if (wifiMonitorPingSucess.getPingScoreResult() >= 85) {
                    row3.add(getCommonCell(
                            mContext.getString(R.string.acceptance_export_project_passed), widthBgThree));
                } else {
                    row3.add(getCommonCell(
                            mContext.getString(R.string.acceptance_export_project_failed), widthBgThree));
                }
            } else {
                row3.add(getCommonCell("Fail", widthBgThree));
                row3.add(getCommonCell("Fail", widthBgThree));
                row3.add(getCommonCell("Fail", widthBgThree));
                row3.add(getCommonCell("0", widthBgThree));
                row3.add(getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_failed), widthBgThree));
            }
            if (wifiMonitorPingSucess.isPingSuccessOther()) {
                rowOther.add(getCommonCell(
                        String.valueOf(wifiMonitorPingSucess.getPingAvgOther()), widthBgThree));

                if (wifiMonitorPingSucess.getPingMaxOther() != null && !wifiMonitorPingSucess.getPingMaxOther().isEmpty() &&
                        !"0".equals(wifiMonitorPingSucess.getPingMaxOther()) && !"0.0".equals(wifiMonitorPingSucess.getPingMaxOther())) {
                    rowOther.add(
                            getCommonCell(wifiMonitorPingSucess.getPingMaxOther() + "", widthBgThree));
                } else {
                    rowOther.add(
                            getCommonCell("Fail", widthBgThree));
                }

                if (wifiMonitorPingSucess.getPingMinOther() != null && !wifiMonitorPingSucess.getPingMinOther().isEmpty() &&
                        !"0".equals(wifiMonitorPingSucess.getPingMinOther()) && !"0.0".equals(wifiMonitorPingSucess.getPingMinOther())) {
                    rowOther.add(
                            getCommonCell(wifiMonitorPingSucess.getPingMinOther() + "", widthBgThree));
                } else {
                    rowOther.add(
                            getCommonCell("Fail", widthBgThree));
                }
                rowOther.add(getCommonCell(String.valueOf(
                        wifiMonitorPingSucess.getPingScroeOther()), widthBgThree));
                if (wifiMonitorPingSucess.getPingScroeOther() >= 85) {
                    rowOther.add(getCommonCell(
                            mContext.getString(R.string.acceptance_export_project_passed), widthBgThree));
                } else {
                    rowOther.add(getCommonCell(
                            mContext.getString(R.string.acceptance_export_project_failed), widthBgThree));
                }
            } else {
                rowOther.add(getCommonCell("Fail", widthBgThree));
                rowOther.add(getCommonCell("Fail", widthBgThree));
                rowOther.add(getCommonCell("Fail", widthBgThree));
                rowOther.add(getCommonCell("0", widthBgThree));
                rowOther.add(getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_failed), widthBgThree));
            }
            if (wifiMonitorPingSucess.isPingSuccessAnother()) {
                rowAnother.add(getCommonCell(
                        String.valueOf(wifiMonitorPingSucess.getPingAvgAnother()), widthBgThree));

                if (wifiMonitorPingSucess.getPingMaxAnother() != null && !wifiMonitorPingSucess.getPingMaxAnother().isEmpty() &&
                        !"0".equals(wifiMonitorPingSucess.getPingMaxAnother()) && !"0.0".equals(wifiMonitorPingSucess.getPingMaxAnother())) {
                    rowAnother.add(getCommonCell(wifiMonitorPingSucess.getPingMaxAnother() + "", widthBgThree));
                } else {
                    rowAnother.add(getCommonCell("Fail", widthBgThree));
                }

                if (wifiMonitorPingSucess.getPingMinAnother() != null && !wifiMonitorPingSucess.getPingMinAnother().isEmpty() &&
                        !"0".equals(wifiMonitorPingSucess.getPingMinAnother()) && !"0.0".equals(wifiMonitorPingSucess.getPingMinAnother())) {
                    rowAnother.add(getCommonCell(wifiMonitorPingSucess.getPingMinAnother() + "", widthBgThree));
                } else {
                    rowAnother.add(getCommonCell("Fail", widthBgThree));
                }
                rowAnother.add(getCommonCell(String.valueOf(
                        wifiMonitorPingSucess.getPingScroeAnother()), widthBgThree));
                if (wifiMonitorPingSucess.getPingScroeAnother() >= 85) {
                    rowAnother.add(getCommonCell(
                            mContext.getString(R.string.acceptance_export_project_passed), widthBgThree));
                } else {
                    rowAnother.add(getCommonCell(
                            mContext.getString(R.string.acceptance_export_project_failed), widthBgThree));
                }
            } else {
                rowAnother.add(getCommonCell("Fail", widthBgThree));
                rowAnother.add(getCommonCell("Fail", widthBgThree));
                rowAnother.add(getCommonCell("Fail", widthBgThree));
                rowAnother.add(getCommonCell("0", widthBgThree));
                rowAnother.add(getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_failed), widthBgThree));
            }
            if (wifiMonitorPingSucess.isGatewaySuccess()) {
                row5.add(getCommonCell(
                        String.valueOf(wifiMonitorPingSucess.getGatewayAvg()), widthBgThree));

                if (wifiMonitorPingSucess.getPingGatewayMax() != null && !wifiMonitorPingSucess.getPingGatewayMax().isEmpty() &&
                        !"0".equals(wifiMonitorPingSucess.getPingGatewayMax()) && !"0.0".equals(wifiMonitorPingSucess.getPingGatewayMax())) {
                    row5.add(
                            getCommonCell(wifiMonitorPingSucess.getPingGatewayMax() + "", widthBgThree));
                } else {
                    row5.add(
                            getCommonCell("Fail", widthBgThree));
                }

                if (wifiMonitorPingSucess.getPingGatewayMin() != null && !wifiMonitorPingSucess.getPingGatewayMin().isEmpty() &&
                        !"0".equals(wifiMonitorPingSucess.getPingGatewayMin()) && !"0.0".equals(wifiMonitorPingSucess.getPingGatewayMin())) {
                    row5.add(getCommonCell(wifiMonitorPingSucess.getPingGatewayMin() + "", widthBgThree));
                } else {
                    row5.add(getCommonCell("Fail", widthBgThree));
                }
                row5.add(getCommonCell(String.valueOf(
                        wifiMonitorPingSucess.getGatewayScroe()), widthBgThree));
                if (wifiMonitorPingSucess.getGatewayScroe() >= 85) {
                    row5.add(getCommonCell(
                            mContext.getString(R.string.acceptance_export_project_passed), widthBgThree));
                } else {
                    row5.add(getCommonCell(
                            mContext.getString(R.string.acceptance_export_project_failed), widthBgThree));
                }
            } else {
                row5.add(getCommonCell("Fail", widthBgThree));
                row5.add(getCommonCell("Fail", widthBgThree));
                row5.add(getCommonCell("Fail", widthBgThree));
                row5.add(getCommonCell("0", widthBgThree));
                row5.add(getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_failed), widthBgThree));
            }

            table.add(row3);
            if (pingOther) {
                table.add(rowOther);
            }
            if (pingAnother) {
                table.add(rowAnother);
            }
            table.add(row5);
        }
        // The table is added only if at least one marker group was written; the main and gateway
        // line charts follow for more than five markers, and otherwise the ping suggestion text is
        // shown.
        if (result > 0) {
            doc.getBody().add(table);
            if (markersize > 5) {
                doc.getBody().add(getCommonParagraph(""));
                int picIndex = Integer.parseInt(num) - 1;
                addImageView(doc, projectPath + picIndex + "_pingLinechartView.png");
                addImageView(doc, projectPath + picIndex + "_pingGatewayLinechartView.png");
            }
        } else {
            Paragraph pars = getDetailCommonParagraph(mContext.getString(
                    R.string.acceptance_export_suggest_ping));
            doc.getBody().add(pars);
            doc.getBody().add(getCommonParagraph(""));
        }
    }

    /**
     * 信号强度测试明细
     */
    private void addSignalDetail(WordDocument doc, ExportProject exportProject, String num) {
        // Reads the signal test count from the first marker's times and hands off to
        // addSignalTable; addSecondInfo reaches this only when the marker list is non-empty, which
        // get(0) needs.
        int size = exportProject.getMarkerList().size();
        int testTimes = exportProject.getMarkerList().get(0)
                .getMarkerInfo().getTimes().getSignalTime();

        addSignalTable(doc, size, testTimes, exportProject, num);
        doc.getBody().add(getCommonParagraph(""));
    }

    /**
     * 信号强度
     *
     * @param size        个数
     * @param testTimes   次数
     * @param exportProject 点位
     */
    private void addSignalTable(WordDocument doc, int size, int testTimes, ExportProject exportProject, String num) {
        // Signal table, written only when the first marker has signal checked: a Total row and one
        // row per marker. RSSI statistics and scores use separate counters because a reading below
        // -110 is dropped from the RSSI figures but still scored.
        if (exportProject.getMarkerList().get(0).getMarkerInfo().getChecked().isSignal()) {
            Table table = getTable();
            int width = 1376;
            // 首行
            Row row1 = new Row();
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), width));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), width));

            row1.add(getCommonCell(
                    mContext.getString(R.string.acceptance_drive_excel_basic) + "(dBm)", width));

            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_signalavg), width));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_signalmax), width));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_signalmin), width));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_score), width));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed)
                    , width));
            table.add(row1);

            // signalStrengthNum counts markers with usable RSSI, signalCheckNum counts scored
            // markers, and maxSigneCount is the RSSI sum, not a maximum.
            int signalCheckNum = 0;
            int passSigneCount = 0;
            int maxSigneCount = 0;
            int signalStrengthNum = 0;
            Integer maxSigne = null;
            Integer minSigne = null;
            int scoreSignal = 0;

            double scoreItem;
            int numItem;
            for (int i = 0; i < size; i++) {
                scoreItem = 0;
                numItem = 0;

                WifiMonitorSignal wifiMonitorSignal = exportProject.getMarkerList().get(i)
                        .getMarkerInfo().getSignal();
                if (wifiMonitorSignal.isSuccess()) {
                    // Readings below -110 are left out of the RSSI sum and extremes; the score
                    // below still counts for that marker.
                    if (wifiMonitorSignal.getRssi() < -110) {
                    } else {
                        signalStrengthNum++; //电平检测
                        maxSigneCount = maxSigneCount + wifiMonitorSignal.getRssi();
                        // maxSigne and minSigne start null, take the first usable marker's values,
                        // then keep the highest max and lowest min.
                        if (maxSigne == null) {
                            maxSigne = wifiMonitorSignal.getMaxRssi();
                        } else {
                            if (maxSigne < wifiMonitorSignal.getMaxRssi()) {
                                maxSigne = wifiMonitorSignal.getMaxRssi();
                            }
                        }
                        if (minSigne == null) {
                            minSigne = wifiMonitorSignal.getMinRssi();
                        } else {
                            if (minSigne > wifiMonitorSignal.getMinRssi()) {
                                minSigne = wifiMonitorSignal.getMinRssi();
                            }
                        }
                    }

                    numItem++; //得分检测
                    scoreItem += wifiMonitorSignal.getScore(); //总计得分
                    if (wifiMonitorSignal.getScore() >= 85) {
                        passSigneCount++;
                    }
                }
                // numItem is at most 1 per marker, so scoreItem / numItem is that marker's score,
                // rounded by mathRound before it is summed.
                if (numItem > 0) {
                    signalCheckNum++;
                    scoreSignal += MathUtils.
                            mathRound((scoreItem / numItem));
                }
            }

            Row row2 = new Row();
            row2.add(getCommonCell("Total", width));
            // Total test count is per-marker count times markers: 5 and 4 give 20.
            row2.add(getCommonCell("" + (testTimes * size), width));
            row2.add(getCommonCell(exportProject.getMarkerTitle().
                    getWifiMonitorTimes().getSignalStrengthExcellent() + "", width));

            if (signalStrengthNum > 0) {
                if (maxSigneCount == 0) {
                    row2.add(getCommonCell(
                            mContext.getString(R.string.acceptance_non), width));
                } else {
                    // Average RSSI is the int sum divided by all markers with Java truncation
                    // toward zero: -60 and -70 over 3 markers give -130 / 3 = -43. A sum of
                    // exactly 0 shows the acceptance_non text.
                    row2.add(getCommonCell(MathUtils.float2Int(maxSigneCount / size) + "",
                            width));
                }

                if (maxSigne == null) {
                    row2.add(getCommonCell(
                            mContext.getString(R.string.acceptance_non), width));
                } else {
                    row2.add(getCommonCell((maxSigne) + "", width));
                }

                if (minSigne == null) {
                    row2.add(getCommonCell(
                            mContext.getString(R.string.acceptance_non), width));
                } else {
                    row2.add(getCommonCell((minSigne) + "", width));
                }
            } else {
                row2.add(getCommonCell(mContext.getString(R.string.acceptance_non), width));
                row2.add(getCommonCell(mContext.getString(R.string.acceptance_non), width));
                row2.add(getCommonCell(mContext.getString(R.string.acceptance_non), width));
            }
            if (signalCheckNum > 0) {
                // Average score divides the summed rounded scores by all markers through
                // MathUtils.div, then narrows the result to int.
                int aVerageSingalScore = MathUtils.float2Int(MathUtils.double2Float(
                        MathUtils.div(scoreSignal, (size))));
                row2.add(getCommonCell(String.valueOf(aVerageSingalScore), width));
            } else {
                row2.add(getCommonCell("Fail", width));
            }
            if (signalStrengthNum > 0) {
                // Pass rate counts markers scoring 85 or more over all markers, so 2 of 3 gives
                // 200 / 3 = 66%; it shows 0% when no marker had usable RSSI.
                row2.add(getCommonCell((passSigneCount * 100 / (size)) + "%", width));
            } else {
                row2.add(getCommonCell("0%", width));
            }
            table.add(row2);

            //数据
            for (int i = 0; i < size; i++) {
                // Each marker row shows its own RSSI, max and min (acceptance_non below -110, Fail
                // when the test failed), then its score and verdict.
                Row row = new Row();
                WifiMonitorSignal wifiMonitorSignal = exportProject.getMarkerList().get(i)
                        .getMarkerInfo().getSignal();
                scoreItem = 0;

                numItem = 0;

                row.add(getCommonCell((i + 1) + "", width));

                row.add(getCommonCell(testTimes + "", width));
                row.add(getCommonCell(exportProject.getMarkerTitle().getWifiMonitorTimes().getSignalStrengthExcellent() + "", width));

                if (wifiMonitorSignal.isSuccess()) {
                    if (wifiMonitorSignal.getRssi() < -110) {
                        row.add(getCommonCell(
                                mContext.getString(R.string.acceptance_non), width));
                        row.add(getCommonCell(
                                mContext.getString(R.string.acceptance_non), width));
                        row.add(getCommonCell(
                                mContext.getString(R.string.acceptance_non), width));
                    } else {
                        row.add(getCommonCell((wifiMonitorSignal.getRssi()) + "",
                                width));
                        row.add(getCommonCell(wifiMonitorSignal.getMaxRssi() + "",
                                width));
                        row.add(getCommonCell(wifiMonitorSignal.getMinRssi() + "",
                                width));
                    }
                    scoreItem = scoreItem + wifiMonitorSignal.getScore();
                    numItem++;
                } else {
                    row.add(getCommonCell(
                            "Fail", width));
                    row.add(getCommonCell(
                            "Fail", width));
                    row.add(getCommonCell(
                            "Fail", width));
                }

                // scoreSignal is reused here for the row's own score; a total of 0, from a failed
                // test or an actual 0, prints 0 and failed.
                if (scoreItem == 0) {
                    scoreSignal = 0;
                } else {
                    scoreSignal =
                            MathUtils.mathRound((scoreItem / numItem));
                }
                row.add(getCommonCell(scoreSignal + "", width));
                if (scoreSignal >= 85) {
                    row.add(getCommonCell(
                            mContext.getResources().getString(R.string.acceptance_export_project_passed), width));
                } else {
                    row.add(getCommonCell(
                            mContext.getResources().getString(R.string.acceptance_export_project_failed), width));
                }
                table.add(row);
            }

            // With markers the table goes in, plus the signal chart above five; with none, the
            // suggestion paragraph takes its place.
            if (size > 0) {
                doc.getBody().add(table);
                if (size > 5) {
                    doc.getBody().add(getCommonParagraph(""));
                    int index = Integer.parseInt(num) - 1;
                    addImageView(doc, projectPath + index + "_signalLinechartView.png");
                }
            } else {
                Paragraph pars = getDetailCommonParagraph(mContext.getString(
                        R.string.acceptance_export_suggest_ping));
                doc.getBody().add(pars);
                doc.getBody().add(getCommonParagraph(""));
            }
        }
    }

    /**
     * 干扰
     *
     * @param size        定位点
     * @param exportProject 测试点
     */
    private void addSinrTable(WordDocument doc, int size, ExportProject exportProject, String num) {
        // Interference table: for each marker, the recommended-channel scores of the same- and
        // adjacent-frequency tests that succeeded are averaged, and 40 is printed as the reference
        // value. Four 1376 columns give 5504.
        if (!exportProject.getMarkerList().isEmpty()) {
            Table table = getTable();
            int width = 1376;
            // 首行
            Row row2 = new Row();
            row2.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), width));

            row2.add(getCommonCell(mContext.getString(R.string.recommend_channel_score_support), width));
            row2.add(getCommonCell(mContext.getString(R.string.recommend_channel_score), width));
            row2.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed), width));
            table.add(row2);

            WifiMonitorFrequency wifiMonitorFrequencySame;
            WifiMonitorFrequency wifiMonitorFrequencyAdj;

            Row row22 = new Row();
            row22.add(getCommonCell("Total", width));
            int interScoreSum = 0;
            int interScoreSame = 0;
            int interScoreAdj = 0;
            int testItems = 0;
            int passNum = 0;
            int channelInter = 0;
            int testNum;
            // testItems counts markers with at least one successful test, interScoreSum adds their
            // averages, and passNum counts those below 40.
            for (int i = 0; i < size; i++) {
                testNum = 0;
                interScoreSame = 0;
                interScoreAdj = 0;
                wifiMonitorFrequencySame = exportProject.getMarkerList().get(i).getMarkerInfo().getSameFrequency();

                //同频
                if (wifiMonitorFrequencySame != null && wifiMonitorFrequencySame.isSuccess()) {
                    interScoreSame = wifiMonitorFrequencySame.getRecommendChScore();
                    testNum++; //得分检测
                }
                wifiMonitorFrequencyAdj = exportProject.getMarkerList().get(i)
                        .getMarkerInfo().getAdjustanceFrequency();
                // 临频
                if (wifiMonitorFrequencyAdj != null && wifiMonitorFrequencyAdj.isSuccess()) {
                    interScoreAdj = wifiMonitorFrequencyAdj.getRecommendChScore();
                    testNum++; //得分检测
                }
                if (testNum != 0) {
                    testItems++;
                    // interScoreSame and interScoreAdj are reset for each point, so a missing
                    // test adds 0; divide by testNum, the count of tests that actually succeeded.
                    channelInter = (interScoreSame + interScoreAdj) / testNum;
                    interScoreSum += channelInter;
                    // Same 30 and adjacent 50 give 80 / 2 = 40, which does not count as passing
                    // here; same 36 alone gives 36, which does.
                    if (channelInter < 40) {
                        passNum++;
                    }
                }
            }
            if (testItems > 0) {
                row22.add(getCommonCell("40", width));
                // The average divides by testItems, while the pass rate divides by all markers: 2
                // passes among 4 markers gives 50%.
                row22.add(getCommonCell((interScoreSum / testItems) + "", width));
                row22.add(getCommonCell((passNum * 100 / (size)) + "%", width));
            } else {
                row22.add(getCommonCell("40", width));
                row22.add(getCommonCell("Fail", width));
                row22.add(getCommonCell("0%", width));
            }
            table.add(row22);

            for (int i = 0; i < size; i++) {
                Row row20 = new Row();
                testNum = 0;
                interScoreSame = 0;
                interScoreAdj = 0;
                row20.add(getCommonCell((i + 1) + "", width));
                wifiMonitorFrequencySame = exportProject.getMarkerList().get(i).getMarkerInfo().getSameFrequency();
                if (wifiMonitorFrequencySame != null && wifiMonitorFrequencySame.isSuccess()) {
                    interScoreSame = wifiMonitorFrequencySame.getRecommendChScore();
                    testNum++; //得分检测
                }
                wifiMonitorFrequencyAdj = exportProject.getMarkerList().get(i)
                        .getMarkerInfo().getAdjustanceFrequency();

                if (wifiMonitorFrequencyAdj != null && wifiMonitorFrequencyAdj.isSuccess()) {
                    interScoreAdj = wifiMonitorFrequencyAdj.getRecommendChScore();
                    testNum++; //得分检测
                }
                if (testNum != 0) {
                    // The per-point value divides by testNum like the Total row, so a single-test
                    // point shows its full score here.
                    channelInter = (interScoreSame + interScoreAdj) / testNum;
                    row20.add(getCommonCell("40", width));
                    row20.add(getCommonCell(String.valueOf(channelInter), width));
                    // A row reads failed only when its value is above 40; a marker with neither
                    // test succeeding shows Fail and failed.
                    if (channelInter > 40) {
                        row20.add(getCommonCell(
                                mContext.getResources().getString(R.string.acceptance_export_project_failed), width));
                    } else {
                        row20.add(getCommonCell(
                                mContext.getResources().getString(R.string.acceptance_export_project_passed), width));
                    }
                } else {
                    row20.add(getCommonCell("40", width));
                    row20.add(getCommonCell("Fail", width));
                    row20.add(getCommonCell(
                            mContext.getResources().getString(R.string.acceptance_export_project_failed),
                            width));
                }
                table.add(row20);
            }


            // size equals the marker count, which is non-empty here, so the table is always added;
            // the chart follows above five markers.
            if (size > 0) {
                doc.getBody().add(table);
                if (size > 5) {
                    doc.getBody().add(getCommonParagraph(""));
                    int index = Integer.parseInt(num) - 1;
                    addImageView(doc, projectPath + index + "_sinrLinechartView.png");
                }
            }
        }
    }

    /**
     * 同频邻频
     *
     * @param size        总数
     * @param exportProject 项目
     */
    private void addSameAdjustTable(WordDocument doc, int size, ExportProject exportProject) {
        // Top-3 table of other access points seen on the same and on adjacent frequencies, one
        // three-row block per marker. The first marker's flags choose which groups appear; the
        // caption and table are written only if some marker has at least one entry.
        WifiMonitorChecked checked = exportProject.getMarkerList().get(0).getMarkerInfo().getChecked();

        if (checked.isSameFre() || checked.isAdjustFre()) {
            // 首行 同频 临频
            int width = 1179;
            int numCell = 4;
            // 标题
            int numRow = 1;
            if (checked.isSameFre()) {
                numRow = numRow + numCell;
            }
            if (checked.isAdjustFre()) {
                numRow = numRow + numCell;
            }

            Row row2 = new Row();
            Row row3 = new Row();
            // Single group: the first header row is a marker cell that restarts a vertical merge
            // plus one 4008-wide title over four columns; the second continues the merge and names
            // SSID, BSSID, RSSI and CH, for 3 * 1179 + 2 * 825 = 5187.
            if (numRow < 6) {
                VerticallyMergedCell mergeCell = new VerticallyMergedCell(
                        MergeCellType.RESTART);
                Cell cell = getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_marker), width);
                cell.setVerticallyMergedCell(mergeCell);

                row2.add(cell);

                // 同频
                if (checked.isSameFre()) {
                    // 合并标题
                    Cell title = getCommonHorizontalMergeCell(
                            mContext.getString(R.string.acceptance_interference_with_same),
                            4008,
                            numCell);
                    row2.add(title);
                } else {
                    // 临频
                    Cell title = getCommonHorizontalMergeCell(
                            mContext.getString(R.string.acceptance_adjacent_frequency_interference),
                            4008,
                            numCell);
                    row2.add(title);
                }

                Cell cell1 = getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_marker), width);
                cell1.setVerticallyMergedCell(new VerticallyMergedCell());

                Cell cell2 = getCommonCell("SSID", width);
                Cell cell3 = getCommonCell("BSSID", width);
                Cell cell4 = getCommonCell("RSSI(dBm)", WIDTH_CELL_SMALL);
                Cell cell5 = getCommonCell("CH", WIDTH_CELL_SMALL);

                row3.add(cell1);
                row3.add(cell2);
                row3.add(cell3);
                row3.add(cell4);
                row3.add(cell5);
            } else {
                // Two groups: both titles follow the marker cell, and the four detail headers are
                // listed twice by adding the same Cell objects to row3 again.
                VerticallyMergedCell mergeCell = new VerticallyMergedCell(
                        MergeCellType.RESTART);
                Cell cell = getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_marker), width);
                cell.setVerticallyMergedCell(mergeCell);

                // 合并标题
                Cell sameTitle = getCommonHorizontalMergeCell(
                        mContext.getString(R.string.acceptance_interference_with_same),
                        4008,
                        numCell);
                // 临频
                Cell adjustTitle = getCommonHorizontalMergeCell(
                        mContext.getString(R.string.acceptance_adjacent_frequency_interference),
                        4008,
                        numCell);

                row2.add(cell);
                row2.add(sameTitle);
                row2.add(adjustTitle);

                Cell cell1 = getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_marker), width);
                cell1.setVerticallyMergedCell(new VerticallyMergedCell());

                Cell cell2 = getCommonCell("SSID", width);
                Cell cell3 = getCommonCell("BSSID", width);
                Cell cell4 = getCommonCell("RSSI(dBm)", WIDTH_CELL_SMALL);
                Cell cell5 = getCommonCell("CH", WIDTH_CELL_SMALL);

                row3.add(cell1);
                row3.add(cell2);
                row3.add(cell3);
                row3.add(cell4);
                row3.add(cell5);

                // 细节
                row3.add(cell2);
                row3.add(cell3);
                row3.add(cell4);
                row3.add(cell5);
            }

            Table table = getTable();
            // 标题
            boolean isShowTitle = false;
            for (int j = 0; j < size; j++) {
                // 同频 邻频
                List<WifiMonitorFrequencySignal> listSame =
                        new ArrayList<>(16);
                List<WifiMonitorFrequencySignal> listAdjust =
                        new ArrayList<>(16);
                List<WifiMonitorFrequencySignal> frequencySignalList =
                        exportProject.getMarkerList().get(j)
                                .getMarkerInfo().getFrequencySignalList();
                int frequencSignalSize = frequencySignalList.size();
                // mainFrequencyId stays -1 when the marker has no same-frequency record.
                int mainFrequencyId = -1;
                if (exportProject.getMarkerList().get(j).getMarkerInfo().getSameFrequency() != null) {
                    mainFrequencyId = exportProject.getMarkerList().get(j)
                            .getMarkerInfo().getSameFrequency().getId();
                }
                // Entries whose frequency record ID equals the marker's same-frequency ID go to
                // listSame; others go to listAdjust only if their channel differs from the
                // marker's own channel, so other-ID entries on that channel are left out.
                for (int k = 0; k < frequencSignalSize; k++) {
                    if (mainFrequencyId ==
                            (frequencySignalList.get(k).getWifiMonitorFrequency().getId())) {
                        // 同频
                        listSame.add(frequencySignalList.get(k));
                    } else {
                        if (frequencySignalList.get(k).getChannel() !=
                                exportProject.getMarkerList().get(j).getMarkerInfo()
                                        .getInfoBean().getChannel()) {
                            // 邻频
                            listAdjust.add(frequencySignalList.get(k));
                        }
                    }
                }
                Map<Integer, WifiMonitorFrequencySignal> sameMapList;
                Map<Integer, WifiMonitorFrequencySignal> adjustMapList;
                // getMax3FrequencyMap returns a three-entry map for any non-null list, so these
                // maps are never null here and the emptiness test decides whether the marker is
                // shown.
                sameMapList = getMax3FrequencyMap(listSame);
                adjustMapList = getMax3FrequencyMap(listAdjust);
                if (sameMapList != null || adjustMapList != null) {
                    if (listSame.isEmpty() && listAdjust.isEmpty()) {
                        // 不显示
                    } else {
                        // 显示
                        if (!isShowTitle) {
                            table.add(row2);
                            table.add(row3);
                            isShowTitle = true;
                        }
                        VerticallyMergedCell mergeCellRow = new VerticallyMergedCell(
                                MergeCellType.RESTART);
                        // Three rows per marker for slots 0 to 2; the marker number cell restarts
                        // a vertical merge on the first row and continues it on the next two.
                        for (int z = 0; z < 3; z++) {
                            Row row = new Row();
                            Cell cellRow = getCommonCell((j + 1) + "", width);
                            if (z == 0) {
                                cellRow.setVerticallyMergedCell(mergeCellRow);
                            } else {
                                cellRow.setVerticallyMergedCell(new VerticallyMergedCell());
                            }

                            row.add(cellRow);
                            // 同频
                            if (checked.isSameFre()) {
                                boolean maxLength = numRow > 5;
                                // Placeholder slots carry N/A text, RSSI 0 and channel -1, which
                                // getRssiValueString and getChannelValueString print as N/A.
                                if (sameMapList != null && sameMapList.get(z) != null) {
                                    row.add(getCommonCell(sameMapList.get(z).getSsid(), width,
                                            maxLength));
                                    row.add(getCommonCell(sameMapList.get(z).getBssid(), width,
                                            maxLength));
                                    row.add(getCommonCell(getRssiValueString(
                                            sameMapList.get(z).getRssi()), WIDTH_CELL_SMALL));
                                    row.add(getCommonCell(getChannelValueString(
                                            sameMapList.get(z).getChannel()), WIDTH_CELL_SMALL));
                                } else {
                                    row.add(getCommonCell("N/A", width));
                                    row.add(getCommonCell("N/A", width));
                                    row.add(getCommonCell("N/A", WIDTH_CELL_SMALL));
                                    row.add(getCommonCell("N/A", WIDTH_CELL_SMALL));
                                }
                            }
                            // 临频
                            if (checked.isAdjustFre()) {
                                boolean maxLength = numRow > 5;
                                if (adjustMapList != null && adjustMapList.get(z) != null) {
                                    row.add(getCommonCell(adjustMapList.get(z).getSsid(), width,
                                            maxLength));
                                    row.add(getCommonCell(adjustMapList.get(z).getBssid(), width,
                                            maxLength));
                                    row.add(getCommonCell(getRssiValueString(
                                            adjustMapList.get(z).getRssi()), WIDTH_CELL_SMALL));
                                    row.add(getCommonCell(getChannelValueString(
                                            adjustMapList.get(z).getChannel()), WIDTH_CELL_SMALL));
                                } else {
                                    row.add(getCommonCell("N/A", width));
                                    row.add(getCommonCell("N/A", width));
                                    row.add(getCommonCell("N/A", WIDTH_CELL_SMALL));
                                    row.add(getCommonCell("N/A", WIDTH_CELL_SMALL));
                                }
                            }
                            table.add(row);
                        }
                    }
                }
            }
            // The caption uses SIMPLECOMMON and is added above the table only when at least one
            // marker block was written.
            if (isShowTitle) {
                Paragraph pars2 = getSimpleCommonParagraph(
                        mContext.getString(R.string.acceptance_top3));
                doc.getBody().add(pars2);
                doc.getBody().add(getCommonParagraph(""));
                doc.getBody().add(table);
            }
        }
    }

    /**
     * An RSSI of 0 or more prints N/A, which covers the placeholder's 0; -67 prints -67.
     */
    private String getRssiValueString(int rssi) {
        return rssi >= 0 ? "N/A" : rssi + "";
    }

    /**
     * Negative channels print N/A, which covers the placeholder's -1; channel 0 still prints 0.
     */
    private String getChannelValueString(int value) {
        return value < 0 ? "N/A" : value + "";
    }

    /**
     * 截取一定长度的字符串
     */
    private String getMaxLengthString(String value) {
        // Splits value into chunks of 9 characters joined by newlines: a 17-character string
        // becomes the first 9, a newline, then the last 8. An empty string returns empty, no
        // newline follows the last chunk, and a null value throws at length().
        int MAX_LENGTH = 9;
        int allLength = value.length();
        int start = 0;
        StringBuffer buffer = new StringBuffer();
        while (start < allLength) {
            int end = start + MAX_LENGTH;
            if (end > allLength) {
                end = allLength;
            }
            buffer.append(value.substring(start, end));
            if (end < allLength) {
                buffer.append("\n");
            }
            start = end;
        }
        return buffer.toString();
    }

    /**
     * 获取频率控件内元素
     *
     * @param list 集合
     * @return Map<Integer, WifiMonitorFrequencySignal>
     */
    public Map<Integer, WifiMonitorFrequencySignal> getMax3FrequencyMap(List<WifiMonitorFrequencySignal> list) {
        // Returns a map with keys 0, 1 and 2 holding the first three entries of a sorted copy,
        // filling missing slots with one shared placeholder; a null list returns null. The order
        // comes from SortByWifiMonotorFreSignal, and the caller's list keeps its own order.
        if (list == null) {
            return null;
        }

        List<WifiMonitorFrequencySignal> tmpList = new ArrayList<>();
        tmpList.addAll(list);
        Collections.sort(tmpList, new SortByWifiMonotorFreSignal());
        Map<Integer, WifiMonitorFrequencySignal> map = null;
        // Placeholder shared by every unfilled slot: N/A for SSID and BSSID, RSSI 0 and channel
        // -1.
        WifiMonitorFrequencySignal frequencySignal = new WifiMonitorFrequencySignal();
        frequencySignal.setBssid("N/A");
        frequencySignal.setSsid("N/A");
        frequencySignal.setRssi(0);
        frequencySignal.setChannel(-1);
        // The list size decides how many real entries are copied: 3 or more uses the first three,
        // 2 and 1 fill the rest with the placeholder, and 0 gives three placeholders.
        if (list.size() >= 3) {
            map = new HashMap<Integer, WifiMonitorFrequencySignal>();
            map.put(0, tmpList.get(0));
            map.put(1, tmpList.get(1));
            map.put(2, tmpList.get(2));
        } else if (list.size() == 2) {
            map = new HashMap<Integer, WifiMonitorFrequencySignal>();
            map.put(0, tmpList.get(0));
            map.put(1, tmpList.get(1));
            map.put(2, frequencySignal);
        } else if (list.size() == 1) {
            map = new HashMap<Integer, WifiMonitorFrequencySignal>();
            map.put(0, tmpList.get(0));
            map.put(1, frequencySignal);
            map.put(2, frequencySignal);
        } else if (list.isEmpty()) {
            map = new HashMap<Integer, WifiMonitorFrequencySignal>();
            map.put(0, frequencySignal);
            map.put(1, frequencySignal);
            map.put(2, frequencySignal);
        }
        return map;
    }

    private void addApRelate(WordDocument doc, ExportProject exportProject, String num) {
        // AP association time table: a Total row and one row per marker, in eight 1376 columns.
        // The test count comes from the first marker's times and the recommended value from the
        // title.
        Table table = getTable();

        int size = exportProject.getMarkerList().size();
        // With more than five markers the association chart image follows the table.
        boolean maxLength = size > 5;

        // 首行
        int width = 1376;
        boolean isShow = false;
        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), width));

        row1.add(getCommonCell(
                mContext.getString(R.string.acceptance_drive_excel_basic) + "(ms)", width));

        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_apconnect_avg), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_apconnect_max), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_apconnect_min), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_score), width));
        row1.add(getCommonCell(
                mContext.getString(R.string.acceptance_export_project_is_passed), width));
        table.add(row1);

        // 总计
        Row row2 = new Row();
        row2.add(getCommonCell("Total", width));
        // get(0) needs a first marker; addSecondInfo reaches this builder only after its
        // empty-list return.
        int testTimes = exportProject
                .getMarkerList().get(0)
                .getMarkerInfo()
                .getTimes()
                .getApRelateTime();
        row2.add(getCommonCell(testTimes * size + "", width));
        row2.add(getCommonCell(
                exportProject.getMarkerTitle().getWifiMonitorTimes().getApRelateExcellent() + "",
                width));

        double sumTime = 0;
        Integer sumNum = 0;
        // maxTimeTotal starts at -1 and minTimeTotal at Long.MAX_VALUE, so the first successful
        // marker sets both; extremes that end at 0 or below print Fail.
        long maxTimeTotal = -1;
        long minTimeTotal = Long.MAX_VALUE;
        Integer scoreTotal = 0;
        int scoreNum = 0;

        // 累计
        for (int i = 0; i < size; i++) {
            WifiMonitorApRelate wifiMonitorApRelate =
                    exportProject.getMarkerList().get(i).getMarkerInfo().getApRelate();

            if (wifiMonitorApRelate.isSuccess()) {
                sumNum++;
                sumTime = sumTime + wifiMonitorApRelate.getTime();
                if (maxTimeTotal < wifiMonitorApRelate.getMaxTime()) {
                    maxTimeTotal = wifiMonitorApRelate.getMaxTime();
                }
                if (minTimeTotal > wifiMonitorApRelate.getMinTime()) {
                    minTimeTotal = wifiMonitorApRelate.getMinTime();
                }
                scoreTotal += wifiMonitorApRelate.getScore();

                if (wifiMonitorApRelate.getScore() >= 85) {
                    scoreNum++;
                }
            }
        }

        if (sumNum > 0) {
            // Average time is the sum over successful markers divided by all markers, then
            // floored: 300 and 500 over 3 markers give 800 / 3 and print 266.
            row2.add(getCommonCell((MathUtils.mathFloor(sumTime / size)) + "",
                    width));

            if (maxTimeTotal > 0) {
                row2.add(getCommonCell(maxTimeTotal + "", width));
            } else {
                row2.add(getCommonCell("Fail", width));
            }
            if (minTimeTotal > 0) {
                row2.add(getCommonCell(minTimeTotal + "", width));
            } else {
                row2.add(getCommonCell("Fail", width));
            }
            // 得分
            row2.add(getCommonCell((MathUtils.mathRound(scoreTotal / size)) + "", width));
            // The score average uses integer division before mathRound, so successes scoring 90
            // and 85 among 3 markers give 175 / 3 = 58; the pass rate counts 85 or more over all
            // markers, here 2 * 100 / 3 = 66%.
            row2.add(getCommonCell((scoreNum * 100 / (size)) + "%", width));
        } else {
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("0", width));
            row2.add(getCommonCell("0%", width));
        }

        table.add(row2);

        // 点位
        for (int i = 0; i < size; i++) {
            Row row = new Row();
            WifiMonitorApRelate wifiMonitorApRelate =
                    exportProject.getMarkerList().get(i).getMarkerInfo().getApRelate();

            // isShow becomes true on the first marker, so the table is written whenever there is
            // at least one marker.
            isShow = true;
            row.add(getCommonCell((i + 1) + "", width));
            row.add(getCommonCell(testTimes + "", width));
            row.add(getCommonCell(
                    exportProject.getMarkerTitle()
                            .getWifiMonitorTimes()
                            .getApRelateExcellent() + "",
                    width));

            // Successful rows show the floored time, the raw max and min, and the rounded score,
            // passing at 85.
            if (wifiMonitorApRelate.isSuccess()) {
                // 耗时
                row.add(
                        getCommonCell(MathUtils.mathFloor(wifiMonitorApRelate.getTime()) + "",
                                width));
                row.add(getCommonCell((wifiMonitorApRelate.getMaxTime() + ""), width));
                row.add(getCommonCell((wifiMonitorApRelate.getMinTime() + ""), width));
                // 得分
                row.add(
                        getCommonCell(
                                MathUtils.mathRound(wifiMonitorApRelate.getScore()) + "",
                                width));
                if (MathUtils.mathRound(wifiMonitorApRelate.getScore()) >= 85) {
                    row.add(
                            getCommonCell(
                                    mContext.getResources().getString(R.string.acceptance_export_project_passed),
                                    width));
                } else {
                    row.add(
                            getCommonCell(
                                    mContext.getResources().getString(R.string.acceptance_export_project_failed),
                                    width));
                }
            } else {
                row.add(getCommonCell("Fail", width));
                row.add(getCommonCell("Fail", width));
                row.add(getCommonCell("Fail", width));
                row.add(getCommonCell("0", width));
                row.add(getCommonCell(
                        mContext.getResources().getString(R.string.acceptance_export_project_failed),
                        width));
            }
            table.add(row);
        }

        // The suggestion and newline paragraphs replace the table only when no marker row was
        // written.
        if (isShow) {
            doc.getBody().add(table);
            if (maxLength) {
                int index = Integer.parseInt(num) - 1;
                addImageView(doc, projectPath + index + "_apConnectTimesView.png");
            }
        } else {
            Paragraph pars2 = getDetailCommonParagraph(mContext.getString(
                    R.string.acceptance_export_suggest_apconnect));
            doc.getBody().add(pars2);

            Paragraph pars3 = getDetailCommonParagraph(
                    mContext.getString(R.string.acceptance_newline));
            doc.getBody().add(pars3);
        }
    }

    private void addInternetDownload(WordDocument doc, ExportProject exportProject, String num) {
        // Download speed table: a Total row, then one row per marker, in seven 1310 columns. Max
        // and min consider only successful markers, while the average and pass rate divide by all
        // markers.
        Table table = getTable();

        int size = exportProject.getMarkerList().size();
        boolean maxLength = size > 5;

        boolean isShow = false;
        // 首行
        int width = 1310;
        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), width));
        row1.add(getCommonCell(
                mContext.getResources().getString(R.string.acceptance_recommend_internet), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_downmax),
                width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_downmin),
                width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_downavg),
                width));
        row1.add(
                getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed), width));
        table.add(row1);

        Double maxDownTotal = null;
        Double minDownTotal = null;
        double downAvgTotal = 0;
        int successCount = 0;

        Row row2 = new Row();
        int pssNum = 0;
        for (int i = 0; i < size; i++) {
            WifiMonitorInternet wifiMonitorInternet =
                    exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
            if (wifiMonitorInternet.isSuccess()) {
                successCount += 1;

                // Null starting values let the first successful marker set max and min without a
                // sentinel.
                if (maxDownTotal == null || (maxDownTotal < wifiMonitorInternet.getDownMax())) {
                    maxDownTotal = wifiMonitorInternet.getDownMax();
                }
                if (minDownTotal == null || (minDownTotal > wifiMonitorInternet.getDownMin())) {
                    minDownTotal = wifiMonitorInternet.getDownMin();
                }
                downAvgTotal += wifiMonitorInternet.getDownAvg();
                // In the Total row a marker counts as passing when its average download is above
                // 6.
                if (wifiMonitorInternet.getDownAvg() > 6) {
                    pssNum += 1;
                }
            }
        }

        // 总计
        row2.add(getCommonCell("Total", width));
        WifiMonitorTimes wifiMonitorTimes = exportProject.getMarkerList()
                .get(0).getMarkerInfo().getTimes();
        // The test count comes from the first marker's times and is printed per marker and
        // multiplied by the marker count for the total.
        int testTimes = wifiMonitorTimes.getInternetTime();
        row2.add(getCommonCell(testTimes * size + "", width));

        row2.add(getCommonCell(
                exportProject.getMarkerTitle()
                        .getWifiMonitorTimes()
                        .getInternetDownloadExcellent() + "",
                width));

        if (successCount > 0) {
            if (maxDownTotal != null) {
                row2.add(
                        getCommonCell(
                                StringUtils.doubleFormateStr(maxDownTotal, 2), width));
            } else {
                row2.add(getCommonCell("Fail", width));
            }

            if (minDownTotal != null) {
                row2.add(
                        getCommonCell(
                                StringUtils.doubleFormateStr(minDownTotal, 2), width));
            } else {
                row2.add(getCommonCell("Fail", width));
            }
            // Averages 10.5 and 4.0 with a third marker failing give 14.5 / 3, printed through
            // doubleFormateStr with 2, and a pass rate of 1 * 100 / 3 = 33%.
            row2.add(getCommonCell(StringUtils.doubleFormateStr(downAvgTotal / size, 2), width));
            row2.add(getCommonCell((pssNum * 100 / (size)) + "%", width));
        } else {
            // Without a successful marker, max, min and average read Fail and the pass rate 0%,
            // one cell for each of the four remaining columns.
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("0%", width));
        }
        table.add(row2);
        for (int i = 0; i < size; i++) {
            Row row = new Row();
            WifiMonitorInternet wifiMonitorInternet =
                    exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
            isShow = true;
            row.add(getCommonCell((i + 1) + "", width));
            row.add(getCommonCell(testTimes + "", width));

            row.add(getCommonCell(
                    exportProject.getMarkerTitle()
                            .getWifiMonitorTimes()
                            .getInternetDownloadExcellent() + "",
                    width));

            if (wifiMonitorInternet.isSuccess()) {
                row.add(getCommonCell(StringUtils
                        .doubleFormateStr(wifiMonitorInternet.getDownMax(), 2), width));

                row.add(getCommonCell(StringUtils
                        .doubleFormateStr(wifiMonitorInternet.getDownMin(), 2), width));

                row.add(getCommonCell(StringUtils
                        .doubleFormateStr(wifiMonitorInternet.getDownAvg(), 2), width));

                // A row fails when compareDouble of its average against the title's recommended
                // download value, widened by float2Double, returns less than 1.
                if (MathUtils.compareDouble(wifiMonitorInternet.getDownAvg(),
                        MathUtils.float2Double(exportProject
                                .getMarkerTitle()
                                .getWifiMonitorTimes()
                                .getInternetDownloadExcellent())) < 1) {
                    row.add(
                            getCommonCell(
                                    mContext.getResources().getString(R.string.acceptance_export_project_failed),
                                    width));
                } else {
                    row.add(
                            getCommonCell(
                                    mContext.getResources().getString(R.string.acceptance_export_project_passed),
                                    width));
                }
            } else {
                row.add(getCommonCell("Fail", width));
                row.add(getCommonCell("Fail", width));
                row.add(getCommonCell("Fail", width));
                row.add(getCommonCell(
                        mContext.getResources().getString(R.string.acceptance_export_project_failed),
                        width));
            }
            table.add(row);
        }

        // isShow is set for every marker row, so the suggestion text appears only when there are
        // no markers.
        if (isShow) {
            doc.getBody().add(table);
            if (maxLength) {
                int index = Integer.parseInt(num) - 1;
                addImageView(doc, projectPath + index + "_internetDownloadSpeedsView.png");
            }
        } else {
            Paragraph pars2 = getDetailCommonParagraph(mContext.getString(
                    R.string.acceptance_export_suggest_internet));
            doc.getBody().add(pars2);
            doc.getBody().add(getCommonParagraph(""));
        }
    }

    private void addInternetUpload(WordDocument doc, ExportProject exportProject, String num) {
        // Upload version of the download table with the same layout and rules, reading the upload
        // fields and the recommended upload value.
        Table table = getTable();

        int size = exportProject.getMarkerList().size();
        boolean maxLength = size > 5;

        boolean isShow = false;
        int width = 1310;
        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), width));
        row1.add(getCommonCell(
                mContext.getString(R.string.acceptance_recommend_internet), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_upmax),
                width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_upmin),
                width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_upavg),
                width));
        row1.add(
                getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed), width));
        table.add(row1);

        // 累计
        Double maxUploadTotal = null;
        Double minUploadTotal = null;
        double upAvgTotal = 0;
        int successCount = 0;
        Row row2 = new Row();
        int pssNum = 0;
        for (int i = 0; i < size; i++) {
            WifiMonitorInternet wifiMonitorInternet =
                    exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
            if (wifiMonitorInternet.isSuccess()) {
                successCount += 1;
                if (maxUploadTotal == null ||
                        (maxUploadTotal < wifiMonitorInternet.getUploadMax())) {
                    maxUploadTotal = wifiMonitorInternet.getUploadMax();
                }
                if (minUploadTotal == null ||
                        (minUploadTotal > wifiMonitorInternet.getUploadMin())) {
                    minUploadTotal = wifiMonitorInternet.getUploadMin();
                }
                upAvgTotal += wifiMonitorInternet.getUpAvg();
                // As for download, a marker counts toward the Total pass rate when its upload
                // average is above 6.
                if (wifiMonitorInternet.getUpAvg() > 6) {
                    pssNum += 1;
                }
            }
        }

        // 总计
        row2.add(getCommonCell("Total", width));
        WifiMonitorTimes wifiMonitorTimes = exportProject.getMarkerList()
                .get(0).getMarkerInfo().getTimes();
        int testTimes = wifiMonitorTimes.getInternetTime();
        row2.add(getCommonCell(testTimes * size + "", width));

        row2.add(getCommonCell(
                exportProject.getMarkerTitle()
                        .getWifiMonitorTimes()
                        .getInternetUploadExcellent() + "",
                width));

        if (successCount > 0) {
            if (maxUploadTotal != null) {
                row2.add(
                        getCommonCell(
                                StringUtils.doubleFormateStr(maxUploadTotal, 2), width));
            } else {
                row2.add(getCommonCell("Fail", width));
            }
            if (minUploadTotal != null) {
                row2.add(
                        getCommonCell(
                                StringUtils.doubleFormateStr(minUploadTotal, 2), width));
            } else {
                row2.add(getCommonCell("Fail", width));
            }
            // The upload average divides by all markers, so 8 and 2 with one failed marker give 10
            // / 3.
            row2.add(getCommonCell(StringUtils.doubleFormateStr(upAvgTotal / size, 2), width));
            row2.add(getCommonCell((pssNum * 100 / (size)) + "%", width));
        } else {
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("0%", width));
        }
        table.add(row2);

        for (int i = 0; i < size; i++) {
            Row row = new Row();
            WifiMonitorInternet wifiMonitorInternet =
                    exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
            isShow = true;
            row.add(getCommonCell((i + 1) + "", width));
            row.add(getCommonCell(testTimes + "", width));
            row.add(getCommonCell(
                    exportProject.getMarkerTitle()
                            .getWifiMonitorTimes()
                            .getInternetUploadExcellent() + "",
                    width));

            if (wifiMonitorInternet.isSuccess()) {
                row.add(getCommonCell(StringUtils
                        .doubleFormateStr(wifiMonitorInternet.getUploadMax(), 2), width));
                row.add(getCommonCell(StringUtils
                        .doubleFormateStr(wifiMonitorInternet.getUploadMin(), 2), width));

                row.add(getCommonCell(StringUtils
                        .doubleFormateStr(wifiMonitorInternet.getUpAvg(), 2), width));

                // A row fails when compareDouble of its upload average against the recommended
                // upload value returns less than 1.
                if (MathUtils.compareDouble(wifiMonitorInternet.getUpAvg(),
                        MathUtils.float2Double(exportProject
                                .getMarkerTitle()
                                .getWifiMonitorTimes()
                                .getInternetUploadExcellent())) < 1) {
                    row.add(
                            getCommonCell(
                                    mContext.getResources().getString(R.string.acceptance_export_project_failed),
                                    width));
                } else {
                    row.add(
                            getCommonCell(
                                    mContext.getResources().getString(R.string.acceptance_export_project_passed),
                                    width));
                }
            } else {
                row.add(getCommonCell("Fail", width));
                row.add(getCommonCell("Fail", width));
                row.add(getCommonCell("Fail", width));
                row.add(getCommonCell(
                        mContext.getResources().getString(R.string.acceptance_export_project_failed),
                        width));
            }
            table.add(row);
        }

        // As with download, the suggestion text appears only when there are no markers.
        if (isShow) {
            doc.getBody().add(table);
            if (maxLength) {
                int index = Integer.parseInt(num) - 1;
                addImageView(doc, projectPath + index + "_internetUploadSpeedsView.png");
            }
        } else {
            Paragraph pars2 = getDetailCommonParagraph(mContext.getString(
                    R.string.acceptance_export_suggest_internet));
            doc.getBody().add(pars2);
            doc.getBody().add(getCommonParagraph(""));
        }
    }

    private void addWebConnect(WordDocument doc, ExportProject exportProject, String num) {
        // Web access table: up to three target URLs per marker, a Total row over every configured
        // target, and one row per marker and target built by addTestWebItem. The first marker's
        // URLs decide which targets appear.
        Table table = getTable();
        Row row1 = new Row();

        int size = exportProject.getMarkerList().size();
        boolean maxLength = size > 5;

        boolean isShow = false;
        int width = 1376;
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_web_address),
                width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), width));


        row1.add(getCommonCell(
                mContext.getString(R.string.acceptance_drive_excel_basic) + "(ms)", width));

        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_web_firstdelay),
                width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_web_avgdelay),
                width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_score), width));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed),
                width));
        table.add(row1);

        // 累计
        int successNumTotal = 0;
        double firstTimeTotal = 0;
        double avgTimeTotal = 0;
        double scoreTotal = 0;
        int pssNum = 0;
        // The default target counts as successful when isSuccess is true; Other and Another count
        // when their time is positive.
        for (int i = 0; i < size; i++) {
            WifiMonitorWeb wifiMonitorWeb = exportProject.getMarkerList().get(i)
                    .getMarkerInfo().getWebConnect();

            double firstTimeMyItem;
            if (wifiMonitorWeb.isSuccess()) {
                successNumTotal += 1;
                // First-load time falls back to the average time when it is 0 or less, so first 0
                // with time 350 adds 350 to both sums.
                if (wifiMonitorWeb.getFirstTime() > 0) {
                    firstTimeMyItem = wifiMonitorWeb.getFirstTime();
                } else {
                    firstTimeMyItem = wifiMonitorWeb.getTime();
                }
                firstTimeTotal += firstTimeMyItem;
                avgTimeTotal += wifiMonitorWeb.getTime();
                // Scores are rounded before summing, while the 85 pass test uses the unrounded
                // score.
                scoreTotal += MathUtils.mathRound(wifiMonitorWeb.getScoreDefault());
                if (wifiMonitorWeb.getScoreDefault() >= 85) {
                    pssNum += 1;
                }
            }
            if (wifiMonitorWeb.getTimeOther() > 0) {
                successNumTotal += 1;
                if (wifiMonitorWeb.getFirstTimeOther() > 0) {
                    firstTimeMyItem = wifiMonitorWeb.getFirstTimeOther();
                } else {
                    firstTimeMyItem = wifiMonitorWeb.getTimeOther();
                }
                firstTimeTotal += firstTimeMyItem;
                avgTimeTotal += wifiMonitorWeb.getTimeOther();
                scoreTotal += MathUtils.mathRound(wifiMonitorWeb.getScoreOther());
                if (wifiMonitorWeb.getScoreOther() >= 85) {
                    pssNum += 1;
                }
            }
            if (wifiMonitorWeb.getTimeAnother() > 0) {
                successNumTotal += 1;
                if (wifiMonitorWeb.getFirstTimeAnother() > 0) {
                    firstTimeMyItem = wifiMonitorWeb.getFirstTimeAnother();
                } else {
                    firstTimeMyItem = wifiMonitorWeb.getTimeAnother();
                }

                firstTimeTotal += firstTimeMyItem;
                avgTimeTotal += wifiMonitorWeb.getTimeAnother();
                scoreTotal += MathUtils.mathRound(wifiMonitorWeb.getScoreAnother());
                if (wifiMonitorWeb.getScoreAnother() >= 85) {
                    pssNum += 1;
                }
            }
        }
        WifiMonitorWeb temp = exportProject.getMarkerList().get(0)
                .getMarkerInfo().getWebConnect();
        String webIp = temp.getUrl();
        String webIpOther = temp.getUrlOther();
        String webIpAnother = temp.getUrlAnother();
        boolean ipNull = StringUtils.isEmpty(webIp);
        // Other and Another count as unset when empty or equal to the two-dash placeholder text.
        boolean ipOtherNull = StringUtils.isEmpty(webIpOther) || "\u2014\u2014".equals(webIpOther);
        boolean ipAnotherNull = StringUtils.isEmpty(webIpAnother) || "\u2014\u2014".equals(webIpAnother);

        // idx is the number of configured targets, 0 to 3, and multiplies the divisors below.
        int idx = 0;
        idx += ipNull ? 0 : 1;
        idx += ipOtherNull ? 0 : 1;
        idx += ipAnotherNull ? 0 : 1;
        Row row2 = new Row();
        row2.add(getCommonCell("Total", width));
        row2.add(getCommonCell("", width));

        WifiMonitorTimes wifiMonitorTimes = exportProject
                .getMarkerList()
                .get(0)
                .getMarkerInfo()
                .getTimes();
        testWebTime = wifiMonitorTimes.getWebConnectTime();

        // Total test count is per-test count times markers times targets: 5, 4 and 2 give 40. The
        // address column is blank in this row.
        row2.add(getCommonCell(testWebTime * size * idx + "", width));
        row2.add(getCommonCell(
                exportProject.getMarkerTitle().getWifiMonitorTimes().getWebConnectExcellent() + "",
                width));

        if (successNumTotal > 0) {
            // Averages divide by markers times targets: first times 300 and 500 over 2 markers
            // with one target give 800 / 2 = 400.
            row2.add(getCommonCell((MathUtils.mathRound(firstTimeTotal / (size * idx))) + "", width));
            row2.add(getCommonCell((MathUtils.mathRound(avgTimeTotal / (size * idx))) + "", width));
            row2.add(getCommonCell((MathUtils.mathRound(scoreTotal / (size * idx))) + "", width));
            // The pass rate counts scores of 85 or more over the same slot count, so 3 of 4 slots
            // gives 75%.
            row2.add(getCommonCell((pssNum * 100 / (size * idx)) + "%", width));
        } else {
            // Without any success, first and average read Fail, score 0 and pass rate 0%.
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("Fail", width));
            row2.add(getCommonCell("0", width));
            row2.add(getCommonCell("0%", width));
        }
        table.add(row2);

        for (int i = 0; i < size; i++) {
            WifiMonitorWeb wifiMonitorWeb = exportProject.getMarkerList().get(i)
                    .getMarkerInfo().getWebConnect();
            Row row22 = new Row();
            Row row23 = new Row();
            Row row24 = new Row();

            // Each marker gets three candidate rows whose number cells form one vertical merge;
            // only the rows for configured targets are added.
            VerticallyMergedCell mergeCell = new VerticallyMergedCell(
                    MergeCellType.RESTART);
            Cell cell1 = getCommonCell((i + 1) + "", width);
            cell1.setVerticallyMergedCell(mergeCell);

            Cell cell2 = getCommonCell((i + 1) + "", width);
            cell2.setVerticallyMergedCell(new VerticallyMergedCell());

            Cell cell3 = getCommonCell((i + 1) + "", width);
            cell3.setVerticallyMergedCell(new VerticallyMergedCell());

            row22.add(cell1);
            row23.add(cell2);
            row24.add(cell3);

            if (!ipNull) {
                isShow = true;
                // WebTestResult bundles success, URL, first time, average time and score so
                // addTestWebItem can fill any of the three rows the same way.
                WebTestResult webTestResult = new WebTestResult(
                        wifiMonitorWeb.isSuccess(),
                        webIp,
                        wifiMonitorWeb.getFirstTime(),
                        wifiMonitorWeb.getTime(),
                        wifiMonitorWeb.getScoreDefault()
                );

                // addTestWebItem appends cells to the passed row and returns it, so the row is
                // added to the table in the same expression.
                table.add(
                        addTestWebItem(row22, webTestResult, exportProject)
                );
            }
            if (!ipOtherNull) {
                isShow = true;

                WebTestResult webTestResult = new WebTestResult(
                        wifiMonitorWeb.getTimeOther() > 0,
                        webIpOther,
                        wifiMonitorWeb.getFirstTimeOther(),
                        wifiMonitorWeb.getTimeOther(),
                        wifiMonitorWeb.getScoreOther()
                );

                table.add(
                        addTestWebItem(row23, webTestResult, exportProject)
                );
            }
            if (!ipAnotherNull) {
                isShow = true;

                WebTestResult webTestResult = new WebTestResult(
                        wifiMonitorWeb.getTimeAnother() > 0,
                        webIpAnother,
                        wifiMonitorWeb.getFirstTimeAnother(),
                        wifiMonitorWeb.getTimeAnother(),
                        wifiMonitorWeb.getScoreAnother()
                );

                table.add(
                        addTestWebItem(row24, webTestResult, exportProject)
                );
            }
        }
        // isShow is set only when a configured target produced rows; otherwise a COMMON suggestion
        // paragraph is added instead.
        if (isShow) {
            doc.getBody().add(table);
            if (maxLength) {
                int index = Integer.parseInt(num) - 1;
                addImageView(doc, projectPath + index + "_webtestView.png");
            }
        } else {
            Paragraph pars2 = getCommonParagraph(
                    mContext.getString(R.string.acceptance_export_suggest_webtest));
            doc.getBody().add(pars2);
            doc.getBody().add(getCommonParagraph(""));
        }
    }

    private Row addTestWebItem(Row row, WebTestResult webTestResult, ExportProject exportProject) {
        // Fills one web row after its marker cell: URL, the testWebTime field as test count, the
        // title's recommended value, then either first time, average, rounded score and verdict,
        // or Fail, Fail, 0 and failed. testWebTime must already be set by addWebConnect.
        int width = 1376;
        String webIp = webTestResult.getWebSite();
        boolean success = webTestResult.isSuccessAll();
        int firstTime = webTestResult.getFirstTime();
        int avgWebConnectTime = webTestResult.getAvgWebConnectTime();
        int score = webTestResult.getScore();

        row.add(getCommonCell(webIp, width));
        row.add(getCommonCell(testWebTime + "", width));
        row.add(getCommonCell(
                exportProject.getMarkerTitle().getWifiMonitorTimes()
                        .getWebConnectExcellent() + "",
                width));

        if (success) {
            String firstTimeItem;
            // A first-load time of 0 or less prints the average time instead.
            if (firstTime > 0) {
                firstTimeItem = firstTime + "";
            } else {
                firstTimeItem = avgWebConnectTime + "";
            }
            row.add(getCommonCell(firstTimeItem, width));
            row.add(getCommonCell(avgWebConnectTime + "", width));
            row.add(getCommonCell((MathUtils.mathRound(score)) + "", width));
            // The verdict uses the 85 mark on the rounded score.
            if (MathUtils.mathRound(score) >= 85) {
                row.add(getCommonCell(
                        mContext.getResources().getString(R.string.acceptance_export_project_passed),
                        width));
            } else {
                row.add(getCommonCell(
                        mContext.getResources().getString(R.string.acceptance_export_project_failed),
                        width));
            }
        } else {
            row.add(getCommonCell("Fail", width));
            row.add(getCommonCell("Fail", width));
            row.add(getCommonCell("0", width));
            row.add(getCommonCell(
                    mContext.getResources().getString(R.string.acceptance_export_project_failed),
                    width));
        }
        return row;
    }

    // 漫游
    private void addRoam(WordDocument doc, ExportProject exportProject, String num) {
        // Roam table: one row per recorded roam with before and after BSSID, before and after
        // channel, and roam time, in six 1376 columns (8256). addSecondInfo calls it only when the
        // roam list is non-empty.
        Table table = getTable();
        Row row1 = new Row();
        int width = 1376;

        row1.add(
                getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_romanmarker), width));
        row1.add(
                getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_roman_macbefore),
                        width));
        row1.add(
                getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_roman_macafter), width));

        row1.add(
                getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_roman_channelbefore),
                        width));
        row1.add(
                getCommonCell(
                        mContext.getString(R.string.acceptance_export_project_roman_channelafter),
                        width));
        row1.add(
                getCommonCell(mContext.getString(R.string.acceptance_export_project_roman_time), width));
        table.add(row1);

        int romanSizeNum = exportProject.getRoamMarkList().size();
        // Rows are numbered from 1 in list order.
        for (int n = 0; n < romanSizeNum; n++) {
            Row row2 = new Row();
            RoamInfoMark roamInfoMark = exportProject.getRoamMarkList().get(n);
            row2.add(getCommonCell((n + 1) + "", width));
            row2.add(getCommonCell(roamInfoMark.getBeforeBssid(), width));
            row2.add(getCommonCell(roamInfoMark.getAfterBssid(), width));
            row2.add(getCommonCell(String.valueOf(roamInfoMark.getBeforeChannel()), width));
            row2.add(getCommonCell(String.valueOf(roamInfoMark.getAfterChannel()), width));
            row2.add(getCommonCell(String.valueOf(roamInfoMark.getRoamTime()), width));
            table.add(row2);
        }

        doc.getBody().add(table);
        // After the table, the project track image, the same <num - 1>_PROJECT_BITMAP.png shown in
        // the project overview, is embedded again.
        int index = Integer.parseInt(num) - 1;
        String bitmapPath = index + "_PROJECT_BITMAP.png";
        doc.getBody().add(getCommonParagraph(""));
        addImageView(doc, projectPath + bitmapPath);
    }

}
