/*
 * Hands the list of chosen tag ids to a listener.
 */
package com.huawei.operation.module.opening.service;

import java.util.List;

public interface ItagIdSelected {
    void addTagIdListener(List<String> tagIds);
}
