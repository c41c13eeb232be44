/*
 * Models a colors definition part: it parses the colorsDef document from a byte buffer into
 * categories, descriptions, titles and style labels. toString writes the whole part back out, XML
 * declaration included. Parsing is one forward pass over the stream, in which each recognised
 * child start element is handed to the matching type's reader constructor. The results collect in
 * lists that the getters expose directly. clone deep-copies every list entry and copies the two
 * string attributes.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/** Color transform part "colorsDef".
 * Holds categories, titles, descriptions, and color transforms per style label (dgm:styleLbl).
 */
public class ColorTransform {

	/**
	 * Value of minVer from the root element; written back only when not null.
	 */
	private String minVersion;
	private String uniqueID;
	private List<Category> categories;
	private List<ColorTransformStyleLabel> styleLabels;
	private List<Description> descriptions;
	private List<Title> titles;

	/**
	 * Starts with four empty lists, and no code here replaces them, so the getters and toString
	 * never meet a null list.
	 */
	public ColorTransform() {
        categories = new ArrayList<Category>();
        descriptions = new ArrayList<Description>();
        titles = new ArrayList<Title>();
        styleLabels = new ArrayList<ColorTransformStyleLabel>();
	}

    /**
     * Takes the raw bytes of the part and a relationship that is passed on to the stream reader;
     * an XMLStreamException raised while parsing propagates to the caller.
     */
    ColorTransform(byte[] colorsBuffer, Relationship relationship) throws XMLStreamException {
        categories = new ArrayList<Category>();
        descriptions = new ArrayList<Description>();
        titles = new ArrayList<Title>();
        styleLabels = new ArrayList<ColorTransformStyleLabel>();
        parseColorsDef(colorsBuffer, relationship);
    }

    private void parseColorsDef(byte[] buffer, Relationship relationship) throws XMLStreamException {
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        InternalXMLStreamReader reader = new InternalXMLStreamReader(bais, relationship);

        // next is called before each test, so the reader's initial event is never inspected, and
        // the loop stops when the stream reports no more events.
        while (reader.get().hasNext()) {
            int eventType = reader.get().next();

            // An event type of zero or less ends parsing at once; positive types are checked
            // against the children below.
            if (eventType > 0) {
                if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colorsDef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                    minVersion = reader.get().getAttributeValue(null, "minVer");
                    uniqueID = reader.get().getAttributeValue(null, "uniqueId");
                } else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
                    // The inner loop walks the catLst contents and adds a Category for each cat
                    // start element. It stops on the catLst end tag, and next skips every other
                    // event inside the list.
                    loop:
                    while (true) {
                        if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
                            Category categoryItem = new Category(reader);
                            categories.add(categoryItem);
                        }
                        
                        if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
                            break loop;
                        }

                        reader.get().next();
                    }
                } else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
                    Description descriptionItem = new Description(reader);
                    descriptions.add(descriptionItem);
                } else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
                    Title titleItem = new Title(reader);
                    titles.add(titleItem);
                } else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("styleLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")){
                    ColorTransformStyleLabel styleLabelItem = new ColorTransformStyleLabel(reader);
                    styleLabels.add(styleLabelItem);
                }
            } else {
                break;
            }
        }
    }

    @Override
    public ColorTransform clone() {
        ColorTransform colorTransform = new ColorTransform();
        
        for (Category categoryItem : categories) {
            colorTransform.categories.add(categoryItem.clone());
        }
        
        for (Description descriptionItem : descriptions) {
            colorTransform.descriptions.add(descriptionItem.clone());
        }
        
        for (Title titleItem : titles) {
            colorTransform.titles.add(titleItem.clone());
        }
        
        for (ColorTransformStyleLabel styleLabelsItem : styleLabels) {
            colorTransform.styleLabels.add(styleLabelsItem.clone());
        }

        colorTransform.minVersion = minVersion;
        colorTransform.uniqueID = uniqueID;

        return colorTransform;
    }
    
    @Override
    public String toString(){
        // This local shadows the field: it holds the ready-made uniqueId attribute text, or an
        // empty string when the field is null.
        String uniqueID = "";
        
        if (this.uniqueID != null) {
            uniqueID = " uniqueId=\"" + Util.encodeEscapeCharacters(this.uniqueID) + "\"";
        }
        
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?><dgm:colorsDef xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";
        
        // Attribute order is uniqueId then minVer. For example, uniqueId u1 and minVer m give
        // uniqueId="u1" minVer="m"; with both null the root tag carries only the namespace
        // declarations.
        if (minVersion != null) {
            xml += uniqueID + " minVer=\"" + Util.encodeEscapeCharacters(minVersion) + "\"";
        } else {
            xml += uniqueID;
        }
        
        xml += ">";

        // Children are written as titles, descriptions, category list, then style labels, whatever
        // order they were read in.
        for (int i = 0; i < titles.size(); i++) {
            xml += titles.get(i).toString();
        }

        for (int i = 0; i < descriptions.size(); i++) {
            xml += descriptions.get(i).toString();
        }
        
        // The catLst wrapper is left out entirely when there are no categories.
        if(categories.size() > 0){
            xml += "<dgm:catLst>";
            
            for (int i = 0; i < categories.size(); i++) {
                xml += categories.get(i).toString();
            }
            
            xml += "</dgm:catLst>";
        }
        
        for (int i = 0; i < styleLabels.size(); i++) {
            xml += styleLabels.get(i).toString();
        }

        xml += "</dgm:colorsDef>";
        
        return xml;
    }

	/**
	 * Getters return the live lists, so callers edit the model through them.
	 */
	public List<Category> getCategories() {
		return categories;
	}

	public List<ColorTransformStyleLabel> getStyleLabels() {
		return styleLabels;
	}

	public List<Description> getDescriptions() {
		return descriptions;
	}
	
	public List<Title> getTitles() {
		return titles;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

}
