package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Formula element
 */
public class Formula 
{
	private String equation;
	
	/**
	 * Create a new Formula object
	 */
	public Formula()
	{
		
	}
	
	/**
	 * Create a new Formula object
	 * @param equation String that contains the equation property
	 */
	public Formula(String equation)
	{
		this.equation = equation;
	}
	
	/**
	 * Reads the eqn attribute and then advances to the matching v:f end tag.
	 */
	Formula(InternalXMLStreamReader reader) throws XMLStreamException {
		readElement(reader);
	}
	
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException {
		this.equation = reader.get().getAttributeValue(null, "eqn");

		while (true) {
			if (reader.get().isEndElement()) {
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
					if (reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
						break;
					}
				}
			}

			reader.get().next();
		}
	}
	
	/**
	 * Get the deep clone of the Formula
	 * @return Formula object that is a copy of this instance
	 */
	@Override
	public Formula clone() {
		Formula formula = new Formula();
		formula.equation = this.equation;
		return formula;
	}
	
	/**
	 * A null equation gives a bare "<v:f/>", while an empty string still writes eqn="".
	 */
	@Override
	public String toString() {
		String namespaces = "";

		StringBuilder builder = new StringBuilder(namespaces);
		
		if(this.equation != null) {
			builder.append(" eqn=\"");
			builder.append(Util.encodeEscapeCharacters(this.equation));
			builder.append("\"");
		}
		
		String attributes = builder.toString();

		return "<v:f" + attributes + "/>";
	}

	/**
	 * Get the equation property
	 * @return String that contains the equation property
	 */
	public String getEquation() {
		return equation;
	}

	/**
	 * Set the equation property
	 * @param equation String that contains the equation property
	 */
	public void setEquation(String equation) {
		this.equation = equation;
	}
}
