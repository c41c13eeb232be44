package com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap;

import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Factory Info
 */
@DatabaseTable(tableName = "FactoryInfoApple")
public class FactoryInfoApple extends FactoryInfo {

}
