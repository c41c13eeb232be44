/*
 * Lookups go straight to the search database on each call, and nothing is cached here.
 */
package com.huawei.operation.module.mine.ui.view;

import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.model.host.SearchHistoryEntity;
import com.huawei.operation.module.host.dao.DbSearchHandle;

import java.util.List;

/**
 * Reads the stored search history of the AP search on the map.
 */
public class SearchMapApView {
    private final DbSearchHandle dbHandle;

    public SearchMapApView(BaseActivity activity) {
        // The handle is built from the activity and lives as long as this object.
        dbHandle = new DbSearchHandle(activity);
    }

    /**
     * The earlier searches of one kind (planned or installed points).
     */
    public List<SearchHistoryEntity> getHistoryData(int searchType) {
        // Callers pass the same type code the history was stored under; a type with no history
        // gives whatever the handle returns for no rows.
        return dbHandle.searchHistories(searchType);
    }
}
