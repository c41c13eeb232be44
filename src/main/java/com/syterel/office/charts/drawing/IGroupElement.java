/*
 * Implementations return a copy of themselves from clone, typed as this interface.
 */
package com.syterel.office.charts.drawing;

public interface IGroupElement
{
	IGroupElement clone();
}
