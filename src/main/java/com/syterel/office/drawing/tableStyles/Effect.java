/*
 * Holds the effect DAG and effect list parsed from a DrawingML effect element and writes them back
 * as XML. The reader constructor hands an effectDag or effectLst start tag to the matching drawing
 * type and stops with the effect end tag current. clone copies each non-null part through its own
 * clone.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectDag;
import com.syterel.office.drawing.EffectList;
import com.syterel.xml.stream.XMLStreamException;

public class Effect
{
	private EffectDag dag;
	private EffectList list;

	public Effect()
	{

	}

	/**
	 * Expects the reader on the effect start tag or inside the element. A later effectDag or
	 * effectLst replaces an earlier one, and the reader is left on the effect end tag.
	 */
	Effect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElements(reader);
	}
	
	private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				dag = new EffectDag(reader);
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				list = new EffectList(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{				
				return;
			}

			reader.get().next();
		}
	}

	@Override
	public Effect clone()
	{
		Effect tmp = new Effect();

		if (dag != null)
		{
			tmp.dag = dag.clone();
		}

		if (list != null)
		{
			tmp.list = list.clone();
		}

		return tmp;
	}

	public String toString()
	{
		// The list is written before the DAG, and both are written if both are set. With neither
		// set the result is <a:effect></a:effect>.
		String outerXml = "<a:effect>";

		if (list != null)
		{
			outerXml += list.toString();
		}

		if (dag != null)
		{
			outerXml += dag.toString();
		}

		outerXml += "</a:effect>";

		return outerXml;
	}

	public EffectDag getDag()
	{
		return dag;
	}

	public void setDag(EffectDag effectDag)
	{
		this.dag = effectDag;
	}

	public EffectList getList()
	{
		return list;
	}

	public void setList(EffectList effectList)
	{
		this.list = effectList;
	}
}
