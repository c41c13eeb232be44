/*
 * Models the DrawingML bevelT element, carrying the bevel's height, width and preset as
 * attributes. The public reader constructor reads them from the current start tag before skipping
 * to the bevelT end tag. toString writes only those that are set, and clone gives each Unit its
 * own copy while copying the preset directly.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class TopBevel {
	
	/**
	 * NONE stands for an absent prst attribute and is never written.
	 */
	private BevelPresetType presetType  = BevelPresetType.NONE;
	private Unit   height;
	private Unit   width;

	/**
	 * Initializes a new instance of the TopBevel class.
	 */
	public TopBevel() {

	}

	/**
	 * Initializes a new instance of the TopBevel class.
	 */
	public TopBevel(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {
		// Read before the loop, since the loop moves the reader off the start tag that holds these
		// attributes.
		String h = reader.get().getAttributeValue(null, "h");
		String w = reader.get().getAttributeValue(null, "w");
		String prst = reader.get().getAttributeValue(null, "prst");

		if (h != null && h.length() > 0)
		{
			// The raw attribute text is given to Unit, and toString writes it back through
			// toEnglishMetricUnit.
			height = new Unit(h);
		}

		if (w != null && w.length() > 0)
		{
			width = new Unit(w);
		}

		if (prst != null && prst.length() > 0)
		{
			presetType = DrawingEnumUtil.parseBevelPresetType(prst);
		}

		while (true)
		{
            // Leaves the reader on the bevelT end tag; any children are skipped unread.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevelT") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

			reader.get().next();
        }
	}

	@Override
	public TopBevel clone() {
		TopBevel copy = new TopBevel();

		if (height != null)
		{
			copy.height = height.clone();
		}

		if (width != null)
		{
			copy.width = width.clone();
		}

		copy.presetType = presetType;

		return copy;
	}
	
	@Override
	public String toString() {
		// Writes w before h, the reverse of the read order. When nothing is set the result is a
		// bare <a:bevelT/>.
		String attributes = "";
	
		if (width != null)
		{
			attributes += " w=\"" + width.toEnglishMetricUnit() + "\"";
		}
	
		if (height != null)
		{
			attributes += " h=\"" + height.toEnglishMetricUnit() + "\"";
		}
	
		if (presetType != BevelPresetType.NONE)
		{
			attributes += " prst=\"" + DrawingEnumUtil.formatBevelPresetType(presetType) + "\"";
		}

		return "<a:bevelT" + attributes + "/>";
	}
	
    /**
     * Specifies the height
     */
	public Unit getHeight() {
		return height;
	}

    /**
     * Specifies the height
     */
	public void setHeight(Unit height) {
		this.height = height;
	}

    /**
     * Specifies the width
     */
	public Unit getWidth() {
		return width;
	}

    /**
     * Specifies the width
     */
	public void setWidth(Unit width) {
		this.width = width;
	}

    /**
     * Specifies the bevel preset
     */
    public BevelPresetType getPresetType() {
		return presetType;
	}

    /**
     * Specifies the bevel preset
     */
	public void setPresetType(BevelPresetType presetType) {
		this.presetType = presetType;
	}
}
