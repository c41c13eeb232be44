/*
 * Checks written picture fill text: null, or the bare a:blipFill pair, counts as empty.
 */
package com.syterel.office.drawing;

/**
 * Tells whether the written picture fill of a picture hold anything.
 */
class PictureFillUtil
{
	/**
	 * True when the markup is what picture fill with nothing set write.
	 */
	static boolean isEmptyElement(String xml)
	{
		return xml == null || xml.equals("<a:blipFill></a:blipFill>");
	}
}
