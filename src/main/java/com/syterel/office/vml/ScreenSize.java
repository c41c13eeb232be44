/*
 * Screen size choices; NONE is first, with ordinal zero.
 */
package com.syterel.office.vml;

public enum ScreenSize
{
	NONE, SIZE_544x376, SIZE_640x480, SIZE_720x512, SIZE_800x600, SIZE_1024x768, SIZE_1152x862
}
