/*
 * Holds a diagram sampData element, made of a useDef flag and an optional dataModel child. It is
 * parsed from a reader positioned on the sampData start element and written back as dgm:sampData
 * text.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class SampleData
{
	private DataModel dataModel;
	private boolean useDefault;

	public SampleData()
	{

	}

	SampleData(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseElement(reader);
	}

	private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String useDefaultText = reader.get().getAttributeValue(null, "useDef");

		if(useDefaultText != null && useDefaultText.length() > 0)
		{
			useDefault = ValueCodec.parseBoolean(useDefaultText);
		}

		// A dataModel start element in the diagram namespace hands the shared reader to DataModel.
		// The loop ends on the first sampData end element and leaves the cursor there.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataModel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				dataModel = new DataModel(reader);
			}

			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sampData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * A present data model is copied through its own clone, and the flag is copied directly.
	 */
	@Override
	public SampleData clone()
	{
		SampleData copy = new SampleData();

		if(dataModel != null)
		{
			copy.dataModel = dataModel.clone();
		}

		copy.useDefault = useDefault;

		return copy;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// useDef is written only as "1" when true and omitted when false.
		if(useDefault)
		{
			attributes += " useDef=\"1\"";
		}

		String stringBuilder = "";

		stringBuilder += "<dgm:sampData" + attributes + ">";

		if(dataModel != null)
		{
			stringBuilder += dataModel.toString();
		}

		stringBuilder += "</dgm:sampData>";

		return stringBuilder;
	}

	public DataModel getDataModel()
	{
		return dataModel;
	}

	public void setDataModel(DataModel dataModel)
	{
		this.dataModel = dataModel;
	}

	public boolean isDefault()
	{
		return useDefault;
	}

	public void setDefault(boolean useDefault)
	{
		this.useDefault = useDefault;
	}
}
