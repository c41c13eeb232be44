/*
 * Builds an in-memory VML group element from an XML stream and writes it back out as markup. The
 * reader constructor starts from the defaults set by the no-argument constructor, then overwrites
 * them with the group's attributes. It then walks the child events and dispatches each recognised
 * start element to a child type, appending it to childElements in document order; a nested group
 * recurses into another Group. Once parsed, getContentElements flattens the child tree and clone
 * copies it. toString serialises the stored attributes and children in the order shown, and the
 * accessors read or replace single attribute values.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IGroupElement as well as holding IGroupElement children, so a Group can be stored
 * inside another Group's childElements, and the recursive parse, clone and toString paths rely on
 * that.
 */
public class Group implements IGroupElement, IVmlElement
{
    /**
     * Children in the order their start elements appeared. Repeated elements are each added, so
     * two fill children give two entries. The list mixes sub-element types and drawn shapes,
     * including nested Group objects. toString skips null entries.
     */
    private List<IGroupElement> childElements;

    /**
     * Boolean attribute fields default to false. toString writes them only as "t" when true, so an
     * attribute parsed to false disappears from the output rather than being written as "f".
     */
    private boolean allowInCell;
    private boolean allowOverlap;
    private String alternateText;
    private BlackWhiteMode blackWhiteMode;
    private String bottomBorderColor;
    private String leftBorderColor;
    private String rightBorderColor;
    private String topBorderColor;
    private boolean graphicalBullet;
    private boolean enableButtonPressBehavior;
    private String chromaKey;
    private String cssReference;
    private boolean enableClipping;
    private boolean clipToWrap;
    private ConnectorType connectorType;
    private String coordinateSpaceOrigin;
    private String coordinateSpaceSize;
    /**
     * The three diagram ids use -1 as the "absent" value. toString writes an id only when it is
     * zero or more, so a negative value read from the document, such as "-2", is kept here but
     * never written back.
     */
    private int diagramNodeLayoutID;
    private int diagramNodeRecentLayoutID;
    private int diagramNodeID;
    private boolean enableDoubleClickNotification;
    private String fillColor;
    /**
     * Unlike the other booleans, this flag and stroked default to true. toString writes them only
     * when false, as filled="f" and stroked="f".
     */
    private boolean filledDefault;
    private boolean forceDash;
    private boolean horizontalRule;
    private HorizontalAlignmentType horizontalRuleAlignment;
    private String hyperlinkTarget;
    private boolean enableHorizontalRule3DShading;
    /**
     * Uses -1 as "absent". toString writes the value only when it is strictly greater than -1, so
     * 0.0 and -0.5 are written, but -1 and anything below it are not.
     */
    private double horizontalRuleLengthPercentage;
    private boolean enableHorizontalRuleStandardDisplay;
    private String elementID;
    private InsetMode textInsetMode;
    private boolean insetBorderFromPath;
    private boolean embeddedObject;
    private boolean displayEmbeddedObjectAsIcon;
    private boolean hideShapeHandle;
    /**
     * Kept as the raw attribute text. No numeric parsing or range check is done, so whatever
     * string was read is written back unchanged apart from escaping.
     */
    private String opacity;
    private boolean preferRelativeResize;
    private boolean print;
    private int regroupID;
    private String optionalStringID;
    /**
     * Parsed from the o:spt attribute with Double.parseDouble, unlike optionalStringID, which
     * keeps o:spid as text.
     */
    private double optionalNumberID;
    private String strokeColor;
    private boolean stroked;
    private String strokeWeight;
    /**
     * Stays null unless a non-empty style attribute was read or setStyle was called. clone copies
     * it only when non-null.
     */
    private ShapeStyle style;
    private String target;
    private String title;
    private boolean existsInMasterSlide;
    private boolean hideScriptAnchor;
    private String boundingPolygon;
    private BlackWhiteMode normalBlackWhiteMode;
    private BlackWhiteMode pureBlackWhiteMode;

    /**
     * Sets every non-false, non-null default in one place, and the reader constructor and clone
     * both start from here. Changing a default here also changes what toString omits: each default
     * matches the value toString treats as "not set".
     */
    public Group()
    {
        blackWhiteMode = BlackWhiteMode.NONE;
        normalBlackWhiteMode = BlackWhiteMode.NONE;
        pureBlackWhiteMode = BlackWhiteMode.NONE;
        connectorType = ConnectorType.NONE;
        // These -1 values are the sentinels that toString's ">= 0" tests rely on. A default of 0
        // would make every new group write o:dgmlayout="0" and the like.
        diagramNodeLayoutID = -1;
        diagramNodeRecentLayoutID = -1;
        diagramNodeID = -1;
        // These two true defaults pair with the "== false" checks in toString, so a fresh group
        // writes neither filled nor stroked.
        filledDefault = true;
        horizontalRuleAlignment = HorizontalAlignmentType.NONE;
        // The -1 default here and for optionalNumberID pairs with the "> -1" tests in toString.
        horizontalRuleLengthPercentage = -1;
        textInsetMode = InsetMode.NONE;
        regroupID = -1;
        optionalNumberID = -1;
        stroked = true;

        // Created here rather than at the field, so both the reader constructor and clone get an
        // empty list before any child is added.
        childElements = new ArrayList<IGroupElement>();
    }

    /**
     * Expects the reader to be positioned on the start element of a VML group, because attributes
     * are read from the current event before any next() call. On return, the reader sits on this
     * group's matching end element, and the caller must advance past it. The nested-group branch
     * does exactly that. XMLStreamException from the reader, and unchecked parse errors from
     * Integer.parseInt or Double.parseDouble, propagate out of here.
     */
    public Group(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
    {
        // Must run before reading, so that any attribute that is absent or empty keeps the default
        // set there. For example, a group with no filled attribute stays filled.
        this();
        readAttributesAndChildren(xmlStreamReader);
    }

    /**
     * Works in three stages, whose order matters. First it reads every attribute while still on
     * the start element. Then it converts the typed ones. Only after that does it call next() and
     * walk the children. Reading any attribute after next() would query a different event.
     */
    private void readAttributesAndChildren(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
    {
        // Plain string attributes are stored as read, with no emptiness check: null when absent,
        // otherwise the text itself. An empty attribute is therefore kept as "", and toString
        // writes it back as alt="".
        alternateText = xmlStreamReader.get().getAttributeValue(null, "alt");
        // Border colours, spid and the typed office attributes below are looked up in the office
        // namespace, while alt, chromakey, fillcolor and the other plain VML attributes pass a
        // null namespace.
        bottomBorderColor = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderbottomcolor");
        leftBorderColor = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderleftcolor");
        rightBorderColor = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderrightcolor");
        topBorderColor = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bordertopcolor");
        chromaKey = xmlStreamReader.get().getAttributeValue(null, "chromakey");
        cssReference = xmlStreamReader.get().getAttributeValue(null, "class");
        coordinateSpaceOrigin = xmlStreamReader.get().getAttributeValue(null, "coordorigin");
        coordinateSpaceSize = xmlStreamReader.get().getAttributeValue(null, "coordsize");
        fillColor = xmlStreamReader.get().getAttributeValue(null, "fillcolor");
        hyperlinkTarget = xmlStreamReader.get().getAttributeValue(null, "href");
        elementID = xmlStreamReader.get().getAttributeValue(null, "id");
        opacity = xmlStreamReader.get().getAttributeValue(null, "opacity");
        optionalStringID = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
        strokeColor = xmlStreamReader.get().getAttributeValue(null, "strokecolor");
        strokeWeight = xmlStreamReader.get().getAttributeValue(null, "strokeweight");
        target = xmlStreamReader.get().getAttributeValue(null, "target");
        title = xmlStreamReader.get().getAttributeValue(null, "title");
        boundingPolygon = xmlStreamReader.get().getAttributeValue(null, "wrapcoords");

        // Typed attributes are first collected as raw strings, then converted below, each behind
        // the same null-or-empty guard.
        String allowInCellString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
        String allowOverlapString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
        String bulletString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
        String buttonString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
        String blackWhiteModeString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
        String normalBlackWhiteModeString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
        String pureBlackWhiteModeString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
        String clipString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
        String clipToWrapString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
        String connectorTypeString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
        String diagramNodeLayoutIDString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
        String diagramNodeRecentLayoutIDString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
        String diagramNodeIDString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
        String doubleClickNotificationString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
        String filledString = xmlStreamReader.get().getAttributeValue(null, "filled");
        String forceDashString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
        String horizontalRuleString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
        String horizontalRuleAlignmentString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
        String horizontalRuleEnable3DShadingString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
        String horizontalRuleLengthPercentageString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
        String horizontalRuleStandardDisplayString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
        String textInsetModeString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
        String insetBorderFromPathString = xmlStreamReader.get().getAttributeValue(null, "insetpen");
        String embeddedObjectString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
        String displayEmbeddedObjectAsIconString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
        String hideShapeHandleString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
        String preferRelativeResizeString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");
        String printString = xmlStreamReader.get().getAttributeValue(null, "print");
        String regroupIDString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
        String optionalNumberIDString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
        String strokedString = xmlStreamReader.get().getAttributeValue(null, "stroked");
        String existsInMasterSlideString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
        String hideScriptAnchorString = xmlStreamReader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");
        // The style text is not stored directly. It is turned into a ShapeStyle further down, and
        // only when it is non-empty.
        String styleString = xmlStreamReader.get().getAttributeValue(null, "style");


        // Shared guard pattern: a missing attribute (null) or an empty one ("") skips conversion
        // and leaves the constructor default. Only non-empty text reaches the converter.
        if (allowInCellString != null && allowInCellString.length() > 0)
        {
            allowInCell = VmlValueConverter.parseBoolean(allowInCellString);
        }

        if (allowOverlapString != null && allowOverlapString.length() > 0)
        {
            allowOverlap = VmlValueConverter.parseBoolean(allowOverlapString);
        }

        if (bulletString != null && bulletString.length() > 0)
        {
            graphicalBullet = VmlValueConverter.parseBoolean(bulletString);
        }

        if (buttonString != null && buttonString.length() > 0)
        {
            enableButtonPressBehavior = VmlValueConverter.parseBoolean(buttonString);
        }

        if (blackWhiteModeString != null && blackWhiteModeString.length() > 0)
        {
            // The three black-and-white modes each start as NONE and are replaced only when their
            // own attribute is present. Setting bwmode has no effect on bwnormal or bwpure.
            this.blackWhiteMode = VmlValueConverter.parseBlackWhiteMode(blackWhiteModeString);
        }

        if (normalBlackWhiteModeString != null && normalBlackWhiteModeString.length() > 0)
        {
            this.normalBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(normalBlackWhiteModeString);
        }

        if (pureBlackWhiteModeString != null && pureBlackWhiteModeString.length() > 0)
        {
            this.pureBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(pureBlackWhiteModeString);
        }

        if (clipString != null && clipString.length() > 0)
        {
            enableClipping = VmlValueConverter.parseBoolean(clipString);
        }

        if (clipToWrapString != null && clipToWrapString.length() > 0)
        {
            clipToWrap = VmlValueConverter.parseBoolean(clipToWrapString);
        }

        if (connectorTypeString != null && connectorTypeString.length() > 0)
        {
            // ConnectorType.NONE remains when the attribute is absent, and toString then omits
            // o:connectortype.
            this.connectorType = VmlValueConverter.parseConnectorType(connectorTypeString);
        }

        if (diagramNodeLayoutIDString != null && diagramNodeLayoutIDString.length() > 0)
        {
            // Integer.parseInt accepts only an optionally signed whole number. A value such as
            // "1.5" or "abc" throws NumberFormatException, which is unchecked and ends the whole
            // group parse.
            diagramNodeLayoutID = Integer.parseInt(diagramNodeLayoutIDString);
        }

        if (diagramNodeRecentLayoutIDString != null && diagramNodeRecentLayoutIDString.length() > 0)
        {
            diagramNodeRecentLayoutID = Integer.parseInt(diagramNodeRecentLayoutIDString);
        }

        if (diagramNodeIDString != null && diagramNodeIDString.length() > 0)
        {
            diagramNodeID = Integer.parseInt(diagramNodeIDString);
        }

        if (doubleClickNotificationString != null && doubleClickNotificationString.length() > 0)
        {
            enableDoubleClickNotification = VmlValueConverter.parseBoolean(doubleClickNotificationString);
        }

        if (filledString != null && filledString.length() > 0)
        {
            // Because filledDefault starts true, the stored value changes only if parseBoolean
            // returns false for the given text.
            filledDefault = VmlValueConverter.parseBoolean(filledString);
        }

        if (forceDashString != null && forceDashString.length() > 0)
        {
            forceDash = VmlValueConverter.parseBoolean(forceDashString);
        }

        if (horizontalRuleString != null && horizontalRuleString.length() > 0)
        {
            horizontalRule = VmlValueConverter.parseBoolean(horizontalRuleString);
        }

        if (horizontalRuleAlignmentString != null && horizontalRuleAlignmentString.length() > 0)
        {
            // Replaces the NONE default only when hralign is present and non-empty, and the
            // converter's result is stored as is.
            horizontalRuleAlignment = VmlValueConverter.parseHorizontalAlignmentType(horizontalRuleAlignmentString);
        }

        if (horizontalRuleEnable3DShadingString != null && horizontalRuleEnable3DShadingString.length() > 0)
        {
            // This flag is set from the o:hrnoshade attribute, and toString writes it back under
            // that same name.
            enableHorizontalRule3DShading = VmlValueConverter.parseBoolean(horizontalRuleEnable3DShadingString);
        }

        if (horizontalRuleLengthPercentageString != null && horizontalRuleLengthPercentageString.length() > 0)
        {
            // Double.parseDouble accepts decimals and exponents. For example, "50" becomes 50.0,
            // and toString later writes o:hrpct="50.0". Text that is not a number throws
            // NumberFormatException.
            horizontalRuleLengthPercentage = Double.parseDouble(horizontalRuleLengthPercentageString);
        }

        if (horizontalRuleStandardDisplayString != null && horizontalRuleStandardDisplayString.length() > 0)
        {
            enableHorizontalRuleStandardDisplay = VmlValueConverter.parseBoolean(horizontalRuleStandardDisplayString);
        }

        if (textInsetModeString != null && textInsetModeString.length() > 0)
        {
            // Stays InsetMode.NONE when absent, which toString treats as "do not write
            // o:insetmode".
            textInsetMode = VmlValueConverter.parseInsetMode(textInsetModeString);
        }

        if (insetBorderFromPathString != null && insetBorderFromPathString.length() > 0)
        {
            // insetpen is read with a null namespace, like filled, print and stroked, and toString
            // writes it without the o: prefix.
            insetBorderFromPath = VmlValueConverter.parseBoolean(insetBorderFromPathString);
        }

        if (embeddedObjectString != null && embeddedObjectString.length() > 0)
        {
            embeddedObject = VmlValueConverter.parseBoolean(embeddedObjectString);
        }

        if (displayEmbeddedObjectAsIconString != null && displayEmbeddedObjectAsIconString.length() > 0)
        {
            displayEmbeddedObjectAsIcon = VmlValueConverter.parseBoolean(displayEmbeddedObjectAsIconString);
        }

        if (hideShapeHandleString != null && hideShapeHandleString.length() > 0)
        {
            hideShapeHandle = VmlValueConverter.parseBoolean(hideShapeHandleString);
        }

        if (preferRelativeResizeString != null && preferRelativeResizeString.length() > 0)
        {
            preferRelativeResize = VmlValueConverter.parseBoolean(preferRelativeResizeString);
        }

        if (printString != null && printString.length() > 0)
        {
            print = VmlValueConverter.parseBoolean(printString);
        }

        if (regroupIDString != null && regroupIDString.length() > 0)
        {
            // Same whole-number rule as the diagram ids. A parsed negative value is stored, but
            // the ">= 0" test in toString drops it.
            regroupID = Integer.parseInt(regroupIDString);
        }

        if (optionalNumberIDString != null && optionalNumberIDString.length() > 0)
        {
            // o:spt is parsed as a double, so "75" is stored as 75.0 and written back as
            // o:spt="75.0".
            optionalNumberID = Double.parseDouble(optionalNumberIDString);
        }

        if (strokedString != null && strokedString.length() > 0)
        {
            // Like filled, this starts true and becomes false only through parseBoolean. toString
            // writes it back as stroked="f".
            stroked = VmlValueConverter.parseBoolean(strokedString);
        }

        if (existsInMasterSlideString != null && existsInMasterSlideString.length() > 0)
        {
            // The o:userdrawn attribute feeds the existsInMasterSlide field, which the
            // existsInMasterSlide() accessor returns.
            existsInMasterSlide = VmlValueConverter.parseBoolean(existsInMasterSlideString);
        }

        if (hideScriptAnchorString != null && hideScriptAnchorString.length() > 0)
        {
            hideScriptAnchor = VmlValueConverter.parseBoolean(hideScriptAnchorString);
        }

        if (styleString != null && styleString.length() > 0)
        {
            // The raw style string is handed to ShapeStyle, and later output comes from
            // ShapeStyle.toString, not from this original text.
            style = new ShapeStyle(styleString);
        }

       // Moves off the group's own start element before the loop. Without this step, the first
       // pass would see a VML group start element, build a new Group on that same event, and
       // recurse without end.
       xmlStreamReader.get().next();

        // Each pass dispatches on the current event. Recognised start elements are handed to a
        // child constructor, which reads that child and leaves the reader on the child's end
        // element. The end-element test then runs (a nested group first steps past its own end
        // element and is dispatched again), and if the current event is not the group end,
        // next() moves on. Unrecognised elements, text and comments are stepped over one event at
        // a time. Their content is dropped and not kept anywhere.
        while (true)
        {
            // A branch is taken only when both the local name and the namespace URI match. A
            // "fill" element in any other namespace falls through to the final next() and is
            // skipped with its content. The null checks come before equals so that non-element
            // events, whose names may be null, never reach equals.
            if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("fill") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Fill fill = new Fill(xmlStreamReader);
                childElements.add(fill);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("formulas") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                FormulaSet formulaSet = new FormulaSet(xmlStreamReader);
                childElements.add(formulaSet);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("handles") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                HandleSet handleSet = new HandleSet(xmlStreamReader);
                childElements.add(handleSet);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("path") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                ShapePath path = new ShapePath(xmlStreamReader);
                childElements.add(path);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("stroke") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Stroke stroke = new Stroke(xmlStreamReader);
                childElements.add(stroke);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("shadow") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Shadow shadow = new Shadow(xmlStreamReader);
                childElements.add(shadow);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("textbox") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                TextBox textBox = new TextBox(xmlStreamReader);
                childElements.add(textBox);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("textpath") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                TextPath textPath = new TextPath(xmlStreamReader);
                childElements.add(textPath);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("imagedata") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Image image = new Image(xmlStreamReader);
                childElements.add(image);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("skew") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                // Skew, extrusion, callout and lock are matched in the office namespace, not the
                // VML one. A v:skew element would not be recognised.
                Skew skew = new Skew(xmlStreamReader);
                childElements.add(skew);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("extrusion") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Extrusion extrusion = new Extrusion(xmlStreamReader);
                childElements.add(extrusion);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("callout") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Callout callout = new Callout(xmlStreamReader);
                childElements.add(callout);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("ClientData") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
            {
                // The only child matched in the excel namespace, and it is case-sensitive:
                // "ClientData" with a capital C and D.
                ClientData clientData = new ClientData(xmlStreamReader);
                childElements.add(clientData);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("lock") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Lock lock = new Lock(xmlStreamReader);
                childElements.add(lock);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("wrap") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                // Wrap, anchorlock and the four border elements are matched in the word namespace.
                Wrap wrap = new Wrap(xmlStreamReader);
                childElements.add(wrap);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("bordertop") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                TopBorder topBorder = new TopBorder(xmlStreamReader);
                childElements.add(topBorder);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("borderbottom") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                BottomBorder bottomBorder = new BottomBorder(xmlStreamReader);
                childElements.add(bottomBorder);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("borderright") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                RightBorder rightBorder = new RightBorder(xmlStreamReader);
                childElements.add(rightBorder);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("borderleft") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                LeftBorder leftBorder = new LeftBorder(xmlStreamReader);
                childElements.add(leftBorder);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("anchorlock") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                // Built without the reader, so the reader stays on the anchorlock start element.
                // The end-element test fails, and the trailing next() steps into it. Its end
                // element is then skipped one event at a time, like any unrecognised event.
                AnchorLock anchorlock = new AnchorLock();
                childElements.add(anchorlock);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("group") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                // Recurses into a full Group parse. The Java call depth grows by one for each
                // level of group nesting in the document. The child is added only after its
                // constructor returns, so an exception inside it leaves this group's list without
                // that child.
                Group group = new Group(xmlStreamReader);
                childElements.add(group);
                // Step past the nested group's end element so it is not taken for this group's end.
                xmlStreamReader.get().next();
                continue;
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("shape") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                // Shape, shapetype and the predefined shapes below each read their own subtree and
                // become siblings in childElements, in document order.
                Shape shape = new Shape(xmlStreamReader);
                childElements.add(shape);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("shapetype") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                ShapeTemplate template = new ShapeTemplate(xmlStreamReader);
                childElements.add(template);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("arc") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Arc arc = new Arc(xmlStreamReader);
                childElements.add(arc);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("curve") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Curve curve = new Curve(xmlStreamReader);
                childElements.add(curve);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("image") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                // Note the name mapping: a v:image element becomes ImageFile, while v:imagedata,
                // matched earlier, becomes Image.
                ImageFile imageFile = new ImageFile(xmlStreamReader);
                childElements.add(imageFile);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("line") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Line line = new Line(xmlStreamReader);
                childElements.add(line);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("oval") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Oval oval = new Oval(xmlStreamReader);
                childElements.add(oval);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("polyline") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                PolyLine polyLine = new PolyLine(xmlStreamReader);
                childElements.add(polyLine);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("rect") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Rectangle rectangle = new Rectangle(xmlStreamReader);
                childElements.add(rectangle);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("roundrect") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                RoundedRectangle roundRectangle = new RoundedRectangle(xmlStreamReader);
                childElements.add(roundRectangle);
            }

            // The loop ends on this group's own end element, named "group" in the VML namespace. The
            // reader is left on that end element, and no further next() call is made. If the
            // stream runs out before such an element appears, the reader's next() fails and its
            // exception propagates.
            if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("group") && xmlStreamReader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                // Leaves the reader on this group's end element. This is the state the reader
                // constructor promises its caller and that the nested-group branch relies on.
                break;
            }
            else
            {
                // Advances by exactly one event. This is how text, comments and unrecognised
                // elements are skipped, and how the reader leaves the end element of a child that
                // was just read.
                xmlStreamReader.get().next();
            }
        }
    }

    /**
     * Returns a new list, built on each call, that flattens the subtree in pre-order. Each child
     * comes first, followed by whatever that child's own getContentElements returns, before the
     * next child. For children [A, B], where A reports [A1], the result is [A, A1, B]. The group
     * itself is not included.
     */
    @Override
    public List<IContentElement> getContentElements()
    {
        List<IContentElement> elements = new ArrayList<IContentElement>();

        // childElements is declared as List<IGroupElement> but iterated as IContentElement. This
        // compiles only because IGroupElement is a subtype of IContentElement.
        for (IContentElement item : childElements)
        {
            elements.add(item);
            // The recursion happens through each child. A nested Group returns its own flattened
            // list here, so the result covers every nesting level.
            elements.addAll(item.getContentElements());
        }

        return elements;
    }
    
    /**
     * Builds the copy on a fresh Group from the no-argument constructor, so it has its own empty
     * child list. Every field is then assigned: all the attribute fields are copied one by one,
     * the children are replaced by their own clone() results, and style is cloned when present.
     */
    @Override
    public Group clone()
    {
        // Starting from the default constructor means the copy's list is new. Adding to or
        // removing from the copy's children does not touch this group's list.
        Group group = new Group();
        group.allowInCell = allowInCell;
	    group.allowOverlap = allowOverlap;
	    group.alternateText = alternateText;
	    group.blackWhiteMode = blackWhiteMode;
	    group.bottomBorderColor = bottomBorderColor;
	    group.boundingPolygon = boundingPolygon;
	    group.chromaKey = chromaKey;
	    group.clipToWrap = clipToWrap;
	    group.connectorType = connectorType;
        
        // Each child's own clone() result is added in the original order. The depth of each child
        // copy is decided by that child's clone.
        for (IGroupElement item : childElements)
        {
            group.childElements.add(item.clone());
        }
        
	    // Strings and enum constants are assigned by reference. Both are immutable, so sharing
	    // them between the original and the copy is harmless.
	    group.coordinateSpaceOrigin = coordinateSpaceOrigin;
	    group.coordinateSpaceSize = coordinateSpaceSize;
	    group.cssReference = cssReference;
	    group.diagramNodeID = diagramNodeID;
	    group.diagramNodeLayoutID = diagramNodeLayoutID;
	    group.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
	    group.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
	    group.enableButtonPressBehavior = enableButtonPressBehavior;
	    group.enableClipping = enableClipping;
	    group.enableDoubleClickNotification = enableDoubleClickNotification;
	    group.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
	    group.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
	    group.existsInMasterSlide = existsInMasterSlide;
	    group.fillColor = fillColor;
	    group.forceDash = forceDash;
	    group.hideScriptAnchor = hideScriptAnchor;
	    group.hideShapeHandle = hideShapeHandle;
	    group.horizontalRuleAlignment = horizontalRuleAlignment;
	    group.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
	    group.hyperlinkTarget = hyperlinkTarget;
	    group.elementID = elementID;
	    group.insetBorderFromPath = insetBorderFromPath;
	    group.embeddedObject = embeddedObject;
	    group.filledDefault = filledDefault;
	    group.graphicalBullet = graphicalBullet;
	    group.horizontalRule = horizontalRule;
	    group.stroked = stroked;
	    group.leftBorderColor = leftBorderColor;
	    group.normalBlackWhiteMode = normalBlackWhiteMode;
	    group.opacity = opacity;
	    group.optionalNumberID = optionalNumberID;
	    group.optionalStringID = optionalStringID;
	    group.preferRelativeResize = preferRelativeResize;
	    group.print = print;
	    group.pureBlackWhiteMode = pureBlackWhiteMode;
	    group.regroupID = regroupID;
	    group.rightBorderColor = rightBorderColor;
	    group.strokeColor = strokeColor;
	    group.strokeWeight = strokeWeight;
	    
        // When style is null, the copy keeps the null it got from new Group(). Otherwise the copy
        // gets its own ShapeStyle from style.clone().
        if(style != null)
	    {
	        group.style = style.clone();
	    }
	    
	    group.target = target;
	    group.textInsetMode = textInsetMode;
	    group.title = title;
	    group.topBorderColor = topBorderColor;
	    
        return group;
    }

    /**
     * Builds the attribute text first and only then wraps it in the opening tag and appends the
     * children. Attributes that hold their default or sentinel value are left out, so a freshly
     * constructed Group renders as "<v:group></v:group>". The v: and o: prefixes are written
     * literally, and no namespace declaration is produced here.
     */
    @Override
    public String toString()
    {
        // Collects each attribute with a leading space. Wrapping at the end yields, for example,
        // "<v:group id=\"g1\" o:spid=\"x\">".
        String str = "";
        
        // String attributes are written whenever non-null, even when empty, and their text passes
        // through Util.encodeEscapeCharacters before being placed between the quotes.
        if (alternateText != null)
        {
            str += " alt=\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
        }

        if (bottomBorderColor != null)
        {
            str += " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
        }

        if (leftBorderColor != null)
        {
            str += " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
        }

        if (rightBorderColor != null)
        {
            str += " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
        }

        if (topBorderColor != null)
        {
            str += " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
        }
        if (chromaKey != null)
        {
            str += " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
        }
        if (cssReference != null)
        {
            str += " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
        }
        if (coordinateSpaceOrigin != null)
        {
            str += " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
        }
        if (coordinateSpaceSize != null)
        {
            str += " coordsize=\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
        }
        if (fillColor != null)
        {
            str += " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
        }
        if (hyperlinkTarget != null)
        {
            str += " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
        }
        if (elementID != null)
        {
            str += " id=\"" + Util.encodeEscapeCharacters(elementID) + "\"";
        }
        if (opacity != null)
        {
            str += " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
        }
        if (optionalStringID != null)
        {
            str += " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
        }
        if (strokeColor != null)
        {
            str += " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
        }
        if (strokeWeight != null)
        {
            str += " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
        }
        // Omitted when style is null or when its string form is empty. A ShapeStyle parsed from
        // text that yields no properties therefore produces no style attribute.
        if (style != null && style.toString().length() > 0)
        {
            str += " style=\"" + style.toString() + "\"";
        }
        if (target != null)
        {
            str += " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
        }
        if (title != null)
        {
            str += " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
        }
        if (boundingPolygon != null)
        {
            str += " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
        }
        // Each true flag is written as the literal "t". False flags produce nothing, which matches
        // their default.
        if (allowInCell == true)
        {
            str += " o:allowincell=" + "\"t\"";
        }
        if (allowOverlap == true)
        {
            str += " o:allowoverlap=" + "\"t\"";
        }
        if (graphicalBullet == true)
        {
            str += " o:bullet=" + "\"t\"";
        }
        if (enableButtonPressBehavior == true)
        {
            str += " o:button=" + "\"t\"";
        }
        // Enum values other than NONE are turned back into text through VmlValueConverter, the
        // counterpart of the parse calls in the reader.
        if (blackWhiteMode != BlackWhiteMode.NONE)
        {
            str += " o:bwmode=" + "\"" + VmlValueConverter.formatBlackWhiteMode(blackWhiteMode) + "\"";
        }
        if (normalBlackWhiteMode != BlackWhiteMode.NONE)
        {
            str += " o:bwnormal=" + "\"" + VmlValueConverter.formatBlackWhiteMode(normalBlackWhiteMode) + "\"";
        }
        if (pureBlackWhiteMode != BlackWhiteMode.NONE)
        {
            str += " o:bwpure=" + "\"" + VmlValueConverter.formatBlackWhiteMode(pureBlackWhiteMode) + "\"";
        }
        if (enableClipping == true)
        {
            str += " o:clip=" + "\"t\"";
        }
        if (clipToWrap == true)
        {
            str += " o:cliptowrap=" + "\"t\"";
        }
        if (connectorType != ConnectorType.NONE)
        {
            str += " o:connectortype=" + "\"" + VmlValueConverter.formatConnectorType(connectorType) + "\"";
        }
        // Zero is written, since the test is ">= 0". Only the -1 sentinel and other negatives are
        // dropped. For example, diagramNodeLayoutID 0 gives o:dgmlayout="0".
        if (diagramNodeLayoutID >= 0)
        {
            str += " o:dgmlayout=" + "\"" + diagramNodeLayoutID + "\"";
        }
        if (diagramNodeRecentLayoutID >= 0)
        {
            str += " o:dgmlayoutmru=" + "\"" + diagramNodeRecentLayoutID + "\"";
        }
        if (diagramNodeID >= 0)
        {
            str += " o:dgmnodekind=" + "\"" + diagramNodeID + "\"";
        }
        if (enableDoubleClickNotification == true)
        {
            str += " o:doubleclicknotify=" + "\"t\"";
        }
        // This is written only when filled is false, because true is the default an absent
        // attribute already implies.
        if (filledDefault == false)
        {
            str += " filled=\"f\"";
        }
        if (forceDash == true)
        {
            str += " o:forcedash=" + "\"t\"";
        }
        if (horizontalRule == true)
        {
            str += " o:hr=" + "\"t\"";
        }
        if (horizontalRuleAlignment != HorizontalAlignmentType.NONE)
        {
            str += " o:hralign=" + "\"" + VmlValueConverter.formatHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
        }
        if (enableHorizontalRule3DShading == true)
        {
            str += " o:hrnoshade=" + "\"t\"";
        }
        // Double.toString always keeps a fractional part, so a stored 25 is written as "25.0".
        if (horizontalRuleLengthPercentage > -1)
        {
            str += " o:hrpct=" + "\"" + Double.toString(horizontalRuleLengthPercentage) + "\"";
        }
        if (enableHorizontalRuleStandardDisplay == true)
        {
            str += " o:hrstd=" + "\"t\"";
        }
        // Written only when the mode is not InsetMode.NONE, and the text comes from
        // VmlValueConverter.formatInsetMode.
        if (textInsetMode != InsetMode.NONE)
        {
            str += " o:insetmode=" + "\"" + VmlValueConverter.formatInsetMode(textInsetMode) + "\"";
        }
        if (insetBorderFromPath == true)
        {
            str += " insetpen=" + "\"t\"";
        }
        if (embeddedObject == true)
        {
            str += " o:ole=" + "\"t\"";
        }
        if (displayEmbeddedObjectAsIcon == true)
        {
            str += " o:oleicon=" + "\"t\"";
        }
        if (hideShapeHandle == true)
        {
            str += " o:oned=" + "\"t\"";
        }
        if (preferRelativeResize == true)
        {
            str += " o:preferrelative=" + "\"t\"";
        }
        if (print == true)
        {
            str += " print=" + "\"t\"";
        }
        // Same ">= 0" rule as the diagram ids, so regroupID 0 is written and -1 is not.
        if (regroupID >= 0)
        {
            str += " o:regroupid=" + "\"" + regroupID + "\"";
        }
        // Like hrpct, this uses "> -1". A stored 75.0 becomes o:spt="75.0".
        if (optionalNumberID > -1)
        {
            str += " o:spt=" + "\"" + Double.toString(optionalNumberID) + "\"";
        }
        // The counterpart of filled: this is written only when false, since true is the default.
        if (stroked == false)
        {
            str += " stroked=\"f\"";
        }
        if (existsInMasterSlide == true)
        {
            str += " o:userdrawn=" + "\"t\"";
        }
        if (hideScriptAnchor == true)
        {
            str += " o:userhidden=" + "\"t\"";
        }

        // The opening tag is assembled only after all attributes are known. Children are appended
        // after the closing ">" of the start tag.
        str = "<v:group" + str + ">";
        
        // Children are written in list order by their own toString. A null entry, which setters or
        // other code could place in the list, is skipped instead of being written as "null".
        for (int i = 0; i < childElements.size(); i++)
        {
            if (childElements.get(i) != null)
            {
                str += childElements.get(i).toString();
            }
        }

        // An explicit end tag is always written, even when there are no children, never the
        // self-closing form.
        str += "</v:group>";
        return str;
    }

    /**
     * Reflects o:allowincell. This is false both when the attribute was absent and when it parsed
     * to false.
     */
    public boolean isAllowInCell()
    {
        return allowInCell;
    }

    public void setAllowInCell(boolean allowInCell)
    {
        this.allowInCell = allowInCell;
    }

    public boolean isAllowOverlap()
    {
        return allowOverlap;
    }

    public void setAllowOverlap(boolean allowOverlap)
    {
        this.allowOverlap = allowOverlap;
    }

    public String getAlternateText()
    {
        return alternateText;
    }

    /**
     * Storing null removes alt from toString output, while storing "" writes alt="".
     */
    public void setAlternateText(String alternateText)
    {
        this.alternateText = alternateText;
    }

    public String getBottomBorderColor()
    {
        return bottomBorderColor;
    }

    public void setBottomBorderColor(String bottomBorderColor)
    {
        this.bottomBorderColor = bottomBorderColor;
    }

    public String getLeftBorderColor()
    {
        return leftBorderColor;
    }

    public void setLeftBorderColor(String leftBorderColor)
    {
        this.leftBorderColor = leftBorderColor;
    }

    public String getRightBorderColor()
    {
        return rightBorderColor;
    }

    public void setRightBorderColor(String rightBorderColor)
    {
        this.rightBorderColor = rightBorderColor;
    }

    public String getTopBorderColor()
    {
        return topBorderColor;
    }

    public void setTopBorderColor(String topBorderColor)
    {
        this.topBorderColor = topBorderColor;
    }

    public boolean isGraphicalBullet()
    {
        return graphicalBullet;
    }

    /**
     * Backs the o:bullet attribute.
     */
    public void setGraphicalBullet(boolean isGraphicalBullet)
    {
        this.graphicalBullet = isGraphicalBullet;
    }

    /**
     * Backs the o:button attribute. It uses the "has" prefix, like the other enable* flags.
     */
    public boolean hasEnableButtonPressBehavior()
    {
        return enableButtonPressBehavior;
    }

    public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior)
    {
        this.enableButtonPressBehavior = enableButtonPressBehavior;
    }

    public BlackWhiteMode getBlackWhiteMode()
    {
        return this.blackWhiteMode;
    }

    /**
     * Stores the value unchecked. Passing BlackWhiteMode.NONE removes o:bwmode from toString
     * output.
     */
    public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode)
    {
        this.blackWhiteMode = blackWhiteMode;
    }

    public BlackWhiteMode getNormalBlackWhiteMode()
    {
        return normalBlackWhiteMode;
    }

    public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode)
    {
        this.normalBlackWhiteMode = normalBlackWhiteMode;
    }

    public BlackWhiteMode getPureBlackWhiteMode()
    {
        return pureBlackWhiteMode;
    }

    public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode)
    {
        this.pureBlackWhiteMode = pureBlackWhiteMode;
    }

    public String getChromaKey()
    {
        return chromaKey;
    }

    /**
     * Written as chromakey with no prefix. null removes it from output.
     */
    public void setChromaKey(String chromaKey)
    {
        this.chromaKey = chromaKey;
    }

    public String getCssReference()
    {
        return cssReference;
    }

    public void setCssReference(String cssReference)
    {
        this.cssReference = cssReference;
    }

    /**
     * Backs the o:clip attribute.
     */
    public boolean hasEnableClipping()
    {
        return enableClipping;
    }

    public void setEnableClipping(boolean enableClipping)
    {
        this.enableClipping = enableClipping;
    }

    public boolean isClipToWrap()
    {
        return clipToWrap;
    }

    public void setClipToWrap(boolean clipToWrap)
    {
        this.clipToWrap = clipToWrap;
    }

    public ConnectorType getConnectorType()
    {
        return this.connectorType;
    }

    public void setConnectorType(ConnectorType connectorType)
    {
        // ConnectorType.NONE removes o:connectortype from toString output.
        this.connectorType = connectorType;
    }

    public String getCoordinateSpaceOrigin()
    {
        return coordinateSpaceOrigin;
    }

    public void setCoordinateSpaceOrigin(String coordinateSpaceOrigin)
    {
        this.coordinateSpaceOrigin = coordinateSpaceOrigin;
    }

    public String getCoordinateSpaceSize()
    {
        return coordinateSpaceSize;
    }

    public void setCoordinateSpaceSize(String coordinateSpaceSize)
    {
        this.coordinateSpaceSize = coordinateSpaceSize;
    }

    public int getDiagramNodeLayoutID()
    {
        return diagramNodeLayoutID;
    }

    public void setDiagramNodeLayoutID(int diagramNodeLayoutID)
    {
        // Any negative value hides o:dgmlayout from toString, since output requires ">= 0".
        this.diagramNodeLayoutID = diagramNodeLayoutID;
    }

    public int getDiagramNodeRecentLayoutID()
    {
        return diagramNodeRecentLayoutID;
    }

    public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID)
    {
        this.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
    }

    public int getDiagramNodeID()
    {
        return diagramNodeID;
    }

    public void setDiagramNodeID(int diagramNodeID)
    {
        // Backs o:dgmnodekind. Negative values are not written.
        this.diagramNodeID = diagramNodeID;
    }

    public boolean hasEnableDoubleClickNotification()
    {
        return enableDoubleClickNotification;
    }

    public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification)
    {
        this.enableDoubleClickNotification = enableDoubleClickNotification;
    }

    public String getFillColor()
    {
        return fillColor;
    }

    public void setFillColor(String fillColor)
    {
        this.fillColor = fillColor;
    }

    /**
     * Returns filledDefault, which is true unless the filled attribute parsed to false or
     * setFilled(false) was called.
     */
    public boolean isFilled()
    {
        return filledDefault;
    }

    /**
     * Only false has a visible effect on output, where it adds filled="f".
     */
    public void setFilled(boolean isFilled)
    {
        this.filledDefault = isFilled;
    }

    public boolean isForceDash()
    {
        return forceDash;
    }

    public void setForceDash(boolean forceDash)
    {
        this.forceDash = forceDash;
    }

    public boolean isHorizontalRule()
    {
        return horizontalRule;
    }

    public void setHorizontalRule(boolean isHorizontalRule)
    {
        this.horizontalRule = isHorizontalRule;
    }

    public HorizontalAlignmentType getHorizontalRuleAlignment()
    {
        return horizontalRuleAlignment;
    }

    public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment)
    {
        // HorizontalAlignmentType.NONE removes o:hralign from output.
        this.horizontalRuleAlignment = horizontalRuleAlignment;
    }

    public String getHyperlinkTarget()
    {
        return hyperlinkTarget;
    }

    public void setHyperlinkTarget(String hyperlinkTarget)
    {
        this.hyperlinkTarget = hyperlinkTarget;
    }

    /**
     * Returns the value read from o:hrnoshade, the same attribute toString writes for this flag.
     */
    public boolean hasEnableHorizontalRule3DShading()
    {
        return enableHorizontalRule3DShading;
    }

    public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading)
    {
        this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
    }

    public double getHorizontalRuleLengthPercentage()
    {
        return horizontalRuleLengthPercentage;
    }

    public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage)
    {
        // Values of -1 or below are treated as "not set" and are left out of toString.
        this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
    }

    public boolean hasEnableHorizontalRuleStandardDisplay()
    {
        return enableHorizontalRuleStandardDisplay;
    }

    public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay)
    {
        this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
    }

    /**
     * Returns the value of the plain id attribute, stored in elementID. This is separate from
     * getOptionalStringID, which returns o:spid.
     */
    public String getID()
    {
        return elementID;
    }

    public void setID(String id)
    {
        this.elementID = id;
    }

    public InsetMode getTextInsetMode()
    {
        return textInsetMode;
    }

    public void setTextInsetMode(InsetMode textInsetMode)
    {
        // InsetMode.NONE removes o:insetmode from output.
        this.textInsetMode = textInsetMode;
    }

    public boolean isInsetBorderFromPath()
    {
        return insetBorderFromPath;
    }

    public void setInsetBorderFromPath(boolean insetBorderFromPath)
    {
        this.insetBorderFromPath = insetBorderFromPath;
    }

    public boolean isEmbeddedObject()
    {
        return embeddedObject;
    }

    public void setEmbeddedObject(boolean isEmbeddedObject)
    {
        // Backs o:ole. displayEmbeddedObjectAsIcon, which backs o:oleicon, is a separate flag and
        // is not changed here.
        this.embeddedObject = isEmbeddedObject;
    }

    public boolean isDisplayEmbeddedObjectAsIcon()
    {
        return displayEmbeddedObjectAsIcon;
    }

    public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon)
    {
        this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
    }

    public boolean isHideShapeHandle()
    {
        // Backs the o:oned attribute.
        return hideShapeHandle;
    }

    public void setHideShapeHandle(boolean hideShapeHandle)
    {
        this.hideShapeHandle = hideShapeHandle;
    }

    public String getOpacity()
    {
        return opacity;
    }

    public void setOpacity(String opacity)
    {
        this.opacity = opacity;
    }

    public boolean isPreferRelativeResize()
    {
        return preferRelativeResize;
    }

    public void setPreferRelativeResize(boolean preferRelativeResize)
    {
        this.preferRelativeResize = preferRelativeResize;
    }

    public boolean isPrint()
    {
        // Backs the print attribute, which is written without the o: prefix.
        return print;
    }

    public void setPrint(boolean print)
    {
        this.print = print;
    }

    public int getRegroupID()
    {
        return regroupID;
    }

    public void setRegroupID(int regroupID)
    {
        // Negative values leave o:regroupid out of output.
        this.regroupID = regroupID;
    }

    public String getOptionalStringID()
    {
        // Returns the o:spid text as read or set. Escaping is applied only by toString.
        return optionalStringID;
    }

    public void setOptionalStringID(String optionalStringID)
    {
        this.optionalStringID = optionalStringID;
    }

    public double getOptionalNumberID()
    {
        return optionalNumberID;
    }

    public void setOptionalNumberID(double optionalNumberID)
    {
        // Values of -1 or below leave o:spt out of output. Any larger value is written through
        // Double.toString.
        this.optionalNumberID = optionalNumberID;
    }

    public String getStrokeColor()
    {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor)
    {
        this.strokeColor = strokeColor;
    }

    public boolean isStroked()
    {
        return stroked;
    }

    public void setStroked(boolean isStroked)
    {
        // Only false adds stroked="f" to the output, and true leaves the attribute out.
        this.stroked = isStroked;
    }

    public String getStrokeWeight()
    {
        return strokeWeight;
    }

    public void setStrokeWeight(String strokeWeight)
    {
        this.strokeWeight = strokeWeight;
    }

    public ShapeStyle getStyle()
    {
        // Returns the stored ShapeStyle itself, not a copy, so changes made through it appear in
        // later toString output. It may be null.
        return style;
    }

    public void setStyle(ShapeStyle style)
    {
        // Stores the given object as is. null drops the style attribute from output and makes
        // clone skip it.
        this.style = style;
    }

    public String getTarget()
    {
        return target;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean existsInMasterSlide()
    {
        // Backs the o:userdrawn attribute.
        return existsInMasterSlide;
    }

    public void setExistsInMasterSlide(boolean existsInMasterSlide)
    {
        this.existsInMasterSlide = existsInMasterSlide;
    }

    public boolean isHideScriptAnchor()
    {
        // Backs the o:userhidden attribute.
        return hideScriptAnchor;
    }

    public void setHideScriptAnchor(boolean hideScriptAnchor)
    {
        this.hideScriptAnchor = hideScriptAnchor;
    }

    public String getBoundingPolygon()
    {
        // Returns the wrapcoords attribute text, unparsed.
        return boundingPolygon;
    }

    public void setBoundingPolygon(String boundingPolygon)
    {
        this.boundingPolygon = boundingPolygon;
    }
}
