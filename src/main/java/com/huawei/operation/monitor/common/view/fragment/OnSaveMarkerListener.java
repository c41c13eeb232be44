/*
 * Callbacks for handing over saved map markers in a Bundle and for clearing them.
 */
package com.huawei.operation.monitor.common.view.fragment;

import android.os.Bundle;

public interface OnSaveMarkerListener {

    /**
     * 保存的标记转移
     */
    void onSavedMarker(Bundle map);

    /**
     * 清除之前保存的标记
     */
    void onClearmarker();
}
