/*
 * Holds an equation array as a first row, any further rows and a properties object, and serialises
 * it back to m:eqArr text. It is filled either by reading an m:eqArr element from a streaming
 * reader or through the setters. The formatting accessors forward to the one
 * EquationArrayProperties instance, so reading, cloning and writing all see the same settings.
 */
package com.syterel.office.word.math;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * An m:eqArr element: a Base per row (the first one exposed as the base) plus its
 * EquationArrayProperties; the property accessors below delegate to that properties object.
 */
public class EquationArray implements IMathMathElement {
	/**
	 * Null until the first e element is read or setBase is called; toString and clone skip it
	 * while null.
	 */
	private Base base;
	/**
	 * Rows after the first, in document order; they are written even when base is null.
	 */
	private List<Base> additionalBases = new ArrayList<Base>();
	private EquationArrayProperties properties = new EquationArrayProperties();

	public EquationArray() {

	}

	public EquationArray(InternalXMLStreamReader reader) throws XMLStreamException {
		readContent(reader);
	}

	/**
	 * Reads until the m:eqArr end tag; each e element after the first is kept as a further row
	 * after the Base.
	 */
	private void readContent(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("e") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				if (base == null) {
					base = new Base(reader);
				} else {
					additionalBases.add(new Base(reader));
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("eqArrPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				// A later eqArrPr replaces the whole properties object, dropping whatever an
				// earlier one set.
				properties = new EquationArrayProperties(reader);
			}

			// The loop leaves the reader on the eqArr end tag; the caller advances past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("eqArr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Returns a new, empty list on every call, whatever rows are held.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	/**
	 * Deep copy: each Base and the properties are cloned, so the copy shares no mutable state with
	 * this array.
	 */
	@Override
	public EquationArray clone() {
		EquationArray equationArray = new EquationArray();

		if (base != null) {
			equationArray.base = base.clone();
		}

		for (Base additionalBase : additionalBases) {
			equationArray.additionalBases.add(additionalBase.clone());
		}

		equationArray.properties = properties.clone();

		return equationArray;
	}

	@Override
	public String toString() {
		String str = "<m:eqArr>";

		// eqArrPr is written only when EquationArrayProperties.isEmpty finds the serialised
		// properties differ from the bare tags; the rows then follow in stored order.
		String propertiesString = properties.toString();

		if (!EquationArrayProperties.isEmpty(propertiesString)) {
			str += propertiesString;
		}

		if (base != null) {
			str += base.toString();
		}

		for (Base additionalBase : additionalBases) {
			str += additionalBase.toString();
		}

		str += "</m:eqArr>";

		return str;
	}

	public Base getBase() {
		return base;
	}

	/**
	 * Replaces only the first row; additionalBases stay as they are.
	 */
	public void setBase(Base value) {
		base = value;
	}

	public VerticalJustification getMatrixBaseJustification() {
		return properties.getMatrixBaseJustification();
	}

	public void setMatrixBaseJustification(VerticalJustification value) {
		properties.setMatrixBaseJustification(value);
	}

	public ExtendedBoolean getMaximumDistribution() {
		return properties.getMaximumDistribution();
	}

	public void setMaximumDistribution(ExtendedBoolean value) {
		properties.setMaximumDistribution(value);
	}

	public ExtendedBoolean getObjectDistribution() {
		return properties.getObjectDistribution();
	}

	public void setObjectDistribution(ExtendedBoolean value) {
		properties.setObjectDistribution(value);
	}

	public SpacingRule getSpacingRule() {
		return properties.getSpacingRule();
	}

	public void setSpacingRule(SpacingRule value) {
		properties.setSpacingRule(value);
	}

	/**
	 * Returns -1 while no row spacing is set; any negative value is left out when written.
	 */
	public int getRowSpacing() {
		return properties.getRowSpacing();
	}

	public void setRowSpacing(int value) {
		properties.setRowSpacing(value);
	}

	/**
	 * Returns the live instance held by the properties, so changes to it show up in later toString
	 * output.
	 */
	public ControlProperties getControlProperties() {
		return properties.getControlProperties();
	}
}
