/*
 * Models a reflection effect with fourteen optional settings, read from the attributes of a
 * reflection element and written back as one self-closing element. The reader constructor parses
 * each attribute it finds, then skips to the closing reflection tag without keeping any child
 * content. Absence is marked per field: NONE for alignment, null for the two Units, false for
 * rotateWithShape, -1 for direction, fadeDirection and the opacity and position fields, and
 * Integer.MIN_VALUE for the skews and rations. clone copies every field, and toString writes only
 * fields that differ from these markers.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.xml.stream.XMLStreamException;

public class ReflectionEffect 
{
	private RectangleAlignment alignment = RectangleAlignment.NONE;
	private Unit blurRadius;
	/**
	 * -1 marks an unset value here, in fadeDirection and in the four start and end fields.
	 * toString writes any value of 0 or more.
	 */
	private int direction = -1;
	private Unit distance;
	/**
	 * Integer.MIN_VALUE marks unset for both skews and both rations. Unlike the -1 fields,
	 * negative values here are still written.
	 */
	private int horizontalSkew = Integer.MIN_VALUE; 	
	private int verticalSkew = Integer.MIN_VALUE; 
	/**
	 * false doubles as absent, because toString writes rotWithShape only when this is true.
	 */
	private boolean rotateWithShape;
	private int horizontalRation = Integer.MIN_VALUE;  
	private int verticalRation = Integer.MIN_VALUE; 
	private int endOpacity = -1; 
	private int endPosition = -1; 
	private int fadeDirection = -1;
	private int startOpacity = -1;
	private int startPosition = -1;
	
	public ReflectionEffect()
	{
		
	}
	
	ReflectionEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readFromReader(reader);
	}
	
	/**
	 * Every attribute is read from the current event, so the reader is expected on the opening
	 * reflection tag.
	 */
	private void readFromReader(InternalXMLStreamReader reader) throws XMLStreamException
	{
        String algn = reader.get().getAttributeValue(null, "algn");
        String blurRad = reader.get().getAttributeValue(null, "blurRad");
        String dir = reader.get().getAttributeValue(null, "dir");
        String dist = reader.get().getAttributeValue(null, "dist");
        String kx = reader.get().getAttributeValue(null, "kx");
        String ky = reader.get().getAttributeValue(null, "ky");
        String rotWithShape = reader.get().getAttributeValue(null, "rotWithShape");       
        String sx = reader.get().getAttributeValue(null, "sx");
        String sy = reader.get().getAttributeValue(null, "sy");
        String endA = reader.get().getAttributeValue(null, "endA");        
        String endPos = reader.get().getAttributeValue(null, "endPos");
        String fadeDir = reader.get().getAttributeValue(null, "fadeDir");        
        String stA = reader.get().getAttributeValue(null, "stA");
        String stPos = reader.get().getAttributeValue(null, "stPos"); 
        
        // Each field keeps its default unless its attribute is present and non-empty.
        if (algn != null && algn.length() > 0)
        {
        	alignment = DrawingEnumUtil.parseRectangleAlignment(algn);
        }
        
        if (blurRad != null && blurRad.length() > 0)
        {
        	blurRadius = new Unit(blurRad);
        }
        
        // Integer attributes go through Integer.parseInt, which throws NumberFormatException on
        // text that is not a whole number, such as a decimal.
        if (dir != null && dir.length() > 0)
        {
        	direction = Integer.parseInt(dir);
        }
        
        if (dist != null && dist.length() > 0)
        {
        	distance = new Unit(dist);
        }
        
        if (kx != null && kx.length() > 0)
        {
        	horizontalSkew = Integer.parseInt(kx);
        }
        
        if (ky != null && ky.length() > 0)
        {
        	verticalSkew = Integer.parseInt(ky);
        }
        
        if (rotWithShape != null && rotWithShape.length() > 0)
        {
        	rotateWithShape = DrawingEnumUtil.parseBoolean(rotWithShape);
        }
        
        if (sx != null && sx.length() > 0)
        {
        	horizontalRation = Integer.parseInt(sx);
        }
        
        if (sy != null && sy.length() > 0)
        {
        	verticalRation = Integer.parseInt(sy);
        }
        
        if (endA != null && endA.length() > 0)
        {
        	endOpacity = Integer.parseInt(endA);
        }
        
        if (endPos != null && endPos.length() > 0)
        {
        	endPosition = Integer.parseInt(endPos);
        }
        
        if (fadeDir != null && fadeDir.length() > 0)
        {
        	fadeDirection = Integer.parseInt(fadeDir);
        }
        
        if (stA != null && stA.length() > 0)
        {
        	startOpacity = Integer.parseInt(stA);
        }
        
        if (stPos != null && stPos.length() > 0)
        {
        	startPosition = Integer.parseInt(stPos);
        }								
		
		// The loop only advances to the closing reflection tag and leaves the reader on it.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("reflection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}														
	}
	
	@Override
	public ReflectionEffect clone()
    {
		// The two Units are replaced by their clones when set. Every other field is an int,
		// boolean or enum and is copied directly.
		ReflectionEffect result = new ReflectionEffect();
		result.alignment = alignment;
		
		if (blurRadius != null)
		{
			result.blurRadius = blurRadius.clone();
		}
		
		result.direction = direction;
		
		if (distance != null)
		{
			result.distance = distance.clone();
		}
		
		result.horizontalSkew = horizontalSkew;
		result.verticalSkew = verticalSkew;
		result.rotateWithShape = rotateWithShape;
		result.horizontalRation = horizontalRation;
		result.verticalRation = verticalRation;
		result.endOpacity = endOpacity;
		result.endPosition = endPosition;
		result.fadeDirection = fadeDirection;
		result.startOpacity = startOpacity;
		result.startPosition = startPosition;
		
		return result;
    }
	
	@Override
	public String toString()
	{
		// Attributes are collected into str before the tag name is added. The output order is
		// blurRad, stA, stPos, endA, endPos, dist, dir, fadeDir, sx, sy, kx, ky, algn, then
		// rotWithShape, which differs from the order they are read in.
		String str = "";
		
		if (blurRadius != null)
		{
			str += " blurRad=\"" + blurRadius.toEnglishMetricUnit() + "\"";
		}
				
		// The >= 0 test means 0 is written: startOpacity 0 gives an stA of 0, while the -1 default
		// gives no stA at all.
		if (startOpacity >= 0)
		{
			str += " stA=\"" + startOpacity + "\"";
		}
		
		if (startPosition >= 0)
		{
			str += " stPos=\"" + startPosition + "\"";
		}
		
		if (endOpacity >= 0)
		{
			str += " endA=\"" + endOpacity + "\"";
		}
		
		if (endPosition >= 0)
		{
			str += " endPos=\"" + endPosition + "\"";
		}
		
		if (distance != null)
		{
			str += " dist=\"" + distance.toEnglishMetricUnit() + "\"";
		}
		
		if (direction >= 0)
		{
			str += " dir=\"" + direction + "\"";
		}		
		
		if (fadeDirection >= 0)
		{
			str += " fadeDir=\"" + fadeDirection + "\"";
		}
		
		// Any value above Integer.MIN_VALUE passes, so a negative ration such as -100 is still
		// written as an sx of -100.
		if (horizontalRation > Integer.MIN_VALUE)
		{
			str += " sx=\"" + horizontalRation + "\"";
		}
		
		if (verticalRation > Integer.MIN_VALUE)
		{
			str += " sy=\"" + verticalRation + "\"";
		}
		
		if (horizontalSkew > Integer.MIN_VALUE)
		{
			str += " kx=\"" + horizontalSkew + "\"";
		}
		
		if (verticalSkew > Integer.MIN_VALUE)
		{
			str += " ky=\"" + verticalSkew + "\"";
		}
		
		if (alignment != RectangleAlignment.NONE)
		{
			str += " algn=\"" + DrawingEnumUtil.rectangleAlignmentToString(alignment) + "\"";
		}
		
		// For example, a new ReflectionEffect with every default yields a bare self-closing
		// reflection element with no attributes.
		str = "<a:reflection" + (rotateWithShape ? str + " rotWithShape=\"1\"" : str) + "/>";
		
		return str;
	}	
	
	public RectangleAlignment getAlignment() 
	{
		return alignment;
	}
	
	public void setAlignment(RectangleAlignment alignment) 
	{
		this.alignment = alignment;
	}
	
	public Unit getBlurRadius() 
	{
		return blurRadius;
	}
	
	/**
	 * Passing null removes blurRad from the output. In the same way, each int setter below drops
	 * its attribute when given its field's marker value.
	 */
	public void setBlurRadius(Unit blurRadius)
	{
		this.blurRadius = blurRadius;
	}
	
	public int getDirection() 
	{
		return direction;
	}
	
	public void setDirection(int direction) 
	{
		this.direction = direction;
	}
	
	public Unit getDistance() 
	{
		return distance;
	}
	
	public void setDistance(Unit distance)
	{
		this.distance = distance;
	}
	
	public int getHorizontalSkew() 
	{
		return horizontalSkew;
	}
	
	public void setHorizontalSkew(int horizontalSkew) 
	{
		this.horizontalSkew = horizontalSkew;
	}
	
	public int getVerticalSkew() 
	{
		return verticalSkew;
	}
	
	public void setVerticalSkew(int verticalSkew) 
	{
		this.verticalSkew = verticalSkew;
	}
	
	public boolean isRotateWithShape() 
	{
		return rotateWithShape;
	}
	
	public void setRotateWithShape(boolean rotateWithShape) 
	{
		this.rotateWithShape = rotateWithShape;
	}
	
	public int getHorizontalRation() 
	{
		return horizontalRation;
	}
	
	/**
	 * Integer.MIN_VALUE here means sx is omitted, while every other value, negative ones included,
	 * is written.
	 */
	public void setHorizontalRation(int horizontalRatio) 
	{
		this.horizontalRation = horizontalRatio;
	}
	
	public int getVerticalRation()
	{
		return verticalRation;
	}
	
	public void setVerticalRation(int verticalRatio) 
	{
		this.verticalRation = verticalRatio;
	}
	
	public int getEndOpacity() 
	{
		return endOpacity;
	}
	
	public void setEndOpacity(int endOpacity) 
	{
		this.endOpacity = endOpacity;
	}
	
	public int getEndPosition() 
	{
		return endPosition;
	}
	
	public void setEndPosition(int endPosition) 
	{
		this.endPosition = endPosition;
	}
	
	public int getFadeDirection() 
	{
		return fadeDirection;
	}
	
	public void setFadeDirection(int fadeDirection) 
	{
		this.fadeDirection = fadeDirection;
	}
	
	public int getStartOpacity() 
	{
		return startOpacity;
	}
	
	/**
	 * Values below 0 are treated as unset by toString, so stA disappears from the output.
	 */
	public void setStartOpacity(int startOpacity) 
	{
		this.startOpacity = startOpacity;
	}
	
	public int getStartPosition() 
	{
		return startPosition;
	}
	
	public void setStartPosition(int startPosition) 
	{
		this.startPosition = startPosition;
	}
	
}
