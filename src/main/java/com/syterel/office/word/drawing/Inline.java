/*
 * Models one inline drawing inside a Word run. parseXml reads a wp:inline element into wrap
 * distances, size, effect extent, document properties, frame locking and one graphic object, and
 * toString writes the same structure back as markup. Pictures and locked canvases are parsed
 * straight from the stream, but charts and diagrams are loaded from their own package parts, which
 * are found through the reader's relationship table and the shared document's input file table.
 * clone makes a deep copy field by field, and getContentElements exposes the graphic object and
 * everything beneath it.
 */
package com.syterel.office.word.drawing;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.Unit;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartSpace;
import com.syterel.office.diagrams.Diagram;
import com.syterel.office.drawing.GraphicFrameLocking;
import com.syterel.office.drawing.GraphicObject;
import com.syterel.office.drawing.LockedCanvas;
import com.syterel.office.drawing.Picture;
import com.syterel.office.word.SharedWordDocument;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IContentElement so a walk over the document can reach the graphic through
 * getContentElements. Id, name, description and hidden are stored in the wrapped docPr element,
 * not in fields of this class.
 */
public class Inline implements IContentElement
{
    /**
     * Wrap distances, one per edge. A null value means the matching distB, distL, distR or distT
     * attribute was absent, and toString then leaves that attribute out.
     */
    private Unit distanceBetweenTextAndBottomEdge;
    private Unit distanceBetweenTextAndLeftEdge;
    private Unit distanceBetweenTextAndRightEdge;
    private Unit distanceBetweenTextAndTopEdge;
    /**
     * Extent of the drawing. Null when no extent child was read or set, and then no extent element
     * is written.
     */
    private DrawingObjectSize size;
    /**
     * Extra space around the drawing for effects. Null suppresses the element in the output.
     */
    private EffectExtent effectExtent;
    /**
     * The single content of the graphic frame: a Picture, ChartSpace, Diagram or LockedCanvas when
     * parsed, or any GraphicObject a caller supplies. Null means no a:graphic element is written.
     * If one graphicData block holds several recognised children, the last one read wins.
     */
    private GraphicObject graphicObject;
    /**
     * Set here and only ever replaced by a parsed instance, so clone and toString use it without a
     * null check. The locking accessors delegate to it.
     */
    private GraphicFrameLockingProperties locking = new GraphicFrameLockingProperties();
    /**
     * Same rule as locking: never null, replaced only when a docPr child is parsed, and it backs
     * the id, name, description and hidden accessors.
     */
    private DocPropertiesElement docProperties = new DocPropertiesElement();

    /**
     * Creates an inline with no distances, size or graphic. clone starts from this and fills in
     * the copies.
     */
    public Inline()
    {

    }

    /**
     * Stores the given graphic object as is; every other field keeps its default.
     */
    public Inline(GraphicObject graphicObject)
    {
        this.graphicObject = graphicObject;
    }

    /**
     * Expects the reader on the start of the inline element, because the distance attributes are
     * read from the current event before any advance. On return the reader sits on the matching
     * end element.
     */
    public Inline(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseXml(reader);
    }

    /**
     * Reads the four wrap distances, then steps event by event to the closing inline tag. Each
     * recognised child start element goes to a constructor that takes over the reader, and unknown
     * children are skipped just by advancing. Child order is not enforced, and a repeated child
     * replaces the earlier value.
     */
    private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String distanceBetweenTextAndBottomEdgeAsString = reader.get().getAttributeValue(null, "distB");
        String distanceBetweenTextAndLeftEdgeAsString = reader.get().getAttributeValue(null, "distL");
        String distanceBetweenTextAndRightEdgeAsString = reader.get().getAttributeValue(null, "distR");
        String distanceBetweenTextAndTopEdgeAsString = reader.get().getAttributeValue(null, "distT");

        // An empty attribute is treated like a missing one, so the distance stays null and is not
        // written back.
        if (distanceBetweenTextAndBottomEdgeAsString != null && distanceBetweenTextAndBottomEdgeAsString.length() > 0)
        {
          distanceBetweenTextAndBottomEdge = new Unit(distanceBetweenTextAndBottomEdgeAsString);
        }

        if (distanceBetweenTextAndLeftEdgeAsString != null && distanceBetweenTextAndLeftEdgeAsString.length() > 0)
        {
            distanceBetweenTextAndLeftEdge = new Unit(distanceBetweenTextAndLeftEdgeAsString);
        }

        if (distanceBetweenTextAndRightEdgeAsString != null && distanceBetweenTextAndRightEdgeAsString.length() > 0)
        {
            distanceBetweenTextAndRightEdge = new Unit(distanceBetweenTextAndRightEdgeAsString);
        }

        if (distanceBetweenTextAndTopEdgeAsString != null && distanceBetweenTextAndTopEdgeAsString.length() > 0)
        {
            distanceBetweenTextAndTopEdge = new Unit(distanceBetweenTextAndTopEdgeAsString);
        }

        // Loop shape used throughout: inspect the current event, test for the closing tag, then
        // advance. break comes before next(), so a nested element's end event stays current for
        // the enclosing loop, which does not match it and steps past it.
        while (true)
        {
            // Each match compares both the local name and the namespace URI, after null checks, so
            // an element with the same name in another namespace is ignored.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
            {
                size = new DrawingObjectSize(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectExtent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
            {
                effectExtent = new EffectExtent(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("docPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
            {
                docProperties = new DocPropertiesElement(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvGraphicFramePr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
            {
                locking = new GraphicFrameLockingProperties(reader);
            } 
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // The a:graphic wrapper is walked here instead of being delegated. Only its
                // graphicData child is examined, and the loop ends on the closing graphic tag.
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        // The child inside graphicData decides the kind of graphic object.
                        // Pictures and locked canvases are parsed from the stream; chart and
                        // diagram elements carry only relationship ids that point to separate
                        // parts.
                        while (true)
                        {
                            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture"))
                            {
                                graphicObject = new Picture(reader);
                            }
                            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
                            {
                                // The chart element holds only an r:id; the chart XML itself is
                                // read from the package part that this id resolves to.
                                String chartRelationshipID = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

                                // With no id, or no relationship table on the reader, the chart is
                                // skipped and graphicObject keeps any earlier value, possibly
                                // null.
                                if (chartRelationshipID != null && reader.getRelationship() != null)
                                {
                                    RelationshipItem relationshipItem = reader.getRelationship().getItems().get(chartRelationshipID);

                                    if (relationshipItem != null)
                                    {
                                        // Input parts come from the document singleton, so this
                                        // parser relies on SharedWordDocument already holding the
                                        // package being read.
                                        SharedWordDocument document = SharedWordDocument.getInstance();

                                        String relationshipItemTarget = relationshipItem.getTarget();

                                        // The relationship target goes through Util.trim with '.'
                                        // and then with '/'. It is then joined to the main
                                        // document folder name with one '/' to form the key for
                                        // the input file table.
                                        relationshipItemTarget = Util.trim(relationshipItemTarget, ".");
                                        relationshipItemTarget = Util.trim(relationshipItemTarget, "/");

                                        String chartFileName = document.getWordDocument().getMainDocumentFolderName() + "/" + relationshipItemTarget;

                                        // Byte content of the chart part, or null when the table
                                        // has no entry under that name. It is passed to ChartSpace
                                        // either way.
                                        byte[] inputChart = document.getWordDocument().getInputFileTable().get(chartFileName);

                                        //check rels file of chart
                                        String chartRelationshipFileName = Util.getRelationshipFilePath(chartFileName);

                                        // The chart's own relationships part is optional. When it
                                        // is absent, ChartSpace receives a null Relationship.
                                        byte[] inputRelationship = document.getWordDocument().getInputFileTable().get(chartRelationshipFileName);

                                        Relationship relationship = null;

                                        if (inputRelationship != null)
                                        {
                                            relationship = new Relationship(inputRelationship);
                                        }

                                        graphicObject = new ChartSpace(inputChart, relationship);
                                    }
                                }
                            } 
                            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("relIds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
                            {
                                // A diagram is spread over four parts, named by the dm, lo, qs and
                                // cs relationship attributes. They reach Diagram as data model,
                                // layout, style and colour, in that order.
                                String dataModelRelId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "dm");
                                String layoutRelId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "lo");
                                String styleRelId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "qs");
                                String colorRelId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "cs");

                                // With no relationship table on the reader, the diagram is
                                // skipped.
                                if (reader.getRelationship() != null)
                                {
                                    SharedWordDocument document = SharedWordDocument.getInstance();

                                    RelationshipItem dataModeRelationshipItem = reader.getRelationship().getItems().get(dataModelRelId);
                                    RelationshipItem layoutRelationshipItem = reader.getRelationship().getItems().get(layoutRelId);
                                    RelationshipItem styleRelationshipItem = reader.getRelationship().getItems().get(styleRelId);
                                    RelationshipItem colorRelationshipItem = reader.getRelationship().getItems().get(colorRelId);

                                    String dataModelRelationshipItemTarget = dataModeRelationshipItem.getTarget();
                                    String layoutRelationshipItemTarget = layoutRelationshipItem.getTarget();
                                    String styleRelationshipItemTarget = styleRelationshipItem.getTarget();
                                    String colorRelationshipItemTarget = colorRelationshipItem.getTarget();

                                    // Each of the four targets is resolved as in the chart case:
                                    // trimmed with Util.trim, then joined to the main document
                                    // folder name.
                                    dataModelRelationshipItemTarget = Util.trim(dataModelRelationshipItemTarget, ".");
                                    dataModelRelationshipItemTarget = Util.trim(dataModelRelationshipItemTarget, "/");

                                    String dataModelFileName = document.getWordDocument().getMainDocumentFolderName() + "/" + dataModelRelationshipItemTarget;

                                    layoutRelationshipItemTarget = Util.trim(layoutRelationshipItemTarget, ".");
                                    layoutRelationshipItemTarget = Util.trim(layoutRelationshipItemTarget, "/");

                                    String layoutFileName = document.getWordDocument().getMainDocumentFolderName() + "/" + layoutRelationshipItemTarget;

                                    styleRelationshipItemTarget = Util.trim(styleRelationshipItemTarget, ".");
                                    styleRelationshipItemTarget = Util.trim(styleRelationshipItemTarget, "/");

                                    String styleFileName = document.getWordDocument().getMainDocumentFolderName() + "/" + styleRelationshipItemTarget;

                                    colorRelationshipItemTarget = Util.trim(colorRelationshipItemTarget, ".");
                                    colorRelationshipItemTarget = Util.trim(colorRelationshipItemTarget, "/");

                                    String colorFileName = document.getWordDocument().getMainDocumentFolderName() + "/" + colorRelationshipItemTarget;

                                    // Part bytes are looked up by resolved name. A part missing
                                    // from the table gives null, which goes to Diagram unchanged.
                                    byte[] inputDataModel = document.getWordDocument().getInputFileTable().get(dataModelFileName);
                                    byte[] inputLayout = document.getWordDocument().getInputFileTable().get(layoutFileName);
                                    byte[] inputStyle = document.getWordDocument().getInputFileTable().get(styleFileName);
                                    byte[] inputColor = document.getWordDocument().getInputFileTable().get(colorFileName);

                                    // Each part may have its own relationships part, whose path
                                    // Util.getRelationshipFilePath derives from the part name.
                                    String inputDataModelRelationshipFileName = Util.getRelationshipFilePath(dataModelFileName);
                                    String inputLayoutRelationshipFileName = Util.getRelationshipFilePath(layoutFileName);
                                    String inputStyleRelationshipFileName = Util.getRelationshipFilePath(styleFileName);
                                    String inputColorRelationshipFileName = Util.getRelationshipFilePath(colorFileName);

                                    byte[] inputDataModelRelationship = document.getWordDocument().getInputFileTable().get(inputDataModelRelationshipFileName);
                                    byte[] inputLayoutRelationship = document.getWordDocument().getInputFileTable().get(inputLayoutRelationshipFileName);
                                    byte[] inputStyleRelationship = document.getWordDocument().getInputFileTable().get(inputStyleRelationshipFileName);
                                    byte[] inputColorRelationship = document.getWordDocument().getInputFileTable().get(inputColorRelationshipFileName);

                                    // Each relationship stays null when its part is absent, as in
                                    // the chart case.
                                    Relationship dataModelRelationship = null;
                                    Relationship layoutRelationship = null;
                                    Relationship styleRelationship = null;
                                    Relationship colorRelationship = null;

                                    if (inputDataModelRelationship != null)
                                    {
                                        dataModelRelationship = new Relationship(inputDataModelRelationship);
                                    }

                                    if (inputLayoutRelationship != null)
                                    {
                                        layoutRelationship = new Relationship(inputLayoutRelationship);
                                    }

                                    if (inputStyleRelationship != null)
                                    {
                                        styleRelationship = new Relationship(inputStyleRelationship);
                                    }

                                    if (inputColorRelationship != null)
                                    {
                                        colorRelationship = new Relationship(inputColorRelationship);
                                    }

                                    // Argument order matters: first the four part contents, then
                                    // their four relationship tables, both in dm, lo, qs, cs
                                    // order.
                                    graphicObject = new Diagram(inputDataModel, inputLayout, inputStyle, inputColor, dataModelRelationship, layoutRelationship, styleRelationship, colorRelationship);
                                }
                            }
                            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lockedCanvas") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas"))
                            {
                                // Locked canvas content is parsed directly from the stream, as a
                                // picture is.
                                graphicObject = new LockedCanvas(reader);
                            }

                            // The closing graphicData tag ends the inner loop without advancing,
                            // so the graphic loop sees that same event next.
                            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                            {
                                break;
                            }

                            reader.get().next();
                        }
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        break;
                    }

                    reader.get().next();
                }
            }

            // Only the closing inline tag in the drawing namespace ends parsing.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("inline") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // Returns a new list: the graphic object first, then the elements it reports, so nested
        // content follows its container. Without a graphic object the list is empty. For example,
        // a chart that reports two elements gives a list of three.
        List<IContentElement> contentElements = new ArrayList<IContentElement>();

        if (graphicObject != null)
        {
            contentElements.add(graphicObject);
            List<IContentElement> nextContentElements = graphicObject.getContentElements();
            contentElements.addAll(nextContentElements);
        }

        return contentElements;
    }

    @Override
    public Inline clone()
    {
        // Deep copy: each non-null member is cloned, and fields that are null stay null in the
        // copy.
        Inline copy = new Inline();

        if (distanceBetweenTextAndBottomEdge != null)
        {
            copy.distanceBetweenTextAndBottomEdge = distanceBetweenTextAndBottomEdge.clone();
        }

        if (distanceBetweenTextAndLeftEdge != null)
        {
            copy.distanceBetweenTextAndLeftEdge = distanceBetweenTextAndLeftEdge.clone();
        }

        if (distanceBetweenTextAndRightEdge != null)
        {
            copy.distanceBetweenTextAndRightEdge = distanceBetweenTextAndRightEdge.clone();
        }

        if (distanceBetweenTextAndTopEdge != null)
        {
            copy.distanceBetweenTextAndTopEdge = distanceBetweenTextAndTopEdge.clone();
        }

        // docProperties and locking are copied without a null check because they are never null.
        copy.docProperties = docProperties.copy();

        if (effectExtent != null)
        {
            copy.effectExtent = effectExtent.clone();
        }

        copy.locking = locking.copy();

        if (graphicObject != null)
        {
            // The graphic object is cloned, not shared between the original and the copy.
            copy.graphicObject = graphicObject.clone();
        }

        if (size != null)
        {
            copy.size = size.clone();
        }

        return copy;
    }

    @Override
    public String toString()
    {
        // Attributes are collected first and the element name is put in front afterwards, since
        // the opening tag can only be closed once all attributes are known. Distances are written
        // with toEnglishMetricUnit, whatever unit they were given in.
        String outerXml = "";

        if (distanceBetweenTextAndBottomEdge != null)
        {
            outerXml += " distB=\"" + distanceBetweenTextAndBottomEdge.toEnglishMetricUnit() + "\"";
        }

        if (distanceBetweenTextAndLeftEdge != null)
        {
            outerXml += " distL=\"" + distanceBetweenTextAndLeftEdge.toEnglishMetricUnit() + "\"";
        }

        if (distanceBetweenTextAndRightEdge != null)
        {
            outerXml += " distR=\"" + distanceBetweenTextAndRightEdge.toEnglishMetricUnit() + "\"";
        }

        if (distanceBetweenTextAndTopEdge != null)
        {
            outerXml += " distT=\"" + distanceBetweenTextAndTopEdge.toEnglishMetricUnit() + "\"";
        }

        outerXml = "<wp:inline" + outerXml + ">";

        // Children are written in a fixed order: extent, effectExtent, docPr, cNvGraphicFramePr,
        // then the graphic, whatever order they were read in.
        if (size != null)
        {
            outerXml += size.toString();
        }

        if (effectExtent != null)
        {
            outerXml += effectExtent.toString();
        }

        // docPr and the locking block always exist. So instead of a null test, their rendered text
        // is checked with isEmpty and left out when it counts as empty.
        String tempValue = docProperties.toString();

        if (!DocPropertiesElement.isEmpty(tempValue))
        {
            outerXml += tempValue;
        }

        tempValue = locking.toString();

        if (!GraphicFrameLockingProperties.isEmpty(tempValue))
        {
            outerXml += tempValue;
        }

        if (graphicObject != null)
        {
            // The graphicData uri defaults to the picture namespace. Only chart, diagram and
            // locked canvas override it, so any other GraphicObject subtype is labelled as a
            // picture.
            String uri = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\"";

            if (graphicObject instanceof ChartSpace)
            {
                uri = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"";
            }
            else if (graphicObject instanceof Diagram)
            {
                uri = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\"";
            }
            else if (graphicObject instanceof LockedCanvas)
            {
                uri = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas\"";
            }

            outerXml += "<a:graphic xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">";
            outerXml += "<a:graphicData " + uri + ">";

            // Charts and diagrams are not written inline. They are handed to the SharedObjects
            // singleton and only a relationship reference is emitted, and every toString call
            // repeats this registration.
            if (graphicObject instanceof ChartSpace)
            {
                SharedObjects sharedObjects = SharedObjects.getInstance();

                // The relationship gets a target and id built from the chart's hashCode. The id is
                // then replaced by the value addChart returns, and that returned id is what r:id
                // carries.
                RelationshipItem rel = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart", "charts/chart" + graphicObject.hashCode() + ".xml");
                rel.setID("rId" + graphicObject.hashCode());
                rel.setID(sharedObjects.addChart(rel, graphicObject));

                outerXml += "<c:chart xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:id=\"" + rel.getID() + "\"/>";
            }
            else if (graphicObject instanceof Diagram)
            {
                SharedObjects sharedObjects = SharedObjects.getInstance();

                Diagram diagram = (Diagram)graphicObject;

                // The diagram relationship points at a layout target named from the hashCode, and
                // its id is also hash-based. addDiagram's result is not used.
                RelationshipItem rel = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout", "diagrams/layout" + graphicObject.hashCode() + ".xml");
                rel.setID("rId" + diagram.hashCode());

                sharedObjects.addDiagram(rel, diagram);

                // The four part ids are rebuilt from the hashCodes of the diagram's data model,
                // layout, style and colour transform. For example, a data model whose hashCode is
                // 42 gives r:dm="rId42".
                String dataModelRelId = "rId" + diagram.getDataModel().hashCode();
                String layoutRelId = "rId" + diagram.getLayout().hashCode();
                String styleRelId = "rId" + diagram.getStyle().hashCode();
                String colorRelId = "rId" + diagram.getColorTransform().hashCode();

                outerXml += "<dgm:relIds xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:dm=\"" + dataModelRelId + "\" r:lo=\"" + layoutRelId + "\" r:qs=\"" + styleRelId + "\" r:cs=\"" + colorRelId + "\" /> ";
            }
            else
            {
                // Pictures, locked canvases and any other graphic write their own markup directly
                // inside graphicData.
                outerXml += graphicObject.toString();
            }

            outerXml += "</a:graphicData>";
            outerXml += "</a:graphic>";
        }

        outerXml += "</wp:inline>";

        return outerXml;
    }

    public Unit getDistanceBetweenTextAndBottomEdge()
    {
        // Null when distB was absent or never set.
        return distanceBetweenTextAndBottomEdge;
    }

    public void setDistanceBetweenTextAndBottomEdge(Unit distanceBetweenTextAndBottomEdge)
    {
        this.distanceBetweenTextAndBottomEdge = distanceBetweenTextAndBottomEdge;
    }

    public Unit getDistanceBetweenTextAndLeftEdge()
    {
        return distanceBetweenTextAndLeftEdge;
    }

    public void setDistanceBetweenTextAndLeftEdge(Unit distanceBetweenTextAndLeftEdge)
    {
        this.distanceBetweenTextAndLeftEdge = distanceBetweenTextAndLeftEdge;
    }

    public Unit getDistanceBetweenTextAndRightEdge()
    {
        return distanceBetweenTextAndRightEdge;
    }

    public void setDistanceBetweenTextAndRightEdge(Unit distanceBetweenTextAndRightEdge)
    {
        this.distanceBetweenTextAndRightEdge = distanceBetweenTextAndRightEdge;
    }

    public Unit getDistanceBetweenTextAndTopEdge()
    {
        return distanceBetweenTextAndTopEdge;
    }

    public void setDistanceBetweenTextAndTopEdge(Unit distanceBetweenTextAndTopEdge)
    {
        this.distanceBetweenTextAndTopEdge = distanceBetweenTextAndTopEdge;
    }

    public DrawingObjectSize getSize()
    {
        return size;
    }

    public void setSize(DrawingObjectSize size)
    {
        this.size = size;
    }

    public EffectExtent getEffectExtent()
    {
        return effectExtent;
    }

    public void setEffectExtent(EffectExtent effectExtent)
    {
        this.effectExtent = effectExtent;
    }

    public GraphicObject getGraphicObject()
    {
        return graphicObject;
    }

    public void setGraphicObject(GraphicObject graphicObject)
    {
        this.graphicObject = graphicObject;
    }

    /**
     * Exposes the inner GraphicFrameLocking; the wrapper itself stays owned by this inline.
     */
    public GraphicFrameLocking getLocking()
    {
        return locking.getLocking();
    }

    public void setLocking(GraphicFrameLocking locking)
    {
        // Stores the value into the existing wrapper instead of replacing the wrapper.
        this.locking.setLocking(locking);
    }

    public String getID()
    {
        // Id, name, description and hidden are read from and written to the docPr element
        // directly. They reach the output only through docProperties in toString.
        return docProperties.getID();
    }

    public void setID(String id)
    {
        this.docProperties.setID(id);
    }

    public String getName()
    {
        return docProperties.getName();
    }

    public void setName(String name)
    {
        this.docProperties.setName(name);
    }

    public String getDescription()
    {
        return docProperties.getDescription();
    }

    public void setDescription(String description)
    {
        this.docProperties.setDescription(description);
    }

    public boolean isHidden()
    {
        return docProperties.isHidden();
    }

    public void setHidden(boolean hidden)
    {
        this.docProperties.setHidden(hidden);
    }
}
