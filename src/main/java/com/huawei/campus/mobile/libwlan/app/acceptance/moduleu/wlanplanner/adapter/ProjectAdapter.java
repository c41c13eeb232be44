/*
 * Supplies a list view with one row per ProjectInfoBean, inflating R.layout.activity_project and
 * filling its project name, AP count, switch count and update time text views. The adapter keeps
 * the caller's list by reference rather than copying it, and getCount, getItem and getView all
 * read that same list, so setList is the way to swap data and trigger a redraw. Two static helpers
 * turn a Base64 string into bytes and bytes into an InputStream, independent of the row binding.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service.ProjectInfoBean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class ProjectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null before the list view first asks for getCount, since size() is called on it
     * without a check.
     */
    private List<ProjectInfoBean> projectList;

    public ProjectAdapter(Context context,List<ProjectInfoBean> list){
        mContext = context;
        this.projectList = list;
    }

    /**
     * Replaces the backing list by reference and calls notifyDataSetChanged so the attached view
     * re-reads getCount and rebinds its visible rows.
     */
    public void setList(List<ProjectInfoBean> data){
        this.projectList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projectList.size();
    }

    @Override
    public Object getItem(int position) {
        return projectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when entries before it are
        // inserted or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View contenView, ViewGroup parent) {

        Holder holer = null;
        // A null view means no recycled row is available, so a new row is inflated and its child
        // views are cached in a Holder stored as the tag; recycled rows then skip the findViewById
        // lookups.
        if (contenView == null) {
            holer = new Holder();
            // Inflated with a null root, hence the InflateParams suppression; the row layout's own
            // root layout_ attributes are therefore ignored.
            contenView = LayoutInflater.from(mContext ).inflate(R.layout.activity_project, null);
            holer.projectImg = contenView.findViewById(R.id.proimg);
            holer.projectNameTxt = contenView.findViewById(R.id.projectname);
            holer.projectApTxt = contenView.findViewById(R.id.ap_num);
            holer.projectUpdateTxt = contenView.findViewById(R.id.updat_time);
            holer.projectLswTxt = contenView.findViewById(R.id.lsw_num);
            contenView.setTag(holer);
        } else {
            holer = (Holder) contenView.getTag();
        }

        // All four texts are rewritten on every call, because a recycled row still shows the
        // previous item's values.
        holer.projectNameTxt.setText(projectList.get(position).getProjectName());
        holer.projectApTxt.setText( projectList.get(position).getApCount());
        holer.projectLswTxt.setText(projectList.get(position).getSwitchCount());
        holer.projectUpdateTxt.setText(projectList.get(position).getUpdated());
        return contenView;
    }

    /**
     * Base64解码
     */
    public static byte[] decode(String bytes) {
        byte[] bitmapArray = null;
        // A null string returns null; otherwise it is decoded with Base64.DEFAULT, and malformed
        // input makes Base64.decode throw IllegalArgumentException.
        if (bytes == null) {
            return null;
        } else {
            bitmapArray = android.util.Base64.decode(bytes, android.util.Base64.DEFAULT);
            return bitmapArray;
        }
    }

    /**
     * 将byte[]转为InputStream
     */

    public static InputStream byteTOInputStream2(byte[] in) {
        // Null and zero-length arrays both give null rather than an empty stream, so callers must
        // check the result for null.
        if (in == null || in.length == 0) {
            return null;
        } else {
            return new ByteArrayInputStream(in);
        }
    }

    /**
     * Caches the child views of one inflated row; an instance lives in that row's tag for as long
     * as the row is recycled.
     */
    private class Holder {
        private ImageView projectImg;
        private TextView projectNameTxt;
        private TextView projectApTxt;
        private TextView projectUpdateTxt;
        private TextView projectLswTxt;
    }
}
