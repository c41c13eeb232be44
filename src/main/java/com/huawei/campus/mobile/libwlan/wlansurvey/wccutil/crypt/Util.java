/*
 * Gathers static helpers for a crypt package: loading and saving XML as DOM documents, XPath
 * queries and attribute lookup, SHA-256 hex hashing, random byte generation, path checks, and
 * UTF-8 file reading and writing. loadFromXML gets its text through readFile before parsing, so
 * the two share readFile's failure handling. The two storeToXml overloads chain from a path string
 * to a File. Failures are mostly swallowed and reported as null, false or an empty string rather
 * than thrown, so callers must check return values.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import android.annotation.SuppressLint;
import android.os.Build;

import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.SDCardHelper;
import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.framework.AppProperties;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressLint("NewApi")
// CHECKSTYLE:OFF
public final class Util {
    /**
     * 基础io 缓存大小
     */
    private static final int SIZE_4_KB = 4 * 1024;

    /**
     * Private so the class is used only through its static methods.
     */
    private Util() {

    }

    /**
     * 读XML文件成Document
     *
     * @param file XML文件路径
     *
     * @return Document,失败返回null
     */
    public static Document loadFromXML(String file) {
        Document document;
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // 禁止DOCTYPE声明，防止外部实体注入；解析器不支持时忽略
        try {
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Do nothing
        }
        InputStream in = null;
        try {
            // readFile decodes the file as UTF-8, and the text is then re-encoded to UTF-8 bytes
            // for the parser. A missing or unreadable file gives null before any parsing.
            String content = readFile(file);
            if (content == null) {
                return null;
            }
            in = new ByteArrayInputStream(content.getBytes("UTF-8"));

            // A parser setup, I/O or malformed-XML error returns null, and the finally block still
            // closes the byte stream.
            document = builderFactory.newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (SAXException e) {
            return null;
        } finally {
            EncryptHelper.close(in);
        }
        return document;
    }

    /**
     * 将Document存到文件
     *
     * @param document Document
     * @param file     存储文件路径
     *
     * @return true成功，false失败
     */
    public static boolean storeToXml(Document document, File file) {
        boolean result = false;
        TransformerFactory transFactory = TransformerFactory.newInstance();
        try {
            // A transformer created without a stylesheet is an identity transform, so the DOM is
            // written to the file unchanged.
            Transformer transformer = transFactory.newTransformer();
            DOMSource domSource = new DOMSource(document);
            StreamResult streamResult = new StreamResult(file);
            transformer.transform(domSource, streamResult);
            // result becomes true only when transform completes; a configuration error leaves it
            // false, just as a transform error does.
            result = true;
        } catch (TransformerConfigurationException e) {
            // Do nothing
        } catch (TransformerException e) {
            result = false;
        }

        return result;
    }

    /**
     * 将Document存到文件
     *
     * @param doc  Document
     * @param file 存储文件路径
     *
     * @return true成功，false失败
     */
    public static boolean storeToXml(Document doc, String file) {
        boolean rst = false;
        try {
            File f = new File(file);
            // A missing file is created first, and if creation reports false nothing is written
            // and false is returned. An IOException from creation, such as a missing parent
            // directory, also gives false.
            if ((!f.exists()) && (!f.createNewFile())) {
                // Do nothing
            } else {
                rst = storeToXml(doc, f);
            }
        } catch (FileNotFoundException ex) {
            // Do nothing
        } catch (IOException ex) {
            // Do nothing
        }

        return rst;
    }

    /**
     * 查找dom节点
     *
     * @param doc   节点对象
     * @param xpath 定位xpath字符串
     *
     * @return 匹配到的节点集合
     */
    public static NodeList searchByXPath(Node doc, String xpath) {
        // Asks for a NODESET, so the result is a NodeList, or null when the expression fails to
        // compile or evaluate.
        return (NodeList) searchByXPath(doc, xpath, XPathConstants.NODESET);
    }

    /**
     * 查找dom节点
     *
     * @param doc        节点对象
     * @param xpath      定位xpath字符串
     * @param returnType 返回节点类型
     *
     * @return 匹配到的节点集合
     */
    public static Object searchByXPath(Node doc, String xpath, QName returnType) {
        // A new XPath object is built on every call, and compiling happens outside the lock. A
        // compile error leaves expression null, so the method returns null.
        XPath xp = XPathFactory.newInstance().newXPath();
        XPathExpression expression = null;
        try {
            expression = xp.compile(xpath);
        } catch (XPathExpressionException ex) {
            // Do nothing
        }
        // Evaluation runs under the class-wide lock, so concurrent searches are serialized; an
        // evaluation error also returns null.
        synchronized (Util.class) {
            if (expression != null) {
                try {
                    return expression.evaluate(doc, returnType);
                } catch (XPathExpressionException ex) {
                    // Do nothing
                }
            }
            return null;
        }
    }

    /**
     * 获取节点的元素值
     *
     * @param node     元素
     * @param attrName 元素名
     *
     * @return 元素值
     */
    public static String getNodeAttr(Node node, String attrName) {
        String attrValue = null;
        NamedNodeMap attrs = node.getAttributes();
        int size = attrs.getLength();
        // Scans the attributes in map order and returns the value of the first exact,
        // case-sensitive name match, or null when none matches.
        for (int i = 0; i < size; ++i) {
            Node attr = attrs.item(i);
            if (attr.getNodeName().equals(attrName)) {
                attrValue = attr.getNodeValue();
                break;
            }
        }
        return attrValue;
    }

    /**
     * 获取节点的值
     *
     * @param node 元素
     *
     * @return 元素值
     */
    public static String getNodeValue(Node node) {
        // getTextContent joins the text of all descendants, so for an element with child elements
        // the result includes their text too.
        return node.getTextContent();
    }

    /**
     * 获取SHA-256 hash值
     *
     * @param value hash前的原字符串
     *
     * @return hash后的字符串
     */
    public static String getSecureHash(String value) {
        String result = null;

        // Null input returns null without hashing. Otherwise the UTF-8 bytes are hashed into a
        // 32-byte SHA-256 digest, which EncryptHelper.parseByte2HexStr turns into the returned
        // string.
        if (value != null) {
            try {
                byte[] bValue = value.getBytes("UTF-8");
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte[] digestValue = messageDigest.digest(bValue);
                result = EncryptHelper.parseByte2HexStr(digestValue);
            } catch (UnsupportedEncodingException ex) {
                // Do nothing
            } catch (NoSuchAlgorithmException ex) {
                // Do nothing
            }
        }

        return result;
    }

    /**
     * 获取随机数
     *
     * @param byteLen 字节数
     *
     * @return byte[] 随机数组，失败返回null
     */
    public static byte[] getRandom(int byteLen) {
        byte[] rst = null;
        // A zero or negative length returns null without creating a random source, and a missing
        // SHA1PRNG algorithm also yields null.
        if (byteLen > 0) {
            try {
                byte[] tmpRst = new byte[byteLen];
                SecureRandom sRandom;
                // From API 17 the "Crypto" provider is requested by name; if it is not installed
                // the default SecureRandom is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        sRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
                    } catch (NoSuchProviderException ex) {
                        sRandom = new SecureRandom();
                    }
                } else {
                    sRandom = SecureRandom.getInstance("SHA1PRNG");
                }
                sRandom.nextBytes(tmpRst);
                rst = tmpRst;
            } catch (NoSuchAlgorithmException ex) {
                // Do nothing
            }
        }
        return rst;
    }

    /**
     * 检查路径：绝对路径原样返回，非绝对路径返回空字符串
     *
     * @param path 配置值
     *
     * @return path 最终判断后的值，path为空时返回null
     */
    public static String toTmpAbsolutePath(String path) {
        // For example, "/data/k.xml" comes back unchanged, "k.xml" becomes "", and null or ""
        // becomes null.
        String rst = path;
        if ((rst != null) && (!rst.isEmpty())) {
            File file = new File(rst);
            if (!file.isAbsolute()) {
                return "";
            }
        } else {
            return null;
        }

        return rst;
    }

    /**
     * 将相对路径转换成绝对路径
     *
     * @param path 配置值
     *
     * @return path 最终判断后的值
     */
    public static String toAbsolutePath(String path) {
        String rst;
        if ((path != null) && (!path.isEmpty())) {
            // The private path and the argument are joined by plain string concatenation, so no
            // separator is inserted between them: "/p/" and "key.xml" give "/p/key.xml".
            String tpfile = SDCardHelper.getPrivatePath();
            File file = new File(tpfile + path);
            // An absolute result is normalized by getAbsolutePath. A relative one is resolved
            // against the working directory only when property crypt_enable_user_dir is true;
            // otherwise the original path, without the private prefix, is appended to the app home
            // after a "/".
            if (file.isAbsolute()) {
                rst = file.getAbsolutePath(); // normalize
            } else if (AppProperties.getAsBoolean("crypt_enable_user_dir", false)) {
                rst = file.getAbsolutePath(); // normalize
            } else {
                rst = AppProperties.getAppHome() + "/" + path;
            }
        } else {
            rst = null;
        }

        return rst;
    }

    /**
     * 读取文件内容
     *
     * @param fileName path
     *
     * @return 文件内容
     */
    public static String readFile(String fileName) {
        if ((fileName != null) && (fileName.isEmpty())) {
            // No check here, the next statement will throw cause invalidate fileName
        }

        FileInputStream fis = null;
        FileChannel inChannel = null;
        try {
            fis = new FileInputStream(fileName);
            inChannel = fis.getChannel();

            final StringBuilder sb = new StringBuilder();
            Charset cs = Charset.forName("UTF-8");
            CharsetDecoder cd = cs.newDecoder();
            ByteBuffer buff = ByteBuffer.allocate(SIZE_4_KB);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            boolean isReading = true;
            // Reading stops only when read reports end of stream and the buffer holds nothing. A
            // 10,000-byte file arrives as chunks of 4096, 4096 and 1808 bytes, and the next read
            // returning -1 ends the loop.
            if (inChannel.read(buff) == -1 && buff.position() <= 0) {
                isReading = false;
            }
            while (isReading) {
                buff.flip();
                // Each 4 KB chunk is collected first and the whole content is decoded once, so a
                // multi-byte UTF-8 character split across two chunks is joined back together.
                bos.write(buff.array(), buff.position(), buff.remaining());
                buff.clear();
                if (inChannel.read(buff) == -1 && buff.position() <= 0) {
                    isReading = false;
                } else {
                    isReading = true;
                }
            }
            // A decoder from newDecoder reports malformed input, so a file that is not valid UTF-8
            // throws CharacterCodingException, which is caught as IOException, and the method
            // returns null. An empty file gives "".
            sb.append(cd.decode(ByteBuffer.wrap(bos.toByteArray())).toString());

            return sb.toString();
        } catch (FileNotFoundException ex) {
            return null;
        } catch (IOException ex) {
            return null;
        } finally {
            // The channel and the stream are closed on every path, including the returns from the
            // catch blocks.
            EncryptHelper.close(inChannel, fis);
        }
    }

    /**
     * 将内容写入文件
     *
     * @param fileName path
     * @param content  内容
     */
    public static void writeFile(String fileName, String content) {
        // A null or empty name, or null content, writes nothing and creates no file.
        if (fileName == null || fileName.isEmpty() || content == null) {
            return;
        }

        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutStream = null;
        try {
            // FileOutputStream truncates an existing file, so the content replaces it rather than
            // being appended.
            fileOutStream = new FileOutputStream(fileName);
            outputStreamWriter = new OutputStreamWriter(fileOutStream, Charset.forName("UTF-8"));
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(content);
        } catch (FileNotFoundException ex) {
            return;
        } catch (IOException ex) {
            return;
        } finally {
            // Nothing flushes the BufferedWriter before this point, so the text reaching the file
            // depends on EncryptHelper.close closing the BufferedWriter, which is passed ahead of
            // the streams beneath it.
            EncryptHelper.close(bufferedWriter, outputStreamWriter, fileOutStream);
        }
    }

    /**
     * 根据路径删除文件. 删除失败时不做处理.
     *
     * @param file 文件路径
     */
    public static void deleteFile(String file) {
        File f = new File(file);
        // A failed delete, including one for a file that does not exist, is ignored.
        if (!f.delete()) {
            // Do nothing
        }
    }

    /**
     * 生成临时文件并获取临时文件的路径
     * <p>
     * 此方法会生成一个" _wcc_test_ " 开头的文件
     * 该文件生成后会被删除。
     *
     * @return 临时文件路径
     */
    @SuppressLint("NewApi")
    public static String getTempFilePath() {
        File tempFile = null;
        String tempFilePath = "";
        try {
            // The probe file is created only to learn the default temporary directory. The result
            // is that directory's canonical path plus "/", or "" if creation fails.
            tempFile = File.createTempFile("_wcc_test_", null);
            File fileDir = tempFile.getParentFile();
            if (null != fileDir) {
                tempFilePath = fileDir.getCanonicalPath() + "/";
            }
        } catch (IOException e) {
            // Do nothing
        } finally {
            // The probe is removed in finally whether or not the path lookup succeeded, and the
            // result of delete is not checked.
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
        return tempFilePath;
    }
}
// CHECKSTYLE:ON
