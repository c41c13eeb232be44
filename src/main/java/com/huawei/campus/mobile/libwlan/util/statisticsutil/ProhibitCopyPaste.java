/*
 * Turns off text selection on an input and cancels any selection action mode, so its copy, cut and
 * paste bar never appears.
 */
package com.huawei.campus.mobile.libwlan.util.statisticsutil;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Keeps an input (such as a password) from offering copy, cut and paste.
 */
public final class ProhibitCopyPaste {
    private ProhibitCopyPaste() {
    }

    public static void setCustomSelectionActionModeCallback(EditText editText) {
        // Without long click, the usual press-and-hold selection does not start.
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the action mode before its menu is shown, which covers
                // selections that start some other way.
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
