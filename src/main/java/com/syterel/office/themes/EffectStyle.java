/*
 * Holds up to four optional parts of a DrawingML effectStyle element (an effect list, an effect
 * DAG, and 3D scene and shape settings) and converts between that XML and objects. The reader
 * constructor parses from a stream on the effectStyle element, toString writes the parts back, and
 * clone copies each non-null part through its own clone.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectDag;
import com.syterel.office.drawing.EffectList;
import com.syterel.office.drawing.Scene3D;
import com.syterel.office.drawing.Shape3D;
import com.syterel.xml.stream.XMLStreamException;

public class EffectStyle {
	private EffectDag effectDag;
    private EffectList effectList;
    private Scene3D scene3D;
    private Shape3D shape3D;
	
	public EffectStyle() {
		
	}
	
	/**
	 * Parsing stops with the effectStyle end element current, not consumed.
	 */
	EffectStyle(InternalXMLStreamReader reader) throws XMLStreamException {
		readEffectStyle(reader);
	}

	public EffectStyle clone() {
		EffectStyle style = new EffectStyle();
		
		if (effectDag != null) {
			style.effectDag = effectDag.clone();
		}
		
		if (effectList != null) {
			style.effectList = effectList.clone();
		}
		
		if (scene3D != null) {
			style.scene3D = scene3D.clone();
		}
		
		if (shape3D != null) {
			style.shape3D = shape3D.clone();
		}
		
		return style;
	}
	
	/**
	 * Matches the current start element against effectDag, effectLst, scene3d and sp3d in the
	 * DrawingML main namespace and hands the reader to that part's constructor. It then stops on
	 * the effectStyle end element or advances one event. There is no extLst branch, so other
	 * elements and their content are walked event by event without being stored.
	 */
	private void readEffectStyle(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) 
        {
        	if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                effectDag = new EffectDag(reader);
            }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
        		effectList = new EffectList(reader);
            }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
        		scene3D = new Scene3D(reader);
            }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
        		shape3D = new Shape3D(reader);
            }
            
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
                
            }
            
            reader.get().next();
        }
	}

    /**
     * Output order is effectLst, effectDag, scene3d, sp3d regardless of source order, and both
     * effect parts are written if both are set. With nothing set the result is
     * <a:effectStyle></a:effectStyle>.
     */
    public String toString()
    {
    	String outputString = "<a:effectStyle>";

    	if (effectList != null)
    	{
    		outputString += effectList.toString();
    	}
    	
    	if (effectDag != null)
    	{
    		outputString += effectDag.toString();
    	}
    	
    	if (scene3D != null)
    	{
    		outputString += scene3D.toString();
    	}
    	
    	if (shape3D != null)
    	{
    		outputString += shape3D.toString();
    	}
        
        outputString += "</a:effectStyle>";
        return outputString;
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
    
    public Scene3D getScene3D()
    {
    	return scene3D;
    }
    
    public void setScene3D(Scene3D scene3D)
    {
    	this.scene3D = scene3D;
    }
    
    public Shape3D getShape3D()
    {
    	return shape3D;
    }
    
    /**
     * Stores the reference itself; null leaves sp3d out of toString.
     */
    public void setShape3D(Shape3D shape3D)
    {
    	this.shape3D = shape3D;
    }
}
