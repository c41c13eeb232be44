/*
 * Reads and writes a table cell's tcPr element. The reading constructor takes the margin, vert,
 * anchor, anchorCtr and horzOverflow attributes from the current start tag, then walks forward
 * until the matching end tag, handing each recognized border or fill child to its own class.
 * toString rebuilds the element from the fields alone, writing each attribute only when it differs
 * from its unset value and each child object that is non-null. clone copies the scalars and
 * replaces each child with its own clone.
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
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.TextAnchoringType;
import com.syterel.office.drawing.TextHorizontalOverflowType;
import com.syterel.office.drawing.TopBorderLine;
import com.syterel.office.drawing.TopLeftToBottomRightBorderLine;
import com.syterel.office.drawing.VerticalTextType;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The properties of a DrawingML table cell (a:tcPr): the text margins in EMUs (-1 unset), text
 * direction, anchoring and overflow, the six border lines and the fill.
 */
public class CellProperties
{
	/**
	 * Namespace URI that a child start tag and the closing tcPr must carry to be recognized;
	 * elements in any other namespace are passed over.
	 */
	private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/**
	 * A negative margin counts as unset: toString writes the attribute only for zero or more, so
	 * setting -1 drops it from output.
	 */
	private int leftMargin = -1;
	private int rightMargin = -1;
	private int topMargin = -1;
	private int bottomMargin = -1;
	private VerticalTextType verticalText = VerticalTextType.NONE;
	private TextAnchoringType anchor = TextAnchoringType.NONE;
	/**
	 * Written as anchorCtr="1" only when true; false is never written, so a read anchorCtr="0"
	 * comes back absent.
	 */
	private boolean centerAnchor;
	private TextHorizontalOverflowType horizontalOverflow = TextHorizontalOverflowType.NONE;
	private LeftBorderLine leftBorderLine;
	private RightBorderLine rightBorderLine;
	private TopBorderLine topBorderLine;
	private BottomBorderLine bottomBorderLine;
	private TopLeftToBottomRightBorderLine topLeftToBottomRightBorderLine;
	private BottomLeftToTopRightBorderLine bottomLeftToTopRightBorderLine;
	/**
	 * The six fill fields are independent of each other; toString writes every one that is
	 * non-null.
	 */
	private NoFill noFill;
	private SolidFill solidFill;
	private GradientFill gradientFill;
	private PictureFill pictureFill;
	private PatternFill patternFill;
	private GroupFill groupFill;

	public CellProperties()
	{
	}

	/**
	 * Expects the reader on the tcPr start tag, because the attributes are taken from the current
	 * event before next is called.
	 */
	CellProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// An absent or empty attribute becomes -1 through parse; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException, which leaves the constructor.
		leftMargin = parse(reader.get().getAttributeValue(null, "marL"));
		rightMargin = parse(reader.get().getAttributeValue(null, "marR"));
		topMargin = parse(reader.get().getAttributeValue(null, "marT"));
		bottomMargin = parse(reader.get().getAttributeValue(null, "marB"));

		// All four strings are read before the reader moves, since attributes are only available
		// while it sits on the start tag.
		String vert = reader.get().getAttributeValue(null, "vert");
		String anchorValue = reader.get().getAttributeValue(null, "anchor");
		String anchorCtr = reader.get().getAttributeValue(null, "anchorCtr");
		String horzOverflow = reader.get().getAttributeValue(null, "horzOverflow");

		// A missing or empty value keeps the NONE default, so it is also left out when written.
		if (vert != null && vert.length() > 0)
		{
			verticalText = DrawingEnumUtil.parseVerticalTextType(vert);
		}

		if (anchorValue != null && anchorValue.length() > 0)
		{
			anchor = DrawingEnumUtil.parseTextAnchoringType(anchorValue);
		}

		// A missing attribute means false; otherwise DrawingEnumUtil.parseBoolean decides.
		centerAnchor = anchorCtr != null && DrawingEnumUtil.parseBoolean(anchorCtr);

		if (horzOverflow != null && horzOverflow.length() > 0)
		{
			horizontalOverflow = DrawingEnumUtil.parseTextHorizontalOverflowType(horzOverflow);
		}

		reader.get().next();

		// Stops only on an end tag named tcPr in the A namespace; an end tag with that local name
		// in another namespace does not end the loop.
		while (!(reader.get().isEndElement() && "tcPr".equals(reader.get().getLocalName()) && A.equals(reader.get().getNamespaceURI())))
		{
			// Only start tags in the A namespace are examined. An unknown child is not skipped as
			// a whole: the loop walks into it, so an a:lnL or a:solidFill nested inside it is read
			// as if it were a direct child.
			if (reader.get().isStartElement() && A.equals(reader.get().getNamespaceURI()))
			{
				String name = reader.get().getLocalName();

				// Each handler is built from the reader at this start tag; a repeated child
				// replaces the earlier object, so the last one wins.
				if (name.equals("lnL"))
				{
					leftBorderLine = new LeftBorderLine(reader);
				}
				else if (name.equals("lnR"))
				{
					rightBorderLine = new RightBorderLine(reader);
				}
				else if (name.equals("lnT"))
				{
					topBorderLine = new TopBorderLine(reader);
				}
				else if (name.equals("lnB"))
				{
					bottomBorderLine = new BottomBorderLine(reader);
				}
				else if (name.equals("lnTlToBr"))
				{
					topLeftToBottomRightBorderLine = new TopLeftToBottomRightBorderLine(reader);
				}
				else if (name.equals("lnBlToTr"))
				{
					bottomLeftToTopRightBorderLine = new BottomLeftToTopRightBorderLine(reader);
				}
				else if (name.equals("noFill"))
				{
					noFill = new NoFill(reader);
				}
				else if (name.equals("solidFill"))
				{
					solidFill = new SolidFill(reader);
				}
				else if (name.equals("gradFill"))
				{
					gradientFill = new GradientFill(reader);
				}
				else if (name.equals("blipFill"))
				{
					pictureFill = new PictureFill(reader);
				}
				else if (name.equals("pattFill"))
				{
					patternFill = new PatternFill(reader);
				}
				else if (name.equals("grpFill"))
				{
					groupFill = new GroupFill(reader);
				}
			}

			// Runs after every event, including after a handler returns, moving on from wherever
			// that handler left the reader.
			reader.get().next();
		}
	}

	/**
	 * Turns a margin attribute into an int: null or an empty string gives -1, so marL="91440"
	 * gives 91440 and a missing marR gives -1.
	 */
	private static int parse(String value)
	{
		return value != null && value.length() > 0 ? Integer.parseInt(value) : -1;
	}

	@Override
	public CellProperties clone()
	{
		// Each non-null child is replaced by its own clone rather than shared, so changing a
		// border or fill on the copy leaves this instance alone.
		CellProperties copy = new CellProperties();
		copy.leftMargin = leftMargin;
		copy.rightMargin = rightMargin;
		copy.topMargin = topMargin;
		copy.bottomMargin = bottomMargin;
		copy.verticalText = verticalText;
		copy.anchor = anchor;
		copy.centerAnchor = centerAnchor;
		copy.horizontalOverflow = horizontalOverflow;
		copy.leftBorderLine = leftBorderLine != null ? leftBorderLine.clone() : null;
		copy.rightBorderLine = rightBorderLine != null ? rightBorderLine.clone() : null;
		copy.topBorderLine = topBorderLine != null ? topBorderLine.clone() : null;
		copy.bottomBorderLine = bottomBorderLine != null ? bottomBorderLine.clone() : null;
		copy.topLeftToBottomRightBorderLine = topLeftToBottomRightBorderLine != null ? topLeftToBottomRightBorderLine.clone() : null;
		copy.bottomLeftToTopRightBorderLine = bottomLeftToTopRightBorderLine != null ? bottomLeftToTopRightBorderLine.clone() : null;
		copy.noFill = noFill != null ? noFill.clone() : null;
		copy.solidFill = solidFill != null ? solidFill.clone() : null;
		copy.gradientFill = gradientFill != null ? gradientFill.clone() : null;
		copy.pictureFill = pictureFill != null ? pictureFill.clone() : null;
		copy.patternFill = patternFill != null ? patternFill.clone() : null;
		copy.groupFill = groupFill != null ? groupFill.clone() : null;

		return copy;
	}

	/**
	 * Border lines come first, then the fill, as the schema orders them.
	 */
	@Override
	public String toString()
	{
		// Built by string concatenation; for example marL=0 with only a solid fill set gives
		// <a:tcPr marL="0">, then the fill's markup, then </a:tcPr>.
		String xml = "<a:tcPr";

		// Zero is a real margin and is written; only negative values are treated as unset.
		if (leftMargin >= 0)
		{
			xml += " marL=\"" + leftMargin + "\"";
		}

		if (rightMargin >= 0)
		{
			xml += " marR=\"" + rightMargin + "\"";
		}

		if (topMargin >= 0)
		{
			xml += " marT=\"" + topMargin + "\"";
		}

		if (bottomMargin >= 0)
		{
			xml += " marB=\"" + bottomMargin + "\"";
		}

		// NONE marks these enum fields as unset; any other value is turned into text by the
		// matching DrawingEnumUtil format method.
		if (verticalText != VerticalTextType.NONE)
		{
			xml += " vert=\"" + DrawingEnumUtil.formatVerticalTextType(verticalText) + "\"";
		}

		if (anchor != TextAnchoringType.NONE)
		{
			xml += " anchor=\"" + DrawingEnumUtil.formatTextAnchoringType(anchor) + "\"";
		}

		if (centerAnchor)
		{
			xml += " anchorCtr=\"1\"";
		}

		if (horizontalOverflow != TextHorizontalOverflowType.NONE)
		{
			xml += " horzOverflow=\"" + DrawingEnumUtil.formatTextHorizontalOverflowType(horizontalOverflow) + "\"";
		}

		// The start tag is always closed and an end tag always follows, so a new instance gives
		// <a:tcPr></a:tcPr>.
		xml += ">";

		// This array fixes the output order: left, right, top, bottom, the two diagonals, then the
		// fills; reordering it changes the written XML.
		for (Object element : new Object[] {leftBorderLine, rightBorderLine, topBorderLine, bottomBorderLine,
				topLeftToBottomRightBorderLine, bottomLeftToTopRightBorderLine, noFill, solidFill, gradientFill, pictureFill,
				patternFill, groupFill})
		{
			// Null slots are skipped; each present child writes itself through its own toString.
			if (element != null)
			{
				xml += element.toString();
			}
		}

		return xml + "</a:tcPr>";
	}

	public int getLeftMargin()
	{
		return leftMargin;
	}

	/**
	 * The value is not checked; any negative value is later omitted from output, while zero is
	 * written.
	 */
	public void setLeftMargin(int leftMargin)
	{
		this.leftMargin = leftMargin;
	}

	public int getRightMargin()
	{
		return rightMargin;
	}

	public void setRightMargin(int rightMargin)
	{
		this.rightMargin = rightMargin;
	}

	public int getTopMargin()
	{
		return topMargin;
	}

	public void setTopMargin(int topMargin)
	{
		this.topMargin = topMargin;
	}

	public int getBottomMargin()
	{
		return bottomMargin;
	}

	public void setBottomMargin(int bottomMargin)
	{
		this.bottomMargin = bottomMargin;
	}

	public VerticalTextType getVerticalText()
	{
		return verticalText;
	}

	/**
	 * Pass NONE to clear: null is not equal to NONE, so toString would hand null to
	 * formatVerticalTextType.
	 */
	public void setVerticalText(VerticalTextType verticalText)
	{
		this.verticalText = verticalText;
	}

	public TextAnchoringType getAnchor()
	{
		return anchor;
	}

	public void setAnchor(TextAnchoringType anchor)
	{
		this.anchor = anchor;
	}

	public boolean isCenterAnchor()
	{
		return centerAnchor;
	}

	public void setCenterAnchor(boolean centerAnchor)
	{
		// Only true shows up in output; false writes no attribute.
		this.centerAnchor = centerAnchor;
	}

	public TextHorizontalOverflowType getHorizontalOverflow()
	{
		return horizontalOverflow;
	}

	public void setHorizontalOverflow(TextHorizontalOverflowType horizontalOverflow)
	{
		this.horizontalOverflow = horizontalOverflow;
	}

	public LeftBorderLine getLeftBorderLine()
	{
		return leftBorderLine;
	}

	/**
	 * Stores the given object itself, not a copy; passing null removes the lnL child from output.
	 */
	public void setLeftBorderLine(LeftBorderLine line)
	{
		this.leftBorderLine = line;
	}

	public RightBorderLine getRightBorderLine()
	{
		return rightBorderLine;
	}

	public void setRightBorderLine(RightBorderLine line)
	{
		this.rightBorderLine = line;
	}

	public TopBorderLine getTopBorderLine()
	{
		return topBorderLine;
	}

	public void setTopBorderLine(TopBorderLine line)
	{
		this.topBorderLine = line;
	}

	public BottomBorderLine getBottomBorderLine()
	{
		return bottomBorderLine;
	}

	public void setBottomBorderLine(BottomBorderLine line)
	{
		this.bottomBorderLine = line;
	}

	public TopLeftToBottomRightBorderLine getTopLeftToBottomRightBorderLine()
	{
		return topLeftToBottomRightBorderLine;
	}

	public void setTopLeftToBottomRightBorderLine(TopLeftToBottomRightBorderLine line)
	{
		this.topLeftToBottomRightBorderLine = line;
	}

	public BottomLeftToTopRightBorderLine getBottomLeftToTopRightBorderLine()
	{
		return bottomLeftToTopRightBorderLine;
	}

	public void setBottomLeftToTopRightBorderLine(BottomLeftToTopRightBorderLine line)
	{
		this.bottomLeftToTopRightBorderLine = line;
	}

	public NoFill getNoFill()
	{
		return noFill;
	}

	/**
	 * Setting one fill leaves the others as they are; every non-null fill is written.
	 */
	public void setNoFill(NoFill noFill)
	{
		this.noFill = noFill;
	}

	public SolidFill getSolidFill()
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill)
	{
		this.solidFill = solidFill;
	}

	public GradientFill getGradientFill()
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill)
	{
		this.gradientFill = gradientFill;
	}

	public PictureFill getPictureFill()
	{
		return pictureFill;
	}

	public void setPictureFill(PictureFill pictureFill)
	{
		this.pictureFill = pictureFill;
	}

	public PatternFill getPatternFill()
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill)
	{
		this.patternFill = patternFill;
	}

	public GroupFill getGroupFill()
	{
		return groupFill;
	}

	public void setGroupFill(GroupFill groupFill)
	{
		this.groupFill = groupFill;
	}
}
