/*
 * Reads saved search history for the equipment search screen through a DbSearchHandle built from
 * the activity.
 */
package com.huawei.operation.module.localap.ui.view;

import com.huawei.operation.model.host.SearchHistoryEntity;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.localap.ui.activity.SearchEquipmentActivity;

import java.util.List;

public class SearchEquipmentView {
	
	/**
	 * 数据库操作类
	 */
	private DbSearchHandle mDbHandle;
    
	/**
	 * 构造方法
	 */
	public SearchEquipmentView(SearchEquipmentActivity act) {
    	
    	// Built once per view and reused by every getHistoryData call.
    	mDbHandle = new DbSearchHandle(act);
    }
    
	/**
	 * @Description 获取搜索历史列表
	 * @param searchTye 搜索类型
	 * @return List<SearchHistoryEntity>
	 */
    public List<SearchHistoryEntity> getHistoryData(int searchTye) {
    	
    	// The search type is passed straight to the handle, and its list, which may be null, is
    	// returned unchanged.
    	List<SearchHistoryEntity> tempList = mDbHandle.searchHistories(searchTye);
    	if (tempList == null)
        {
    		tempList = null;
        }
    	return tempList;
    }
}
