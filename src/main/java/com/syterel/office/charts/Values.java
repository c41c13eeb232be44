package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
* Specifies the values for a data series within a chart.
*/
public class Values
{
	private NumberLiteral numberLiteral;
	private NumberReference numberReference;
	
	/**
	* Default constructor to create new instance of Values
	*/
	public Values()
	{
	}
	
	Values(InternalXMLStreamReader reader) throws XMLStreamException
    {                             
		readElements(reader);
    }

    /**
     * Stops at the first closing val element. Both numLit and numRef are kept if both appear.
     */
    private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	numberLiteral = new NumberLiteral(reader);
            }  
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	numberReference = new NumberReference(reader);
            } 
            
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	break;
            }

            reader.get().next();
        }
    }

	@Override
	public Values clone()
	{
		// Each part is deep-copied only when present. Null parts stay null in the copy.
		Values copy = new Values();

		if(this.numberLiteral != null)
		{
			copy.numberLiteral = this.numberLiteral.clone();
		}

		if(this.numberReference != null)
		{
			copy.numberReference = this.numberReference.clone();
		}

		return copy;
	}

	@Override
	public  String toString()
	{
		String str = "<c:val>";
		
		// When both are set, the reference wins and the literal is not written. When neither is
		// set, the output is an empty val element.
		if (numberReference != null)
		{
			str = "<c:val>" + numberReference.toString();
		}
		else if (numberLiteral != null)
		{
			str = "<c:val>" + numberLiteral.toString();
		}

		str += "</c:val>";

		return str;
	}
	
	/**
	 * Gets the number reference of the values.
	 * 
	 * @return the number reference of the values
	 */
	public NumberReference getNumberReference()
	{
		return this.numberReference;
	}

	/**
	 * Sets the number reference of the values.
	 * 
	 * @param numberReference the number reference of the values to set
	 */
	public void setNumberReference(NumberReference numberReference)
	{
		this.numberReference = numberReference;
	}
	
	/**
	 * Gets the number literal of the values.
	 *    
	 * @return the number literal of the values
	 */
	public NumberLiteral getNumberLiteral()
	{
		return this.numberLiteral;
	}

	/**
	 * Sets the number literal of the values.
	 * 
	 * @param numberLiteral the number literal of the values to set
	 */
	public void setNumberLiteral(NumberLiteral numberLiteral)
	{
		this.numberLiteral = numberLiteral;
	}
}
