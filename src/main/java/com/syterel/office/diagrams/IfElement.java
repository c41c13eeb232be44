/*
 * Models an "if" element of the DrawingML diagram namespace as a set of attribute values plus an
 * ordered list of child elements. The package-private constructor reads the attributes from the
 * reader's current start tag, then walks forward collecting recognised children until the matching
 * end tag. toString writes the same data back out as XML text, clone builds an independent copy,
 * and the getters and setters expose the fields directly. Enum fields start at NONE and array or
 * string fields start at null, so an absent attribute is left out again on output.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class IfElement
{
	/**
	 * Each array field is null until its attribute is parsed or set, and may hold several entries
	 * parsed from one space-separated attribute by ValueCodec.
	 */
	private AxisType[] axis;
	private int[] count;
	private boolean[] hideLastTransition;
	private String name;
	private ElementType[] pointType;
	private int[] start;
	private int[] step;
	private String value;

	/**
	 * Children in document order; the list is created once and is never replaced, so callers of
	 * getElements share and can change it.
	 */
	private List<IElement> elements = new ArrayList<IElement>();
	/**
	 * NONE marks an absent or unrecognised attribute, and toString writes no attribute for it.
	 */
	private VariableType argument = VariableType.NONE;
	private FunctionType function = FunctionType.NONE;
	private FunctionOperator functionOperator = FunctionOperator.NONE;

	/**
	 * Produces an element with no attributes and no children; clone starts from this state and
	 * fills in the fields.
	 */
	public IfElement()
	{

	}

	/**
	 * Expects the reader to be positioned on the start tag of the if element, because the
	 * attributes are read from the current event before any call to next.
	 */
	IfElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Parses attributes first, then children; when it returns, the reader is left on this
	 * element's own end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// name and val are kept as raw strings, so an empty attribute is stored as an empty string
		// rather than null.
		name = reader.get().getAttributeValue(null, "name"); //$NON-NLS-1$
		value = reader.get().getAttributeValue(null, "val"); //$NON-NLS-1$
		String argumentAttributeValue = reader.get().getAttributeValue(null, "arg"); //$NON-NLS-1$
		String axisAttributeValue = reader.get().getAttributeValue(null, "axis"); //$NON-NLS-1$
		String countAttributeValue = reader.get().getAttributeValue(null, "cnt"); //$NON-NLS-1$
		String functionAttributeValue = reader.get().getAttributeValue(null, "func"); //$NON-NLS-1$
		String hideLastTransitionAttributeValue = reader.get().getAttributeValue(null, "hideLastTrans"); //$NON-NLS-1$
		String functionOperatorAttributeValue = reader.get().getAttributeValue(null, "op"); //$NON-NLS-1$
		String pointTypeAttributeValue = reader.get().getAttributeValue(null, "ptType"); //$NON-NLS-1$
		String argumentSTAttributeValue = reader.get().getAttributeValue(null, "st"); //$NON-NLS-1$
		String argumentStepAttributeValue = reader.get().getAttributeValue(null, "step"); //$NON-NLS-1$
		
		// Empty attribute strings are skipped like missing ones, so the field keeps its default.
		// Unknown text also yields NONE, for example arg="foo" gives NONE, while arg="none" gives
		// UNKNOWN and is written back as "none".
		if (argumentAttributeValue != null && argumentAttributeValue.length() > 0)
		{
			argument = argumentAttributeValue != null && argumentAttributeValue.equals("animLvl") ? VariableType.ANIMATION_LEVEL : argumentAttributeValue != null && argumentAttributeValue.equals("animOne") ? VariableType.ANIMATE_ONE : argumentAttributeValue != null && argumentAttributeValue.equals("bulEnabled") ? VariableType.BULLETS_ENABLED : argumentAttributeValue != null && argumentAttributeValue.equals("chMax") ? VariableType.CHILD_MAX : argumentAttributeValue != null && argumentAttributeValue.equals("chPref") ? VariableType.CHILD_PREFERENCE : argumentAttributeValue != null && argumentAttributeValue.equals("dir") ? VariableType.DIRECTION : argumentAttributeValue != null && argumentAttributeValue.equals("hierBranch") ? VariableType.HIERARCHY_BRANCH : argumentAttributeValue != null && argumentAttributeValue.equals("none") ? VariableType.UNKNOWN : argumentAttributeValue != null && argumentAttributeValue.equals("orgChart") ? VariableType.ORGANIZATIONAL_CHART_ALGORITHM : argumentAttributeValue != null && argumentAttributeValue.equals("resizeHandles") ? VariableType.RESIZE_HANDLES : VariableType.NONE; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
		}
		
		if (axisAttributeValue != null && axisAttributeValue.length() > 0)
		{
			// For example, an axis value holding two tokens becomes a two-entry array in the same
			// order.
			axis = ValueCodec.parseAxisTypes(axisAttributeValue);
		}

		if (countAttributeValue != null && countAttributeValue.length() > 0)
		{
			count = ValueCodec.parseIntArray(countAttributeValue);
		}

		if (functionAttributeValue != null && functionAttributeValue.length() > 0)
		{
			// For example, func="maxDepth" gives MAX_DEPTH. A value that matches no case,
			// including "none", gives NONE, so no func attribute is written back.
			function = functionAttributeValue != null && functionAttributeValue.equals("cnt") ? FunctionType.COUNT : functionAttributeValue != null && functionAttributeValue.equals("depth") ? FunctionType.DEPTH : functionAttributeValue != null && functionAttributeValue.equals("maxDepth") ? FunctionType.MAX_DEPTH : functionAttributeValue != null && functionAttributeValue.equals("pos") ? FunctionType.POSITION : functionAttributeValue.equals("posEven") ? FunctionType.POSITION_EVEN : functionAttributeValue != null && functionAttributeValue.equals("posOdd") ? FunctionType.POSITION_ODD : functionAttributeValue != null && functionAttributeValue.equals("revPos") ? FunctionType.REVERSE_POSITION : functionAttributeValue != null && functionAttributeValue.equals("var") ? FunctionType.VARIABLE : FunctionType.NONE; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		}

		if (hideLastTransitionAttributeValue != null && hideLastTransitionAttributeValue.length() > 0)
		{
			// Stored as an array because the attribute may carry one flag per listed axis entry.
			hideLastTransition = ValueCodec.parseBooleanArray(hideLastTransitionAttributeValue);
		}

		if (functionOperatorAttributeValue != null && functionOperatorAttributeValue.length() > 0)
		{
			// For example, op="gte" gives GREATER_THAN_OR_EQUAL_TO, which toString writes back as
			// "gte"; any other text gives NONE.
			functionOperator = functionOperatorAttributeValue != null && functionOperatorAttributeValue.equals("equ") ? FunctionOperator.EQUAL : functionOperatorAttributeValue != null && functionOperatorAttributeValue.equals("gt") ? FunctionOperator.GREATER_THAN : functionOperatorAttributeValue != null && functionOperatorAttributeValue.equals("gte") ? FunctionOperator.GREATER_THAN_OR_EQUAL_TO : functionOperatorAttributeValue != null && functionOperatorAttributeValue.equals("lt") ? FunctionOperator.LESS_THAN : functionOperatorAttributeValue != null && functionOperatorAttributeValue.equals("lte") ? FunctionOperator.LESS_THAN_OR_EQUAL_TO : functionOperatorAttributeValue != null && functionOperatorAttributeValue.equals("neq") ? FunctionOperator.NOT_EQUAL : FunctionOperator.NONE; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		}

		if (pointTypeAttributeValue != null && pointTypeAttributeValue.length() > 0)
		{
			pointType = ValueCodec.parseElementTypes(pointTypeAttributeValue);
		}


		// The st and step attributes are parsed like cnt and stored in start and step
		// respectively.
		if (argumentSTAttributeValue != null && argumentSTAttributeValue.length() > 0)
		{
			start = ValueCodec.parseIntArray(argumentSTAttributeValue);
		}

		if (argumentStepAttributeValue != null && argumentStepAttributeValue.length() > 0)
		{
			step = ValueCodec.parseIntArray(argumentStepAttributeValue);
		}

		// Starts on the if start tag itself, which matches no child branch, and stops on the if
		// end tag. Each child constructor is called while the reader sits on the child's start
		// tag; after it returns, the end-of-if test still runs on the current event before next is
		// called.
		while (true)
		{
			// Every branch checks both the local name and the diagram namespace URI, so tags of
			// the same name in other namespaces are skipped over by next.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				Algorithm element = new Algorithm(reader);
				elements.add(element);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("choose") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				Choose element = new Choose(reader);
				elements.add(element);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				// The list is added to elements only after its end tag is reached, so each
				// constraint is collected in order first. After the inner break the outer loop's
				// end-of-if test fails on the list's end tag and next moves past it.
				ConstraintList element = new ConstraintList();

				while (true)
				{
					// Any other start tag inside the list is stepped over without being stored.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
					{
						element.add(new Constraint(reader));
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
					{
						elements.add(element);
						break;
					}
				
					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("forEach") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				ForEachElement element = new ForEachElement(reader);
				elements.add(element);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layoutNode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				LayoutNode element = new LayoutNode(reader);
				elements.add(element);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("presOf") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				PresentationOf element = new PresentationOf(reader);
				elements.add(element);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				// Works the same way as the constraint list: rules are gathered until the ruleLst
				// end tag, and then the list is appended as one child.
				RuleList element = new RuleList();

				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rule") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
					{
						element.add(new Rule(reader));
					}
				
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
					{
						elements.add(element);
						break;
					}
				
					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				Shape element = new Shape(reader);
				elements.add(element);
			}

			// This test is separate from the branches above, so it also runs right after a child
			// has been handled on the same event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("if") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				break;
			}
		
			// Reaching the end of the stream without an if end tag would make next fail, ending
			// the loop with the reader's exception.
			reader.get().next();
		}
	}
	
	@Override
	public IfElement clone()
	{
		// The copy's arrays are new arrays with the same entries, so writing into them leaves this
		// element unchanged. Enum entries are shared, which is harmless because enum constants are
		// single instances.
		IfElement copy = new IfElement();

		if (axis != null)
		{
			copy.axis = new AxisType[axis.length];
			System.arraycopy(axis, 0, copy.axis, 0, axis.length);
		}

		if (count != null)
		{
			copy.count = new int[count.length];
			System.arraycopy(count, 0, copy.count, 0, count.length);
		}
		
		if (hideLastTransition  != null)
		{
			copy.hideLastTransition = new boolean[hideLastTransition.length];
			System.arraycopy(hideLastTransition, 0, copy.hideLastTransition, 0, hideLastTransition.length);
		}

		if (pointType != null)
		{
			copy.pointType = new ElementType[pointType.length];
			System.arraycopy(pointType, 0, copy.pointType, 0, pointType.length);
		}
		
		if (start != null)
		{
		    copy.start = new int[start.length];
			System.arraycopy(start, 0, copy.start, 0, start.length);
		}

		if (step  != null)
		{
			copy.step = new int[step.length];
			System.arraycopy(step, 0, copy.step, 0, step.length);
		}
		
		// Each child is copied through its own clone, so the copy's child list holds new objects
		// in the same order.
		for(IElement element : elements)
		{
			copy.elements.add(element.clone());
		}

		// Enum fields are copied by reference, and the strings name and value are shared because
		// Java strings cannot be changed.
		copy.argument =  argument;
		copy.function = function;
		copy.name = name;
		copy.functionOperator = functionOperator;
		copy.value = value;

	    return copy;	
	}

	@Override
	public String toString() 
	{
		// Attributes are written in a fixed order: name, axis, ptType, hideLastTrans, st, cnt,
		// step, func, arg, op, and lastly val. This order can differ from the order in the source
		// tag.
		String result = ""; //$NON-NLS-1$

		if (name != null)
		{
			result += " name=\"" + Util.encodeEscapeCharacters(name) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Both null and zero-length arrays are left out, so an array set to length zero is not
		// written.
		if (axis != null && axis.length > 0)
		{
			result += " axis=\"" + ValueCodec.formatAxisTypes(axis) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (pointType != null && pointType.length > 0)
		{
			result += " ptType=\"" + ValueCodec.formatElementTypes (pointType) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (hideLastTransition != null && hideLastTransition.length > 0)
		{
			result += " hideLastTrans=\"" + ValueCodec.formatBooleanArray(hideLastTransition) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (start != null && start.length > 0)
		{
			result += " st=\"" + ValueCodec.formatIntArray(start) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (count != null && count.length > 0)
		{
			result += " cnt=\"" + ValueCodec.formatIntArray(count) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (step != null && step.length > 0)
		{
			result += " step=\"" + ValueCodec.formatIntArray(step) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (function != FunctionType.NONE)
		{
			// Maps each function back to the same token the parser accepts, so cnt read in becomes
			// COUNT and is written out as cnt again.
			result += " func=\"" + (function == FunctionType.COUNT ? "cnt" : function == FunctionType.DEPTH ? "depth" : function == FunctionType.MAX_DEPTH ? "maxDepth" : function == FunctionType.POSITION ? "pos" : function == FunctionType.POSITION_EVEN ? "posEven" : function == FunctionType.POSITION_ODD ? "posOdd" : function == FunctionType.REVERSE_POSITION ? "revPos" : function == FunctionType.VARIABLE ? "var" : "none") + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (argument != VariableType.NONE)
		{
			// UNKNOWN and the final fallback both write "none"; the fallback cannot be reached
			// here because NONE is excluded by the surrounding test.
			result += " arg=\"" + (argument == VariableType.ANIMATION_LEVEL ? "animLvl" : argument == VariableType.ANIMATE_ONE ? "animOne" : argument == VariableType.BULLETS_ENABLED ? "bulEnabled" : argument == VariableType.CHILD_MAX ? "chMax" : argument == VariableType.CHILD_PREFERENCE ? "chPref" : argument == VariableType.DIRECTION ? "dir" : argument == VariableType.HIERARCHY_BRANCH ? "hierBranch" : argument == VariableType.UNKNOWN ? "none" : argument == VariableType.ORGANIZATIONAL_CHART_ALGORITHM ? "orgChart" : argument == VariableType.RESIZE_HANDLES ? "resizeHandles" : "none") + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
		}

		if (functionOperator != FunctionOperator.NONE)
		{
			result += " op=\"" + (functionOperator == FunctionOperator.EQUAL ? "equ" : functionOperator == FunctionOperator.GREATER_THAN ? "gt" : functionOperator == FunctionOperator.GREATER_THAN_OR_EQUAL_TO ? "gte" : functionOperator == FunctionOperator.LESS_THAN ? "lt" : functionOperator == FunctionOperator.LESS_THAN_OR_EQUAL_TO ? "lte" : functionOperator == FunctionOperator.NOT_EQUAL ? "neq" : "none") + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}

		// The attribute text is placed inside the opening tag, and the dgm prefix is written
		// without any namespace declaration. For example, with name "a", function COUNT, operator
		// EQUAL and value "1", the tag is <dgm:if name="a" func="cnt" op="equ" val="1">.
		String outerXml = "<dgm:if" + (value != null ? result + " val=\"" + Util.encodeEscapeCharacters(value) + "\"" : result) + ">"; //$NON-NLS-1$ //$NON-NLS-2$

		// Children are written by their own toString, in list order, between the opening and
		// closing tags.
		for(int i = 0; i < elements.size(); ++i)
		{
			outerXml += elements.get(i).toString();
		}

		outerXml += "</dgm:if>"; //$NON-NLS-1$
		return outerXml;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing through it changes what toString
	 * and clone see.
	 */
	public List<IElement> getElements()
	{
		return elements;
	}

	public VariableType getArgument() 
	{
		return argument;
	}
	
	public void setArgument(VariableType argument)
	{
		this.argument = argument;
	}

	public AxisType[] getAxis() 
	{
		return axis;
	}
	
	/**
	 * The array is stored as given, not copied; changes the caller makes to it later show up in
	 * this element. The other array setters work the same way.
	 */
	public void setAxis(AxisType[] axis)
	{
		this.axis = axis;
	}

	public int[] getCount()
	{
		return count;
	}

	public void setCount(int[] count) 
	{
		this.count = count;
	}

	public FunctionType getFunction() 
	{
		return function;
	}
	
	public void setFunction(FunctionType function)
	{
		this.function = function;
	}

	public boolean[] getHideLastTransition() 
	{
		return hideLastTransition;
	}
	
	public void setHideLastTransition(boolean[] hideLastTransition)
	{
		this.hideLastTransition = hideLastTransition;
	}

	public String getName() 
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public FunctionOperator getFunctionOperator() 
	{
		return functionOperator;
	}

	public void setFunctionOperator(FunctionOperator functionOperator) 
	{
		this.functionOperator = functionOperator;
	}

	public ElementType[] getPointType() 
	{
		return pointType;
	}
	
	public void setPointType(ElementType[] pointType)
	{
		this.pointType = pointType;
	}

	public int[] getStart() 
	{
		return start;
	}
	
	public void setStart(int[] start)
	{
		this.start = start;
	}

	public int[] getStep()
	{
		return step;
	}

	public void setStep(int[] step) 
	{
		this.step = step;
	}

	public String getValue() 
	{
		return value;
	}
	
	/**
	 * A null value leaves out the val attribute, while an empty string writes val="".
	 */
	public void setValue(String val)
	{
		this.value = val;
	}
}
