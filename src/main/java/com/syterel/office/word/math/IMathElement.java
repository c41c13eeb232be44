/*
 * Interface that narrows clone so that copies keep the IMathElement type.
 */
package com.syterel.office.word.math;

import com.syterel.office.IContentElement;

public interface IMathElement extends IContentElement
{
	IMathElement clone();
}
