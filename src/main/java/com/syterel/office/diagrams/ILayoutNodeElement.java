/*
 * A type with no members, so implementing it only tags a class.
 */
package com.syterel.office.diagrams;

public interface ILayoutNodeElement
{
}
