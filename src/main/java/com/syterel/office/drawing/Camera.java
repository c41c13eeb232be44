package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Camera settings of a 3-D scene (camera element).
 */
public class Camera {

	private int fieldOfView = -1;
	private Rotation rotation;
	private PresetCameraType presetType = PresetCameraType.NONE;
	private int zoom = -1;

	public Camera()
	{
		
	}
	
	/**
	 * Initializes class instance with one instance of the Camera class.
	 * 
	 * @param parser a XMLStreamReader object that represents one instance of the Camera class
	 * 
	 * @throws XMLStreamException if the source cannot be read
	 */
	public Camera(InternalXMLStreamReader parser) throws XMLStreamException
	{
		parseXml(parser);
	}

	/**
	 * Must be called with the reader on the camera start tag. It returns with the reader on the
	 * camera end tag.
	 */
	private void parseXml(InternalXMLStreamReader parser) throws XMLStreamException
	{
		String fovAttribute = parser.get().getAttributeValue(null , "fov");
		String presetTypeAttribute = parser.get().getAttributeValue(null , "prst");
		String zoomAttribute = parser.get().getAttributeValue(null , "zoom");
		
		// A non-numeric fov or zoom makes Integer.parseInt throw NumberFormatException, so neither
		// is validated further.
		if (fovAttribute != null && fovAttribute.length() > 0)
		{
			fieldOfView = Integer.parseInt(fovAttribute);
		}
		
		if (presetTypeAttribute != null && presetTypeAttribute.length() > 0)
		{
			presetType = DrawingEnumUtil.parsePresetCameraType(presetTypeAttribute);
		}
		
		if (zoomAttribute != null && zoomAttribute.length() > 0)
		{
			zoom = Integer.parseInt(zoomAttribute);
		}
		
		while (true)
		{
			if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("rot") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				rotation = new Rotation(parser);
			}

			if (parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("camera") && parser.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
			    break;
			}
				
			parser.get().next();		
		}
	}
	
	/**
	 * The rotation is cloned so the copy can be changed on its own.
	 */
	public Camera clone()
	{
		Camera copy = new Camera();
		
		if (rotation != null)
		{
			copy.rotation = rotation.clone();
		}
			
		copy.fieldOfView = fieldOfView;
		copy.presetType = presetType;
		copy.zoom = zoom;
		
		return copy;
	}
	
	/**
	 * Attributes are written as prst, fov, zoom. Negative fov or zoom values are omitted, so
	 * setting -1 removes them.
	 */
	public String toString()
	{
		String attributesString = "";
		
		if (presetType != PresetCameraType.NONE)
		{
			attributesString += " prst=\"" + DrawingEnumUtil.formatPresetCameraType(presetType) + "\"";
		}
		
		if (fieldOfView >= 0)
		{
			attributesString += " fov=\"" + fieldOfView + "\"";
		}
		
		String str = "<a:camera";
		
		if (zoom >= 0)
		{
			attributesString += " zoom=\"" + zoom + "\"";
		}
		
		str += attributesString + ">";
		
		if (rotation != null)
		{
			str += rotation.toString();
		}
		
		str += "</a:camera>";
		
		return str;
	}
	
	/**
	 * Specifies the rotation which has been manually applied to an object from its initial camera location.
	 * 
	 * @return The Rotation object
	 */
	public Rotation getRotation() 
	{
		return rotation;
	}

	/**
	 * Specifies the rotation which has been manually applied to an object from its initial camera location.
	 * 
	 * @param value Rotation object
	 */
	public void setRotation(Rotation value) 
	{
		this.rotation = value;
	}

	/**
	 * Specifies the field of view angle for a perspective camera type.
	 * 
	 * @return int value
	 */
	public int getFieldOfView() 
	{
		return fieldOfView;
	}

	/**
	 * Specifies the field of view angle for a perspective camera type.
	 * 
	 * @param value int value
	 */
	public void setFieldOfView(int value) 
	{
		this.fieldOfView = value;
	}

	/**
	 * Specifies the type of camera to be used to render a scene.
	 * 
	 * @return PresetCameraType enum
	 */
	public PresetCameraType getType() 
	{
		return presetType;
	}

	/**
	 * Specifies the type of camera to be used to render a scene.
	 * 
	 * @param value PresetCameraType enum
	 */
	public void setType(PresetCameraType value) 
	{
		this.presetType = value;
	}

	/**
	 * Specifies how "zoomed-in" the camera shall be in a scene.
	 * 
	 * @return int value
	 */
	public int getZoom() 
	{
		return zoom;
	}

	/**
	 * Specifies how "zoomed-in" the camera shall be in a scene.
	 * 
	 * @param value int value
	 */
	public void setZoom(int value) 
	{
		this.zoom = value;
	}
}
