package com.huawei.campus.mobile.libwlan.util.shareutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.huawei.campus.mobile.libwlan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送邮件功能
 *
 */

public class ShareEmailUtil {

    /**
     * Created lazily under LOCK by getInstance and never replaced.
     */
    private static ShareEmailUtil instance = null;

    private static final Object LOCK = new Object();

    /**
     * 获取实例,保证唯一性
     *
     * @return ShareEmailUtil 返回实例
     */
    public static ShareEmailUtil getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ShareEmailUtil();
            }
            return instance;
        }
    }

    /**
     * 发送邮件
     *
     * @param context 上下文
     */
    public void sendEmail(Context context) {
        // Subject and body are fixed strings; no recipient or attachment is added.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mailto:"));
        //设置邮件主题
        intent.putExtra(Intent.EXTRA_SUBJECT, "别紧张，这仅仅是一个测试！");
        //设置邮件内容
        intent.putExtra(Intent.EXTRA_TEXT, "测试打开系统邮箱并将发送的标题和内容自动填充到邮箱，并发送邮件，");
        context.startActivity(intent);
    }

    /**
     * 分享文件的方法，例如查详情后分享出去
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param title 分享主题
     * @param text 分享消息
     */
    public void sendEmailSingal(Context context, String filePath, String title, String text) {
        Log.e("sym", "分享方法");
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);
        if (filePath.contains(".doc") || filePath.contains(".docx")) {
            //标识文件类型
            intent.setType("application/msword");
        } else if (filePath.contains(".xls") || filePath.contains(".xlsx")) {
            intent.setType("application/vnd.ms-excel");
        } else if (filePath.contains(".jpg") || filePath.contains(".jpeg") ||
                filePath.contains(".png")) {
            intent.setType("image/*");
        } else if (filePath.contains(".csv")) {
            intent.setType("application/csv");
        } else {
            intent.setType("*/*");
        }
        //附加内容
        intent.putExtra(Intent.EXTRA_TEXT, text);
        //设置邮件主题
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        //要发送的文件
        Uri uri = Uri.parse("file:///" + filePath);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // createChooser shows the picker, titled with share_dialog_title, even when only one app
        // could handle the intent.
        context.startActivity(Intent.createChooser(intent,
                context.getResources().getString(R.string.share_dialog_title)));
    }

    /**
     * 分享多个文件的方法
     *
     * @param conext   上下文
     * @param fileList 文件列表
     */
    public void sendEmailMultiple(Context conext, ArrayList<String> fileList) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/html");
        // Recipient, subject and body are fixed; only the attachments come from the caller.
        String[] strEmaileReciver = new String[]{"logs@mail.example"};
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, strEmaileReciver);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "附件是分享的手机log信息");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Log信息分享");
        ArrayList<Uri> uris = new ArrayList<Uri>();
        //将文件路径转换为Uri
        int size = fileList.size();
        // One Uri per path, in list order. An empty list gives an intent with no attachments, and
        // a null list throws NullPointerException at size().
        for (int index = 0; index < size; index++) {
            uris.add(Uri.parse("file:///" + fileList.get(index)));
        }
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        Intent it = Intent.createChooser(emailIntent, "Choose");
        conext.startActivity(emailIntent);
    }

    /**
     * 分享多个文件的方法，会过滤分享界面，只显示gmail分享方式
     *
     * @param conext   上下文
     * @param fileList 文件列表
     */
    public void sendEmailFilterMultiple(Context conext, ArrayList<String> fileList) {
        ArrayList<Uri> uris = new ArrayList<>();
        int filePathSize = fileList.size();
        for (int index = 0; index < filePathSize; index++) {
            uris.add(Uri.parse("file:///" + fileList.get(index)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/html");
        PackageManager packageManager = conext.getPackageManager();
        // Flags 0 asks for all matching activities. This query only finds candidate apps; the
        // intents that are actually launched are built separately for each app.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        if (!resolveInfos.isEmpty()) {
            List<String> packageNameList = new ArrayList<>(16);
            List<Intent> targetedShareIntents = new ArrayList<>(16);
            for (ResolveInfo resolveInfo : resolveInfos) {
                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                // Each target gets a new ACTION_SEND_MULTIPLE intent with type text/plain, unlike
                // the text/html query intent.
                targetedShareIntent.setType("text/plain");
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // The test is a case-sensitive substring check: any package containing "gm" or any
                // activity class containing "mail" passes, and all others are skipped.
                if (!activityInfo.packageName.contains("gm") && !activityInfo.name.contains("mail")) {
                    //跳过非Gmail文件分享
                    continue;
                }
                boolean isGo = true;
                int packageNameListSize = packageNameList.size();
                // Deduplicates by substring: a package is dropped if any recorded name contains
                // it. For example, after com.a.gmail is kept, com.a.gm is dropped, and several
                // activities of one package collapse into the first one seen.
                for (int index = 0; index < packageNameListSize; index++) {
                    CharSequence curr = packageNameList.get(index);
                    if (curr.toString().contains(activityInfo.packageName)) {
                        isGo = false;
                        break;
                    }
                }
                if (isGo) {
                    //避免重复添加的检查，比如，有的手机有两个gmail
                    packageNameList.add(activityInfo.packageName);
                    targetedShareIntent.putParcelableArrayListExtra(
                            Intent.EXTRA_STREAM, uris);
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Log信息分享");
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "附件是分享的手机log信息");
                    // setPackage pins the intent to that app, so its chooser entry opens only that
                    // app.
                    targetedShareIntent.setPackage(activityInfo.packageName);
                    targetedShareIntents.add(targetedShareIntent);
                }
            }
            // When no app matches, the method returns silently, with no toast.
            if (targetedShareIntents.isEmpty()) {
                return;
            }
            // The first targeted intent becomes the chooser's main target, and the rest are
            // offered as extra entries through EXTRA_INITIAL_INTENTS. remove(0) runs before
            // toArray, so the first intent is not listed twice.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose");
            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                try {
                    conext.startActivity(chooserIntent);
                } catch (ActivityNotFoundException exception) {
                    // Only a missing handler is caught; the user sees a short toast and nothing
                    // else happens.
                    Toast.makeText(conext, "Can't find share component to share",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 分享多个文件，会过滤分享列表保留gmail
     *
     * @param conext   上下文
     * @param fileList 文件列表
     */
    public void sendEmailFilterMultiple2(Context conext, ArrayList<String> fileList) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // This one intent serves as the query and, once a match is found, as the launched intent.
        emailIntent.setType("text/html");
        String[] strEmaileReciver = new String[]{"logs@mail.example"};
        ArrayList<Uri> uris = new ArrayList<Uri>();
        int size = fileList.size();
        for (int index = 0; index < size; index++) {
            uris.add(Uri.parse("file:///" + fileList.get(index)));
        }
        PackageManager pManager = conext.getPackageManager();
        List<ResolveInfo> resInfo = pManager
                .queryIntentActivities(emailIntent, 0);
        if (resInfo.isEmpty()) {
            return;
        }
        boolean isEmailClientInstalled = false;
        for (ResolveInfo rInfo : resInfo) {
            ActivityInfo activity = rInfo.activityInfo;
            // Names are lowercased here, so "GMail" or "EMail" also match, unlike the
            // case-sensitive test in the other filtering methods.
            String packageName = activity.packageName.toLowerCase();
            String name = activity.name.toLowerCase();
            // Only the first matching activity in query order is used: its extras and package are
            // set on emailIntent and the loop stops.
            if (packageName.contains("gm") || name.contains("mail")) {
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, strEmaileReciver);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Log信息分享");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "附件是分享的手机log信息");
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                emailIntent.setPackage(activity.packageName);
                isEmailClientInstalled = true;
                break;
            }
        }
        // Without a mail-like app, the method returns silently.
        if (!isEmailClientInstalled) {
            return;
        }
        Intent it = Intent.createChooser(emailIntent, "Select");
        conext.startActivity(it);
    }

    /**
     * 分享多个文件的方法，自己设置标题和内容，会过滤分享列表保留gmail
     *
     * @param conext   上下文
     * @param fileList 文件列表
     * @param title    标题
     * @param text     内容
     */
    public void sendEmailShareMultiple(Context conext, ArrayList<String> fileList,
                                       String title, String text) {
        //发送多个文件
        ArrayList<Uri> uris = new ArrayList<>();
        //将文件路径转换为Uri
        int size = fileList.size();
        // Same flow as sendEmailFilterMultiple, except that subject and body come from title and
        // text.
        for (int index = 0; index < size; index++) {
            uris.add(Uri.parse("file:///" + fileList.get(index)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/html");
        PackageManager packageManager = conext.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        if (!resolveInfos.isEmpty()) {
            List<String> packageNameList = new ArrayList<>(16);
            List<Intent> targetedShareIntents = new ArrayList<>(16);
            for (ResolveInfo resolveInfo : resolveInfos) {
                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                targetedShareIntent.setType("text/plain");
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (!activityInfo.packageName.contains("gm") && !activityInfo.name.contains("mail")) {
                    //跳过非Gmail文件分享
                    continue;
                }
                boolean isGo = true;
                int packageNameListSize = packageNameList.size();
                for (int index = 0; index < packageNameListSize; index++) {
                    // Same substring deduplication as in sendEmailFilterMultiple; calling toString
                    // on a String changes nothing.
                    if (packageNameList.get(index).toString().contains(activityInfo.packageName)) {
                        isGo = false;
                        break;
                    }
                }
                if (isGo) {
                    //避免重复添加的检查，比如，有的手机有两个gmail
                    packageNameList.add(activityInfo.packageName);
                    targetedShareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    targetedShareIntent.setPackage(activityInfo.packageName);
                    targetedShareIntents.add(targetedShareIntent);
                }
            }
            if (targetedShareIntents.isEmpty()) {
                return;
            }
            // The first targeted intent is the chooser target; the rest become
            // EXTRA_INITIAL_INTENTS entries.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose");
            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                try {
                    conext.startActivity(chooserIntent);
                } catch (ActivityNotFoundException exception) {
                    // Shown only when no activity can handle the chooser; other runtime exceptions
                    // propagate.
                    Toast.makeText(conext, "Can't find share component to share",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
