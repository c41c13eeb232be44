/*
 * Static file helpers used by the logger and other code: existence tests, creation and recursive
 * deletion of files and folders, reading a file into a string, parsing properties text, size
 * reporting and path string helpers. Most I/O errors are swallowed and written to the
 * DroidTextLogger text file through LOGGER, and the method returns false, null or an empty string
 * instead of throwing. loadContent refuses paths that isNotSafePath flags, both before and after
 * canonicalisation. Directory creation in createDirector and newFile is serialised on the class
 * lock.
 */
package com.huawei.log;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件操作工具类 提供针对文件、内容等操作的相关方法。<BR>
 */
public final class FileUtils {
	/**
	 * Fetching the logger during class initialisation runs the DroidTextLogger constructor, which
	 * itself calls isFileExist, newFile and comparisonFileSize in this class.
	 */
	private static final DroidTextLogger LOGGER = DroidTextLogger.getInstence();
	
    /**
     * 文件读取时所使用的buffer
     */
    private static final int BUFFER = 2048;
    
    /**
     * 限制单位
     */
    private static final int RAM_UNIT = 1024;
    
    /**
     * 限制单位KB
     */
    private static final String KB = "KB";
   
    /**
    * 限制单位M
   */
    private static final String UNIT_MB = "M";
 
/**
* 限制单位G
*/
    private static final String UNIT_GB = "G";
  
/**
 * 限制单位B
*/
    private static final String UNIT_BYTE = "B";
    /**
     * 路径正则匹配
     */
    private static final Pattern PATTERN = Pattern.compile("(.*([/\\\\]{1}[\\.\\.]{1,2}"
                                                               + "|[\\.\\.]{1,2}[/\\\\]{1}|\\.\\.).*|\\.)");
    
    /**
     * 路径合法白名单<字母、数字、-、=、[、]、;、\\、'、,、.、/、(空格)、~、!、@、#、$、%、^、&、*、(、)、_、+、"、{、}、|、:、<、>、?>
     */
    private static final String PATH_WHITE_LIST = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
            + "-=[];\\',./ ~!@#$%^&*()_+\"{}|:<>?";
    
    /** 
     * 构造函数
     */
    private FileUtils()
    {
        
    }

    /**
     * 删除文件 传入filePath为文件的绝对路径，文件存在时删除该文件或空目录
     * @param filePath 文件路径
     * @return 成功与否标志
     */
    public static boolean deleteFile(String filePath)
    {
        // A missing path returns false here, unlike deleteFile(File), which reports a missing file
        // as success. File.delete removes only files and empty directories.
        File __inner_File = org.apache.commons.io.FileUtils.getFile(filePath);

        if (__inner_File.exists())
        {
            return __inner_File.delete();
        }

        return false;
    }

    /**
     * 判断给定文件是否存在 传入filePath为文件的绝对路径
     * @param filePath 文件路径
     * @return 给定文件是否存在 true 存在 false 不存在
     */
    public static boolean isFileExist(String filePath)
    {
        // Directories count as existing too.
        File __inner_File = org.apache.commons.io.FileUtils.getFile(filePath);

        return __inner_File.exists();

    }

    /**
     * 判断给定文件路径是否为一个文件 传入filePath为文件的绝对路径
     * @param filePath 文件路径
     * @return 给定文件路径是否存在且为文件 true 是文件 false 不是文件
     */
    public static boolean isFile(String filePath)
    {
        // A null path returns false without touching the file system; an existing directory also
        // gives false.
        boolean __isFile = false;

        if (null != filePath)
        {
            File __inner_File = org.apache.commons.io.FileUtils.getFile(filePath);
            if (__inner_File.isFile())
            {
                __isFile = true;
            }
        }

        return __isFile;
    }

    /**
     * 清空指定文件路径对应的目录的内容 传入filePath为文件的绝对路径
     * @param filePath 文件的路径
     * @return 成功与否标志
     */
    public static boolean emptyFile(String filePath)
    {
        // A null path returns false; otherwise the result comes from emptyFile(File).
        boolean __isEmpty = false;

        if (null != filePath)
        {
            File __inner_File = org.apache.commons.io.FileUtils.getFile(filePath);
            __isEmpty = emptyFile(__inner_File);
        }

        return __isEmpty;
    }

    /**
     * 清空目录的内容
     * @param file 路径对应的文件
     * @return 目录原本为空时返回true，否则返回false
     */
    public static boolean emptyFile(File file)
    {
        // The result is true only when the directory was already empty or could not be listed.
        // After children are deleted it stays false even if every deletion succeeded, and a
        // regular file or a missing path also gives false.
        boolean __isEmpty = false;

        if (file.exists())
        {
            if (file.isFile())
            {
                //普通文件不做处理
            }
            else if (file.isDirectory())
            {
                File[] __del_File = file.listFiles();

                if ((null == __del_File) || (__del_File.length == 0))
                {
                    __isEmpty = true;
                }
                else
                {
                    // Each child is removed recursively through deleteFile(File), and its result
                    // is ignored.
                    for (File __inner_File : __del_File)
                    {
                        deleteFile(__inner_File);
                    }
                }

            }
        }
        return __isEmpty;
    }

    /**
     *   删除文件 传入文件对应的文件对象将对应得文件和目录删除。 
     * <li> 删除文件之前，首先判断文件是否存在。</li>
     * @param file 文件对象
     * @return 成功与否标志
     */
    public static Boolean deleteFile(File file)
    {
        // A missing file counts as a successful deletion.
        Boolean __isDelete = false;
        if (!file.exists())
        {
            __isDelete = true;
        }
        else if (file.isFile())
        {
            __isDelete = file.delete();
        }
        else if (file.isDirectory())
        {
            File[] files = file.listFiles();
            if ((null == files) || (files.length == 0))
            {
                __isDelete = file.delete();
            }
            else
            {

                for (File inner_File : files)
                {
                    // Child results are ignored. A child left behind makes the final delete of
                    // this directory fail, so the failure still shows in the return value.
                    deleteFile(inner_File);
                }
                __isDelete = file.delete();

            }
        }
        return __isDelete;
    }

    /**
     * 关闭IO流 关闭输入、输出流
     * @param closeElement 可关闭的元素
     */
    public static void closeStream(Closeable closeElement)
    {

        // A null argument is ignored, and a close failure is logged rather than rethrown, so
        // callers in finally blocks carry on.
        try
        {
            if (null != closeElement)
            {
                closeElement.close();
            }
        }
        catch (IOException ex)
        {
            LOGGER.log("error",FileUtils.class.getName(),"closeStream error");
        }

    }

    /**
     * 创建文件路径对应的目录 传入filePath为文件的绝对路径
     * @param directorFilePath 文件路径
     * @return 成功与否标志
     */
    public static boolean createDirector(String directorFilePath)
    {
        boolean flag;
        // Any path that contains the text DFT is refused with false.
        if ((null == directorFilePath) || directorFilePath.contains("DFT"))
        {
            flag = false;
        }
        else
        {
            File destDir = org.apache.commons.io.FileUtils.getFile(directorFilePath);
            // An existing path returns true whether it is a directory or a regular file.
            if (destDir.exists())
            {
                flag = true;
            }
            else if (destDir.isDirectory())
            {
                flag = true;
            }
            else
            {
                //加锁防止多个线程同时创建相同的目录。
                synchronized (FileUtils.class)
                {
                    // mkdirs also creates missing parents. It returns false when nothing was
                    // created, which includes the case where the directory already exists by the
                    // time it runs.
                    flag = destDir.mkdirs();
                }
            }
        }
        return flag;
    }

    /**
     * 获取文件指定文件路径下面的内容 字符编码为空字符串时默认UTF-8
     * @param path 文件路径
     * @param charset 字符编码
     * @return 文件内容，失败时返回空字符串
     */
    public static String loadContent(String path, String charset)
    {
        String ret = "";
        String inner_charset = null;
        
        // Only the empty string selects UTF-8; any other charset name is passed to
        // InputStreamReader as given.
        if ("".equals(charset))
        {
            inner_charset = "UTF-8";
        }
        else
        {
            inner_charset = charset;
        }
        
        // The raw path is screened first, so a traversal pattern is refused before the file system
        // is touched.
        if (null == path || isNotSafePath(path))
        {
            return ret;
        }
        
        String realPath = null;
        File file = org.apache.commons.io.FileUtils.getFile(path);
        
        try
        {
            // Canonicalisation resolves relative parts and links. The resolved form is screened
            // again, and a failure to resolve returns the empty string.
            realPath = file.getCanonicalPath();
        }
        catch (IOException ex)
        {
            return ret;
            
        }
        
        if (isNotSafePath(realPath))
        {
            return ret;
        }
        // A missing file yields the empty string without logging, the same result as a rejected
        // path or a read error.
        if (!file.exists())
        {
            return ret;
        }
        
        InputStreamReader fr = null;
        FileInputStream fi = null;
        char[] buffer = new char[BUFFER];
        int len;
        
        // 使用StringBuffer存储返回的字符内容
        StringBuffer strb = new StringBuffer();
        String str = null;
        try
        {
            /*
             * 使用InputStreamReader，使用read(char[] cbuf, int off, int len)进行读取
             * 返回字符内容存入StringBuffer里面
             */
            
            fi = new FileInputStream(path);
            // The stream opens the path as given, not realPath.
            fr = new InputStreamReader(fi, inner_charset);
            
            len = fr.read(buffer, 0, BUFFER);
            // The loop ends when read returns -1. Each pass appends only the len characters read,
            // so a 5000-character file may arrive in chunks of 2048, 2048 and 904.
            for (boolean flag = (-1 == len); !flag; flag = (-1 == len))
            {
                // 以指定长度为范围返回str
                str = new String(buffer, 0, len);
                strb.append(str);
                len = fr.read(buffer, 0, BUFFER);
            }
            // 返回字符内容
            ret = strb.toString();
        }
        catch (IOException ex)
        {
            
            // On a read error ret keeps its empty value, so any content already read is discarded.
            LOGGER.log("error",FileUtils.class.getName(),"load file error");
        }
        finally
        {
            // The reader is closed first, which also closes fi. The second close goes through
            // closeStream's null and error handling.
            closeStream(fr);
            closeStream(fi);
            
        }
        
        return ret;
    }
    
    /**
     * 判断路径是否非法，目录穿越<BR>
     *
     * @param path 文件路径
     * @return true,false
     */
    public static boolean isNotSafePath(String path)
    {
        
        // PATTERN must match the whole path. It flags any path that contains two dots, a slash or
        // backslash followed by one or two dots, or one or two dots followed by a slash or
        // backslash, and also the path that is exactly one dot. So a/../b, ./x and dir/.hidden are
        // unsafe, while dir/a.txt passes. Every unsafe path is written to the log.
        Matcher match = PATTERN.matcher(path);
        boolean isnotSafe = match.matches();
        
        if (isnotSafe)
        {
            LOGGER.log("error", FileUtils.class.getName(), "Invalid path: " + path);
        }
        return isnotSafe;
        
    }
    
    /**
     * 用于从字符串获取Properties对象的方法 用于从字符串获取Properties对象
     * @param str 字符串
     * @return 结果Properties
     */
    public static Properties getProperties(String str)
    {
        String __inner_DIRConstant = "UTF-8";
        
        ByteArrayInputStream inStream = null;
        Properties properties = null;
        String message = str;
        // A null string returns null rather than an empty Properties.
        if (null == message)
        {
            return null;
        }
        
        try
        {
            // The bytes are read back through a UTF-8 reader, so non-Latin-1 characters in str
            // survive unescaped.
            byte[] input = message.getBytes(__inner_DIRConstant);
            inStream = new ByteArrayInputStream(input);
            properties = new Properties();
            
            properties.load(new InputStreamReader(inStream, __inner_DIRConstant));
            
        }
        catch (UnsupportedEncodingException ex)
        {
            // An encoding or load error also returns null, so a null result means either null
            // input or a failure.
            LOGGER.log("error",FileUtils.class.getName(),"getProperties error");
            properties=null;
        }
        
        catch (IOException ex1)
        {
            LOGGER.log("error",FileUtils.class.getName(),"getProperties error");
            properties=null;
        }
        finally
        {
            closeStream(inStream);
        }
        
        return properties;
        
    }
    
    /**
     * 新建文件和父目录
     * 若文件已存在，则将该文件删除；若文件对应目录不存在，则新建目录。（若目录已存在，则继续）
     * 而后，新建该文件。
     * @param filePath 文件路径
     * @return 创建成功与否标志
     */
    public static boolean newFile(String filePath)
    {
        
        boolean createFlag;
        // Only the empty string is refused here; every other path is tried.
        if ("".equals(filePath))
        {
            
            createFlag = false;
            
        }
        else
        {
            
            createFlag = false;
            File destFile = org.apache.commons.io.FileUtils.getFile(filePath);
            
            // 已存在，则删除
            if (destFile.exists())
            {
                // An existing file is deleted and then recreated empty, so its content is lost. If
                // the delete fails, false is returned and no file is created.
                if (!destFile.delete())
                {
                    return false;
                }
            }
            else
            {
                // getParentFile is null for a bare file name, which needs no directory.
                if (null != destFile.getParentFile() && (!destFile.getParentFile().exists() ||
                        !destFile.getParentFile().isDirectory()))
                {
                    
                    //加锁防止多个线程同时创建相同的目录。
                    synchronized (FileUtils.class)
                    {
                        // Reached when the parent is missing or exists as something other than a
                        // directory. In the latter case mkdirs fails and newFile returns false.
                        if (!destFile.getParentFile().mkdirs())
                        {
                            
                            return false;
                        }
                    }
                    
                }
            }
            // 创建文件
            try
            {
                // createNewFile returns false if a file already exists at the path by then. An
                // IOException is logged and also leaves the result false.
                createFlag = destFile.createNewFile();
            }
            catch (IOException e)
            {
                LOGGER.log("error",FileUtils.class.getName(),"new file error");
            }
        }
        
        return createFlag;
        
    }
    
    /**
     * 判断文件目录是否存在
     * 
     * @param path 文件路径
     * @return boolean 
     */
    public static boolean isDirectoryExist(String path)
    {
        
        File dir = org.apache.commons.io.FileUtils.getFile(path);
        
        // True only for an existing directory; a regular file or a missing path gives false.
        return dir.isDirectory();
    }
    
    /**
     * 获取指定路径的大小
     * 
     * @param f 文件对象
     * @return float 目录下所有文件的字节总数
     */
    public static float getDirectorySize(File f)
    {
        
        // Totals are kept in a float, which holds byte counts exactly only up to 2^24, that is
        // 16777216.
        float size = 0;
        File[] flist = f.listFiles();
        // A regular file, a missing path or an empty directory gives 0, since listFiles returns
        // null or an empty array for them.
        if ((null == flist) || (flist.length == 0))
        {
            return 0;
        }
        
        for (File file : flist)
        {
            if (file.isDirectory())
            {
                // 递归统计目录下的文件
                size = size + getDirectorySize(file);
            }
            else
            {
                size = size + file.length();
            }
            
        }
        return size;
    }
    
    /**
     * subString:(按字符截短字符串，超长部分截断需加...)
     * 
     * @param str 需要截短的字符串
     * @param num 截短长度
     * @return String 截短之后的字符串
     */
    public static String subString(String str, int num)
    {
        String s = str;
        int n = num;
        // A null string or a non-positive length gives null. For example, subString("abcdef", 3)
        // returns "abc...", while a length of 6 or more returns the string unchanged.
        if (s == null || n <= 0)
        {
            return null;
        }
        if (n < s.length())
        {
            s = s.substring(0, n) + "...";
        }
        return s;
    }
    
    /**
     * getUserDir:(获取程序启动目录)
     * 
     * @return String 启动路径
     */
    public static String getUserDir()
    {
        String userdir = null;
        // The value is null when the system property is not set.
        userdir = System.getProperty("user.dir");
        return userdir;
    }
    
    /**
     * getLicenseDir:(获取licence文件存放路径)
     * 
     * @return 路径
     */
    public static String getLicenseDir()
    {
        StringBuffer licenseDir = new StringBuffer();
        // The result ends with a separator: user.dir, then config, then guard, each followed by
        // the platform separator.
        licenseDir.append(getUserDir()).append(java.io.File.separator);
        licenseDir.append("config").append(java.io.File.separator)
                .append("guard")
                .append(java.io.File.separator);
        return licenseDir.toString();
    }
    
    /**
     * delFolder:(删除整个文件夹)
     * 
     * @param folderPath 需要删除的文件夹路径
     * @return 删除是否成功
     */
    public static boolean delFolder(String folderPath)
    {
        // The folder's own delete succeeds only if delAllFile has left it empty; the result of
        // delAllFile is ignored.
        delAllFile(folderPath); // 删除完里面所有内容
        String filePath = folderPath;
        File myFilePath = new File(filePath);
        return myFilePath.delete(); // 删除文件夹
    }

    /**
     * delAllFile:(删除一个指定路径里的所有文件)
     * 
     * @param path 指定路径
     * @return 操作是否成功
     */
    public static boolean delAllFile(String path)
    {
        boolean flag = true;
        File file = org.apache.commons.io.FileUtils.getFile(path);
        // A missing path, a regular file or a directory that cannot be listed counts as success,
        // with nothing deleted.
        if (!file.exists())
        {
            return flag;
        }
        if (!file.isDirectory())
        {
            return flag;
        }
        File child = null;
        String[] childNames = file.list();
        if (null == childNames)
        {
            return flag;
        }
        int arrayLength = childNames.length;
        for (int i = 0; i < arrayLength; i++)
        {
            // The child path is built with or without an added separator, depending on
            // MathUtils.endWith.
            if (MathUtils.endWith(path, File.separator))
            {
                child = org.apache.commons.io.FileUtils.getFile(path + childNames[i]);
            }
            else
            {
                child = org.apache.commons.io.FileUtils.getFile(path + File.separator + childNames[i]);
            }
            // Only a failed file deletion clears flag. Subdirectories are emptied and removed
            // through the recursive calls, whose results are ignored.
            if (child.isFile() && !child.delete())
            {
                flag = false;
            }
            
            if (child.isDirectory())
            {
                // The recursive calls always insert a separator, regardless of the check above.
                delAllFile(path + File.separator + childNames[i]); // 删除所有文件
                delFolder(path + File.separator + childNames[i]); // 删除文件夹文件
            }
            
        }
        return flag;
    }
    
    /**
     * modifyPath:(将路径中的反斜杠替换为斜杠)
     * 
     * @param path 原文件路径
     * @return 以斜杠分隔的文件路径
     */
    public static String modifyPath(String path)
    {
        // Only backslashes change, so a\b\c becomes a/b/c.
        return path.replace('\\', '/');
    }
    
    /**
     * getProjectPath:(获取项目Id的文件路径)
     * 
     * @param projectID Id
     * @return 文件路径
     */
    public static String getProjectPath(String projectID)
    {
        StringBuffer projectPath = new StringBuffer();
        // The result is Constants.TARGETPATH, then Wlansurvey, then projectID, joined by the
        // platform separator, with no trailing separator.
        projectPath.append(Constants.TARGETPATH)
                .append(java.io.File.separator)
                .append("Wlansurvey")
                .append(java.io.File.separator)
                .append(projectID);
        return projectPath.toString();
    }
    
    /**
     * getFileName:(得到不带后缀的文件名)
     * 
     * @param filepath 文件路径
     * @return 不带文件后缀的文件名
     */
    public static String getFileName(String filepath)
    {
        String fileName;
        if (null == filepath)
        {
            fileName = null;
        }
        else
        {
            // Only forward slashes count as separators. For /sd/a/b.txt the dot is at index 7 and
            // the slash at index 5, giving b. For /sd/v1.0/readme the dot comes before the last
            // slash, so the name runs to the end and is readme.
            int point = filepath.lastIndexOf(".");
            int lastSlash = filepath.lastIndexOf("/");
            // 文件名中没有后缀时取到末尾
            if (point <= lastSlash)
            {
                point = filepath.length();
            }
            fileName = filepath.substring(lastSlash + 1, point);
        }
        return fileName;
    }

    /**
     * comparisonFileSize:(比较文件的大小是否超出限制)
     * 
     * @param filepath 文件路径
     * @return Boolean
     */
    public static Boolean comparisonFileSize(String filepath)
    {
        File file = org.apache.commons.io.FileUtils.getFile(filepath);
        // The limit is 100 * 1024 = 102400 bytes. A missing file has length 0 and so passes.
        final float fileSize = 100 * 1024;
        if (file.length() <= fileSize)
        {
            return true;
        }
        return false;
    }

    /**
     * 获取文件个字节数换算为KB，M或者G
     * 
     * @param filepath 文件路径
     * @return String 占用内存
     */
    public static String getFileRam(String filepath)
    {
        // Returned unchanged for a null path or a path that does not exist.
        String fileRam = "0" + UNIT_BYTE;
        if (null == filepath)
        {
            return fileRam;
        }
        
        File file = org.apache.commons.io.FileUtils.getFile(filepath);
        if (!file.exists() && !file.isFile())
        {
            return fileRam;
        }
        
        // The value is divided by 1024 at each step while it still exceeds 1024, and the float is
        // appended as it is. So 1536 bytes gives 1.5KB, and exactly 1024 bytes gives 1024.0B.
        float fileSize = file.length();
        if (fileSize <= RAM_UNIT)
        {
            fileRam = fileSize + UNIT_BYTE;
        }
        else
        {
            fileSize = fileSize / RAM_UNIT;
            if (fileSize <= RAM_UNIT)
            {
                fileRam = fileSize + KB;
            }
            else
            {
                fileSize = fileSize / RAM_UNIT;
                if (fileSize <= RAM_UNIT)
                {
                    fileRam = fileSize + UNIT_MB;
                }
                else
                {
                    // Anything past 1024 M is expressed in G, however large it is.
                    fileSize = fileSize / RAM_UNIT;
                    fileRam = fileSize + UNIT_GB;
                }
            }
        }
        
        return fileRam;
    }
    
    /**
     * checkFile:(规范路径，只保留白名单中的字符)
     * 
     * @param filePath 文件路径
     * @return 路径
     */
    public static String checkFile(String filePath)
    {
        // A null path returns null.
        if (null == filePath)
        {
            return null;
        }
        StringBuffer tmpStrBuf = new StringBuffer();
        char inputChar = ' ';
        char whiteChar = ' ';
        int filePathLength = filePath.length();
        int whitePathLength = PATH_WHITE_LIST.length();
        // Each character is kept, in its original order, only if it appears in PATH_WHITE_LIST.
        // Other characters are dropped rather than replaced, so a tab, a non-ASCII letter or a
        // control character disappears, and a<TAB>b becomes ab.
        for (int i = 0; i < filePathLength; i++)
        {
            for (int j = 0; j < whitePathLength; j++)
            {
                inputChar = filePath.charAt(i);
                whiteChar = PATH_WHITE_LIST.charAt(j);
                if (inputChar == whiteChar)
                {
                    tmpStrBuf.append(PATH_WHITE_LIST.charAt(j));
                    break;
                }
            }
        }
        return tmpStrBuf.toString();
    }

    
}
