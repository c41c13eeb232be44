/*
 * Holds the sample data of a color transform: a useDef flag and an optional data model. The reader
 * constructor fills them from a clrData element, toString writes them back, and clone deep-copies
 * the model.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/** Sample diagram data model for color rendering.
 * Provides {@link #getDataModel()} and whether default rendering is used.
 */
public class ColorTransformSampleData {

	/**
	 * False unless a non-empty useDef attribute was parsed or setDefault was called.
	 */
	private boolean useDefault;
	private DataModel dataModel;

	public ColorTransformSampleData() {
	}

	ColorTransformSampleData(InternalXMLStreamReader reader) throws XMLStreamException {
		parseSampleData(reader);
	}

	private void parseSampleData(InternalXMLStreamReader reader) throws XMLStreamException {
		String innerUseDefault = reader.get().getAttributeValue(null, "useDef");
		// An absent or empty useDef leaves the flag at its default false and skips the call to
		// ValueCodec.parseBoolean.
		if (innerUseDefault != null && innerUseDefault.length() > 0) {
			useDefault = ValueCodec.parseBoolean(innerUseDefault);
		}

	    // Scans events up to the clrData end tag and builds a DataModel from each dataModel start
	    // element; a later one replaces an earlier one.
	    loop:
        while (true) {
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataModel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
				dataModel = new DataModel(reader);
			}

			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
				break loop;
			}

			reader.get().next();
		}
	}

	@Override
	public ColorTransformSampleData clone() {
		ColorTransformSampleData colorTransformSampleData = new ColorTransformSampleData();
		
		if (dataModel != null) {
			colorTransformSampleData.dataModel = dataModel.clone();
		}
		
		colorTransformSampleData.useDefault = useDefault;
		
		return colorTransformSampleData;
	}

	@Override
	public String toString(){
		String xml = "<dgm:clrData";
		
		// useDef is written only when the flag is true, and then as 1, so a false flag produces no
		// attribute at all.
		if (useDefault) {
			xml += " useDef=\"1\"";
		}
		
		xml += ">";
		
		if (dataModel != null) {
			xml += dataModel.toString();
		}
		
		xml += "</dgm:clrData>";
		
		return xml;
	}

	public DataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	public boolean isDefault() {
		return useDefault;
	}

	public void setDefault(boolean value) {
		useDefault = value;
	}

}
