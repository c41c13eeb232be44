package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
* Represents the 3-D view of a chart.
*/
public class View3D 
{
	private int depthPercent;
	private int heightPercent;
	private int perspective;
	private boolean rightAngleAxes;
	private int xRotation;
	private int yRotation;
	
	/**
	* Default constructor to create new instance of View3D
	*/
	public View3D()
	{
		// Integer.MIN_VALUE marks a field as unset. It falls outside every range that toString
		// accepts.
		depthPercent = Integer.MIN_VALUE;
		heightPercent = Integer.MIN_VALUE;
		perspective = Integer.MIN_VALUE;
		xRotation = Integer.MIN_VALUE;
		yRotation = Integer.MIN_VALUE;
	}
	
	View3D(InternalXMLStreamReader reader) throws XMLStreamException
    {                             
		depthPercent = Integer.MIN_VALUE;
		heightPercent = Integer.MIN_VALUE;
		perspective = Integer.MIN_VALUE;
		xRotation = Integer.MIN_VALUE;
		yRotation = Integer.MIN_VALUE;
		
		readElements(reader);
    }

    /**
     * Reads children until the closing view3D tag. Empty or missing val attributes keep the unset
     * value. Non-integer text throws NumberFormatException.
     */
    private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("depthPercent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String value = reader.get().getAttributeValue(null, "val");

        		if(value != null && value.length() > 0)
        		{
        			depthPercent = Integer.parseInt(value);
        		}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hPercent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String value = reader.get().getAttributeValue(null, "val");

        		if(value != null && value.length() > 0)
        		{
        			heightPercent = Integer.parseInt(value);
        		}
            }  
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("perspective") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String value = reader.get().getAttributeValue(null, "val");

        		if(value != null && value.length() > 0)
        		{
        			perspective = Integer.parseInt(value);
        		}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rAngAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String value = reader.get().getAttributeValue(null, "val");

        		if(value != null && value.length() > 0)
        		{
        			rightAngleAxes = ChartsEnumUtil.parseBoolean(value);
        		}
            } 
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rotX") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String value = reader.get().getAttributeValue(null, "val");

        		if(value != null && value.length() > 0)
        		{
        			xRotation = Integer.parseInt(value);
        		}
            }  
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rotY") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String value = reader.get().getAttributeValue(null, "val");

        		if(value != null && value.length() > 0)
        		{
        			yRotation = Integer.parseInt(value);
        		}
            }
            
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("view3D") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            reader.get().next();
        }
    }

	@Override
	public View3D clone()
	{
		View3D copy = new View3D();
		
		copy.depthPercent = this.depthPercent;
		copy.heightPercent = this.heightPercent;
		copy.perspective = this.perspective;
		copy.rightAngleAxes = this.rightAngleAxes;
		copy.xRotation = this.xRotation;
		copy.yRotation = this.yRotation;

		return copy;
	}

	@Override
	public  String toString()
	{
		String str = "<c:view3D>";

		// Each field is written only inside its accepted range: rotX -90..90, hPercent 5..500,
		// rotY 0..360, depthPercent 20..2000, perspective 0..100. Values outside a range,
		// including the Integer.MIN_VALUE unset value, are silently omitted. For example,
		// setHeightPercent(600) produces no hPercent element.
		if (xRotation > -91 && xRotation < 91)
		{
			// The opening tag is rebuilt here rather than appended to, so rotX is always placed
			// first.
			str = "<c:view3D><c:rotX val=\"" + xRotation + "\" />";
		}

		if (heightPercent > 4 && heightPercent < 501)
		{
			str += "<c:hPercent val=\"" + heightPercent + "\" />";
		}

		if (yRotation >= 0 && yRotation < 361)
		{
			str += "<c:rotY val=\"" + yRotation + "\" />";
		}

		if (depthPercent > 19 && depthPercent < 2001)
		{
			str += "<c:depthPercent val=\"" + depthPercent + "\" />";
		}

		// rAngAx is written only when true, so a false value is left out of the output.
		if (rightAngleAxes)
		{
			str += "<c:rAngAx val=\"1\" />";
		}

		if (perspective >= 0 && perspective < 101)
		{
			str += "<c:perspective val=\"" + perspective + "\" />";
		}

		str += "</c:view3D>";

		return str;
	}
	
	/**
	 * Gets the depth of the floor of a surface (3-D surface) chart or 3-D view of a 3-D scatter chart. 
	 * The depth percent ranges from 20% (lowest) to 2000% (highest).
	 * 
	 * @return the depth of the floor of a surface (3-D surface) chart or 3-D view of a 3-D scatter chart
	 */
	public int getDepthPercent()
	{
		return this.depthPercent;
	}

	/**
	 * Sets the depth of the floor of a surface (3-D surface) chart or 3-D view of a 3-D scatter chart.
	 * The depth percent ranges from 20% (lowest) to 2000% (highest).
	 * 
	 * @param depthPercent the depth of the floor of a surface (3-D surface) chart or 3-D view of a 3-D scatter
	 * chart to set
	 */
	public void setDepthPercent(int depthPercent)
	{
		// Not validated here. Out-of-range values are kept but dropped when writing.
		this.depthPercent = depthPercent;
	}
	
	/**
	 * Gets the height of a surface (3-D surface) chart or 3-D column, line, or bar chart, or the 3-D height 
	 * of the axis above the plot area of the chart. 
	 * The height percent ranges from 5% (lowest) to 500% (highest).
	 * 
	 * @return the height of a surface (3-D surface) chart or 3-D column, line, or bar chart, or the 3-D height
	 * of the axis above the plot area of the chart
	 */
	public int getHeightPercent()
	{
		return this.heightPercent;
	}

	/**
	 * Sets the height of a surface (3-D surface) chart or 3-D column, line, or bar chart, or the 3-D height 
	 * of the axis above the plot area of the chart.
	 * The height percent ranges from 5% (lowest) to 500% (highest).
	 * 
	 * @param heightPercent the height of a surface (3-D surface) chart or 3-D column, line, or bar chart, or
	 * the 3-D height of the axis above the plot area of the chart to set
	 */
	public void setHeightPercent(int heightPercent)
	{
		this.heightPercent = heightPercent;
	}

	/**
	 * Gets the perspective of the plot area shown on the 3-D chart.
	 * The perspective ranges from 0% (no perspective) to 100% (max perspective).
	 * 
	 * @return the perspective of the plot area shown on the 3-D chart
	 */
	public int getPerspective()
	{
		return this.perspective;
	}

	/**
	 * Sets the perspective of the plot area shown on the 3-D chart.
	 * The perspective ranges from 0% (no perspective) to 100% (max perspective).
	 * 
	 * @param perspective the perspective of the plot area shown on the 3-D chart to set
	 */
	public void setPerspective(int perspective)
	{
		this.perspective = perspective;
	}

	/**
	 * Gets whether the chart axes are at right angles.
	 * 
	 * @return whether the chart axes are at right angles
	 */
	public boolean isRightAngleAxes()
	{
		return this.rightAngleAxes;
	}

	/**
	 * Sets whether the chart axes are at right angles.
	 * 
	 * @param rightAngleAxes whether the chart axes are at right angles
	 */
	public void setRightAngleAxes(boolean rightAngleAxes)
	{
		this.rightAngleAxes = rightAngleAxes;
	}
	
	/**
	 * Gets the rotation of the plot area around the y-axis.
	 * 
	 * @return the rotation of the plot area around the y-axis
	 */
	public int getYRotation()
	{
		return this.yRotation;
	}

	/**
	 * Sets the rotation of the plot area around the y-axis.
	 * 
	 * @param yRotation the rotation of the plot area around the y-axis to set
	 */
	public void setYRotation(int yRotation)
	{
		// Values outside 0..360 are kept but not written.
		this.yRotation = yRotation;
	}
}
