/*
 * Represents one style label of a color transform: a name and up to six color lists covering fill,
 * line and effect, for shapes and for text. The reader constructor fills whichever lists appear
 * inside the styleLbl element, and toString writes them back in a fixed order. clone copies each
 * list that is set. Lists that were never read or set stay null, and both clone and toString skip
 * them.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/** A style label in the color transform part.
 * Contains color lists (fillClrLst, linClrLst, effectClrLst, etc.) for the label's fill, line, and effect colors.
 */
public class ColorTransformStyleLabel {

	/**
	 * Value of the name attribute; null when absent, and then no name attribute is written.
	 */
	private String name;
	private EffectColorList effectColorList;
	private FillColorList fillColorList;
	private LineColorList lineColorList;
	private TextEffectColorList textEffectColorList;
	private TextFillColorList textFillColorList;
	private TextLineColorList textLineColorList;

	public ColorTransformStyleLabel() {
	}

	/**
	 * Must be called with the reader on the styleLbl start element, because the name is read from
	 * the current event.
	 */
	ColorTransformStyleLabel(InternalXMLStreamReader reader) throws XMLStreamException {
		parseStyleLabel(reader);
	}

	private void parseStyleLabel(InternalXMLStreamReader reader) throws XMLStreamException {
		name = reader.get().getAttributeValue(null, "name");

	    // Child lists are recognised in any order; a repeated list element replaces the one read
	    // before it.
	    loop:
        while (true) {
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
				effectColorList = new EffectColorList(reader);
			} else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
				fillColorList = new FillColorList(reader);
			} else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("linClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
			    lineColorList = new LineColorList(reader);
			} else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txEffectClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
				textEffectColorList = new TextEffectColorList(reader);
			} else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txFillClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
				textFillColorList = new TextFillColorList(reader);
			} else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txLinClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
				textLineColorList = new TextLineColorList(reader);
			}

			// Ending on the styleLbl end tag leaves the reader there for the caller's next call.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("styleLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
				break loop;
			}

			reader.get().next();
		}
	}

	/**
	 * Each non-null list is copied through its own clone; null lists stay null in the copy.
	 */
	@Override
	public ColorTransformStyleLabel clone() {
		ColorTransformStyleLabel colorTransformStyleLabel = new ColorTransformStyleLabel();
		
		if (effectColorList != null) {
			colorTransformStyleLabel.effectColorList = effectColorList.clone();
		}
		
		if (fillColorList != null) {
			colorTransformStyleLabel.fillColorList = fillColorList.clone();
		}
		
		if (lineColorList != null) {
			colorTransformStyleLabel.lineColorList = lineColorList.clone();
		}
		
		if (textEffectColorList != null) {
			colorTransformStyleLabel.textEffectColorList = textEffectColorList.clone();
		}
		
		if (textFillColorList != null) {
			colorTransformStyleLabel.textFillColorList = textFillColorList.clone();
		}
		
		if (textLineColorList != null) {
			colorTransformStyleLabel.textLineColorList = textLineColorList.clone();
		}
		
		colorTransformStyleLabel.name = name;
		
		return colorTransformStyleLabel;
	}

	@Override
	public String toString(){
	    String xml = "<dgm:styleLbl";
	    
	    if (name != null) {
            xml += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }
	    
	    xml += ">";
	    
	    // Output order is fill, line, effect, text line, text fill, text effect. For example, a
	    // label read as effectClrLst then fillClrLst is written with fillClrLst first.
	    if (fillColorList != null) {
            xml += fillColorList.toString();
        }
	    
	    if (lineColorList != null) {
            xml += lineColorList.toString();
        }
	    
	    if (effectColorList != null) {
            xml += effectColorList.toString();
        }
	    
	    if (textLineColorList != null) {
            xml += textLineColorList.toString();
        }
	    
	    if (textFillColorList != null) {
            xml += textFillColorList.toString();
        }
	    
	    if (textEffectColorList != null) {
            xml += textEffectColorList.toString();
        }
	    
	    xml += "</dgm:styleLbl>";
	    
		return xml;
	}

	/**
	 * Setters store the given object as is, so later edits to it show up in clone and toString.
	 */
	public EffectColorList getEffectColorList() {
		return effectColorList;
	}

	public void setEffectColorList(EffectColorList effectColorList) {
		this.effectColorList = effectColorList;
	}

	public FillColorList getFillColorList() {
		return fillColorList;
	}

	public void setFillColorList(FillColorList fillColorList) {
		this.fillColorList = fillColorList;
	}

	public LineColorList getLineColorList() {
		return lineColorList;
	}

	public void setLineColorList(LineColorList lineColorList) {
		this.lineColorList = lineColorList;
	}

	public TextEffectColorList getTextEffectColorList() {
		return textEffectColorList;
	}

	public void setTextEffectColorList(TextEffectColorList textEffectColorList) {
		this.textEffectColorList = textEffectColorList;
	}

	public TextFillColorList getTextFillColorList() {
		return textFillColorList;
	}

	public void setTextFillColorList(TextFillColorList textFillColorList) {
		this.textFillColorList = textFillColorList;
	}

	public TextLineColorList getTextLineColorList() {
		return textLineColorList;
	}

	public void setTextLineColorList(TextLineColorList textLineColorList) {
		this.textLineColorList = textLineColorList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
