package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.huawei.campus.mobile.libwlan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩信和邮件共享资源的实现类
 *
 */
public class ShareManager {
    /**
     * Created on the first call to getInstance and then kept; it is only read or written while
     * LOCK is held.
     */
    private static ShareManager instance = null;

    /**
     * Monitor for getInstance, so two threads calling it at the same moment still receive one
     * shared instance.
     */
    private static final Object LOCK = new Object();

    /**
     * Same value as Intent.ACTION_SEND; only sendPicEmail uses it, while the other senders use the
     * Intent constants directly.
     */
    private static final String EMAIL_ACTION = "android.intent.action.SEND";

    /**
     * 获得一个ShareManager实例
     *
     * @return 返回一个ShareManager的实例
     */
    public static ShareManager getInstance() {
        synchronized (LOCK) {
            // The check and the creation happen under one lock, so the object is built at most
            // once.
            if (instance == null) {
                instance = new ShareManager();
            }
            return instance;
        }
    }

    /**
     * 发送彩信
     *
     * @param context 上下文对象
     * @param picPath 图片路径
     * @param subject 主题
     * @param text    发送文本
     */
    public void sendPicEmail(Context context, String picPath, String subject, String text) {
        Intent emailIntent = new Intent(); // 创建Intent对象
        emailIntent.setAction(EMAIL_ACTION); // 设置Action的值
        emailIntent.setType("image/*"); // 设置类别
        emailIntent.putExtra("android.intent.extra.SUBJECT", subject); // 设置标题
        emailIntent.putExtra("android.intent.extra.TEXT", text); // 设置内容
        emailIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file:///" + picPath));
        // Wrapping the intent in a chooser makes the user pick the target app each time, even if a
        // default handler is set.
        emailIntent = Intent.createChooser(emailIntent, subject); // 创建ACTION_CHOOSER
        context.startActivity(emailIntent); // 调用StartActivity
    }

    /**
     * 发送附件邮件
     *
     * @param context  上下文对象
     * @param filePath 文件路径
     * @param subject  主题
     * @param text     发送文本
     */
    public void sendEmailSingal(Context context, String filePath, String subject, String text) {

        // Shares one file with a MIME type guessed from its path, using the share_dialog_title
        // resource as the chooser title.
        Intent emailIntent = new Intent(); // 创建Intent对象
        emailIntent.setAction(Intent.ACTION_SEND); // 设置Action的值

        // The tests use contains rather than an ending match, and the first matching branch wins.
        // For example, a.docx matches .doc and gets application/msword, and a.xlsx matches .xls. A
        // file inside a folder named x.doc would also be typed as Word.
        if (filePath.contains(".doc") || filePath.contains(".docx")) {
            // application/msword
            emailIntent.setType("application/msword");
        } else if (filePath.contains(".xls") || filePath.contains(".xlsx")) {
            emailIntent.setType("application/vnd.ms-excel");
        } else if (filePath.contains(".jpg") || filePath.contains(".jpeg")
                || filePath.contains(".png")) {
            emailIntent.setType("image/*");
        } else if (filePath.contains(".zip")) {
            emailIntent.setType("application/zip");
        } else {
            emailIntent.setType("*/*");
        }

        emailIntent.putExtra(Intent.EXTRA_TEXT, text); // 设置内容
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject); // 设置标题
        // ACTION_SEND takes a single Uri in EXTRA_STREAM, unlike the Uri list that the multiple
        // senders attach.
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + filePath));
        context.startActivity(Intent.createChooser(emailIntent, context.getResources().getString(
                R.string.share_dialog_title)));
    }

    /**
     * 批量发送邮件
     *
     * @param conext   上下文对象
     * @param filelPath 文件路径列表
     * @param subject  邮件主题
     * @param text     发送文本
     */
    public void sendEmailMultiple(Context conext, List<String> filelPath, String subject,
                                  String text) {
        // Sends every path in one ACTION_SEND_MULTIPLE intent, with the caller's subject and text.
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        emailIntent.putExtra(Intent.EXTRA_TEXT, text); // 设置内容
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject); // 设置标题

        ArrayList<Uri> imageUris = new ArrayList<>();
        // Each path is added to the stream list and also resets the intent type, so the last path
        // decides the type. For [a.png, b.xls] the type ends as application/vnd.ms-excel. An empty
        // list sets no type and attaches an empty stream list.
        for (int i = 0; i < filelPath.size(); i++) {
            String filePath = filelPath.get(i);
            imageUris.add(Uri.parse("file:///" + filePath));
            if (filePath.contains(".doc") || filePath.contains(".docx")) {
                // application/msword
                emailIntent.setType("application/msword");
            } else if (filePath.contains(".xls") || filePath.contains(".xlsx")) {
                emailIntent.setType("application/vnd.ms-excel");
            } else if (filePath.contains(".jpg") || filePath.contains(".jpeg")
                    || filePath.contains(".png")) {
                emailIntent.setType("image/*");
            } else {
                emailIntent.setType("*/*");
            }
        }

        // ACTION_SEND_MULTIPLE reads EXTRA_STREAM as an ArrayList of Uri, so the whole list is
        // attached once, after the loop.
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

        conext.startActivity(Intent.createChooser(emailIntent, conext.getResources().getString(
                R.string.share_dialog_title)));
    }

    /**
     * 分享邮件文件
     *
     * @param conext      上下文对象
     * @param malFilePath 多个文件路径的 列表
     */
    public void sendEmailFilterMultiple(final Context conext, List<String> malFilePath) {
        // The attachment list is built once, and every targeted intent below receives this same
        // ArrayList.
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < malFilePath.size(); i++) {
            imageUris.add(Uri.parse("file:///" + malFilePath.get(i)));
        }

        // This probe intent only serves the package query below; it is never started itself.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/html");

        final List<ResolveInfo> resInfo = conext.getPackageManager().queryIntentActivities(intent,
                0);
        // When no activity matches, the method returns without starting anything and without
        // showing a message.
        if (!resInfo.isEmpty()) {
            // Holds the packages that already have a targeted intent, so an app that exposes
            // several share activities is listed once.
            final List<String> packageNameList = new ArrayList<>(16);

        // 用于保存最终的targeted intents.
        final List<Intent> targetedShareIntents = new ArrayList<>(16);

            for (final ResolveInfo info : resInfo) {
                final Intent targeted = new Intent(Intent.ACTION_SEND_MULTIPLE);
                // The targeted intents carry text/plain, although the query used text/html; the
                // query only decides which packages are candidates.
                targeted.setType("text/plain");

                final ActivityInfo activityInfo = info.activityInfo;
                // Keeps an activity only if its package name contains gm, mail or Mail, or its
                // class name contains mail or Mail; every other share target is dropped.
                if (activityInfo.packageName.contains("gm")
                        || activityInfo.name.contains("mail")
                        || activityInfo.packageName.contains("mail")
                        || activityInfo.name.contains("Mail")
                        || activityInfo.packageName.contains("Mail")) {

                    boolean shouldCon = true;
                    for (int m = 0; m < packageNameList.size(); m++) {
                        // The test checks whether the new package name is a substring of a stored
                        // name. An exact repeat is skipped, and so is com.a.mail once com.a.mail2
                        // is stored. In the reverse order both names are kept.
                        if (packageNameList.get(m).toString().contains(activityInfo.packageName)) {
                            shouldCon = false;
                            break;
                        }
                    }

                    if (shouldCon) {
                        packageNameList.add(activityInfo.packageName);
                        targeted.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        // The subject and body are fixed strings in this method; callers cannot
                        // supply their own.
                        targeted.putExtra(Intent.EXTRA_SUBJECT, "Log信息分享");
                        targeted.putExtra(Intent.EXTRA_TEXT, "附件是分享的手机log信息");
                        // setPackage limits the intent to that app's activities, so each chooser
                        // entry opens one specific app.
                        targeted.setPackage(activityInfo.packageName);
                        targetedShareIntents.add(targeted);
                    }
                }
            }

            // Some activities were found but none passed the mail filter, so the user sees a toast
            // instead of an empty chooser.
            if (targetedShareIntents.isEmpty()) {
                Toast.makeText(conext, "Can't find share component to share", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // The first targeted intent becomes the chooser's main target. It is removed from the
            // list so the remaining intents, passed as EXTRA_INITIAL_INTENTS, do not show it
            // twice. With three mail apps, one is the target and two are initial intents.
            final Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0),
                    "Choose");

            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[0]));
                // If no activity can handle the chooser, startActivity throws
                // ActivityNotFoundException; it is caught here and turned into the same toast.
                try {
                    conext.startActivity(chooserIntent);
                } catch (final ActivityNotFoundException ex) {
                    // 如果没有找到可分享的组件就弹窗提示
                    Toast.makeText(conext, "Can't find share component to share", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * 分享邮件
     *
     * @param conext 上下文对象
     * @param uris   文件路径的 列表
     */
    public void sendEmailShareMultiple(final Context conext, List<String> uris, String subject,
                                       String text) {
        // Same flow as sendEmailFilterMultiple, except that the caller supplies the subject and
        // text and the name filter is narrower.
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            imageUris.add(Uri.parse("file:///" + uris.get(i)));
        }

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/html");

        List<ResolveInfo> resolveInfoList = conext.getPackageManager()
                .queryIntentActivities(intent, 0);

        if (!resolveInfoList.isEmpty()) {
            final List<String> packageNameList = new ArrayList<>(16);
            // 用于保存最终的targeted intents.
            List<Intent> targetedShareIntents = new ArrayList<>(16);
            for (ResolveInfo info : resolveInfoList) {
                Intent targeted = new Intent(Intent.ACTION_SEND_MULTIPLE);
                targeted.setType("text/plain");

                final ActivityInfo actyInfo = info.activityInfo;
                // Only package names containing gm or class names containing lowercase mail pass.
                // Package names containing mail, and any Mail spelling, are not tested here.
                if (actyInfo.packageName.contains("gm") || actyInfo.name.contains("mail")) {
                    boolean shouldAdd = true;
                    for (int m = 0; m < packageNameList.size(); m++) {
                        // Uses the same substring-based duplicate test as sendEmailFilterMultiple.
                        if (packageNameList.get(m).toString().contains(actyInfo.packageName)) {
                            shouldAdd = false;
                            break;
                        }
                    }

                    if (shouldAdd) {
                        packageNameList.add(actyInfo.packageName);
                        targeted.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        targeted.putExtra(Intent.EXTRA_SUBJECT, subject);
                        targeted.putExtra(Intent.EXTRA_TEXT, text);
                        targeted.setPackage(actyInfo.packageName);
                        targetedShareIntents.add(targeted);
                    }
                }
            }

            if (targetedShareIntents.isEmpty()) {
                Toast.makeText(conext, "Can't find share component to share", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // The first intent is the main target and the rest become initial intents, as in
            // sendEmailFilterMultiple.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose");
            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[0]));
                try {
                    conext.startActivity(chooserIntent);
                } catch (final ActivityNotFoundException ex) {
                    Toast.makeText(conext, "Can't find share component to share", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * 分享邮件，或者所有能够分享的 弹出窗口
     *
     * @param conext 上下文对象
     * @param uris   Uri的列表
     */
    public void sendEmailShareMultipleAll(final Context conext, List<String> uris, String subject,
                                          String text) {
        // Offers every app that accepts a multi-file text/html share, with no name filter and one
        // entry per package.
        ArrayList<Uri> imageUris = new ArrayList<>();

        for (int i = 0; i < uris.size(); i++) {
            imageUris.add(Uri.parse("file:///" + uris.get(i)));
        }

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/html");

        final List<ResolveInfo> resInfo = conext.getPackageManager().queryIntentActivities(intent,
                0);

        if (!resInfo.isEmpty()) {
            // 用于保存去重的package name
            final List<String> packageNameList = new ArrayList<>(16);

            // 用于保存最终的targeted intents.
            final List<Intent> targetedShareIntents = new ArrayList<>(16);

            for (final ResolveInfo info : resInfo) {
                final Intent targeted = new Intent(Intent.ACTION_SEND_MULTIPLE);
                targeted.setType("text/plain");

                final ActivityInfo actyInfo = info.activityInfo;
                Log.e("share_debug", actyInfo.packageName.toString());

                // The package list starts empty, so the first resolved activity is always added.
                // As a result, targetedShareIntents is non-empty whenever resInfo is, and
                // remove(0) below always has an element.
                boolean shouldAdd = true;

                for (int j = 0; j < packageNameList.size(); j++) {
                    if (packageNameList.get(j).toString().contains(actyInfo.packageName)) {
                        shouldAdd = false;
                        break;
                    }
                }

                if (shouldAdd) {
                    packageNameList.add(actyInfo.packageName);
                    targeted.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    targeted.putExtra(Intent.EXTRA_SUBJECT, subject);
                    targeted.putExtra(Intent.EXTRA_TEXT, text);
                    targeted.setPackage(actyInfo.packageName);
                    targetedShareIntents.add(targeted);
                }
            }

            // The chooser title is a fixed string, not the caller's subject.
            final Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0),
                    "单附件分享有更多喔");

            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[0]));
                try {
                    conext.startActivity(chooserIntent);
                } catch (final ActivityNotFoundException ex) {
                    Toast.makeText(conext, "Can't find share component to share", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * 发送错误日志邮件
     *
     * @param conext 上下文
     * @param uris   文件路径
     * @param subject 邮件主题
     * @param text 邮件内容
     */
    public void sendWrongMsgShareMultiple(final Context conext, List<String> uris, String subject,
                                          String text) {
        // Same mail-filtered flow as sendEmailFilterMultiple, but with the caller's subject and
        // text and a fixed recipient added.
        ArrayList<Uri> imageUris = new ArrayList<>();

        for (int i = 0; i < uris.size(); i++) {
            imageUris.add(Uri.parse("file:///" + uris.get(i)));
        }

        // EXTRA_EMAIL expects a String array; every targeted intent shares this one array.
        String[] tos = {"feedback@mail.example"};

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/html");

        List<ResolveInfo> resolveInfoList = conext.getPackageManager()
                .queryIntentActivities(intent, 0);

        if (!resolveInfoList.isEmpty()) {
            // 用于保存去重的package name
            final List<String> packageNameList = new ArrayList<>(16);

            // 用于保存最终的targeted intents.
            List<Intent> targetedShareIntents = new ArrayList<>(16);
            for (ResolveInfo info : resolveInfoList) {
                Intent targeted = new Intent(Intent.ACTION_SEND_MULTIPLE);
                targeted.setType("text/plain");

                final ActivityInfo actyInfo = info.activityInfo;

                // Uses the same five-way name test as sendEmailFilterMultiple.
                if (actyInfo.packageName.contains("gm")
                        || actyInfo.name.contains("mail")
                        || actyInfo.packageName.contains("mail")
                        || actyInfo.name.contains("Mail")
                        || actyInfo.packageName.contains("Mail")) {

                    boolean shouldAdd = true;
                    for (int m = 0; m < packageNameList.size(); m++) {
                        if (packageNameList.get(m).toString().contains(actyInfo.packageName)) {
                            shouldAdd = false;
                            break;
                        }
                    }

                    if (shouldAdd) {
                        packageNameList.add(actyInfo.packageName);
                        targeted.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        // Pre-fills the To field of the chosen mail app with the fixed recipient.
                        targeted.putExtra(Intent.EXTRA_EMAIL, tos);
                        targeted.putExtra(Intent.EXTRA_SUBJECT, subject);
                        targeted.putExtra(Intent.EXTRA_TEXT, text);
                        targeted.setPackage(actyInfo.packageName);
                        targetedShareIntents.add(targeted);
                    }
                }
            }

            // As in the other filtered senders, a toast replaces an empty chooser.
            if (targetedShareIntents.isEmpty()) {
                Toast.makeText(conext, "Can't find share component to share", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose");
            if (chooserIntent != null) {

                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[0]));

                try {
                    conext.startActivity(chooserIntent);
                } catch (final ActivityNotFoundException ex) {
                    Toast.makeText(conext, "Can't find share component to share", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }
}
