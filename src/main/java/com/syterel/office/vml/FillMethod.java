/*
 * Fill methods; NONE is first in the list, ordinal zero.
 */
package com.syterel.office.vml;

public enum FillMethod
{
	NONE, ANY, LINEAR, LINEAR_SIGMA, SIGMA
}
