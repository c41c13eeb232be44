/*
 * Groups the four parts of a diagram, as a GraphicObject: data model, layout, style and colour
 * transform. The full constructor parses each part from its own byte buffer, passing along that
 * part's Relationship, and leaves a part null when its buffer is null. clone copies each present
 * part through the part's own clone.
 */
package com.syterel.office.diagrams;

import com.syterel.office.IContentElement;
import com.syterel.office.Relationship;
import com.syterel.office.drawing.GraphicObject;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Diagram extends GraphicObject {

	private DataModel dataModel;
	private Layout layout;
	private Style style;
	private ColorTransform colorTransform;

	/**
	 * Default constructor
	 */
	public Diagram() {

	}

	/**
	 * A part's relationship is used only when its buffer is non-null. An XMLStreamException from
	 * any part ends construction, so no Diagram is returned.
	 */
	public Diagram(byte[] dataModelBuffer, byte[] layoutBuffer, byte[] styleBuffer, byte[] colorTransformBuffer, Relationship dataModelRelationship, Relationship layoutRelationship, Relationship styleRelationship, Relationship colorTransformRelationship) throws XMLStreamException {
		if (dataModelBuffer != null) {
			dataModel = new DataModel(dataModelBuffer, dataModelRelationship);
		}

		if (layoutBuffer != null) {
			layout = new Layout(layoutBuffer, layoutRelationship);
		}

		if (styleBuffer != null) {
			style = new Style(styleBuffer, styleRelationship);
		}

		if (colorTransformBuffer != null) {
			colorTransform = new ColorTransform(colorTransformBuffer, colorTransformRelationship);
		}
	}

	@Override
	public List<IContentElement> getContentElements() {
		// Builds a new empty list on every call, so the diagram reports no content elements and
		// changes to the returned list have no effect.
		return new ArrayList<IContentElement>();
	}

	@Override
	public Diagram clone() {
		// Starts from the default constructor, so any part that is null here stays null in the
		// copy.
		Diagram clonedDiagram = new Diagram();

		if (dataModel != null) {
			clonedDiagram.dataModel = this.dataModel.clone();
		}

		if (layout != null) {
			clonedDiagram.layout = this.layout.clone();
		}

		if (style != null) {
			clonedDiagram.style = this.style.clone();
		}

		if (colorTransform != null) {
			clonedDiagram.colorTransform = this.colorTransform.clone();
		}

		return clonedDiagram;
	}

	public DataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	public Layout getLayout() {
		return layout;
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	public Style getStyle() {
		return style;
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	public ColorTransform getColorTransform() {
		return colorTransform;
	}

	public void setColorTransform(ColorTransform colorTransform) {
		this.colorTransform = colorTransform;
	}
}
