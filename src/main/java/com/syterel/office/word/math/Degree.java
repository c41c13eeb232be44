/*
 * Reads an m:deg element of Office Math markup from a stream reader into child math elements, an
 * optional argument size and control properties, and writes the same content back as m:deg XML
 * text. The reading constructor walks events one at a time and hands each recognized child start
 * tag to that child type's own reading constructor on the same shared reader. It stops on the
 * closing deg tag. clone builds a deep copy through the public no-argument constructor, and
 * toString emits argPr, then the children in list order, then ctrlPr.
 */
package com.syterel.office.word.math;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Degree declares no fields, so argumentSize, controlProperties and mathElements used below are
 * inherited through MathArgument.
 */
public class Degree extends MathArgument
{
	/**
	 * Leaves all inherited state at its initial values; clone starts its copy from here.
	 */
	public Degree()
    {
		
    }
	
	/**
	 * Package-private, so only this package can parse a Degree. The reader should sit on the deg
	 * start tag or inside it, and on return it sits on the matching deg end tag.
	 */
	Degree(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    // Each pass inspects the current event, dispatches it if it is a recognized start tag,
	    // then checks for the closing deg tag before advancing. Tags match on local name plus the
	    // math namespace URI, so a tag with the right name in another namespace is not dispatched.
	    while (true)
			{
			    if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("argPr") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
				{	
				    // Scans inside argPr until its end tag; only argSz is used and any other
				    // property tag is passed over.
				    while (true)
					{
					    if (reader.get().isStartElement() && 
					        reader.get().getLocalName() != null && 
					        reader.get().getNamespaceURI() != null && 
					        reader.get().getLocalName().equals("argSz") && 
					        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
						{
						    // The lookup uses the math namespace, so a val attribute outside that
						    // namespace yields null and leaves argumentSize unchanged.
						    String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

						    if (val != null && val.length() > 0) 
							{
								// For m:val="2" this stores 2; a non-numeric value makes parseInt
								// throw NumberFormatException out of this constructor.
								argumentSize = Integer.parseInt(val);
							}
						}
						if (reader.get().isEndElement() && 
					        reader.get().getLocalName() != null && 
					        reader.get().getNamespaceURI() != null && 
					        reader.get().getLocalName().equals("argPr") && 
					        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
						{
						    // Leaves the reader on the argPr end tag; the outer loop finds no deg
						    // end there and advances past it.
						    break;
						}
						reader.get().next();	
					}						
				}
			    else if (reader.get().isStartElement() && 
			             reader.get().getLocalName() != null && 
			             reader.get().getNamespaceURI() != null && 
			             reader.get().getLocalName().equals("ctrlPr") && 
			             reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
				{
			        // A later ctrlPr replaces an earlier one, so only the last one read is kept.
			        controlProperties = new ControlProperties(reader);	    	
				}
			    else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("acc") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))	
				{
				    // Each child constructor takes the same reader and advances it. Delimiter's
				    // parse stops on its own end tag, so the deg end check below sees that child
				    // end tag, which never matches, and next moves on.
				    Accent accent = new Accent(reader);
				    // Children are appended in document order, which toString reproduces.
				    mathElements.add(accent);	
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("bar") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Bar e = new Bar(reader);
					mathElements.add(e);	
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("borderBox") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					BorderBox e = new BorderBox(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("box") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Box e = new Box(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("d") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Delimiter e = new Delimiter(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("eqArr") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					EquationArray e = new EquationArray(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("f") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Fraction e = new Fraction(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("func") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Function e = new Function(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("groupChr") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					GroupCharacter e = new GroupCharacter(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("limLow") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					LowerLimit e = new LowerLimit(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("limUpp") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					UpperLimit e = new UpperLimit(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("m") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Matrix e = new Matrix(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("nary") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Nary e = new Nary(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("phant") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Phantom e = new Phantom(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("r") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					MathRun e = new MathRun(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("rad") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Radical e = new Radical(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("sPre") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					PreSubSuperscript e = new PreSubSuperscript(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("sSub") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Subscript e = new Subscript(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("sSubSup") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					SubSuperscript e = new SubSuperscript(reader);
					mathElements.add(e);
				}
				else if (reader.get().isStartElement() && 
			        reader.get().getLocalName() != null && 
			        reader.get().getNamespaceURI() != null && 
			        reader.get().getLocalName().equals("sSup") && 
			        reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math"))
				{
					Superscript e = new Superscript(reader);
					mathElements.add(e);
				}
				
				// Sits outside the else-if chain so it tests whatever event is current after any
				// dispatch. An end tag never matches a start-tag branch, so on the deg end tag
				// only this check fires.
				if (reader.get().isEndElement() && 
		            reader.get().getLocalName() != null && 
		            reader.get().getNamespaceURI() != null && 
		            reader.get().getLocalName().equals("deg") && 
		            reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) 
				{
				    break;
				}
			    // An unrecognized start tag is passed over one event at a time, so recognized tags
			    // nested inside it are still dispatched as if they were direct children.
			    reader.get().next();
			}
	}
	
	/**
	 * controlProperties must be non-null here because clone is called on it unconditionally. Each
	 * child is copied with its own clone instead of sharing references.
	 */
	public Degree clone()
	{
		Degree clone = new Degree();
		clone.argumentSize = this.argumentSize;
		clone.controlProperties = this.controlProperties.clone();
	    
		for (IMathElement element : mathElements)
    	{
    		clone.mathElements.add(element.clone());
    	}
		
	    return clone;
	}
	
	/**
	 * The m prefix is written literally, so the surrounding output must bind m to the math
	 * namespace.
	 */
	public String toString()
    {
		String xml = "<m:deg>";
		
		// Integer.MIN_VALUE serves as the no-size value: argumentSize 1 yields <m:argPr><m:argSz
		// m:val="1"/></m:argPr>, while MIN_VALUE yields no argPr at all.
		if (argumentSize > Integer.MIN_VALUE)
        {
			xml = xml + "<m:argPr>";
			xml = xml + "<m:argSz m:val=\"" + argumentSize + "\"/>";
			
			xml = xml + "</m:argPr>";
        }
		
		for (int i = 0; i < mathElements.size(); i++)
		{
			xml += mathElements.get(i).toString(); 
		}
		
		// Default control properties are dropped when ControlProperties.isEmpty judges their text
		// empty. ctrlPr is always written last, wherever it appeared in the input.
		String ctrlPr = controlProperties.toString();

		if (!ControlProperties.isEmpty(ctrlPr)) 
		{
			xml += ctrlPr;
		}
		
		xml += "</m:deg>";  
		return xml;
    }
}
