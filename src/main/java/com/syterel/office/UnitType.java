/*
 * Units accepted by the Unit constructor, which converts each one to EMU by its own factor.
 */
package com.syterel.office;

/**
 * Measuring units a Unit can be given in.
 */
public enum UnitType
{
	ENGLISH_METRIC_UNIT, PIXEL, POINT, TWENTIETH_OF_POINT, CENTIMETER, MILLIMETER, INCH
}
