/*
 * Models the DrawingML tile element, whose offsets, scale ratios, flip mode and alignment are all
 * attributes of one empty element. The public reader constructor reads those attributes from the
 * current start tag and then skips to the matching end tag. toString writes only the attributes
 * that hold a value. clone copies each field and gives the Unit offsets their own copies.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class Tile {
	/**
	 * Null means the tx attribute was absent or never set; toString then leaves it out.
	 */
	private Unit horizontalOffset;
	private Unit verticalOffset;
	private RectangleAlignment alignment = RectangleAlignment.NONE;
	private   TileFlipMode flip  = TileFlipMode.NONE;
	/**
	 * -1 marks an unset ratio. toString writes sx or sy only for values of zero or more, so any
	 * negative value set by a caller is dropped as well.
	 */
	private int          horizontalRatio        = -1;
	private int          verticalRatio          = -1;

	/**
	 * Initializes a new instance of the Tile class.
	 */
	public Tile() {

	}

	public Tile(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {
		// All attributes are read first, while the reader is still on the tile start tag, because
		// the loop below moves it on.
		String algn = reader.get().getAttributeValue(null, "algn");
		String flip = reader.get().getAttributeValue(null, "flip");
		String sx = reader.get().getAttributeValue(null, "sx");
		String sy = reader.get().getAttributeValue(null, "sy");
		String tx = reader.get().getAttributeValue(null, "tx");
		String ty = reader.get().getAttributeValue(null, "ty");

		if (algn != null && algn.length() > 0)
		{
			alignment = DrawingEnumUtil.parseRectangleAlignment(algn);
		}

		if (flip != null && flip.length() > 0)
		{
			// The local variable of the same name shadows the field, hence the explicit this.
			this.flip = DrawingEnumUtil.parseTileFlipMode(flip);
		}

		if (sx != null && sx.length() > 0)
		{
			horizontalRatio = Integer.parseInt(sx);
		}

		if (sy != null && sy.length() > 0)
		{
			verticalRatio = Integer.parseInt(sy);
		}

		if (tx != null && tx.length() > 0)
		{
			// The raw attribute text goes to Unit, and toString writes it back through
			// toEnglishMetricUnit.
			horizontalOffset = new Unit(tx);
		}

		if (ty != null && ty.length() > 0)
		{
			verticalOffset = new Unit(ty);
		}

		// Leaves the reader on the tile end tag; any child elements in between are passed over
		// unread.
		while (true)
		{
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tile") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

			reader.get().next();
        }
	}

	@Override
	public Tile clone() {
		Tile copy = new Tile();

        copy.alignment = alignment;
        copy.flip = flip;

        if (horizontalOffset != null)
        {
        	copy.horizontalOffset = horizontalOffset.clone();
        }

        copy.horizontalRatio = horizontalRatio;  
		
		if (verticalOffset != null)
		{
			copy.verticalOffset = verticalOffset.clone();
		}

        copy.verticalRatio = verticalRatio;

		return copy;
	}

	@Override
	public String toString() {
		String attributes = "";
	
		if (horizontalOffset != null)
		{
			attributes += " tx=\"" + horizontalOffset.toEnglishMetricUnit() + "\"";
		}
	
		if (verticalOffset != null)
		{
			attributes += " ty=\"" + verticalOffset.toEnglishMetricUnit() + "\"";
		}
	
		if (horizontalRatio >= 0)
		{
			attributes += " sx=\"" + horizontalRatio + "\"";
		}
	
		if (verticalRatio >= 0)
		{
			attributes += " sy=\"" + verticalRatio + "\"";
		}
	
		// NONE is the default for both enums and stands for an absent attribute, so it is never
		// written.
		if (flip != TileFlipMode.NONE)
		{
			attributes += " flip=\"" + DrawingEnumUtil.formatTileFlipMode(flip) + "\"";
		}
	
		if (alignment != RectangleAlignment.NONE)
		{
			attributes += " algn=\"" + DrawingEnumUtil.formatRectangleAlignment(alignment) + "\"";
		}

		return "<a:tile" + attributes + "/>";
	}
	
    /**
     * Specifies the alignment
     */
	public RectangleAlignment getAlignment() {
		return alignment;
	}

    /**
     * Specifies the alignment
     */
	public void setAlignment(RectangleAlignment alignment) {
		this.alignment = alignment;
	}

    /**
     * Specifies the flip mode
     */
    public TileFlipMode getFlip() {
		return flip;
	}

    /**
     * Specifies the flip mode
     */
	public void setFlip(TileFlipMode flip) {
		this.flip = flip;
	}

    /**
     * Specifies the horizontal ratio
     */
	public int getHorizontalRatio() {
		return horizontalRatio;
	}

    /**
     * Specifies the horizontal ratio
     */
	public void setHorizontalRatio(int horizontalRatio) {
		this.horizontalRatio = horizontalRatio;
	}

    /**
     * Specifies the vertical ratio
     */
	public int getVerticalRatio() {
		return verticalRatio;
	}

    /**
     * Specifies the vertical ratio
     */
	public void setVerticalRatio(int verticalRatio) {
		this.verticalRatio = verticalRatio;
	}

    /**
     * Specifies the horizontal offset
     */
	public Unit getHorizontalOffset() {
		return horizontalOffset;
	}

    /**
     * Specifies the horizontal offset
     */
	public void setHorizontalOffset(Unit horizontalOffset) {
		this.horizontalOffset = horizontalOffset;
	}

    /**
     * Specifies the vertical offset
     */
	public Unit getVerticalOffset() {
		return verticalOffset;
	}

    /**
     * specifies the vertical offset
     */
	public void setVerticalOffset(Unit verticalOffset) {
		this.verticalOffset = verticalOffset;
	}
}
