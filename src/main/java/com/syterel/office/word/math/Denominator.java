/*
 * Reads an m:den element of Office Math markup from a streaming XML reader and writes the same
 * content back out as m:den text. The content is a list of child math elements plus an optional
 * argument size and control properties. The reading constructor walks events until the closing
 * m:den tag. For each recognised child it hands the start tag to that child type's own reading
 * constructor and appends the result in document order. clone and toString use the same three
 * inherited pieces of state: argumentSize, controlProperties and mathElements.
 */
package com.syterel.office.word.math;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Denominator extends MathArgument {

	/**
	 * Creates an empty denominator; argumentSize, controlProperties and mathElements keep whatever
	 * defaults MathArgument gives them.
	 */
	public Denominator() {

	}
	
	/**
	 * Builds a deep copy: the control properties and every child element are cloned, so editing
	 * the copy leaves this denominator untouched, while argumentSize is a primitive copied by
	 * value.
	 */
	@Override
	public Denominator clone() {
		Denominator denominator = new Denominator();
		denominator.argumentSize = argumentSize;
		// Like toString, this relies on controlProperties being non-null, since it calls a method
		// on it.
		denominator.controlProperties = controlProperties.clone();
		
		for (IMathElement mathElement : this.mathElements) {
			denominator.mathElements.add(mathElement.clone());
		}
		
		return denominator;
	}
	
	/**
	 * Package-private; it reads from the reader's current event and returns with the reader on an
	 * m:den end tag, not past it, so the caller's own loop must advance it. Events that match no
	 * branch, including the m:den start itself, are skipped by the next() at the bottom of the
	 * loop.
	 */
	Denominator(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {
			// An argPr start enters an inner loop that scans its descendants for argSz and stops
			// on the argPr end tag. The outer loop then resumes on that end tag, which matches
			// none of the branches and is moved past.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("argPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("argSz") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
						String val = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

						// An absent or empty val keeps the current argumentSize; a non-numeric one
						// makes Integer.parseInt throw NumberFormatException, which ends the read.
						if (val != null && val.length() > 0) {
							argumentSize = Integer.parseInt(val);
						}
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("argPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ctrlPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				// A later ctrlPr replaces an earlier one rather than merging with it.
				controlProperties = new ControlProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("acc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				// Each branch from here on hands the reader, still on the child's start tag, to
				// that type's constructor and appends the result, so mathElements keeps the
				// children's document order.
				Accent accent = new Accent(reader);
				mathElements.add(accent);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bar") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Bar bar = new Bar(reader);
				mathElements.add(bar);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderBox") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				BorderBox borderBox = new BorderBox(reader);
				mathElements.add(borderBox);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("box") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Box box = new Box(reader);
				mathElements.add(box);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Delimiter delimiter = new Delimiter(reader);
				mathElements.add(delimiter);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("eqArr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				EquationArray equationArray = new EquationArray(reader);
				mathElements.add(equationArray);				
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Fraction fraction = new Fraction(reader);
				mathElements.add(fraction);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("func") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Function function = new Function(reader);
				mathElements.add(function);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("groupChr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				GroupCharacter groupCharacter = new GroupCharacter(reader);
				mathElements.add(groupCharacter);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("limLow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				LowerLimit lowerLimit = new LowerLimit(reader);
				mathElements.add(lowerLimit);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("limUpp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				UpperLimit upperLimit = new UpperLimit(reader);
				mathElements.add(upperLimit);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("m") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Matrix matrix = new Matrix(reader);
				mathElements.add(matrix);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nary") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Nary nary = new Nary(reader);
				mathElements.add(nary);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("phant") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Phantom phantom = new Phantom(reader);
				mathElements.add(phantom);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				MathRun run = new MathRun(reader);
				mathElements.add(run);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rad") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Radical radical = new Radical(reader);
				mathElements.add(radical);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sPre") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				PreSubSuperscript preSubSuperscript = new PreSubSuperscript(reader);
				mathElements.add(preSubSuperscript);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sSub") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Subscript subscript = new Subscript(reader);
				mathElements.add(subscript);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sSubSup") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				SubSuperscript subSuperscript = new SubSuperscript(reader);
				mathElements.add(subSuperscript);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sSup") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				Superscript superscript = new Superscript(reader);
				mathElements.add(superscript);
			}

			// Checked after the branches so the loop ends on the den end tag itself; because the
			// branches form an if/else if chain, at most one child is read per event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("den") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Writes argPr first, then the children in list order, then ctrlPr last. Integer.MIN_VALUE is
	 * the one argumentSize that leaves argPr out. For example, argumentSize 2 with one run child
	 * gives <m:den><m:argPr><m:argSz m:val="2"/></m:argPr>, then the run's own string, then
	 * </m:den>.
	 */
	@Override
	public String toString() {
		String str = "<m:den>";

		if (argumentSize > Integer.MIN_VALUE) {
			// Reassigning rather than appending gives the same text, because str still holds only
			// the opening tag here.
			str = "<m:den>" + "<m:argPr>";
			str += "<m:argSz m:val=\"" + argumentSize + "\"/>";
			str += "</m:argPr>";
		}

		for (int i = 0; i < mathElements.size(); i++) {
			str += mathElements.get(i).toString();
		}

		// ControlProperties.isEmpty judges from the serialised text whether anything was set, so
		// unset control properties produce no ctrlPr element.
		String controlPropertiesString = controlProperties.toString();

		if (!ControlProperties.isEmpty(controlPropertiesString)) {
			str += controlPropertiesString;
		}

		str += "</m:den>";

		return str;
	}

}
