/*
 * Models a footnote reference inside a run. It reads the id and customMarkFollows attributes from
 * a w:footnoteReference element, keeps them in two fields, and writes them back as the same
 * element through toString. The reading constructor consumes the stream up to the element's end
 * tag, so the caller's reader is left on that tag.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.IRunContent;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class FootnoteReference implements IRunContent
{
	/**
	 * -1 marks an id that was never set, and toString then omits w:id; 0 and above are written
	 * out.
	 */
	private long id = -1;
	/**
	 * Null when the attribute was absent, and toString then writes no customMarkFollows attribute.
	 */
	private ExtendedBoolean suppressReferenceMark;

	public FootnoteReference()
	{

	}

	public FootnoteReference(long id)
	{
		this.id = id;
	}

	public FootnoteReference(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		read(xmlStreamReader);
	}

	/**
	 * Expects the reader to be on the start tag, since both attributes are read before the stream
	 * is advanced.
	 */
	private void read(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		String idAttribute = xmlStreamReader.get().getAttributeValue(Util.W, "id");
		String suppressReferenceMarkAttribute = xmlStreamReader.get().getAttributeValue(Util.W, "customMarkFollows");

		if(idAttribute != null && idAttribute.length() > 0)
		{
			// Long.parseLong throws NumberFormatException for a non-numeric id, which ends the
			// read.
			id = Long.parseLong(idAttribute);
		}

		// A value that parseOnOff reads as off maps to OFF, and any other present value maps to
		// TRUE.
		if(suppressReferenceMarkAttribute != null && !EnumUtil.parseOnOff(suppressReferenceMarkAttribute))
		{
			suppressReferenceMark = ExtendedBoolean.OFF;
		}
		else if(suppressReferenceMarkAttribute != null)
		{
			suppressReferenceMark = ExtendedBoolean.TRUE;
		}
		
		// Skips any content up to the matching end tag. The test runs before next(), so the loop
		// stops on that tag instead of passing it.
		while(true)
		{
			if(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("footnoteReference") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}
			
			xmlStreamReader.get().next();
		}
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public FootnoteReference clone()
	{
		FootnoteReference newFootnoteReference = new FootnoteReference();
		newFootnoteReference.id = id;
		newFootnoteReference.suppressReferenceMark = suppressReferenceMark;
		
		return newFootnoteReference;
	}

	public String toString()
	{
		// Example: id 3 with TRUE gives <w:footnoteReference w:customMarkFollows="1" w:id="3"/>,
		// and id -1 with null gives <w:footnoteReference/>.
		return "<w:footnoteReference" + (suppressReferenceMark == ExtendedBoolean.TRUE ? " w:customMarkFollows=\"1\"" : suppressReferenceMark == ExtendedBoolean.OFF ? " w:customMarkFollows=\"0\"" : "") + (id > -1 ? " w:id=\"" + id + "\"" : "") + "/>";
	}

	public long getID()
	{
		return id;
	}

	public void setID(long id)
	{
		this.id = id;
	}

	public ExtendedBoolean getSuppressReferenceMark()
	{
		return suppressReferenceMark;
	}

	public void setSuppressReferenceMark(ExtendedBoolean value)
	{
		suppressReferenceMark = value;
	}
}
