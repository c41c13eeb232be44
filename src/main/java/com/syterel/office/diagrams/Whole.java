/*
 * Holds the optional outline, effect list and effect DAG of a diagram's whole element. It reads
 * them from an XML stream, copies them deeply and writes them back as dgm-prefixed markup.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectDag;
import com.syterel.office.drawing.EffectList;
import com.syterel.office.drawing.Outline;
import com.syterel.xml.stream.XMLStreamException;

public class Whole {

	private EffectDag effectDag;
	private EffectList effectList;
	private Outline outline;

	Whole(InternalXMLStreamReader reader) throws XMLStreamException {
		readContent(reader);
	}

	public Whole() {

	}

	/**
	 * Scans events from the current position until the end tag of whole in the diagram namespace.
	 * Each recognised drawingml start element is handed, with the same reader, to the matching
	 * child constructor. A repeated child replaces the earlier one, and other elements are passed
	 * over. The loop breaks before calling next, so the reader is left on the closing whole tag.
	 */
	private void readContent(InternalXMLStreamReader reader) throws XMLStreamException {
		do {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				effectDag = new EffectDag(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				effectList = new EffectList(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				outline = new Outline(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("whole") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		} while (true);
	}

	@Override
	public Whole clone() {
		Whole copy = new Whole();

		if (effectDag != null) {
			copy.effectDag = effectDag.clone();
		}

		if (effectList != null) {
			copy.effectList = effectList.clone();
		}

		if (outline != null) {
			copy.outline = outline.clone();
		}

		return copy;
	}

	@Override
	public String toString() {
		String xml = "<dgm:whole>";

		if (outline != null) {
			xml = "<dgm:whole>" + outline.toString();
		}

		if (effectList != null) {
			xml += effectList.toString();
		}

		if (effectDag != null) {
			xml += effectDag.toString();
		}

		xml += "</dgm:whole>";

		return xml;
	}

	public EffectDag getEffectDag() {
		return effectDag;
	}

	public void setEffectDag(EffectDag effectDag) {
		this.effectDag = effectDag;
	}

	public EffectList getEffectList() {
		return effectList;
	}

	public void setEffectList(EffectList effectList) {
		this.effectList = effectList;
	}

	public Outline getOutline() {
		return outline;
	}

	public void setOutline(Outline outline) {
		this.outline = outline;
	}
}
