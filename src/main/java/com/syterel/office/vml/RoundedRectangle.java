package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * A VML v:roundrect shape. It is read from a stream, deep-cloned and written back to markup, and
 * its child elements are held in content.
 */
public class RoundedRectangle implements IGroupElement, IVmlElement {

    private String roundedCornerArcSize;
    private String alternateText;
    private String bottomBorderColor;
    private String leftBorderColor;
    private String rightBorderColor;
    private String topBorderColor;
    private String fillColor;
    private String hyperlinkTarget;
    private String ID;
    private String opacity;
    private String optionalStringID;
    private String strokeColor;
    private String strokeWeight;
    private ShapeStyle style;
    private String target;
    private String title;
    private String boundingPolygon;
    private boolean allowInCell;
    private boolean allowOverlap;
    private boolean graphicalBullet;
    private boolean enableButtonPressBehavior;
    /**
     * NONE means the attribute is absent. toString skips bwmode, bwnormal and bwpure while they
     * are NONE.
     */
    private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
    private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
    private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
    private String chromaKey;
    private String cssReference;
    private boolean enableClipping;
    private boolean clipToWrap;
    /**
     * NONE means the attribute is absent and is never written.
     */
    private ConnectorType connectorType = ConnectorType.NONE;
    private String coordinateSpaceOrigin;
    private String coordinateSpaceSize;
    /**
     * -1 marks "not set" for this and the other integer IDs. toString writes them only when they
     * are >= 0, so any negative value set or parsed is dropped on output.
     */
    private int diagramNodeLayoutID = -1;
    private int diagramNodeRecentLayoutID = -1;
    private int diagramNodeID = -1;
    private boolean enableDoubleClickNotification;
    /**
     * Defaults to true, unlike the other flags. toString writes filled="f" only when it is false,
     * so the omitted attribute must mean true.
     */
    private boolean filled = true;
    private boolean forceDash;
    private boolean horizontalRule;
    private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
    private boolean enableHorizontalRule3DShading;
    /**
     * -1 marks "not set". toString writes this only when it is greater than -1, so for example
     * -0.5 is written but -1 and -3 are not.
     */
    private double horizontalRuleLengthPercentage = -1;
    private boolean enableHorizontalRuleStandardDisplay;
    private InsetMode textInsetMode = InsetMode.NONE;
    private boolean insetBorderFromPath;
    private boolean embeddedObject;
    private boolean displayEmbeddedObjectAsIcon;
    private boolean hideShapeHandle;
    private boolean preferRelativeResize;
    private boolean print;
    private int regroupID = -1;
    /**
     * Uses the same -1 "not set" rule as the rule percentage. A parsed or set value of -1 or lower
     * never appears in the output.
     */
    private double optionalNumberID = -1;
    /**
     * Defaults to true and is written only as stroked="f". A parse of "t" therefore round-trips to
     * no attribute.
     */
    private boolean stroked = true;
    private boolean existsInMasterSlide;
    private boolean hideScriptAnchor;
    /**
     * Child elements are kept in document order and written back in that order.
     */
    private List<IShapeElement> content = new ArrayList<IShapeElement>();

    public RoundedRectangle() {

    }

    /**
     * Expects the reader to be positioned on the v:roundrect start element. Attributes are read
     * from that event before the child loop moves the reader on.
     */
    public RoundedRectangle(InternalXMLStreamReader reader) throws XMLStreamException {
        readElement(reader);
    }

    /**
     * Fills every field from the current start element, then walks the child events until the
     * matching v:roundrect end element. Absent or empty flag, enum and numeric attributes leave
     * the field defaults in place.
     */
    private void readElement(InternalXMLStreamReader reader) throws XMLStreamException {
        alternateText = reader.get().getAttributeValue(null, "alt");
        bottomBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderbottomcolor");
        leftBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderleftcolor");
        rightBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderrightcolor");
        topBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bordertopcolor");
        chromaKey = reader.get().getAttributeValue(null, "chromakey");
        cssReference = reader.get().getAttributeValue(null, "class");
        coordinateSpaceOrigin = reader.get().getAttributeValue(null, "coordorigin");
        coordinateSpaceSize = reader.get().getAttributeValue(null, "coordsize");
        fillColor = reader.get().getAttributeValue(null, "fillcolor");
        hyperlinkTarget = reader.get().getAttributeValue(null, "href");
        ID = reader.get().getAttributeValue(null, "id");
        opacity = reader.get().getAttributeValue(null, "opacity");
        optionalStringID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
        strokeColor = reader.get().getAttributeValue(null, "strokecolor");
        strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
        target = reader.get().getAttributeValue(null, "target");
        title = reader.get().getAttributeValue(null, "title");
        boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");
        roundedCornerArcSize = reader.get().getAttributeValue(null, "arcsize");

        // flag, enum and numeric attributes, converted below
        String allowInCellValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
        String allowOverlapValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
        String bulletValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
        String buttonValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
        String bwModepValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
        String bwNormalValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
        String bwPureValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
        String clipValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
        String clipToWrapValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
        String connectorTypeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
        String dgmLayoutValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
        String dgmLayoutMruValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
        String dgmNodeKindValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
        String doubleClickNotifyValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");

        String filledValue = reader.get().getAttributeValue(null, "filled");

        String forceDashValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
        String hrValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
        String hrAlignValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
        String hrNoShadeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
        String hrPctValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
        String hrStdValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
        String insetModeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");

        String insetPenValue = reader.get().getAttributeValue(null, "insetpen");

        String oleValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
        String oleIconValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
        String onedValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
        String preferRelativeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");

        String printValue = reader.get().getAttributeValue(null, "print");

        String regroupIdValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
        String sptValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");

        String strokedValue = reader.get().getAttributeValue(null, "stroked");

        String userDrawnValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
        String userHiddenValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");

        String styleValue = reader.get().getAttributeValue(null, "style");

        // Flag, enum and numeric conversions run only for non-empty values, so attr="" keeps the
        // default. For example, filled="" still leaves filled true.
        if (allowInCellValue != null && allowInCellValue.length() > 0) {
            allowInCell = VmlValueConverter.parseBoolean(allowInCellValue);
        }

        if (allowOverlapValue != null && allowOverlapValue.length() > 0) {
            allowOverlap = VmlValueConverter.parseBoolean(allowOverlapValue);
        }

        if (bulletValue != null && bulletValue.length() > 0) {
            graphicalBullet = VmlValueConverter.parseBoolean(bulletValue);
        }

        if (buttonValue != null && buttonValue.length() > 0) {
            enableButtonPressBehavior = VmlValueConverter.parseBoolean(buttonValue);
        }

        if (bwModepValue != null && bwModepValue.length() > 0) {
            blackWhiteMode = VmlValueConverter.parseBlackWhiteMode(bwModepValue);
        }

        if (bwNormalValue != null && bwNormalValue.length() > 0) {
            normalBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(bwNormalValue);
        }

        if (bwPureValue != null && bwPureValue.length() > 0) {
            pureBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(bwPureValue);
        }

        if (clipValue != null && clipValue.length() > 0) {
            enableClipping = VmlValueConverter.parseBoolean(clipValue);
        }

        if (clipToWrapValue != null && clipToWrapValue.length() > 0) {
            clipToWrap = VmlValueConverter.parseBoolean(clipToWrapValue);
        }

        if (connectorTypeValue != null && connectorTypeValue.length() > 0) {
            connectorType = VmlValueConverter.parseConnectorType(connectorTypeValue);
        }

        // Integer.parseInt throws NumberFormatException on a non-integer value such as "2.5",
        // which aborts reading the whole shape.
        if (dgmLayoutValue != null && dgmLayoutValue.length() > 0) {
            diagramNodeLayoutID = Integer.parseInt(dgmLayoutValue);
        }

        if (dgmLayoutMruValue != null && dgmLayoutMruValue.length() > 0) {
            diagramNodeRecentLayoutID = Integer.parseInt(dgmLayoutMruValue);
        }

        if (dgmNodeKindValue != null && dgmNodeKindValue.length() > 0) {
            diagramNodeID = Integer.parseInt(dgmNodeKindValue);
        }

        if (doubleClickNotifyValue != null && doubleClickNotifyValue.length() > 0) {
            enableDoubleClickNotification = VmlValueConverter.parseBoolean(doubleClickNotifyValue);
        }

        if (filledValue != null && filledValue.length() > 0) {
            filled = VmlValueConverter.parseBoolean(filledValue);
        }

        if (forceDashValue != null && forceDashValue.length() > 0) {
            forceDash = VmlValueConverter.parseBoolean(forceDashValue);
        }

        if (hrValue != null && hrValue.length() > 0) {
            horizontalRule = VmlValueConverter.parseBoolean(hrValue);
        }

        if (hrAlignValue != null && hrAlignValue.length() > 0) {
            horizontalRuleAlignment = VmlValueConverter.parseHorizontalAlignmentType(hrAlignValue);
        }

        if (hrNoShadeValue != null && hrNoShadeValue.length() > 0) {
            enableHorizontalRule3DShading = VmlValueConverter.parseBoolean(hrNoShadeValue);
        }

        // The percentage is kept as a double. For example, hrpct="50" becomes 50.0 and is written
        // back as "50.0".
        if (hrPctValue != null && hrPctValue.length() > 0) {
            horizontalRuleLengthPercentage = Double.parseDouble(hrPctValue);
        }

        if (hrStdValue != null && hrStdValue.length() > 0) {
            enableHorizontalRuleStandardDisplay = VmlValueConverter.parseBoolean(hrStdValue);
        }

        if (insetModeValue != null && insetModeValue.length() > 0) {
            textInsetMode = VmlValueConverter.parseInsetMode(insetModeValue);
        }

        if (insetPenValue != null && insetPenValue.length() > 0) {
            insetBorderFromPath = VmlValueConverter.parseBoolean(insetPenValue);
        }

        if (oleValue != null && oleValue.length() > 0) {
            embeddedObject = VmlValueConverter.parseBoolean(oleValue);
        }

        if (oleIconValue != null && oleIconValue.length() > 0) {
            displayEmbeddedObjectAsIcon = VmlValueConverter.parseBoolean(oleIconValue);
        }

        if (onedValue != null && onedValue.length() > 0) {
            hideShapeHandle = VmlValueConverter.parseBoolean(onedValue);
        }

        if (preferRelativeValue != null && preferRelativeValue.length() > 0) {
            preferRelativeResize = VmlValueConverter.parseBoolean(preferRelativeValue);
        }

        if (printValue != null && printValue.length() > 0) {
            print = VmlValueConverter.parseBoolean(printValue);
        }

        if (regroupIdValue != null && regroupIdValue.length() > 0) {
            regroupID = Integer.parseInt(regroupIdValue);
        }

        // The spt value is parsed as a double. For example, "202" is stored as 202.0 and written
        // back as o:spt="202.0".
        if (sptValue != null && sptValue.length() > 0) {
            optionalNumberID = Double.parseDouble(sptValue);
        }

        if (strokedValue != null && strokedValue.length() > 0) {
            stroked = VmlValueConverter.parseBoolean(strokedValue);
        }

        if (userDrawnValue != null && userDrawnValue.length() > 0) {
            existsInMasterSlide = VmlValueConverter.parseBoolean(userDrawnValue);
        }

        if (userHiddenValue != null && userHiddenValue.length() > 0) {
            hideScriptAnchor = VmlValueConverter.parseBoolean(userHiddenValue);
        }

        // A style string is only wrapped in ShapeStyle when non-empty, so style stays null when
        // the attribute is missing or empty.
        if (styleValue != null && styleValue.length() > 0) {
            style = new ShapeStyle(styleValue);
        }

        // Each pass checks the current event against the known child elements and then against the
        // closing tag, and only then advances. Unrecognised elements and text are passed over one
        // event at a time.
        while (true) {

            // The null checks come before equals, so events without a name or namespace, such as
            // text or comments, fall through to the next branch instead of throwing.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("fill")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {

                Fill fill = new Fill(reader);
                content.add(fill);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("formulas")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {

                FormulaSet formulaSet = new FormulaSet(reader);
                content.add(formulaSet);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("handles")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {

                HandleSet handleSet = new HandleSet(reader);
                content.add(handleSet);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("path")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {

                ShapePath shapePath = new ShapePath(reader);
                content.add(shapePath);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("stroke")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {

                Stroke stroke = new Stroke(reader);
                content.add(stroke);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("shadow")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {

                Shadow shadow = new Shadow(reader);
                content.add(shadow);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("textbox")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {

                TextBox TextBox = new TextBox(reader);
                content.add(TextBox);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("textpath")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {

                TextPath textpath = new TextPath(reader);
                content.add(textpath);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("imagedata")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {

                Image image = new Image(reader);
                content.add(image);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("skew")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {

                Skew skew = new Skew(reader);
                content.add(skew);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("extrusion")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {

                Extrusion extrusion = new Extrusion(reader);
                content.add(extrusion);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("callout")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {

                Callout callout = new Callout(reader);
                content.add(callout);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("ClientData")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel")) {

                ClientData clientData = new ClientData(reader);
                content.add(clientData);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("lock")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {

                Lock lock = new Lock(reader);
                content.add(lock);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("wrap")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {

                Wrap wrap = new Wrap(reader);
                content.add(wrap);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("bordertop")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {

                TopBorder topBorder = new TopBorder(reader);
                content.add(topBorder);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("borderbottom")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {

                BottomBorder bottomBorder = new BottomBorder(reader);
                content.add(bottomBorder);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("borderright")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {

                RightBorder rightBorder = new RightBorder(reader);
                content.add(rightBorder);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("borderleft")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {

                LeftBorder leftBorder = new LeftBorder(reader);
                content.add(leftBorder);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("anchorlock")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {

                // AnchorLock is built without the reader, so this branch reads nothing from the
                // element and keeps only its presence.
                AnchorLock anchorLock = new AnchorLock();
                content.add(anchorLock);
            }

            // This test runs after the child branches on the same event. The loop stops on the
            // closing v:roundrect tag without calling next, so the reader is left on that end
            // element.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("roundrect")
                    && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                break;
            }

            // Advancing here is the only way the loop moves forward. Without it the same event
            // would be tested forever.
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements() {
        // Builds a flat pre-order list: each direct child is followed immediately by everything
        // that child reports beneath it.
        List<IContentElement> elements = new ArrayList<IContentElement>();

        for (IContentElement element : content) {
            elements.add(element);

            // Recursion depth follows the nesting of child elements.
            elements.addAll(element.getContentElements());
        }

        return elements;
    }

    @Override
    public RoundedRectangle clone() {
        // Strings and enum values are shared with the original, since both are immutable. The
        // content list and style are copied so that edits to the clone do not reach this shape.
        RoundedRectangle clonedElement = new RoundedRectangle();

        clonedElement.allowInCell = allowInCell;
        clonedElement.allowOverlap = allowOverlap;
        clonedElement.alternateText = alternateText;
        clonedElement.blackWhiteMode = blackWhiteMode;
        clonedElement.bottomBorderColor = bottomBorderColor;
        clonedElement.boundingPolygon = boundingPolygon;
        clonedElement.chromaKey = chromaKey;
        clonedElement.clipToWrap = clipToWrap;
        clonedElement.connectorType = connectorType;

        // Each child is cloned into the clone's own list. Adding the same instances would let
        // changes on one shape show in the other.
        for (IShapeElement element : content) {
            clonedElement.content.add(element.clone());
        }

        clonedElement.coordinateSpaceOrigin = coordinateSpaceOrigin;
        clonedElement.coordinateSpaceSize = coordinateSpaceSize;
        clonedElement.cssReference = cssReference;
        clonedElement.diagramNodeID = diagramNodeID;
        clonedElement.diagramNodeLayoutID = diagramNodeLayoutID;
        clonedElement.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
        clonedElement.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
        clonedElement.enableButtonPressBehavior = enableButtonPressBehavior;
        clonedElement.enableClipping = enableClipping;
        clonedElement.enableDoubleClickNotification = enableDoubleClickNotification;
        clonedElement.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
        clonedElement.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
        clonedElement.existsInMasterSlide = existsInMasterSlide;
        clonedElement.fillColor = fillColor;
        clonedElement.forceDash = forceDash;
        clonedElement.hideScriptAnchor = hideScriptAnchor;
        clonedElement.hideShapeHandle = hideShapeHandle;
        clonedElement.horizontalRuleAlignment = horizontalRuleAlignment;
        clonedElement.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
        clonedElement.hyperlinkTarget = hyperlinkTarget;
        clonedElement.ID = ID;
        clonedElement.insetBorderFromPath = insetBorderFromPath;
        clonedElement.embeddedObject = embeddedObject;
        clonedElement.filled = filled;
        clonedElement.graphicalBullet = graphicalBullet;
        clonedElement.horizontalRule = horizontalRule;
        clonedElement.stroked = stroked;
        clonedElement.leftBorderColor = leftBorderColor;
        clonedElement.normalBlackWhiteMode = normalBlackWhiteMode;

        clonedElement.opacity = opacity;
        clonedElement.optionalNumberID = optionalNumberID;
        clonedElement.optionalStringID = optionalStringID;
        clonedElement.preferRelativeResize = preferRelativeResize;
        clonedElement.print = print;
        clonedElement.pureBlackWhiteMode = pureBlackWhiteMode;
        clonedElement.regroupID = regroupID;
        clonedElement.rightBorderColor = rightBorderColor;
        clonedElement.strokeColor = strokeColor;
        clonedElement.strokeWeight = strokeWeight;

        // A null style stays null in the clone rather than being cloned.
        if (style != null) {
            clonedElement.style = style.clone();
        }

        clonedElement.target = target;
        clonedElement.textInsetMode = textInsetMode;
        clonedElement.title = title;
        clonedElement.topBorderColor = topBorderColor;
        clonedElement.roundedCornerArcSize = roundedCornerArcSize;

        return clonedElement;
    }

    @Override
    public String toString() {

        // Attributes are appended in a fixed order. String attributes are escaped and written
        // whenever they are non-null, including the empty string, which yields attr="".
        String attributes = "";

        if (roundedCornerArcSize != null) {
            attributes = attributes + " arcsize=\"" + Util.encodeEscapeCharacters(roundedCornerArcSize) + "\"";
        }

        if (alternateText != null) {
            attributes = attributes + " alt=\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
        }

        if (bottomBorderColor != null) {
            attributes = attributes + " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
        }

        if (leftBorderColor != null) {
            attributes = attributes + " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
        }

        if (rightBorderColor != null) {
            attributes = attributes + " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
        }

        if (topBorderColor != null) {
            attributes = attributes + " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
        }

        if (chromaKey != null) {
            attributes = attributes + " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
        }

        if (cssReference != null) {
            attributes = attributes + " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
        }

        if (coordinateSpaceOrigin != null) {
            attributes = attributes + " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
        }

        if (coordinateSpaceSize != null) {
            attributes = attributes + " coordsize=\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
        }

        if (fillColor != null) {
            attributes = attributes + " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
        }

        if (hyperlinkTarget != null) {
            attributes = attributes + " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
        }

        if (ID != null) {
            attributes = attributes + " id=\"" + Util.encodeEscapeCharacters(ID) + "\"";
        }

        if (opacity != null) {
            attributes = attributes + " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
        }

        if (optionalStringID != null) {
            attributes = attributes + " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
        }

        if (strokeColor != null) {
            attributes = attributes + " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
        }

        if (strokeWeight != null) {
            attributes = attributes + " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
        }

        // The style text is not passed through encodeEscapeCharacters, unlike the other strings.
        // An empty rendered style is left out entirely.
        if (style != null && style.toString().length() > 0) {
            attributes = attributes + " style=\"" + style.toString() + "\"";
        }

        if (target != null) {
            attributes = attributes + " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
        }

        if (title != null) {
            attributes = attributes + " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
        }

        if (boundingPolygon != null) {
            attributes = attributes + " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
        }

        // Boolean office flags default to false and are written only as "t" when set. false and
        // unset give the same output.
        if (allowInCell) {
            attributes = attributes + " o:allowincell=\"t\"";
        }

        if (allowOverlap) {
            attributes = attributes + " o:allowoverlap=\"t\"";
        }

        if (graphicalBullet) {
            attributes = attributes + " o:bullet=\"t\"";
        }

        if (enableButtonPressBehavior) {
            attributes = attributes + " o:button=\"t\"";
        }

        if (blackWhiteMode != BlackWhiteMode.NONE) {
            attributes = attributes + " o:bwmode=\"" + VmlValueConverter.formatBlackWhiteMode(blackWhiteMode) + "\"";
        }

        if (normalBlackWhiteMode != BlackWhiteMode.NONE) {
            attributes = attributes + " o:bwnormal=\"" + VmlValueConverter.formatBlackWhiteMode(normalBlackWhiteMode) + "\"";
        }

        if (pureBlackWhiteMode != BlackWhiteMode.NONE) {
            attributes = attributes + " o:bwpure=\"" + VmlValueConverter.formatBlackWhiteMode(pureBlackWhiteMode) + "\"";
        }

        if (enableClipping) {
            attributes = attributes + " o:clip=\"t\"";
        }

        if (clipToWrap) {
            attributes = attributes + " o:cliptowrap=\"t\"";
        }

        if (connectorType != ConnectorType.NONE) {
            attributes = attributes + " o:connectortype=\"" + VmlValueConverter.formatConnectorType(connectorType) + "\"";
        }

        // Zero is a valid ID and is written. Only negative values are treated as unset.
        if (diagramNodeLayoutID >= 0) {
            attributes = attributes + " o:dgmlayout=\"" + diagramNodeLayoutID + "\"";
        }

        if (diagramNodeRecentLayoutID >= 0) {
            attributes = attributes + " o:dgmlayoutmru=\"" + diagramNodeRecentLayoutID + "\"";
        }

        if (diagramNodeID >= 0) {
            attributes = attributes + " o:dgmnodekind=\"" + diagramNodeID + "\"";
        }

        if (enableDoubleClickNotification) {
            attributes = attributes + " o:doubleclicknotify=\"t\"";
        }

        if (filled == false) {
            attributes = attributes + " filled=\"f\"";
        }

        if (forceDash) {
            attributes = attributes + " o:forcedash=\"t\"";
        }

        if (horizontalRule) {
            attributes = attributes + " o:hr=\"t\"";
        }

        if (horizontalRuleAlignment != HorizontalAlignmentType.NONE) {
            attributes = attributes + " o:hralign=\"" + VmlValueConverter.formatHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
        }

        if (enableHorizontalRule3DShading) {
            attributes = attributes + " o:hrnoshade=\"t\"";
        }

        // The rule percentage is written with Double.toString. For example, 75 gives "75.0".
        if (horizontalRuleLengthPercentage > -1) {
            attributes = attributes + " o:hrpct=\"" + Double.toString(horizontalRuleLengthPercentage) + "\"";
        }

        if (enableHorizontalRuleStandardDisplay) {
            attributes = attributes + " o:hrstd=\"t\"";
        }

        if (textInsetMode != InsetMode.NONE) {
            attributes = attributes + " o:insetmode=\"" + VmlValueConverter.formatInsetMode(textInsetMode) + "\"";
        }

        if (insetBorderFromPath) {
            attributes = attributes + " insetpen=\"t\"";
        }

        if (embeddedObject) {
            attributes = attributes + " o:ole=\"t\"";
        }

        if (displayEmbeddedObjectAsIcon) {
            attributes = attributes + " o:oleicon=\"t\"";
        }

        if (hideShapeHandle) {
            attributes = attributes + " o:oned=\"t\"";
        }

        if (preferRelativeResize) {
            attributes = attributes + " o:preferrelative=\"t\"";
        }

        if (print) {
            attributes = attributes + " print=\"t\"";
        }

        if (regroupID >= 0) {
            attributes = attributes + " o:regroupid=\"" + regroupID + "\"";
        }

        if (optionalNumberID > -1) {
            attributes = attributes + " o:spt=\"" + Double.toString(optionalNumberID) + "\"";
        }

        if (stroked == false) {
            attributes = attributes + " stroked=\"f\"";
        }

        if (existsInMasterSlide) {
            attributes = attributes + " o:userdrawn=\"t\"";
        }

        if (hideScriptAnchor) {
            attributes = attributes + " o:userhidden=\"t\"";
        }

        // Office attributes use the o: prefix, so the enclosing document must declare it for the
        // output to parse.
        String xml = "<v:roundrect" + attributes + ">";

        for (int i = 0; i < content.size(); i++) {
            // Null entries in content are skipped rather than written or failing.
            if (content.get(i) != null) {
                xml = xml + content.get(i).toString();
            }
        }

        xml = xml + "</v:roundrect>";

        return xml;
    }

    /**
     * Gets the the corner rounding factor for the rectangle
     *
     * @return a String object that represents the the corner rounding factor for the rectangle
     */
    public String getRoundedCornerArcSize() {
        return roundedCornerArcSize;
    }

    /**
     * Sets the the corner rounding factor for the rectangle
     *
     * @param roundedCornerArcSize a String object that represents the the corner rounding factor for the rectangle
     */
    public void setRoundedCornerArcSize(String roundedCornerArcSize) {
        this.roundedCornerArcSize = roundedCornerArcSize;
    }

    /**
     * Gets whether the shape can be placed in a table cell. If this attribute is set to false the shape can't be placed
     * in a table cell.
     * Default value is false
     *
     * @return a boolean flag that represents whether the shape can be placed in a table cell
     */
    public boolean isAllowInCell() {
        return allowInCell;
    }

    /**
     * Sets whether the shape can be placed in a table cell. If this attribute is set to false the shape can't be placed
     * in a table cell.
     * Default value is false
     *
     * @param allowInCell a boolean flag that represents whether the shape can be placed in a table cell
     */
    public void setAllowInCell(boolean allowInCell) {
        this.allowInCell = allowInCell;
    }

    /**
     * Gets whether the shape can overlap other shapes.
     * Default value is false
     *
     * @return a boolean flag that represents whether the shape can overlap other shapes
     */
    public boolean isAllowOverlap() {
        return allowOverlap;
    }

    /**
     * Sets whether the shape can overlap other shapes
     * Default value is false
     *
     * @param allowOverlap a boolean flag that represents whether the shape can overlap other shapes
     */
    public void setAllowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
    }

    /**
     * Gets the alternate text to be associated with this shape.
     *
     * @return a String object that represents the alternate text to be associated with this shape
     */
    public String getAlternateText() {
        return alternateText;
    }

    /**
     * Sets the alternate text to be associated with this shape.
     *
     * @param alternateText a String object that represents the alternate text to be associated with this shape
     */
    public void setAlternateText(String alternateText) {
        this.alternateText = alternateText;
    }

    /**
     * Gets the color for the object's bottom border.
     *
     * @return a String object that represents the color for the object's bottom border
     */
    public String getBottomBorderColor() {
        return bottomBorderColor;
    }

    /**
     * Sets the color for the object's bottom border.
     *
     * @param bottomBorderColor a String object that represents the color for the object's bottom border
     */
    public void setBottomBorderColor(String bottomBorderColor) {
        this.bottomBorderColor = bottomBorderColor;
    }

    /**
     * Gets the color for the object's left border.
     *
     * @return a String object that represents the color for the object's left border
     */
    public String getLeftBorderColor() {
        return leftBorderColor;
    }

    /**
     * Sets the color for the object's left border.
     *
     * @param leftBorderColor a String object that represents the color for the object's left border
     */
    public void setLeftBorderColor(String leftBorderColor) {
        this.leftBorderColor = leftBorderColor;
    }

    /**
     * Gets the color for the object's right border.
     *
     * @return a String object that represents the color for the object's right border
     */
    public String getRightBorderColor() {
        return rightBorderColor;
    }

    /**
     * Sets the color for the object's right border.
     *
     * @param rightBorderColor a String object that represents the color for the object's right border
     */
    public void setRightBorderColor(String rightBorderColor) {
        this.rightBorderColor = rightBorderColor;
    }

    /**
     * Gets the color for the object's top border.
     *
     * @return a String object that represents the color for the object's top border
     */
    public String getTopBorderColor() {
        return topBorderColor;
    }

    /**
     * Sets the color for the object's top border.
     *
     * @param topBorderColor a String object that represents the color for the object's top border
     */
    public void setTopBorderColor(String topBorderColor) {
        this.topBorderColor = topBorderColor;
    }

    /**
     * Gets whether the shape is used as a bulleted list item.
     * Default value is false
     *
     * @return a boolean flag that represents whether the shape is used as a bulleted list item
     */
    public boolean isGraphicalBullet() {
        return graphicalBullet;
    }

    /**
     * Sets whether the shape is used as a bulleted list item.
     * Default value is false
     *
     * @param isGraphicalBullet a boolean flag that represents whether the shape is used as a bulleted list item
     */
    public void setGraphicalBullet(boolean isGraphicalBullet) {
        this.graphicalBullet = isGraphicalBullet;
    }

    /**
     * Gets whether the shape will appear pushed in when clicked by the user.
     * Default value is false
     *
     * @return a boolean flag that represents whether the shape will appear pushed in when clicked by the user
     */
    public boolean hasEnableButtonPressBehavior() {
        return enableButtonPressBehavior;
    }

    /**
     * Sets whether the shape will appear pushed in when clicked by the user.
     * Default value is false
     *
     * @param enableButtonPressBehavior a boolean flag that represents whether the shape will appear pushed in when clicked by the user
     */
    public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior) {
        this.enableButtonPressBehavior = enableButtonPressBehavior;
    }

    /**
     * Gets the shape's black-and-white color mode
     *
     * @return a BlackWhiteMode that represents the shape's black-and-white color mode.
     */
    public BlackWhiteMode getBlackWhiteMode() {
        return blackWhiteMode;
    }

    /**
     * Sets the shape's black-and-white color mode
     *
     * @param blackWhiteMode a BlackWhiteMode that represents the shape's black-and-white color mode.
     */
    public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode) {
        this.blackWhiteMode = blackWhiteMode;
    }

    /**
     * Gets the shape's black-and-white mode for large areas in the object.
     *
     * @return a BlackWhiteMode that represents the shape's black-and-white mode for large areas in the object.
     */
    public BlackWhiteMode getNormalBlackWhiteMode() {
        return normalBlackWhiteMode;
    }

    /**
     * Sets the shape's black-and-white mode for large areas in the object.
     *
     * @param normalBlackWhiteMode a BlackWhiteMode that represents the shape's black-and-white mode for large areas in the object.
     */
    public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode) {
        this.normalBlackWhiteMode = normalBlackWhiteMode;
    }

    /**
     * Gets the shape's black-and-white value when the shape is in black-and-white mode
     *
     * @return a BlackWhiteMode that represents the shape's black-and-white value when the shape is in black-and-white mode
     */
    public BlackWhiteMode getPureBlackWhiteMode() {
        return pureBlackWhiteMode;
    }

    /**
     * Sets the shape's black-and-white value when the shape is in black-and-white mode
     *
     * @param pureBlackWhiteMode a BlackWhiteMode that represents the shape's black-and-white value when the shape is in black-and-white mode
     */
    public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode) {
        this.pureBlackWhiteMode = pureBlackWhiteMode;
    }

    /**
     * Gets the color in the image fill that should not be shown.
     *
     * @return a String object that represents the color in the image fill that should not be shown
     */
    public String getChromaKey() {
        return chromaKey;
    }

    /**
     * Sets the color in the image fill that should not be shown.
     *
     * @param chromaKey a String object that represents the color in the image fill that should not be shown.
     */
    public void setChromaKey(String chromaKey) {
        this.chromaKey = chromaKey;
    }

    /**
     * Gets the name of one or more CSS style(s) that apply to this URL object.
     *
     * @return a String object that represents the name of one or more CSS style(s) that apply to this URL object
     */
    public String getCssReference() {
        return cssReference;
    }

    /**
     * Sets the name of one or more CSS style(s) that apply to this URL object.
     * A class can be specified in order to inherit the CSS properties of the style class.
     *
     * @param cssReference a String object that represents the name of one or more CSS style(s) that apply to this URL object
     */
    public void setCssReference(String cssReference) {
        this.cssReference = cssReference;
    }

    /**
     * Gets whether to show the original image if the imagedata element doesn't point to a valid image.
     * Default value is false
     *
     * @return a boolean flag that represents whether to show the original image if the imagedata element doesn't point to a valid image
     */
    public boolean hasEnableClipping() {
        return enableClipping;
    }

    /**
     * Sets whether to show the original image if the imagedata element doesn't point to a valid image.
     * Default value is false
     *
     * @param enableClipping a boolean flag that represents whether to show the original image if the imagedata element doesn't point to a valid image
     */
    public void setEnableClipping(boolean enableClipping) {
        this.enableClipping = enableClipping;
    }

    /**
     * Gets whether the connector should be clipped to the wrapping area.
     *
     * @return a boolean flag that represents whether the connector should be clipped to the wrapping area.
     */
    public boolean isClipToWrap() {
        return clipToWrap;
    }

    /**
     * Sets whether the connector should be clipped to the wrapping area.
     * Default is false.
     *
     * @param clipToWrap a boolean flag that represents whether the connector should be clipped to the wrapping area.
     */
    public void setClipToWrap(boolean clipToWrap) {
        this.clipToWrap = clipToWrap;
    }

    /**
     * Gets the connector type
     *
     * @return a ConnectorType that represents the connector type
     */
    public ConnectorType getConnectorType() {
        return connectorType;
    }

    /**
     * Sets the connector type
     *
     * @param connectorType a ConnectorType that represents the connector type
     */
    public void setConnectorType(ConnectorType connectorType) {
        this.connectorType = connectorType;
    }

    /**
     * Gets the upper-left origin of the object's coordinate system.
     *
     * @return a String object that represents the upper-left origin of the object's coordinate system
     */
    public String getCoordinateSpaceOrigin() {
        return coordinateSpaceOrigin;
    }

    /**
     * Sets the upper-left origin of the object's coordinate system.
     *
     * @param coordinateSpaceOrigin a String object that represents the upper-left origin of the object's coordinate system
     */
    public void setCoordinateSpaceOrigin(String coordinateSpaceOrigin) {
        this.coordinateSpaceOrigin = coordinateSpaceOrigin;
    }

    /**
     * Gets the size of the object's coordinate system.
     *
     * @return a String object that represents the size of the object's coordinate system
     */
    public String getCoordinateSpaceSize() {
        return coordinateSpaceSize;
    }

    /**
     * Sets the size of the object's coordinate system.
     *
     * @param coordinateSpaceSize a String object that represents the size of the object's coordinate system
     */
    public void setCoordinateSpaceSize(String coordinateSpaceSize) {
        this.coordinateSpaceSize = coordinateSpaceSize;
    }

    /**
     * Gets the diagram layout type
     *
     * @return an integer that represents the diagram layout type
     */
    public int getDiagramNodeLayoutID() {
        // Returns -1 when the attribute was absent.
        return diagramNodeLayoutID;
    }

    /**
     * Sets the diagram layout type
     *
     * @param diagramNodeLayoutID an integer that represents the diagram layout type
     */
    public void setDiagramNodeLayoutID(int diagramNodeLayoutID) {
        this.diagramNodeLayoutID = diagramNodeLayoutID;
    }

    /**
     * Gets the diagram layout order
     *
     * @return an integer that represents the diagram layout order
     */
    public int getDiagramNodeRecentLayoutID() {
        return diagramNodeRecentLayoutID;
    }

    /**
     * Sets the diagram layout order
     *
     * @param diagramNodeRecentLayoutID an integer that represents the diagram layout order
     */
    public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID) {
        this.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
    }

    /**
     * Gets the diagram part type
     *
     * @return an integer that represents the diagram part type
     */
    public int getDiagramNodeID() {
        return diagramNodeID;
    }

    /**
     * Sets the diagram part type
     *
     * @param diagramNodeID an integer that represents the diagram part type
     */
    public void setDiagramNodeID(int diagramNodeID) {
        this.diagramNodeID = diagramNodeID;
    }

    /**
     * Gets whether to send notification if the object is double-clicked while the user is viewing the document in a Web browser.
     * Default value is false
     *
     * @return a boolean flag that represents whether to send notification if the object is double-clicked while the user is viewing the document in a Web browser
     */
    public boolean hasEnableDoubleClickNotification() {
        return enableDoubleClickNotification;
    }

    /**
     * Sets whether to send notification if the object is double-clicked while the user is viewing the document in a Web browser.
     * Default value is false
     *
     * @param enableDoubleClickNotification a boolean flag that represents whether to send notification if the object is double-clicked while the user is viewing the document in a Web browser
     */
    public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification) {
        this.enableDoubleClickNotification = enableDoubleClickNotification;
    }

    /**
     * Gets the color to use when filling the interior of the shape. If fillcolor is not set and attribute filled is set
     * to true, then the color is white.
     *
     * @return a String object that represents the color to use when filling the interior of the shape
     */
    public String getFillColor() {
        return fillColor;
    }

    /**
     * Sets the color to use when filling the interior of the shape. If fillcolor is not set and attribute filled is set
     * to true, then the color is white.
     *
     * @param fillColor a String object that represents the color to use when filling the interior of the shape
     */
    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * Gets whether filling of the shape is enabled.
     * Default value is true
     *
     * @return a boolean flag that represents whether filling of the shape is enabled
     */
    public boolean isFilled() {
        return filled;
    }

    /**
     * Sets whether filling of the shape is enabled.
     * Default value is true
     *
     * @param isFilled a boolean flag that represents whether filling of the shape is enabled
     */
    public void setFilled(boolean isFilled) {
        this.filled = isFilled;
    }

    /**
     * Gets whether the object's stroke should be dashed for certain printers that don't dash the stroke.
     * Default value is false. If this is default value then it isn't written.
     *
     * @return a boolean flag that represents whether the object's stroke should be dashed for certain printers that don't dash the stroke.
     */
    public boolean isForceDash() {
        return forceDash;
    }

    /**
     * Sets whether the object's stroke should be dashed for certain printers that don't dash the stroke.
     * Default value is false. If this is default value then it isn't written.
     *
     * @param forceDash a boolean flag that represents whether the object's stroke should be dashed for certain printers that don't dash the stroke.
     */
    public void setForceDash(boolean forceDash) {
        this.forceDash = forceDash;
    }

    /**
     * Gets whether the shape is a horizontal rule for placement in a Microsoft Word document.
     * Default value is false
     *
     * @return a boolean flag that represents whether the shape is a horizontal rule for placement in a Microsoft Word document
     */
    public boolean isHorizontalRule() {
        return horizontalRule;
    }

    /**
     * Sets whether the shape is a horizontal rule for placement in a Microsoft Word document.
     * Default value is false
     *
     * @param isHorizontalRule a boolean flag that represents whether the shape is a horizontal rule for placement in a Microsoft Word document.
     */
    public void setHorizontalRule(boolean isHorizontalRule) {
        this.horizontalRule = isHorizontalRule;
    }

    /**
     * Gets the alignment type
     * Default value is HorizontalAlignmentType.NONE. If this is default value then it isn't written.
     *
     * @return a HorizontalAlignmentType that represents the alignment type
     */
    public HorizontalAlignmentType getHorizontalRuleAlignment() {
        return horizontalRuleAlignment;
    }

    /**
     * Sets the alignment type
     * Default value is HorizontalAlignmentType.NONE. If this is default value then it isn't written.
     *
     * @param horizontalRuleAlignment a HorizontalAlignmentType that represents the alignment type
     */
    public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment) {
        this.horizontalRuleAlignment = horizontalRuleAlignment;
    }

    /**
     * Gets the target of the URL.
     *
     * @return a String that represents the target of the URL
     */
    public String getHyperlinkTarget() {
        return hyperlinkTarget;
    }

    /**
     * Sets the target of the URL.
     *
     * @param hyperlinkTarget a String that represents the target of the URL
     */
    public void setHyperlinkTarget(String hyperlinkTarget) {
        this.hyperlinkTarget = hyperlinkTarget;
    }

    /**
     * Gets whether the shape should be rendered solid for a horizontal rule in a Microsoft Word document.
     * Default value is false
     *
     * @return a boolean flag that represents whether the shape should be rendered solid for a horizontal rule in a Microsoft Word document
     */
    public boolean hasEnableHorizontalRule3DShading() {
        return enableHorizontalRule3DShading;
    }

    /**
     * Sets whether the shape should be rendered solid for a horizontal rule in a Microsoft Word document.
     * Default value is false
     *
     * @param enableHorizontalRule3DShading a boolean flag that represents whether the shape should be rendered solid for a horizontal rule in a Microsoft Word document.
     */
    public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading) {
        this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
    }

    /**
     * Gets the length of the bullet graphic in percentage.
     *
     * @return a double that represents the length of the bullet graphic in percentage
     */
    public double getHorizontalRuleLengthPercentage() {
        // Returns -1 when the attribute was absent.
        return horizontalRuleLengthPercentage;
    }

    /**
     * Sets the length of the bullet graphic in percentage.
     *
     * @param horizontalRuleLengthPercentage a double that represents the length of the bullet graphic in percentage
     */
    public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage) {
        this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
    }

    /**
     * Gets whether the shape should appear in the standard color for a horizontal rule in a Microsoft Word document.
     *
     * @return a boolean flag that represents whether the shape should appear in the standard color for a horizontal rule in a Microsoft Word document
     */
    public boolean hasEnableHorizontalRuleStandardDisplay() {
        return enableHorizontalRuleStandardDisplay;
    }

    /**
     * Sets whether the shape should appear in the standard color for a horizontal rule in a Microsoft Word document.
     * Default value is false
     *
     * @param enableHorizontalRuleStandardDisplay a boolean flag that represents whether the shape should appear in the standard color for a horizontal rule in a Microsoft Word document
     */
    public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay) {
        this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
    }

    /**
     * Gets the identifier for the object
     *
     * @return a String that represents the identifier for the object
     */
    public String getID() {
        return ID;
    }

    /**
     * Sets the identifier for the object
     *
     * @param id a String that represents the identifier for the object
     */
    public void setID(String id) {
        this.ID = id;
    }

    /**
     * Gets whether automatic inset mode is used to calculate the text rectangle.
     *
     * @return an InsetMode that represents whether automatic inset mode is used to calculate the text rectangle
     */
    public InsetMode getTextInsetMode() {
        return textInsetMode;
    }

    /**
     * Sets whether automatic inset mode is used to calculate the text rectangle.
     * Default is InsetMode.NONE. If this is default value then it isn't written.
     *
     * @param textInsetMode an InsetMode that represents whether automatic inset mode is used to calculate the text rectangle
     */
    public void setTextInsetMode(InsetMode textInsetMode) {
        this.textInsetMode = textInsetMode;
    }

    /**
     * Gets whether inset mode in Word is used for the stroked border rectangle surrounding an imagedata object.
     * Default is false.
     *
     * @return a boolean flag that represents whether inset mode in Word is used for the stroked border rectangle surrounding an imagedata object
     */
    public boolean isInsetBorderFromPath() {
        return insetBorderFromPath;
    }

    /**
     * Sets whether inset mode in Word is used for the stroked border rectangle surrounding an imagedata object.
     * Default is false.
     *
     * @param insetBorderFromPath a boolean flag that represents whether inset mode in Word is used for the stroked border rectangle surrounding an imagedata object
     */
    public void setInsetBorderFromPath(boolean insetBorderFromPath) {
        this.insetBorderFromPath = insetBorderFromPath;
    }

    /**
     * Gets whether the shape represents an OLE object.
     * Default is false.
     *
     * @return a boolean flag that represents whether the shape represents an OLE object.
     */
    public boolean isEmbeddedObject() {
        return embeddedObject;
    }

    /**
     * Sets whether the shape represents an OLE object.
     * Default is false.
     *
     * @param isEmbeddedObject a boolean flag that represents whether the shape represents an OLE object.
     */
    public void setEmbeddedObject(boolean isEmbeddedObject) {
        this.embeddedObject = isEmbeddedObject;
    }

    /**
     * Gets whether the application should display the embedded object as an icon.
     * Default is false.
     *
     * @return a boolean flag that represents whether the application should display the embedded object as an icon.
     */
    public boolean isDisplayEmbeddedObjectAsIcon() {
        return displayEmbeddedObjectAsIcon;
    }

    /**
     * Sets whether the application should display the embedded object as an icon.
     * Default is false.
     *
     * @param displayEmbeddedObjectAsIcon a boolean flag that represents whether the application should display the embedded object as an icon.
     */
    public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon) {
        this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
    }

    /**
     * Gets whether the shape is a line instead of an open shape along the north-south axis with handles on the poles.
     * Default is false.
     *
     * @return a boolean flag that represents whether the shape is a line instead of an open shape along the north-south axis with handles on the poles.
     */
    public boolean isHideShapeHandle() {
        return hideShapeHandle;
    }

    /**
     * Sets whether the shape is a line instead of an open shape along the north-south axis with handles on the poles.
     * Default is false.
     *
     * @param hideShapeHandle a boolean flag that represents whether the shape is a line instead of an open shape along the north-south axis with handles on the poles.
     */
    public void setHideShapeHandle(boolean hideShapeHandle) {
        this.hideShapeHandle = hideShapeHandle;
    }

    /**
     * Gets the opacity of the shape, which determines its transparency.
     *
     * @return a String that represents the opacity of the shape, which determines its transparency
     */
    public String getOpacity() {
        return opacity;
    }

    /**
     * Sets the opacity of the shape, which determines its transparency.
     *
     * @param opacity a String that represents the opacity of the shape, which determines its transparency
     */
    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    /**
     * Gets whether to prefer relative resize for this object.
     * Default is false.
     *
     * @return a boolean flag that represents whether to prefer relative resize for this object.
     */
    public boolean isPreferRelativeResize() {
        return preferRelativeResize;
    }

    /**
     * Sets whether to prefer relative resize for this object.
     * Default is false.
     *
     * @param preferRelativeResize a boolean flag that represents whether to prefer relative resize for this object.
     */
    public void setPreferRelativeResize(boolean preferRelativeResize) {
        this.preferRelativeResize = preferRelativeResize;
    }

    /**
     * Indicates whether to print the object.
     * Default is false.
     *
     * @return a boolean flag that represents whether to print the object.
     */
    public boolean isPrint() {
        return print;
    }

    /**
     * Indicates whether to print the object.
     * Default is false.
     *
     * @param print a boolean flag that represents whether to print the object.
     */
    public void setPrint(boolean print) {
        this.print = print;
    }

    /**
     * Gets the ID of the group of polygon or group that should be regrouped together with this group.
     * Default value is -1
     *
     * @return an integer that represents the ID of the group of polygon or group that should be regrouped together with this group
     */
    public int getRegroupID() {
        return regroupID;
    }

    /**
     * Sets the ID of the group of polygon or group that should be regrouped together with this group.
     * Default value is -1
     *
     * @param regroupID an integer that represents the ID of the group of polygon or group that should be regrouped together with this group
     */
    public void setRegroupID(int regroupID) {
        this.regroupID = regroupID;
    }

    /**
     * Gets a String value related to the ID of the shape used in Microsoft Word and PowerPoint drawing layers. Each
     * shape that doesn't belong to a group has a unique value. Shapes that belong to the same group have the same value
     * for this attribute.
     *
     * @return a String object that represents a String value related to the ID of the shape used in Microsoft Word and PowerPoint drawing layers
     */
    public String getOptionalStringID() {
        return optionalStringID;
    }

    /**
     * Sets a String value related to the ID of the shape used in Microsoft Word and PowerPoint drawing layers. Each
     * shape that doesn't belong to a group has a unique value. Shapes that belong to the same group have the same value
     * for this attribute.
     *
     * @param optionalStringID a String object that represents a String value related to the ID of the shape used in Microsoft Word and PowerPoint drawing layers
     */
    public void setOptionalStringID(String optionalStringID) {
        this.optionalStringID = optionalStringID;
    }

    /**
     * Gets a double value related to the ID of the shape used in Microsoft Word drawing layer. Each
     * shape that doesn't belong to a group has a unique value. Shapes that belong to the same group have the same value
     * for this attribute.
     * Default is -1.
     *
     * @return a double value related to the ID of the shape used in Microsoft Word drawing layers
     */
    public double getOptionalNumberID() {
        // Returns -1 when the attribute was absent. The value is written back only when it is
        // greater than -1.
        return optionalNumberID;
    }

    /**
     * Sets a double value related to the ID of the shape used in Microsoft Word drawing layer. Each
     * shape that doesn't belong to a group has a unique value. Shapes that belong to the same group have the same value
     * for this attribute.
     * Default is -1. If this is default value then it isn't written.
     *
     * @param optionalNumberID a double value related to the ID of the shape used in Microsoft Word drawing layers
     */
    public void setOptionalNumberID(double optionalNumberID) {
        this.optionalNumberID = optionalNumberID;
    }

    /**
     * Gets the color to use when drawing the outline, or stroke, of the shape
     *
     * @return a String object that represents the color to use when drawing the outline, or stroke, of the shape
     */
    public String getStrokeColor() {
        return strokeColor;
    }

    /**
     * Sets the color to use when drawing the outline, or stroke, of the shape
     *
     * @param strokeColor a String object that represents the color to use when drawing the outline, or stroke, of the shape
     */
    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Gets whether the shape's outline is drawn.
     * Default is true.
     *
     * @return a boolean flag that represents whether the shape's outline is drawn
     */
    public boolean isStroked() {
        return stroked;
    }

    /**
     * Sets whether the shape's outline is drawn.
     * Default is true.
     *
     * @param isStroked a boolean flag that represents whether the shape's outline is drawn
     */
    public void setStroked(boolean isStroked) {
        this.stroked = isStroked;
    }

    /**
     * Gets a size in points that specifies the width of the shape's outline.
     *
     * @return a size in points that represents the width of the shape's outline
     */
    public String getStrokeWeight() {
        return strokeWeight;
    }

    /**
     * Sets a size in points that specifies the width of the shape's outline.
     *
     * @param strokeWeight a size in points that represents the width of the shape's outline
     */
    public void setStrokeWeight(String strokeWeight) {
        this.strokeWeight = strokeWeight;
    }

    /**
     * Gets one or more CSS style declarations.
     *
     * @return a ShapeStyle that represents one or more CSS style declarations
     */
    public ShapeStyle getStyle() {
        return style;
    }

    /**
     * Sets one or more CSS style declarations.
     *
     * @param style a ShapeStyle that represents one or more CSS style declarations
     */
    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    /**
     * Gets the target window or frame at which to load the URL specified.
     *
     * @return a String object that represents the target window or frame at which to load the URL specified
     */
    public String getTarget() {
        return target;
    }

    /**
     * Sets the target window or frame at which to load the URL specified.
     *
     * @param target a String object that represents the target window or frame at which to load the URL specified
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Gets the title for the URL on the link.
     *
     * @return a String object that represents the title for the URL on the link
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title for the URL on the link.
     *
     * @param title a String object that represents the title for the URL on the link
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gets whether the shape exists in the master slide
     *
     * @return a boolean flag that represents whether the shape exists in the master slide
     */
    public boolean existsInMasterSlide() {
        return existsInMasterSlide;
    }

    /**
     * Sets whether the shape exists in the master slide
     *
     * @param existsInMasterSlide a boolean flag that represents whether the shape exists in the master slide
     */
    public void setExistsInMasterSlide(boolean existsInMasterSlide) {
        this.existsInMasterSlide = existsInMasterSlide;
    }

    /**
     * Gets whether to hide the script anchor icon.
     *
     * @return a boolean flag that represents whether to hide the script anchor icon
     */
    public boolean isHideScriptAnchor() {
        return hideScriptAnchor;
    }

    /**
     * Sets whether to hide the script anchor icon.
     *
     * @param hideScriptAnchor a boolean flag that represents whether to hide the script anchor icon
     */
    public void setHideScriptAnchor(boolean hideScriptAnchor) {
        this.hideScriptAnchor = hideScriptAnchor;
    }

    /**
     * Gets the wrapping polygon for the text.
     *
     * @return a String object that represents the wrapping polygon for the text
     */
    public String getBoundingPolygon() {
        return boundingPolygon;
    }

    /**
     * Sets the wrapping polygon for the text.
     *
     * @param boundingPolygon a String object that represents the wrapping polygon for the text
     */
    public void setBoundingPolygon(String boundingPolygon) {
        this.boundingPolygon = boundingPolygon;
    }

    /**
     * Returns the live list, so additions and removals here change what toString, clone and
     * getContentElements see.
     */
    public List<IShapeElement> getContent() {
        return content;
    }
}
