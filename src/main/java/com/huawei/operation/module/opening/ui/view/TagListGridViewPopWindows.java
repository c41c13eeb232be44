/*
 * Lets the user pick tags for a device from a grid in a popup that drops down under the tag row.
 * Call the constructor, then initView once, then show each time the row is tapped. A tap on a tag
 * flips its selected flag and copies the current choice into DataManager. Confirming records that
 * choice as the saved one and passes the ids to the listener. Closing by other means can roll back
 * to the saved ids with clearList. Selection state lives on the DeviceGroupTag objects themselves,
 * so the caller's list is changed in place.
 */
package com.huawei.operation.module.opening.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.module.controllerbean.DeviceGroupTag;
import com.huawei.operation.module.opening.adapter.DeviceTagAdapter;
import com.huawei.operation.module.opening.service.ItagIdSelected;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Drop-down grid of a group's tags under the tag row: a tap toggles a tag, the working choice is
 * kept in DataManager, and confirming hands the chosen tag ids to the screen. The choice saved
 * when the grid opened can be compared with the working one and restored.
 */
public class TagListGridViewPopWindows {
    private final Activity activity;

    /**
     * The caller's list, not a copy; toggling writes selected flags straight into these objects.
     */
    private final List<DeviceGroupTag> tags;

    private final ItagIdSelected listener;

    /**
     * The choice as of the last show or confirm; isSameTagList and clearList compare against it or
     * restore it.
     */
    private final List<String> savedIds = new ArrayList<String>(10);

    private PopupWindow popupWindow;

    private DeviceTagAdapter adapter;

    public TagListGridViewPopWindows(Activity activity, List<DeviceGroupTag> tags, ItagIdSelected listener) {
        this.activity = activity;
        this.tags = tags;
        this.listener = listener;
        // each screen builds its own grid and starts with no tag chosen, whatever an earlier screen chose
        DataManager.getInstance().setTagList(new ArrayList<String>(10));
    }

    /**
     * Must run before show, which uses the adapter and popup without null checks. Returns the
     * popup so the caller can attach its own dismiss handling.
     */
    public PopupWindow initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_device_tag_list, null);
        GridView grid = (GridView) view.findViewById(R.id.tag_grid);
        adapter = new DeviceTagAdapter(tags, activity);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // Position indexes the same list the adapter was built on, so the tapped cell and
                // the toggled tag always match.
                DeviceGroupTag tag = tags.get(position);
                tag.setSelected(!tag.isSelected());
                // DataManager is updated on every tap, so it holds the unconfirmed choice until
                // confirm or clearList replaces it.
                DataManager.getInstance().setTagList(selectedIds());
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tag_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved choice is replaced before the listener runs, so a later isSameTagList
                // compares against what was just confirmed.
                savedIds.clear();
                savedIds.addAll(selectedIds());
                popupWindow.dismiss();
                // selectedIds builds a new list on each call, so the listener gets its own list,
                // separate from savedIds.
                listener.addTagIdListener(selectedIds());
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return popupWindow;
    }

    /**
     * Opens the grid under the anchor; the tags chosen now are the saved choice.
     */
    public void show(LinearLayout anchor) {
        // The saved choice is reloaded from DataManager's result list on every opening, and each
        // tag's flag is reset to match it. Taps left over from an unconfirmed earlier opening are
        // therefore dropped.
        savedIds.clear();
        savedIds.addAll(DataManager.getInstance().getResultList());
        for (DeviceGroupTag tag : tags) {
            tag.setSelected(savedIds.contains(tag.getId()));
        }
        adapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Compares as sets, so order and duplicates are ignored: saved [a, b] and chosen [b, a] give
     * true, while saved [a] and chosen [a, c] give false.
     */
    public boolean isSameTagList() {
        return new HashSet<String>(savedIds).equals(new HashSet<String>(selectedIds()));
    }

    /**
     * Drops the unsaved choice: the saved tags are chosen again.
     */
    public void clearList() {
        for (DeviceGroupTag tag : tags) {
            tag.setSelected(savedIds.contains(tag.getId()));
        }
        DataManager.getInstance().setTagList(new ArrayList<String>(savedIds));
        // Both null checks let clearList run before initView has built the adapter and popup.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns the ids of flagged tags in list order, or an empty list when none are flagged.
     */
    private List<String> selectedIds() {
        List<String> ids = new ArrayList<String>(10);
        for (DeviceGroupTag tag : tags) {
            if (tag.isSelected()) {
                ids.add(tag.getId());
            }
        }
        return ids;
    }
}
