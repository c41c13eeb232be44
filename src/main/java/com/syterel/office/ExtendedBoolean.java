/*
 * Three values with no behaviour of their own; EnumUtil.format writes them as "false", "true" and
 * "off".
 */
package com.syterel.office;

/**
 * Three-state on/off property: FALSE means not set (nothing written), TRUE is written as the bare
 * element and OFF as the element with w:val="0" / "false".
 */
public enum ExtendedBoolean
{
	FALSE, TRUE, OFF
}
