/*
 * Reads and writes a diagram layout else branch (dgm:else): an optional name and an ordered list
 * of layout items. Parsing starts on the else start element and dispatches each recognised
 * diagram-namespace child to its own reader constructor. Constraint and rule lists are built
 * inline from their constr and rule children. Every item goes into one list in document order,
 * which clone deep-copies and toString writes back in the same order.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class ElseElement {

    /**
     * Holds the raw attribute value. toString escapes it only when writing.
     */
    private String name;
    /**
     * Holds a mixed sequence of algorithms, chooses, constraint lists, forEach elements, layout
     * nodes, presOf elements, rule lists and shapes, kept in the order they were read.
     */
    private List<IElement> elements;

    public ElseElement() {
        elements = new ArrayList<>();
    }

    /**
     * The reader must be on the else start element, because read takes the name attribute from the
     * current event.
     */
    ElseElement(InternalXMLStreamReader reader) throws XMLStreamException {
        elements = new ArrayList<>();
        read(reader);
    }

    private void read(InternalXMLStreamReader reader) throws XMLStreamException {
        // Unlike the attribute handling elsewhere in this package, an empty name is kept as it is
        // and written back as name="". Only a null name is left out of the output.
        name = reader.get().getAttributeValue(null, "name");

        while (true) {
            // All children here are matched in the diagram namespace. Elements that match no
            // branch are passed over by the next() at the bottom of the loop.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                Algorithm algorithm = new Algorithm(reader);
                elements.add(algorithm);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("choose") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                Choose choose = new Choose(reader);
                elements.add(choose);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                // Constraint lists are parsed here rather than by a constructor. Each constr child
                // becomes a Constraint, added in order.
                ConstraintList constraintList = new ConstraintList();

                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                        Constraint constraint = new Constraint(reader);
                        constraintList.add(constraint);
                    }

                    // The list joins elements only when its end tag is reached. A constrLst with
                    // no constr children still adds an empty list. The inner loop leaves the
                    // reader on the constrLst end tag, and the outer loop then advances past it.
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                        elements.add(constraintList);
                        break;
                    }

                    reader.get().next();
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("forEach") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                ForEachElement forEach = new ForEachElement(reader);
                elements.add(forEach);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layoutNode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                LayoutNode layoutNode = new LayoutNode(reader);
                elements.add(layoutNode);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("presOf") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                PresentationOf presentationOf = new PresentationOf(reader);
                elements.add(presentationOf);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                // Rule lists follow the same inline pattern as constraint lists: each rule child
                // becomes a Rule, and the list, possibly empty, is added at the ruleLst end tag.
                RuleList ruleList = new RuleList();

                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rule") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                        Rule rule = new Rule(reader);
                        ruleList.add(rule);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                        elements.add(ruleList);
                        break;
                    }

                    reader.get().next();
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                Shape shape = new Shape(reader);
                elements.add(shape);
            }

            // The end check comes after dispatch and before next(), so read returns with the
            // reader on the else end event.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("else") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public ElseElement clone() {
        ElseElement elseElement = new ElseElement();

        for (IElement item : elements) {
            elseElement.elements.add(item.clone());
        }

        elseElement.name = name;

        return elseElement;
    }

    @Override
    public String toString() {
        String result = "<dgm:else";

        if (name != null) {
            result += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        result += ">";

        for (int i = 0; i < elements.size(); i++) {
            result += elements.get(i).toString();
        }

        result += "</dgm:else>";

        return result;
    }

    /**
     * Returns the live list, so items a caller adds, removes or reorders here change what clone
     * and toString produce.
     */
    public List<IElement> getElements() {
        return elements;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
