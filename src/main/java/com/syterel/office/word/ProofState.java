/*
 * Records the grammar and spelling check states of a w:proofState element, turning them into
 * ProofStateType values through WordEnumUtil and writing them back as a self-closing w:proofState
 * tag. ProofStateType.NONE stands for an absent attribute in both directions: it is the default, a
 * missing or empty attribute leaves it in place, and toString omits it. The reader constructor
 * leaves the shared reader on the element's end tag.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class ProofState
{
	private ProofStateType grammaticalCheckingState = ProofStateType.NONE;
    private ProofStateType spellCheckingState = ProofStateType.NONE;

    public ProofState()
    {
    	
    }
    
    ProofState(InternalXMLStreamReader reader) throws XMLStreamException
    {
         parse(reader);
    }

    /**
     * The attributes must be read while the reader is still on the start element, before the loop
     * calls next(). Whatever WordEnumUtil returns for a given value is stored as is.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
         String grammar = reader.get().getAttributeValue(Util.W, "grammar");
         String spelling = reader.get().getAttributeValue(Util.W, "spelling");
         
         if(grammar != null && grammar.length() > 0)
         {
             this.grammaticalCheckingState = WordEnumUtil.parseProofStateType(grammar);
         }

         if(spelling != null && spelling.length() > 0)
         {
             this.spellCheckingState = WordEnumUtil.parseProofStateType(spelling);
         }

         // Advances to the w:proofState end element and stops on it rather than past it.
         while (true)
 		 {
 			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proofState") && reader.get().getNamespaceURI().equals(Util.W))
 			{
 				break;
 			}

 			reader.get().next();
 		 }
    }
     
    public ProofState clone()
    {
        ProofState proofState = new ProofState();

        proofState.grammaticalCheckingState = this.grammaticalCheckingState;
        proofState.spellCheckingState = this.spellCheckingState;

        return proofState;
    }

    public String toString()
    {
        String xml = "";
        
        // Spelling is always written before grammar, whatever the order in the parsed input; with
        // both set to NONE the output is <w:proofState/>.
        if (spellCheckingState != ProofStateType.NONE)
        {
            xml = " w:spelling=\"" + WordEnumUtil.parseProofStateType(spellCheckingState) + "\"";
        }

        if (grammaticalCheckingState != ProofStateType.NONE)
        {
            xml += " w:grammar=\"" + WordEnumUtil.parseProofStateType(grammaticalCheckingState) + "\"";
        }

        xml = "<w:proofState" + xml + "/>";

        return xml;
    }
    
    public ProofStateType getGrammaticalCheckingState()
    {
		return grammaticalCheckingState;
	}

	public void setGrammaticalCheckingState(ProofStateType grammaticalCheckingState)
	{
		this.grammaticalCheckingState = grammaticalCheckingState;
	}

	public ProofStateType getSpellCheckingState()
	{
		return spellCheckingState;
	}

	public void setSpellCheckingState(ProofStateType spellCheckingState)
	{
		this.spellCheckingState = spellCheckingState;
	}
}
