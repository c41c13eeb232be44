/*
 * Treats null, or exactly the bare a:spPr pair that an unset ShapeProperties writes, as empty.
 */
package com.syterel.office.drawing;

/**
 * Tells whether the written picture shape properties of a picture hold anything.
 */
class PictureShapeProperties
{
	/**
	 * True when the markup is what picture shape properties with nothing set write.
	 */
	static boolean isEmptyElement(String xml)
	{
		return xml == null || xml.equals("<a:spPr></a:spPr>");
	}
}
