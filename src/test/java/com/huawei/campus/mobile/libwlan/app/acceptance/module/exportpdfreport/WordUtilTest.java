/*
 * Exercises WordUtil.createPageContent, which takes a context, a project list and a project folder
 * path, writes a .docx at the export path, and returns whether it wrote one. The main test builds
 * one project with project(), puts a floor plan PNG named 1_PROJECT_BITMAP.png in the folder, and
 * reads the output back. It uses the word library for text and styles and a ZipFile for the
 * embedded media, collecting heading paragraphs and tables in body order. The other tests vary the
 * input: no markers, a later marker without ping data, and no projects, where false and no file
 * are expected.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProject;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProjectMarker;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.syterel.office.word.IBlockElement;
import com.syterel.office.word.IParagraphContent;
import com.syterel.office.word.IRunContent;
import com.syterel.office.word.Paragraph;
import com.syterel.office.word.Run;
import com.syterel.office.word.Text;
import com.syterel.office.word.WordDocument;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The report export as the export dialog runs it: WordUtil writes a project's acceptance report
 * as a .docx that reads back with its header, page number footer, headings, tables and the
 * project's floor plan. The legacy graphics shadows decode the floor plan file on a JVM that
 * doesn't open java.io to native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WordUtilTest
{
	/**
	 * A fresh folder for each test, so the floor plan and reports never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void createPageContentWritesTheReport() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// Ends with the separator because the floor plan's file name is appended to this same
		// prefix.
		String projectPath = folder.getRoot().getPath() + File.separator;
		// A 60 by 30 image whose content doesn't matter; its file name is expected under
		// word/media in the output.
		ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", new File(projectPath + "1_PROJECT_BITMAP.png"));
		String exportPath = new File(folder.getRoot(), "report.docx").getPath();

		boolean written = new WordUtil(context, Collections.singletonList(project()), projectPath).createPageContent("Site A", exportPath);

		assertTrue(written);
		WordDocument report = new WordDocument(exportPath);
		// The header's first block must read exactly the report title.
		assertEquals("WLAN Acceptance Test Report", text(report.getBody().getSection().getHeader().getContent().get(0)));
		// The footer's XML must contain a PAGE field instruction, which is the page number.
		assertTrue(report.getBody().getSection().getFooter().toString().contains("w:instr=\"PAGE\""));
		assertEquals(24, report.getStyleDefinitions().getStyle("Heading 3").getRunProperties().getFontSize());

		List<String> headings = new ArrayList<String>();
		List<Table> tables = new ArrayList<Table>();

		for (IBlockElement element : report.getBody().getContent())
		{
			// The null check comes first, because paragraphs without a style have a null style
			// name.
			if (element instanceof Paragraph && ((Paragraph) element).getStyleName() != null && ((Paragraph) element).getStyleName().startsWith("Heading"))
			{
				headings.add(text(element));
			}
			else if (element instanceof Table)
			{
				tables.add((Table) element);
			}
		}

		// "2.1 Floor 1" comes from the title's picture name. The roaming heading is expected
		// because roam is checked in project().
		assertTrue(headings.contains("2.1 Floor 1"));
		assertTrue(headings.contains("2.1.2 Roaming test"));
		// The last table is the roaming table. Row 1 is the first row after row 0, and cell 1 must
		// hold the roam record's before-BSSID.
		Row roam = (Row) tables.get(tables.size() - 1).getContent().get(1);
		assertEquals("aa:bb:cc:00:00:01", text(roam.getCells().get(1).getContent().get(0)));

		ZipFile zip = new ZipFile(exportPath);
		// The floor plan must be embedded under its original file name.
		assertNotNull(zip.getEntry("word/media/1_PROJECT_BITMAP.png"));
		zip.close();
	}

	@Test
	public void projectWithoutMarkersWritesTheReport() throws Exception
	{
		ExportProject project = project();
		// With an empty marker list, a report is still expected to be written.
		project.setMarkerList(new ArrayList<ExportProjectMarker>());
		File export = new File(folder.getRoot(), "no-markers.docx");

		assertTrue(new WordUtil(RuntimeEnvironment.getApplication(), Collections.singletonList(project), folder.getRoot().getPath() + File.separator).createPageContent("Site A", export.getPath()));
		assertTrue(export.exists());
	}

	@Test
	public void laterMarkerWithoutPingDataWritesTheReport() throws Exception
	{
		ExportProject project = project();
		ExportProjectMarker first = project.getMarkerList().get(0);
		// The first marker is switched to ping with an empty WifiMonitorPing, and the title gets
		// an empty WifiMonitorTimes.
		first.getMarkerInfo().getChecked().setPing(true);
		first.getMarkerInfo().setPing(new WifiMonitorPing());
		project.getMarkerTitle().setWifiMonitorTimes(new WifiMonitorTimes());
		// The second marker comes from a separate project() call, so it carries no ping data after
		// a marker that does.
		project.setMarkerList(Arrays.asList(first, project().getMarkerList().get(0)));
		File export = new File(folder.getRoot(), "ping.docx");

		assertTrue(new WordUtil(RuntimeEnvironment.getApplication(), Collections.singletonList(project), folder.getRoot().getPath() + File.separator).createPageContent("Site A", export.getPath()));
	}

	@Test
	public void noProjectsWritesNothing() throws Exception
	{
		File export = new File(folder.getRoot(), "empty.docx");

		// With no projects, false is expected and no file may be created.
		assertFalse(new WordUtil(RuntimeEnvironment.getApplication(), new ArrayList<ExportProject>(), folder.getRoot().getPath()).createPageContent("Site A", export.getPath()));
		assertFalse(export.exists());
	}

	/**
	 * Builds one floor with one marker and one roam record, using fixed values the report
	 * assertions look for.
	 */
	private static ExportProject project()
	{
		WifiMonitorChecked checked = new WifiMonitorChecked();
		// Roam is checked, which the main test expects to produce the "2.1.2 Roaming test"
		// heading.
		checked.setRoam(true);

		MarkerTitle title = new MarkerTitle();
		title.setPicName("Floor 1");
		title.setTestTime("2026-12-01 10:00");
		title.setWifiMonitorChecked(checked);

		MarkerSummary summary = new MarkerSummary();
		summary.setPassNum(1);
		summary.setPoint(90);
		summary.setPassRate("100%");
		summary.setFinishTime("2026-12-01 11:00");

		WifiInfoBean info = new WifiInfoBean();
		info.setSsid("Office");
		info.setBssid("aa:bb:cc:00:00:01");
		info.setChannel(6);
		info.setBandWidth(20);

		WifiMonitorResult result = new WifiMonitorResult();
		result.setInfoBean(info);
		result.setChecked(checked);

		MarkerLast last = new MarkerLast();
		last.setIndex(1);
		last.setScore(90);
		// The start and finish values are 60000 apart.
		last.setStartTime(1000);
		last.setFinishTime(61000);

		ExportProjectMarker marker = new ExportProjectMarker();
		marker.setMarkerLast(last);
		marker.setMarkerInfo(result);

		RoamInfoMark roam = new RoamInfoMark();
		roam.setBeforeBssid("aa:bb:cc:00:00:01");
		roam.setAfterBssid("aa:bb:cc:00:00:02");
		roam.setBeforeChannel(6);
		roam.setAfterChannel(11);
		roam.setRoamTime(40);

		ExportProject project = new ExportProject();
		project.setMarkerTitle(title);
		project.setMarkerSummary(summary);
		project.setMarkerList(Collections.singletonList(marker));
		project.setRoamMarkList(Collections.singletonList(roam));

		return project;
	}

	/**
	 * Joins the Text pieces of every Run in a paragraph and skips other content. A block that
	 * isn't a Paragraph throws ClassCastException at the cast.
	 */
	private static String text(IBlockElement paragraph)
	{
		StringBuilder text = new StringBuilder();

		for (IParagraphContent content : ((Paragraph) paragraph).getContent())
		{
			if (content instanceof Run)
			{
				for (IRunContent runContent : ((Run) content).getContent())
				{
					if (runContent instanceof Text)
					{
						text.append(((Text) runContent).getText());
					}
				}
			}
		}

		return text.toString();
	}
}
