/*
 * Reads and writes the pictureOptions block of a chart. Its settings arrive as child elements that
 * each carry a val attribute, not as attributes of the block. The reader constructor walks these
 * children until the closing pictureOptions tag. toString rebuilds the block and writes a child
 * only for a true flag, for a format other than NONE, or for a stack unit above -1.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class PictureOptions 
{
	private boolean applyToEnd;
	private boolean applyToFront;
	private boolean applyToSides;
	private PictureFormat format = PictureFormat.NONE;
	/**
	 * -1 marks an absent stack unit. toString tests pictureStackUnit > -1, so 0 and fractions such
	 * as 0.5 are written, but any value of -1 or below is not.
	 */
	private double pictureStackUnit = -1;

	/**
	 * The reader should be on the pictureOptions start element, because the loop stops only at
	 * that element's end tag in the chart namespace.
	 */
	PictureOptions(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseXml(reader);
	}
	
	public PictureOptions()
	{
	}
	
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Each pass compares the current event with the five known children by local name and
		// chart namespace. Unknown elements, text and other end tags match nothing and are passed
		// over by next(). The pictureOptions start tag itself matches no branch on the first pass.
		while (true)
		{			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("applyToEnd") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A child with no usable val keeps the field's default. If the same child appears
				// twice, the later value replaces the earlier one.
				String valAttr = reader.get().getAttributeValue(null, "val");
				
				if (valAttr != null && valAttr.length() > 0)
				{
					applyToEnd = ChartsEnumUtil.parseBoolean(valAttr);
				}				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("applyToFront") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttr = reader.get().getAttributeValue(null, "val");
				
				if (valAttr != null && valAttr.length() > 0)
				{
					applyToFront = ChartsEnumUtil.parseBoolean(valAttr);
				}				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("applyToSides") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttr = reader.get().getAttributeValue(null, "val");
				
				if (valAttr != null && valAttr.length() > 0)
				{
					applyToSides = ChartsEnumUtil.parseBoolean(valAttr);
				}				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("pictureFormat") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttr = reader.get().getAttributeValue(null, "val");
				
				if (valAttr != null && valAttr.length() > 0)
				{
					format = ChartsEnumUtil.parsePictureFormat(valAttr);
				}				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("pictureStackUnit") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttr = reader.get().getAttributeValue(null, "val");
				
				if (valAttr != null && valAttr.length() > 0)
				{
					// Double.parseDouble throws NumberFormatException for text it cannot read,
					// which ends the parse and leaves the constructor.
					pictureStackUnit = Double.parseDouble(valAttr);
				}				
			}
			
			// This runs after the child tests, so the loop halts on the closing tag and leaves the
			// reader there for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("pictureOptions") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public PictureOptions clone()
	{
		PictureOptions pictureOptions = new PictureOptions();
		
		pictureOptions.applyToEnd = applyToEnd;
		pictureOptions.applyToFront = applyToFront;
		pictureOptions.applyToSides = applyToSides;
		pictureOptions.format = format;
		pictureOptions.pictureStackUnit = pictureStackUnit;
		
		return pictureOptions;
	}
	
	@Override
	public String toString()
	{
		// The wrapper is always written, so an instance with nothing set still gives
		// <c:pictureOptions></c:pictureOptions>.
		String str = "<c:pictureOptions>";
		
		if (applyToEnd)
		{
			str += "<c:applyToEnd val=\"1\" />";
		}
		
		if (applyToFront)
		{
			str += "<c:applyToFront val=\"1\" />";
		}
		
		if (applyToSides)
		{
			str += "<c:applyToSides val=\"1\" />";
		}
		
		if (format != PictureFormat.NONE)
		{
			str += "<c:pictureFormat val=\"" + ChartsEnumUtil.formatPictureFormat(format) + "\" />";
		}
		
		if (pictureStackUnit > -1)
		{
			// Double.toString always includes a decimal point, so a unit of 3 is written as
			// val="3.0".
			str += "<c:pictureStackUnit val=\"" + Double.toString(pictureStackUnit) + "\" />";
		}
		
		str += "</c:pictureOptions>";
		
		return str;
	}
	
	public boolean isApplyToEnd() {
		return applyToEnd;
	}
	public void setApplyToEnd(boolean applyToEnd) {
		this.applyToEnd = applyToEnd;
	}
	public boolean isApplyToFront() {
		return applyToFront;
	}
	public void setApplyToFront(boolean applyToFront) {
		this.applyToFront = applyToFront;
	}
	public boolean isApplyToSides() {
		return applyToSides;
	}
	public void setApplyToSides(boolean applyToSides) {
		this.applyToSides = applyToSides;
	}
	public PictureFormat getFormat() {
		return format;
	}
	public void setFormat(PictureFormat format) {
		this.format = format;
	}
	public double getPictureStackUnit() {
		return pictureStackUnit;
	}
	public void setPictureStackUnit(double pictureStackUnit) {
		this.pictureStackUnit = pictureStackUnit;
	}
}
