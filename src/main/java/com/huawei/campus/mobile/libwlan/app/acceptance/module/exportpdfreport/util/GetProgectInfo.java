/*
 * Builds the per-project data for a PDF export from a list of marker titles. For each title it
 * queries that title's markers and keeps those linked to a WiFi monitor title, fetching each one's
 * monitor test result. It then loads the title's roam marks and summary and packs all of it into
 * one ExportProject. Projects are returned in the same order as their titles.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.util;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProject;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProjectMarker;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLastDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummaryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.db.RoamInfoMarkDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorGetResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取拼装项目信息
 *
 */
public class GetProgectInfo
{
    /**
     * 获取拼装的项目数据
     *
     * @param context 应用上下文
     * @param markerTitles 采点表头列表
     * @return 拼装的项目数据，表头列表为空时返回null
     */
    public List<ExportProject> getExportProjectList(Context context, List<MarkerTitle> markerTitles)
    {
        // Null or empty input yields null rather than an empty list, so callers must check for
        // null. Input whose titles are all skipped yields an empty list instead.
        if (markerTitles == null || markerTitles.isEmpty())
        {
            return null;
        }

        //获取用户采点信息dao
        MarkerLastDao markerDao = new MarkerLastDao(context);
        //实例化WIFI监控表头dao（未使用其结果）
        new WifiMonitorTitleDao(context);
        // One result fetcher is created here and reused for every marker of every title.
        WifiMonitorGetResult wifiMonitorGetResult = new WifiMonitorGetResult();

        //新建 ExportProject 集合
        List<ExportProject> exportProjects = new ArrayList<ExportProject>(16);
        //对采点表头循环取用户采点与WIFI信息
        for (int k = 0, size = markerTitles.size();k < size;++k)
        {
            //获取一个采点表头信息
            MarkerTitle title = markerTitles.get(k);

            // Null entries are skipped, so the output can be shorter than the input, and output
            // positions need not match input indexes.
            if (title == null)
            {
                continue;
            }

            //获取采点信息列表
            List<MarkerLast> markers = markerDao.queryListByTitle(title);
            // A title with no markers produces no project, even if roam marks or a summary exist
            // for it.
            if (markers == null || markers.isEmpty())
            {
                continue;
            }

            //新建实体对象
            ExportProject exportProject = new ExportProject();
            //一个采点表头中包含对多个采点，以实际查询到的采点为准
            int markerCount = markers.size();
            //新建 ExportProjectMarker 对象，存储采点和对应的WIFI监控的表头信息以及测试结果
            List<ExportProjectMarker> exportProjectMarkers = new ArrayList<ExportProjectMarker>(16);

            for (int i = 0;i < markerCount;++i)
            {
                //封装一个项目采点
                ExportProjectMarker exportProjectMarker = new ExportProjectMarker();
                //取出表头(采点)
                MarkerLast markerLast = markers.get(i);

                //如果采点中无WIFI监控则跳过
                WifiMonitorTitle wifiMonitorTitle = markerLast.getWifiMonitorTitle();
                // Markers without a monitor title are dropped. With 3 markers where one lacks a
                // monitor title, the project gets 2 entries. If all are dropped, the project is
                // still added, with an empty marker list.
                if (wifiMonitorTitle == null)
                {
                    continue;
                }

                //将采点放入项目采点对象中
                exportProjectMarker.setMarkerLast(markers.get(i));
                //查询WIFI监控的测试数据
                WifiMonitorResult wifiMonitorResult = wifiMonitorGetResult.getWifiMonitorResult(context, wifiMonitorTitle);
                //设置WIFI监控数据
                exportProjectMarker.setMarkerInfo(wifiMonitorResult);

                //将采点与WIFI信息放入项目采点列表
                exportProjectMarkers.add(exportProjectMarker);
            }

            //获取RoamInfoMark列表
            RoamInfoMarkDao roamInfoDao = new RoamInfoMarkDao(context);
            // Roam marks are looked up by the same title as the markers.
            List<RoamInfoMark> roamList = roamInfoDao.queryListByTitle(title);
            //如果RoamInfoMark列表为空，重建列表
            if (roamList == null || roamList.isEmpty())
            {
                // A null or empty result is replaced with a fresh list, so the project's roam list
                // is never null.
                roamList = new ArrayList<RoamInfoMark>(16);
            }

            //获取采点summary汇总
            MarkerSummaryDao summaryDao = new MarkerSummaryDao(context);
            // The element at k is the same non-null title checked above. The summary returned here
            // is stored without a null check.
            MarkerSummary summary = summaryDao.queryByTitle(markerTitles.get(k));

            //将所有数据放置到项目数据单元中
            exportProject.setMarkerTitle(markerTitles.get(k));
            exportProject.setMarkerSummary(summary);
            // This list can be empty when no marker had a WiFi monitor title.
            exportProject.setMarkerList(exportProjectMarkers);
            exportProject.setRoamMarkList(roamList);

            //将项目数据单元添加到项目集合中
            exportProjects.add(exportProject);
        }

        // Holds one project per title that was non-null and had at least one marker.
        return exportProjects;
    }
}
