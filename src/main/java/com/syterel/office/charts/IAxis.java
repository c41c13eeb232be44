/*
 * Lets axis types be copied through one covariant clone method.
 */
package com.syterel.office.charts;

public interface IAxis
{
	IAxis clone();
}
