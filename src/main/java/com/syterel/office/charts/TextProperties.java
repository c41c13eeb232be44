/*
 * Holds the text body settings, optional list style and ordered paragraphs of a chart txPr
 * element, parsing them from the reader and writing them back as XML. parseXml reads DrawingML
 * main-namespace children until the closing txPr tag in the chart namespace. toString writes body
 * properties, then list style, then paragraphs in list order. isDefault lets owners such as Title
 * skip output that holds nothing beyond an empty bodyPr.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;
import com.syterel.office.drawing.TextParagraph;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class TextProperties 
{
	/**
	 * Never null: it is only replaced by a parsed object, so clone and toString call it directly.
	 */
	private TextBodyProperties textBodyProperties = new TextBodyProperties();
	private TextListStyle textListStyle;
	/**
	 * Each p element appends one paragraph, so the list keeps document order and toString writes
	 * it back in that order.
	 */
	private List<TextParagraph> paragraphs = new ArrayList<TextParagraph>();
	
	public TextProperties()
	{
		
	}
	
	TextProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parseXml(xmlReader);
	}
	
	private void parseXml(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		while(true)
		{
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("bodyPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				textBodyProperties = new TextBodyProperties(xmlReader);
			}	
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("lstStyle") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				textListStyle = new TextListStyle(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("p") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				TextParagraph paragraph = new TextParagraph(xmlReader);
				paragraphs.add(paragraph);
			}

			// The closing tag is matched in the chart namespace even though the children use the
			// main DrawingML namespace. The loop stops on that tag without advancing past it, so
			// the caller's next() moves on.
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("txPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			xmlReader.get().next();
		}
	}
	
	@Override
	public TextProperties clone()
	{
		TextProperties newTextProperties = new TextProperties();
	
		// Each paragraph is cloned, so edits to the copy's list or paragraphs leave this instance
		// alone.
		for(TextParagraph paragraph: paragraphs)
		{
			newTextProperties.paragraphs.add(paragraph.clone());
		}
		
		newTextProperties.textBodyProperties = textBodyProperties.clone();
		
		if(textListStyle != null)
		{
			newTextProperties.textListStyle = textListStyle.clone();
		}
		
		return newTextProperties;
	}
	
	@Override
	public String toString()
	{
		String xml = "<c:txPr>" +  textBodyProperties.toString();

		if(textListStyle != null)
		{
			xml += textListStyle.toString();
		}

		for(int i = 0; i < paragraphs.size(); i++)
		{
			xml += paragraphs.get(i).toString();
		}
		
		xml += "</c:txPr>";

		return xml;
	}
	
	/**
	 * An exact string comparison: true only for precisely <c:txPr><a:bodyPr></a:bodyPr></c:txPr>.
	 * Any list style, paragraph or body attribute, or an empty body written in another form such
	 * as a self-closing tag, makes it false.
	 */
	static boolean isDefault(String xml)
	{
		if (xml.equals("<c:txPr><a:bodyPr></a:bodyPr></c:txPr>"))
		{
			return true;
		}

		return false;
	}

	public TextBodyProperties getTextBodyProperties()
	{
		return this.textBodyProperties;
	}
	
	public TextListStyle getTextListStyle()
	{
		return textListStyle;
	}
	
	public void setTextListStyle(TextListStyle value)
	{
		this.textListStyle = value;
	}

	/**
	 * Returns the live list, so callers add or remove paragraphs through it directly.
	 */
	public List<TextParagraph> getParagraphs()
	{
		return this.paragraphs;
	}
}
