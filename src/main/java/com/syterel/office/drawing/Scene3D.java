/*
 * Parses a DrawingML scene3d element into its optional backdrop, camera and lightRig children and
 * writes them back as an a:scene3d block. readXml walks the reader's events. It hands each
 * recognised child start element to that child's reader constructor, which returns positioned on
 * the child's end element, and then steps on with next() until the scene3d end element. A child
 * that never appears stays null, and clone and toString skip null children.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class Scene3D {

	private Backdrop backdrop;
	private Camera camera;
	private LightRig lightRig;

	public Scene3D() {

	}

	/**
	 * Expects the reader at or before the first child of scene3d, and returns with it on the
	 * scene3d end element.
	 */
	public Scene3D(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}

	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
		while (true) {
			// If a child element repeats, the later one replaces the earlier one in the field.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("backdrop") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				backdrop = new Backdrop(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("camera") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				camera = new Camera(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lightRig") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				lightRig = new LightRig(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Advances while the current event is still the extLst start element; nothing from
				// the extension list is stored.
				while (true) {
					if (reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals("extLst") || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						break;
					}

					reader.get().next();
				}
			}

			// This is tested after the child branches, so only scene3d's own end element ends the
			// loop; the children's end elements fail the name test and are stepped past by next().
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Each present child is replaced in the copy by the result of its own clone(), and absent
	 * children stay null.
	 */
	public Scene3D clone(){
		Scene3D scene3D = new Scene3D();
		
		if(backdrop != null){
			scene3D.backdrop = this.backdrop.clone();
		}
		
		if(camera != null){
			scene3D.camera = this.camera.clone();
		}
		
		if(lightRig != null){
			scene3D.lightRig = this.lightRig.clone();
		}
		
		return scene3D;
	}

	/**
	 * Children are always written in the order camera, lightRig, backdrop, whatever order they
	 * were read in. With none set the result is <a:scene3d></a:scene3d>.
	 */
	public String toString() {
		String scene3D = "<a:scene3d>";
		
		if(camera != null){
			scene3D += camera.toString();
		}
		
		if(lightRig != null){
			scene3D += lightRig.toString();
		}
		
		if(backdrop != null){
			scene3D += backdrop.toString();
		}

		scene3D += "</a:scene3d>";

		return scene3D;
	}

	public Backdrop getBackdrop() {
		return backdrop;
	}

	public void setBackdrop(Backdrop backdrop) {
		this.backdrop = backdrop;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public LightRig getLightRig() {
		return lightRig;
	}

	public void setLightRig(LightRig lightRig) {
		this.lightRig = lightRig;
	}
}
