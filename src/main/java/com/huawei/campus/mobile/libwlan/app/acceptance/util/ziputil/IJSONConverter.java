package com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs a named JSON file with a conversion and its reverse; restoreJSON is meant to undo
 * convertJSON for the same file.
 */
public interface IJSONConverter {
    /**
     * get Json file name
     *
     * @return Json file name
     */
    String fileName();

    /**
     * convert JSON data
     *
     * @param jsonObject jsonObject
     * @return jsonObject
     * @throws JSONException JSONException
     */
    JSONObject convertJSON(JSONObject jsonObject) throws JSONException;

    /**
     * restore JSON data
     *
     * @param jsonObject jsonObject
     * @return jsonObject
     * @throws JSONException JSONException
     */
    JSONObject restoreJSON(JSONObject jsonObject) throws JSONException;
}
