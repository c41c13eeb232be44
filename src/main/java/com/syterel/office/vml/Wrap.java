/*
 * Reads a shape's wrap settings from the XML stream into four fields, each defaulting to NONE, and
 * writes them back out as a self-closing element through toString. The reader constructor takes
 * the four attributes from the current start element. It then advances the shared stream to the
 * element's closing tag. Recognized attribute values map to named constants, and anything else
 * maps to NONE. Since toString leaves out every field equal to NONE, such values are dropped when
 * written back. Setters and clone let callers build or copy the settings without a stream.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Wrap implements IShapeElement 
{
	private HorizontalAnchorType horizontalAnchor;
	private VerticalAnchorType verticalAnchor;
	private WrapType type;
	private WrapSide side;
	
	public Wrap()
	{
		horizontalAnchor = HorizontalAnchorType.NONE;
		verticalAnchor = VerticalAnchorType.NONE;
		type = WrapType.NONE;
		side = WrapSide.NONE;
	}
	
	/**
	 * Expects the reader to sit on the wrap start element, because the attributes are read before
	 * any call to next. On return the reader sits on the matching end element.
	 */
	Wrap(InternalXMLStreamReader reader) throws XMLStreamException
	{
		horizontalAnchor = HorizontalAnchorType.NONE;
		verticalAnchor = VerticalAnchorType.NONE;
		type = WrapType.NONE;
		side = WrapSide.NONE;
		readElement(reader);
	}
	
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		
		// Attributes are looked up with a null namespace, so only their local names are matched.
		String anchorX = reader.get().getAttributeValue(null, "anchorx");
		String anchorY = reader.get().getAttributeValue(null, "anchory");
		String type = reader.get().getAttributeValue(null, "type");
		String side = reader.get().getAttributeValue(null, "side");
		
		
		// An absent or empty attribute leaves the constructor's NONE in place. A present but
		// unmatched value, such as anchorx="column", also ends as NONE.
		if (anchorX != null && anchorX.length() > 0)
		{
			// Matching is exact and case sensitive, so "Page" yields NONE rather than PAGE.
			horizontalAnchor = anchorX != null && anchorX.equals("char") ? HorizontalAnchorType.CHARACTER : anchorX != null && anchorX.equals("margin") ? HorizontalAnchorType.MARGIN : anchorX != null && anchorX.equals("page") ? HorizontalAnchorType.PAGE : anchorX != null && anchorX.equals("text") ? HorizontalAnchorType.TEXT : HorizontalAnchorType.NONE;
		}
		
		if (anchorY != null && anchorY.length() > 0)
		{
			verticalAnchor = anchorY != null && anchorY.equals("line") ? VerticalAnchorType.LINE : anchorY != null && anchorY.equals("margin") ? VerticalAnchorType.MARGIN : anchorY != null && anchorY.equals("page") ? VerticalAnchorType.PAGE : anchorY != null && anchorY.equals("text") ? VerticalAnchorType.TEXT : VerticalAnchorType.NONE;
		}
		
		if (type != null && type.length() > 0)
		{
			this.type = type != null && type.equals("square") ? WrapType.SQUARE : type != null && type.equals("through") ? WrapType.THROUGH : type != null && type.equals("tight") ? WrapType.TIGHT : type != null && type.equals("topAndBottom") ? WrapType.TOP_AND_BOTTOM : WrapType.NONE;
		}
		
		if (side != null && side.length() > 0)
		{
			this.side = side != null && side.equals("both") ? WrapSide.BOTH : side != null && side.equals("largest") ? WrapSide.LARGEST : side != null && side.equals("left") ? WrapSide.LEFT : side != null && side.equals("right") ? WrapSide.RIGHT : WrapSide.NONE;
		}
		
		// Skips any child content until an end tag whose local name is wrap and whose namespace
		// URI equals the given one. For an empty element, the first call to next reaches that end
		// tag.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")))
		{
			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements() 
	{
		// Returns a new empty list on each call, since this element keeps no child content.
		return new ArrayList<IContentElement>();
	}

	@Override
	public Wrap clone()
	{
		// Starts from the no-argument constructor and then overwrites all four fields, so the copy
		// matches the source field for field.
		Wrap copy = new Wrap();
		copy.horizontalAnchor = this.horizontalAnchor;
		copy.side = this.side;
		copy.type = this.type;
		copy.verticalAnchor = this.verticalAnchor;
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// Attributes are written in the fixed order type, side, anchorx, anchory, which need not
		// be the order they were read in. For example, type TIGHT and side LEFT with both anchors
		// NONE give <w10:wrap type="tight" side="left"/>.
		builder.append("<w10:wrap");
		
		if (type != WrapType.NONE)
		{
			builder.append(" type=\"");
			builder.append(type == WrapType.SQUARE ? "square" : type == WrapType.THROUGH ? "through" : type == WrapType.TIGHT ? "tight" : type == WrapType.TOP_AND_BOTTOM ? "topAndBottom" : "none");
			builder.append("\"");
		}
		
		if (side != WrapSide.NONE)
		{
			builder.append(" side=\"");
			builder.append(side == WrapSide.BOTH ? "both" : side == WrapSide.LARGEST ? "largest" : side == WrapSide.LEFT ? "left" : side == WrapSide.RIGHT ? "right" : "none");
			builder.append("\"");
		}
		
		if (horizontalAnchor != HorizontalAnchorType.NONE)
		{
			builder.append(" anchorx=\"");
			builder.append(horizontalAnchor == HorizontalAnchorType.CHARACTER ? "char" : horizontalAnchor == HorizontalAnchorType.MARGIN ? "margin" : horizontalAnchor == HorizontalAnchorType.PAGE ? "page" : horizontalAnchor == HorizontalAnchorType.TEXT ? "text" : "none");
			builder.append("\"");
		}
		
		if (verticalAnchor != VerticalAnchorType.NONE)
		{
			builder.append(" anchory=\"");
			builder.append(verticalAnchor == VerticalAnchorType.LINE ? "line" : verticalAnchor == VerticalAnchorType.MARGIN ? "margin" : verticalAnchor == VerticalAnchorType.PAGE ? "page" : verticalAnchor == VerticalAnchorType.TEXT ? "text" : "none");
			builder.append("\"");
		}
		
		builder.append("/>");
		
		return builder.toString();
	}
	
	public HorizontalAnchorType getHorizontalAnchor() 
	{
		return horizontalAnchor;
	}

	public void setHorizontalAnchor(HorizontalAnchorType horizontalAnchor) 
	{
		this.horizontalAnchor = horizontalAnchor;
	}

	public VerticalAnchorType getVerticalAnchor() 
	{
		return verticalAnchor;
	}

	public void setVerticalAnchor(VerticalAnchorType verticalAnchor) 
	{
		this.verticalAnchor = verticalAnchor;
	}

	public WrapType getType() 
	{
		return type;
	}

	public void setType(WrapType type) 
	{
		this.type = type;
	}

	public WrapSide getSide() 
	{
		return side;
	}

	public void setSide(WrapSide side) 
	{
		this.side = side;
	} 
}
