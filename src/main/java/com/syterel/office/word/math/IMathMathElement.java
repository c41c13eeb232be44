/*
 * Narrows clone again so that copies are typed as IMathMathElement.
 */
package com.syterel.office.word.math;

public interface IMathMathElement extends IMathElement
{
	IMathMathElement clone();
}
