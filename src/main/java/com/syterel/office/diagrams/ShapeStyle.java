/*
 * Holds the style references of a diagram shape: line, fill, effect and font references, each
 * optional. The package-private constructor walks the events of a style element, building each
 * reference from its DrawingML main namespace child, until the style end tag in the diagram
 * namespace. toString writes them back inside dgm:style, and clone copies each present reference
 * through its own clone.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectReference;
import com.syterel.office.drawing.FillReference;
import com.syterel.office.drawing.FontReference;
import com.syterel.office.drawing.LineReference;
import com.syterel.xml.stream.XMLStreamException;

public class ShapeStyle {
	
	/**
	 * All four references are null until parsed or set, and null ones are skipped when cloning and
	 * writing.
	 */
	private EffectReference effectReference;
	private FillReference fillReference;
	private FontReference fontReference;
	private LineReference lineReference;
		
	public ShapeStyle()
	{
		
	}
	
	ShapeStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseShapeStyle(reader);
	}
	
	private void parseShapeStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// Children may come in any order, and a repeated one replaces the earlier one. Unlike the
		// sp3d and scene3d parsers there is no extLst branch, so any unmatched event is simply
		// passed by next().
		while (true)
		{
			// Each reference constructor receives the same reader, and this loop continues from
			// wherever it leaves the stream.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectReference = new EffectReference(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				fillReference = new FillReference(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fontRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				fontReference = new FontReference(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				lineReference = new LineReference(reader);
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
		
			reader.get().next();
		}
	}
	
	@Override
	public ShapeStyle clone()
	{
		ShapeStyle shapeStyle = new ShapeStyle();
		
		if (effectReference != null) 
		{
			shapeStyle.effectReference = effectReference.clone();
		}
		
		if (fillReference != null) 
		{
			shapeStyle.fillReference = fillReference.clone();
		}
		
		if (fontReference != null) 
		{
			shapeStyle.fontReference = fontReference.clone();
		}
		
		if (lineReference != null) 
		{
			shapeStyle.lineReference = lineReference.clone();
		}
		
		return shapeStyle;
	}
	
	@Override
	public String toString()
	{
		// Output order is lnRef, fillRef, effectRef, fontRef regardless of input order; with all
		// four null the result is <dgm:style></dgm:style>.
		String xml = "<dgm:style>";
		
		if (lineReference != null) 
		{
			xml += lineReference.toString();
		}
		
		if (fillReference != null) 
		{
			xml += fillReference.toString();
		}
		
		if (effectReference != null) 
		{
			xml += effectReference.toString();
		}
		
		if (fontReference != null) 
		{
			xml += fontReference.toString();
		}
		
		xml += "</dgm:style>";
		
		return xml;
	}
	
	public EffectReference getEffectReference()
	{
		return effectReference;
	}

	/**
	 * Stores the given reference itself; toString then writes that object's own toString output.
	 */
	public void setEffectReference(EffectReference effectReference)
	{
		this.effectReference = effectReference;
	}

	public FillReference getFillReference()
	{
		return fillReference;
	}

	public void setFillReference(FillReference fillReference)
	{
		this.fillReference = fillReference;
	}

	public FontReference getFontReference()
	{
		return fontReference;
	}

	public void setFontReference(FontReference fontReference)
	{
		this.fontReference = fontReference;
	}

	public LineReference getLineReference()
	{
		return lineReference;
	}

	public void setLineReference(LineReference lineReference)
	{
		this.lineReference = lineReference;
	}
}
