/*
 * Holds a VML client anchor as eight integers: a column and offset for the left edge, a row and
 * offset for the top edge, and the same pairs for the right and bottom edges. It converts the
 * anchor to and from the comma-separated text of an x:Anchor element. Parsing and printing use the
 * same field order, so toString output reads back to the same eight values.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Anchor {
	
	private int leftColumn;
	private int leftOffset;
	private int topRow;
	private int topOffset;
	private int rightColumn;
	private int rightOffset;
	private int bottomRow;
	private int bottomOffset;
	
	public Anchor() {
	}
	
	public Anchor(int leftColumn, int leftOffset, int topRow, int topOffset, int rightColumn, int rightOffset, int bottomRow, int bottomOffset) {
		this.leftColumn = leftColumn;
		this.leftOffset = leftOffset;
		this.topRow = topRow;
		this.topOffset = topOffset;
		this.rightColumn = rightColumn;
		this.rightOffset = rightOffset;
		this.bottomRow = bottomRow;
		this.bottomOffset = bottomOffset;		
	}
	
	Anchor(InternalXMLStreamReader reader) throws XMLStreamException {		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		
		// Example: the text "1, 15, 0, 10, 3, 15, 4, 2" splits into eight parts, giving leftColumn
		// 1, leftOffset 15, topRow 0, topOffset 10 and so on. The trim calls strip the space that
		// toString puts after each comma.
		String[] split = reader.get().getElementText().split(",");
		
		// Any other part count leaves all eight fields at zero. String.split drops trailing empty
		// parts, so "1,2,3,4,5,6,7," has seven parts and is ignored. A non-numeric part makes
		// Integer.parseInt throw NumberFormatException.
		if(split.length == 8)
		{
			leftColumn = Integer.parseInt(split[0].trim());
			leftOffset = Integer.parseInt(split[1].trim());
			topRow = Integer.parseInt(split[2].trim());
			topOffset = Integer.parseInt(split[3].trim());
			rightColumn = Integer.parseInt(split[4].trim());
			rightOffset = Integer.parseInt(split[5].trim());
			bottomRow = Integer.parseInt(split[6].trim());			
			bottomOffset = Integer.parseInt(split[7].trim());
		}
				
		// Moves on to the closing Anchor tag in the excel namespace so the caller resumes after
		// this element. If reading the text already left the reader on that tag, the loop exits at
		// once.
		while (true) {

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Anchor") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel")) {
				break;
			}

			reader.get().next();
		}
	}
	
	public Anchor clone() {
		Anchor clone = new Anchor();
		clone.bottomOffset = bottomOffset;
		clone.bottomRow = bottomRow;
		clone.leftColumn = leftColumn;
		clone.leftOffset = leftOffset;
		clone.rightColumn = rightColumn;
		clone.rightOffset = rightOffset;
		clone.topOffset = topOffset;
		clone.topRow = topRow;
		return clone;
	}
	
	public String toString() {
		
		String text = "<x:Anchor>";
		
		text += leftColumn + ", " + leftOffset + ", " + topRow + ", " + topOffset + ", " + rightColumn + ", " + rightOffset + ", " + bottomRow + ", " + bottomOffset;
		
		text += "</x:Anchor>";		
		
		return text;
		
	}

	public int getLeftColumn() {
		return leftColumn;
	}

	public void setLeftColumn(int value) {
		leftColumn = value;
	}

	public int getLeftOffset() {
		return leftOffset;
	}

	public void setLeftOffset(int value) {
		leftOffset = value;
	}

	public int getTopRow() {
		return topRow;
	}

	public void setTopRow(int value) {
		topRow = value;
	}

	public int getTopOffset() {
		return topOffset;
	}

	public void setTopOffset(int value) {
		topOffset = value;
	}

	public int getRightColumn() {
		return rightColumn;
	}

	public void setRightColumn(int value) {
		rightColumn = value;
	}

	public int getRightOffset() {
		return rightOffset;
	}

	public void setRightOffset(int value) {
		rightOffset = value;
	}

	public int getBottomRow() {
		return bottomRow;
	}

	public void setBottomRow(int value) {
		bottomRow = value;
	}

	public int getBottomOffset() {
		return bottomOffset;
	}

	public void setBottomOffset(int value) {
		bottomOffset = value;
	}
}
