package com.huawei.operation.util.zxing.zxinginterface;

import com.google.zxing.Result;

/**
 *The interface which is implemented by decode process
 *
 */
public interface IZxingDecodeInterface
{
/**
 * handle decoded message
 * @param obj the decode result
 * @see Result
 */
    void handleDecode(Result obj);
}
