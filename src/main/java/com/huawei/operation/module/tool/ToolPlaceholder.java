/*
 * Declares an empty class with no members or behaviour.
 */
package com.huawei.operation.module.tool;

public class ToolPlaceholder {
}
