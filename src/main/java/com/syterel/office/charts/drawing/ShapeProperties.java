/*
 * Parses a DrawingML spPr element into one optional object per child kind (fills, outline,
 * geometry, transform, effects, 3-D), plus a black and white mode. It serializes them back under
 * the cdr prefix. read dispatches each start element on its local name and the DrawingML main
 * namespace, handing the reader to that child's constructor. clone copies every child through its
 * own clone, and isEmpty tests the text an instance with nothing set produces. Setters store what
 * they are given without checks, so several fills may be present at once.
 */
package com.syterel.office.charts.drawing;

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

/**
 * Holds the shape properties of a DrawingML shape or picture (spPr): geometry, transform, fill,
 * outline, effects and 3-D settings, in a chart drawing, where it is written as cdr:spPr.
 */
public class ShapeProperties {

    /**
     * NONE stands for an absent bwMode. toString compares by identity, so a null passed to
     * setBlackWhiteMode passes that check and is handed to formatBlackWhiteMode.
     */
    private BlackWhiteMode blackWhiteMode;
    /**
     * Each child field is null when its element was absent from the input or never set; clone and
     * toString both skip a null child.
     */
    private PictureFill pictureFill;
    private EffectList effectList;
    private GradientFill gradientFill;
    private GroupFill groupFill;
    private Outline outline;
    private NoFill noFill;
    private PatternFill patternFill;
    private PresetGeometry presetGeometry;
    private Scene3D scene3D;
    private SolidFill solidFill;
    private Shape3D shape3D;
    private Transform2D transform2D;

    /**
     * A new instance starts with no black and white mode and every child left null, so toString
     * writes only the empty wrapper element.
     */
    public ShapeProperties() {
        blackWhiteMode = BlackWhiteMode.NONE;
    }

    /**
     * Expects the reader to be positioned on the spPr start element, because the bwMode attribute
     * is read from the current event before any advance.
     */
    ShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException {
        // This field is set here too because this constructor does not call the no-argument one.
        blackWhiteMode = BlackWhiteMode.NONE;
        // read returns with the reader on the closing spPr event, so the caller continues from
        // that event.
        read(reader);
    }

    private void read(InternalXMLStreamReader reader) throws XMLStreamException {
        // A missing or empty bwMode attribute leaves the mode at NONE, and NONE is exactly what
        // toString uses to decide to omit the attribute.
        String attBlackWhiteMode = reader.get().getAttributeValue(null, "bwMode");
        // An empty string is treated like a missing attribute, so bwMode="" never reaches the
        // parser.
        if (attBlackWhiteMode != null && attBlackWhiteMode.length() > 0) {
            blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(attBlackWhiteMode);
        }

        // Walks events until the closing spPr, in whichever namespace it stands. Each child constructor
        // consumes its own element, so the loop advances only once per pass. A repeated child
        // element overwrites the earlier one, so only the last occurrence is kept.
        while (true) {
            // Only start elements in the DrawingML main namespace are dispatched. A same-named
            // element in any other namespace falls through, and the loop's single next() steps
            // over it.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                pictureFill = new PictureFill(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                effectList = new EffectList(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                gradientFill = new GradientFill(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // grpFill and noFill are empty markers; no reader is passed, and the loop's own
                // next() steps past them.
                groupFill = new GroupFill();
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                outline = new Outline(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                noFill = new NoFill();
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                patternFill = new PatternFill(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstGeom") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                presetGeometry = new PresetGeometry(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                scene3D = new Scene3D(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                solidFill = new SolidFill(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                shape3D = new Shape3D(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                transform2D = new Transform2D(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // skip the extension list up to its end element
                while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals("extLst") || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                    reader.get().next();
                }
            }

            // The end check runs after the dispatch on the same event, so a child element ending
            // exactly on the current event cannot be mistaken for the close of spPr.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr")) {
                break;
            }

            // This is the only advance per pass: unrecognized start elements, text, and end events
            // left behind by child constructors are all passed one at a time.
            reader.get().next();
        }
    }

    /**
     * Deep copy: each non-null child is cloned, so edits to the copy do not reach this instance;
     * null children stay null.
     */
    @Override
    public ShapeProperties clone() {
        // The copy is built through the public constructor, so it starts at NONE with every child
        // null before the fields below are filled in.
        ShapeProperties shapeProperties = new ShapeProperties();

        // The mode is an enum constant, so the same value is shared rather than copied.
        shapeProperties.blackWhiteMode = blackWhiteMode;

        // The null guards keep an absent child absent in the copy, since calling clone on a null
        // field would throw.
        if (pictureFill != null) {
            shapeProperties.pictureFill = pictureFill.clone();
        }

        if (effectList != null) {
            shapeProperties.effectList = effectList.clone();
        }

        if (gradientFill != null) {
            shapeProperties.gradientFill = gradientFill.clone();
        }

        if (groupFill != null) {
            shapeProperties.groupFill = groupFill.clone();
        }

        if (outline != null) {
            shapeProperties.outline = outline.clone();
        }

        if (noFill != null) {
            shapeProperties.noFill = noFill.clone();
        }

        if (patternFill != null) {
            shapeProperties.patternFill = patternFill.clone();
        }

        if (presetGeometry != null) {
            shapeProperties.presetGeometry = presetGeometry.clone();
        }

        if (scene3D != null) {
            shapeProperties.scene3D = scene3D.clone();
        }

        if (solidFill != null) {
            shapeProperties.solidFill = solidFill.clone();
        }

        if (shape3D != null) {
            shapeProperties.shape3D = shape3D.clone();
        }

        if (transform2D != null) {
            shapeProperties.transform2D = transform2D.clone();
        }

        return shapeProperties;
    }

    /**
     * The emit order is fixed and differs from the read order: transform, geometry, then fills,
     * outline, effects, and 3D. Reordering this would change the output element order. Setting
     * several fills at once writes all of them.
     */
    @Override
    public String toString() {
        // With nothing set the result is exactly <cdr:spPr></cdr:spPr>, the string isEmpty looks
        // for. A mode other than NONE alone already makes the text differ, and isEmpty then
        // returns false.
        String result = "<cdr:spPr";

        // The mode is converted back to its attribute text through the same helper name used for
        // parsing, here overloaded to take the enum.
        if (blackWhiteMode != BlackWhiteMode.NONE) {
            result += " bwMode=\"" + DrawingEnumUtil.formatBlackWhiteMode(blackWhiteMode) + "\"";
        }

        // The start tag is always closed and paired with a separate end tag, never self-closed,
        // even when no child is written.
        result += ">";

        // Each child writes its own markup and this class adds nothing around it, so whatever
        // prefix a child's toString uses is what appears inside cdr:spPr.
        if (transform2D != null) {
            result += transform2D.toString();
        }

        if (presetGeometry != null) {
            result += presetGeometry.toString();
        }

        if (noFill != null) {
            result += noFill.toString();
        }

        if (solidFill != null) {
            result += solidFill.toString();
        }

        if (gradientFill != null) {
            result += gradientFill.toString();
        }

        if (pictureFill != null) {
            result += pictureFill.toString();
        }

        if (patternFill != null) {
            result += patternFill.toString();
        }

        if (groupFill != null) {
            result += groupFill.toString();
        }

        // The outline follows all fills and precedes the effects and 3-D settings, the same place
        // ln holds in the spPr child sequence.
        if (outline != null) {
            result += outline.toString();
        }

        if (effectList != null) {
            result += effectList.toString();
        }

        if (scene3D != null) {
            result += scene3D.toString();
        }

        if (shape3D != null) {
            result += shape3D.toString();
        }

        // An extension list skipped during read is never written, so it does not survive a read
        // and write.
        result += "</cdr:spPr>";
        return result;
    }

    /**
     * Compares against the exact text toString yields when nothing is set, for example
     * "<cdr:spPr></cdr:spPr>". Any attribute or whitespace makes this false, and a null argument
     * throws.
     */
    public static boolean isEmpty(String properties) {
        return properties.equals("<cdr:spPr></cdr:spPr>");
    }

    public BlackWhiteMode getBlackWhiteMode() {
        return blackWhiteMode;
    }

    /**
     * Setting NONE removes the bwMode attribute from the next toString result.
     */
    public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode) {
        this.blackWhiteMode = blackWhiteMode;
    }

    /**
     * Getters return the stored objects themselves, so changing them changes this instance; clone
     * is the way to get an independent copy.
     */
    public PictureFill getPictureFill() {
        return pictureFill;
    }

    /**
     * Setters accept null to remove a child, and toString then leaves that element out.
     */
    public void setPictureFill(PictureFill pictureFill) {
        this.pictureFill = pictureFill;
    }

    public EffectList getEffectList() {
        return effectList;
    }

    public void setEffectList(EffectList effectList) {
        this.effectList = effectList;
    }

    public GradientFill getGradientFill() {
        return gradientFill;
    }

    public void setGradientFill(GradientFill gradientFill) {
        this.gradientFill = gradientFill;
    }

    public GroupFill getGroupFill() {
        return groupFill;
    }

    public void setGroupFill(GroupFill groupFill) {
        this.groupFill = groupFill;
    }

    public Outline getOutline() {
        return outline;
    }

    public void setOutline(Outline outline) {
        this.outline = outline;
    }

    public NoFill getNoFill() {
        return noFill;
    }

    public void setNoFill(NoFill noFill) {
        this.noFill = noFill;
    }

    public PatternFill getPatternFill() {
        return patternFill;
    }

    public void setPatternFill(PatternFill patternFill) {
        this.patternFill = patternFill;
    }

    public PresetGeometry getPresetGeometry() {
        return presetGeometry;
    }

    public void setPresetGeometry(PresetGeometry presetGeometry) {
        this.presetGeometry = presetGeometry;
    }

    public Scene3D getScene3D() {
        return scene3D;
    }

    public void setScene3D(Scene3D scene3D) {
        this.scene3D = scene3D;
    }

    public SolidFill getSolidFill() {
        return solidFill;
    }

    public void setSolidFill(SolidFill solidFill) {
        this.solidFill = solidFill;
    }

    public Shape3D getShape3D() {
        return shape3D;
    }

    public void setShape3D(Shape3D shape3D) {
        this.shape3D = shape3D;
    }

    public Transform2D getTransform2D() {
        return transform2D;
    }

    public void setTransform2D(Transform2D transform2D) {
        this.transform2D = transform2D;
    }
}
