package com.huawei.acceptance.database.searchap;

import com.huawei.acceptance.module.searchap.FactoryInfo;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Same columns as FactoryInfo, stored in the FactoryInfoIntersection table.
 */
@DatabaseTable(tableName = "FactoryInfoIntersection")
public class FactoryInfoIntersection extends FactoryInfo {

}
