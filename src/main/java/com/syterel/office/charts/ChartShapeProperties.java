/*
 * Holds the shape settings of one chart element: the black-and-white mode, the fill, outline,
 * preset geometry, effects, 3D scene and shape, and the 2D transform. The package-private
 * constructor reads these from a streaming reader. It walks forward from the spPr start element
 * and hands each recognized DrawingML child to the reader constructor of its own type, stopping at
 * the chart-namespace spPr end tag. clone makes a copy part by part, and toString writes the parts
 * back as a c:spPr element in a fixed order. isEmptyShapeProperties lets callers spot output that
 * carries no attribute and no child.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.BlackWhiteMode;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.EffectList;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.Outline;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.PresetGeometry;
import com.syterel.office.drawing.Scene3D;
import com.syterel.office.drawing.Shape3D;
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.Transform2D;
import com.syterel.xml.stream.XMLStreamException;

public class ChartShapeProperties
{
	/**
	 * Defaults to NONE, and toString writes a bwMode attribute only when the mode differs from
	 * NONE.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	/**
	 * Each part is null when it is absent, and clone and toString skip null parts. Nothing in this
	 * class clears the other fills when one is set, so several fill fields can be non-null at
	 * once, and all of them are then written.
	 */
	private NoFill noFill;
	private SolidFill solidFill;
	private GradientFill gradientFill;
	private PictureFill pictureFill;
	private PatternFill patternFill;
	private GroupFill groupFill;
	private Outline outline;
	private PresetGeometry presetGeometry;
	private Scene3D scene3D;
	private EffectList effectList;
	private Shape3D shape3D;
	private Transform2D transform2D;

	/**
	 * Gives NONE mode and all parts null, so toString on a fresh instance yields exactly
	 * "<c:spPr></c:spPr>", which isEmptyShapeProperties reports as empty.
	 */
	public ChartShapeProperties()
	{

	}

	/**
	 * The reader must be positioned on the spPr start element, because bwMode is read from the
	 * attributes of the current event before the loop advances.
	 */
	ChartShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readProperties(reader);
	}
	
	private void readProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String blackWhiteModeString = reader.get().getAttributeValue(null, "bwMode");

		// A missing or empty bwMode attribute keeps the NONE default instead of being passed to
		// the parser.
		if (blackWhiteModeString != null && blackWhiteModeString.length() > 0)
		{
			blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteModeString);
		}
		
		// Each pass tests the current event against the known children, then checks for the
		// closing tag, then steps one event forward. The first pass sees the spPr start element
		// itself, which matches no branch.
		while (true)
		{
			// Every branch requires the DrawingML main namespace. An element with a matching local
			// name in another namespace falls through and is stepped over event by event like any
			// unknown content.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The parts with their own content are built from the reader, so they read their
				// own element from the current position.
				pictureFill = new PictureFill(reader);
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
				// grpFill and noFill are built without the reader, so any content inside them is
				// stepped over by the outer loop rather than stored.
				groupFill = new GroupFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// If ln appears twice, the later one replaces the earlier one, and the same holds
				// for every other branch.
				outline = new Outline(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				noFill = new NoFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstGeom") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				presetGeometry = new PresetGeometry(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				scene3D = new Scene3D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shape3D = new Shape3D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				transform2D = new Transform2D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				while (true)
				{
					if(reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !(reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						break;
					}

					reader.get().next();
				}
			}
			
			// The stop test uses the chart namespace, not the DrawingML one, so an spPr end tag in
			// any other namespace does not end the loop. It runs after the branch so that a child
			// reader leaving the reader on this tag still ends the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			// When the loop does not stop, it advances exactly one event, whether or not a branch
			// matched.
			reader.get().next();
		}
	}
	
	@Override
	public ChartShapeProperties clone()
	{
		// Builds a fresh instance through the no-arg constructor instead of super.clone. Each
		// non-null part is replaced by the result of its own clone() instead of being shared, and
		// null parts stay null.
		ChartShapeProperties copy = new ChartShapeProperties();
		// The enum value is copied as is, since enum constants are shared singletons.
		copy.blackWhiteMode = blackWhiteMode;
		
		if (pictureFill != null)
		{
			copy.pictureFill = pictureFill.clone();
		}
		
		if (effectList != null)
		{
			copy.effectList = effectList.clone();
		}
		
		if (gradientFill != null)
		{
			copy.gradientFill = gradientFill.clone();
		}
		
		if (groupFill != null)
		{
			copy.groupFill = groupFill.clone();
		}
		
		if (outline != null)
		{
			copy.outline = outline.clone();
		}
		
		if (noFill != null)
		{
			copy.noFill = noFill.clone();
		}
		
		if (patternFill != null)
		{
			copy.patternFill = patternFill.clone();
		}
		
		if (presetGeometry != null)
		{
			copy.presetGeometry = presetGeometry.clone();
		}
		
		if (scene3D != null)
		{
			copy.scene3D = scene3D.clone();
		}
		
		if (solidFill != null)
		{
			copy.solidFill = solidFill.clone();
		}
		
		if (shape3D != null)
		{
			copy.shape3D = shape3D.clone();
		}
		
		if (transform2D != null)
		{
			copy.transform2D = transform2D.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// Builds the XML text by concatenation. For example, NONE mode with only noFill set gives
		// "<c:spPr>" followed by the noFill text and "</c:spPr>".
		String str = "<c:spPr" + (blackWhiteMode != BlackWhiteMode.NONE ? " bwMode=\"" + DrawingEnumUtil.formatBlackWhiteMode(blackWhiteMode) + "\"" : "") + ">";

		// The child order here is fixed: transform, geometry, the fills, outline, effects,
		// scene3d, sp3d. It does not depend on the order the children were read in, so reordering
		// these blocks changes the serialized output.
		if (transform2D != null)
		{
			str += transform2D.toString();
		}
		
		if (presetGeometry != null)
		{
			str += presetGeometry.toString();
		}
		
		if (noFill != null)
		{
			str += noFill.toString();
		}
		
		if (solidFill != null)
		{
			str += solidFill.toString();
		}
		
		if (gradientFill != null)
		{
			str += gradientFill.toString();
		}
		
		if (pictureFill != null)
		{
			str += pictureFill.toString();
		}
		
		if (patternFill != null)
		{
			str += patternFill.toString();
		}
		
		if (groupFill != null)
		{
			str += groupFill.toString();
		}
		
		if (outline != null)
		{
			str += outline.toString();
		}
		
		if (effectList != null)
		{
			str += effectList.toString();
		}
		
		if (scene3D != null)
		{
			str += scene3D.toString();
		}
		
		if (shape3D != null)
		{
			str += shape3D.toString();
		}

		str += "</c:spPr>";
		
		return str;
	}
	
	/**
	 * Compares strings exactly, so it returns true only for the form toString produces with NONE
	 * mode and every part null. Added whitespace or a bwMode attribute makes it false, and a null
	 * argument throws NullPointerException.
	 */
	static boolean isEmptyShapeProperties(String shapeProperties)
	{
		if (shapeProperties.equals("<c:spPr></c:spPr>"))
		{
			return true;
		}
		
		return false;
	}
	
	public BlackWhiteMode getBlackWhiteMode()
	{
		return blackWhiteMode;
	}
	
	/**
	 * The value is stored as given. Any value other than NONE makes toString emit a bwMode
	 * attribute formatted by DrawingEnumUtil.
	 */
	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode)
	{
		this.blackWhiteMode = blackWhiteMode;
	}
	
	/**
	 * The getters return the stored reference itself. Changes made through a returned part
	 * therefore show up in this object and in its later toString output.
	 */
	public PictureFill getPictureFill()
	{
		return pictureFill;
	}
	
	/**
	 * The setters keep the passed reference without copying it, and passing null removes that part
	 * from clone and toString output.
	 */
	public void setPictureFill(PictureFill pictureFill)
	{
		this.pictureFill = pictureFill;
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
	
	public Outline getOutline()
	{
		return outline;
	}
	
	public void setOutline(Outline outline)
	{
		this.outline = outline;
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
	
	public PresetGeometry getPresetGeometry()
	{
		return presetGeometry;
	}
	
	public void setPresetGeometry(PresetGeometry presetGeometry)
	{
		this.presetGeometry = presetGeometry;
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
	
	public Shape3D getShape3D()
	{
		return shape3D;
	}
	
	public void setShape3D(Shape3D shape3d)
	{
		this.shape3D = shape3d;
	}
	
	public Transform2D getTransform2D()
	{
		return transform2D;
	}
	
	public void setTransform2D(Transform2D transform2D)
	{
		this.transform2D = transform2D;
	}
}
