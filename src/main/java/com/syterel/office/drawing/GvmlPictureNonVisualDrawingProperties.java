/*
 * Holds the non-visual picture drawing properties (cNvPicPr) of a picture, which here consist only
 * of an optional PictureLocking. The package-private reader constructor fills this from an XML
 * stream, clone copies it, and toString writes it back as an a:cNvPicPr element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class GvmlPictureNonVisualDrawingProperties
{
	/**
	 * Null means there was no picLocks child, and toString then writes the element with no
	 * content.
	 */
	private PictureLocking pictureLocking;

	GvmlPictureNonVisualDrawingProperties()
	{
		
	}

	GvmlPictureNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		read(reader);
	}

	/**
	 * Walks from the current event to the cNvPicPr end tag. Only picLocks is kept, and a repeated
	 * picLocks replaces the earlier one; extLst is stepped over to its end tag and dropped.
	 */
	private void read(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("picLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				pictureLocking = new PictureLocking(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				while(!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				return;
			}

			reader.get().next();
		}
	}

	/**
	 * The copy gets the locking's clone() result rather than the shared object, and a null locking
	 * stays null.
	 */
	@Override
	protected GvmlPictureNonVisualDrawingProperties clone()
	{
		GvmlPictureNonVisualDrawingProperties copy = new GvmlPictureNonVisualDrawingProperties();
		
		if(pictureLocking != null)
		{
			copy.pictureLocking = pictureLocking.clone();
		}

		return copy;
	}
	
	@Override
	public String toString()
	{
		// With no locking the output is exactly <a:cNvPicPr></a:cNvPicPr>; otherwise the locking's
		// own text sits between the tags.
		String str;

		if(pictureLocking != null)
		{
			str = "<a:cNvPicPr>" + pictureLocking.toString();
		}
		else
		{
			str = "<a:cNvPicPr>";
		}
		
		str += "</a:cNvPicPr>";
		
		return str;
	}

	public PictureLocking getLocking() 
	{
		return pictureLocking;
	}

	public void setLocking(PictureLocking pictureLocking) 
	{
		this.pictureLocking = pictureLocking;
	}
}
