/*
 * Represents a w:proofErr marker as a run-level element with a single type attribute, parsed from
 * a reader and written back as a self-closing w:proofErr tag. ProofingErrorType.NONE means no
 * type: it is the default, an empty attribute leaves it in place, and it suppresses w:type on
 * output.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class ProofingError implements IRunLevelElement
{
	private ProofingErrorType type = ProofingErrorType.NONE;

    public ProofingError()
    {
    	
    }
    
    public ProofingError(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Reads the type from the start element, then steps the reader forward until it rests on the
     * w:proofErr end element.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
         String attributeValue = reader.get().getAttributeValue(Util.W, "type");

         if(attributeValue != null && attributeValue.length() > 0)
         {
             this.type = WordEnumUtil.parseProofingErrorType(attributeValue);
         }

         while (true)
 		 {
 			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proofErr") && reader.get().getNamespaceURI().equals(Util.W))
 			{
 				break;
 			}

 			reader.get().next();
 		 }
    }

    /**
     * The marker has no child content, so each call returns a new empty list that the caller can
     * change without affecting this object.
     */
    public List<IContentElement> getContentElements()
    {
        return new ArrayList<IContentElement>();
    }
    
    public ProofingError clone()
    {
        ProofingError proofingError = new ProofingError();

        proofingError.type = this.type;

        return proofingError;
    }

    public String toString()
    {
        String xml = "";
        
        if (type != ProofingErrorType.NONE)
        {
            xml = " w:type=\"" + WordEnumUtil.parseProofingErrorType(type) + "\"";
        }

        xml = "<w:proofErr" + xml + "/>";

        return xml;
    }

    public ProofingErrorType getType()
    {
        return this.type;
    }

    public void setType(ProofingErrorType type)
    {
        this.type = type;
    }   
}
