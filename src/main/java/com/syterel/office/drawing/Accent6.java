/*
 * Holds the colour of an accent6 element. The reader constructor fills the inherited colorChoice
 * from whichever colour child it meets. clone copies it into a fresh instance, and toString writes
 * it back as a prefixed a:accent6 element. The reader constructor advances until the accent6 end
 * tag, so the stream must be at or inside that element when it runs.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Accent6 extends Color
{
	/**
	 * Leaves colorChoice unset; clone builds its copy from this, and such an instance prints as an
	 * empty a:accent6 element.
	 */
	public Accent6()
	{

	}

	/**
	 * Walks events one at a time. Each of six start elements in the drawingml namespace hands the
	 * reader to the matching colour class, so if several appear the last one read wins. Any other
	 * event, including same-named elements from another namespace, is stepped over. The null
	 * checks keep equals from running on a missing name or namespace.
	 */
	public Accent6(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new HslColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(reader);
			}

			// Tested after the colour dispatch, so it sees whatever event the colour class left
			// current; returning leaves the reader on the accent6 end tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent6") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{				
				return;
			}

			reader.get().next();
		}
	}

	/**
	 * The copy gets colorChoice.clone() rather than this object's reference.
	 */
	public Accent6 clone()
    {
		Accent6 accent6 = new Accent6();
                
		if (colorChoice != null)
		{
			accent6.colorChoice = colorChoice.clone();
		}
                
        return accent6;
    }

    public String toString()
    {
    	String tmp = "<a:accent6>";

		// With no colour the result is just <a:accent6></a:accent6>.
		if (colorChoice != null)
		{
			tmp = tmp + colorChoice.toString();
		}

		tmp = tmp + "</a:accent6>";

		return tmp;
    }
}
