/*
 * Shows a dialog that cannot be dismissed, naming each permission group the request needs. Its two
 * buttons resume the pending request or cancel it through the library's executor. Permission
 * strings are mapped to group names in a fixed order, and each name is listed once.
 */
package com.huawei.campus.mobile.common.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.huawei.campus.mobile.common.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Explains, before asking again, which permission groups the app needs; the user resumes or
 * cancels the request.
 */
public final class RuntimeRationale implements Rationale<List<String>> {
    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> permissionNames = transformText(context, permissions);
        // Group names go into the message one per line.
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", permissionNames));
        // Not cancelable, so back or an outside touch cannot close it; the request is always
        // either resumed or cancelled by a button.
        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }

    /**
     * Names the permission group of each permission, each group once, in the order met.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> textList = new ArrayList<>();
        // A null list gives an empty list, so the message names no group.
        if (permissions == null) {
            return textList;
        }
        for (String permission : permissions) {
            int resId = groupName(permission);
            // A permission in none of the listed groups gives 0 and is skipped.
            if (resId != 0) {
                String text = context.getString(resId);
                // Duplicates are dropped by the displayed text. Two permissions of one group give
                // the same name, and it appears once, at the first one's place.
                if (!textList.contains(text)) {
                    textList.add(text);
                }
            }
        }
        return textList;
    }

    private static int groupName(String permission) {
        // Groups are tested in this fixed order, and the first group containing the permission
        // wins.
        if (Arrays.asList(Permission.Group.CALENDAR).contains(permission)) {
            return R.string.permission_name_calendar;
        } else if (Arrays.asList(Permission.Group.CAMERA).contains(permission)) {
            return R.string.permission_name_camera;
        } else if (Arrays.asList(Permission.Group.CONTACTS).contains(permission)) {
            return R.string.permission_name_contacts;
        } else if (Arrays.asList(Permission.Group.LOCATION).contains(permission)) {
            return R.string.permission_name_location;
        } else if (Arrays.asList(Permission.Group.MICROPHONE).contains(permission)) {
            return R.string.permission_name_microphone;
        } else if (Arrays.asList(Permission.Group.PHONE).contains(permission)) {
            return R.string.permission_name_phone;
        } else if (Arrays.asList(Permission.Group.SENSORS).contains(permission)) {
            return R.string.permission_name_sensors;
        } else if (Arrays.asList(Permission.Group.SMS).contains(permission)) {
            return R.string.permission_name_sms;
        } else if (Arrays.asList(Permission.Group.STORAGE).contains(permission)) {
            return R.string.permission_name_storage;
        }
        // 0 marks "no group"; Android never assigns 0 as a resource id.
        return 0;
    }
}
