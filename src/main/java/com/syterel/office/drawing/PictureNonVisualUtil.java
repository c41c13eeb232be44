/*
 * Builds a fresh default PictureNonVisualProperties on every call and compares the given text with
 * what that instance writes.
 */
package com.syterel.office.drawing;

/**
 * Tells whether the written non-visual properties of a picture hold anything.
 */
class PictureNonVisualUtil
{
	/**
	 * True when the markup is what non-visual properties with nothing set write.
	 */
	static boolean isEmptyElement(String xml)
	{
		return xml == null || xml.equals(new PictureNonVisualProperties().toString());
	}
}
