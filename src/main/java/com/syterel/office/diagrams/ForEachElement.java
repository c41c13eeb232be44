package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an element iteration specifier for a layout node.
 */
public class ForEachElement implements IElement, ILayoutNodeElement {

	private AxisType[] axis;
	private int[] count;
	private boolean[] hideLastTransition;
	private String name;
	private ElementType[] pointType;
	private String reference;
	private int[] start;
	private int[] step;

	private List<IElement> elements = new ArrayList<IElement>();

	/**
	 * Initializes a new instance of the ForEachElement class.
	 */
	public ForEachElement() {

	}

	/**
	 * Reads a forEach element; the reader must be positioned on its start tag. Reading leaves the
	 * matching end tag current.
	 */
	ForEachElement(InternalXMLStreamReader reader) throws XMLStreamException {
		readContent(reader);
	}
	
	private void readContent(InternalXMLStreamReader reader) throws XMLStreamException {
		name = reader.get().getAttributeValue(null, "name");
		reference = reader.get().getAttributeValue(null, "ref");

		// The axis, cnt, hideLastTrans, ptType, st and step attributes each hold a list of values,
		// so each is kept as an array. An absent or empty attribute leaves its array null.
		String axisText = reader.get().getAttributeValue(null, "axis");
		String countText = reader.get().getAttributeValue(null, "cnt");
		String hideLastTransText = reader.get().getAttributeValue(null, "hideLastTrans");
		String pointTypeText = reader.get().getAttributeValue(null, "ptType");
		String startText = reader.get().getAttributeValue(null, "st");
		String stepText = reader.get().getAttributeValue(null, "step");

		if (axisText != null && axisText.length() > 0) {
			axis = ValueCodec.parseAxisTypes(axisText);
		}

		if (countText != null && countText.length() > 0) {
			count = ValueCodec.parseIntArray(countText);
		}

		if (hideLastTransText != null && hideLastTransText.length() > 0) {
			hideLastTransition = ValueCodec.parseBooleanArray(hideLastTransText);
		}

		if (pointTypeText != null && pointTypeText.length() > 0) {
			pointType = ValueCodec.parseElementTypes(pointTypeText);
		}

		if (startText != null && startText.length() > 0) {
			start = ValueCodec.parseIntArray(startText);
		}

		if (stepText != null && stepText.length() > 0) {
			step = ValueCodec.parseIntArray(stepText);
		}

		// Steps past the forEach start tag before scanning children. Without it the check for a
		// nested forEach would match this element itself and recurse without end.
		reader.get().next();

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				Algorithm algorithm = new Algorithm(reader);
				elements.add(algorithm);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("choose") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				Choose choose = new Choose(reader);
				elements.add(choose);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// Constraints are collected inline rather than by a ConstraintList reader. The
				// loop begins on the constrLst start tag, which matches no constr, and ends on its
				// end tag.
				ConstraintList constraintList = new ConstraintList();
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						Constraint constraint = new Constraint(reader);
						constraintList.add(constraint);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						break;
					}

					reader.get().next();
				}

				elements.add(constraintList);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("forEach") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// A nested forEach reads up to its own end tag. This branch then advances past
				// that tag, so the nested end does not end this loop.
				ForEachElement element = new ForEachElement(reader);
				elements.add(element);
				reader.get().next();
				continue;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layoutNode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				LayoutNode layoutNode = new LayoutNode(reader);
				elements.add(layoutNode);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("presOf") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				PresentationOf presentationOf = new PresentationOf(reader);
				elements.add(presentationOf);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// Same inline pattern as constrLst: rules are gathered until the ruleList end tag.
				RuleList ruleList = new RuleList();
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rule") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						Rule rule = new Rule(reader);
						ruleList.add(rule);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						break;
					}

					reader.get().next();
				}

				elements.add(ruleList);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				Shape shape = new Shape(reader);
				elements.add(shape);
			}

			// Checked after the child branches, since a child reader leaves its own end tag
			// current rather than a forEach end.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("forEach") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			// Unrecognized children are skipped; their start, text and end events pass through
			// this advance without being stored.
			reader.get().next();
		}
	}

	@Override
	public ForEachElement clone() {
		ForEachElement newForEachElement = new ForEachElement();

		// Each array is copied to a new array so the clone does not share storage with this
		// element. Null stays null.
		if (this.axis != null) {
			newForEachElement.axis = new AxisType[this.axis.length];
			System.arraycopy(this.axis, 0, newForEachElement.axis, 0, this.axis.length);
		}

		if (this.count != null) {
			newForEachElement.count = new int[this.count.length];
			System.arraycopy(this.count, 0, newForEachElement.count, 0, this.count.length);
		}

		if (this.hideLastTransition != null) {
			newForEachElement.hideLastTransition = new boolean[this.hideLastTransition.length];
			System.arraycopy(this.hideLastTransition, 0, newForEachElement.hideLastTransition, 0, this.hideLastTransition.length);
		}

		if (this.pointType != null) {
			newForEachElement.pointType = new ElementType[this.pointType.length];
			System.arraycopy(this.pointType, 0, newForEachElement.pointType, 0, this.pointType.length);
		}

		if (this.start != null) {
			newForEachElement.start = new int[this.start.length];
			System.arraycopy(this.start, 0, newForEachElement.start, 0, this.start.length);
		}

		if (this.step != null) {
			newForEachElement.step = new int[this.step.length];
			System.arraycopy(this.step, 0, newForEachElement.step, 0, this.step.length);
		}

		// Child elements are cloned one by one, so nested forEach, layout nodes and lists are
		// copied deeply as far as their own clone methods go.
		for (IElement element : this.elements) {
			newForEachElement.elements.add(element.clone());
		}

		newForEachElement.name = this.name;
		newForEachElement.reference = this.reference;
		return newForEachElement;
	}

	@Override
	public String toString() {
		String child = "";

		// Name and ref are escaped because they are free text. The array attributes are written
		// through ValueCodec, and empty arrays are left out just like null ones.
		if (name != null) {
			child = " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (reference != null) {
			child = child + " ref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}

		if (axis != null && axis.length > 0) {
			child = child + " axis=\"" + ValueCodec.formatAxisTypes(axis) + "\"";
		}

		if (pointType != null && pointType.length > 0) {
			child = child + " ptType=\"" + ValueCodec.formatElementTypes(pointType) + "\"";
		}

		if (hideLastTransition != null && hideLastTransition.length > 0) {
			child = child + " hideLastTrans=\"" + ValueCodec.formatBooleanArray(hideLastTransition) + "\"";
		}

		if (start != null && start.length > 0) {
			child = child + " st=\"" + ValueCodec.formatIntArray(start) + "\"";
		}

		if (count != null && count.length > 0) {
			child = child + " cnt=\"" + ValueCodec.formatIntArray(count) + "\"";
		}

		if (step != null && step.length > 0) {
			child = child + " step=\"" + ValueCodec.formatIntArray(step) + "\"";
		}

		// Children are written in stored order, and that order matters for layout definitions.
		child = "<dgm:forEach" + child + ">";

		for (int i = 0; i < elements.size(); i++) {
			child = child + elements.get(i).toString();
		}

		child = child + "</dgm:forEach>";

		return child;
	}

	/**
	 * Gets a list of elements that the forEach can contain.
	 */
	public List<IElement> getElements() {
		return elements;
	}

	/**
	 * Gets the axes types to enumerate in the forEach iteration.
	 */
	public AxisType[] getAxis() {
		return axis;
	}

	/**
	 * Sets the axes types to enumerate in the forEach iteration.
	 * 
	 * @param axis the axes types to enumerate in the forEach iteration.
	 */
	public void setAxis(AxisType[] axis) {
		this.axis = axis;
	}

	/**
	 * Gets the max number of elements to repeat the children elements.
	 */
	public int[] getCount() {
		return count;
	}

	/**
	 * Sets the max number of elements to repeat the children elements.
	 * 
	 * @param count the max number of elements to repeat the children elements.
	 */
	public void setCount(int[] count) {
		this.count = count;
	}

	/**
	 * Gets whether the final transition is hidden.
	 */
	public boolean[] getHideLastTransition() {
		return hideLastTransition;
	}

	/**
	 * Sets whether the final transition is hidden.
	 * 
	 * @param hideLastTransition whether the final transition is hidden.
	 */
	public void setHideLastTransition(boolean[] hideLastTransition) {
		this.hideLastTransition = hideLastTransition;
	}

	/**
	 * Gets the identifier for the forEach rule.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the identifier for the forEach rule.
	 * 
	 * @param name the identifier for the forEach rule.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the type of data elements to enumerate in the case of a data axis type.
	 */
	public ElementType[] getPointType() {
		return pointType;
	}

	/**
	 * Sets the type of data elements to enumerate in the case of a data axis type.
	 * 
	 * @param pointType the type of data elements to enumerate in the case of a data axis type.
	 */
	public void setPointType(ElementType[] pointType) {
		this.pointType = pointType;
	}

	/**
	 * Gets the reference to a named set of diagram constraints.
	 */
	public String getReference() {
		return reference;
	}

	/**
	 * Sets the reference to a named set of diagram constraints.
	 * 
	 * @param reference the reference to a named set of diagram constraints.
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * Gets the starting index for a diagram iteration.
	 */
	public int[] getStart() {
		return start;
	}

	/**
	 * Sets the starting index for a diagram iteration.
	 * 
	 * @param start the starting index for a diagram iteration.
	 */
	public void setStart(int[] start) {
		this.start = start;
	}

	/**
	 * Gets the step between iterations.
	 */
	public int[] getStep() {
		return step;
	}

	/**
	 * Sets the step between iterations.
	 * 
	 * @param step the step between iterations.
	 */
	public void setStep(int[] step) {
		this.step = step;
	}
}
