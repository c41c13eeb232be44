/*
 * Holds a diagram layout choice: a name, an ordered list of if branches and at most one else
 * branch. The reader constructor fills it from a dgm:choose element, and toString writes it back
 * as XML. The reader constructor must be called while the reader sits on the choose start element,
 * because the name is read from the current event; parsing then walks forward to the matching end
 * tag. clone copies each branch through its own clone.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/** Container for a set of conditional "if" branches and an optional "else" fallback.
 * Use {@link #getIfElements()} to access branches and {@link #getElseElement()} for the fallback.
 */
public class Choose implements IElement, ILayoutNodeElement {

    /**
     * Value of the name attribute; null when absent, and then toString writes no name attribute.
     */
    private String name;

    /**
     * Branches in document order; toString writes them back in the same order.
     */
    private List<IfElement> ifElements = new ArrayList<IfElement>();
    /**
     * Only the last else child read is kept, since each one replaces the previous.
     */
    private ElseElement elseElement;

    public Choose() {
    }

    Choose(InternalXMLStreamReader reader) throws XMLStreamException {
        parseChoose(reader);
    }

    private void parseChoose(InternalXMLStreamReader reader) throws XMLStreamException {
        name = reader.get().getAttributeValue(null, "name");

        // Each pass inspects the current event before calling next, so the event the reader sits
        // on at entry is examined first. The loop ends on the choose end tag in the diagram
        // namespace and leaves the reader positioned there.
        loop:
    	while (true) {
    		if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("if") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
    		    IfElement ifElementItem = new IfElement(reader);
    			ifElements.add(ifElementItem);
    		} else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("else") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
    			elseElement = new ElseElement(reader);
    		}

    		if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("choose") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
                break loop;
            }

            reader.get().next();
    	}
    }
    
    @Override
    public Choose clone() {
        Choose choose = new Choose();
        
        for (IfElement ifElemenItem : ifElements) {
            choose.ifElements.add(ifElemenItem.clone());
        }
        
        // The else element is not cloned, so the copy and the original share the same instance.
        choose.elseElement = elseElement;
        choose.name = name;
        
        return choose;
    }

    @Override
    public String toString() {
        // Example: name a with two branches and no else gives an opening tag with name="a", then
        // the two branch strings in list order, then the closing tag.
        String xml = "<dgm:choose";
        
        if (name != null) {
            xml += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }
        xml += ">";

        for (int i = 0; i < ifElements.size(); i++) {
            xml += ifElements.get(i).toString();
        }
        
        if (elseElement != null) {
            xml += elseElement.toString();
        }

        xml += "</dgm:choose>";
        
        return xml;
    }

    /**
     * Returns the live list, so adding to it changes what toString writes.
     */
    public List<IfElement> getIfElements() {
        return ifElements;
    }

    public ElseElement getElseElement() {
        return elseElement;
    }

    public void setElseElement(ElseElement elseElement) {
        this.elseElement = elseElement;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
