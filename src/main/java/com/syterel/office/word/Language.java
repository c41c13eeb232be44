/*
 * Holds the three language attribute values of a w:lang element (val, eastAsia and bidi), read
 * from an XML stream reader and written back as a self-closing w:lang tag. The reader constructor
 * takes the attributes from the current start element and then advances the shared reader to the
 * matching end element, so the caller's reader position changes. A null field means the attribute
 * was absent; toString leaves it out, and clone copies the three string references.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class Language
{
	private String complexScript;
    private String eastAsia;
    private String latin;
        
    public Language()
    {    	
    }    
    
    Language(InternalXMLStreamReader reader) throws XMLStreamException
    {                        
         parse(reader);
    }

    /**
     * Expects the reader to be on the w:lang start element, because the attributes must be read
     * before any next() call moves it. Leaves the reader on the w:lang end element, not past it.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {  
    	latin = reader.get().getAttributeValue(Util.W, "val");
    	eastAsia = reader.get().getAttributeValue(Util.W, "eastAsia");
    	complexScript = reader.get().getAttributeValue(Util.W, "bidi");

    	while (true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lang") && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}		
    }
    
    public Language clone()
    {
    	Language lang = new Language();
    	
    	lang.complexScript = complexScript;
    	lang.eastAsia = eastAsia;
    	lang.latin = latin;
    	
    	return lang;
    }
    
    public String toString()
    {
    	// Attributes are written in the order val, eastAsia, bidi; with all three null the result
    	// is <w:lang/>.
    	String xml = "";
    	
    	if(latin != null)
    	{
    		xml += " w:val=\"" + Util.encodeEscapeCharacters(latin) + "\"";
    	}
    	
    	if(eastAsia != null)
    	{
    		xml += " w:eastAsia=\"" + Util.encodeEscapeCharacters(eastAsia) + "\"";
    	}
    	
    	if(complexScript != null)
    	{
    		xml += " w:bidi=\"" + Util.encodeEscapeCharacters(complexScript) + "\"";
    	}
    	
    	xml = "<w:lang" + xml + "/>";
    	
    	return xml;
    }
    
    public String getComplexScript()
    {
		return complexScript;
	}

	public void setComplexScript(String complexScript)
	{
		this.complexScript = complexScript;
	}

	public String getEastAsia()
	{
		return eastAsia;
	}

	public void setEastAsia(String eastAsia)
	{
		this.eastAsia = eastAsia;
	}

	public String getLatin()
	{
		return latin;
	}

	public void setLatin(String latin)
	{
		this.latin = latin;
	}   
}
