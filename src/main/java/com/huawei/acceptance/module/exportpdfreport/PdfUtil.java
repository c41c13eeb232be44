/*
 * Builds an A4 PDF acceptance report for a Wi-Fi survey from a ReportExport's markers and roam
 * markers, the test switches in the "acceptance_share_pre" preferences, and chart images already
 * saved under the app's SD-card folder. createPageContent lays out the report body twice.
 * createPdf first writes into an in-memory writer so that indexNew (and, on API 21 and later, a
 * PdfEventUse page event) collects the contents titles. createPdfWithPageContent then writes the
 * header, the footer and that contents list into the real file, and calls createPdf again for the
 * body. Each add*Detail method appends one section and its table, numbered through the shared
 * titleIndex counter, using the getPDFCell helpers and insertImage. savebitmap, getBitmapFromView
 * and getAssertInputStream are standalone helpers for producing images and reading asset files.
 */
package com.huawei.acceptance.module.exportpdfreport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.exportpdfreport.ReportExport;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.model.wholenetacceptance.RoamMarker;
import com.huawei.acceptance.util.commonutil.DefaultValuesUtils;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.model.TextAligned;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Chapter;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Section;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.DottedLineSeparator;
import com.lowagie.text.pdf.draw.LineSeparator;

import harmony.java.awt.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One instance holds one Context and one ReportExport. indexNew and titleIndex are instance state
 * that every createPdf pass writes to, so two exports through the same instance share one contents
 * map whose keys are already present from the first run.
 */
public class PdfUtil {
    /**
     * 上下文
     */
    private Context mContext;


    /**
     * Preferences store opened in getTestItem and read again while each section is built, for
     * per-point test counts, the web URL and picture sizes. Both passes therefore read it live
     * rather than from values cached at construction.
     */
    private SharedPreferencesUtil spUtil;
    /**
     * 存放标题与页码的映射
     */
    private Map<String, Integer> indexNew = new LinkedHashMap<String, Integer>(16);

    /**
     * Test switches loaded once by getTestItem. addProjectSuggestDetail and addSignalDetail read
     * these fields, while the ping, AP, Internet, LAN and web sections re-read the same preference
     * keys with the same defaults.
     */
    private boolean ping;
    private boolean signaleStrength;
    private boolean sameFrequency;
    private boolean adjacentFrequency;
    private boolean internetPerformance;
    private boolean internalNetworkPerformance;
    private boolean apAssociation;
    private boolean webConnectivity;
    private boolean networkEncryption;

    /**
     * Six spaces placed in front of second-level contents keys so they print indented under the
     * chapter entries, for example "      1.1. " followed by the section title.
     */
    private String blankStr = "      ";
    /**
     * Folder holding the chart PNGs that insertImage loads by name. The constructor ends it with a
     * separator so file names such as "pingLinechartView.png" are appended directly.
     */
    private String projectPath;

    /**
     * Source of all report data: project name, start and finish times, default picture size, the
     * per-point Marker list and the RoamMarker list.
     */
    private ReportExport mReportExport;

    /**
     * @param context      上下文
     * @param reportExport 物料清单所需类
     */
    public PdfUtil(Context context, ReportExport reportExport) {
        this.mContext = context;
        this.mReportExport = reportExport;
        // Same folder string that createPdf rebuilds locally for the project and score pictures;
        // both name the directory where the chart images are expected.
        this.projectPath = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.acceptance"
                + File.separator;
        // Switches are read only here, so preference changes made after construction reach only
        // the sections that query spUtil again while building.
        getTestItem();
    }

    /**
     * 获取个测试项
     */
    private void getTestItem() {
        // Keeps the store in spUtil so later section builders can read counts and sizes from it
        // without reopening it.
        spUtil = SharedPreferencesUtil.getInstance(mContext,
                "acceptance_share_pre");
        // Each switch defaults to on when the key has never been written, except the LAN switch
        // below.
        ping = spUtil.getBoolean("ping_check", true);
        signaleStrength = spUtil.getBoolean("signal_strength", true);
        sameFrequency = spUtil.getBoolean("same_frequency", true);
        adjacentFrequency = spUtil.getBoolean("adjacent_frequency", true);
        internetPerformance = spUtil.getBoolean("internet_performance", true);
        // The LAN test defaults to off, so its suggestion row and its chapter-2 section appear
        // only when this key was explicitly set to true.
        internalNetworkPerformance = spUtil.getBoolean("internal_network_performance", false);
        apAssociation = spUtil.getBoolean("ap_association", true);
        webConnectivity = spUtil.getBoolean("web_connectivity", true);
        networkEncryption = spUtil.getBoolean("network_encryption", true);
    }

    /**
     * 创建PDF文件,并添加文档内容
     */
    public boolean createPageContent(String filePath) {
        // result stays false unless the second pass finishes. An exception anywhere in font
        // creation, writer setup or either pass leaves it false.
        boolean result = false;
        Document content = null;
        PdfWriter contentWriter = null;
        Document document = null;
        PdfWriter pdfWriter = null;
        BaseFont bfChi = null;
        Font fontChi = null;
        FileOutputStream fileOutputStream = null;
        try {
            // First-pass document uses 92-point left/right and 108-point top/bottom margins, wider
            // than the real document's 50. Its bytes go to a ByteArrayOutputStream that is never
            // read back; what this pass leaves behind is the titles put into indexNew and whatever
            // the page event gathers.
            content = new Document(PageSize.A4, 50 + 42, 50 + 42, 50 + 58, 50 + 58);
            //先在内存中生成一遍内容，用于收集目录
            contentWriter = PdfWriter.getInstance(content, new ByteArrayOutputStream());
            //创建字体
            bfChi = BaseFont.createFont(mContext);//默认英文字体
            // Any locale equal to zh or zh_CN, or whose string contains "zh" (such as zh_TW or
            // zh_HK), switches to the STSongStd-Light CJK font with UniGB-UCS2-H encoding so
            // Chinese labels render. Every other locale keeps the font from createFont(mContext).
            Locale locale = mContext.getResources().getConfiguration().locale;
            if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.toString().contains("zh")) {
                String path = "STSongStd-Light";
                String path2 = "UniGB-UCS2-H";
                bfChi = BaseFont.createFont(mContext,
                        path, path2, false);
            }
            //设置一种字体
            fontChi = new Font(bfChi, 12, Font.NORMAL);
            // Real output document with 50-point margins on all sides. It is bound to the file
            // writer and opened only after the first pass has closed.
            document = new Document(PageSize.A4, 50, 50, 50, 50);
            // The target file is opened before either pass runs. The finally block closes the
            // stream whether generation succeeds or throws.
            fileOutputStream = new FileOutputStream(org.apache.commons.io.FileUtils.getFile(filePath));
            // On API 21 and later a PdfEventUse is attached to the first-pass writer and later
            // handed to createPdfWithPageContent, which takes the contents entries from
            // event.getIndex() instead of indexNew. Below 21 the event is null and indexNew is
            // used. Apart from that, both branches run the same steps in the same order.
            if (Build.VERSION.SDK_INT >= 21) {
                PdfEventUse event = new PdfEventUse();
                contentWriter.setPageEvent(event);
                // The first pass must run to completion before the real document is opened,
                // because createPdfWithPageContent prints the collected contents entries at the
                // top of the real document before the body is laid out again.
                content.setOpen();
                createPdf(content, contentWriter, bfChi, fontChi);
                content.setClose();
                pdfWriter = PdfWriter.getInstance(document, fileOutputStream);
                document.setOpen();
                //设置顺序
                pdfWriter.setStrictImageSequence(true);
                // createPdfWithPageContent writes the front matter and then calls createPdf on the
                // real document. createPdf therefore runs twice per export, and the second run's
                // result becomes this method's result.
                result = createPdfWithPageContent(document, pdfWriter, bfChi, fontChi, event);
            } else {
                content.setOpen();
                createPdf(content, contentWriter, bfChi, fontChi);
                content.setClose();
                pdfWriter = PdfWriter.getInstance(document, fileOutputStream);
                document.setOpen();
                //设置顺序
                pdfWriter.setStrictImageSequence(true);
                result = createPdfWithPageContent(document, pdfWriter, bfChi, fontChi, null);
            }
            // Reached only when neither pass threw an exception. A DocumentException or
            // IOException jumps straight to the catch blocks, which log and return false.
            document.setClose();
        } catch (DocumentException e) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "IOException");
            result = false;
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "IOException");
            result = false;
        } finally {
            // Closes the file stream on every path, including after an exception.
            FileUtils.closeStream(fileOutputStream);
        }
        return result;
    }

    /**
     * @param document    文件对象
     * @param pdfWriter   Writer对象
     * @param bfChi       字体对象，利用字体长用来做表格中的字体
     * @param fontChi     字体对象,利用字体常用来做表格中的字体，添加表格时一般需要再设置字体大小，颜色
     * @Description: 生成PDF对象
     */
    public boolean createPdf(Document document, PdfWriter pdfWriter, BaseFont bfChi, Font fontChi) {
        // Ping, signal and suggestion sections catch their own DocumentException. A
        // DocumentException thrown by the AP, Internet, LAN, web or roam builders ends up here,
        // skips every later section and makes this pass return false.
        boolean result = false;
        try {
            // Resetting the counter makes each pass number the chapter-2 sections 2.1, 2.2 and so
            // on identically. Without the reset, the second pass would continue from the first
            // pass's count and produce different contents keys.
            titleIndex = 0;//初始化为0
            document.newPage();//使用一组默认的尺寸和边距设置来打开一个新页面
            // Three fonts are used throughout: size 10 for body text and table cells, 22 bold for
            // chapter titles, and 18 bold (created below) for section titles.
            Font smallFont = new Font(bfChi, 10, Font.NORMAL);//设置字体大小
            Font headFont = new Font(bfChi, 22, Font.BOLD);//第一章的字符串字体
            document.newPage();
            PdfPTable table;
            // Glossary table with two columns: a term/explanation header row, then one row each
            // for SNR, SINR, VAP, SSID and BSSID. The explanation cells come from
            // getPDFCellExplain, so long text is not centred. The table comes before chapter 1 and
            // gets no contents entry.
            table = new PdfPTable(2);
            table.addCell(getPDFCell(getString(R.string.acceptance_export_jargon), smallFont));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_explain), smallFont));
            table.addCell(getPDFCell("SNR", smallFont));
            table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_explain_snr), smallFont));
            table.addCell(getPDFCell("SINR", smallFont));
            table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_explain_sinr), smallFont));
            table.addCell(getPDFCell("VAP", smallFont));
            table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_explain_vap), smallFont));
            table.addCell(getPDFCell("SSID", smallFont));
            table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_explain_ssid), smallFont));
            table.addCell(getPDFCell("BSSID", smallFont));
            table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_explain_bssid), smallFont));
            document.add(table);

            //设置章,将标题进行封装成为次级目录中的内容,参数哪里是自己设置的标题和数字,数字表示的是章数
            Paragraph materialBill = new Paragraph(getString(R.string.acceptance_export_explain_all), headFont);
            // Contents keys are written by hand to mirror the chapter numbering: "1. " here, "1.1.
            // " and "1.2. " below, and "1.3. " through addSubsection. They must be kept in step
            // with the Chapter and Section calls if sections are added or moved.
            indexNew.put("1. " + getString(R.string.acceptance_export_explain_all), 1);
            // iText numbers this chapter 1. Sections added to it with depth 2 are numbered 1.1,
            // 1.2 and so on in the order addSection is called.
            Chapter chapterTitle = new Chapter(materialBill, 1);
            document.add(chapterTitle);
            document.add(new Paragraph(getString(R.string.acceptance_newline), smallFont));

            document.add(new Paragraph(getString(R.string.acceptance_export_title_all), smallFont));
            // Project summary table: project name, start time, and the phone model taken from
            // Build.MODEL.
            table = new PdfPTable(2);
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_name), smallFont));
            table.addCell(getPDFCell(mReportExport.getProjectName(), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_time), smallFont));
            table.addCell(getPDFCell(mReportExport.getStartTime(), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_mac), smallFont));
            String phoneType = Build.MODEL;
            table.addCell(getPDFCell(phoneType, smallFont));
            document.add(table);
            document.add(new Paragraph(getString(R.string.acceptance_newline), smallFont));
            //测量详情
            Font smallFontDetail = new Font(bfChi, 18, Font.BOLD);//节
            Paragraph secateurs = new Paragraph(getString(R.string.acceptance_export_project_path_detail), smallFontDetail);
            //设置节
            Section section = chapterTitle.addSection(secateurs, 2);
            indexNew.put(blankStr + "1.1. " + getString(R.string.acceptance_export_project_path_detail), 1);
            document.add(section);
            document.add(new Paragraph(getString(R.string.acceptance_newline), smallFont));
            // Four-column path summary. The path name is the fixed text "SurveyPlay-1", and the
            // point count is the marker list's size, 0 when the list is empty.
            table = new PdfPTable(4);
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_path_name), smallFont));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_marksize), smallFont));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_starttime), smallFont));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_endtime), smallFont));
            table.addCell(getPDFCell("SurveyPlay-1", smallFont));
            int mMarkerSize = mReportExport.getMarkers().isEmpty() ? 0 : mReportExport.getMarkers().size();
            table.addCell(getPDFCell(mMarkerSize + "", smallFont));
            table.addCell(getPDFCell(mReportExport.getStartTime(), smallFont));
            table.addCell(getPDFCell(mReportExport.getFinishTime(), smallFont));
            document.add(table);
            document.add(new Paragraph(getString(R.string.acceptance_newline), smallFont));
            document.add(new Paragraph(getString(R.string
                    .acceptance_export_project_path_detail), smallFont));
            String path = FileUtils.getSDCardFilesDir() + File.separator
                    + "com.huawei.acceptance" + File.separator;
            // Picture size prefers PROJECT_PIC_WIDTH and PROJECT_PIC_HEIGHT from preferences,
            // falling back to the report's picWidth and picHeight. insertImage shrinks the picture
            // if it is too large for the page.
            int imageWith = spUtil.getInt("PROJECT_PIC_WIDTH", mReportExport
                    .getPicWidth());
            int imageHeight = spUtil.getInt("PROJECT_PIC_HEIGHT", mReportExport
                    .getPicHeight());
            // If PROJECT_BITMAP.png is missing or unreadable, insertImage only logs and returns,
            // so section 1.1 keeps its heading and table without the map picture.
            insertImage(path + "PROJECT_BITMAP.png", imageWith, imageHeight, document);
            document.add(new Paragraph(getString(R.string.acceptance_newline), smallFont));

            //项目得分
            document.add(new Paragraph(getString(R.string.acceptance_newline), smallFont));
            // The 1.2 key is put before its section is added, but still after the 1.1 key, so map
            // insertion order keeps 1.2 listed after 1.1.
            indexNew.put(blankStr + "1.2. " + getString(R.string.acceptance_export_project_score), 1);
            Paragraph title13 = new Paragraph(getString(R.string.acceptance_export_project_score),
                    smallFontDetail);
            Section section13 = chapterTitle.addSection(title13, 2);
            document.add(section13);
            // The score chart uses its own SCORE_PIC_WIDTH and SCORE_PIC_HEIGHT preferences, with
            // the same fallback to the report's picture size.
            imageWith = spUtil.getInt("SCORE_PIC_WIDTH", mReportExport
                    .getPicWidth());
            imageHeight = spUtil.getInt("SCORE_PIC_HEIGHT", mReportExport
                    .getPicHeight());
            insertImage(path + "PROJECT_BITMAP_SCORE.png", imageWith, imageHeight, document);
            document.add(new Paragraph(getString(R.string.acceptance_newline), smallFont));
            document.add(new Paragraph(getString(R.string.acceptance_newline), smallFont));
            // Adds section 1.3 with the suggestion table only when some enabled test failed at
            // some marker. Otherwise chapter 1 ends at 1.2.
            addProjectSuggestDetail(document, chapterTitle, smallFont, smallFontDetail);
            // Starts chapter 2 on a fresh page so the per-test details are not appended below the
            // chapter-1 suggestions.
            document.newPage();
            //项目详情
            indexNew.put("2. " + getString(R.string.acceptance_export_project_detail_test), 1);
            Paragraph mainTitle2 = new Paragraph(getString(R.string
                    .acceptance_export_project_detail_test), headFont);//一级标题
            // Chapter number 2. Every section below is attached to it through addSubsection, which
            // also builds the matching "2.N." contents key.
            Chapter chapterProjectDetail = new Chapter(mainTitle2, 2);
            document.add(chapterProjectDetail);
            // Builders run in a fixed order. Each one that adds a heading takes the next
            // titleIndex, so with ping, signal and AP present they become 2.1, 2.2 and 2.3. A
            // skipped section moves later ones up, and reordering these calls renumbers both the
            // body and the contents.
            addPingDetail(document, chapterProjectDetail, smallFont, smallFontDetail);
            addSignalDetail(document, chapterProjectDetail, smallFont, smallFontDetail);
            addApConnectDetail(document, chapterProjectDetail, smallFont, smallFontDetail);
            addInternetDetail(document, chapterProjectDetail, smallFont, smallFontDetail);
            addInernetDetail(document, chapterProjectDetail, smallFont, smallFontDetail);
            addWebpageDetail(document, chapterProjectDetail, smallFont, smallFontDetail);
            addRoamDetail(document, chapterProjectDetail, smallFont, smallFontDetail);
            result = true;
        } catch (DocumentException e) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "DocumentException");
            result = false;
        }
        return result;
    }

    /**
     * 根据项目问题涉及的测试项和相应的标记点，来提出建议
     */
    private void addProjectSuggestDetail(Document document, Chapter chapterProjectDetail, Font smallFont, Font smallFontDetail) {
        // With an empty marker list there is nothing to evaluate, so neither the 1.3 heading nor
        // the table is written.
        if (mReportExport.getMarkers().isEmpty()) {
            return;
        }
        boolean hasSuggest = false;
        int mMarkerSize = mReportExport.getMarkers().size();
        // Three columns: problem name, related marker numbers, and suggestion text.
        PdfPTable table = new PdfPTable(3);
        table.addCell(getPDFCell(getString(R.string.acceptance_export_project_problem), smallFont));
        table.addCell(getPDFCell(getString(R.string.acceptance_export_project_association_marker)
                , smallFont));
        table.addCell(getPDFCell(getString(R.string.acceptance_export_project_suggest), smallFont));
        // One buffer per problem row collects 1-based marker numbers, each followed by a comma,
        // for example "2,5,". The trailing comma is cut off before the row is written.
        StringBuffer pingMess = new StringBuffer();
        StringBuffer signaleStrengthMess = new StringBuffer();
        StringBuffer sameFrequencyMess = new StringBuffer();
        StringBuffer internetPerformanceMess = new StringBuffer();
        StringBuffer internalNetworkPerformanceMess = new StringBuffer();
        StringBuffer apAssociationMess = new StringBuffer();
        StringBuffer webConnectivityMess = new StringBuffer();
        StringBuffer networkEncryptionMess = new StringBuffer();
        // Only switched-on tests are checked. A marker appends its number to a buffer whenever
        // that test's success flag is false.
        for (int i = 0; i < mMarkerSize; i++) {
            Marker marker = mReportExport.getMarkers().get(i);
            if(ping) {
                if (!marker.ismPingSuccess()) {
                    hasSuggest = true;
                    pingMess.append((i + 1) + ",");
                }
            }
            if (signaleStrength) {
                if (!marker.ismSignalSuccess()) {
                    hasSuggest = true;
                    signaleStrengthMess.append((i + 1) + ",");
                }
            }
            if (sameFrequency) {
                if (!marker.isSameTestSuccess()) {
                    hasSuggest = true;
                    sameFrequencyMess.append((i + 1) + ",");
                }
            }
            // Adjacent-channel failures go into the co-channel buffer, so both appear as a single
            // frequency row. The number is appended only if its text does not already occur
            // anywhere in that buffer; for example, marker 3 failing both tests is listed once.
            if (adjacentFrequency) {
                if (!marker.isAdjacentTestSuccess()) {
                    hasSuggest = true;
                    int position = 1 + i;
                    if (sameFrequencyMess.lastIndexOf("" + position) == -1) {
                        sameFrequencyMess.append((i + 1) + ",");
                    }
                }
            }
            if (internetPerformance) {
                if (!marker.isInternetSuccess()) {
                    hasSuggest = true;
                    internetPerformanceMess.append((i + 1) + ",");
                }
            }
            if (internalNetworkPerformance) {
                if (!marker.isInnerSuccess()) {
                    hasSuggest = true;
                    internalNetworkPerformanceMess.append((i + 1) + ",");
                }
            }
            if (apAssociation) {
                if (!marker.isApTestSuccess()) {
                    hasSuggest = true;
                    apAssociationMess.append((i + 1) + ",");
                }
            }
            if (webConnectivity) {
                if (!marker.ismConnectNetSuccess()) {
                    hasSuggest = true;
                    webConnectivityMess.append((i + 1) + ",");
                }
            }
            if (networkEncryption) {
                if (!marker.isEncrptSucc()) {
                    hasSuggest = true;
                    networkEncryptionMess.append((i + 1) + ",");
                }
            }
        }
        // Rows are written only for non-empty buffers, always in this order: ping, signal,
        // frequency, Internet, LAN, AP association, web, encryption.
        if (hasSuggest == true) {
            String mess = "";
            if (pingMess.length() > 0) {
                // Example: markers 2 and 5 failing ping leave "2,5," in the buffer, which becomes
                // "2,5" in the marker cell.
                mess = pingMess
                        .substring(0,pingMess.length()-1);
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_pingtest)
                        , smallFont));
                table.addCell(getPDFCell(mess, smallFont));
                table.addCell(getPDFCellExplain(getString(R.string
                        .acceptance_export_suggest_ping), smallFont));
            }
            if (signaleStrengthMess.length() > 0) {
                mess = signaleStrengthMess
                        .substring(0,signaleStrengthMess.length()-1);
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_signaltest)
                        , smallFont));
                table.addCell(getPDFCell(mess, smallFont));
                table.addCell(getPDFCellExplain(getString(R.string
                        .acceptance_export_suggest_signal), smallFont));
            }
            if (sameFrequencyMess.length() > 0) {
                mess = sameFrequencyMess
                        .substring(0,sameFrequencyMess.length()-1);
                // The frequency row reuses the signal-test label as its problem name, paired with
                // the frequency suggestion text.
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_signaltest)
                        , smallFont));
                table.addCell(getPDFCell(mess, smallFont));
                table.addCell(getPDFCellExplain(getString(R.string
                        .acceptance_export_suggest_frequency), smallFont));
            }
            if (internetPerformanceMess.length() > 0) {
                mess = internetPerformanceMess
                        .substring(0,internetPerformanceMess.length()-1);
                table.addCell(getPDFCell(getString(R.string
                        .acceptance_acceptancereport_internettest), smallFont));
                table.addCell(getPDFCell(mess, smallFont));
                table.addCell(getPDFCellExplain(getString(R.string
                        .acceptance_export_suggest_internet), smallFont));
            }
            if (internalNetworkPerformanceMess.length() > 0) {
                mess = internalNetworkPerformanceMess
                        .substring(0,internalNetworkPerformanceMess.length()-1);
                table.addCell(getPDFCell(getString(R.string
                        .acceptance_acceptancereport_innernettest), smallFont));
                table.addCell(getPDFCell(mess, smallFont));
                table.addCell(getPDFCellExplain(getString(R.string
                        .acceptance_export_suggest_innernet), smallFont));
            }
            if (apAssociationMess.length() > 0) {
                mess = apAssociationMess
                        .substring(0,apAssociationMess.length()-1);
                table.addCell(getPDFCell(getString(R.string
                        .acceptance_export_project_apconnect_test), smallFont));
                table.addCell(getPDFCell(mess, smallFont));
                table.addCell(getPDFCellExplain(getString(R.string
                        .acceptance_export_suggest_apconnect), smallFont));
            }
            if (webConnectivityMess.length() > 0) {
                mess = webConnectivityMess
                        .substring(0,webConnectivityMess.length()-1);
                table.addCell(getPDFCell(getString(R.string
                        .acceptance_acceptancereport_webpage), smallFont));
                table.addCell(getPDFCell(mess, smallFont));
                table.addCell(getPDFCellExplain(getString(R.string
                        .acceptance_export_suggest_webtest), smallFont));
            }
            if (networkEncryptionMess.length() > 0) {
                mess = networkEncryptionMess
                        .substring(0,networkEncryptionMess.length()-1);
                table.addCell(getPDFCell(getString(R.string
                        .acceptance_web_encryption), smallFont));
                table.addCell(getPDFCell(mess, smallFont));
                table.addCell(getPDFCellExplain(getString(R.string
                        .acceptance_export_suggest_netsafe), smallFont));
            }
            // Passing 1 writes the heading into chapter 1 and puts the fixed "1.3. " contents key.
            // A DocumentException here is logged and does not stop the rest of createPdf.
            try {
                addSubsection(1, chapterProjectDetail, getString(R.string
                        .acceptance_export_project_suggest), document, smallFontDetail);
                document.add(table);
            } catch (DocumentException e) {
                AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "DocumentException");
            }
        }
    }

    /**
     * 添加ping测试详情
     */
    private void addPingDetail(Document document, Chapter chapterProjectDetail, Font smallFont,
                               Font smallFontDetail) {
        // Without markers, no ping heading or table is written and titleIndex is not advanced, so
        // the next section takes 2.1.
        if (mReportExport.getMarkers().isEmpty()) {
            return;
        }
        // Re-reads the same key and default as the ping field, so the result matches the switch
        // loaded at construction unless the preference changed since then.
        if (spUtil.getBoolean("ping_check", true)) {
            int index = 0;
            int mMarkerSize = mReportExport.getMarkers().size();
            // Seven columns: marker, test count, minimum, maximum, average, loss and score. The
            // Total row and every marker row below fill exactly seven cells.
            PdfPTable table = new PdfPTable(7);
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_marker), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_testtime), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_pingmin), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_pingmax), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_pingavg), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_pinglost), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_score), smallFont));
            // Total row. Its test count is the configured pings per point (default 5) times the
            // number of markers, for example 8 markers × 5 = 40.
            if (mMarkerSize > 0) {
                table.addCell(getPDFCell("Total", smallFont));
                int pingTime = spUtil.getInt("ping_check_time", 5);
                table.addCell(getPDFCell(mMarkerSize * pingTime + "", smallFont));
                int successNumbr = 0;
                // Extremes start at the int limits so the first successful marker replaces both.
                int pingMin = Integer.MAX_VALUE;
                int pingMax = Integer.MIN_VALUE;
                int pingAvg = 0;
                int pingLost = 0;
                int pingScore = 0;
                for (int i = 0; i < mMarkerSize; i++) {
                    Marker marker = mReportExport.getMarkers().get(i);
                    if (marker.ismPingSuccess() == true) {
                        successNumbr++;
                        // Ping figures are stored as strings and parsed with Integer.valueOf. A
                        // value that is not an integer throws NumberFormatException, which none of
                        // the catch blocks here or in createPageContent handle.
                        int pingMina = Integer.valueOf(marker.getPingMin());
                        if (pingMina < pingMin) {
                            pingMin = pingMina;
                        }
                        int pingMaxa = Integer.valueOf(marker.getPingMax());
                        if (pingMaxa > pingMax) {
                            pingMax = pingMaxa;
                        }
                        // Sums cover successful markers only. The averages below use integer
                        // division by successNumbr; for example, averages 20 and 31 give 51 / 2 =
                        // 25.
                        pingAvg += Integer.valueOf(mReportExport.getMarkers().get(i).getPingAvg());
                        pingLost += Integer.valueOf(mReportExport.getMarkers().get(i).getPingLost());
                        pingScore += mReportExport.getMarkers().get(i).getPingScore();
                    }
                }
                // If no marker's ping succeeded, all five value cells read "Fail".
                if (successNumbr == 0) {
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                } else {
                    // A minimum or maximum that is zero or negative is printed as "Fail" rather
                    // than as a number.
                    if (pingMin > 0) {
                        table.addCell(getPDFCell(pingMin + "", smallFont));
                    } else {
                        table.addCell(getPDFCell("Fail", smallFont));
                    }
                    if (pingMax > 0) {
                        table.addCell(getPDFCell(pingMax + "", smallFont));
                    } else {
                        table.addCell(getPDFCell("Fail", smallFont));
                    }
                    table.addCell(getPDFCell((pingAvg / successNumbr) + "", smallFont));
                    table.addCell(getPDFCell((pingLost / successNumbr) + "", smallFont));
                    table.addCell(getPDFCell((pingScore / successNumbr) + "", smallFont));
                }
            }
            // One row per marker, numbered from 1. A failed ping shows "Fail" in all five value
            // columns. index ends equal to the marker count.
            for (int i = 0; i < mMarkerSize; i++) {
                index++;
                Marker marker = mReportExport.getMarkers().get(i);
                table.addCell(getPDFCell((i + 1) + "", smallFont));
                // The per-row count is the configured ping count, not a count recorded on the
                // marker.
                int pingTime = spUtil.getInt("ping_check_time", 5);
                table.addCell(getPDFCell(pingTime + "", smallFont));
                if (marker.ismPingSuccess() == true) {
                    table.addCell(getPDFCell(marker.getPingMin(), smallFont));
                    table.addCell(getPDFCell(marker.getPingMax(), smallFont));
                    table.addCell(getPDFCell(marker.getPingAvg(), smallFont));
                    table.addCell(getPDFCell(marker.getPingLost(), smallFont));
                    table.addCell(getPDFCell(marker.getPingScore() + "", smallFont));
                } else {
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                }
            }
            try {
                // Heading and titleIndex step come before the table, so the section number is
                // taken even if adding the table later fails.
                addSubsection(2, chapterProjectDetail, getString(R.string
                        .acceptance_export_project_pingtest), document, smallFontDetail);

                if (index > 0) {
                    document.add(table);
                    // The line chart is added only with more than five markers, the same threshold
                    // used by the other chapter-2 sections.
                    if (mMarkerSize > 5) {
                        insertImage(projectPath + "pingLinechartView.png", mReportExport
                                .getPicWidth(), mReportExport.getPicHeight(), document);
                    }
                } else {
                    document.add(new Paragraph(getString(R.string.acceptance_export_suggest_ping),
                            smallFont));
                    document.add(new Paragraph(getString(R.string.acceptance_newline),
                            smallFontDetail));
                }
            } catch (DocumentException e) {
                AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "DocumentException");
            }
        }
    }

    /**
     * 添加信号测试 详情
     */
    private void addSignalDetail(Document document, Chapter chapterProjectDetail, Font smallFont,
                                 Font smallFontDetail) {
        // needShow applies the more-than-five-markers rule for the chart images at the end.
        int mMarkerSize = mReportExport.getMarkers().size();
        boolean needShow = (mMarkerSize > 5);
        // If all three signal-related tests are off, nothing is written: no heading, no table and
        // no titleIndex step.
        if (!(signaleStrength || sameFrequency || adjacentFrequency)) {
            return;
        }
        // Per-point counts default to 3, 5 and 5. The count column uses the signal count when that
        // test is on, otherwise the co-channel count, otherwise the adjacent-channel count.
        int signalTime = spUtil.getInt("signal_strength_time", 3);
        int sameTime = spUtil.getInt("same_frequency_ap_num", 5);
        int adjacenTime = spUtil.getInt("adjacent_frequency_ap_num", 5);
        int time = 0;
        // The column count starts at 3 for marker, count and score, adds 3 for signal
        // average/max/min, and adds 1 for each frequency test. All three on gives 8; only
        // co-channel gives 4. The header, Total row and marker rows add cells under the same
        // conditions, so each row fills exactly taleColum cells.
        int taleColum = 3;
        if (signaleStrength) {
            taleColum = taleColum + 3;
            time = signalTime;
        } else if (sameFrequency) {
            time = sameTime;
        } else if (adjacentFrequency) {
            time = adjacenTime;
        }
        if (sameFrequency) {
            taleColum++;
        }
        if (adjacentFrequency) {
            taleColum++;
        }
        boolean hasSignal = false;
        boolean hasSameFrequency = false;
        boolean hasAdjFrequency = false;
        PdfPTable table = new PdfPTable(taleColum);
        table.addCell(getPDFCell(getString(R.string
                .acceptance_export_project_marker), smallFont));
        table.addCell(getPDFCell(getString(R.string
                .acceptance_export_project_testtime), smallFont));
        if (signaleStrength) {
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_signalavg), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_signalmax), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_signalmin), smallFont));
        }
        if (sameFrequency) {
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_frequencysamemax), smallFont));
        }
        if (adjacentFrequency) {
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_frequencyadjmax), smallFont));
        }
        table.addCell(getPDFCell(getString(R.string
                .acceptance_export_project_score), smallFont));
        // Totals: taleScore sums rounded per-marker scores and succNum counts markers with at
        // least one successful enabled test. totalSucess and mSignalStrengthAvg cover only signal
        // readings whose average is at least -110.
        int taleScore = 0;
        int totalSucess = 0;
        int succNum = 0;
        int mSignalStrengthAvg = 0;
        Integer mMaxSgnalStrength = null;
        Integer mMinSignalStrength = null;
        Integer mFeqSameMax = null;
        Integer mFeqAdjMax = null;
        for (int i = 0; i < mMarkerSize; i++) {
            double temp = 0;
            int testNumber = 0;
            Marker marker = mReportExport.getMarkers().get(i);
            // A successful signal test always counts toward the marker's score. Its readings enter
            // the totals only when the average is at least -110; below that they are treated as no
            // usable signal.
            if (signaleStrength && marker.ismSignalSuccess() == true) {
                if (marker.getAvgSignal() >= -110) {
                    totalSucess++;
                    mSignalStrengthAvg = mSignalStrengthAvg + marker.getAvgSignal();
                    if (mMaxSgnalStrength != null) {
                        mMaxSgnalStrength = mMaxSgnalStrength >= marker.getMaxSignal() ? mMaxSgnalStrength
                                : marker.getMaxSignal();
                    } else {
                        mMaxSgnalStrength = marker.getMaxSignal();
                    }
                    if (mMinSignalStrength == null) {
                        mMinSignalStrength = marker.getMinSignal();
                    } else {
                        mMinSignalStrength = mMinSignalStrength >= marker.getMinSignal() ?
                                marker.getMinSignal() : mMinSignalStrength;
                    }
                }
                testNumber++;
                temp = temp + marker.getSignalScore();
            }
            if (sameFrequency && marker.isSameTestSuccess() == true) {
                // Co-channel and adjacent-channel RSSI values count only when strictly between -90
                // and -20. The largest such value over all markers becomes the Total figure.
                if (marker.getMaxSameRssi() > -90 && marker.getMaxSameRssi() < -20) {
                    if (mFeqSameMax == null || mFeqSameMax < marker.getMaxSameRssi()) {
                        mFeqSameMax = marker.getMaxSameRssi();
                    }
                }
                testNumber++;
                temp = temp + marker.getSameFreqScore();
            }
            if (adjacentFrequency && marker.isAdjacentTestSuccess() == true) {
                if (marker.getMaxAdjacentRssi() > -90 && marker.getMaxAdjacentRssi() < -20) {
                    if (mFeqAdjMax == null || mFeqAdjMax < marker.getMaxAdjacentRssi()) {
                        mFeqAdjMax = marker.getMaxAdjacentRssi();
                    }
                }
                testNumber++;
                temp = temp + marker.getAdjFreqScore();
            }
            // A marker's score is the rounded mean of its successful enabled tests' scores; for
            // example, signal 80 and co-channel 70 with adjacent failed gives 150 / 2 = 75 before
            // mathRound. The Total score is the integer mean of these per-marker values, for
            // example 75 and 82 give 157 / 2 = 78.
            if (testNumber > 0) {
                succNum++;
                taleScore = taleScore + MathUtils.mathRound(temp / testNumber);
            }
        }
        table.addCell(getPDFCell("Total", smallFont));
        // Total count is the chosen per-point count times the number of markers, for example 3 ×
        // 10 = 30.
        table.addCell(getPDFCell(time * mMarkerSize + "", smallFont));
        if (signaleStrength) {
            if(totalSucess>0){
                // A signal sum of exactly 0 prints the "none" text. Otherwise the integer mean is
                // printed, and Java truncates toward zero: -60 and -71 give -131 / 2 = -65.
                if(mSignalStrengthAvg==0){
                    table.addCell(getPDFCell(getString(R.string.acceptance_non),smallFont));
                }else {
                    table.addCell(getPDFCell((mSignalStrengthAvg / totalSucess) + "",
                            smallFont));
                }
                // Maximum and minimum are recomputed here with the same filter as above. Because
                // totalSucess is positive, at least one marker passes and both are replaced. A
                // positive maximum, or a minimum below -110, prints "none".
                int maxSignal = Integer.MIN_VALUE;
                int minSignal = Integer.MAX_VALUE;
                for (int i=0;i<mMarkerSize;i++){
                    Marker marker = mReportExport.getMarkers().get(i);
                    if(marker.ismSignalSuccess()==true && marker.getAvgSignal()>=-110){
                        if(marker.getMaxSignal()>maxSignal){
                            maxSignal = marker.getMaxSignal();
                        }
                        if(marker.getMinSignal()<minSignal){
                            minSignal = marker.getMinSignal();
                        }
                    }
                }
                if(maxSignal>0){
                    table.addCell(getPDFCell(getString(R.string.acceptance_non),smallFont));
                }else{
                    table.addCell(getPDFCell(maxSignal+"",smallFont));
                }
                if(minSignal<-110){
                    table.addCell(getPDFCell(getString(R.string.acceptance_non),smallFont));
                }else{
                    table.addCell(getPDFCell(minSignal+"",smallFont));
                }
            }else{
                table.addCell(getPDFCell(getString(R.string.acceptance_non),smallFont));
                table.addCell(getPDFCell(getString(R.string.acceptance_non),smallFont));
                table.addCell(getPDFCell(getString(R.string.acceptance_non),smallFont));
            }
        }
        if (sameFrequency) {
            // null means no marker had a successful test with an in-range value, so the cell shows
            // "none".
            if (mFeqSameMax == null || mFeqSameMax == 0) {
                table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
            } else {
                table.addCell(getPDFCell(mFeqSameMax + "", smallFont));
            }
        }
        if (adjacentFrequency) {
            if (mFeqAdjMax == null || mFeqAdjMax == 0) {
                table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
            } else {
                table.addCell(getPDFCell(mFeqAdjMax + "", smallFont));
            }
        }
        // With no marker having any successful enabled test, the Total score shows "Fail".
        if (succNum > 0) {
            table.addCell(getPDFCell((taleScore / succNum) + "", smallFont));
        } else {
            table.addCell(getPDFCell("Fail", smallFont));
        }
        // Marker rows: signal columns show "none" both for a failed test and for a successful one
        // averaging below -110. Only the failed test lowers the divisor; the successful one still
        // adds its score.
        for (int i = 0; i < mMarkerSize; i++) {
            double temp = 0;
            Marker marker = mReportExport.getMarkers().get(i);
            // Starts at the number of enabled tests and is reduced once per failed enabled test,
            // so the divisor counts only enabled tests that succeeded.
            int testNumber = (signaleStrength ? 1 : 0) + (sameFrequency ? 1 : 0)
                    + (adjacentFrequency ? 1 : 0);
            table.addCell(getPDFCell((i + 1) + "", smallFont));
            table.addCell(getPDFCell(time + "", smallFont));
            if (signaleStrength) {
                if (marker.ismSignalSuccess() == true) {
                    hasSignal = true;
                    if (marker.getAvgSignal() < -110) {
                        table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
                        table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
                        table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
                    } else {
                        table.addCell(getPDFCell(marker.getAvgSignal() + "", smallFont));
                        table.addCell(getPDFCell(marker.getMaxSignal() + "", smallFont));
                        table.addCell(getPDFCell(marker.getMinSignal() + "", smallFont));
                    }
                    temp = temp + marker.getSignalScore();
                } else {
                    table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
                    table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
                    table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
                    testNumber--;
                }
            }
            if (sameFrequency) {
                if (marker.isSameTestSuccess() == true) {
                    hasSameFrequency = true;
                    if (marker.getMaxSameRssi() > -90 && marker.getMaxSameRssi() < -20) {
                        table.addCell(getPDFCell(marker.getMaxSameRssi() + "", smallFont));
                    } else {
                        table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
                    }
                    temp = temp + marker.getSameFreqScore();
                } else {
                    table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
                    testNumber--;
                }
            }
            if (adjacentFrequency) {
                if (marker.isAdjacentTestSuccess() == true) {
                    hasAdjFrequency = true;
                    if (marker.getMaxAdjacentRssi() > -90 && marker.getMaxAdjacentRssi() < -20) {
                        table.addCell(getPDFCell(marker.getMaxAdjacentRssi() + "", smallFont));
                    } else {
                        table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
                    }
                    temp = temp + marker.getAdjFreqScore();
                } else {
                    table.addCell(getPDFCell(getString(R.string.acceptance_non), smallFont));
                    testNumber--;
                }
            }
            // Uses the same rounding as the Total loop, so each printed marker score matches the
            // value summed into taleScore.
            int markerScore = MathUtils.mathRound(temp / testNumber);
            table.addCell(getPDFCell(markerScore + "", smallFont));
        }
        // When no enabled test succeeded at any marker, including an empty list, only the signal
        // suggestion paragraph is written. There is no heading, no table and no titleIndex step,
        // so later sections move up one number.
        if (hasSignal == false && hasSameFrequency == false && hasAdjFrequency == false) {
            try {
                document.add(new Paragraph(getString(R.string.acceptance_export_suggest_signal),
                        smallFont));
                document.add(new Paragraph(getString(R.string.acceptance_newline),
                        smallFontDetail));
            } catch (DocumentException e) {
                AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "DocumentException");
            }
        } else {
            try {
                addSubsection(2, chapterProjectDetail, getString(R.string
                        .acceptance_export_project_signaltest), document, smallFontDetail);
                document.add(table);
            } catch (DocumentException e) {
                AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "DocumentException");
            }
            // Each chart needs its test switched on, at least one success for that test, and more
            // than five markers.
            if (signaleStrength && hasSignal == true && needShow) {
                insertImage(projectPath + "signalLinechartView.png", mReportExport
                        .getPicWidth(), mReportExport.getPicHeight(), document);
            }
            if (sameFrequency && hasSameFrequency == true && needShow) {
                insertImage(projectPath + "maxSameFrequencyLinechartView.png", mReportExport
                        .getPicWidth(), mReportExport.getPicHeight(), document);
            }
            if (adjacentFrequency && hasAdjFrequency == true && needShow) {
                insertImage(projectPath + "maxAdjFrequencyLinechartView.png", mReportExport
                        .getPicWidth(), mReportExport.getPicHeight(), document);
            }
        }
    }

    /**
     * 添加AP关联测试详情
     */
    private void addApConnectDetail(Document document, Chapter chapterProjectDetail,
                                    Font smallFont, Font smallFontDetail) throws DocumentException {
        // This builder declares DocumentException instead of catching it, so a failure here aborts
        // the remaining sections through createPdf's catch.
        boolean apcon = spUtil.getBoolean("ap_association", true);
        if (apcon) {
            // The heading is added before the markers are examined, so the AP section and its
            // contents key appear even with an empty list. In that case index stays 0 and the
            // suggestion paragraph takes the table's place.
            addSubsection(2, chapterProjectDetail, getString(R.string
                    .acceptance_export_project_apconnect_test), document, smallFontDetail);
            int mMarkerSize = mReportExport.getMarkers().size();
            boolean showPic = (mMarkerSize > 5);
            int index = 0;
            // Six columns: marker, count, average, maximum and minimum connect time, and score.
            // Total and marker rows each fill six cells.
            PdfPTable table = new PdfPTable(6);
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_marker), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_testtime), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_apconnect_avg), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_apconnect_max), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_apconnect_min), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_score), smallFont));

            table.addCell(getPDFCell("Total", smallFont));
            int apAssoTime = spUtil.getInt("ap_association_time", 2);
            // Total count is the configured association tests per point (default 2) times the
            // number of markers.
            table.addCell(getPDFCell(apAssoTime * mMarkerSize + "", smallFont));
            double apAssociTimeTatol = 0;
            Integer apConnectSuccess = 0;
            Long apConnectMaxTime = null;
            Long apConnectMinTime = null;
            Integer taleScore = 0;
            // Aggregates successful markers only: the sum of per-marker averages, the overall
            // maximum and minimum connect time, and the sum of scores.
            for (int i = 0; i < mMarkerSize; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                if (marker.isApTestSuccess() == true) {
                    apConnectSuccess++;
                    apAssociTimeTatol = apAssociTimeTatol + marker.getAvgApConnectTime();
                    if (apConnectMaxTime == null || apConnectMaxTime < marker.getMaxApConnectTime
                            ()) {
                        apConnectMaxTime = marker.getMaxApConnectTime();
                    }
                    if (apConnectMinTime == null || apConnectMinTime > marker.getMinApConnectTime
                            ()) {
                        apConnectMinTime = marker.getMinApConnectTime();
                    }
                    taleScore = taleScore + marker.getApScore();
                }
            }
            if (apConnectSuccess > 0) {
                // The Total average is the mean of the per-marker averages over successful
                // markers, passed to MathUtils.mathFloor before printing.
                table.addCell(getPDFCell(MathUtils.mathFloor(apAssociTimeTatol / apConnectSuccess)
                        + "", smallFont));
                if (apConnectMaxTime != null) {
                    table.addCell(getPDFCell(apConnectMaxTime + "", smallFont));
                } else {
                    table.addCell(getPDFCell("Fail", smallFont));
                }
                if (apConnectMinTime != null) {
                    table.addCell(getPDFCell(apConnectMinTime + "", smallFont));
                } else {
                    table.addCell(getPDFCell("Fail", smallFont));
                }
                // taleScore / apConnectSuccess is Integer division, so the mean is truncated
                // before mathRound receives it. For example, scores 85 and 90 give 175 / 2 = 87.
                table.addCell(getPDFCell(MathUtils.mathRound(taleScore / apConnectSuccess)
                        + "", smallFont));
            } else {
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
            }
            for (int i = 0; i < mMarkerSize; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                index++;
                table.addCell(getPDFCell((i + 1) + "", smallFont));
                // Each marker row shows the configured count, read again from preferences on every
                // iteration.
                int apAssociTime = spUtil.getInt("ap_association_time", 2);
                table.addCell(getPDFCell(apAssociTime + "", smallFont));
                if (marker.isApTestSuccess() == true) {
                    table.addCell(getPDFCell(MathUtils.mathFloor(marker.getAvgApConnectTime())
                            + "", smallFont));
                    table.addCell(getPDFCell(marker.getMaxApConnectTime() + "", smallFont));
                    table.addCell(getPDFCell(marker.getMinApConnectTime() + "", smallFont));
                    table.addCell(getPDFCell(MathUtils.mathRound(marker.getApScore()) + "",
                            smallFont));
                } else {
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                }
            }
            // index equals the marker count, so the table is written whenever markers exist. The
            // chart follows only with more than five markers.
            if (index > 0) {
                document.add(table);
                if (showPic) {
                    insertImage(projectPath + "apConnectTimesView.png", mReportExport
                            .getPicWidth(), mReportExport.getPicHeight(), document);
                }
            } else {
                document.add(new Paragraph(getString(R.string.acceptance_export_suggest_apconnect),
                        smallFont));
                document.add(new Paragraph(getString(R.string.acceptance_newline), smallFontDetail));
            }
        }
    }

    /**
     * 添加上下网性能测试详情
     */
    private void addInternetDetail(Document document, Chapter chapterProjectDetail,
                                   Font smallFont, Font smallFontDetail) throws DocumentException {
        // Re-reads the switch under the same key and default as the field, which this local
        // variable hides.
        boolean internetPerformance = spUtil.getBoolean("internet_performance", true);
        if (internetPerformance) {
            addSubsection(2, chapterProjectDetail, getString(R.string
                    .acceptance_export_project_internet_test), document, smallFontDetail);
            int mMarkerSize = mReportExport.getMarkers().size();
            boolean haspic = false;
            if (mMarkerSize > 5) {
                haspic = true;
            }
            int index = 0;
            // Nine columns: marker, count, upload max/min/average, download max/min/average, and
            // score.
            PdfPTable table = new PdfPTable(9);
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_marker), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_testtime), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_upmax), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_upmin), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_upavg), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_downmax), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_downmin), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_downavg), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_score), smallFont));
            // Boxed extremes start as null so the first successful marker sets them. The totals
            // are plain doubles summed across successful markers.
            Double internetUpMax = null;
            Double internetUpMin = null;
            double internetUpTotal = 0;
            Double internetDownMax = null;
            Double internetDownMin = null;
            double internetDownTotal = 0;
            double totalInternetScore = 0;
            int successNumber = 0;
            for (int i = 0; i < mMarkerSize; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                if (marker.isInternetSuccess() == true) {
                    successNumber++;
                    if (internetUpMax == null || internetUpMax < marker
                            .getMaxInternetUploadSpeed()) {
                        internetUpMax = marker.getMaxInternetUploadSpeed();
                    }
                    if (internetUpMin == null || internetUpMin > marker
                            .getMinInternetUploadSpeed()) {
                        internetUpMin = marker.getMinInternetUploadSpeed();
                    }
                    internetUpTotal = internetUpTotal + marker.getAvgInternetUploadSpeed();
                    if (internetDownMax == null || internetDownMax < marker
                            .getMaxInternetDownloadSpeed()) {
                        internetDownMax = marker.getMaxInternetDownloadSpeed();
                    }
                    if (internetDownMin == null || internetDownMin > marker
                            .getMinInternetDownloadSpeed()) {
                        internetDownMin = marker.getMinInternetDownloadSpeed();
                    }
                    internetDownTotal = internetDownTotal + marker.getAvgInternetDownloadSpeed();
                    totalInternetScore = totalInternetScore + marker.getInternetScore();
                }
            }
            table.addCell(getPDFCell("Total", smallFont));
            // Per-point count defaults to 1, so the Total count equals the marker count unless
            // configured otherwise.
            int internetTime = spUtil.getInt("internet_performance_time", 1);
            table.addCell(getPDFCell(internetTime * mMarkerSize + "", smallFont));
            // The Total row shows overall upload and download extremes across successful markers,
            // plus the means of the per-marker averages and scores. For example, averages 10.0 and
            // 15.0 give 12.5. Each value goes through StringUtils.doubleFormateStr with 2 digits.
            if (successNumber > 0) {
                table.addCell(getPDFCell(StringUtils.doubleFormateStr(internetUpMax, 2), smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr(internetUpMin, 2), smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr((internetUpTotal /
                        successNumber), 2), smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr(internetDownMax, 2),
                        smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr(internetDownMin, 2),
                        smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr((internetDownTotal /
                        successNumber), 2), smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr((totalInternetScore /
                        successNumber), 2), smallFont));
            } else {
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
            }
            for (int i = 0; i < mMarkerSize; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                index++;
                table.addCell(getPDFCell((i + 1) + "", smallFont));
                internetTime = spUtil.getInt("internet_performance_time", 1);
                table.addCell(getPDFCell(internetTime + "", smallFont));
                if (marker.isInternetSuccess() == true) {
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getMaxInternetUploadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getMinInternetUploadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getAvgInternetUploadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getMaxInternetDownloadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getMinInternetDownloadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getAvgInternetDownloadSpeed(), 2), smallFont));
                    // The per-marker score is printed as its raw value, not through
                    // doubleFormateStr like the speed columns.
                    table.addCell(getPDFCell(marker.getInternetScore() + "", smallFont));
                } else {
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                }
            }
            if (index > 0) {
                document.add(table);
                // Upload and download charts are inserted together, only with more than five
                // markers.
                if (haspic) {
                    insertImage(projectPath + "internetUploadSpeedsView.png",
                            mReportExport.getPicWidth(), mReportExport.getPicHeight(), document);
                    insertImage(projectPath + "internetDownloadSpeedsView.png",
                            mReportExport.getPicWidth(), mReportExport.getPicHeight(), document);
                }
            } else {
                document.add(new Paragraph(getString(R.string
                        .acceptance_export_suggest_internet), smallFont));
                document.add(new Paragraph(getString(R.string.acceptance_newline), smallFontDetail));
            }
        }
    }

    /**
     * 添加局域网测试详情
     */
    private void addInernetDetail(Document document, Chapter chapterProjectDetail,
                                  Font smallFont, Font smallFontDetail) throws DocumentException {
        // Defaults to off, matching the field, so without an explicit setting this section is
        // skipped entirely.
        boolean internalNetworkPerformance = spUtil.getBoolean("internal_network_performance", false);
        if (internalNetworkPerformance) {
            addSubsection(2, chapterProjectDetail, getString(R.string
                    .acceptance_export_project_innernet_test), document, smallFontDetail);
            int mMarkerSize = mReportExport.getMarkers().size();
            boolean showPic = false;
            if (mMarkerSize > 5) {
                showPic = true;
            }
            int index = 0;
            PdfPTable table = new PdfPTable(9);
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_marker), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_testtime), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_upmax), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_upmin), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_upavg), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_downmax), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_downmin), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_internet_test_downavg), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_score), smallFont));
            table.addCell(getPDFCell("Total", smallFont));
            // The count uses the key "internal_performance_time" (default 2), which is separate
            // from the switch key above.
            int internetTime = spUtil.getInt("internal_performance_time", 2);
            table.addCell(getPDFCell(internetTime * mMarkerSize + "", smallFont));
            // Unlike the Internet section, the Total maximum and minimum here are means of
            // per-marker maxima and minima, not overall extremes. For example, maxima 50 and 70
            // give 60.
            double internetSuccess = 0;
            double internetUpTotalMax = 0;
            double internetUpTotalMin = 0;
            double internetUpTotalAvg = 0;
            double internetDownTotalMax = 0;
            double internetDownTotalMin = 0;
            double internetDownTotalAvg = 0;
            double internettaleScore = 0;
            for (int i = 0; i < mMarkerSize; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                if (marker.isInnerSuccess() == true) {
                    internetSuccess++;
                    internetUpTotalMax = internetUpTotalMax + marker.getMaxInnerUploadSpeed();
                    internetUpTotalMin = internetUpTotalMin + marker.getMinInnerUploadSpeed();
                    internetUpTotalAvg = internetUpTotalAvg + marker.getAvgInnerUploadSpeed();
                    internetDownTotalMax = internetDownTotalMax + marker.getMaxInnerDownloadSpeed();
                    internetDownTotalMin = internetDownTotalMin + marker.getMinInnerDownloadSpeed();
                    internetDownTotalAvg = internetDownTotalAvg + marker.getAvgInnerDownloadSpeed();
                    // The score total sums each marker's score after MathUtils.mathRound, while
                    // marker rows print the raw score.
                    internettaleScore += MathUtils.mathRound(marker.getInnerScore());
                }
            }
            // internetSuccess is a double counter, so these divisions are floating-point with no
            // integer truncation.
            if (internetSuccess > 0) {
                table.addCell(getPDFCell(StringUtils.doubleFormateStr((internetUpTotalMax /
                        internetSuccess), 2), smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr((internetUpTotalMin /
                        internetSuccess), 2), smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr((internetUpTotalAvg /
                        internetSuccess), 2), smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr((internetDownTotalMax /
                        internetSuccess), 2), smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr((internetDownTotalMin /
                        internetSuccess), 2), smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr((internetDownTotalAvg /
                        internetSuccess), 2), smallFont));
                table.addCell(getPDFCell(StringUtils.doubleFormateStr((internettaleScore /
                        internetSuccess), 2), smallFont));
            } else {
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
            }
            for (int i = 0; i < mMarkerSize; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                index++;
                table.addCell(getPDFCell((i + 1) + "", smallFont));
                internetTime = spUtil.getInt("internal_performance_time", 2);
                table.addCell(getPDFCell(internetTime + "", smallFont));
                if (marker.isInnerSuccess() == true) {
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getMaxInnerUploadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getMinInnerUploadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getAvgInnerUploadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getMaxInnerDownloadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getMinInnerDownloadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(StringUtils.doubleFormateStr(marker
                            .getAvgInnerDownloadSpeed(), 2), smallFont));
                    table.addCell(getPDFCell(marker.getInnerScore() + "", smallFont));
                } else {
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                }
            }
            if (index > 0) {
                document.add(table);
                if (showPic) {
                    insertImage(projectPath + "innernetUploadSpeedsView.png",
                            mReportExport.getPicWidth(), mReportExport.getPicHeight(), document);
                    insertImage(projectPath + "innernetDownloadSpeedsView.png",
                            mReportExport.getPicWidth(), mReportExport.getPicHeight(), document);
                }
            } else {
                document.add(new Paragraph(getString(R.string
                        .acceptance_export_suggest_innernet), smallFont));
                document.add(new Paragraph(getString(R.string.acceptance_newline), smallFontDetail));
            }
        }
    }

    /**
     * 添加Ｗeb测试详情
     */
    private void addWebpageDetail(Document document, Chapter chapterProjectDetail,
                                  Font smallFont, Font smallFontDetail) throws DocumentException {
        // Re-reads the web switch under the same key and default as the field it hides.
        boolean webConnectivity = spUtil.getBoolean("web_connectivity", true);
        if (webConnectivity) {
            addSubsection(2, chapterProjectDetail, getString(R.string
                    .acceptance_export_project_web_test), document, smallFontDetail);
            int mMarkerSize = mReportExport.getMarkers().size();
            boolean showPic = false;
            if (mMarkerSize > 5) {
                showPic = true;
            }
            int index = 0;
            // Seven columns from six header cells, because the address cell from getPDFCellWeb
            // spans two columns: marker 1 + address 2 + count + first delay + average delay +
            // score = 7. Every row adds its cells the same way.
            PdfPTable table = new PdfPTable(7);
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_marker), smallFont));
            table.addCell(getPDFCellWeb(getString(R.string
                    .acceptance_export_project_web_address), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_testtime), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_web_firstdelay), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_web_avgdelay), smallFont));
            table.addCell(getPDFCell(getString(R.string
                    .acceptance_export_project_score), smallFont));
            int webSuccessful = 0;
            double webDelayTotal = 0;
            double webDelayAvgTotal = 0;
            double taleWebScore = 0;
            for (int i = 0; i < mMarkerSize; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                if (marker.ismConnectNetSuccess() == true) {
                    webSuccessful++;
                    double minUsedTime;
                    // The first delay is the webUseTimeMap entry under key 1 when the map exists,
                    // otherwise the average connect time. The Total row shows means of these
                    // values and of the averages over successful markers.
                    if (marker.getWebUseTimeMap() != null) {
                        minUsedTime = MathUtils.longToDouble(marker.getWebUseTimeMap().get(1));
                    } else {
                        minUsedTime = marker.getAvgWebConnectTime();
                    }
                    webDelayTotal = webDelayTotal + minUsedTime;
                    webDelayAvgTotal = webDelayAvgTotal + marker.getAvgWebConnectTime();
                    // Each marker's score is rounded before it is summed, so the Total is the
                    // rounded mean of already-rounded scores.
                    taleWebScore += MathUtils.mathRound(marker.getWebScore());
                }
            }
            table.addCell(getPDFCell("Total", smallFont));
            // The URL comes from preferences, defaulting to DefaultValuesUtils.defaultWebSite. The
            // same URL is shown on the Total row and on every marker row.
            String webUrl = spUtil.getString("web_connectivity_url", DefaultValuesUtils
                    .defaultWebSite(mContext));
            table.addCell(getPDFCellWeb(webUrl, smallFont));
            int webTime = spUtil.getInt("web_connectivity_time", 2);
            table.addCell(getPDFCell(webTime * mMarkerSize + "", smallFont));
            if (webSuccessful > 0) {
                table.addCell(getPDFCell(MathUtils.mathRound(webDelayTotal / webSuccessful)
                        + "", smallFont));
                table.addCell(getPDFCell(MathUtils.mathRound(webDelayAvgTotal / webSuccessful)
                        + "", smallFont));
                table.addCell(getPDFCell(MathUtils.mathRound(taleWebScore / webSuccessful)
                        + "", smallFont));
            } else {
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
                table.addCell(getPDFCell("Fail", smallFont));
            }
            for (int i = 0; i < mMarkerSize; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                index++;
                table.addCell(getPDFCell((i + 1) + "", smallFont));
                webUrl = spUtil.getString("web_connectivity_url", DefaultValuesUtils
                        .defaultWebSite(mContext));
                table.addCell(getPDFCellWeb(webUrl, smallFont));
                webTime = spUtil.getInt("web_connectivity_time", 2);
                table.addCell(getPDFCell(webTime + "", smallFont));
                if (marker.ismConnectNetSuccess() == true) {
                    String delay;
                    if (marker.getWebUseTimeMap() != null) {
                        // The map value is printed as-is through string concatenation. If the map
                        // has no entry under key 1, Map.get returns null and the cell reads
                        // "null".
                        delay = "" + marker.getWebUseTimeMap().get(1);
                    } else {
                        delay = "" + marker.getAvgWebConnectTime();
                    }
                    table.addCell(getPDFCell(delay, smallFont));
                    table.addCell(getPDFCell(marker.getAvgWebConnectTime() + "", smallFont));
                    table.addCell(getPDFCell(MathUtils.mathRound(marker.getWebScore())
                            + "", smallFont));
                } else {
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                    table.addCell(getPDFCell("Fail", smallFont));
                }
            }
            if (index > 0) {
                document.add(table);
                // The web chart follows the table only with more than five markers.
                if (showPic) {
                    insertImage(projectPath + "webtestView.png", mReportExport.getPicWidth(),
                            mReportExport.getPicHeight(), document);
                }
            } else {
                document.add(new Paragraph(getString(R.string
                        .acceptance_export_suggest_webtest), smallFont));
                document.add(new Paragraph(getString(R.string.acceptance_newline), smallFontDetail));
            }
        }
    }

    /**
     * 漫游测试 详情
     */
    private void addRoamDetail(Document document, Chapter chapterProjectDetail, Font smallFont,
                               Font smallFontDetail) throws DocumentException {
        // Without roam markers the section is omitted, including its heading and its contents key.
        if (mReportExport.getRoamMarkers().isEmpty()) {
            return;
        }
        int size = mReportExport.getRoamMarkers().size();
        addSubsection(2, chapterProjectDetail, getString(R.string
                .acceptance_export_project_romantest), document, smallFontDetail);
        // Seven columns filled per roam marker in header order: number, the before/after BSSID,
        // the before/after values from getBeforeRoute and getAfterRoute, the time used, and the
        // loss count.
        PdfPTable table = new PdfPTable(7);
        table.addCell(getPDFCell(getString(R.string.acceptance_export_project_romanmarker),
                smallFont));
        table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_macbefore),
                smallFont));
        table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_macafter),
                smallFont));
        table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_channelbefore),
                smallFont));
        table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_channelafter),
                smallFont));
        table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_time),
                smallFont));
        table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_lost),
                smallFont));

        for (int i = 0; i < size; i++) {
            RoamMarker marker = mReportExport.getRoamMarkers().get(i);
            table.addCell(getPDFCell((i + 1) + "", smallFont));
            table.addCell(getPDFCell(marker.getBeforeBssid(), smallFont));
            table.addCell(getPDFCell(marker.getAfterBssid(), smallFont));
            table.addCell(getPDFCell(marker.getBeforeRoute(), smallFont));
            table.addCell(getPDFCell(marker.getAfterRoute(), smallFont));
            table.addCell(getPDFCell(marker.getUseTime() + "", smallFont));
            table.addCell(getPDFCell(marker.getLossNumber() + "", smallFont));
        }
        document.add(table);
        // After the roam table, the project map picture is inserted again with the same size
        // preferences and fallback as section 1.1.
        int imageWith = spUtil.getInt("PROJECT_PIC_WIDTH", mReportExport.getPicWidth());
        int imageHeight = spUtil.getInt("PROJECT_PIC_HEIGHT", mReportExport.getPicHeight());
        insertImage(projectPath + "PROJECT_BITMAP.png", imageWith, imageHeight, document);
    }

    /**
     * Counter for chapter-2 section numbers. addSubsection increments it before building each key,
     * and createPdf resets it to 0 at the start of every pass.
     */
    private int titleIndex = 0;

    /**
     * 添加节
     */
    private void addSubsection(int titleFromIndex, Chapter chapterProjectDetail, String title,
                               Document document, Font smallFontDetail) throws DocumentException {
        // titleFromIndex 1 always yields the key "      1.3. " plus the title, however often it is
        // called. Any other value increments titleIndex and builds keys such as "      2.1."
        // followed directly by the title, with no space.
        if (titleFromIndex == 1) {
            indexNew.put(blankStr + "1.3. " + title, 1);
        } else {
            titleIndex++;
            indexNew.put(blankStr + titleFromIndex + "." + titleIndex + "." + title, 1);
        }
        Paragraph title1 = new Paragraph(title, smallFontDetail);
        // Depth 2 makes iText number the section under its chapter. The Section is added to the
        // document at once, followed by a blank-line paragraph.
        Section section1 = chapterProjectDetail.addSection(title1, 2);
        document.add(section1);
        document.add(new Paragraph(getString(R.string.acceptance_newline), smallFontDetail));
    }

    /**
     * Writes a Bitmap as a PNG to the given folder and name, replacing any existing file. Every
     * failure logs or returns without reporting to the caller.
     */
    public void savebitmap(String msPath, String msFileName, Bitmap mBitmap) {
        // Returns without writing if either the folder or the file name fails
        // FileUtils.isNotSafePath.
        if (FileUtils.isNotSafePath(msPath) || FileUtils.isNotSafePath(msFileName)) {
            return;
        }
        File filePath = FileUtils.getNewFile(msPath);
        if (!filePath.exists()) {
            // File.mkdir creates only the last directory level. When a parent is missing, mkdir
            // fails and the method returns silently.
            if (!filePath.isDirectory() && !filePath.mkdir()) {
                return;
            }
        }
        File file = new File(msPath, msFileName);
        // An existing file is deleted first. If the delete fails, nothing is written.
        if (file.exists()) {
            if (!file.delete()) {
                return;
            }
        }
        FileOutputStream mBaos = null;
        try {
            // The stream opens msPath + msFileName as one string, while the checks above use
            // File(msPath, msFileName). Both name the same file when msPath ends with a separator,
            // as projectPath does.
            mBaos = new FileOutputStream(org.apache.commons.io.FileUtils.getFile(msPath +
                    msFileName));
            // Bitmap.compress ignores the quality argument for PNG, which is lossless.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, mBaos);//将Bitmap文件压缩为PNG,质量参数为90
            mBaos.flush();
        } catch (FileNotFoundException e) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "FileNotFoundException");
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "IOException");
        } finally {
            FileUtils.closeStream(mBaos);
        }
    }

    /**
     * Renders a view into a new RGB_565 bitmap of the view's current size.
     */
    public Bitmap getBitmapFromView(View view) {
        // The view must already be laid out. Bitmap.createBitmap throws IllegalArgumentException
        // when the width or height is zero.
        int h = view.getHeight();
        int w = view.getWidth();
        //注意防止内存溢出，对生成的Bitmap进行相应的缩略图处理
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565); //制定位图的大小，
        // 可以使用其他的色彩。
        Canvas c = new Canvas(b);
        // The background, or a white fill when the view has none, is drawn first. Without it,
        // areas the view leaves transparent would stay black in the alpha-less RGB_565 bitmap.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(android.graphics.Color.WHITE);
        view.draw(c);
        return b;
    }

    /**
     * @Description: 获取表格中的cell
     */
    public PdfPCell getPDFCell(String string, Font fontChi) {
        // Standard table cell: centred horizontally and vertically, one column wide, and at least
        // 25 points high so short rows keep a uniform height.
        PdfPCell cell = new PdfPCell(new Paragraph(string, fontChi));
        cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        cell.setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
        cell.setColspan(1);
        cell.setMinimumHeight(25f);
        return cell;
    }

    /**
     * Same as getPDFCell but spans two columns. Any table using it must count this cell as two
     * when choosing its column count.
     */
    public PdfPCell getPDFCellWeb(String string, Font fontChi) {
        PdfPCell cell = new PdfPCell(new Paragraph(string, fontChi));
        cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        cell.setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
        cell.setColspan(2);
        cell.setMinimumHeight(25f);
        return cell;
    }

    /**
     * Cell for long explanatory text. It sets no horizontal alignment, so the text keeps the
     * paragraph's default alignment, and has the same 25-point minimum height.
     */
    public PdfPCell getPDFCellExplain(String string, Font fontChi) {
        PdfPCell cell = new PdfPCell(new Paragraph(string, fontChi));
        cell.setVerticalAlignment(Rectangle.ALIGN_MIDDLE);
        cell.setMinimumHeight(25f);
        return cell;
    }

    /**
     * Adds one image file to the document, scaled to the given size or shrunk to fit an A4 page. A
     * failure to load or add it is logged and otherwise ignored.
     */
    public void insertImage(String packageImage, int imageWith, int imageHeight,
                            Document document) {
        Image img = null;
        try {
            // Any load failure (bad element, malformed path or I/O) leaves img null, and the
            // method returns without adding anything.
            img = Image.getInstance(packageImage);
        } catch (BadElementException badEx) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "insertImageException");
        } catch (MalformedURLException badEx) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "insertImageException");
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "insertImageException");
        }
        if (img == null) {
            return;
        }
        boolean reSet = false;
        // A4 is 595 × 842 points, so the size is reset when the width exceeds 445 or the height
        // exceeds 692.
        if (imageWith > PageSize.A4.getWidth() - 150 || imageHeight > PageSize.A4.getHeight() -
                150) {
            reSet = true;
        }
        if (reSet == true) {
            // Compares the image's aspect ratio with A4's (about 0.707). Wider images are scaled
            // to 400 wide and taller ones to 300 high, keeping proportions with integer
            // arithmetic. For example, 800×600 becomes 400×300, and 500×1000 becomes 150×300.
            float imgFloat = MathUtils.int2Float(imageWith) / MathUtils.int2Float(imageHeight);
            float sizeFloat = PageSize.A4.getWidth() / PageSize.A4.getHeight();
            if (imgFloat > sizeFloat) {
                imageHeight = imageHeight * 400 / imageWith;
                imageWith = 400;
            } else {
                imageWith = imageWith * 300 / imageHeight;
                imageHeight = 300;
            }
        }
        // The displayed size in points is set regardless of the file's pixel dimensions, so the
        // picture is stretched to exactly these values.
        img.scaleAbsolute(imageWith, imageHeight);//强制设置图片高宽
        img.setAlignment(Image.ALIGN_CENTER);
        try {
            document.add(img);
        } catch (DocumentException e) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "insertImageException");
        } catch (OutOfMemoryError e) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "insertImageException");
        }
    }

    /**
     * Looks up localized text through the Context. Every label and heading in the report goes
     * through this method.
     */
    private String getString(int resource) {
        return mContext.getResources().getString(resource);
    }

    /**
     * Writes the front matter into the opened real document, then the body through createPdf,
     * returning createPdf's result. It must be called after the first pass, so the contents source
     * is already filled.
     */
    public boolean createPdfWithPageContent(Document document, PdfWriter pdfWriter,
                                            BaseFont bfChi, Font fontChi, PdfEventUse event) throws
            DocumentException, IOException {
        ColumnText columnText;
        // Passing true makes HeaderFooter append the page number after the page text. The footer
        // is right-aligned with a top border, and the header repeats the report title centred with
        // a bottom border.
        Phrase phrase = new Phrase(getString(R.string.acceptance_export_page), fontChi);
        HeaderFooter footer = new HeaderFooter(phrase, true);//true设置底部页码(自动进行页码添加)
        footer.setBorder(Rectangle.TOP);//设置顶部边框
        footer.setAlignment(Paragraph.ALIGN_RIGHT);//设置页码对齐方式
        document.setFooter(footer);
        //设置标题块的参数,并加入文档中
        HeaderFooter header = new HeaderFooter(new Phrase(getString(R.string
                .acceptance_export_title), fontChi), false);//页眉文字

        header.setBorder(Rectangle.BOTTOM);//设置底部边框
        header.setAlignment(Paragraph.ALIGN_CENTER);//页眉文字标题对齐方式

        document.setHeader(header);
        Paragraph paragMu = new Paragraph(getString(R.string.acceptance_export_categroy), fontChi);
        Paragraph paragTitle = new Paragraph(getString(R.string.acceptance_export_title), fontChi);
        paragMu.setAlignment(Paragraph.ALIGN_RIGHT);
        paragTitle.setAlignment(Paragraph.ALIGN_CENTER);
        Paragraph pLine = new Paragraph();
        pLine.add(new Chunk(new LineSeparator()));
        // Besides being set as the page header and footer, both objects are also added to the body
        // as elements before the title.
        document.add(header);
        document.add(footer);
        // Front matter order: centred title, rule, right-aligned contents heading, rule, then the
        // contents entries.
        document.add(paragTitle);
        document.add(pLine);
        document.add(paragMu);
        document.add(pLine);

        Set<Map.Entry<String, Integer>> entrySet;
        // A null event means the API-below-21 branch, which uses indexNew. Otherwise the entries
        // come from the page event attached during the first pass.
        if(event == null){
            entrySet = indexNew.entrySet();
        }else{
            entrySet = event.getIndex().entrySet();
        }
        // Each entry becomes a paragraph holding the key text followed by a dotted-line chunk.
        // Only keys are printed; the map values are not used here.
        for (Iterator<Map.Entry<String, Integer>> iterator = entrySet.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Integer> next = iterator.next();
            Paragraph tempPhrase = new Paragraph(next.getKey(), fontChi);
            Paragraph p2 = new Paragraph(tempPhrase);
            DottedLineSeparator tempLinSep = new DottedLineSeparator();
            Chunk tempChunk = new Chunk(tempLinSep);
            p2.add(tempChunk);
            document.add(p2);
        }
        // A page label ending in a fixed "1", a solid rule and a white rule are drawn directly on
        // the writer's canvas at absolute positions through TextAligned. They are drawn on the
        // canvas rather than added as document elements.
        Paragraph phrasePage = new Paragraph(getString(R.string.acceptance_export_page) + "1", fontChi);
        PdfContentByte canvas = pdfWriter.getDirectContent();
        Phrase phrasePageChunk = new Phrase();
        Phrase phrasePageChunk2 = new Phrase();
        LineSeparator lineSeparator = new LineSeparator();
        LineSeparator lineSeparator2 = new LineSeparator(2f, 100, Color.WHITE, Element.ALIGN_CENTER, 0);
        lineSeparator.setLineWidth(1f);
        lineSeparator.setAlignment(Element.ALIGN_CENTER);
        phrasePageChunk.add(lineSeparator);
        phrasePageChunk2.add(lineSeparator2);
        phrasePage.setSpacingAfter(-10);
        TextAligned textAligned = new TextAligned(50, 70, 0, Element.ALIGN_CENTER, 0);
        ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, phrasePageChunk, textAligned);
        TextAligned textAligned1 = new TextAligned(545, 70, 0, Element.ALIGN_CENTER, 0);
        ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, phrasePageChunk2, textAligned1);
        TextAligned textAligned2 = new TextAligned(545 - phrasePage.getLeading(), 50, 0, Element.ALIGN_CENTER, 0);
        ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER, phrasePage, textAligned2);
        columnText = new ColumnText(canvas);
        columnText.setSimpleColumn(50, 70, 450, 70);
        columnText.addElement(phrasePageChunk);
        // The body follows the contents in the same document. createPdf resets titleIndex and
        // re-puts the same indexNew keys, which keep their existing order.
        return createPdf(document, pdfWriter, bfChi, fontChi);
    }

    /**
     * Opens an app asset by name and returns the open stream, or null when opening fails. The
     * caller must close the returned stream.
     */
    public InputStream getAssertInputStream(String fileName) {
        InputStream fileStream = null;
        try {
            fileStream = mContext.getResources().getAssets().open(fileName);
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", PdfUtil.class.getName(), "getAssertInputStreamException");
        }
        return fileStream;
    }
}
