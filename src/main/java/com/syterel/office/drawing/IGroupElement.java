/*
 * Interface whose one method is a clone returning IGroupElement; Picture implements it.
 */
package com.syterel.office.drawing;

public interface IGroupElement
{
	IGroupElement clone();
}
