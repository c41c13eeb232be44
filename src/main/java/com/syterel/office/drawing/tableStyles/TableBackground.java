/*
 * Holds the optional fill, fill reference, effect and effect reference of a tblBg element in the
 * DrawingML main namespace. The package-private constructor reads these four parts from a shared
 * stream reader by handing each recognised child element to that part's own constructor. clone
 * builds a new instance with every present part cloned, and toString writes them back in a fixed
 * order inside tblBg tags. The no-argument constructor and the setters let callers assemble a
 * background without parsing, and any part left null is simply omitted from the output.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectReference;
import com.syterel.office.drawing.FillEffect;
import com.syterel.office.drawing.FillReference;
import com.syterel.xml.stream.XMLStreamException;

public class TableBackground
{
	/**
	 * Each of the four parts is optional and stays null unless its element was parsed or a setter
	 * assigned it.
	 */
	private Effect effect;
	private EffectReference effectReference;
	private FillEffect fillEffect;
	private FillReference fillReference;

	public TableBackground()
	{

	}

	TableBackground(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseElements(reader);
	}

	/**
	 * Starts on the reader's current event and advances one event per pass. The start elements
	 * effect, effectRef, fill and fillRef are each handed to their own type's constructor, which
	 * reads on from the same reader, so a repeated element replaces the earlier value. The local
	 * name and namespace are null-checked before the equals calls. Unrecognised events are
	 * skipped, and the closing tblBg breaks the loop before another advance, leaving the reader on
	 * that end tag. Any XMLStreamException raised by the reader or a child constructor propagates
	 * out of the constructor.
	 */
	private void parseElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effect = new Effect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectReference = new EffectReference(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillEffect = new FillEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillReference = new FillReference(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblBg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}			

	/**
	 * Each non-null part is copied through its own clone rather than shared by reference, so
	 * assigning a new part to the copy leaves this instance unchanged; null parts stay null.
	 */
	public TableBackground clone()
	{
		TableBackground copy = new TableBackground();

		if (effect != null)
		{
			copy.effect = effect.clone();
		}

		if (effectReference != null)
		{
			copy.effectReference = effectReference.clone();
		}

		if (fillEffect != null)
		{
			copy.fillEffect = fillEffect.clone();
		}

		if (fillReference != null)
		{
			copy.fillReference = fillReference.clone();
		}

		return copy;
	}

	/**
	 * Writes the parts in the order fill, fillRef, effect, effectRef regardless of their order in
	 * the source, skipping null ones; for example, an instance holding only an effect reference
	 * gives the tblBg tags with just that reference between them.
	 */
	public String toString()
	{
		String str = "<a:tblBg>";

		if (fillEffect != null)
		{
			str = str + fillEffect.toString();
		}

		if (fillReference != null)
		{
			str = str + fillReference.toString();
		}

		if (effect != null)
		{
			str = str + effect.toString();
		}

		if (effectReference != null)
		{
			str = str + effectReference.toString();
		}

		str = str + "</a:tblBg>";

		return str;
	}

	public Effect getEffect()
	{
		return effect;
	}

	public void setEffect(Effect value)
	{
		effect = value;
	}

	public EffectReference getEffectReference()
	{
		return effectReference;
	}

	public void setEffectReference(EffectReference value)
	{
		effectReference = value;
	}

	public FillEffect getFillEffect()
	{
		return fillEffect;
	}

	public void setFillEffect(FillEffect value)
	{
		fillEffect = value;
	}

	public FillReference getFillReference()
	{
		return fillReference;
	}

	public void setFillReference(FillReference value)
	{
		fillReference = value;
	}
}
