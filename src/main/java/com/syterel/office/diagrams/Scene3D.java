/*
 * Holds the three-dimensional scene settings of a diagram element: a backdrop, a camera and a
 * light rig, each optional and null when absent. The package-private constructor reads them from a
 * stream positioned inside a scene3d element, and toString writes them back as a dgm:scene3d
 * element. clone copies each present child through its own clone, so a copy shares no child
 * objects with the original.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.Backdrop;
import com.syterel.office.drawing.Camera;
import com.syterel.office.drawing.LightRig;
import com.syterel.xml.stream.XMLStreamException;

public class Scene3D {
	
	/**
	 * Each of the three children stays null until parsing or a setter fills it, and toString and
	 * clone skip null ones.
	 */
	private Backdrop backdrop;
	private Camera camera;
	private LightRig lightRig;
		
	public Scene3D()
	{
		
	}
	
	Scene3D(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseScene3D(reader);
	}
	
	private void parseScene3D(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// Scans events one at a time. Children are matched in the DrawingML main namespace while
		// the closing scene3d tag is matched in the diagram namespace, so children may come in any
		// order and a repeated child replaces the earlier one.
		while(true)
        {         
        	if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("backdrop") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
        		backdrop = new Backdrop(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("camera") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				camera = new Camera(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lightRig") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				lightRig = new LightRig(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				// Extension lists are not kept: the reader is advanced until the matching extLst
				// end tag, and the next() at the bottom of the loop then steps past it.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) 
			{
				break;
			}
        	
        	reader.get().next();
        }
	}
	
	@Override
	public Scene3D clone()
	{
		Scene3D scene3D = new Scene3D();
		
		if (backdrop != null) 
		{			
			scene3D.backdrop = backdrop.clone();
		}
		
		if (camera != null) 
		{
			scene3D.camera = camera.clone();
		}
		
		if (lightRig != null) 
		{
			scene3D.lightRig = lightRig.clone();
		}
		
		return scene3D;
	}
	
	@Override
	public String toString()
	{
		// Children are written in the order camera, light rig, backdrop, whatever order they were
		// read in; with all three null the result is just <dgm:scene3d></dgm:scene3d>.
		String xml = "<dgm:scene3d>";
		
		if (camera != null)
		{
			xml += camera.toString();
		}
		
		if (lightRig != null)
		{
			xml += lightRig.toString();
		}
		
		if (backdrop != null)
		{
			xml += backdrop.toString();
		}
		
		xml += "</dgm:scene3d>";
		
		return xml;
	}
	
	public Backdrop getBackdrop()
	{
		return backdrop;
	}

	/**
	 * Stores the given object itself, so later changes to it show up in this scene and in
	 * toString.
	 */
	public void setBackdrop(Backdrop backdrop)
	{
		this.backdrop = backdrop;
	}

	public Camera getCamera()
	{
		return camera;
	}

	public void setCamera(Camera camera)
	{
		this.camera = camera;
	}

	public LightRig getLightRig()
	{
		return lightRig;
	}

	public void setLightRig(LightRig lightRig)
	{
		this.lightRig = lightRig;
	}
}
