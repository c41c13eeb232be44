/*
 * ORMLite entity that stores one search history entry, a type code and its text, in the
 * SearchHistoryEntity table, with SearchImpDao as its DAO class.
 */
package com.huawei.operation.model.host;

import com.huawei.operation.module.host.dao.SearchImpDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SearchHistoryEntity", daoClass = SearchImpDao.class)
public class SearchHistoryEntity
{

 
    /**
     * The database assigns this on insert, so a new object holds 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private long id;
    
    @DatabaseField(columnName = "historyType")
    private int historyType;
    
    @DatabaseField(columnName = "historyStr")
    private String historyStr;


    /**
     * ORMLite uses this no-argument constructor to build objects when it reads rows.
     */
    public SearchHistoryEntity()
    {

    }

    public SearchHistoryEntity(int mHistoryType, String mHistoryStr)
    {
        super();
        this.historyType = mHistoryType;
        this.historyStr = mHistoryStr;
    }

    /**
     * The m-prefixed accessors read and write the historyType and historyStr fields, whose column
     * names equal the field names.
     */
    public int getmHistoryType()
    {
        return historyType;
    }

    public void setmHistoryType(int mHistoryType)
    {
        this.historyType = mHistoryType;
    }

    public String getmHistoryStr()
    {
        return historyStr;
    }

    public void setmHistoryStr(String mHistoryStr)
    {
        this.historyStr = mHistoryStr;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    

}
