/*
 * Holds the kx, ky, sx, sy, tx and ty attributes of a DrawingML xfrm element. The package-private
 * stream constructor reads those attributes, then skips ahead to the end tag. clone copies the
 * values and toString writes a self-closing a:xfrm. Each field has an unset marker, and toString
 * checks it to decide whether to write that attribute.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class TransformEffect {

	/**
	 * The skews use Integer.MIN_VALUE as unset, so negative skews can still be written. The ratios
	 * use -1, so only zero or positive ratios are written.
	 */
	private int horizontalSkew = Integer.MIN_VALUE;
	private int verticalSkew = Integer.MIN_VALUE;
	private int horizontalRatio = -1;
	private int verticalRatio = -1;
	/**
	 * The shifts are null when unset. They are parsed into Unit and written back through
	 * toEnglishMetricUnit.
	 */
	private Unit horizontalShift;
	private Unit verticalShift;

	public TransformEffect()
	{
	}

	/**
	 * Package-private, so only code in this package builds an instance from a stream. The reader
	 * must sit on the xfrm start tag, because the attributes come from the current event.
	 */
	TransformEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElement(reader);
	}

	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String kxValue = reader.get().getAttributeValue(null, "kx");
		String kyValue = reader.get().getAttributeValue(null, "ky");
		String sxValue = reader.get().getAttributeValue(null, "sx");
		String syValue = reader.get().getAttributeValue(null, "sy");
		String txValue = reader.get().getAttributeValue(null, "tx");
		String tyValue = reader.get().getAttributeValue(null, "ty");

		// Each attribute is parsed only when present and non-empty. Integer.parseInt throws
		// NumberFormatException on a non-integer value, and that leaves the constructor.
		if (kxValue != null && kxValue.length() > 0)
		{
			horizontalSkew = Integer.parseInt(kxValue);
		}

		if (kyValue != null && kyValue.length() > 0)
		{
			verticalSkew = Integer.parseInt(kyValue);
		}

		if (sxValue != null && sxValue.length() > 0)
		{
			horizontalRatio = Integer.parseInt(sxValue);
		}

		if (syValue != null && syValue.length() > 0)
		{
			verticalRatio = Integer.parseInt(syValue);
		}

		if (txValue != null && txValue.length() > 0)
		{
			horizontalShift = new Unit(txValue);
		}

		if (tyValue != null && tyValue.length() > 0)
		{
			verticalShift = new Unit(tyValue);
		}

		// Nothing inside the element is read. The loop only advances to the xfrm end tag in the
		// DrawingML main namespace and stops on it. For a self-closing element, the next event is
		// already that end tag.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public TransformEffect clone()
	{
		TransformEffect copy = new TransformEffect();
		copy.horizontalSkew = this.horizontalSkew;
		copy.verticalSkew = this.verticalSkew;
		copy.horizontalRatio = this.horizontalRatio;
		copy.verticalRatio = this.verticalRatio;

		// Unit objects are cloned rather than shared, so the copy does not share these references
		// with the original.
		if (horizontalShift != null)
		{
			copy.horizontalShift = this.horizontalShift.clone();
		}

		if (verticalShift != null)
		{
			copy.verticalShift = this.verticalShift.clone();
		}

		return copy;
	}

	/**
	 * Attributes are appended in the order sx, sy, kx, ky, tx, ty. Then "/>" closes the tag, and
	 * the prefix is put in front last. Example: horizontalRatio 50000 and verticalSkew -100 with
	 * nothing else set gives <a:xfrm sx="50000" ky="-100"/>, and with nothing set the result is
	 * <a:xfrm/>.
	 */
	@Override
	public String toString()
	{
		String drawingPrefix = "a";

		String value = "";

		// A ratio of 0 is written. Any negative ratio, including the -1 sentinel, is left out.
		if (horizontalRatio >= 0)
		{
			value = " sx=\"" + horizontalRatio + "\"";
		}

		if (verticalRatio >= 0)
		{
			value += " sy=\"" + verticalRatio + "\"";
		}

		if (horizontalSkew > Integer.MIN_VALUE)
		{
			value += " kx=\"" + horizontalSkew + "\"";
		}

		if (verticalSkew > Integer.MIN_VALUE)
		{
			value += " ky=\"" + verticalSkew + "\"";
		}

		if (horizontalShift != null)
		{
			value += " tx=\"" + horizontalShift.toEnglishMetricUnit() + "\"";
		}

		if (verticalShift != null)
		{
			value += " ty=\"" + verticalShift.toEnglishMetricUnit() + "\"";
		}

		value += "/>";

		return "<" + drawingPrefix + ":xfrm" + value;
	}

	public int getHorizontalSkew() {
		return horizontalSkew;
	}

	public void setHorizontalSkew(int horizontalSkew) {
		this.horizontalSkew = horizontalSkew;
	}

	public int getVerticalSkew() {
		return verticalSkew;
	}

	public void setVerticalSkew(int verticalSkew) {
		this.verticalSkew = verticalSkew;
	}

	public int getHorizontalRatio() {
		return horizontalRatio;
	}

	public void setHorizontalRatio(int horizontalRatio) {
		this.horizontalRatio = horizontalRatio;
	}

	public int getVerticalRatio() {
		return verticalRatio;
	}

	public void setVerticalRatio(int verticalRatio) {
		this.verticalRatio = verticalRatio;
	}

	public Unit getHorizontalShift() {
		return horizontalShift;
	}

	public void setHorizontalShift(Unit horizontalShift) {
		this.horizontalShift = horizontalShift;
	}

	public Unit getVerticalShift() {
		return verticalShift;
	}

	public void setVerticalShift(Unit verticalShift) {
		this.verticalShift = verticalShift;
	}
}
