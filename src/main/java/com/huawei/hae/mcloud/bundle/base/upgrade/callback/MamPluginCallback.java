package com.huawei.hae.mcloud.bundle.base.upgrade.callback;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.MamPluginVersion;

import java.util.List;

/**
 * Result of the plugin version check against the store: one answer a plugin, or the error.
 */
public interface MamPluginCallback extends Callback<List<MamPluginVersion>> {
}
