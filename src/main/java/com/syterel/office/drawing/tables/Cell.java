/*
 * Models one DrawingML table cell (a tc element): it reads the cell from a streaming XML reader,
 * holds it in memory, and writes it back as XML text through toString. Span and merge attributes
 * live in fields on the cell itself, and the text body is kept separately. Every fill, border,
 * anchor, overflow, margin and vertical-text accessor forwards to one CellProperties instance, so
 * those values are read and written in one place. A span of Integer.MIN_VALUE stands for an absent
 * attribute and is left out of the output.
 */
package com.syterel.office.drawing.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.BottomBorderLine;
import com.syterel.office.drawing.BottomLeftToTopRightBorderLine;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.LeftBorderLine;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.RightBorderLine;
import com.syterel.office.drawing.ShapeTextBody;
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.TextAnchoringType;
import com.syterel.office.drawing.TextHorizontalOverflowType;
import com.syterel.office.drawing.TopBorderLine;
import com.syterel.office.drawing.TopLeftToBottomRightBorderLine;
import com.syterel.office.drawing.VerticalTextType;
import com.syterel.xml.stream.XMLStreamException;

public class Cell 
{
	private ShapeTextBody shapeTextBody;
	/**
	 * Starts non-null, and no setter replaces it, so clone and toString call it without a null
	 * check; reading a tcPr child swaps in a parsed instance.
	 */
	private CellProperties cellProperties = new CellProperties();
	
	/**
	 * Integer.MIN_VALUE means the gridSpan attribute was absent or never set; rowSpan below uses
	 * the same marker.
	 */
	private int gridSpan = Integer.MIN_VALUE;
	/**
	 * Defaults to false; only true is serialized, as hMerge="1", so a false value and an absent
	 * attribute produce the same output.
	 */
	private boolean horizontalMerge;
	private int rowSpan = Integer.MIN_VALUE;
	private boolean verticalMerge;

	public Cell()
	{
		
	}
	
	/**
	 * The reader must be on the tc start element, because readCell takes the attributes from the
	 * current event before it moves on.
	 */
	Cell(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readCell(reader);
	}
	
	private void readCell(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The attributes are read first because the loop below advances the reader off the start
		// element, after which they can no longer be read.
		String gridSpanAttribute = reader.get().getAttributeValue(null, "gridSpan");
		String horizontalMergeAttribute = reader.get().getAttributeValue(null, "hMerge");
		String rowSpanAttribute = reader.get().getAttributeValue(null, "rowSpan");
		String verticalMergeAttribute = reader.get().getAttributeValue(null, "vMerge");

		// A missing or empty attribute keeps the MIN_VALUE marker; non-numeric text makes
		// Integer.parseInt throw NumberFormatException.
		if (gridSpanAttribute != null && gridSpanAttribute.length() > 0)
		{
			gridSpan = Integer.parseInt(gridSpanAttribute);
		}

		if (horizontalMergeAttribute != null && horizontalMergeAttribute.length() > 0)
		{
			horizontalMerge = DrawingEnumUtil.parseBoolean(horizontalMergeAttribute);
		}
		
		if (rowSpanAttribute != null && rowSpanAttribute.length() > 0)
		{
			rowSpan = Integer.parseInt(rowSpanAttribute);
		}
		
		if (verticalMergeAttribute != null && verticalMergeAttribute.length() > 0)
		{
			verticalMerge = DrawingEnumUtil.parseBoolean(verticalMergeAttribute);
		}
		
		// Each pass tests the current event against the known children, then checks for the
		// closing tc, then advances by exactly one event.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txBody") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The child constructor consumes its own subtree; the end-of-cell test below then
				// runs on whatever event it left current.
				shapeTextBody = new ShapeTextBody(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcPr") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				cellProperties = new CellProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Extension lists are skipped by advancing to their matching end element; their
				// content is dropped, so toString never writes it back.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && 
						reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}
			
			// This is a separate if rather than another else-if, so the end-of-cell test also runs
			// right after a child reader returns.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tc") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Deep copy: the text body and properties are copied through their own clone methods, and a
	 * null text body stays null in the copy.
	 */
	public Cell clone()
	{
		Cell copy = new Cell();

		if (shapeTextBody != null)
		{
			copy.shapeTextBody = shapeTextBody.clone();
		}

		copy.cellProperties = cellProperties.clone();
		copy.gridSpan = this.gridSpan;
		copy.horizontalMerge = this.horizontalMerge;
		copy.rowSpan = this.rowSpan;
		copy.verticalMerge = this.verticalMerge;

		return copy;
	}
	
	/**
	 * Builds the XML by hand in this order: rowSpan, gridSpan, hMerge, vMerge, then the text body,
	 * then the properties. For example, gridSpan 2 with rowSpan unset and hMerge true gives <a:tc
	 * gridSpan="2" hMerge="1"> followed by the children and </a:tc>.
	 */
	public String toString()
	{
		String attributes = "";
		
		// Any value above the marker is written, including zero or negative numbers set through
		// the setters.
		if (rowSpan > Integer.MIN_VALUE)
		{
			attributes += " rowSpan=\"" + rowSpan + "\"";
		}

		if (gridSpan > Integer.MIN_VALUE)
		{
			attributes += " gridSpan=\"" + gridSpan + "\"";
		}

		if (horizontalMerge)
		{
			attributes += " hMerge=\"1\"";
		}

		if (verticalMerge)
		{
			attributes += " vMerge=\"1\"";
		}
		
		String xml = "<a:tc" + attributes + ">";

		if (shapeTextBody != null)
		{
			xml += shapeTextBody.toString();
		}
		
		// Always appended, because cellProperties is never null; what it emits depends on
		// CellProperties.toString.
		xml += cellProperties.toString();
		xml += "</a:tc>";

		return xml;
	}
	
	public ShapeTextBody getShapeTextBody() 
	{
		return shapeTextBody;
	}


	/**
	 * Passing null leaves the text body out of toString and clone.
	 */
	public void setShapeTextBody(ShapeTextBody textBody) 
	{
		this.shapeTextBody = textBody;
	}
	
	/**
	 * The fill and border accessors from here down do no work of their own, so values set through
	 * a Cell and values set on its CellProperties are the same state.
	 */
	public PictureFill getPictureFill() 
	{
		return cellProperties.getPictureFill();
	}

	public void setPictureFill(PictureFill pictureFill) 
	{
		cellProperties.setPictureFill(pictureFill);
	}

	public GradientFill getGradientFill() 
	{
		return cellProperties.getGradientFill();
	}

	public void setGradientFill(GradientFill gradientFill) 
	{
		cellProperties.setGradientFill(gradientFill);
	}

	public GroupFill getGroupFill() 
	{
		return cellProperties.getGroupFill();
	}

	public void setGroupFill(GroupFill groupFill) 
	{
		cellProperties.setGroupFill(groupFill);
	}

	public NoFill getNoFill() 
	{
		return cellProperties.getNoFill();
	}

	public void setNoFill(NoFill noFill) 
	{
		cellProperties.setNoFill(noFill);
	}

	public PatternFill getPatternFill() 
	{
		return cellProperties.getPatternFill();
	}

	public void setPatternFill(PatternFill patternFill) 
	{
		cellProperties.setPatternFill(patternFill);
	}

	public SolidFill getSolidFill() 
	{
		return cellProperties.getSolidFill();
	}

	public void setSolidFill(SolidFill solidFill) 
	{
		cellProperties.setSolidFill(solidFill);
	}

	public BottomBorderLine getBottomBorderLine() 
	{
		return cellProperties.getBottomBorderLine();
	}

	public void setBottomBorderLine(BottomBorderLine bottomBorderLine) 
	{
		cellProperties.setBottomBorderLine(bottomBorderLine);
	}

	public BottomLeftToTopRightBorderLine getBottomLeftToTopRightBorderLine() 
	{
		return cellProperties.getBottomLeftToTopRightBorderLine();
	}

	public void setBottomLeftToTopRightBorderLine(BottomLeftToTopRightBorderLine bottomLeftToTopRightBorderLine) 
	{
		cellProperties.setBottomLeftToTopRightBorderLine(bottomLeftToTopRightBorderLine);
	}

	public LeftBorderLine getLeftBorderLine() 
	{
		return cellProperties.getLeftBorderLine();
	}

	public void setLeftBorderLine(LeftBorderLine leftBorderLine) 
	{
		cellProperties.setLeftBorderLine(leftBorderLine);
	}

	public RightBorderLine getRightBorderLine() 
	{
		return cellProperties.getRightBorderLine();
	}

	public void setRightBorderLine(RightBorderLine rightBorderLine) 
	{ 
		cellProperties.setRightBorderLine(rightBorderLine);
	}

	public TopBorderLine getTopBorderLine() 
	{
		return cellProperties.getTopBorderLine();
	}

	public void setTopBorderLine(TopBorderLine topBorderLine) 
	{
		cellProperties.setTopBorderLine(topBorderLine);
	}

	public TopLeftToBottomRightBorderLine getTopLeftToBottomRightBorderLine() 
	{
		return cellProperties.getTopLeftToBottomRightBorderLine();
	}

	public void setTopLeftToBottomRightBorderLine(TopLeftToBottomRightBorderLine topLeftToBottomRightBorderLine) 
	{
		cellProperties.setTopLeftToBottomRightBorderLine(topLeftToBottomRightBorderLine);
	}
	
	/**
	 * Anchor, overflow, margin and vertical-text values are also stored only in cellProperties;
	 * any defaults or unset markers are the ones that class defines.
	 */
	public TextAnchoringType getAnchor() 
	{
		return cellProperties.getAnchor();
	}

	public void setAnchor(TextAnchoringType anchor) 
	{
		cellProperties.setAnchor(anchor);
	}

	public boolean isCenterAnchor() 
	{
		return cellProperties.isCenterAnchor();
	}

	public void setCenterAnchor(boolean isCenterAnchor) 
	{
		cellProperties.setCenterAnchor(isCenterAnchor);
	}

	public TextHorizontalOverflowType getHorizontalOverflow() 
	{
		return cellProperties.getHorizontalOverflow();
	}

	public void setHorizontalOverflow(TextHorizontalOverflowType horizontalOverflow) 
	{
		cellProperties.setHorizontalOverflow(horizontalOverflow);
	}

	public int getBottomMargin() 
	{
		return cellProperties.getBottomMargin();
	}

	public void setBottomMargin(int bottomMargin) 
	{
		cellProperties.setBottomMargin(bottomMargin);
	}

	public int getLeftMargin() 
	{
		return cellProperties.getLeftMargin();
	}

	public void setLeftMargin(int leftMargin) 
	{
		cellProperties.setLeftMargin(leftMargin);
	}

	public int getRightMargin() 
	{
		return cellProperties.getRightMargin();
	}

	public void setRightMargin(int rightMargin) 
	{
		cellProperties.setRightMargin(rightMargin);
	}

	public int getTopMargin() 
	{
		return cellProperties.getTopMargin();
	}

	public void setTopMargin(int topMargin) 
	{
		cellProperties.setTopMargin(topMargin);
	}

	public VerticalTextType getVerticalText() 
	{
		return cellProperties.getVerticalText();
	}

	public void setVerticalText(VerticalTextType verticalText) 
	{
		cellProperties.setVerticalText(verticalText);
	}

	/**
	 * Returns Integer.MIN_VALUE when no span was read or set, so a caller must test for it before
	 * treating the value as a column count.
	 */
	public int getGridSpan() 
	{
		return gridSpan;
	}

	/**
	 * Setting Integer.MIN_VALUE removes gridSpan from the serialized output again; setRowSpan
	 * behaves the same way for rowSpan.
	 */
	public void setGridSpan(int gridSpan) 
	{
		this.gridSpan = gridSpan;
	}

	public boolean isHorizontalMerge() 
	{
		return horizontalMerge;
	}

	/**
	 * Only true changes the output; setting false removes hMerge from toString.
	 */
	public void setHorizontalMerge(boolean horizontalMerge) 
	{
		this.horizontalMerge = horizontalMerge;
	}

	public int getRowSpan() 
	{
		return rowSpan;
	}

	public void setRowSpan(int rowSpan) 
	{
		this.rowSpan = rowSpan;
	}

	public boolean isVerticalMerge() 
	{
		return verticalMerge;
	}

	public void setVerticalMerge(boolean verticalMerge) 
	{
		this.verticalMerge = verticalMerge;
	}
}
