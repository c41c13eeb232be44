/*
 * Fragment base with the same select-all toggle as the activity base: it flips the checkbox, then
 * sets every WholeHistorySelected item's selected flag to match.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.common;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;

import java.util.List;

public class BaseFragment extends Fragment {
    /**
     * 全选和取消全选
     */
    public void selectAll(CheckBox cbSelectAll, List<WholeHistorySelected> fileList) {
        // An empty list only flips the checkbox.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        final int fileSize = fileList.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < fileSize; i++) {
                fileList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < fileSize; i++) {
                fileList.get(i).setSelected(false);
            }
        }
    }
}
