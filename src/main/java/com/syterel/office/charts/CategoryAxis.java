/*
 * Holds the category data of a chart series, read from a cat element in the chart namespace. That
 * element may carry a multi-level string reference, a number literal or reference, or a string
 * literal or reference. The streaming constructor fills whichever of the five fields has a
 * matching child element, clone copies the non-null ones into a fresh instance, and toString
 * writes every non-null field back inside c:cat. Fields that a parsed element lacks stay null, as
 * they do after the public constructor.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class CategoryAxis {

	/**
	 * Only one value of each kind is kept, so a repeated child element with the same name
	 * overwrites the earlier one during reading.
	 */
	private MultiLevelStringReference multiLevelStringReference;
	private NumberLiteral numberLiteral;
	private NumberReference numberReference;
	private StringLiteral stringLiteral;
	private StringReference stringReference;

	public CategoryAxis() {

	}

	CategoryAxis(InternalXMLStreamReader reader) throws XMLStreamException {
		read(reader);
	}

	private void read(InternalXMLStreamReader reader) throws XMLStreamException {
		boolean loop = true;

		// The loop compares the current event against each child name in turn and fills the
		// matching field. Events that match none, including text and unrelated tags, are passed
		// over by the next() call at the bottom. Names are compared only when both local name and
		// namespace are non-null, so elements outside the chart namespace are ignored.
		while (loop) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("multiLvlStrRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				multiLevelStringReference = new MultiLevelStringReference(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				numberLiteral = new NumberLiteral(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				numberReference = new NumberReference(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("strLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				stringLiteral = new StringLiteral(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("strRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				stringReference = new StringReference(reader);
			} 

			// Reading ends on the closing cat tag without consuming it, which leaves the reader
			// positioned there for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				loop = false;
				break;
			} else {
				reader.get().next();
			}
		}
	}

	@Override
	public CategoryAxis clone() {
		// Each non-null field is replaced by the result of its own clone(), while null fields stay
		// null in the copy.
		CategoryAxis categoryAxis = new CategoryAxis();

		if (multiLevelStringReference != null) {
			categoryAxis.multiLevelStringReference = multiLevelStringReference.clone();
		}

		if (numberLiteral != null) {
			categoryAxis.numberLiteral = numberLiteral.clone();
		}

		if (numberReference != null) {
			categoryAxis.numberReference = numberReference.clone();
		}

		if (stringLiteral != null) {
			categoryAxis.stringLiteral = stringLiteral.clone();
		}

		if (stringReference != null) {
			categoryAxis.stringReference = stringReference.clone();
		}

		return categoryAxis;
	}

	@Override
	public String toString() {
		String content = "<c:cat>";
		
		// Output order is multi-level reference, number reference, number literal, string
		// reference, then string literal, which differs from the order in which fields are matched
		// during reading. Every non-null field is appended, so an axis with both a numRef and a
		// strLit set emits both. With all fields null the result is <c:cat></c:cat>.
		if (multiLevelStringReference != null) {
			content = "<c:cat>" + multiLevelStringReference.toString();
		}

		if (numberReference != null) {
			content += numberReference.toString();
		} 

		if (numberLiteral != null) {
			content += numberLiteral.toString();
		} 
		
		if (stringReference != null) {
			content += stringReference.toString();
		} 
		
		if (stringLiteral != null) {
			content += stringLiteral.toString();
		} 

		content += "</c:cat>";
		return content;
	}

	/**
	 * Gets a reference to set of category names along with additional category areas labels.
	 */
	public MultiLevelStringReference getMultiLevelStringReference() {
		return multiLevelStringReference;
	}

	/**
	 * Sets a reference to set of category names along with additional category areas labels.
	 */
	public void setMultiLevelStringReference(MultiLevelStringReference categoryReference) {
		this.multiLevelStringReference = categoryReference;
	}

	/**
	 * Gets value for the X axis numbers.
	 */
	public NumberLiteral getNumberLiteral() {
		return numberLiteral;
	}

	/**
	 * Sets value for the X axis numbers.
	 */
	public void setNumberLiteral(NumberLiteral numberLiteral) {
		this.numberLiteral = numberLiteral;
	}

	/**
	 * Gets X axis range reference.
	 */
	public NumberReference getNumberReference() {
		return numberReference;
	}

	/**
	 * Sets X axis range reference.
	 */
	public void setNumberReference(NumberReference numberReference) {
		this.numberReference = numberReference;
	}

	/**
	 * Gets value for the X axis categories.
	 */
	public StringLiteral getStringLiteral() {
		return stringLiteral;
	}

	/**
	 * Sets value for the X axis categories.
	 */
	public void setStringLiteral(StringLiteral stringLiteral) {
		this.stringLiteral = stringLiteral;
	}

	/**
	 * Gets X axis values range reference.
	 */
	public StringReference getStringReference() {
		return stringReference;
	}

	/**
	 * Sets X axis values range reference.
	 */
	public void setStringReference(StringReference stringReference) {
		this.stringReference = stringReference;
	}
}
