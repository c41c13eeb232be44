/*
 * Holds the background formatting of a diagram, the dgm:bg element, as a set of optional fill and
 * effect parts from the DrawingML main namespace. The reading constructor fills in whichever parts
 * appear as children. toString writes every non-null part between dgm:bg tags, and clone builds a
 * new instance from each present part's clone(). A null field means the part is absent. Nothing
 * here stops several fills from being set at once, and each one that is set is written.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectDag;
import com.syterel.office.drawing.EffectList;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.SolidFill;
import com.syterel.xml.stream.XMLStreamException;

public class BackgroundFormatting {

	/**
	 * Every part is null until it is read or set. Null is the only marker of absence and is
	 * checked before each use in clone and toString.
	 */
	private PictureFill pictureFill;
	private EffectDag effectDag;
	private EffectList effectList;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;

	public BackgroundFormatting() {

	}

	BackgroundFormatting(InternalXMLStreamReader reader) throws XMLStreamException {
		parseXml(reader);
	}

	/**
	 * Scans from the current event to the first bg end tag in the diagram namespace and leaves the
	 * reader on that tag. A part that appears twice keeps the last one read, and unrelated
	 * elements are skipped.
	 */
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {

		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {

				// The picture fill is recognised by the local name "blipFill", so only such
				// elements set it.
				if (reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					pictureFill = new PictureFill(reader);
				} else if (reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					effectDag = new EffectDag(reader);
				} else if (reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					effectList = new EffectList(reader);
				} else if (reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					gradientFill = new GradientFill(reader);
				} else if (reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					// The group and no-fill parts are built without the reader, so only the
					// presence of these elements is recorded, not their content.
					groupFill = new GroupFill();
				} else if (reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					noFill = new NoFill();
				} else if (reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					patternFill = new PatternFill(reader);
				} else if (reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
					solidFill = new SolidFill(reader);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	public BackgroundFormatting clone() {

		BackgroundFormatting copy = new BackgroundFormatting();

		// Each part is cloned only when present, leaving the copy's field null otherwise.
		if (pictureFill != null) {
			copy.pictureFill = pictureFill.clone();
		}

		if (effectDag != null) {
			copy.effectDag = effectDag.clone();
		}

		if (effectList != null) {
			copy.effectList = effectList.clone();
		}

		if (gradientFill != null) {
			copy.gradientFill = gradientFill.clone();
		}

		if (groupFill != null) {
			copy.groupFill = groupFill.clone();
		}

		if (noFill != null) {
			copy.noFill = noFill.clone();
		}

		if (patternFill != null) {
			copy.patternFill = patternFill.clone();
		}

		if (solidFill != null) {
			copy.solidFill = solidFill.clone();
		}

		return copy;
	}

	@Override
	public String toString() {

		// The output order is fixed: noFill, solidFill, gradFill, blipFill, pattFill, grpFill,
		// then effectLst and effectDag, whatever order the children were read or set in. For
		// example, a background with a solid fill and an effect list gives <dgm:bg>, the solid
		// fill's text, the effect list's text and then </dgm:bg>.
		String str = "<dgm:bg>";

		if (noFill != null) {
			str += noFill.toString();
		}

		if (solidFill != null) {
			str += solidFill.toString();
		}

		if (gradientFill != null) {
			str += gradientFill.toString();
		}

		if (pictureFill != null) {
			str += pictureFill.toString();
		}

		if (patternFill != null) {
			str += patternFill.toString();
		}

		if (groupFill != null) {
			str += groupFill.toString();
		}

		if (effectList != null) {
			str += effectList.toString();
		}

		if (effectDag != null) {
			str += effectDag.toString();
		}

		// With no parts set, the result is just <dgm:bg></dgm:bg>.
		str += "</dgm:bg>";

		return str;
	}

	/**
	 * @return the pictureFill
	 */
	public PictureFill getPictureFill() {
		return pictureFill;
	}

	/**
	 * @param pictureFill the pictureFill to set
	 */
	public void setPictureFill(PictureFill pictureFill) {
		// Passing null removes the picture fill from the output. Each other setter works the same
		// way for its own part.
		this.pictureFill = pictureFill;
	}

	/**
	 * @return the effectDag
	 */
	public EffectDag getEffectDag() {
		return effectDag;
	}

	/**
	 * @param effectDag the effectDag to set
	 */
	public void setEffectDag(EffectDag effectDag) {
		this.effectDag = effectDag;
	}

	/**
	 * @return the effectList
	 */
	public EffectList getEffectList() {
		return effectList;
	}

	/**
	 * @param effectList the effectList to set
	 */
	public void setEffectList(EffectList effectList) {
		this.effectList = effectList;
	}

	/**
	 * @return the gradientFill
	 */
	public GradientFill getGradientFill() {
		return gradientFill;
	}

	/**
	 * @param gradientFill the gradientFill to set
	 */
	public void setGradientFill(GradientFill gradientFill) {
		this.gradientFill = gradientFill;
	}

	/**
	 * @return the groupFill
	 */
	public GroupFill getGroupFill() {
		return groupFill;
	}

	/**
	 * @param groupFill the groupFill to set
	 */
	public void setGroupFill(GroupFill groupFill) {
		this.groupFill = groupFill;
	}

	/**
	 * @return the noFill
	 */
	public NoFill getNoFill() {
		return noFill;
	}

	/**
	 * @param noFill the noFill to set
	 */
	public void setNoFill(NoFill noFill) {
		this.noFill = noFill;
	}

	/**
	 * @return the patternFill
	 */
	public PatternFill getPatternFill() {
		return patternFill;
	}

	/**
	 * @param patternFill the patternFill to set
	 */
	public void setPatternFill(PatternFill patternFill) {
		this.patternFill = patternFill;
	}

	/**
	 * @return the solidFill
	 */
	public SolidFill getSolidFill() {
		return solidFill;
	}

	/**
	 * @param solidFill the solidFill to set
	 */
	public void setSolidFill(SolidFill solidFill) {
		this.solidFill = solidFill;
	}
}
