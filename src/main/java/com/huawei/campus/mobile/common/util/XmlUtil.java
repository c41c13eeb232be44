/*
 * Builds a list of objects from XML by reflection. Each start tag matching the target class's
 * simple name begins a new instance. Any other start tag read while an instance is open names a
 * field: its text is converted to that field's type and passed to the matching setter. The
 * matching end tag appends the instance to the list. Both the stream and the resource inputs end
 * in the private parser-based method, and errors are logged rather than thrown, stopping parsing
 * with whatever was collected.
 */
package com.huawei.campus.mobile.common.util;

import android.os.SystemClock;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

 /**
 * <P>
 * XmlUtil.java
 * </p>
 */

public abstract class XmlUtil {
     
    private static final String TAG = "XmlUtil";
    /**
     * The length of the "is" prefix stripped from boolean field names.
     */
    private static final int SUBSTRING_LENGTH = 2;
    
    /**
     * 解析xml
     * 
     * @param is
     * @param clazz
     * @return
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static <T> List<T> parseXml(InputStream is, Class<T> clazz) {
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

        try {
            // A failure here is only logged; the parser is still passed on to be read.
            parser.setInput(is, "UTF-8"); // 设置输入流 并指明编码方式
        } catch (XmlPullParserException e) {
            LogUtil.error(TAG, "XmlPullParserException");
        }
        
        return parseXml(parser, clazz);
    }
     
    /**
    * 解析xml资源
    * 
    * @param id xml资源id
    * @param clazz
    * @return
    */
     
    @SuppressWarnings({ "deprecation", "rawtypes" })
    public static <T> List<T> parseXml(int id, Class<T> clazz){
        // Resource XML is read through the application's resources, so the id must refer to a
        // compiled XML resource.
        XmlPullParser parser = GetResourcesUtil.getApplication().getResources().getXml(id);
         
        if (null != parser) {
            return parseXml(parser, clazz);
        }
        // Returns null only when no parser was obtained, unlike the empty list returned when
        // nothing matches.
        return null;
    }
     
    @SuppressWarnings("rawtypes")
    private static <T> List<T> parseXml(XmlPullParser parser, Class<T> clazz) {
        long start = SystemClock.elapsedRealtime();
        
        List<T> resultList = new ArrayList();
        T obj = null;
        // Only the simple name is compared, so item elements must carry the class name without its
        // package.
        final String className = clazz.getSimpleName();
        
        int eventType;
        try {
            eventType = parser.getEventType();
            
            // 文档未结束
             while (XmlPullParser.END_DOCUMENT != eventType) {
                 // The name is null for text and other non-tag events, which fall to the default
                 // branch.
                 String name = parser.getName(); // 获得当前节点的名称
                 switch (eventType) {
                 case XmlPullParser.START_TAG:// 开始标签
                     if (StringUtil.assertEqual(className, name)) { // 要找的结点
                         // Needs an accessible no-argument constructor; otherwise the exception is
                         // caught below and parsing stops.
                         obj = clazz.newInstance();
                     } else {
                         if (null != obj) {
                             // nextText moves the parser to the child's end tag, so the following
                             // next steps past it; children are expected to hold plain text. Tags
                             // met while no instance is open, such as the root, are ignored.
                             setValue(obj,clazz, name, parser.nextText());
                         }
                     }
                    break;
                     
                 case XmlPullParser.END_TAG:// 结束标签
                     if (StringUtil.assertEqual(className, name)) { // 要找的结点
                            resultList.add(obj);
                            LogUtil.debug(TAG, "Add Class");
                            // Cleared so that tags between items are not applied to the last
                            // object.
                            obj = null;
                      } 
                  // The end-tag case falls through to here, which only breaks.
                  default:
                      break;
                  }
                 eventType = parser.next();
              }
        } catch (IOException e) {
           LogUtil.error(TAG, "IOException");
        } catch (InstantiationException e) {
            LogUtil.error(TAG, "InstantiationException");
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "IllegalAccessException");
        } catch (XmlPullParserException e) {
            LogUtil.error(TAG, "XmlPullParserException");
        } 
        LogUtil.debug("TotalTime", String.valueOf(SystemClock.elapsedRealtime() - start));
        // After any caught error, this still returns the objects completed before it.
        return resultList;
    }
     
    private static void setValue(Object obj,Class<?> clazz,String fieldName, String value) {
         
        Field field;
        try {
            // Only fields declared by the class itself are found, not inherited ones; an unknown
            // tag is logged and skipped.
            field = clazz.getDeclaredField(fieldName);
            Class<?> type = field.getType();
             
            // Any type not listed below, such as a wrapper class, keeps the raw string.
            Object data = value;
            if (type == String.class) {
                data = value;
            } else if (type == int.class) {
                data = Integer.parseInt(value);
            } else if (type == float.class) {
                data = Float.parseFloat(value);
            } else if (type == double.class) {
                data = Double.parseDouble(value);
            } else if (type == long.class) {
                data = Long.parseLong(value);
            } else if (type == short.class) {
                data = Short.parseShort(value);
            } else if (type == boolean.class) {
                // Only "true", in any letter case, gives true; any other text gives false.
                data = Boolean.parseBoolean(value);
            } else if (type == byte.class) {
                data = Byte.parseByte(value);
            }
             
            convertValue(clazz, type,  obj, data , fieldName);
        } catch (NoSuchFieldException e) {
            LogUtil.error(TAG, "Can't Faind The XML's Field In Class");
        }
    }
     
    /**
     * 调取set数据
     * 
     * @param clazz 类
     * @param type 属性类型
     * @param obj 对象实例
     * @param data 值
     * @param fieldName 属性名称<br/>
     */
    @SuppressWarnings("rawtypes")
    private static void convertValue(Class<?> clazz, Class<?> type, Object obj, Object data,
             String fieldName) {
         
        String methodName = "";
        // Example: the boolean field isOpen maps to setOpen. The field isA does not match, because
        // the pattern needs a character after the capital, so it maps to setIsA.
        if (type == boolean.class && Pattern.matches(
                        "^is[A-Z]{1}\\w+$", fieldName)) {
            // 去掉头部is字符得到正确的set 方法名称
            methodName = StringUtil.concat("set", fieldName.substring(SUBSTRING_LENGTH));
        } else {
            // 首字大写如： storeNum-->setStoreNum
            methodName = StringUtil.concat("set", StringUtil.substring(fieldName,0,1).toUpperCase(Locale.US),
                    StringUtil.substring(fieldName,1,StringUtil.length(fieldName)));
        }
        try {
            // The setter must be public and take exactly the field's type; invoke unboxes the
            // converted value for primitive parameters. If the setter is missing, the error is
            // logged and the field stays unset.
            Method method = clazz.getMethod(methodName, type);
            method.invoke(obj, data);
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "NoSuchMethodException");
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "IllegalAccessException");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "IllegalArgumentException");
        } catch (InvocationTargetException e) {
            LogUtil.error(TAG, "InvocationTargetException");
        }
    }
}
