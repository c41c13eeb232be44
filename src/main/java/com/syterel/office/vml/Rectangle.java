package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * VML rect shape that is read from a v:rect element, can be cloned, and is written back as markup
 * by toString. Numeric fields start at -1, which means "not set". Boolean fields hold false unless
 * the attribute was read as true, except filled and stroked, which start as true. Only values that
 * differ from these defaults are written out.
 */
public class Rectangle implements IGroupElement, IVmlElement {
   
    private boolean allowInCell;
    private boolean allowOverlap;
    private String alternateText;
    private String bottomBorderColor;
    private String leftBorderColor;
    private String rightBorderColor;
    private String topBorderColor;
    private boolean graphicalBullet;
    private boolean enableButtonPressBehavior;
    private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
    private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
    private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
    private String chromaKey;
    private String cssReference;
    private boolean enableClipping;
    private boolean clipToWrap;
    private ConnectorType connectorType = ConnectorType.NONE;
    private String coordinateSpaceOrigin;
    private String coordinateSpaceSize;
    /**
     * -1 means no layout id. toString writes o:dgmlayout only when the value is 0 or more.
     */
    private int diagramNodeLayoutId = -1;
    private int diagramNodeRecentLayoutId = -1;
    private int diagramNodeId = -1;
    private boolean enableDoubleClickNotification;
    private String fillColor;
    private boolean filled = true;
    private boolean forceDash;
    private boolean horizontalRule;
    private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
    private String hyperlinkTarget;
    private boolean enableHorizontalRule3DShading;
    /**
     * -1 means no percentage. toString writes o:hrpct only for values above -1, so 0.0 is still
     * written.
     */
    private double horizontalRuleLengthPercentage = -1;
    private boolean enableHorizontalRuleStandardDisplay;
    private String id;
    private InsetMode textInsetMode = InsetMode.NONE;
    private boolean insetBorderFromPath;
    
    private boolean embeddedObject;
    private boolean displayEmbeddedObjectAsIcon;
    private boolean hideShapeHandle;
    private String opacity;
    private boolean preferRelativeResize;
    private boolean print;
    /**
     * -1 means no regroup id. Any negative value is left out of the output.
     */
    private int regroupId = -1;
    private String optionalStringId;
    /**
     * Held as a double, so toString writes it in Double.toString form. A value read as "1" comes
     * back out as "1.0".
     */
    private double optionalNumberId = -1;
    private String strokeColor;
    private boolean stroked = true;
    private String strokeWeight;
    private ShapeStyle style;
    private String target;
    private String title;
    private boolean existsInMasterSlide;
    private boolean hideScriptAnchor;
    private String boundingPolygon;
    /**
     * Child elements in document order. toString writes them in this same order, and clone copies
     * each one.
     */
    private List<IShapeElement> content = new ArrayList<IShapeElement>();

    /**
     * Empty shape with every field at its default. clone relies on this and then overwrites each
     * field.
     */
    public Rectangle() {
    	
    }

    /**
     * Creates a new instance.
     * 
     * @param reader a StAX reader positioned at the start element (&lt;v:rect&gt;).
     */
    public Rectangle(InternalXMLStreamReader reader) throws XMLStreamException {
        // The reader must be on the v:rect start element, because the attributes are read from the
        // current event before any advance.
        parseElement(reader);
    }

    /**
     * Reads all attributes first, while the reader is still on the start element. Then it walks
     * the child events until the matching v:rect end element. An attribute that is missing or
     * empty leaves the field at its default.
     */
    private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException {
        // The unprefixed attributes are looked up with a null namespace, and the o: attributes
        // with the office namespace URI. A prefixed attribute in a different namespace is not
        // matched.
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
        id = reader.get().getAttributeValue(null, "id");
        opacity = reader.get().getAttributeValue(null, "opacity");
        optionalStringId = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
        strokeColor = reader.get().getAttributeValue(null, "strokecolor");
        strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
        target = reader.get().getAttributeValue(null, "target");
        title = reader.get().getAttributeValue(null, "title");
        boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");
        
        // These raw strings are kept so that an absent or empty value can be told apart from a
        // value that parses to false or to an enum default.
        String allowInCellString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
        String allowOverlapString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
        String bulletString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
        String buttonString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
        String blackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
        String whiteNormalString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
        String pureBlackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
        String clipString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
        String clipToWrapString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
        String connectorTypeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
        String diagramLayoutIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
        String lastRDiagramLayoutIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
        String diagramNodeIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
        String doubleClickNotifyString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
        String filledString = reader.get().getAttributeValue(null, "filled");
        String forceDashString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
        String horizontalRuleString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
        String horizontalRuleAlignmentString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
        String noShadeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
        String horizontalRulePercentageString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
        String stdString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
        String insetModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
        String insetPenString = reader.get().getAttributeValue(null, "insetpen");
        String embeddedObjectString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
        String displayEmbeddedObjectAsIconString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
        String hideShapeHandleString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
        String preferRelativeResizeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");
        String printString = reader.get().getAttributeValue(null, "print");
        
        String regroupIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
        String optionalNumberIdString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
        String strokedString = reader.get().getAttributeValue(null, "stroked");
        String existsInMasterSlideString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
        String hideScriptAnchorString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");
        String styleString = reader.get().getAttributeValue(null, "style");
        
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
        	blackWhiteMode = VmlValueConverter.parseBlackWhiteMode(blackWhiteModeString);
        }
        
        if (whiteNormalString != null && whiteNormalString.length() > 0)
        {
        	normalBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(whiteNormalString);
        }
        
        if (pureBlackWhiteModeString != null && pureBlackWhiteModeString.length() > 0)
        {
        	pureBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(pureBlackWhiteModeString);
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
        	connectorType = VmlValueConverter.parseConnectorType(connectorTypeString);
        }
        
        // Integer.parseInt throws NumberFormatException for text that is not a whole number, such
        // as "1.5". Parsing then stops with the exception.
        if (diagramLayoutIDString != null && diagramLayoutIDString.length() > 0)
        {
        	diagramNodeLayoutId = Integer.parseInt(diagramLayoutIDString);
        }
        
        if (lastRDiagramLayoutIDString != null && lastRDiagramLayoutIDString.length() > 0)
        {
        	diagramNodeRecentLayoutId = Integer.parseInt(lastRDiagramLayoutIDString);
        }
        
        if (diagramNodeIDString != null && diagramNodeIDString.length() > 0)
        {
        	diagramNodeId = Integer.parseInt(diagramNodeIDString);
        }
        
        if (doubleClickNotifyString != null && doubleClickNotifyString.length() > 0)
        {
        	enableDoubleClickNotification = VmlValueConverter.parseBoolean(doubleClickNotifyString);
        }
        
        if (filledString != null && filledString.length() > 0)
        {
        	filled = VmlValueConverter.parseBoolean(filledString);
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
        	horizontalRuleAlignment = VmlValueConverter.parseHorizontalAlignmentType(horizontalRuleAlignmentString);
        }
        
        if (noShadeString != null && noShadeString.length() > 0)
        {
        	enableHorizontalRule3DShading = VmlValueConverter.parseBoolean(noShadeString);
        }
        
        // Double.parseDouble accepts forms like "50" or "5e1", both giving 50.0. Other text throws
        // NumberFormatException.
        if (horizontalRulePercentageString != null && horizontalRulePercentageString.length() > 0)
        {
        	horizontalRuleLengthPercentage = Double.parseDouble(horizontalRulePercentageString);
        }
        
        if (stdString != null && stdString.length() > 0)
        {
        	enableHorizontalRuleStandardDisplay = VmlValueConverter.parseBoolean(stdString);
        }
        
        if (insetModeString != null && insetModeString.length() > 0)
        {
        	textInsetMode = VmlValueConverter.parseInsetMode(insetModeString);
        }
        
        if (insetPenString != null && insetPenString.length() > 0)
        {
        	insetBorderFromPath = VmlValueConverter.parseBoolean(insetPenString);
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
        	regroupId = Integer.parseInt(regroupIDString);
        }
        
        // Parsed as a double, so "75" gives 75.0. Text that is not a number throws
        // NumberFormatException.
        if (optionalNumberIdString != null && optionalNumberIdString.length() > 0)
        {
        	optionalNumberId = Double.parseDouble(optionalNumberIdString);
        }
        
        if (strokedString != null && strokedString.length() > 0)
        {
        	stroked = VmlValueConverter.parseBoolean(strokedString);
        }
        
        if (existsInMasterSlideString != null && existsInMasterSlideString.length() > 0)
        {
        	existsInMasterSlide = VmlValueConverter.parseBoolean(existsInMasterSlideString);
        }
        
        if (hideScriptAnchorString != null && hideScriptAnchorString.length() > 0)
        {
        	hideScriptAnchor = VmlValueConverter.parseBoolean(hideScriptAnchorString);
        }
        
        // The style is parsed only when the attribute has text. Otherwise style stays null and
        // toString writes no style attribute.
        if (styleString != null && styleString.length() > 0)
        {
        	style = new ShapeStyle(styleString);
        }
        
        // The first pass tests the v:rect start element itself. It matches no child branch, and
        // then next() moves to its first child. An element that matches no branch is stepped over
        // one event at a time.
        while (true)
        {
            // Each match checks the local name and the namespace URI. An element with the same
            // name in another namespace falls through to next() and is not stored.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
            	// The child constructor reads from the shared reader. The end-element check below
            	// then runs on whatever event that constructor leaves current.
            	Fill fill = new Fill(reader);
            	content.add(fill);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
            	FormulaSet formulas = new FormulaSet(reader);
            	content.add(formulas);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
            	HandleSet handles = new HandleSet(reader);
            	content.add(handles);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                ShapePath path = new ShapePath(reader);
            	content.add(path);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Stroke stroke = new Stroke(reader);
            	content.add(stroke);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Shadow shadow = new Shadow(reader);
            	content.add(shadow);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                TextBox textBox = new TextBox(reader);
            	content.add(textBox);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textpath") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                TextPath textPath = new TextPath(reader);
            	content.add(textPath);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("imagedata") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Image image = new Image(reader);
            	content.add(image);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("skew") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Skew skew = new Skew(reader);
            	content.add(skew);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusion") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Extrusion extrusion = new Extrusion(reader);
            	content.add(extrusion);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Callout callout = new Callout(reader);
            	content.add(callout);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ClientData") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
            {
                ClientData clientData = new ClientData(reader);
            	content.add(clientData);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Lock lock = new Lock(reader);
            	content.add(lock);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                Wrap wrap = new Wrap(reader);
            	content.add(wrap);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bordertop") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                TopBorder topBorder = new TopBorder(reader);
            	content.add(topBorder);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderbottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                BottomBorder bottomBorder = new BottomBorder(reader);
            	content.add(bottomBorder);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderright") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
            	RightBorder rightBorder = new RightBorder(reader);
            	content.add(rightBorder);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderleft") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                LeftBorder leftBorder = new LeftBorder(reader);
            	content.add(leftBorder);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("anchorlock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                // AnchorLock is built without the reader, so none of its events are consumed here.
                // The loop simply advances past them.
                AnchorLock anchorLock = new AnchorLock();
            	content.add(anchorLock);
            }

            // The loop ends only on a v:rect end element. The reader is left on that event, with
            // no further advance.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rect") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                break;
            }

            // Moves to the next event. The outer while is exited only by the break above.
            reader.get().next();
        }
    }
    
    /**
     * Returns a flat, depth-first list. Each child comes first, followed by everything beneath it.
     * For example, children A (holding x) and B give A, x, B. A new list is built on every call.
     */
    @Override
    public List<IContentElement> getContentElements()
    {
    	List<IContentElement> elements = new ArrayList<IContentElement>();

    	for (IContentElement element:content)
    	{
    		elements.add(element);
    		elements.addAll(element.getContentElements());
    	}

    	return elements;
    }
    
    /**
     * Deep copy. Child elements and the style are cloned, while strings and enum values are shared
     * because they are not changed in place.
     */
    @Override
    public Rectangle clone()
    {
    	Rectangle rectangle = new Rectangle();
    	
    	rectangle.allowInCell = allowInCell;
    	rectangle.allowOverlap = allowOverlap;
    	rectangle.alternateText = alternateText;
    	rectangle.blackWhiteMode = blackWhiteMode;
    	rectangle.bottomBorderColor = bottomBorderColor;
    	rectangle.boundingPolygon = boundingPolygon;
    	rectangle.chromaKey = chromaKey;
    	rectangle.clipToWrap = clipToWrap;
    	rectangle.connectorType = connectorType;
    	
    	// Each child is cloned into the new list, so editing the copy's content does not affect
    	// this shape.
    	for (IShapeElement element:content)
    	{
    		rectangle.content.add(element.clone());
    	}
    	
    	rectangle.coordinateSpaceOrigin = coordinateSpaceOrigin;
    	rectangle.coordinateSpaceSize = coordinateSpaceSize;
    	rectangle.cssReference = cssReference;
    	rectangle.diagramNodeId = diagramNodeId;
    	rectangle.diagramNodeLayoutId = diagramNodeLayoutId;
    	rectangle.diagramNodeRecentLayoutId = diagramNodeRecentLayoutId;
    	rectangle.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
    	rectangle.enableButtonPressBehavior = enableButtonPressBehavior;
    	rectangle.enableClipping = enableClipping;
    	rectangle.enableDoubleClickNotification = enableDoubleClickNotification;
    	rectangle.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
    	rectangle.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
    	rectangle.existsInMasterSlide = existsInMasterSlide;
    	rectangle.fillColor = fillColor;
    	rectangle.forceDash = forceDash;
    	rectangle.hideScriptAnchor = hideScriptAnchor;
    	rectangle.hideShapeHandle = hideShapeHandle;
    	rectangle.horizontalRuleAlignment = horizontalRuleAlignment;
    	rectangle.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
    	rectangle.hyperlinkTarget = hyperlinkTarget;
    	rectangle.id = id;
    	rectangle.insetBorderFromPath = insetBorderFromPath;
    	rectangle.embeddedObject = embeddedObject;
    	rectangle.filled = filled;
    	rectangle.graphicalBullet = graphicalBullet;
    	rectangle.horizontalRule = horizontalRule;
    	rectangle.stroked = stroked;
    	rectangle.leftBorderColor = leftBorderColor;
    	rectangle.normalBlackWhiteMode = normalBlackWhiteMode;
    	rectangle.opacity = opacity;
    	rectangle.optionalNumberId = optionalNumberId;
    	rectangle.optionalStringId = optionalStringId;
    	rectangle.preferRelativeResize = preferRelativeResize;
    	rectangle.print = print;
    	rectangle.pureBlackWhiteMode = pureBlackWhiteMode;
    	rectangle.regroupId = regroupId;
    	rectangle.rightBorderColor = rightBorderColor;
    	rectangle.strokeColor = strokeColor;
    	rectangle.strokeWeight = strokeWeight;
    	
        // A null style stays null in the copy.
        if (style != null)
        {
        	rectangle.style = style.clone();
        }
        
        rectangle.target = target;
        rectangle.textInsetMode = textInsetMode;
        rectangle.title = title;
        rectangle.topBorderColor = topBorderColor;
    	    	    	
    	return rectangle;
    }
    
    /**
     * Builds the full v:rect element, with its attributes and serialized children. String
     * attributes are escaped, and only non-default values are written.
     */
    @Override
    public String toString()
    {
        // The attributes are collected first and wrapped in the start tag afterwards, once the
        // list is complete.
        String result = "";

        if (alternateText != null)
        {
            result += " alt=\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
        }

        if (bottomBorderColor != null)
        {
            result += " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
        }
        
        if (leftBorderColor != null)
        {
            result += " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
        }
        
        if (rightBorderColor != null)
        {
            result += " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
        }
        
        if (topBorderColor != null)
        {
            result += " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
        }
        
        if (chromaKey != null)
        {
        	result += " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
        }
        
        if (cssReference != null)
        {
        	result += " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
        }
        
        if (coordinateSpaceOrigin != null)
        {
        	result += " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
        }
        
        if (coordinateSpaceSize != null)
        {
        	result += " coordsize=\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
        }
        
        if (fillColor != null)
        {
            result += " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
        }

        if (hyperlinkTarget != null)
        {
            result += " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
        }

        if (id != null)
        {
            result += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        if (opacity != null)
        {
        	result += " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
        }
        
        if (optionalStringId != null)
        {
        	result += " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringId) + "\"";
        }
        
        if (strokeColor != null)
        {
        	result += " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
        }
        
        if (strokeWeight != null)
        {
        	result += " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
        }
        
        // The style is written only when its text is non-empty. Its text goes in as produced,
        // without passing through encodeEscapeCharacters.
        if (style != null && style.toString().length() > 0)
        {
            result += " style=\"" + style.toString() + "\"";
        }
        
        if (target != null)
        {
        	result += " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
        }
        
        if (title != null)
        {
        	result += " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
        }
        
        if (boundingPolygon != null)
        {
        	result += " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
        }

        // Boolean flags are written as "t", and only when true. False is left out, because false
        // is the default.
        if (allowInCell)
        {
            result += " o:allowincell=\"t\"";
        }
        
        if (allowOverlap)
        {
            result += " o:allowoverlap=\"t\"";
        }
        
        if (graphicalBullet)
        {
            result += " o:bullet=\"t\"";
        }
        
        if (enableButtonPressBehavior)
        {
            result += " o:button=\"t\"";
        }
        
        if (blackWhiteMode != BlackWhiteMode.NONE)
        {
            result += " o:bwmode=\"" + VmlValueConverter.formatBlackWhiteMode(blackWhiteMode) + "\"";
        }
        
        if (normalBlackWhiteMode != BlackWhiteMode.NONE)
        {
            result += " o:bwnormal=\"" + VmlValueConverter.formatBlackWhiteMode(normalBlackWhiteMode) + "\"";
        }
        
        if (pureBlackWhiteMode != BlackWhiteMode.NONE)
        {
            result += " o:bwpure=\"" + VmlValueConverter.formatBlackWhiteMode(pureBlackWhiteMode) + "\"";
        }
        
        if (enableClipping)
        {
            result += " o:clip=\"t\"";
        }
        
        if (clipToWrap)
        {
        	result += " o:cliptowrap=\"t\"";
        }
        
        if (connectorType != ConnectorType.NONE)
        {
            result += " o:connectortype=\"" + VmlValueConverter.formatConnectorType(connectorType) + "\"";
        }
        
        // The ids test >= 0 because -1 marks "not set". A stored id of 0 is still written.
        if (diagramNodeLayoutId >= 0)
        {
        	result += " o:dgmlayout=\"" + diagramNodeLayoutId + "\"";
        }
        
        if (diagramNodeRecentLayoutId >= 0)
        {
        	result += " o:dgmlayoutmru=\"" + diagramNodeRecentLayoutId + "\"";
        }
        
        if (diagramNodeId >= 0)
        {
        	result += " o:dgmnodekind=\"" + diagramNodeId + "\"";
        }
        
        if (enableDoubleClickNotification)
        {
            result += " o:doubleclicknotify=\"t\"";
        }

        // filled defaults to true, so only the false case is written, as "f".
        if (!filled)
        {
            result += " filled=\"f\"";
        }
        
        if (forceDash)
        {
            result += " o:forcedash=\"t\"";
        }

        if (horizontalRule)
        {
            result += " o:hr=\"t\"";
        }

        if (horizontalRuleAlignment != HorizontalAlignmentType.NONE)
        {
            result += " o:hralign=\"" + VmlValueConverter.formatHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
        }

        if (enableHorizontalRule3DShading)
        {
            result += " o:hrnoshade=\"t\"";
        }

        // Compared against the -1 sentinel, so any value above -1, including fractional ones, is
        // written.
        if (horizontalRuleLengthPercentage > -1)
        {
            result += " o:hrpct=\"" + Double.toString(horizontalRuleLengthPercentage) + "\"";
        }

        if (enableHorizontalRuleStandardDisplay)
        {
            result += " o:hrstd=\"t\"";
        }

        if (textInsetMode != InsetMode.NONE)
        {
            result += " o:insetmode=\"" + VmlValueConverter.formatInsetMode(textInsetMode) + "\"";
        }

        if (insetBorderFromPath)
        {
            result += " insetpen=\"t\"";
        }
        
        if (embeddedObject)
        {
            result += " o:ole=\"t\"";
        }
        
        if (displayEmbeddedObjectAsIcon)
        {
            result += " o:oleicon=\"t\"";
        }
        
        if (hideShapeHandle)
        {
            result += " o:oned=\"t\"";
        }
        
        if (preferRelativeResize)
        {
            result += " o:preferrelative=\"t\"";
        }
        
        if (print)
        {
            result += " print=\"t\"";
        }
        
        if (regroupId >= 0)
        {
        	result += " o:regroupid=\"" + regroupId + "\"";
        }
        
        // The same sentinel rule applies as for o:hrpct.
        if (optionalNumberId > -1)
        {
        	result += " o:spt=\"" + Double.toString(optionalNumberId) + "\"";
        }
        
        // stroked defaults to true, so only "f" is ever written.
        if (!stroked)
        {
        	result += " stroked=\"f\"";
        }
        
        if (existsInMasterSlide)
        {
        	result += " o:userdrawn=\"t\"";
        }
        
        if (hideScriptAnchor)
        {
        	result += " o:userhidden=\"t\"";
        }
        
        // The element prefix is always "v", whatever prefix the source document used.
        String prefix = "v";
        
        result = "<" + prefix + ":rect" + result + ">";
        
        // Children are appended after the start tag. Null entries in content are skipped rather
        // than written.
        for (int i = 0; i < content.size(); i++)
        {
            if (content.get(i) != null)
            {
                result += content.get(i).toString();
            }
        }

        result += "</" + prefix + ":rect>";
        
        return result;
    }
    
    /**
     * Gets a value indicating whether text boxes inside the group shape can be placed into the stream before the text boxes above them in the group.
     */
    public boolean isAllowInCell()
    {
    	return allowInCell;
    }
    
    /**
     * Sets a value indicating whether text boxes inside the group shape can be placed into the stream before the text boxes above them in the group.
     */
    public void setAllowInCell(boolean allowInCell)
    {
    	this.allowInCell = allowInCell;
    }
    
    /**
     * Gets a value indicating whether text inside this shape can overlap with text in text boxes of another shape.
     */
    public boolean isAllowOverlap()
    {
    	return allowOverlap;
    }
    
    /**
     * Sets a value indicating whether text inside this shape can overlap with text in text boxes of another shape.
     */
    public void setAllowOverlap(boolean allowOverlap)
    {
    	this.allowOverlap = allowOverlap;
    }
    
    /**
     * Gets a value that specifies the alternate text for the shape or group.
     */
    public String getAlternateText()
    {
    	return alternateText;
    }
    
    /**
     * Sets a value that specifies the alternate text for the shape or group.
     */
    public void setAlternateText(String alternateText)
    {
    	this.alternateText = alternateText;
    }
    
    /**
     * Gets a value that specifies the bottom border color of the shape or group element.
     */
    public String getBottomBorderColor()
    {
    	return bottomBorderColor;
    }
    
    /**
     * Sets a value that specifies the bottom border color of the shape or group element.
     */
    public void setBottomBorderColor(String bottomBorderColor)
    {
    	this.bottomBorderColor = bottomBorderColor;
    }
    
    /**
     * Gets a value that specifies the left border color of the shape or group element.
     */
    public String getLeftBorderColor()
    {
    	return leftBorderColor;
    }
    
    /**
     * Sets a value that specifies the left border color of the shape or group element.
     */
    public void setLeftBorderColor(String leftBorderColor)
    {
    	this.leftBorderColor = leftBorderColor;
    }
    
    /**
     * Gets a value that specifies the right border color of the shape or group element.
     */
    public String getRightBorderColor()
    {
    	return rightBorderColor;
    }
    
    /**
     * Sets a value that specifies the right border color of the shape or group element.
     */
    public void setRightBorderColor(String rightBorderColor)
    {
    	this.rightBorderColor = rightBorderColor;
    }
    
    /**
     * Gets a value that specifies the top border color of the shape or group element.
     */
    public String getTopBorderColor()
    {
    	return topBorderColor;
    }
    
    /**
     * Sets a value that specifies the top border color of the shape or group element.
     */
    public void setTopBorderColor(String topBorderColor)
    {
    	this.topBorderColor = topBorderColor;
    }
    
    /**
     * Gets a value that specifies if the shape is used as glyph of a bullet.
     */
    public boolean isGraphicalBullet()
    {
    	return graphicalBullet;
    }
    
    /**
     * Sets a value that specifies if the shape is used as glyph of a bullet.
     */
    public void setGraphicalBullet(boolean isGraphicalBullet)
    {
    	this.graphicalBullet = isGraphicalBullet;
    }
    
    /**
     * Gets a value that specifies if, the shape or group element acts like a button when focused.
     */
    public boolean hasEnableButtonPressBehavior()
    {
    	return enableButtonPressBehavior;
    }
    
    /**
     * Sets a value that specifies if, the shape or group element acts like a button when focused.
     */
    public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior)
    {
    	this.enableButtonPressBehavior = enableButtonPressBehavior;
    }
    
    /**
     * Gets a value specifies how the shape appears in black-and-white mode.
     */
    public BlackWhiteMode getBlackWhiteMode()
    {
    	return blackWhiteMode;
    }
    
    /**
     * Sets a value specifies how the shape appears in black-and-white mode.
     */
    public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode)
    {
    	this.blackWhiteMode = blackWhiteMode;
    }
    
    /**
     * Gets a value that specifies how the shape appears in black-and-white mode.
     */
    public BlackWhiteMode getNormalBlackWhiteMode()
    {
    	return normalBlackWhiteMode;
    }
    
    /**
     * Sets a value that specifies how the shape appears in black-and-white mode.
     */
    public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode)
    {
    	this.normalBlackWhiteMode = normalBlackWhiteMode;
    }
    
    /**
     * Gets a value that specifies how the shape appears in black-and-white mode.
     */
    public BlackWhiteMode getPureBlackWhiteMode()
    {
    	return pureBlackWhiteMode;
    }
    
    /**
     * Sets a value that specifies how the shape appears in black-and-white mode.
     */
    public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode)
    {
    	this.pureBlackWhiteMode = pureBlackWhiteMode;
    }
    
    /**
     * Gets the color (in RGB) used for chroma keying of shapes or images.
     */
    public String getChromaKey()
    {
    	return chromaKey;
    }
    
    /**
     * Sets the color (in RGB) used for chroma keying of shapes or images.
     */
    public void setChromaKey(String chromaKey)
    {
    	this.chromaKey = chromaKey;
    }
    
    /**
     * Gets a string that specifies the CSS style information to be applied to the object.
     */
    public String getCssReference()
    {
    	return cssReference;
    }
    
    /**
     * Sets a string that specifies the CSS style information to be applied to the object.
     */
    public void setCssReference(String cssReference)
    {
    	this.cssReference = cssReference;
    }
    
    /**
     * Gets a value indicating whether if this VML shape is automatically break its contents when it hits the border. 
     */
    public boolean hasEnableClipping()
    {
    	return enableClipping;
    }
    
    /**
     * Sets a value indicating whether if this VML shape is automatically break its contents when it hits the border. 
     */
    public void setEnableClipping(boolean enableClipping)
    {
    	this.enableClipping = enableClipping;
    }
    
    /**
     * Gets a value indicating whether if an inline text is clipped after it hits the boundary of a containing content element.
     */
    public boolean isClipToWrap()
    {
    	return clipToWrap;
    }
    
    /**
     * Sets a value indicating whether if an inline text is clipped after it hits the boundary of a containing content element.
     */
    public void setClipToWrap(boolean clipToWrap)
    {
    	this.clipToWrap = clipToWrap;
    }
    
    /**
     * Gets a value specifies the connector type to use for drawing the connection between objects on the slide.
     */
    public ConnectorType getConnectorType()
    {
    	return connectorType;
    }
    
    /**
     * Sets a value specifies the connector type to use for drawing the connection between objects on the slide.
     */
    public void setConnectorType(ConnectorType connectorType)
    {
    	this.connectorType = connectorType;
    }
    
    /**
     * Gets a string that specifies the coordinate origin of the coordinate system.
     */
    public String getCoordinateSpaceOrigin()
    {
    	return coordinateSpaceOrigin;
    }
    
    /**
     * Sets a string that specifies the coordinate origin of the coordinate system.
     */
    public void setCoordinateSpaceOrigin(String coordinateSpaceOrigin)
    {
    	this.coordinateSpaceOrigin = coordinateSpaceOrigin;
    }
    
    /**
     * Gets a string that specifies the size of the coordinate system.
     */
    public String getCoordinateSpaceSize()
    {
    	return coordinateSpaceSize;
    }
    
    /**
     * Sets a string that specifies the size of the coordinate system.
     */
    public void setCoordinateSpaceSize(String coordinateSpaceSize)
    {
    	this.coordinateSpaceSize = coordinateSpaceSize;
    }
    
    /**
     * Gets a value that specifies the layout of a particular diagram node that this shape represents.
     */
    public int getDiagramNodeLayoutID()
    {
    	return diagramNodeLayoutId;
    }
    
    /**
     * Sets a value that specifies the layout of a particular diagram node that this shape represents.
     */
    public void setDiagramNodeLayoutID(int diagramNodeLayoutID)
    {
    	this.diagramNodeLayoutId = diagramNodeLayoutID;
    }
    
    /**
     * Gets a value that specifies the most recent layout of a particular diagram node that this shape represents.
     */
    public int getDiagramNodeRecentLayoutID()
    {
    	return diagramNodeRecentLayoutId;
    }
    
    /**
     * Sets a value that specifies the most recent layout of a particular diagram node that this shape represents.
     */
    public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID)
    {
    	this.diagramNodeRecentLayoutId = diagramNodeRecentLayoutID;
    }
    
    /**
     * Gets a value that specifies the particular diagram node that this shape represents.
     */
    public int getDiagramNodeID()
    {
    	return diagramNodeId;
    }
    
    /**
     * Sets a value that specifies the particular diagram node that this shape represents.
     */
    public void setDiagramNodeID(int diagramNodeID)
    {
    	this.diagramNodeId = diagramNodeID;
    }
    
    /**
     * Gets a value indicating whether if the PowerPoint client application should send a double-click event to run code associated with this shape. 
     */
    public boolean hasEnableDoubleClickNotification()
    {
		return enableDoubleClickNotification;
	}
    
    /**
     * Sets a value indicating whether if the PowerPoint client application should send a double-click event to run code associated with this shape. 
     */
    public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification)
    {
		this.enableDoubleClickNotification = enableDoubleClickNotification;
	}

    /**
     * Gets a string that specifies the fill color.
     */
    public String getFillColor()
    {
    	return fillColor;
    }
    
    /**
     * Sets a string that specifies the fill color.
     */
    public void setFillColor(String fillColor)
    {
    	this.fillColor = fillColor;
    }
    
    /**
     * Gets a value that specifies whether the shape is filled.
     */
    public boolean isFilled()
    {
    	return filled;
    }
    
    /**
     * Sets a value that specifies whether the shape is filled.
     */
    public void setFilled(boolean isFilled)
    {
    	this.filled = isFilled;
    }
    
    /**
     * Gets a value that specifies whether if use dashing is allowed regardless of line width.
     */
    public boolean isForceDash()
    {
    	return forceDash;
    }
    
    /**
     * Sets a value that specifies whether if use dashing is allowed regardless of line width.
     */
    public void setForceDash(boolean forceDash)
    {
    	this.forceDash = forceDash;
    }
    
    /**
     * Gets a value indicating whether if this shape is a horizontal line that is specified to be drawn as a simple line.
     */
    public boolean isHorizontalRule()
    {
    	return horizontalRule;
    }
    
    /**
     * Sets a value indicating whether if this shape is a horizontal line that is specified to be drawn as a simple line.
     */
    public void setHorizontalRule(boolean isHorizontalRule)
    {
    	this.horizontalRule = isHorizontalRule;
    }
    
    /**
     * Gets a value that specifies whether if the horizontal line shape should be aligned in a specific way.
     */
    public HorizontalAlignmentType getHorizontalRuleAlignment()
    {
    	return horizontalRuleAlignment;
    }
    
    /**
     * Sets a value that specifies whether if the horizontal line shape should be aligned in a specific way.
     */
    public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment)
    {
    	this.horizontalRuleAlignment = horizontalRuleAlignment;
    }
    
    /**
     * Gets a string that specifies the destination of any hyperlink.
     */
    public String getHyperlinkTarget()
    {
    	return hyperlinkTarget;
    }
    
    /**
     * Sets a string that specifies the destination of any hyperlink.
     */
    public void setHyperlinkTarget(String hyperlinkTarget)
    {
    	this.hyperlinkTarget = hyperlinkTarget;
    }
    
    /**
     * Gets a value indicating whether if shading on the horizontal line shape is allowed.
     */
    public boolean hasEnableHorizontalRule3DShading()
    {
    	return enableHorizontalRule3DShading;
    }
    
    /**
     * Sets a value indicating whether if shading on the horizontal line shape is allowed.
     */
    public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading)
    {
    	this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
    }
    
    /**
     * Gets a value that specifies whether if the horizontal length percentage of the line.
     */
    public double getHorizontalRuleLengthPercentage()
    {
    	return horizontalRuleLengthPercentage;
    }
    
    /**
     * Sets a value that specifies whether if the horizontal length percentage of the line.
     */
    public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage)
    {
    	this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
    }
    
    /**
     * Gets a value indicating whether if the horizontal line shape should be displayed in the same fashion as it is displayed in standard HTML display engines.
     */
    public boolean hasEnableHorizontalRuleStandardDisplay()
    {
    	return enableHorizontalRuleStandardDisplay;
    }
    
    /**
     * Sets a value indicating whether if the horizontal line shape should be displayed in the same fashion as it is displayed in standard HTML display engines.
     */
    public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay)
    {
    	this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
    }
    
    /**
     * Gets a string that specifies the id value of the shape.
     */
    public String getID()
    {
    	return id;
    }
    
    /**
     * Sets a string that specifies the id value of the shape.
     */
    public void setID(String id)
    {
    	this.id = id;
    }
    
    /**
     * Gets a value specifies whether if text inside the shape elements is automatically indented (inset) to accommodate line ends.
     */
    public InsetMode getTextInsetMode()
    {
    	return textInsetMode;
    }
    
    /**
     * Sets a value specifies whether if text inside the shape elements is automatically indented (inset) to accommodate line ends.
     */
    public void setTextInsetMode(InsetMode textInsetMode)
    {
    	this.textInsetMode = textInsetMode;
    }
    
    /**
     * Gets a value indicating whether an applied line ends path can overlap its parent shape path by one pen width.
     */
    public boolean isInsetBorderFromPath()
    {
    	return insetBorderFromPath;
    }
    
    /**
     * Sets a value indicating whether an applied line ends path can overlap its parent shape path by one pen width.
     */
    public void setInsetBorderFromPath(boolean insetBorderFromPath)
    {
    	this.insetBorderFromPath = insetBorderFromPath;
    }
    
    /**
     * Gets a value indicating whether this VML shape is stored in a file format that uses OLE.
     */
    public boolean isEmbeddedObject()
    {
    	return embeddedObject;
    }
    
    /**
     * Sets a value indicating whether this VML shape is stored in a file format that uses OLE.
     */
    public void setEmbeddedObject(boolean isEmbeddedObject)
    {
    	this.embeddedObject = isEmbeddedObject;
    }
    
    /**
     * Gets value indicating whether whether the user has chosen to display the icon that represents the OLE object in an application.
     */
    public boolean isDisplayEmbeddedObjectAsIcon()
    {
    	return displayEmbeddedObjectAsIcon;
    }
    
    /**
     * Sets value indicating whether whether the user has chosen to display the icon that represents the OLE object in an application.
     */
    public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon)
    {
    	this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
    }
    
    /**
     * Gets a value indicating whether if this VML shape is displayed with no shape handles.
     */
    public boolean isHideShapeHandle()
    {
    	return hideShapeHandle;
    }
    
    /**
     * Sets a value indicating whether if this VML shape is displayed with no shape handles.
     */
    public void setHideShapeHandle(boolean hideShapeHandle)
    {
    	this.hideShapeHandle = hideShapeHandle;
    }
    
    /**
     * Gets a string that specifies the degree of transparency of a shape.
     */
    public String getOpacity()
    {
    	return opacity;
    }
    
    /**
     * Sets a string that specifies the degree of transparency of a shape.
     */
    public void setOpacity(String opacity)
    {
    	this.opacity = opacity;
    }
    
    /**
     * Gets a value indicating whether if the VML shape is sizes as a percentage of the original dimensions.
     */
    public boolean isPreferRelativeResize()
    {
    	return preferRelativeResize;
    }
    
    /**
     * Sets a value indicating whether if the VML shape is sizes as a percentage of the original dimensions.
     */
    public void setPreferRelativeResize(boolean preferRelativeResize)
    {
    	this.preferRelativeResize = preferRelativeResize;
    }
    
    /**
     * Gets a value indicating whether if this VML shape will be printed when the document is printed if the shape is positioned above the text layer.
     */
    public boolean isPrint()
    {
    	return print;
    }
    
    /**
     * Sets a value indicating whether if this VML shape will be printed when the document is printed if the shape is positioned above the text layer.
     */
    public void setPrint(boolean print)
    {
    	this.print = print;
    }
    
    /**
     * Gets an integer that specifies whether the shape regroup identifier for the group with which a particular shape may be considered regrouped with.
     */
    public int getRegroupID()
    {
    	return regroupId;
    }
    
    /**
     * Sets an integer that specifies whether the shape regroup identifier for the group with which a particular shape may be considered regrouped with.
     */
    public void setRegroupID(int regroupID)
    {
    	this.regroupId = regroupID;
    }
    
    /**
     * Gets a string that determines which shape shall be assigned as the parent shape of a group shape, being in a sibling position to the content of the group shape.
     */
    public String getOptionalStringID()
    {
    	return optionalStringId;
    }
    
    /**
     * Sets a string that determines which shape shall be assigned as the parent shape of a group shape, being in a sibling position to the content of the group shape.
     */
    public void setOptionalStringID(String optionalStringID)
    {
    	this.optionalStringId = optionalStringID;
    }
    
    /**
     * Gets a double that specifies the shape type of the shape, determining the geometry of the shape.
     */
    public double getOptionalNumberID()
    {
    	return optionalNumberId;
    }
    
    /**
     * Sets a double that specifies the shape type of the shape, determining the geometry of the shape.
     */
    public void setOptionalNumberID(double optionalNumberID)
    {
    	this.optionalNumberId = optionalNumberID;
    }
    
    /**
     * Gets a string that specifies the color of a stroke. 
     */
    public String getStrokeColor()
    {
    	return strokeColor;
    }
    
    /**
     * Sets a string that specifies the color of a stroke. 
     */
    public void setStrokeColor(String strokeColor)
    {
    	this.strokeColor = strokeColor;
    }
    
    /**
     * Gets a value that specifies if there should be an outline drawn on the shape that is specified.
     */
    public boolean isStroked()
    {
    	return stroked;
    }
    
    /**
     * Sets a value that specifies if there should be an outline drawn on the shape that is specified.
     */
    public void setStroked(boolean isStroked)
    {
    	this.stroked = isStroked;
    }
    
    /**
     * Gets a string that specifies the weight of a stroke.
     */
    public String getStrokeWeight()
    {
    	return strokeWeight;
    }
    
    /**
     * Sets a string that specifies the weight of a stroke.
     */
    public void setStrokeWeight(String strokeWeight)
    {
    	this.strokeWeight = strokeWeight;
    }
    
    /**
     * Gets a value that specifies the CSS style information to be applied to the object.
     */
    public ShapeStyle getStyle()
    {
    	return style;
    }
    
    /**
     * Sets a value that specifies the CSS style information to be applied to the object.
     */
    public void setStyle(ShapeStyle style)
    {
    	this.style = style;
    }
    
    /**
     * Gets a string that that specifies a location target within the web document.
     */
    public String getTarget()
    {
    	return target;
    }
    
    /**
     * Sets a string that that specifies a location target within the web document.
     */
    public void setTarget(String target)
    {
    	this.target = target;
    }
    
    /**
     * Gets a string that specifies the title of the object.
     */
    public String getTitle()
    {
    	return title;
    }
    
    /**
     * Sets a string that specifies the title of the object.
     */
    public void setTitle(String title)
    {
    	this.title = title;
    }
    
    /**
     * Gets a value indicating whether if the VML shape was changed in the master slide.
     */
    public boolean existsInMasterSlide()
    {
    	return existsInMasterSlide;
    }
    
    /**
     * Sets a value indicating whether if the VML shape was changed in the master slide.
     */
    public void setExistsInMasterSlide(boolean existsInMasterSlide)
    {
    	this.existsInMasterSlide = existsInMasterSlide;
    }
    
    /**
     * Gets a value indicating whether if the VML shape is excluded from the layout in which it appears.
     */
    public boolean isHideScriptAnchor()
    {
    	return hideScriptAnchor;
    }
    
    /**
     * Sets a value indicating whether if the VML shape is excluded from the layout in which it appears.
     */
    public void setHideScriptAnchor(boolean hideScriptAnchor)
    {
    	this.hideScriptAnchor = hideScriptAnchor;
    }
    
    /**
     * Gets a string that specifies the bounding polygon.
     */
    public String getBoundingPolygon()
    {
    	return boundingPolygon;
    }
    
    /**
     * Sets a string that specifies the bounding polygon.
     */
    public void setBoundingPolygon(String boundingPolygon)
    {
    	this.boundingPolygon = boundingPolygon;
    }
    
    /**
     * Returns the live list, not a copy. Adding or removing items changes what toString writes and
     * what clone copies.
     */
    public List<IShapeElement> getContent()
    {
    	return content;
    }
}
