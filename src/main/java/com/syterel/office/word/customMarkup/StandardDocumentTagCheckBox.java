/*
 * Models a checkbox content control: the package-private constructor reads a w14 checkbox element
 * from a stream reader, and toString writes it back out. readCheckBox walks events from the
 * reader's current position up to the closing checkbox tag, taking the checked flag and handing
 * the checkedState and uncheckedState children to StandardDocumentTagCheckBoxSymbol. Each symbol
 * reader consumes events up to its own end tag. The reader is left on the checkbox end element, so
 * callers continue from there.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.EnumUtil;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class StandardDocumentTagCheckBox
{
	/**
	 * Defaults to false, and a missing or empty w14:val on the checked child leaves it unchanged.
	 */
	private boolean checked;
	private StandardDocumentTagCheckBoxSymbol checkedState;
	private StandardDocumentTagCheckBoxSymbol uncheckedState;

	public StandardDocumentTagCheckBox()
	{
		
	}

	StandardDocumentTagCheckBox(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readCheckBox(reader);
	}
	
	private void readCheckBox(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("checked") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2010/wordml"))
			{
				String val = reader.get().getAttributeValue("http://schemas.microsoft.com/office/word/2010/wordml", "val");

				if (val != null && val.length() > 0)
				{
					checked = EnumUtil.parseOnOff(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("checkedState") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2010/wordml"))
			{
				// The symbol reader stops on </w14:checkedState>, so the next() at the bottom of
				// the loop moves past that end tag.
				checkedState = new StandardDocumentTagCheckBoxSymbol(reader, "checkedState");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uncheckedState") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2010/wordml"))
			{
				uncheckedState = new StandardDocumentTagCheckBoxSymbol(reader, "uncheckedState");
			}

			// This test is not part of the else chain above, so the end tag is checked on every
			// pass. This is the loop's only exit, so the reader must eventually reach
			// </w14:checkbox>.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("checkbox") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2010/wordml"))
			{
				return;
			}

			reader.get().next();
		}
	}
	
	/**
	 * The symbol objects are cloned, so the copy and the original do not share them.
	 */
	public StandardDocumentTagCheckBox clone()
	{
		StandardDocumentTagCheckBox newCheckBox = new StandardDocumentTagCheckBox();
		
		newCheckBox.checked = checked;

		if (checkedState != null)
		{
			newCheckBox.checkedState = checkedState.clone();
		}

		if (uncheckedState != null)
		{
			newCheckBox.uncheckedState = uncheckedState.clone();
		}
		
		return newCheckBox;
	}
	
	public String toString()
	{
		String xml = "";
		
		// Both branches open the element, and the checked child is always written, as 1 or 0, even
		// when false, while the symbol children appear only when set.
		if (checked)
        {
			xml += "<w14:checkbox>";
			xml += "<w14:checked w14:val=\"1\"/>";
        }
        else
        {
        	xml += "<w14:checkbox>";
        	xml += "<w14:checked w14:val=\"0\"/>";
        }

        if (checkedState != null)
        {
            // The symbol takes the element name as an argument, so the same class writes either
            // checkedState or uncheckedState.
            xml += checkedState.toString("checkedState");
        }

        if (uncheckedState != null)
        {
            xml += uncheckedState.toString("uncheckedState");
        }

        xml += "</w14:checkbox>";

        return xml;
	}

	public boolean getChecked() 
	{
		return checked;
	}

	public void setChecked(boolean checked) 
	{
		this.checked = checked;
	}

	public StandardDocumentTagCheckBoxSymbol getCheckedState() 
	{
		return checkedState;
	}

	public void setCheckedState(StandardDocumentTagCheckBoxSymbol checkedState) 
	{
		this.checkedState = checkedState;
	}

	public StandardDocumentTagCheckBoxSymbol getUncheckedState() 
	{
		return uncheckedState;
	}

	public void setUncheckedState(StandardDocumentTagCheckBoxSymbol uncheckedState) 
	{
		this.uncheckedState = uncheckedState;
	}
}
