/*
 * Holds the text box flag and optional shape locking of a cNvSpPr element. The reader constructor
 * takes txBox from the start tag before moving, then walks to the end tag and hands any spLocks
 * start tag to ShapeLocking. copy clones the locking, and toString writes txBox only when it is
 * true.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The non-visual shape drawing properties (cNvSpPr) of a shape: whether it is a text box and its
 * locks. DrawingML and chart drawings write it with their own prefix.
 */
public class NonVisualShapeDrawingProperties
{
	private boolean textBox;
	private ShapeLocking locking;

	public NonVisualShapeDrawingProperties()
	{
	}

	/**
	 * Reads cNvSpPr, in whichever namespace it stands, up to its end tag.
	 */
	public NonVisualShapeDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The reader is expected on the cNvSpPr start tag, since the attribute is taken before any
		// next() call.
		String txBox = reader.get().getAttributeValue(null, "txBox");
		// A missing txBox means false; any present text goes through DrawingEnumUtil.parseBoolean.
		textBox = txBox != null && DrawingEnumUtil.parseBoolean(txBox);

		while (!(reader.get().isEndElement() && "cNvSpPr".equals(reader.get().getLocalName())))
		{
			if (reader.get().isStartElement() && "spLocks".equals(reader.get().getLocalName()))
			{
				// If several spLocks children appear, the last one read replaces the earlier ones.
				locking = new ShapeLocking(reader);
			}

			reader.get().next();
		}
	}

	public NonVisualShapeDrawingProperties copy()
	{
		NonVisualShapeDrawingProperties copy = new NonVisualShapeDrawingProperties();
		copy.textBox = textBox;
		copy.locking = locking != null ? locking.clone() : null;

		return copy;
	}

	/**
	 * The element with the given prefix ("a" or "cdr"); without locks and text box it is
	 * "&lt;a:cNvSpPr&gt;&lt;/a:cNvSpPr&gt;".
	 */
	public String toString(String prefix)
	{
		// Example: textBox true with no locking gives <a:cNvSpPr txBox="1"></a:cNvSpPr>. A false
		// flag never writes the attribute.
		return "<" + prefix + ":cNvSpPr" + (textBox ? " txBox=\"1\"" : "") + ">" + (locking != null ? locking.toString() : "") + "</" + prefix + ":cNvSpPr>";
	}

	@Override
	public String toString()
	{
		return toString("a");
	}

	public boolean isTextBox()
	{
		return textBox;
	}

	public void setTextBox(boolean textBox)
	{
		this.textBox = textBox;
	}

	public ShapeLocking getLocking()
	{
		return locking;
	}

	public void setLocking(ShapeLocking locking)
	{
		this.locking = locking;
	}
}
