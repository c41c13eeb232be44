/*
 * Base for request objects that collect paging, sort, keyword, language and filter fields and turn
 * them into request bodies and query strings. The add methods append name:'value', pieces to the
 * shared mCondition builder, which the constructor opens with '{', and they return this so calls
 * can be chained. Subclasses supply getHttpEntity, getStringEntity and getConditionUrl. setItem
 * and encodeString build URL query parameters whose values are JSON-quoted and then URL-encoded.
 */
package com.huawei.operation.util.httpclient;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * 请求基类
 */
public abstract class RequestEntity implements IRequestEntity
{
    /**
     * mapper
     */
    protected static final ObjectMapper MAPPER = new ObjectMapper();
    
    /**
     * Delimiters for the add methods: each entry is written as name:'value', and list forms wrap
     * their values in [ ] with , separators.
     */
    protected static final char MARK = '\'';
    
    protected static final char NEXT = ',';
    
    protected static final char IS = ':';
    
    protected static final char EQU = '=';
    
    protected static final char EQUQUAL_LEFT = '[';
    
    protected static final char EQUQUAL_RIGHT = ']';
    
    /**
     * Separates the query parameters written by setItem.
     */
    protected static final char AND = '&';
    
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    /**
     * Page number, default 0; setPageIndexNext derives later values from it and pageSize.
     */
    private int pageIndex = 0;
    
    private int pageSize = 10;
    
    /**
     * Stays 0 unless set through setMessageIdRanNum or by a subclass.
     */
    protected int messageIdRanNum;
    
    private String mLogic;
    
    // 排序
    private String sort;
    
    // 搜索框输入内容
    private String keyword;
    
    // 语言
    private String lang;
    
    /**
     * 所有详细条件的拼接
     */
    protected final StringBuilder mCondition = new StringBuilder();
    
    /**
     * Every instance starts with mCondition holding only '{'. Add calls extend it and nothing in
     * this class closes it, so each entry keeps its trailing comma.
     */
    public RequestEntity()
    {
        pageIndex = 0;
        pageSize = 10;
        lang = "en";
        mCondition.append('{');
    }
    
    /**
     * 获得http请求的entity，默认使用UTF-8的编码方式
     * 
     * @return 将请求体转换为httpEntity，例如post中需要传递的body
     */
    @Override
    public abstract HttpEntity getHttpEntity();
    
    /**
     * 格式化执行查询
     * 
     * @return 返回查询后的body
     */
    @Override
    public abstract String getStringEntity();
    
    /**
     * 根据过滤条件得到url的query部分
     * 
     * @return query部分的字符串
     */
    @Override
    public abstract String getConditionUrl();
    
    /**
     * 关系为“,”
     * 
     * @param name
     *            参数名
     * @param value
     *            参数的列表
     * @return 请求本身，便于拼接，如query.add(a,b).add(c,d)
     */
    public RequestEntity addRelation(String name, List<String> value)
    {
        // value must not be null. The list's toString is appended, so [x, y] gives a:'[x, y]',,
        // and an empty list adds nothing.
        if (!value.isEmpty())
        {
            this.addHeader(name);
            this.mCondition.append(value);
            addEnd();
        }
        return this;
    }
    
    /**
     * 关系为“,”
     * 
     * @param name
     *            参数名
     * @param value
     *            参数的值
     * @return 请求本身，便于拼接，如query.add(a,b).add(c,d)
     * @attention 如果value为null或者""则no-op
     */
    public RequestEntity addRelation(String name, String value)
    {
        // Null or empty values are skipped; addRelation("a", "b") on a new instance leaves
        // {a:'b',.
        if (!StringUtils.isEmpty(value))
        {
            this.addHeader(name);
            this.mCondition.append(value);
            this.addEnd();
        }
        return this;
    }
    
    /**
     * 添加尾部的 , 与 '
     */
    private void addEnd()
    {
        this.mCondition.append(MARK).append(NEXT);
    }
    
    /**
     * 填入参数名:'，名称和值之间为冒号
     * 
     * @param name
     *            参数名
     */
    private void addHeader(String name)
    {
        this.mCondition.append(name).append(IS).append(MARK);
    }
    
    /**
     * 关系为“=”
     * 
     * @param name
     *            参数名
     * @param value
     *            参数的值
     * @return 请求本身，便于拼接，如query.add(a,b).add(c,d)
     * @attention 如果value为null或者""则no-op
     */
    public RequestEntity addEquRelation(String name, String value)
    {
        if (!StringUtils.isEmpty(value))
        {
            this.addHeader(name);
            // The = goes inside the quotes: addEquRelation("a", "b") appends a:'=b',.
            this.mCondition.append(EQU).append(value);
            this.addEnd();
        }
        return this;
    }
    
    /**
     * 所有value为普通字符串之间用空格分隔，包含多个字符串 ,[value01 value02 value03]
     * 
     * @param name
     *            参数名
     * @param value
     *            参数的值，是一个字符串的列表
     * @return 请求本身，便于拼接，如query.add(a,b).add(c,d)
     * @attention value中的为null或者""元素则跳过该元素
     */
    public RequestEntity addContain(String name, String... value)
    {
        // A null or zero-length array adds nothing, but an array holding only empty strings still
        // adds a:'[]',.
        if (null != value && value.length > 0)
        {
            addHeader(name);
            this.mCondition.append(EQUQUAL_LEFT);
            boolean first = true;
            for (int i = 0; i < value.length; i++)
            {
                String valueTmp = value[i];
                if (!StringUtils.isEmpty(valueTmp))
                {
                    if (first)
                    {
                        this.mCondition.append(valueTmp);
                        first = false;
                    }
                    else
                    {
                        // Empty elements are skipped without leaving a gap: ("a", "x", "", "y")
                        // gives a:'[x, y]',.
                        this.mCondition.append(NEXT).append(' ').append(valueTmp);
                    }
                }
            }
            this.mCondition.append(EQUQUAL_RIGHT);
            this.addEnd();
        }
        return this;
    }
    
    /**
     * 所有value为普通字符串之间用空格分隔 =[value]
     * 
     * @param name
     *            参数名
     * @param value
     *            参数的值
     * @return 请求本身，便于拼接，如query.add(a,b).add(c,d)
     * @attention 如果value为null或者""则no-op
     */
    public RequestEntity addEquContain(String name, String value)
    {
        if (!StringUtils.isEmpty(value))
        {
            this.addHeader(name);
            // For a value v this appends a:'=[v]',.
            this.mCondition.append(EQU).append(EQUQUAL_LEFT).append(value).append(EQUQUAL_RIGHT);
            this.addEnd();
        }
        return this;
    }
    
    /**
     * list内所有value为普通字符串之间用空格分隔 =[value01, value02, value03]
     * 
     * @param name
     *            参数名
     * @param list
     *            参数的值
     * @return 请求本身，便于拼接，如query.add(a,b).add(c,d)
     * @attention 如果list为空则no-op
     */
    public RequestEntity addContain(String name, List<String> list)
    {
        if (!list.isEmpty())
        {
            this.addHeader(name);
            // The list's own toString adds a second pair of brackets, so [x, y] gives a:'=[[x,
            // y]]',. list must not be null.
            this.mCondition.append(EQU).append(EQUQUAL_LEFT).append(list).append(EQUQUAL_RIGHT);
            this.addEnd();
        }
        return this;
    }
    
    /**
     * 填充参数
     * 
     * @param stBuild
     *            先处理query的stringbuilder
     * @param cellName
     *            参数名
     * @param cell
     *            参数值；参数名为condition时尾部不加&，否则尾部加&隔开
     */
    public void setItem(StringBuilder stBuild, String cellName, String cell)
    {
        if (!StringUtils.isEmpty(cell))
        {
            // Only the parameter named condition gets no trailing &, so it has to be the last item
            // written; every other item ends with &. For example, setItem(sb, "pageSize", "10")
            // appends pageSize=%2210%22&, and an empty cell writes nothing.
            if ("condition".equals(cellName))
            {
                stBuild.append(cellName).append(EQU).append(encodeString(cell));
            }
            else
            {
                stBuild.append(cellName).append(EQU).append(encodeString(cell)).append(AND);
            }
        }
    }
    
    /**
     * 包含and or
     * 
     * @param logic
     *            参数
     * @return RequestEntity 对象
     */
    public RequestEntity setLogic(String logic)
    {
        this.setmLogic(logic);
        return this;
    }
    
    /**
     * 编码
     * 
     * @param str
     *            参数
     * @return 编码参数字符串
     */
    public static String encodeString(String str)
    {
        String result = "";
        try
        {
            // The value is first JSON-encoded as a string, which adds quotes and escapes, and then
            // URL-encoded, so abc becomes %22abc%22. On any failure the error is logged and "" is
            // returned.
            result = URLEncoder.encode(MAPPER.writeValueAsString(str), "UTF-8");
        }
        catch (JsonMappingException e1)
        {
            LOGGER.log("error", RequestEntity.class.getName(), "encodeString error");
        }
        catch (UnsupportedEncodingException e)
        {
            LOGGER.log("error", RequestEntity.class.getName(), "encodeString error");
        }
        catch (IOException e)
        {
            LOGGER.log("error", RequestEntity.class.getName(), "encodeString error");
        }
        return result;
    }
    
    public String getmLogic()
    {
        return mLogic;
    }
    
    public void setmLogic(String mLogic)
    {
        this.mLogic = mLogic;
    }
    
    public int getPageIndex()
    {
        return pageIndex;
    }
    
    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }
    
    public int getPageSize()
    {
        return pageSize;
    }
    
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
    
    /**
     * From index 0 the next page is 1, or it stays 0 when the current page is empty. Otherwise the
     * index is recomputed from the count alone: with pageSize 10, a count of 25 gives (10 + 24) /
     * 10 + 1 = 4, and a count of 0 gives 1. On this branch a pageSize of 0 throws
     * ArithmeticException.
     */
    public void setPageIndexNext(int currentPageCount)
    {
        if (pageIndex == 0)
        {
            if (currentPageCount == 0)
            {
                pageIndex = 0;
            }
            else
            {
                pageIndex = 1;
            }
        }
        else
        {
            pageIndex = (pageSize + currentPageCount - 1) / pageSize + 1;
        }
    }
    
    public String getSort()
    {
        return sort;
    }
    
    public void setSort(String sort)
    {
        this.sort = sort;
    }
    
    public String getKeyword()
    {
        return keyword;
    }
    
    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }
    
    public String getLang()
    {
        return lang;
    }
    
    public void setLang(String lang)
    {
        this.lang = lang;
    }
    
    public int getMessageIdRanNum()
    {
        return messageIdRanNum;
    }
    
    public void setMessageIdRanNum(int messageIdRanNum)
    {
        this.messageIdRanNum = messageIdRanNum;
    }
}
