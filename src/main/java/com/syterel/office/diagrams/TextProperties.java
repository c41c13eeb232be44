package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Text properties
 *
 */
public class TextProperties {
	private Unit noTextIn3DScene;
	private com.syterel.office.drawing.Shape3D shape3D;

	/**
	 * Initializes a new instance of the TextProperties class.
	 */
	public TextProperties() {

	}

	/**
	 * The reader is consumed up to and including the point where the txPr end tag is reached.
	 */
	TextProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		readTextProperties(reader);
	}

	private void readTextProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {
			// sp3d and flatTx are matched in the DrawingML main namespace, while the loop ends on
			// the txPr end tag in the diagram namespace.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				shape3D = new com.syterel.office.drawing.Shape3D(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("flatTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				String attributeValue = reader.get().getAttributeValue(null, "z");

				// When z is absent or empty, noTextIn3DScene stays null and the flatTx element is
				// not written back out.
				if (attributeValue != null && attributeValue.length() > 0) {
					noTextIn3DScene = new Unit(attributeValue);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The Unit is shared with the copy rather than cloned, while shape3D is deep-cloned.
	 */
	@Override
	public TextProperties clone() {
		TextProperties properties = new TextProperties();
		properties.noTextIn3DScene = noTextIn3DScene;

		if (shape3D != null) {
			properties.shape3D = shape3D.clone();
		}

		return properties;
	}

	@Override
	public String toString() {
		String part = "<dgm:txPr>";

		// sp3d is written before flatTx regardless of the order in which they appeared in the
		// input.
		if (shape3D != null) {
			part += shape3D.toString();
		}

		if (noTextIn3DScene != null) {
			// The z value is written in English Metric Units, whatever unit the Unit was created
			// with.
			part += "<a:flatTx z=\"" + noTextIn3DScene.toEnglishMetricUnit() + "\"/>";
		}

		part += "</dgm:txPr>";

		return part;
	}

	/**
	 * Gets 3D shape properties.
	 * 
	 * @return 3D shape properties
	 */
	public com.syterel.office.drawing.Shape3D getShape3D() {
		return shape3D;
	}

	/**
	 * Sets 3D shape properties.
	 * 
	 * @param shape3D
	 *            3D shape properties
	 */
	public void setShape3D(com.syterel.office.drawing.Shape3D shape3D) {
		this.shape3D = shape3D;
	}

	/**
	 * Gets no 3D scene on the text model.
	 * 
	 * @return no 3D scene on the text model
	 */
	public Unit getNoTextIn3DScene() {
		return noTextIn3DScene;
	}

	/**
	 * Sets no 3D scene on the text model.
	 * 
	 * @param noTextIn3DScene
	 *            no 3D scene on the text model
	 */
	public void setNoTextIn3DScene(Unit noTextIn3DScene) {
		this.noTextIn3DScene = noTextIn3DScene;
	}
}
