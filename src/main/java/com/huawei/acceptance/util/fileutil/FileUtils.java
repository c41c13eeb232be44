/*
 * Static helpers for the app's file handling: creating, testing, sizing and recursively deleting
 * files and directories, reading a file's text or a Properties string, appending to private app
 * files, and opening a PDF through a view intent. Each call builds its own File objects from path
 * strings, so nothing is shared between calls except constants, the logger and the class lock that
 * createDirector and newFile take around mkdirs. loadContent checks a path with isNotSafePath both
 * before and after canonicalizing it. loadContent, getProperties and saveLogInfo call closeStream
 * in finally blocks. Most failures come back as false, null, an empty string or "0B" instead of
 * exceptions.
 */
package com.huawei.acceptance.util.fileutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.huawei.acceptance.R;
import com.huawei.acceptance.contants.Constants;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.stringutil.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件操作工具类
 */
public final class FileUtils
{
    /**
     * The private constructor keeps the class static-only.
     */
    private FileUtils()
    {
    }

    /**
     * The unit suffixes below are appended to float values by getFileRam, so results read like
     * "1.5KB" or "512.0B".
     */
    private static final String UNIT_KB = "KB";
    
    private static final String UNIT_BYTE = "B";

    private static final String UNIT_MB = "M";

    private static final String UNIT_GB = "G";

    /**
     * Divisor for each step of getFileRam, from bytes to KB to MB to GB.
     */
    private static final int RAM_UNIT = 1024;
    
    /**
     * The number of chars loadContent reads per call into its buffer.
     */
    private static final int BUFFER_SIZE = 2048;
    
    /**
     * The whole path must match for isNotSafePath to flag it. The first branch matches any text
     * containing a slash or backslash next to one or two dots, or containing "..". The second
     * branch matches exactly ".". For example, "a/../b" and "." match, but "a/b.txt" does not,
     * because its dot has no separator beside it.
     */
    private static final Pattern PATTERN = Pattern.compile("(.*([/\\\\]{1}"
            + "[\\.\\.]{1,2}|[\\.\\.]{1,2}[/\\\\]{1}|\\.\\.).*|" + "\\.)");
    
    private static final AcceptanceLogger LOGGER = AcceptanceLogger.getInstence();

    /**
     * 删除单个文件
     *
     * @param fileName
     *            待删除文件地址
     * @return 是否删除成功
     */
    public static boolean deleteFile(String fileName)
    {
        // A missing file gives false here, while deleteFile(File) returns true for a missing file.
        File file = FileUtils.getNewFile(fileName);
        if (file.exists())
        {
            return file.delete();
        }
        return false;
    }

    /**
     * 文件是否存在
     *
     * @param filePath
     *            文件地址
     * @return 是否存在
     */
    public static boolean isFileExist(String filePath)
    {
        File file = FileUtils.getNewFile(filePath);
        return file.exists();
    }

    /**
     * 是否时文件
     *
     * @param filePath
     *            文件地址
     * @return 是否时文件
     */
    public static boolean isFile(String filePath)
    {
        // A null path gives false instead of throwing.
        boolean result = false;
        if (filePath != null)
        {
            File file = FileUtils.getNewFile(filePath);
            if (file.isFile())
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * 清空指定文件夹中的数据
     *
     * @param directorPath
     *            文件夹地址
     * @return 是否清空
     */
    public static boolean emptyFile(String directorPath)
    {
        // A null path gives false. Any other string is handed to emptyFile(File).
        if (directorPath == null)
        {
            return false;
        }
        File file = new File(directorPath);
        return emptyFile(file);
    }

    /**
     * 清空指定文件夹中的数据
     *
     * @param directorFile
     *            文件夹地址
     * @return 是否清空
     */
    public static boolean emptyFile(File directorFile)
    {
        // Only the directory's contents are deleted; the directory itself stays. A missing path or
        // a plain file gives false. An empty or unlistable directory gives true.
        boolean result = false;
        if (directorFile.exists())
        {
            if (directorFile.isFile())
            {
                return result;
            }
            else if (true == directorFile.isDirectory())
            {
                File[] files = directorFile.listFiles();
                if ((files == null) || (files.length == 0))
                {
                    result = true;
                }
                else
                {
                    result = true;
                    for (File file : files)
                    {
                        // deleteFile is called before the && is evaluated, so every child is still
                        // attempted after an earlier failure. The result stays true only if all
                        // children were removed.
                        result = deleteFile(file) && result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 删除文件,可以是文件或文件夹
     *
     * @param delFile
     *            要删除的文件夹或文件名
     * @return 删除成功返回true，否则返回false
     */
    public static Boolean deleteFile(File delFile)
    {
        // Recursive delete. A missing target counts as success. For a directory, the children are
        // deleted first and their results are ignored. The final delete of the directory fails if
        // anything is left inside, so the returned value still shows an incomplete removal.
        Boolean result = false;
        if (!delFile.exists())
        {
            result = true;
        }
        else if (delFile.isFile())
        {
            result = delFile.delete();
        }
        else if (delFile.isDirectory())
        {
            File[] files = delFile.listFiles();
            if ((files == null) || (files.length == 0))
            {
                result = delFile.delete();
            }
            else
            {
                for (File file : files)
                {
                    deleteFile(file);
                }
                result = delFile.delete();
            }
        }
        return result;
    }

    /**
     * 关闭流
     *
     * @param target
     *            要关闭的
     */
    public static void closeStream(Closeable target)
    {
        // A null target is ignored. An IOException from close is logged and not rethrown, so
        // callers can use this in finally blocks without nesting try/catch.
        if (target != null)
        {
            try
            {
                target.close();
            }
            catch (IOException e)
            {
                LOGGER.log("error", "FileUtils", "closeStream error");
            }
        }
    }

    /**
     * 获取sdcard根目录
     *
     * @return sdcard根目录
     */
    public static String getSDCardFilesDir()
    {
        // Returns the external storage root's absolute path only when it is writable; otherwise it
        // returns null, so callers must check before building paths on it.
        File root = Environment.getExternalStorageDirectory();

        String fileRootSdcard = null;

        if (root.canWrite())
        {
            fileRootSdcard = root.getAbsolutePath();
        }

        return fileRootSdcard;
    }

    /**
     * 创建文件夹
     *
     * @param directorFilePath
     *            需要创建的文件夹路径
     * @return 创建成功返回true，否则返回false
     */
    public static boolean createDirector(String directorFilePath)
    {
        boolean result = false;
        // Null paths and any path containing the text "DFT" are refused with false, and no
        // directory is created.
        if ((directorFilePath == null) || directorFilePath.contains("DFT"))
        {
            return result;
        }
        File directorFile = new File(directorFilePath);
        // True is returned if anything already exists at the path, even a plain file, so true does
        // not promise a directory.
        if (directorFile.exists() || directorFile.isDirectory())
        {
            return true;
        }
        // mkdirs runs under the same class lock that newFile uses when it creates parent
        // directories.
        synchronized (FileUtils.class)
        {
            result = directorFile.mkdirs();
        }
        return result;
    }

    /**
     * 根据路径和编码 读取文件内容
     *
     * @param filePath
     *            文件地址
     * @param encodeStr
     *            编码格式
     * @return 文件内容
     */
    public static String loadContent(String filePath, String encodeStr)
    {
        // Every rejection or failure below returns this empty string, so an empty result can mean
        // either an empty file or an error.
        String result = "";
        String encodingStr = encodeStr;
        // A null or empty encoding falls back to UTF-8.
        if (StringUtils.isEmpty(encodingStr))
        {
            encodingStr = "UTF-8";
        }
        if ((filePath == null) || isNotSafePath(filePath))
        {
            return result;
        }
        File file = new File(filePath);
        String checkPath;
        try
        {
            // Canonicalizing resolves "." and ".." segments and links, and the result is checked
            // again at the next step. An IOException while resolving rejects the path.
            checkPath = file.getCanonicalPath();
        }
        catch (IOException e)
        {
            return result;            
        }
        if (isNotSafePath(checkPath) || !file.exists())
        {
            return result;
        }
        char[] dummy = new char[BUFFER_SIZE];
        StringBuffer sb = new StringBuffer();
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        try
        {
            // The stream opens the path exactly as the caller passed it. The canonical form is
            // used only for the safety check.
            fileInputStream = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(fileInputStream, encodingStr);
            String getStr;
            // The file is read in chunks of up to BUFFER_SIZE chars until read returns -1. Each
            // chunk appends only realSize chars, so stale buffer content from a longer earlier
            // read is never copied.
            int realSize = inputStreamReader.read(dummy, 0, BUFFER_SIZE);
            boolean mark = (-1 != realSize);
            while (mark)
            {
                getStr = new String(dummy, 0, realSize);
                sb.append(getStr);
                realSize = inputStreamReader.read(dummy, 0, BUFFER_SIZE);
                mark = (-1 != realSize);
            }
            result = sb.toString();
        }
        catch (IOException e)
        {
            // On a read or decoding error, only the log entry is written and the result stays "",
            // even if some chunks were already read.
            LOGGER.log("error", "FileUtils", "load file error");
        }
        finally
        {
            closeStream(inputStreamReader);
            closeStream(fileInputStream);
        }
        return result;
    }

    /**
     * Returns whether PATTERN matches the whole path, and logs the rejected path when it does.
     */
    public static boolean isNotSafePath(String path) {
        Matcher matcher = PATTERN.matcher(path);
        boolean isMatch = matcher.matches();
        if (isMatch) {
            LOGGER.log("error", "FileUtils", "Invalid path: " + path);
        }
        return isMatch;
    }

    /**
     * String转换为Properties
     *
     * @param messages
     *            要转换的String
     * @return 要转换的Properties
     */
    public static Properties getProperties(String messages)
    {
        Properties property = null;

        // A null input returns null. Otherwise the string is encoded to UTF-8 bytes and parsed as
        // a properties file in UTF-8, so non-Latin keys and values keep their characters.
        if (null != messages)
        {
            ByteArrayInputStream bin = null;
            try
            {
                byte[] messageByte = messages.getBytes("UTF-8");
                bin = new ByteArrayInputStream(messageByte);
                property = new Properties();
                property.load(new InputStreamReader(bin, "UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                // A parse failure also gives null, so callers cannot tell a bad input from a null
                // input.
                property = null;
                LOGGER.log("error", "FileUtils", "getProperties error");
            }
            catch (IOException e)
            {
                property = null;
                LOGGER.log("error", "FileUtils", "getProperties error");
            }
            finally
            {
                closeStream(bin);
            }
        }
        return property;
    }

    /**
     * 新建文件，若已存在则删除原文件再新建一份
     *
     * @param filePath
     *            文件地址
     * @return 是否新建成功
     */
    public static boolean newFile(String filePath)
    {
        // An empty or null path gives false. An existing file is deleted first, and the method
        // gives up if that delete fails. createNewFile then reports whether a new file was made.
        boolean result = false;
        if (StringUtils.isEmpty(filePath))
        {
            return result;
        }
        File newFile = new File(filePath);
        if (newFile.exists())
        {
            if (!newFile.delete())
            {
                return result;
            }
        }
        else
        {
            // A missing parent is created first. If mkdirs fails the method returns false without
            // trying createNewFile. A bare file name has no parent and needs no directory.
            if (null != newFile.getParentFile()
                    && (!newFile.getParentFile().exists() || !newFile.getParentFile().isDirectory()))
            {
                synchronized (FileUtils.class)
                {
                    if (!newFile.getParentFile().mkdirs())
                    {
                        return result;
                    }
                }
            }
        }
        try
        {
            result = newFile.createNewFile();
        }
        catch (IOException e)
        {
            LOGGER.log("error", "FileUtils", "new file error");
        }
        return result;
    }

    /**
     * 判断是否为已存在的文件夹
     *
     * @param path
     *            文件夹地址
     * @return 是否为文件夹
     */
    public static boolean isDirectoryExist(String path)
    {
        // A null path reaches the File constructor without a check.
        File file = new File(path);
        return file.isDirectory();
    }

    /**
     * 获取文件夹大小
     *
     * @param f
     *            要计算大小的文件夹
     * @return 文件夹大小
     */
    public static float getDirectorySize(File f)
    {
        // Sums the byte lengths of all files under the directory by recursing into subdirectories.
        // A plain file, an empty directory or an unlistable directory counts as 0. The float total
        // can lose precision for very large sums.
        float size = 0;
        File[] flist = f.listFiles();
        if ((flist == null) || (flist.length == 0))
        {
            return size;
        }
        for (File fileItem : flist)
        {
            if (fileItem.isDirectory())
            {
                size = size + getDirectorySize(fileItem);
            }
            else
            {
                size = size + fileItem.length();
            }
        }
        return size;
    }

    /**
     * 截取字符串
     *
     * @param str
     *            带截取字符串
     * @param num
     *            截取后最大长度
     * @return 截取完成字符串
     */
    public static String subString(String str, int num)
    {
        // A null string or a non-positive limit gives null. For example, ("abcdef", 3) returns
        // "abc...", so the result can be up to three chars longer than num. ("abc", 3) returns
        // "abc" unchanged.
        if ((str == null) || (num <= 0))
        {
            return null;
        }
        String subStr = str;
        if (num < str.length())
        {
            subStr = str.substring(0, num) + "...";
        }
        return subStr;
    }

    /**
     * 获取 路径
     *
     * @return 路径
     */
    public static String getUserDir()
    {
        return System.getProperty("user.dir");
    }

    /**
     * 获取license存放路径
     *
     * @return license存放路径
     */
    public static String getLicenseDir()
    {
        // The result is user.dir + "/config/guard/", ending in a separator, so callers can append
        // a file name directly.
        StringBuffer licensDir = new StringBuffer();
        licensDir.append(getUserDir());
        licensDir.append(File.separator);
        licensDir.append("config");
        licensDir.append(File.separator);
        licensDir.append("guard");
        licensDir.append(File.separator);
        return licensDir.toString();
    }

    /**
     * @param folderPath
     *            删除文件夹
     * @return 删除文件夹
     */
    public static boolean delFolder(String folderPath)
    {
        // The contents are cleared first, because File.delete only removes an empty directory. The
        // returned value reflects only the delete of the folder itself.
        delAllFile(folderPath);
        String file = folderPath;
        File myFilePath = new File(file);
        boolean delFolder = myFilePath.delete();
        return delFolder;
    }

    /**
     * @param path
     *            删除文件夹里面的所有文件
     * @return 删除文件夹里面的所有文件
     */
    public static boolean delAllFile(String path)
    {
        // The returned flag turns false only when a plain file directly inside path cannot be
        // deleted. Results from nested directories are not folded in. A missing path, a
        // non-directory path or an unlistable path returns true.
        boolean flag = true;

        File file = new File(path);

        if (!file.exists())
        {
            return flag;
        }
        if (!file.isDirectory())
        {
            return flag;
        }
        String[] tempList = file.list();
        if (tempList == null)
        {
            return flag;
        }
        File temp = null;
        for (int i = 0, length = tempList.length; i < length; i++)
        {
            // The separator is added only when path does not already end with one.
            if (StringUtils.endWith(path, File.separator))
            {
                temp = new File(path + tempList[i]);
            }
            else
            {
                temp = new File(path + File.separator + tempList[i]);
            }

            if (temp.isFile())
            {
                if (!temp.delete())
                {
                    flag = false;
                }
            }

            if (temp.isDirectory())
            {
                // Each subdirectory is emptied recursively, then removed by delFolder, which
                // empties it again before deleting it.
                delAllFile(path + File.separator + tempList[i]);// 先删除文件夹里面的文件

                delFolder(path + File.separator + tempList[i]);// 再删除空文件夹

            }
        }

        return flag;
    }

    /**
     * @param path
     *            设置路径
     * @return 设置后路径
     */
    public static String modifyPath(String path)
    {
        // Backslashes are turned into forward slashes. For example, "a\\b" becomes "a/b". A null
        // path throws.
        String newPath = path.replace('\\', '/');
        return newPath;
    }

    /**
     * 获取工程路径
     *
     * @param projectID
     *            工程id
     * @return 工程路径
     */
    public static String getProjectPath(String projectID)
    {
    	// Builds Constants.TARGETPATH + "/Wlansurvey/" + projectID with the platform separator and
    	// no trailing separator.
    	StringBuffer userPath = new StringBuffer();
        userPath.append(Constants.TARGETPATH);
        userPath.append(File.separator);
        userPath.append("Wlansurvey");
        userPath.append(File.separator);
        userPath.append(projectID);
        return userPath.toString();
    }

    /**
     * 获取不带扩展名的文件名
     *
     * @param filepath
     *            文件地址
     * @return 文件名
     */
    public static String getFileName(String filepath)
    {
        if (filepath == null)
        {
            return null;
        }
        int iBegintmp = filepath.lastIndexOf(".");
        int iBegin = filepath.lastIndexOf("/");
        // A dot that sits before the last slash belongs to a directory, so it is ignored. For
        // "dir.v2/name", the dot index 3 is less than the slash index 6, so the whole "name" is
        // returned. With no slash, iBegin is -1 and the substring starts at index 0.
        if (iBegintmp <= iBegin)
        {
            iBegintmp = filepath.length();
        }
        // The text between the last "/" and the last "." is taken. For "a/b/c.txt" this gives "c".
        // When the file name after the last "/" has no ".", the whole file name is returned.
        String urlstr = filepath.substring(iBegin + 1, iBegintmp);
        return urlstr;
    }

    /**
     *
     * 判断文件大小是否低于100K
     *
     * @param filesize
     *            文件地址
     * @return 是否小于100K
     */
    public static Boolean comparisonFileSize(String filesize)
    {
        // The limit is 100 * 1024 = 102400 bytes, inclusive. A missing file has length 0, so it
        // passes as small.
        float size = 100 * 1024;
        File file = new File(filesize);
        long filesize1 = file.length();
        if (filesize1 <= size)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     *
     * 将文件的值转换成各种单位
     *
     * @param filePath2
     *            文件地址
     * @return 各种单位
     */
    public static String getFileRam(String filePath2)
    {
        // A null path or a missing file gives "0B".
        String ram = "0" + UNIT_BYTE;
        if (filePath2 == null)
        {
            return ram;
        }
        File file = new File(filePath2);
        if (!file.exists() && !file.isFile())
        {
            return ram;
        }
        float ram1 = file.length();
        // Each branch divides the float by 1024 again before it tests the value. For example, 1536
        // bytes is more than 1024, so it becomes 1.5 and gives "1.5KB". Exactly 1024 bytes stays
        // "1024.0B".
        if (ram1 <= RAM_UNIT)
        {
            ram = ram1 + UNIT_BYTE;
        }
        else if ((ram1 = (ram1 / RAM_UNIT)) <= RAM_UNIT)
        {
            ram = ram1 + UNIT_KB;
        }
        else if ((ram1 = (ram1 / RAM_UNIT)) <= RAM_UNIT)
        {
            ram = ram1 + UNIT_MB;
        }
        else
        {
            ram1 = (ram1 / RAM_UNIT);
            ram = ram1 + UNIT_GB;
        }
        return ram;
    }

    /**
     * @param context
     *            上下文内容
     * @param id
     *            相关联的id
     * @return 是否存在
     */
    public static boolean judgeFileExit(Context context,
        String id)
    {
        // Looks for an exact name match among the files in the app's private storage directory.
        String names[] = context.fileList();
        for (String name : names)
        {
            if (StringUtils.isEquals(name, id))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @param context
     *            上下文内容
     * @param info
     *            信息类
     * @param fileName
     *            文件名
     * @return 日志保存
     */
    public static boolean saveLogInfo(Context context, String info, String fileName)
    {
        // A null context returns false before any write is attempted.
        boolean isOK = false;
        if (null == context)
        {
            return isOK;
        }
        FileOutputStream outStrem = null;
        try
        {
            // MODE_APPEND adds to an existing private file instead of replacing it. The file is
            // created if missing.
            outStrem
              = context.openFileOutput(fileName, Context.MODE_PRIVATE | Context.MODE_APPEND);
            outStrem.write(info.getBytes("UTF-8"));
            outStrem.flush();
            // True is set only after both the write and the flush succeed. A null info, though,
            // throws a NullPointerException that is not caught here.
            isOK = true;
        }
        catch (FileNotFoundException e)
        {
            LOGGER.log("error", "FileUtils", "save error");
        }
        catch (OutOfMemoryError e)
        {
            // OutOfMemoryError is caught as well, so a failed allocation while encoding a very
            // large info string also ends as false.
            LOGGER.log("error", "FileUtils", "save error");
        }
        catch (UnsupportedEncodingException e)
        {
            LOGGER.log("error", "FileUtils", "save error");
        }
        catch (IOException e)
        {
            LOGGER.log("error", "FileUtils", "save error");
        }
        finally
        {
            closeStream(outStrem);
        }

        return isOK;
    }

    /**
     *
     * 查看报告的方法
     *
     * @param reportName
     *            报告名称
     * @param ctx
     *            上下文内容
     */
    public static void openReportWordFile(Context ctx,
        String reportName)
    {
        try
        {
            // Opens the file in a PDF viewer. FLAG_ACTIVITY_NEW_TASK lets this start from a
            // non-Activity context. If no app handles the intent, a toast asks the user to install
            // a PDF reader.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(new File(reportName));
            intent.setDataAndType(uri, "application/pdf");
            ctx.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            EasyToast.getInstence().showShort(ctx,
                GetRes.getString(R.string.acceptance_install_pdf_read));
        }
    }
    
    /**
     * 获取handle对象
     *
     * @param path
     *            文件路径
     * @return handle对象
     */
    public static File getNewFile(String path)
    {
        // Wraps the path in a new File without any checks. The deleteFile(String) and
        // isFileExist(String) methods go through here.
        return new File(path);
    }
}
