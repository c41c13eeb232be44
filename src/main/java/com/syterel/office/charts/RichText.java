/*
 * Holds a chart rich-text body made of body properties, an optional list style and an ordered list
 * of paragraphs, reads it from a streaming XML reader and writes it back as markup. The
 * package-private constructor runs parseElements, which hands each recognised DrawingML child
 * element to that type's own reader constructor and stops at the closing c:rich tag. clone copies
 * each part, and toString writes body properties, then the list style if set, then the paragraphs
 * in list order.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;
import com.syterel.office.drawing.TextParagraph;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class RichText 
{
	/**
	 * Null unless lstStyle is read or set; clone and toString skip it when null.
	 */
	private TextListStyle listStyle;
	
	/**
	 * Starts non-null so clone and toString can use it without a check when no bodyPr element was
	 * read.
	 */
	private TextBodyProperties bodyProperties = new TextBodyProperties();

	private List<TextParagraph> paragraphs = new ArrayList<TextParagraph>();
	
	public RichText()
	{
		
	}
	
	RichText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseElements(reader);
	}

	private void parseElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			// Child constructors share this reader, so the end-tag check below tests whatever
			// event the reader is on after they return.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("bodyPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				bodyProperties = new TextBodyProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("lstStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				listStyle = new TextListStyle(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				TextParagraph paragraph = new TextParagraph(reader);
				paragraphs.add(paragraph);
			}			
			
			// Only the chart-namespace rich end tag ends the loop, so the loop stops on that
			// element's own end tag.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("rich") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			

			// The checks run before this advance, so the first event tested is the one the caller
			// left current.
			reader.get().next();
		}
	}
	
	@Override
	public RichText clone()
	{
		RichText tempRichText = new RichText();

		// Each paragraph is cloned, so the copy gets its own list and its own paragraphs.
		for(TextParagraph item : paragraphs)
		{
			tempRichText.paragraphs.add(item.clone());
		}
		
		tempRichText.bodyProperties = bodyProperties.clone();
		
		if(listStyle != null)
		{
			tempRichText.listStyle = listStyle.clone();
		}
		
		return tempRichText;
	}
	
	@Override
	public String toString()
	{
		String str = "<c:rich>";

		str += bodyProperties.toString();
		
		if(listStyle != null)
		{
			str += listStyle.toString();
		}
		
		for(int i = 0; i < paragraphs.size(); i++)
		{
			str += paragraphs.get(i).toString();
		}
		
		str += "</c:rich>"; 
		
		return str;
	}
	
	/**
	 * Gets the body properties associated with the text.
	 * 
	 * @return the body properties
	 */
	public TextBodyProperties getTextBodyProperties()
	{
		return bodyProperties;
	}

	/**
	 * Gets the list of all list styles for the various levels of text.
	 * 
	 * @return the text list style
	 */
	public TextListStyle getTextListStyle()
	{
		return listStyle;
	}
	
	/**
	 * Sets the list of all list styles for the various levels of text.
	 * 
	 * @param textListStyle the text list style
	 */
	public void setTextListStyle(TextListStyle textListStyle)
	{
		this.listStyle = textListStyle;
	}

	/**
	 * Gets the list of paragraphs.
	 * 
	 * @return the list of paragraphs
	 */
	public List<TextParagraph> getParagraphs()
	{
		// Returns the live list, so paragraphs added or removed here are what toString writes.
		return paragraphs;
	}
}
