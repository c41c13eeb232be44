/*
 * Shape content also counts as group content; clone narrows its return type.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;

public interface IShapeElement extends IContentElement, IGroupElement
{
	IShapeElement clone();
}
