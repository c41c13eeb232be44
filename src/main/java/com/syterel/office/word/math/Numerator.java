/*
 * Reads an m:num element of Office Math markup from a stream reader into an argument object, and
 * writes it back as markup. The reading constructor walks events until the closing num tag. It
 * takes the argument size from argPr/argSz and the control properties from ctrlPr, and hands each
 * recognised child element to the matching element class, whose constructor consumes that child's
 * events. The size, control properties and element list it fills are inherited from MathArgument,
 * and clone and toString read them back.
 */
package com.syterel.office.word.math;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Numerator extends MathArgument
{	
	/**
	 * Creates an empty numerator for building in code; clone uses it before copying the fields in.
	 */
	public Numerator()
	{
		
	}
	
	/**
	 * Expects the reader to stand on the m:num start element and leaves it on the matching end
	 * element. Children may appear in any order, and events that match none of the recognised
	 * names are passed over by the advance at the bottom of the loop.
	 */
	Numerator(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{			
			// The argPr branch runs its own loop so that argSz is read only inside argPr. It stops
			// on the argPr end tag, and the outer loop then advances past it.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("argPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				while (true)
				{			
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("argSz") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
					{
						// An absent or empty val keeps the previous argumentSize. A value such as
						// "2" becomes 2, while non-numeric text makes Integer.parseInt throw
						// NumberFormatException out of this constructor.
						String attributeArgumentSize = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
						if (attributeArgumentSize != null && attributeArgumentSize.length() > 0)
						{
							argumentSize = Integer.parseInt(attributeArgumentSize);
						}
					}
					
					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("argPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
					{
						break;
					}
												
					reader.get().next();
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ctrlPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				// ControlProperties reads its own subtree; a second ctrlPr would replace the
				// first.
				controlProperties = new ControlProperties(reader);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("acc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				// Each recognised child type here and below is built by its own constructor from
				// the current start tag and appended as it is met, so mathElements keeps the order
				// the children had in the stream.
				Accent accent = new Accent(reader);
				mathElements.add(accent);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bar") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Bar bar = new Bar(reader);
				mathElements.add(bar);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderBox") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				BorderBox borderBox = new BorderBox(reader);
				mathElements.add(borderBox);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("box") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Box box = new Box(reader);
				mathElements.add(box);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Delimiter delimiter = new Delimiter(reader);
				mathElements.add(delimiter);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("eqArr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				EquationArray equationArray = new EquationArray(reader);
				mathElements.add(equationArray);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Fraction fraction = new Fraction(reader);
				mathElements.add(fraction);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("func") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Function function = new Function(reader);
				mathElements.add(function);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("groupChr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				GroupCharacter groupCharacter = new GroupCharacter(reader);
				mathElements.add(groupCharacter);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("limLow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				LowerLimit lowerLimit = new LowerLimit(reader);
				mathElements.add(lowerLimit);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("limUpp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				UpperLimit upperLimit = new UpperLimit(reader);
				mathElements.add(upperLimit);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("m") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Matrix matrix = new Matrix(reader);
				mathElements.add(matrix);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nary") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Nary nary = new Nary(reader);
				mathElements.add(nary);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("phant") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Phantom phantom = new Phantom(reader);
				mathElements.add(phantom);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				MathRun run = new MathRun(reader);
				mathElements.add(run);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rad") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Radical radical = new Radical(reader);
				mathElements.add(radical);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sPre") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				PreSubSuperscript preSubSuperscript = new PreSubSuperscript(reader);
				mathElements.add(preSubSuperscript);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sSub") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Subscript subscript = new Subscript(reader);
				mathElements.add(subscript);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sSubSup") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				SubSuperscript subSuperscript = new SubSuperscript(reader);
				mathElements.add(subSuperscript);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sSup") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				Superscript superscript = new Superscript(reader);
				mathElements.add(superscript);
			}
						
			// This is a separate if rather than another else branch, so it runs on every pass.
			// That includes the pass straight after a child constructor returns on the child's own
			// end tag, which never matches num.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("num") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
			{
				break;
			}
			
			// Advances one event; because each child constructor handles its own subtree, this
			// loop does not dispatch on events inside a recognised child.
			reader.get().next();
		}
	}
	
	/**
	 * The copy gets a fresh element list filled with each element's clone rather than the same
	 * element objects, and the control properties go through their own clone.
	 */
	public Numerator clone()
	{
		Numerator numerator = new Numerator();
		numerator.argumentSize = this.argumentSize;
		numerator.controlProperties = this.controlProperties.clone();
		
		for (IMathElement element : mathElements)
		{
			numerator.mathElements.add(element.clone());
		}
					
		return numerator;
	}
	
	/**
	 * Writes argPr first, then the elements in list order, then ctrlPr last, whatever order these
	 * had when read.
	 */
	public String toString()
	{
		String value = "<m:num>";
		
		// Integer.MIN_VALUE is treated as no size, so argPr is written only for other values; for
		// argumentSize 2 the output starts <m:num><m:argPr><m:argSz m:val="2"/></m:argPr>.
		if (argumentSize > Integer.MIN_VALUE)
		{
			value += "<m:argPr>";
			value += "<m:argSz m:val=\"" + argumentSize + "\"/>";
			value += "</m:argPr>";
		}
		
		for (int i = 0; i < mathElements.size(); i++)
		{
			value += mathElements.get(i).toString();
		}
		
		String controlPropertiesString = controlProperties.toString();
		
		// When ControlProperties.isEmpty reports the serialized string empty, ctrlPr is left out
		// entirely.
		if (!ControlProperties.isEmpty(controlPropertiesString))
		{
			value += controlPropertiesString;
		}
		
		value += "</m:num>";
		
		return value;			
	}	
}
