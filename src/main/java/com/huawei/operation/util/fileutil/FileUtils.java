/*
 * Static helpers for the file system of an Android app. They delete, copy and measure files and
 * directory trees, read and write text in a chosen charset, parse properties text and format
 * sizes. They also keep a per-install identifier in the app's files directory and offer two locale
 * checks. Most methods report failure through a boolean, null or empty-string result plus a log
 * entry, while copyFile and copyDirectiory rethrow IOException. Streams are closed in finally
 * blocks through closeStream, so a close failure is only logged. Directory creation in
 * createDirector and newFile takes the class lock, which the static synchronized gettUUID also
 * holds.
 */
package com.huawei.operation.util.fileutil;

import android.content.Context;
import android.os.Environment;

import com.huawei.operation.common.constants.Constants;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.util.stringutil.StringUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File Util
 */
public final class FileUtils {
    /**
     * pattern compile
     */
    private static final Pattern PATTERN = Pattern.compile("(.*([/\\\\]{1}[\\.\\.]{1,2}|[\\.\\.]{1,2}[/\\\\]{1}|\\.\\.).*|\\.)");

    /**
     * OperationLogger object
     */
    private static OperationLogger logger = OperationLogger.getInstence();
    /**
     * 2048 size
     */
    private static final int BUFFER = 2048;

    /**
     * Unit suffixes that getFileRam appends to the scaled size; G, M and KB follow successive
     * divisions by RAM_UNIT.
     */
    private static final String G = "G";

    private static final String M = "M";

    private static final String KB = "KB";

    private static final String B = "B";

    /**
     * Step between units in getFileRam: at each level a size is both compared with this value and
     * divided by it.
     */
    private static final int RAM_UNIT = 1024;

    /**
     * Installation id cached after the first gettUUID call; it is only read and written inside
     * that synchronized method.
     */
    private static String uuid = null;

    /**
     * Name of the file, inside the app's files directory, that holds the generated identifier.
     */
    private static final String INSTALLATION_FILE_NAMAE = "INSTALLATION";

    /**
     * Suffix that isZh tests against the locale's language code.
     */
    private static final String ZH = "zh";

    /**
     * constructor
     */
    private FileUtils() {

    }

    /**
     * delete file
     *
     * @param filepath file path
     * @return true/false
     */
    public static boolean deleteFile(String filepath) {
        // Stays false when nothing exists at the path, unlike deleteFile(File), which treats a
        // missing file as success; File.delete here does not recurse, so a non-empty directory is
        // not removed.
        boolean result = false;
        File file = new File(filepath);

        if (file.exists()) {
            result = file.delete();
        }

        return result;
    }

    /**
     * Determine whether the file exists
     *
     * @param filePath file path
     * @return true/false
     */
    public static boolean isFileExist(String filePath) {
        // Any kind of entry counts, so a directory path also gives true; isFile and
        // isDirectoryExist narrow the check.
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * copy file
     *
     * @param sourceFile sourceFile
     * @param targetFile targetFile
     * @throws IOException when copy fail
     */
    public static void copyFile(File sourceFile, File targetFile)
            throws IOException {
        // Streams and channels are declared outside the try so the finally block can close
        // whichever were opened before a failure.
        FileInputStream in = null; // input stream
        FileOutputStream out = null; // out stream
        FileChannel inC = null;
        FileChannel outC = null;
        try {
            in = new FileInputStream(sourceFile); // get input stream
            // FileOutputStream creates or truncates the target, so if the copy fails midway the
            // partly written target is left in place.
            out = new FileOutputStream(targetFile);
            inC = in.getChannel();
            outC = out.getChannel();
            // transfer in chunks of at most 20 MB
            while (inC.position() != inC.size()) {
                // Chunk cap of 20971520 bytes; a 52428800-byte source moves as 20971520, 20971520
                // and then the remaining 10485760 bytes.
                long num = 20971520L;
                if (inC.size() - inC.position() < 20971520L) {
                    num = inC.size() - inC.position();
                }

                // transferTo with an explicit position does not move the source channel, so the
                // next line advances it by hand; without that the loop condition would never
                // change.
                inC.transferTo(inC.position(), num, outC);
                inC.position(inC.position() + num);

            }
        } catch (IOException ex) {
            // Copy errors are logged here and then passed on to the caller.
            logger.log("error", FileUtils.class.getName(), "copyFile error");
            throw ex;
        } finally {
            // close stream
            closeStream(in);
            closeStream(out);
            // Closing a stream also closes its channel, so closing the channels afterwards has no
            // further effect on success and covers the case where only a channel was left open.
            closeStream(inC);
            closeStream(outC);
        }
    }

    /**
     * Copy the contents of an entire folder
     *
     * @param oldPath original directory
     * @param newPath new directory
     * @throws IOException when copy fail
     */
    public static void copyDirectiory(String oldPath, String newPath)
            throws IOException {
        // copy only when the target directory is newly created
        if (new File(newPath).mkdirs()) {
            // When newPath already exists, mkdirs returns false and nothing beneath it is copied,
            // with no error raised; listFiles gives null when oldPath is not a readable directory,
            // leaving an empty new target.
            File[] files = new File(oldPath).listFiles();
            // traverse the original directory file
            if (null != files) {
                for (File file : files) {
                    // if the file if copy directly
                    if (file.isFile()) {
                        // The copy keeps the source file's name and is placed under the absolute
                        // form of newPath.
                        File target = new File(new File(newPath)
                                .getAbsolutePath()
                                + File.separator + file.getName());

                        copyFile(file, target);
                    }
                    // if it's still directory, you will call
                    if (file.isDirectory()) {
                        String oldFilePath = oldPath + File.separator
                                + file.getName();
                        String newFilePath = newPath + File.separator
                                + file.getName();

                        // Each subdirectory recurses under the same rule, so its target is created
                        // by the nested mkdirs before its files are copied.
                        copyDirectiory(oldFilePath, newFilePath);
                    }
                }
            }
        }
    }

    /**
     * Determine whether the file exists
     *
     * @param filePath file path
     * @return true/false
     */
    public static boolean isFile(String filePath) {
        // A null path, or any entry that is not a regular file (a directory included), gives
        // false.
        boolean result = false;
        if (null != filePath) {
            File file = new File(filePath);
            if (file.isFile()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Delete all files and sub directories inside the specified directory,
     * keeping the directory itself
     *
     * @param filePath file path
     * @return true only if the directory was already empty
     */
    public static boolean emptyFile(String filePath) {
        // Null gives false without touching the disk; otherwise the File overload does the work.
        if (filePath == null) {
            return false;
        }

        File file = new File(filePath);
        return emptyFile(file);
    }

    /**
     * Returns the external storage root as an absolute path, or null when the app cannot write to
     * it.
     */
    public static String getSDCardFilesDir() {
        File file = Environment.getExternalStorageDirectory();
        String fileRootSdcard = null;
        if (file.canWrite()) {
            fileRootSdcard = file.getAbsolutePath();
        }
        return fileRootSdcard;
    }

    /**
     * Delete all files and sub directories inside the specified directory,
     * keeping the directory itself
     *
     * @param file file
     * @return true only if the directory was already empty
     */
    public static boolean emptyFile(File file) {
        boolean result = false;

        // Missing paths, regular files and other non-directories all give false.
        if (!file.exists()) {
            return result;
        }

        if (file.isFile()) {
            return result;
        }

        if (!file.isDirectory()) {
            return result;
        }

        File[] files = file.listFiles();

        // True is returned only here: for an empty directory, or one whose listing came back null.
        if (files == null || files.length == 0) {
            return true;
        }

        // Each child is removed recursively through deleteFile(File); their results are ignored
        // and the method still returns false afterwards.
        for (File child : files) {
            deleteFile(child);
        }

        return result;
    }

    /**
     * delete file, if the file is a directory, it will delete all files in
     * directory
     *
     * @param file file
     * @return true/false
     */
    public static Boolean deleteFile(File file) {
        Boolean result;
        // A missing file counts as deleted, so calling again on an already removed path still
        // gives true.
        if (!file.exists()) {
            result = true;
            return result;
        }

        if (file.isFile()) {
            result = file.delete();
            return result;
        }

        // An entry that exists but is neither a file nor a directory is left alone and reported as
        // false.
        if (!file.isDirectory()) {
            result = false;
            return result;
        }

        File[] files = file.listFiles();

        if (files == null || files.length == 0) {
            result = file.delete();
            return result;
        }

        // Children go first because File.delete refuses a non-empty directory; their own results
        // are not checked, so the final delete tells whether the whole tree went.
        for (File child : files) {
            deleteFile(child);
        }

        result = file.delete();
        return result;
    }

    /**
     * close stream
     *
     * @param stream stream
     */
    public static void closeStream(Closeable stream) {
        // Null is skipped so callers can pass variables that were never assigned; close errors are
        // logged and swallowed, so a finally block never replaces an exception already in flight.
        try {
            if (null != stream) {
                stream.close();
            }
        } catch (IOException ex) {
            logger.log("error", FileUtils.class.getName(), "closeStream error");
        }
    }

    /**
     * create directory
     *
     * @param directorFilePath directorPath
     * @return true/false
     */
    public static boolean createDirector(String directorFilePath) {
        // Null paths and any path containing "DFT" are refused with false before the disk is
        // checked.
        if (null != directorFilePath && !directorFilePath.contains("DFT")) {
            boolean result = false;
            File file = new File(directorFilePath);

            // Any existing entry, file or directory, counts as success; only a missing path
            // reaches mkdirs, which also creates missing parents.
            if (!file.exists() && !file.isDirectory()) {
                // The class lock serializes this with the parent creation in newFile and with
                // gettUUID.
                synchronized (FileUtils.class) {
                    result = file.mkdirs();
                }
            } else {
                result = true;
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * load content from file with the spec charset.
     *
     * @param path     file path
     * @param encoding encoding
     * @return load string
     */
    public static String loadContent(String path, String encoding) {
        String result = "";

        // When StringUtils.isEmpty reports the encoding empty, UTF-8 is used.
        if (StringUtils.isEmpty(encoding)) {
            encoding = "UTF-8";
        }

        // The path must pass the unsafe-path pattern twice: here as given, and again after
        // canonicalization, so its resolved form is checked as well.
        if (path == null || isNotSafePath(path)) {
            return result;
        }

        File file = new File(path);
        String testFileCanonicalPath;
        try {
            testFileCanonicalPath = file.getCanonicalPath();
        } catch (IOException ex) {
            return result;
        }

        // Every early exit returns the empty string, so callers cannot tell a refused or missing
        // file from an empty one.
        if (isNotSafePath(testFileCanonicalPath) || !file.exists()) {
            return result;
        }

        // Each read fills at most BUFFER chars, and only the count actually read is appended, so a
        // short final block such as 904 chars is not padded.
        char[] buffer = new char[BUFFER];
        StringBuilder content = new StringBuilder();
        InputStreamReader isr = null;
        FileInputStream fis = null;
        try {
            // The path as given, not its canonical form, is the one opened.
            fis = new FileInputStream(path);
            isr = new InputStreamReader(fis, encoding);
            int count = isr.read(buffer, 0, BUFFER);
            boolean more;
            if (-1 != count) {
                more = true;
            } else {
                more = false;
            }

            while (more) {
                content.append(new String(buffer, 0, count));
                count = isr.read(buffer, 0, BUFFER);
                if (-1 != count) {
                    more = true;
                } else {
                    more = false;
                }
            }

            // result is set only after the whole file has been read, so an IOException midway
            // still yields "" rather than partial text.
            result = content.toString();
        } catch (IOException ex) {
            logger.log("error", FileUtils.class.getName(), "load file error");
        } finally {
            closeStream(isr);
            closeStream(fis);
        }

        return result;
    }

    /**
     * judge the file path.
     *
     * @param path file path
     * @return true/false
     */
    public static boolean isNotSafePath(String path) {
        // PATTERN matches the whole string when it is exactly ".", contains "..", has a "/" or "\"
        // followed by one or two dots, or has one or two dots followed by a separator. So "a/../b"
        // and "/data/.cfg" are rejected, while "/data/x.txt" passes because no dot touches a
        // separator.
        Matcher m = PATTERN.matcher(path);
        boolean isnotSafe = m.matches();

        if (isnotSafe) {
            logger.log("error", FileUtils.class.getName(), "Invalid path: "
                    + path);
        }

        return isnotSafe;
    }

    /**
     * getProperties from string builder.
     *
     * @param messages messages
     * @return Properties
     */
    public static Properties getProperties(String messages) {
        // Null input gives null rather than an empty Properties.
        Properties captcha = null;
        if (null == messages) {
            return captcha;
        }

        ByteArrayInputStream inputStream = null;
        try {
            // The text goes through UTF-8 bytes and back into a Reader, so Properties.load(Reader)
            // parses it as characters and keeps non-Latin-1 values that load(InputStream) would
            // read as ISO 8859-1.
            byte[] ver = messages.getBytes("UTF-8");
            inputStream = new ByteArrayInputStream(ver);
            captcha = new Properties();
            captcha.load(new InputStreamReader(inputStream, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            //should un reachable
            logger.log("error", FileUtils.class.getName(), "getProperties error");
        } catch (IOException e) {
            // A parse failure drops the partly filled object, and null is returned.
            captcha = null;
            logger.log("error", FileUtils.class.getName(), "getProperties error");
        } finally {
            closeStream(inputStream);
        }

        return captcha;
    }

    /**
     * create a new file, replacing an existing one
     *
     * @param filePath filePath
     * @return true/false
     */
    public static boolean newFile(String filePath) {
        boolean result = false;
        if (StringUtils.isEmpty(filePath)) {
            return result;
        }

        File file = new File(filePath);
        // An existing file is deleted first, so success always leaves an empty file; if that
        // delete fails, the method stops with false.
        if (file.exists()) {
            if (!file.delete()) {
                return result;
            }
        } else if (file.getParentFile() != null && (!file.getParentFile().exists()
                || !file.getParentFile().isDirectory())) {
            // Parents are created only when missing or not a directory, and only if the path has a
            // parent, under the class lock shared with createDirector.
            synchronized (FileUtils.class) {
                if (!file.getParentFile().mkdirs()) {
                    return result;
                }
            }
        }

        try {
            // createNewFile returns false when something already exists at the path, for example
            // an entry created by another thread between the checks.
            result = file.createNewFile();
        } catch (IOException ex) {
            // failure is reported through the return value
        }

        return result;
    }

    /**
     * save file to path with the spec charset.
     *
     * @param info     will be saved information
     * @param savePath will be saved file path
     * @param encode   encode
     * @param isAppend append to the tail of file(true), cover the file(false)
     * @return true/false
     */
    public static boolean save(String info, String savePath, String encode,
                               boolean isAppend) {
        boolean result = false;
        // Empty info counts as failure and nothing is written or created.
        if (StringUtils.isEmpty(info) || StringUtils.isEmpty(savePath)) {
            return result;
        }

        String finalEncode = encode;
        if (StringUtils.isEmpty(encode)) {
            finalEncode = "UTF-8";
        }

        FileOutputStream out = null;
        try {
            File storeFile = new File(savePath);
            // Only a missing file goes through newFile, which also creates parent directories; an
            // existing file is opened directly and either appended to or truncated, per isAppend.
            if (!storeFile.exists() && !newFile(savePath)) {
                return result;
            }

            out = new FileOutputStream(storeFile, isAppend);
            // An unknown charset name raises UnsupportedEncodingException, caught by the
            // IOException branch; very large text may instead raise OutOfMemoryError, caught
            // below.
            out.write(info.getBytes(finalEncode));
            out.flush();
            result = true;
        } catch (FileNotFoundException ex) {
            logger.log("error", FileUtils.class.getName(), "save error");
        } catch (IOException ex) {
            logger.log("error", FileUtils.class.getName(), "save error");
        } catch (OutOfMemoryError ex) {
            logger.log("error", FileUtils.class.getName(), "save error");
        } finally {
            closeStream(out);
        }

        return result;
    }


    /**
     * judge the directory exist
     *
     * @param path directory path
     * @return true/false
     */
    public static boolean isDirectoryExist(String path) {
        // Unlike isFileExist, only a directory counts; path must not be null, since new File
        // rejects null.
        File file = new File(path);

        return file.isDirectory();
    }

    /**
     * getDirectorySize
     *
     * @param f directory file
     * @return float sIZE
     */
    public static float getDirectorySize(File f) {
        // Byte lengths are summed as float, recursing into subdirectories; an empty or unlistable
        // directory, or a plain file passed as f, contributes 0.
        float size = 0;
        File[] flist = f.listFiles();
        if (flist == null || flist.length == 0) {
            return size;
        }

        for (File child : flist) {
            if (child.isDirectory()) {
                size = size + getDirectorySize(child);
            } else {
                size = size + child.length();
            }
        }

        return size;
    }

    /**
     * interception string
     *
     * @param str str
     * @param num num
     * @return String
     */
    public static String subString(String str, int num) {
        String result = null;
        // Null text or a non-positive num gives null.
        if (str == null || num <= 0) {
            return result;
        }

        result = str;
        // Text is cut only when longer than num: subString("abcdef", 3) gives "abc...", while
        // subString("abc", 3) returns "abc" with no ellipsis.
        if (num < str.length()) {
            result = str.substring(0, num) + "...";
        }

        return result;
    }

    /**
     * get the user.dir system property
     *
     * @return String userdir
     */
    public static String getUserDir() {
        return System.getProperty("user.dir");
    }

    /**
     * get the license dir.
     *
     * @return licence dir.
     */
    public static String getLicenseDir() {
        // With user.dir "/srv/app" this gives "/srv/app/config/guard/", which ends in a separator
        // so a file name can be appended directly.
        return getUserDir() + File.separator + "config"
                + File.separator + "guard" + File.separator;
    }

    /**
     * delete files all, delete the spec file or place.
     *
     * @param folderPath file path
     * @return true/false
     */
    public static boolean delFolder(String folderPath) {
        // The result reflects only the final delete of the folder itself; delAllFile's result is
        // ignored, and the delete fails if any child is left.
        delAllFile(folderPath); // delete the all files in the folder.
        java.io.File myFilePath = new java.io.File(folderPath);
        return myFilePath.delete();
    }

    /**
     * delete all files
     *
     * @param path filepath
     * @return true/false
     */
    public static boolean delAllFile(String path) {
        // Missing paths and non-directories count as fully deleted.
        boolean isAllDelete = true;
        File file = new File(path);
        if (!file.exists()) {
            return isAllDelete;
        }
        if (!file.isDirectory()) {
            return isAllDelete;
        }
        String[] childNames = file.list();
        File child = null;

        if (childNames == null) {
            return isAllDelete;
        }
        for (String childName : childNames) {
            // Handles a trailing separator, so "dir/" and "dir" both give "dir/name".
            if (path.endsWith(File.separator)) {
                child = new File(path + childName);
            } else {
                child = new File(path + File.separator + childName);
            }
            // Only a failed file delete clears the flag; results from nested directories do not
            // affect it.
            if (child.isFile() && !child.delete()
                    ) {
                isAllDelete = false;
            }
            // Subdirectories are cleared recursively and then removed through delFolder.
            if (child.isDirectory()) {
                delAllFile(path + File.separator + childName); // delete the
                // directory.
                delFolder(path + File.separator + childName); // delete the
                // directory
                // completely.
            }
        }
        return isAllDelete;
    }

    /**
     * modify the file path
     *
     * @param path file path
     * @return String new path
     */
    public static String modifyPath(String path) {
        // Converts backslashes to slashes, so "a\b\c" becomes "a/b/c"; path must not be null.
        return path.replace('\\', '/');
    }

    /**
     * Builds one project's folder as TARGETPATH, then "Wlansurvey", then projectID, joined by the
     * platform separator.
     */
    public static String getProjectPath(String projectID) {
        return Constants.TARGETPATH + File.separator + "Wlansurvey" + File.separator + projectID;
    }

    /**
     * Returns the last "/"-separated segment without its extension, or null for null input;
     * backslashes are not treated as separators.
     */
    public static String getFileName(String filepath) {


        if (filepath == null) {
            return null;
        }
        // For example, "/a/b/c.txt" gives "c"; a file name without a dot after the last "/" is
        // returned whole.
        int end = filepath.lastIndexOf(".");
        int start = filepath.lastIndexOf("/");
        // When the last dot comes before the last slash, as in "/a.b/c" (end 2, start 4), the
        // whole segment "c" is returned. With no slash, start is -1 and the name begins at index
        // 0. A leading dot, as in "/a/.cfg", gives "".
        if (end <= start) {
            end = filepath.length();
        }

        return filepath.substring(start + 1, end);

    }

    /**
     * Writes data to fileName under destFileDir, creating the directory chain if needed; a failed
     * mkdirs writes nothing and logs nothing, and IO errors are only logged.
     */
    public static void storeFile(String destFileDir, String fileName, byte[] data) {
        InputStream is = null;
        byte[] buf = new byte[BUFFER];
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            is = new ByteArrayInputStream(data);
            File dir = new File(destFileDir);
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, fileName);
                fos = new FileOutputStream(file);
                int len = is.read(buf);
                bos = new BufferedOutputStream(fos);
                // Copies from the in-memory stream in BUFFER-byte blocks through the buffered
                // writer.
                while (len != -1) {
                    bos.write(buf, 0, len);
                    len = is.read(buf);
                }
                bos.flush();
                // Closing bos flushes and closes fos beneath it; the closes in finally then have
                // no further effect on success and cover the error path.
                bos.close();
            }
        } catch (IOException e) {
            logger.log("error", FileUtils.class.getName(), "save error");
        } finally {
            closeStream(is);
            closeStream(fos);
            closeStream(bos);
        }
    }


    /**
     * True when the file's length is at most 5,242,880 bytes; a missing file has length 0 and so
     * also passes.
     */
    public static Boolean comparisonFileSize(String filepath) {
        File file = new File(filepath);
        if (file.length() <= 5.24288E06F) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * Formats the size with one unit: bytes up to 1024, then KB, M or G after each division by
     * RAM_UNIT. The value keeps float formatting, so 1024 bytes gives "1024.0B" and 1536 bytes
     * gives "1.5KB"; null gives "0B".
     */
    public static String getFileRam(String filepath) {
        String sizeText = "0B";
        if (filepath == null) {
            return sizeText;
        }
        File file = new File(filepath);
        // A missing path keeps the "0B" default.
        if (file.exists() || file.isFile()) {
            float length = file.length();
            if (length <= RAM_UNIT) {
                sizeText = length + B;
            } else {
                length = length / RAM_UNIT;

                if (length <= RAM_UNIT) {
                    sizeText = length + KB;

                } else {
                    length = length / RAM_UNIT;
                    if (length <= RAM_UNIT) {
                        sizeText = length + M;

                    } else {
                        length = length / RAM_UNIT;
                        sizeText = length + G;

                    }
                }
            }
        }
        return sizeText;
    }

    /**
     * Looks for an exact name match among the app's private files listed by Context.fileList,
     * stopping at the first hit.
     */
    public static boolean judgeFileExit(Context context, String floorId) {
        boolean isFileExit = false;
        String[] fileNames = context.fileList();
        for (String fileName : fileNames) {
            if (StringUtils.isEquals(fileName, floorId)) {
                isFileExit = true;
                break;
            }
        }
        return isFileExit;
    }


    /**
     * Appends info in UTF-8 to the file at name, opened as the path is given; context is only
     * checked for null. True is returned only after both the write and the flush succeed.
     */
    public static boolean saveLogInfo(Context context, String info, String name) {
        boolean result = false;
        if (context == null) {
            return result;
        }

        FileOutputStream out = null;
        try {
            // Append mode creates a missing file but not its parent directories; in that case
            // FileNotFoundException gives false with no log entry.
            out = new FileOutputStream(name, true);

            out.write(info.getBytes("UTF-8"));
            out.flush();
            result = true;
        } catch (FileNotFoundException ex) {
            // a missing target file is not logged
        } catch (OutOfMemoryError ex) {
            logger.log("error", FileUtils.class.getName(), "save error");
        } catch (UnsupportedEncodingException ex) {
            logger.log("error", FileUtils.class.getName(), "save error");
        } catch (IOException ex) {
            logger.log("error", FileUtils.class.getName(), "save error");
        } finally {
            closeStream(out);
        }

        return result;
    }

    /**
     * ReadInstallation
     *
     * @param installation file
     * @return string
     */

    private static String readInstallationFile(File installation) {
        RandomAccessFile f = null;
        // Returns "" when the file cannot be opened or read.
        String str = "";
        try {
            f = new RandomAccessFile(installation, "r");
            // The buffer is sized to the whole file, which is read in one readFully call and
            // decoded as UTF-8.
            byte[] bytes = new byte[MathUtils.long2Int(f.length())];
            f.readFully(bytes);
            str = new String(bytes, "UTF-8");
        } catch (IOException ex) {
            logger.log("info",
                    FileUtils.class.getName(), "IOException");
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    logger.log("info",
                            FileUtils.class.getName(), "IOException");
                }
            }
        }
        return str;
    }

    /**
     * writeInstallation
     *
     * @param installation file
     */
    private static void writeInstallationFile(File installation) {
        FileOutputStream out = null;
        // Each call writes a fresh random UUID string, replacing any earlier content of the file.
        String id = UUID.randomUUID().toString();
        try {
            out = new FileOutputStream(installation);
            out.write(id.getBytes("UTF-8"));
        } catch (IOException ex) {
            logger.log("info",
                    FileUtils.class.getName(), "IOException");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    logger.log("info",
                            FileUtils.class.getName(), "IOException");
                }
            }
        }
    }


    /**
     * get the installation id, creating it on first use
     *
     * @return string
     */
    public synchronized static String gettUUID() {
        // On the first call the id file is created if absent and then read back; later calls
        // return the cached value.
        Context context = SingleApplication.getInstance().getApplicationContext();
        if (null == uuid) {
            File installation = new File(context.getFilesDir(), INSTALLATION_FILE_NAMAE);
            if (!installation.exists()) {
                writeInstallationFile(installation);
            }
            // The read result is cached even when it is the empty string from a failed read, so
            // later calls do not go back to the disk.
            uuid = readInstallationFile(installation);
        }
        return uuid;
    }

    /**
     * judge current systems language: if it ends with "zh" return true;ortherwise, return false
     *
     * @return true
     */
    public static boolean isZh() {
        boolean iszh = false;
        // Without an application context the answer is false.
        if (SingleApplication.
                getInstance().getApplicationContext() == null) {
            return iszh;
        }
        Locale locale = SingleApplication.getInstance().getApplicationContext()
                .getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only the language code is tested, so Chinese in any region, such as zh_CN or zh_TW,
        // gives true.
        if (language.endsWith(ZH)) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isLunarSetting() {
        boolean islunarsetting = false;

        // True for Locale.CHINESE, for Locale.CHINA, or for any locale whose string form contains
        // "zh", such as zh_TW.
        Locale locale = SingleApplication.getInstance().getApplicationContext()
                .getResources().getConfiguration().locale;
        islunarsetting = Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.toString().contains("zh");
        return islunarsetting;
    }

    /**
     * get file size
     *
     * @param filePath file path
     * @return long file size
     */
    public static long getFileSize(String filePath) {
        long length = 0;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                // The size comes from FileInputStream.available on a freshly opened stream and is
                // widened from int to long.
                length = fis.available();
                closeStream(fis);

            } else {
                // A missing path is created as an empty file and reported as 0; any IO failure is
                // logged and also gives 0.
                file.createNewFile();
            }
        } catch (FileNotFoundException e) {
            OperationLogger.getInstence().log("error", FileUtils.class.getName(), "FileNotFoundException");
        } catch (IOException e) {
            OperationLogger.getInstence().log("error", FileUtils.class.getName(), "IOException");
        }
        return length;
    }
}
