package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Corresponds to the <a:gd> element which specifies a guide.
 */
public class ShapeGuide
{
	private String name;
	private String formula;

	public ShapeGuide()
	{
		
	}
	
	/**
	 * The reader must be on <a:gd>; both attributes stay null when absent.
	 */
	ShapeGuide(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    read(reader);
	}
	
	private void read(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    formula = reader.get().getAttributeValue(null, "fmla");
	    name = reader.get().getAttributeValue(null, "name");

	    // A guide has no child content worth keeping, so every event up to </a:gd> is skipped.
	    while (true)
	    {
	        if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	            break;
	        }

	        reader.get().next();
	    }
	}
	
	public ShapeGuide clone()
	{				
		ShapeGuide copy = new ShapeGuide();
		
		 copy.formula = formula;
		 copy.name = name;
		
		return copy;
	}
	
	public String toString()
	{				
		StringBuilder sb = new StringBuilder();
		
		sb.append("<a:gd");
		
		// A null name or formula leaves its attribute out; the values are escaped so that quotes
		// and ampersands stay valid XML.
		if(name != null)
		{
			sb.append(" name=\"").append(Util.encodeEscapeCharacters(name)).append("\"");
		}
				
		if(formula !=  null)
		{
			sb.append(" fmla=\"").append(Util.encodeEscapeCharacters(formula)).append("\"");
		}
		
		sb.append("/>");
		
		return sb.toString();
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Corresponds to the name attribute. 
	 * It specifies the name of this guide in ST_GeomGuideName value.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public String getFormula()
	{
		return formula;
	}
	
	/**
	 * Corresponds to the fmla attribute. 
	 * It specifies the formula used to calculate the value of this guide in ST_GeomGuideFormula value.
	 */
	public void setFormula(String formula)
	{
		this.formula = formula;
	}
}
