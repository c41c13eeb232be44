/*
 * Holds the gallery, category and uniqueness settings of a w:docPartObj element, reading them from
 * a WordprocessingML stream and writing them back as markup. The package-private constructor fills
 * the fields by walking the stream up to the closing w:docPartObj. The public constructor and the
 * setters build an instance by hand instead. toString serializes only the fields that are set, and
 * clone copies the three field references into a new instance.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class BuiltinDocumentPart 
{
	private String category;
	private String gallery;
	/**
	 * TRUE means docPartUnique was present without an off value, and OFF means it carried one;
	 * FALSE keeps the element out of toString's output.
	 */
	private ExtendedBoolean builtin;
	
	public BuiltinDocumentPart()
	{		
	}
	
	BuiltinDocumentPart(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
	/**
	 * Child start elements in the W namespace are matched at any depth below the reader's
	 * position, and later matches overwrite earlier ones.
	 */
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{	        
        do 
        {
        	if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("docPartCategory") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
            {
            	category = xmlStreamReader.get().getAttributeValue(Util.W, "val");
            }
        	else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("docPartGallery") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
            {
            	gallery = xmlStreamReader.get().getAttributeValue(Util.W, "val");
            }
        	else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("docPartUnique") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
            {
            	String value = xmlStreamReader.get().getAttributeValue(Util.W, "val");
            	
            	// A missing val counts as on, so a bare <w:docPartUnique/> yields TRUE; OFF comes
            	// only from a val that EnumUtil.parseOnOff rejects.
            	if(value != null && !EnumUtil.parseOnOff(value))
            	{
            		builtin = ExtendedBoolean.OFF;
            	}
            	else
            	{
            		builtin = ExtendedBoolean.TRUE;
            	}
            }
        	
        	// Checked after the start-element branches and before next(), so the loop exits with
        	// the reader still on the closing docPartObj and the caller resumes from that tag.
        	if(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("docPartObj") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
	        {
	        	break;
	        } 
	        
	         xmlStreamReader.get().next();    
        } 
        while (true);
	}
	
	@Override
	public BuiltinDocumentPart clone()
	{
		// The strings are shared rather than copied, which is harmless because String is
		// immutable.
		BuiltinDocumentPart cloned =  new BuiltinDocumentPart();
		
		cloned.builtin = this.builtin;
		cloned.category = this.category;
		cloned.gallery = this.gallery;
		
		return cloned;
	}

	@Override
	public String toString()
	{
		// The schema sequence is gallery, category, then docPartUnique.
		String xml = "<w:docPartObj>";
		
		if(gallery != null)
		{
			// Values are escaped with Util.encodeEscapeCharacters before they go inside the quoted
			// attribute.
			xml = xml + "<w:docPartGallery w:val=\"" + Util.encodeEscapeCharacters(gallery) + "\"/>";
		}
		
		if(category != null)
		{
			xml = xml + "<w:docPartCategory w:val=\"" + Util.encodeEscapeCharacters(category) + "\"/>";
		}

		// OFF is written with an explicit w:val of 0, so it survives a round trip through parse
		// rather than turning into TRUE.
		if(builtin != ExtendedBoolean.FALSE)
		{
			if(builtin == ExtendedBoolean.TRUE)
			{
				xml = xml + "<w:docPartUnique/>";
			}
			else
			{
				xml = xml + "<w:docPartUnique w:val=\"0\"/>";
			}
		}
		
		xml += "</w:docPartObj>";
		
		return xml;
	}
	
	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getGallery()
	{
		return gallery;
	}

	public void setGallery(String gallery)
	{
		this.gallery = gallery;
	}

	public ExtendedBoolean getBuiltin()
	{
		return builtin;
	}

	public void setBuiltin(ExtendedBoolean builtin)
	{
		this.builtin = builtin;
	}
}
