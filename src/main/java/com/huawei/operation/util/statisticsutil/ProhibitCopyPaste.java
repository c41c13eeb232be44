/*
 * Turns off text selection and the copy and paste action menu on a given EditText.
 */
package com.huawei.operation.util.statisticsutil;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * 禁止输入框（如密码框）的复制、粘贴
 */
public final class ProhibitCopyPaste {
    private ProhibitCopyPaste() {
    }

    public static void setCustomSelectionActionModeCallback(EditText editText) {
        if (editText == null) {
            return;
        }
        // Disabling long click and selection removes the usual ways to start a selection; the
        // callback below handles any selection that still begins.
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false from onCreateActionMode cancels the action mode, so no cut, copy
                // or paste menu appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }
}
