/*
 * Holds the group shape properties of a DrawingML group: an optional black-and-white mode, plus
 * optional transform, fill, effect and 3D scene children, each kept as its own object or null. The
 * package-private reader constructor fills these from an XML stream, clone builds a copy child by
 * child, and toString writes them back as an a:grpSpPr element in a fixed order. isEmptyElement
 * lets a caller drop the element when toString produced only the bare tags. Getters and setters
 * pass child objects by reference, so an object given to a setter stays linked to this one.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class GroupShapeProperties
{
	/**
	 * Defaults to NONE. read keeps NONE when bwMode is absent or empty, and toString treats NONE
	 * as "write no bwMode attribute".
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;

	/**
	 * Each child field stays null until read or a setter assigns it, and clone and toString skip a
	 * null child.
	 */
	private PictureFill pictureFill;
	private EffectDag effectDag;
	private EffectList effectList;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private Scene3D scene3D;
	private SolidFill solidFill;
	private TransformGroup2D transformGroup2D;

	public GroupShapeProperties() 
	{
		
	}

	/**
	 * The reader must sit on the grpSpPr start element, because read takes bwMode from the current
	 * event before it advances; it returns with the reader on the matching end tag.
	 */
	GroupShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		read(reader);
	}

	private void read(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String blackWhiteValue = reader.get().getAttributeValue(null, "bwMode");

		// A missing attribute (null) and an empty string both keep the NONE default and are never
		// passed to the parser.
		if(blackWhiteValue != null && blackWhiteValue.length() > 0)
		{
			blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteValue);
		}

		// Walks events one at a time until the grpSpPr end tag. Each recognised child start tag in
		// the DrawingML main namespace goes to that child's reader constructor, and a child that
		// appears twice replaces the earlier one. Events that match no branch are stepped past by
		// the next() at the bottom of the loop.
		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				pictureFill = new PictureFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				effectDag = new EffectDag(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				effectList = new EffectList(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				gradientFill = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				// grpFill and noFill are built without the reader, so only the element's presence
				// is recorded and nothing inside it is read.
				groupFill = new GroupFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				noFill = new NoFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				patternFill = new PatternFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				scene3D = new Scene3D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				solidFill = new SolidFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				transformGroup2D = new TransformGroup2D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				// Extension lists are skipped rather than stored: the reader moves to the extLst
				// end tag, so toString never writes one back.
				while(!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}

			// The end check runs on the same event the branches above left current, before next()
			// is called.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				return;
			}

			reader.get().next();
		}
	}

	@Override
	public GroupShapeProperties clone()
	{
		// Starts from a default instance and then overwrites each field. Every non-null child is
		// given the result of its own clone() rather than the same reference, and blackWhiteMode
		// is assigned directly.
		GroupShapeProperties copy = new GroupShapeProperties();

		copy.blackWhiteMode = blackWhiteMode;
		
		if(pictureFill != null)
		{
			copy.pictureFill = pictureFill.clone();
		}

		if(effectDag != null)
		{
			copy.effectDag = effectDag.clone();
		}

		if(effectList != null)
		{
			copy.effectList = effectList.clone();
		}

		if(gradientFill != null)
		{
			copy.gradientFill = gradientFill.clone();
		}

		if(groupFill != null)
		{
			copy.groupFill = groupFill.clone();
		}

		if(noFill != null)
		{
			copy.noFill = noFill.clone();
		}

		if(patternFill != null)
		{
			copy.patternFill = patternFill.clone();
		}

		if(scene3D != null)
		{
			copy.scene3D = scene3D.clone();
		}

		if(solidFill != null)
		{
			copy.solidFill = solidFill.clone();
		}

		if(transformGroup2D != null)
		{
			copy.transformGroup2D = transformGroup2D.clone();
		}

		return copy;
	}
	
	@Override
	public String toString()
	{
		// Output order is fixed whatever order the children were read in: the transform, then the
		// fills, then effectDag, effectList and scene3D. A default instance, with NONE mode and
		// every child null, yields exactly <a:grpSpPr></a:grpSpPr>.
		String str = "<a:grpSpPr";

		// DrawingEnumUtil turns a non-NONE mode back into attribute text, the reverse of the parse
		// call in read.
		if(blackWhiteMode != BlackWhiteMode.NONE)
		{
			str += " bwMode=\"" + DrawingEnumUtil.formatBlackWhiteMode(blackWhiteMode) + "\"";
		}
		
		str += ">";

		if(transformGroup2D != null)
		{
			str += transformGroup2D.toString();
		}

		if(noFill != null)
		{
			str += noFill.toString();
		}

		if(solidFill != null)
		{
			str += solidFill.toString();
		}

		if(gradientFill != null)
		{
			str += gradientFill.toString();
		}

		if(pictureFill != null)
		{
			str += pictureFill.toString();
		}

		if(patternFill != null)
		{
			str += patternFill.toString();
		}

		if(groupFill != null)
		{
			str += groupFill.toString();
		}

		if(effectDag != null)
		{
			str += effectDag.toString();
		}

		if(effectList != null)
		{
			str += effectList.toString();
		}

		if(scene3D != null)
		{
			str += scene3D.toString();
		}
		
		str += "</a:grpSpPr>";
		
		return str;
	}
	
	/**
	 * Matches only the exact text toString gives when there is no mode and no child, so any
	 * attribute or child makes it false. A null argument throws NullPointerException, because
	 * equals is called on it.
	 */
	static boolean isEmptyElement(String str)
	{
		return str.equals("<a:grpSpPr></a:grpSpPr>");
	}

	public BlackWhiteMode getBlackWhiteMode() 
	{
		return blackWhiteMode;
	}

	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode) 
	{
		this.blackWhiteMode = blackWhiteMode;
	}

	public PictureFill getPictureFill() 
	{
		return pictureFill;
	}

	/**
	 * This setter and the other child setters store the given reference without copying it, and
	 * passing null leaves that child out of clone and toString.
	 */
	public void setPictureFill(PictureFill pictureFill) 
	{
		this.pictureFill = pictureFill;
	}

	public EffectDag getEffectDag() 
	{
		return effectDag;
	}

	public void setEffectDag(EffectDag effectDag) 
	{
		this.effectDag = effectDag;
	}

	public EffectList getEffectList() 
	{
		return effectList;
	}

	public void setEffectList(EffectList effectList) 
	{
		this.effectList = effectList;
	}

	public GradientFill getGradientFill() 
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill) 
	{
		this.gradientFill = gradientFill;
	}

	public GroupFill getGroupFill() 
	{
		return groupFill;
	}

	public void setGroupFill(GroupFill groupFill) 
	{
		this.groupFill = groupFill;
	}

	public NoFill getNoFill() 
	{
		return noFill;
	}

	public void setNoFill(NoFill noFill) 
	{
		this.noFill = noFill;
	}

	public PatternFill getPatternFill() 
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill) 
	{
		this.patternFill = patternFill;
	}

	public Scene3D getScene3D() 
	{
		return scene3D;
	}

	public void setScene3D(Scene3D scene3D) 
	{
		this.scene3D = scene3D;
	}

	public SolidFill getSolidFill() 
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill) 
	{
		this.solidFill = solidFill;
	}

	public TransformGroup2D getTransformGroup2D() 
	{
		return transformGroup2D;
	}

	public void setTransformGroup2D(TransformGroup2D transformGroup2D) 
	{
		this.transformGroup2D = transformGroup2D;
	}
}
