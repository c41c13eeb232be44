/*
 * Returns the equipment entry picked from a search to the listener.
 */
package com.huawei.operation.module.opening.service;

import com.huawei.operation.model.host.EquipmentEntity;

public interface SearchChooseEquipmentListener {
    void chooseEquipment(EquipmentEntity equipmentEntity);
}
