/*
 * Holds the three integer angles of a DrawingML rot element, read from its lat, lon and rev
 * attributes, and writes them back as an empty a:rot tag. Each angle uses -1 to mean absent:
 * reading leaves it at -1 when the attribute is missing or empty, and toString drops any negative
 * value.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Rotation {

	/**
	 * -1 marks an unset angle; the same sentinel is used by longitude and revolution.
	 */
	private int latitude = -1;
	private int longitude = -1;
	private int revolution = -1;

	public Rotation() {

	}

	/**
	 * The reader must be on the rot start element, because the attributes are taken from the
	 * current event; on return it is on the rot end element.
	 */
	Rotation(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
		String latString = reader.get().getAttributeValue(null, "lat");
		String lonString = reader.get().getAttributeValue(null, "lon");
		String revString = reader.get().getAttributeValue(null, "rev");

		// A missing or empty attribute keeps the -1 default; text that is not an integer makes
		// Integer.parseInt throw NumberFormatException.
		if (latString != null && latString.length() > 0) {
			latitude = Integer.parseInt(latString);
		}

		if (lonString != null && lonString.length() > 0) {
			longitude = Integer.parseInt(lonString);
		}

		if (revString != null && revString.length() > 0) {
			revolution = Integer.parseInt(revString);
		}

		// Skips every event, including any child content, until the first end element named rot in
		// the DrawingML main namespace, and leaves the reader on it.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rot") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Copies the three ints into a fresh instance, so changing the copy never touches this one.
	 */
	public Rotation clone() {
		Rotation rotation = new Rotation();
		rotation.latitude = this.latitude;
		rotation.longitude = this.longitude;
		rotation.revolution = this.revolution;

		return rotation;
	}

	public String toString() {
		String latString = "";
		String lonString = "";
		String revString = "";

		// Zero counts as set. For example lat 0, lon -1 and rev 5400000 give <a:rot lat="0"
		// rev="5400000"/>.
		if (latitude >= 0) {
			latString = " lat=\"" + latitude + "\"";
		}

		if (longitude >= 0) {
			lonString = " lon=\"" + longitude + "\"";
		}

		if (revolution >= 0) {
			revString = " rev=\"" + revolution + "\"";
		}

		return "<a:rot" + latString + lonString + revString + "/>";
	}

	public int getLatitude() {
		return latitude;
	}

	/**
	 * There is no range check, so a negative argument makes toString leave the attribute out.
	 */
	public void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public int getLongitude() {
		return longitude;
	}

	public void setLongitude(int longitude) {
		this.longitude = longitude;
	}

	public int getRevolution() {
		return revolution;
	}

	public void setRevolution(int revolution) {
		this.revolution = revolution;
	}
}
