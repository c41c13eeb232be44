/*
 * ORMLite entity for a summary row tied to a MarkerTitle through the title_id foreign column. It
 * holds a point value, a pass count, a pass rate stored as a string and a finish time stored as a
 * string. Through IJSONConverter, convertJSON and restoreJSON pass the markerTitle key and its id
 * field to JSONUtils, one for export and one for import. fileName names the text file used for
 * that JSON.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept;

import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.IJSONConverter;
import com.huawei.campus.mobile.libwlan.util.fileutil.JSONUtils;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkerSummary implements Serializable, IJSONConverter
{
    /**
     * generatedId means the database assigns the id on insert, so a new object keeps the int
     * default of 0 until it is created.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;
    
    /**
     * foreign=true stores only the MarkerTitle's id in title_id. Without foreignAutoRefresh, a
     * loaded summary has a MarkerTitle with just its id filled in.
     */
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private MarkerTitle markerTitle;
    
    @DatabaseField(columnName = "point", canBeNull = true)
    private int point;

    @DatabaseField(columnName = "passNum", canBeNull = true)
    private int passNum;
    
    @DatabaseField(columnName = "passRate", canBeNull = true)
    private String passRate;
    
    @DatabaseField(columnName = "finishTime", canBeNull = true)
    private String finishTime;

    public int getPassNum()
    {
        return passNum;
    }

    public void setPassNum(int passNum)
    {
        this.passNum = passNum;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getPoint()
    {
        return point;
    }

    public void setPoint(int point)
    {
        this.point = point;
    }

    public String getPassRate()
    {
        return passRate;
    }

    public void setPassRate(String passRate)
    {
        this.passRate = passRate;
    }

    public String getFinishTime()
    {
        return finishTime;
    }

    public void setFinishTime(String finishTime)
    {
        this.finishTime = finishTime;
    }

    public MarkerTitle getMarkerTitle()
    {
        return markerTitle;
    }

    public void setMarkerTitle(MarkerTitle markerTitle)
    {
        this.markerTitle = markerTitle;
    }

    /**
     * Changes the passed object in place and returns that same object, so callers may use either
     * reference.
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException
    {
        JSONUtils.simplifyJSON(jsonObject, "markerTitle", "markerTitle", "id");
        return jsonObject;
    }
    
    /**
     * Applies the inverse JSONUtils step to the same markerTitle key and id field, so it must stay
     * paired with convertJSON.
     */
    public JSONObject restoreJSON(JSONObject jsonObject) throws JSONException
    {
        JSONUtils.restoreJSON(jsonObject, "markerTitle", "markerTitle", "id");
        return jsonObject;
    }

    public String fileName()
    {
        return "MarkerSummary.txt";
    }
    
}
