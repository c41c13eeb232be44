/*
 * Static helpers for Android file work: creating, reading, writing, deleting, listing and sizing
 * files and directories, many of them under the external storage root. Paths under that root are
 * built from getSDCardFilesDir(), which yields null when the root is not writable; SAVE_LOG_DIR is
 * built from it once, when the class loads. loadContent checks a path against the shared PATTERN
 * through isNotSafePath, both as given and after canonicalisation, before opening it. Recursive
 * deletion runs through deleteFile(File) or through delAllFile and delFolder, which call each
 * other. Most failures are logged and reported as false, null, an empty string or zero rather than
 * thrown, and streams are closed through closeStream.
 */
package com.huawei.campus.mobile.libwlan.util.fileutil;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.log.AppLogger;
import com.huawei.campus.mobile.libwlan.util.Constants;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileUtils {
    /**
     * Shared logger for the error messages below; saveLogcat and getFileSize call
     * AppLogger.getInstence() directly instead.
     */
    private static final AppLogger LOGGER = AppLogger.getInstence();

    /**
     * Number of chars requested per read call in loadContent.
     */
    private static final int BUFFER = 2048;

    /**
     * Divisor between successive size units in getFileRam, so 1536 bytes become 1.5 KB.
     */
    private static final int RAM_UNIT = 1024;

    private static final String KILOBYTE_UNIT = "KB";

    private static final String MEGABYTE_UNIT = "M";

    private static final String GIGABYTE_UNIT = "G";

    private static final String BYTE_UNIT = "B";

    /**
     * Directory name placed under the external storage root by getProjectPath() and SAVE_LOG_DIR.
     */
    public static final String CHART_PATH = "com.huawei.campus.mobile.libwlan.app.acceptance";

    /**
     * Matches a whole path that contains a "/" or "\" followed by one or two dots, one or two dots
     * followed by a separator, or "..", or that is exactly "."; so "/data/../x" and
     * "/sdcard/.nomedia" match, while "/sdcard/a.txt" does not.
     */
    private static final Pattern PATTERN =
            Pattern.compile("(.*([/" + "\\\\" + "]{1}[\\.\\.]{1,2}|[\\.\\.]{1,2}[/" + "\\\\" + "]{1}|\\.\\.).*|"
                    + "\\.)");

    /**
     * 保存日志的存储路径
     */
    public static final String SAVE_LOG_DIR =
            getSDCardFilesDir() + File.separator + CHART_PATH + "/" + "Logcat";

    /**
     * delete file
     *
     * @param filePath filePath
     * @return result
     */
    public static boolean deleteFile(final String filePath) {
        // Returns false both for a missing path and for a failed delete; File.delete does not
        // remove a non-empty directory, so deleteFile(File) is the recursive variant.
        boolean result = false;
        File file = new File(filePath);
        if (file.exists()) {
            result = file.delete();
        }

        return result;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath file path
     * @return result
     */
    public static boolean isFileExist(final String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 判断给定的路径是否是文件
     *
     * @param filePath 文件路径
     * @return true 文件 false 非文件
     */
    public static boolean isFile(final String filePath) {
        // A null path gives false instead of throwing.
        boolean isFile = false;
        if (null != filePath) {
            File file = new File(filePath);
            if (file.isFile()) {
                isFile = true;
            }
        }
        return isFile;
    }

    /**
     * empty File
     *
     * @param filePath filePath
     * @return boolean
     */
    public static boolean emptyFile(final String filePath) {
        // A null path gives false; otherwise the File overload decides the result.
        boolean isFile = false;
        if (filePath == null) {
            isFile = false;
        } else {
            File file = new File(filePath);
            isFile = emptyFile(file);
        }
        return isFile;
    }

    /**
     * get file rootPath
     *
     * @return rootPath
     */
    public static String getSDCardFilesDir() {
        // Returns null when the root cannot be written, and callers that concatenate the result
        // then get a path starting with "null".
        File file = Environment.getExternalStorageDirectory();
        String fileRootSdcard = null;
        if (file.canWrite()) {
            fileRootSdcard = file.getAbsolutePath();
        }
        return fileRootSdcard;
    }

    /**
     * empty File
     *
     * @param file file
     * @return boolean
     */
    public static boolean emptyFile(final File file) {
        // Only an existing directory can succeed; a regular file or a missing path gives false,
        // and the directory itself is kept. A null listing counts as already empty.
        boolean isSuccess = false;
        if (file.exists() && !file.isFile()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if ((null == files) || (0 == files.length)) {
                    isSuccess = true;
                } else {
                    // Child results are ignored; success is judged by listing the directory again
                    // afterwards.
                    for (File sub : files) {
                        deleteFile(sub);
                    }
                    files = file.listFiles();
                    if ((null == files) || (0 == files.length)) {
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * 删除一个文件或目录，如果是目录则递归删除。
     * <p>
     * 如果文件不存在则忽略。
     *
     * @param file
     *      文件
     * @return 是否删除成功
     */
    public static Boolean deleteFile(final File file) {
        // Starts true, so a path that does not exist counts as already deleted.
        Boolean isSuccess = true;
        // Nothing to do if no file or directory
        if (!file.exists()) {
            return isSuccess;
        }
        if (file.isFile()) {
            // Don't fail quietly if unable to delete single file
            isSuccess = file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if ((null == files) || (0 == files.length)) {
                isSuccess = file.delete();
            } else {
                for (File sub : files) {
                    // Child results are discarded; if any child remains, the delete of this
                    // directory fails and that failure becomes the result.
                    deleteFile(sub);
                }
                isSuccess = file.delete();
            }
        } else {
            // The path exists but is neither a regular file nor a directory.
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 关闭流
     *
     * @param closeable
     *      流
     */
    public static void closeStream(final Closeable closeable) {
        // Null is ignored and a close failure is only logged, so this can run in finally blocks
        // without replacing an earlier exception.
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                LOGGER.log("error", "FileUtils", "closeStream error");
            }
        }
    }

    /**
     * 创建目录
     *
     * @param directorFilePath
     *      目录路径
     * @return boolean 创建目录结果
     */
    public static boolean createDirector(final String directorFilePath) {
        boolean isMakeSucceed = true;
        // A null path, or any path containing "DFT", is refused before the file system is touched.
        if (directorFilePath == null || directorFilePath.contains("DFT")) {
            return false;
        }
        File directorFile = new File(directorFilePath);
        // An existing path counts as success even when it is a regular file.
        if (directorFile.exists() || directorFile.isDirectory()) {
            return isMakeSucceed;
        }
        // mkdirs runs under the class lock that newFile also takes. It returns false if the
        // directory already exists when it runs, so one created by someone else after the check
        // above is reported as false.
        synchronized (FileUtils.class) {
            isMakeSucceed = directorFile.mkdirs();
            return isMakeSucceed;
        }
    }

    /**
     * 获取文件内容
     *
     * @param filePath
     *      filePath
     * @param encoding
     *      encoding
     * @return String 文件内容
     */
    public static String loadContent(final String filePath, final String encoding) {
        // The empty string is also the result of every failure below.
        String result = "";
        final int bufferSize = BUFFER;
        String defaultEncoding = encoding;
        // A null or empty encoding falls back to UTF-8.
        if (StringUtils.isEmpty(encoding)) {
            defaultEncoding = "UTF-8";
        }

        if (null == filePath) {
            return result;
        }

        // The raw path is checked first, then its canonical form, which has "." and ".." resolved.
        if (isNotSafePath(filePath)) {
            return result;
        }

        File file = new File(filePath);
        String canonicalPath = "";
        try {
            // A path that cannot be canonicalised yields "".
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            return result;
        }

        if (isNotSafePath(canonicalPath)) {
            return result;
        }

        if (!file.exists()) {
            return result;
        }

        char[] buffer = new char[bufferSize];
        InputStreamReader isr = null;
        FileInputStream fis = null;
        StringBuffer sb = new StringBuffer();
        try {
            // An unknown encoding throws UnsupportedEncodingException, an IOException, which the
            // catch below logs.
            fis = new FileInputStream(filePath);
            isr = new InputStreamReader(fis, defaultEncoding);
            // read returns -1 at end of stream; otherwise up to 2048 chars are appended per pass.
            int bReads = isr.read(buffer, 0, bufferSize);
            boolean isReadG1 = -1 != bReads;

            while (isReadG1) {
                sb.append(new String(buffer, 0, bReads));
                bReads = isr.read(buffer, 0, bufferSize);
                isReadG1 = -1 != bReads;
            }

            // Assigned only after the whole file has been read, so an error part-way through still
            // returns "".
            result = sb.toString();

        } catch (IOException e) {
            LOGGER.log("error", "FileUtils", "load file error");
        } finally {
            // The reader is closed before the stream it wraps; closing an already closed stream
            // again does nothing.
            closeStream(isr);
            closeStream(fis);
        }

        return result;
    }

    /**
     * 判断文件的路径是否存在“../”，“..\”这样的可能存在安全隐患的相对路径
     *
     * @param file
     *      传入文件的路径如：C:\mm\..\test
     * @return true（返回true，表示路径存在安全隐患），false（返回false,表示路径是安全的）
     */
    public static boolean isNotSafePath(final String file) {
        // matches() must cover the whole string, but the pattern's outer ".*" turns this into a
        // search for the dot forms anywhere in the path.
        Matcher matcher = PATTERN.matcher(file);
        boolean result = matcher.matches();
        if (result) {
            LOGGER.log("error", "FileUtils", "Invalid path: " + file);
        }
        return result;
    }

    /**
     * 获取特定内容的 Properties
     *
     * @param content
     *      内容
     * @return Properties Properties
     */
    public static Properties getProperties(final String content) {
        // Null content, an encoding failure or a load failure each give null; an empty string
        // gives an empty Properties.
        Properties properties = null;
        ByteArrayInputStream bis = null;

        if (null == content) {
            return properties;
        }

        try {
            // Bytes are encoded as UTF-8 and read back through a UTF-8 reader, so non-Latin-1
            // characters in content survive.
            byte[] bs = content.getBytes("UTF-8");
            bis = new ByteArrayInputStream(bs);
            properties = new Properties();
            properties.load(new InputStreamReader(bis, "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            properties = null;
            LOGGER.log("error", "FileUtils", "getProperties error");
        } catch (IOException e) {
            properties = null;
            LOGGER.log("error", "FileUtils", "getProperties error");
        } finally {
            closeStream(bis);
        }
        return properties;
    }

    /**
     * 创建新文件
     *
     * @param filePath
     *      filePath
     * @return boolean
     */
    public static boolean newFile(final String filePath) {
        boolean backvalue = false;
        // A null or empty path gives false.
        if (StringUtils.isEmpty(filePath)) {
            return backvalue;
        }
        File path = new File(filePath);
        // An existing file is deleted so that createNewFile can make it again empty; if the delete
        // fails, false is returned with the old file left in place.
        if (path.exists()) {
            if (path.delete()) {
                backvalue = false;
            } else {
                return backvalue;
            }
        } else if (path.getParentFile() != null
                && !((path.getParentFile().exists()) && (path.getParentFile().isDirectory()))) {
            // The parent chain is created under the same class lock as createDirector; a failed
            // mkdirs ends with false.
            synchronized (FileUtils.class) {
                if (!path.getParentFile().mkdirs()) {
                    return backvalue;
                }
            }
        }
        try {
            // createNewFile returns false if the file already exists again by now; an IOException
            // also leaves false.
            backvalue = path.createNewFile();
        } catch (IOException e) {
            LOGGER.log("error", "FileUtils", "new file error");
        }
        return backvalue;
    }

    /**
     * 判断目录是否存在
     *
     * @param path
     *      文件夹路径
     * @return result
     */
    public static boolean isDirectoryExist(final String path) {
        // True only for an existing directory; a regular file gives false.
        File file = new File(path);
        return file.isDirectory();
    }

    /**
     * 取得文件夹大小
     *
     * @param f
     *      文件夹
     * @return float 文件大小
     */
    public static float getDirectorySize(final File f) {
        // Adds the byte lengths of every regular file below f, recursing into subdirectories. A
        // regular file, a missing path or an unreadable directory lists as null and contributes 0.
        float size = 0;
        File fileList[] = f.listFiles();
        if (null == fileList || fileList.length == 0) {
            return size;
        }
        for (File aFileList : fileList) {
            if (aFileList.isDirectory()) {
                size = size + getDirectorySize(aFileList);
            } else {
                size = size + aFileList.length();
            }
        }
        return size;
    }

    /**
     * 截取字符串，超出长度时以"..."结尾
     *
     * @param str 字符串
     * @param bitNum 截取的长度
     * @return string String
     */
    public static String subString(final String str, int bitNum) {
        // Null input or a non-positive length gives null. With "abcdef" and 3 the result is
        // "abc..."; when bitNum is at least the length, the string is returned unchanged.
        if ((null == str) || (bitNum <= 0)) {
            return null;
        }
        String result = str;
        if (bitNum < str.length()) {
            result = str.substring(0, bitNum) + "...";
        }
        return result;
    }

    /**
     * 获取当前的路径
     *
     * @return String String
     */
    public static String getUserDir() {
        // The JVM working directory, which getLicenseDir builds on.
        return System.getProperty("user.dir");
    }

    /**
     * 获取config/guard目录路径
     *
     * @return buffer.toString()
     */
    public static String getLicenseDir() {
        // For a working directory "/w" the result is "/w/config/guard/", trailing separator
        // included.
        StringBuffer buffer = new StringBuffer();
        buffer.append(getUserDir());
        buffer.append(File.separator);
        buffer.append("config");
        buffer.append(File.separator);
        buffer.append("guard");
        buffer.append(File.separator);
        return buffer.toString();
    }

    /**
     * 删除文件夹
     *
     * @param folderPath
     *      文件夹完整绝对路径
     * @return boolean 删除结果
     */
    public static boolean delFolder(final String folderPath) {
        // Empties the folder first, because File.delete removes only an empty directory; the
        // result reflects only this last delete.
        delAllFile(folderPath);
        File myFilePath = new File(folderPath);
        return myFilePath.delete();
    }

    /**
     * 删除文件夹里面的所有文件(path：文件夹完整绝对路径)
     *
     * @param path
     *      String
     * @return boolean
     */
    public static boolean delAllFile(final String path) {
        // A missing path or a non-directory counts as done. The result reflects only regular files
        // directly inside; subdirectory outcomes are ignored.
        boolean isAllDelete = true;
        File file = new File(path);
        if (!file.exists()) {
            return isAllDelete;
        }
        if (!file.isDirectory()) {
            return isAllDelete;
        }
        String[] childNames = file.list();
        if (null == childNames) {
            return isAllDelete;
        }
        File child;
        for (String childName : childNames) {
            // Avoids a doubled separator when the path already ends with one.
            if (path.endsWith(File.separator)) {
                child = new File(path + childName);
            } else {
                child = new File(path + File.separator + childName);
            }
            if (child.isFile()) {
                if (!child.delete()) {
                    isAllDelete = false;
                }
            }
            if (child.isDirectory()) {
                // Each subdirectory is emptied and then removed through delFolder, which itself
                // calls delAllFile on it again.
                delAllFile(path + File.separator + childName);
                // 删除完里面所有内容
                delFolder(path + File.separator + childName);
                // 删除空文件夹
            }
        }
        return isAllDelete;
    }

    /**
     * 替换绝对路径中的\到/
     *
     * @param path
     *      文件路径
     * @return string String
     */
    public static String modifyPath(final String path) {
        // "C:\a\b" becomes "C:/a/b"; other characters are unchanged.
        return path.replace('\\', '/');
    }

    /**
     * 获取该项目的路径
     *
     * @param projectID
     *      项目ID
     * @return String 项目路径
     */
    public static String getProjectPath(final String projectID) {
        StringBuffer buffer = new StringBuffer();
        // Gives TARGETPATH/Wlansurvey/projectID with no trailing separator, unlike the no-argument
        // getProjectPath.
        buffer.append(Constants.TARGETPATH);
        buffer.append(File.separator);
        buffer.append("Wlansurvey");
        buffer.append(File.separator);
        buffer.append(projectID);
        return buffer.toString();
    }

    /**
     * 根据额外的文件夹名称获取存放的路径
     *
     * @param extras
     *      extras
     * @return string String
     */
    public static String getTmpPath(final String extras) {
        // For extras "tmp" the result is the storage root followed by "/tmp/", trailing separator
        // included.
        String file = getSDCardFilesDir();
        return file + File.separator + extras + File.separator;
    }

    /**
     * 获取创建project 保存地址
     *
     * @return string String
     */
    public static String getProjectPath() {
        String file = getSDCardFilesDir();
        return file + File.separator + CHART_PATH + File.separator;
    }

    /**
     *
     * 根据文件路径获取文件名称
     *
     * @param filepath filepath
     * @return 文件名称 String
     */
    public static String getFileName(final String filepath) {
        if (null == filepath) {
            return null;
        }
        int point = filepath.lastIndexOf(".");
        int slash = filepath.lastIndexOf("/");
        // Only "/" counts as a separator. A dot before the last slash, as in "a.b/c", belongs to a
        // directory, so the end of the string is used and the result is "c"; with no "/" at all,
        // slash is -1 and the name starts at index 0.
        if (point <= slash) {
            point = filepath.length();
        }
        // Takes the name between the last "/" and the last ".": "a/b/c.txt" gives "c". When the
        // file name after the last "/" has no ".", the whole file name is returned.
        return filepath.substring(slash + 1, point);
    }

    /**
     * 判断文件大小是否不超过100KB
     *
     * @param filepath filepath
     * @return Boolean
     */
    public static Boolean comparisonFileSize(final String filepath) {
        File file = new File(filepath);
        // 102400 is 100 × 1024 bytes. A missing file has length 0 and so also yields true.
        return file.length() <= 102400.0F ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    /**
     * 获取文件大小的可读字符串
     *
     * @param filepath filepath
     * @return Rate String
     */
    public static String getFileRam(final String filepath) {
        String rate = "0B";
        if (null == filepath) {
            return rate;
        }
        File file = new File(filepath);
        // A missing path keeps "0B".
        if ((file.exists()) || (file.isFile())) {
            float sum = file.length();
            // Each step divides by 1024 while the value exceeds 1024, and the float is printed
            // with its decimal: 1024 bytes give "1024.0B", 1536 give "1.5KB", 2097152 give "2.0M".
            if (sum <= RAM_UNIT) {
                rate = sum + BYTE_UNIT;
            } else {
                sum = sum / RAM_UNIT;
                if (sum <= RAM_UNIT) {
                    rate = sum + KILOBYTE_UNIT;
                } else {
                    sum = sum / RAM_UNIT;
                    if (sum <= RAM_UNIT) {
                        rate = sum + MEGABYTE_UNIT;
                    } else {
                        sum = sum / RAM_UNIT;
                        rate = sum + GIGABYTE_UNIT;
                    }
                }
            }
        }

        return rate;
    }

    /**
     * 判断文件是否存在
     *
     * @param context context
     * @param floorId floorId
     * @return result
     */
    public static boolean judgeFileExit(final Context context, final String floorId) {
        boolean result = false;
        // fileList() names the files in the app's private files directory; each name is compared
        // with floorId through StringUtils.isEquals.
        String[] files = context.fileList();
        for (String file : files) {
            if (StringUtils.isEquals(file, floorId)) {
                return true;
            }
        }
        return result;
    }

    /**
     * 保存日志
     *
     * @param context context
     * @param info info
     * @param fileName fileName
     * @return boolean
     */
    public static boolean saveLogInfo(Context context, String info, String fileName) {
        FileOutputStream fos = null;
        if (context != null) {
            try {
                // MODE_APPEND adds to the private file, creating it if absent, rather than
                // overwriting it.
                fos = context.openFileOutput(fileName, Context.MODE_APPEND);
                fos.write(info.getBytes("UTF-8"));
                fos.flush();
                // The finally block below still closes the stream after this return.
                return true;

            } catch (FileNotFoundException e) {
                LOGGER.log("error", "FileUtils", "save error");
            } catch (OutOfMemoryError e) {
                LOGGER.log("error", "FileUtils", "save error");
            } catch (UnsupportedEncodingException e) {
                LOGGER.log("error", "FileUtils", "save error");
            } catch (IOException e) {
                LOGGER.log("error", "FileUtils", "save error");
            } finally {
                closeStream(fos);
            }
        }

        return false;
    }

    /**
     * 保存logcat日志
     *
     * @param content content
     * @param fileName fileName
     */
    public static void saveLogcat(final String content, final String fileName) {
        FileOutputStream fileOut = null;
        try {

            // Opens in append mode, creating the file if it is missing; each call adds content
            // plus a newline in UTF-8. A missing parent directory surfaces as an IOException,
            // which is logged.
            fileOut = new FileOutputStream(new File(fileName), true);
            fileOut.write((content + "\n").getBytes("UTF-8"));
            fileOut.flush();

        } catch (IOException e) {
            AppLogger.getInstence().log("error", FileUtils.class.getName(), "IOException");
        } finally {
            if (fileOut != null) {
                closeStream(fileOut);
            }
        }
    }

    /**
     * Get the file size
     *
     * @param filePath filePath
     * @return long
     */
    public static long getFileSize(String filePath) {
        long size = 0;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                // The size is taken as the bytes available on a fresh stream. A missing path is
                // created as an empty file instead, and 0 is returned.
                FileInputStream fis = new FileInputStream(file);
                try {
                    size = fis.available();
                } finally {
                    closeStream(fis);
                }
            } else {
                file.createNewFile();
            }

        } catch (FileNotFoundException e) {
            AppLogger.getInstence().log("error", FileUtils.class.getName(), "FileNotFoundException");
        } catch (IOException e) {
            AppLogger.getInstence().log("error", FileUtils.class.getName(), "IOException");
        }
        return size;
    }

    /**
     * 获得指定文件夹下所有文件名的数组
     *
     * @param path path
     * @return String[]
     */
    public static String[] getAllFileNames(String path) {
        File file = new File(path);
        // File.list returns null when the path is not a readable directory.
        return file.list();
    }

    /**
     * 向指定文本写入字符串
     *
     * @param path path
     * @param fileName fileName
     * @param data data
     * @return File
     */
    public static File writeString(String path, String fileName, String data) {
        File saveFile = null;
        // 如果sd卡存在或创建sd卡目录成功
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                && (createDirector(path))) {
            // The File is returned even if the write below fails. Data is encoded with the
            // platform default charset, and an existing file is overwritten.
            saveFile = new File(path, fileName);
            try {
                // 创建指定路径的文件
                FileOutputStream outStream = new FileOutputStream(saveFile);
                // 将数据写入文件
                outStream.write(data.getBytes());
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saveFile;
    }

    /**
     * 读取指定文件，返回字符串数据
     *
     * @param path path
     * @return String
     */
    public static String readString(String path) {
        String data = null;
        // 判断sd卡是否已挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File readFile = new File(path);
            if (readFile.exists()) {
                try {
                    // 创建文件读取流
                    FileInputStream inStream = new FileInputStream(readFile);
                    // The buffer is sized from available() and filled by one read call, then
                    // decoded with the default charset; an unmounted store, a missing file or an
                    // IOException leave null.
                    int length = inStream.available();
                    byte[] buffer = new byte[length];
                    // 读取文件数据到buffer中
                    inStream.read(buffer);
                    // 将buffer数据转换成字符串
                    data = new String(buffer);
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * 查找指定格式的文件
     *
     * @param path path
     * @param filter filter
     * @return List File
     */
    public static List<File> listAllFiles(String path, final FileFilter filter) {
        File file = new File(path);
        return listAllFiles(file, filter);
    }

    /**
     * 查找指定格式的文件
     *
     * @param file 文件
     * @param filter filter
     * @return List File
     */
    public static List<File> listAllFiles(File file, FileFilter filter) {
        // A null, missing or non-directory input gives an empty list.
        List<File> list = new ArrayList<File>();
        if (null == file) {
            return list;
        }
        if (!file.exists()) {
            return list;
        }
        if (!file.isDirectory()) {
            return list;
        }
        // The filter applies only to entries at this level; every subdirectory is then searched
        // regardless of the filter, so this level's matches come before those found deeper.
        File[] files = file.listFiles(filter);
        Collections.addAll(list, files);
        File[] dirs = file.listFiles();
        if (dirs == null || dirs.length <= 0) {
            return list;
        }
        for (File dir : dirs) {
            if (dir.isDirectory()) {
                list.addAll(listAllFiles(dir, filter));
            }
        }
        return list;
    }

    /**
     * 读取txt文本
     *
     * @param file 文件
     * @return String
     */
    public static String getSingleFileContent(File file) {
        String result = "";
        // Only names ending in ".txt" are read; anything else, or null, gives "".
        if (file == null || !file.getName().endsWith(".txt")) {
            return result;
        }
        InputStream instream = null;
        InputStreamReader inputreader = null;
        BufferedReader buffreader = null;
        try {
            instream = new FileInputStream(file);
            if (null == instream) {
                return result;
            }
            // Bytes are decoded as GBK.
            inputreader = new InputStreamReader(instream, "GBK");
            buffreader = new BufferedReader(inputreader);
            String line;
            // 分行读取
            while ((line = buffreader.readLine()) != null) {
                // Every line, the last included, gets "\n", so "\r\n" endings become "\n". Lines
                // read before an error are kept in the result.
                result += line + "\n";
            }
        } catch (FileNotFoundException e) {
            Log.d("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            Log.d("TestFile", e.getMessage());
        } finally {
            closeStream(instream);
            closeStream(inputreader);
            closeStream(buffreader);
        }
        return result;
    }

    /**
     * private constructor
     */
    private FileUtils() {

    }
}
