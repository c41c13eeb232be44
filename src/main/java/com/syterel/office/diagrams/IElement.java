/*
 * Implementations return a copy of themselves from clone, typed as this interface.
 */
package com.syterel.office.diagrams;

public interface IElement
{
	IElement clone();
}
