/*
 * Builds the request that removes SSIDs from one site. The site id forms the URL path, and the id
 * list is turned into a JSON array. That array goes out either as a JSON string body or as one
 * URL-encoded form field named ids. Both setters should run before the request layer calls the
 * getters, because nothing here checks for missing values.
 */
package com.huawei.operation.monitor.tenant.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteSSIDEntity extends RequestEntity
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private String siteId;
    private List<String> ids;

    public String getSiteId()
    {
        return siteId;
    }

    public void setSiteId(String siteId)
    {
        this.siteId = siteId;
    }

    public List<String> getIds()
    {
        return ids;
    }

    public void setIds(List<String> ids)
    {
        this.ids = ids;
    }

    @Override
    public String getConditionUrl()
    {
        // For site id "s1" this gives "/s1/apssid". A site id that was never set gives
        // "/null/apssid".
        return "/" + getSiteId() + "/apssid";
    }

    @Override
    public String getStringEntity()
    {
        JSONObject json = new JSONObject();
        try
        {
            // If the id list was never set, an empty "ids" array is sent.
            json.put("ids", new JSONArray(getIds()));
        }
        catch (JSONException e)
        {
            // A JSON failure is only logged, and whatever the object already holds (possibly "{}")
            // is still returned.
            LOGGER.log("error", DeleteSSIDEntity.class.getName(), "getStringEntity exception.");
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity()
    {
        UrlEncodedFormEntity entity = null;
        try
        {
            List<BasicNameValuePair> formparams = new ArrayList<>(16);
            // The whole id list becomes one form value holding JSON text, for example
            // ids=["a","b"], which is then URL-encoded as UTF-8.
            formparams.add(new BasicNameValuePair("ids", new JSONArray(getIds()).toString()));
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        }
        catch (IOException e)
        {
            // If encoding fails, the entity stays null and null is returned, so callers get no
            // body.
            LOGGER.log("error", DeleteSSIDEntity.class.getName(), "getHttpEntity exception.");
        }
        return entity;
    }
}
