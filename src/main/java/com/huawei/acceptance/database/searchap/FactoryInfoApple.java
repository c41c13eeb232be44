/*
 * Stores the inherited FactoryInfo fields as rows of the ORMLite table named FactoryInfoApple.
 */
package com.huawei.acceptance.database.searchap;

import com.huawei.acceptance.module.searchap.FactoryInfo;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FactoryInfoApple")
public class FactoryInfoApple extends FactoryInfo {
}
