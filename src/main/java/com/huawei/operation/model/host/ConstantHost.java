/*
 * Fixed integer codes for search kinds, result and history views, equipment modes and message
 * states, plus two axis limits; nothing here is computed.
 */
package com.huawei.operation.model.host;

public class ConstantHost
{
    /**
     * 查询类型,远程AP
     */
    public static final int SEARCH_REMOTE_AP = 1;

    public static final int SEARCH_FACT_AP = 2;

    public static final int SEARCH_SSID = 3;

    public static final int SEARCHRESULT = 4;

    public static final int SEARCHHISTORY = 5;

    public static final int SEARCHNOTSEARCH = 6;

    public static final int SEARCH_EQUIPMENT_NORMAL = 7;

    public static final int SEARCH_EQUIPMENT_MSP = 8;

    /**
     * These codes reuse the values 1 and 2 from the search-kind set above, so one field must not
     * mix codes from the two sets.
     */
    public static final int SEARCH_DEVICE = 1;

    public static final int SEARCH_USER = 2;

    public static final int STATE_WARM = 0;

    public static final int STATE_INFO = 1;
    
    public static final double XMAX = 5.5;
    
    public static final int YMAX = 150;

}
