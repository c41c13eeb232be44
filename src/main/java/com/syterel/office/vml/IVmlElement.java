/*
 * Marks VML content and adds nothing beyond IContentElement.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;

public interface IVmlElement extends IContentElement
{
}
