package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for simple multi-segment shape.
 */
public class PolyLine implements IGroupElement, IVmlElement
{
	private boolean allowInCell;
	private boolean allowOverlap;
	private String alternateText;
	private String bottomBorderColor;
    private String leftBorderColor;
    private String rightBorderColor;
    private String topBorderColor;
    private boolean graphicalBullet; 
    private boolean enableButtonPressBehavior;
    /**
     * NONE means the attribute is not set. toString skips it for all three black-and-white modes,
     * and the same applies to connectorType, horizontalRuleAlignment and textInsetMode.
     */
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
     * A value of -1 means the attribute is absent. toString writes these three IDs and regroupID
     * only when they are zero or greater, so any negative value set through a setter is also left
     * out of the output.
     */
    private int diagramNodeLayoutID = -1;
    private int diagramNodeRecentLayoutID = -1;
    private int diagramNodeID = -1;
    private boolean enableDoubleClickNotification;
    private String fillColor; 
    /**
     * This defaults to true to match the attribute's implied value. toString therefore writes
     * filled only when it is false, as filled="f".
     */
    private boolean filled = true;
    private boolean forceDash;
    private boolean horizontalRule;
    private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
    private String hyperlinkTarget; 
    private boolean enableHorizontalRule3DShading;
    /**
     * A value of -1 means no percentage. toString writes it only when the value is greater than
     * -1, so 0 is written, while -1 or anything below it is omitted.
     */
    private double horizontalRuleLengthPercentage = -1;
    private boolean enableHorizontalRuleStandardDisplay;
    private String elementId; 
    private InsetMode textInsetMode = InsetMode.NONE;
    private boolean insetBorderFromPath;
    private boolean embeddedObject;
    private boolean displayEmbeddedObjectAsIcon;
    private boolean hideShapeHandle;
    private String opacity; 
    private boolean preferRelativeResize;
    private boolean print;
    private int regroupID = -1;
    private String optionalStringID;
    /**
     * Uses the same -1 sentinel as horizontalRuleLengthPercentage. Only values greater than -1
     * reach the o:spt attribute.
     */
    private double optionalNumberID = -1;
    private String strokeColor; 
    /**
     * This defaults to true, and toString emits stroked="f" only when it has been turned off, so a
     * true value always round-trips as an absent attribute.
     */
    private boolean stroked = true;
    private String strokeWeight; 
    /**
     * Stays null unless a non-empty style attribute was read or a style was set. Both clone() and
     * toString() check for null before using it.
     */
    private ShapeStyle style;
    private String target; 
    private String title; 
    private boolean existsInMasterSlide;
    private boolean hideScriptAnchor;
    private String boundingPolygon;
    private String points;
	
	/**
	 * This list is never null and holds the child elements in document order. toString writes them
	 * back in this same order, so their order in the list decides their order in the output.
	 */
	private List<IShapeElement> content = new ArrayList<IShapeElement>();
	
	/**
	 * Creates a shape with every field at its declared default: no attributes set, filled and
	 * stroked true, numeric IDs at -1, and an empty content list.
	 */
	public PolyLine()
	{		
	}
	
	/**
	 * Expects the reader to be on the v:polyline start tag. On return the reader is on the
	 * matching end tag.
	 */
	public PolyLine(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parseElement(reader);
    }
	
	/**
	 * Reads every attribute first, while the reader is still on the polyline start tag, because
	 * the child loop below moves the cursor away and the attributes can then no longer be read.
	 */
	private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
    {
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
        elementId = reader.get().getAttributeValue(null, "id");
        opacity = reader.get().getAttributeValue(null, "opacity");
        optionalStringID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
        strokeColor = reader.get().getAttributeValue(null, "strokecolor");
        strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
        target = reader.get().getAttributeValue(null, "target");
        title = reader.get().getAttributeValue(null, "title");
        boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");
        points = reader.get().getAttributeValue(null, "points");

        String allowInCellString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
        String allowOverlapString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
        String bullet = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
        String button = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
        String blackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
        String normalBlackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
        String pureBlackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
        String clip = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
        String clipToWrapString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
        String connectorTypeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
        String diagramNodeLayoutIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
        String diagramNodeRecentLayoutIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
        String diagramNodeIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
        String doubleClickNotificationString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
        String filledString = reader.get().getAttributeValue(null, "filled");
        String forceDashString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
        String hr = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
        String horizontalRuleAlignmentString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
        String horizontalRule3DShadingString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
        String horizontalRuleLengthPercentageString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
        String horizontalRuleStandardDisplayString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
        String textInsetModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
        String insetBorderFromPathString = reader.get().getAttributeValue(null, "insetpen");
        String embeddedObjectString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
        String displayEmbeddedObjectAsIconString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
        String hideShapeHandleString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
        String preferRelativeResizeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");
        String printString = reader.get().getAttributeValue(null, "print");
        String regroupIdString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
        String spt = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
        String strokedString = reader.get().getAttributeValue(null, "stroked");
        String existsInMasterSlideString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
        String hideScriptAnchorString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");
        
        String styleString = reader.get().getAttributeValue(null, "style");

        // An attribute that is absent or present as an empty string leaves the field at its
        // declared default. For example, filled="" keeps filled true, and dgmlayout="" keeps -1.
        // All the blocks that follow use the same guard.
        if(allowInCellString != null && allowInCellString.length() > 0)
        {
            allowInCell = VmlValueConverter.parseBoolean(allowInCellString);
        }

        if(allowOverlapString != null && allowOverlapString.length() > 0)
        {
            allowOverlap = VmlValueConverter.parseBoolean(allowOverlapString);
        }

        if(bullet != null && bullet.length() > 0)
        {
            graphicalBullet = VmlValueConverter.parseBoolean(bullet);
        }

        if(button != null && button.length() > 0)
        {
            enableButtonPressBehavior = VmlValueConverter.parseBoolean(button);
        }

        if(blackWhiteModeString != null && blackWhiteModeString.length() > 0)
        {
            blackWhiteMode = VmlValueConverter.parseBlackWhiteMode(blackWhiteModeString);
        }

        if(normalBlackWhiteModeString != null && normalBlackWhiteModeString.length() > 0)
        {
            normalBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(normalBlackWhiteModeString);
        }

        if(pureBlackWhiteModeString != null && pureBlackWhiteModeString.length() > 0)
        {
            pureBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(pureBlackWhiteModeString);
        }
        
        if(clip != null && clip.length() > 0)
        {
            enableClipping = VmlValueConverter.parseBoolean(clip);
        }

        if(clipToWrapString != null && clipToWrapString.length() > 0)
        {
            clipToWrap = VmlValueConverter.parseBoolean(clipToWrapString);
        }

        if(connectorTypeString != null && connectorTypeString.length() > 0)
        {
            connectorType = VmlValueConverter.parseConnectorType(connectorTypeString);
        }

        // Integer.parseInt throws NumberFormatException on text such as "1.5" or " 3", and that
        // unchecked exception leaves the constructor with the shape only partly built. The same
        // applies to dgmlayoutmru, dgmnodekind and regroupid.
        if(diagramNodeLayoutIDString != null && diagramNodeLayoutIDString.length() > 0)
        {
            diagramNodeLayoutID = Integer.parseInt(diagramNodeLayoutIDString);
        }

        if(diagramNodeRecentLayoutIDString != null && diagramNodeRecentLayoutIDString.length() > 0)
        {
            diagramNodeRecentLayoutID = Integer.parseInt(diagramNodeRecentLayoutIDString);
        }

        if(diagramNodeIDString != null && diagramNodeIDString.length() > 0)
        {
            diagramNodeID = Integer.parseInt(diagramNodeIDString);
        }

        if(doubleClickNotificationString != null && doubleClickNotificationString.length() > 0)
        {
            enableDoubleClickNotification = VmlValueConverter.parseBoolean(doubleClickNotificationString);
        }

        if(filledString != null && filledString.length() > 0)
        {
            filled = VmlValueConverter.parseBoolean(filledString);
        }

        if(forceDashString != null && forceDashString.length() > 0)
        {
            forceDash = VmlValueConverter.parseBoolean(forceDashString);
        }

        if(hr != null && hr.length() > 0)
        {
            horizontalRule = VmlValueConverter.parseBoolean(hr);
        }

        if(horizontalRuleAlignmentString != null && horizontalRuleAlignmentString.length() > 0)
        {
            horizontalRuleAlignment = VmlValueConverter.parseHorizontalAlignmentType(horizontalRuleAlignmentString);
        }

        if(horizontalRule3DShadingString != null && horizontalRule3DShadingString.length() > 0)
        {
            enableHorizontalRule3DShading = VmlValueConverter.parseBoolean(horizontalRule3DShadingString);
        }        

        // Double.parseDouble accepts values such as "50" or "50.5". The value is stored as parsed,
        // so "50" becomes 50.0 and is later written back as "50.0". A malformed value throws
        // NumberFormatException.
        if(horizontalRuleLengthPercentageString != null && horizontalRuleLengthPercentageString.length() > 0)
        {
            horizontalRuleLengthPercentage = Double.parseDouble(horizontalRuleLengthPercentageString);
        }

        if(horizontalRuleStandardDisplayString != null && horizontalRuleStandardDisplayString.length() > 0)
        {
            enableHorizontalRuleStandardDisplay = VmlValueConverter.parseBoolean(horizontalRuleStandardDisplayString);
        }

        if(textInsetModeString != null && textInsetModeString.length() > 0)
        {
            textInsetMode = VmlValueConverter.parseInsetMode(textInsetModeString);
        }

        if(insetBorderFromPathString != null && insetBorderFromPathString.length() > 0)
        {
            insetBorderFromPath = VmlValueConverter.parseBoolean(insetBorderFromPathString);
        }

        if(embeddedObjectString != null && embeddedObjectString.length() > 0)
        {
            embeddedObject = VmlValueConverter.parseBoolean(embeddedObjectString);
        }

        if(displayEmbeddedObjectAsIconString != null && displayEmbeddedObjectAsIconString.length() > 0)
        {
            displayEmbeddedObjectAsIcon = VmlValueConverter.parseBoolean(displayEmbeddedObjectAsIconString);
        }

        if(hideShapeHandleString != null && hideShapeHandleString.length() > 0)
        {
            hideShapeHandle = VmlValueConverter.parseBoolean(hideShapeHandleString);
        }

        if(preferRelativeResizeString != null && preferRelativeResizeString.length() > 0)
        {
            preferRelativeResize = VmlValueConverter.parseBoolean(preferRelativeResizeString);
        }

        if(printString != null && printString.length() > 0)
        {
            print = VmlValueConverter.parseBoolean(printString);
        }

        if(regroupIdString != null && regroupIdString.length() > 0)
        {
            regroupID = Integer.parseInt(regroupIdString);
        }

        if(spt != null && spt.length() > 0)
        {
            // The spt value is parsed as a double even though the name suggests an ID. For
            // example, o:spt="75" is stored as 75.0 and written back as o:spt="75.0".
            optionalNumberID = Double.parseDouble(spt);
        }

        if(strokedString != null && strokedString.length() > 0)
        {
            stroked = VmlValueConverter.parseBoolean(strokedString);
        }

        if(existsInMasterSlideString != null && existsInMasterSlideString.length() > 0)
        {
            existsInMasterSlide = VmlValueConverter.parseBoolean(existsInMasterSlideString);
        }

        if(hideScriptAnchorString != null && hideScriptAnchorString.length() > 0)
        {
            hideScriptAnchor = VmlValueConverter.parseBoolean(hideScriptAnchorString);
        }

        if(styleString != null && styleString.length() > 0)
        {
            style = new ShapeStyle(styleString);
        }

		// The loop begins on the polyline start tag itself, which matches no child branch, so the
		// first pass only advances. Each later pass looks at the current event, hands matching
		// child start tags to their element constructors, and stops on the vml polyline end tag.
		// Any element that is not listed is stepped over one event at a time, so its subtree
		// contributes nothing to content.
		while (true)
		{
			// Local name and namespace are checked for null before equals() is called, because
			// events such as characters or comments carry no name and would otherwise throw a
			// NullPointerException. Every branch below follows the same pattern.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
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
				TextBox textbox = new TextBox(reader);
				content.add(textbox);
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
				// AnchorLock is built without the reader, so no attributes on the anchorlock tag
				// are kept. Only its presence is recorded in content.
				AnchorLock anchorLock = new AnchorLock();
				content.add(anchorLock);
			}

			// This check is a separate if and not part of the else-if chain, so it is also tested
			// after a child constructor returns. The loop breaks here before next() is called,
			// which leaves the reader positioned on the polyline end tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polyline") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				break;
			}

			reader.get().next();
		}

    }
	
	/**
	 * Flattens the tree depth-first, placing each direct child before its own descendants. For
	 * example, content [Fill, TextBox] where TextBox reports [A, B] gives [Fill, TextBox, A, B]. A
	 * fresh list is built on every call, so changing it does not change content.
	 */
	@Override
	public List<IContentElement> getContentElements() 
	{
		List<IContentElement> contentElementList = new ArrayList<IContentElement>();
		
		for(IContentElement contentElement : content)
		{
			contentElementList.add(contentElement);
			contentElementList.addAll(contentElement.getContentElements());
		}
		
		return contentElementList;
	}
	
	/**
	 * Child elements and the style are cloned one by one, so editing them on the copy does not
	 * affect this shape. Strings and enum values are shared, which is harmless because neither can
	 * be changed in place.
	 */
	@Override
	public PolyLine clone()
    {
		PolyLine element = new PolyLine();

        element.allowInCell = allowInCell;
        element.allowOverlap = allowOverlap;
        element.alternateText = alternateText;
        element.blackWhiteMode = blackWhiteMode;
        element.bottomBorderColor = bottomBorderColor;
        element.boundingPolygon = boundingPolygon;
        element.chromaKey = chromaKey;
        element.clipToWrap = clipToWrap;
        element.connectorType = connectorType;
        
        // Each child is cloned in the original order, so the copy serializes its children in the
        // same sequence.
        for(IShapeElement shapeElement : content)
        {
        	element.content.add(shapeElement.clone());
        }
        
        element.coordinateSpaceOrigin = coordinateSpaceOrigin;
        element.coordinateSpaceSize = coordinateSpaceSize;
        element.cssReference = cssReference;
        element.diagramNodeID = diagramNodeID;
        element.diagramNodeLayoutID = diagramNodeLayoutID;
        element.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
        element.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
        element.graphicalBullet = graphicalBullet;
        element.enableButtonPressBehavior = enableButtonPressBehavior;
        element.enableClipping = enableClipping;
        element.enableDoubleClickNotification = enableDoubleClickNotification;
        element.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
        element.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
        element.existsInMasterSlide = existsInMasterSlide;
        element.fillColor = fillColor;
        element.forceDash = forceDash;
        element.hideScriptAnchor = hideScriptAnchor;
        element.hideShapeHandle = hideShapeHandle;
        element.horizontalRuleAlignment = horizontalRuleAlignment;
        element.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
        element.hyperlinkTarget = hyperlinkTarget;
        element.elementId = elementId;
        element.insetBorderFromPath = insetBorderFromPath;
        element.embeddedObject = embeddedObject;
        element.filled = filled;
        element.horizontalRule = horizontalRule;
        element.stroked = stroked;
        element.leftBorderColor = leftBorderColor;
        element.normalBlackWhiteMode = normalBlackWhiteMode;
        element.opacity = opacity;
        element.optionalNumberID = optionalNumberID;
        element.optionalStringID = optionalStringID;
        element.preferRelativeResize = preferRelativeResize;
        element.print = print;
        element.pureBlackWhiteMode = pureBlackWhiteMode;
        element.regroupID = regroupID;
        element.rightBorderColor = rightBorderColor;
        element.strokeColor = strokeColor;
        element.strokeWeight = strokeWeight;
        
        if(style != null)
        {
            element.style = style.clone();
        }

        element.target = target;
        element.textInsetMode = textInsetMode;
        element.title = title;
        element.topBorderColor = topBorderColor;
        element.points = points;

        return element;
    }
	
	/**
	 * Builds the attribute string in a fixed order and then wraps the children in v:polyline.
	 * Attributes in the o: namespace use that prefix unchanged, so the enclosing document must
	 * declare both the v and o prefixes for the output to be well-formed.
	 */
	@Override
	public String toString() 
	{
		String value = "";

		// String attributes are written only when they are non-null, so an empty string is still
		// written, as alt="". Values pass through Util.encodeEscapeCharacters so that quotes and
		// markup characters fit inside the double-quoted attribute.
		if (alternateText != null)
		{
			value += " alt=\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
		}

		if (bottomBorderColor != null)
		{
			value += " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
		}

		if (leftBorderColor != null)
		{
			value += " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
		}

		if (rightBorderColor != null)
		{
			value += " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
		}

		if (topBorderColor != null)
		{
			value += " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
		}

		if (chromaKey != null)
		{
			value += " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
		}

		if (cssReference != null)
		{
			value += " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
		}

		if (coordinateSpaceOrigin != null)
		{
			value += " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
		}

		if (coordinateSpaceSize != null)
		{
			value += " coordsize=\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
		}

		if (fillColor != null)
		{
			value += " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}

		if (hyperlinkTarget != null)
		{
			value += " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
		}

		if (elementId != null)
		{
			value += " id=\"" + Util.encodeEscapeCharacters(elementId) + "\"";
		}

		if (opacity != null)
		{
			value += " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}

		if (optionalStringID != null)
		{
			value += " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
		}

		if (strokeColor != null)
		{
			value += " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
		}

		if (strokeWeight != null)
		{
			value += " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
		}

		// The style is written only when its text form is not empty, so a ShapeStyle with no
		// properties produces no style attribute at all. toString() is called twice here, once for
		// the check and once for the output.
		if (style != null && style.toString().length() > 0)
		{
			value += " " + "style=\"" + style.toString() + "\"";
		}

		if (target != null)
		{
			value += " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
		}

		if (title != null)
		{
			value += " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if (boundingPolygon != null)
		{
			value += " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
		}

		// Boolean flags whose default is false are written only when true, and always as "t". A
		// parsed value of "f" leaves the field false, so that attribute disappears when the shape
		// is written back.
		if (allowInCell)
		{
			value += " o:allowincell=\"t\"";
		}

		if (allowOverlap)
		{
			value += " o:allowoverlap=\"t\"";
		}

		if (graphicalBullet)
		{
			value += " o:bullet=\"t\"";
		}

		if (enableButtonPressBehavior)
		{
			value += " o:button=\"t\"";
		}

		if (blackWhiteMode != BlackWhiteMode.NONE)
		{
			value += " o:bwmode=\"" + VmlValueConverter.formatBlackWhiteMode(blackWhiteMode) + "\"";
		}

		if (normalBlackWhiteMode != BlackWhiteMode.NONE)
		{
			value += " o:bwnormal=\"" + VmlValueConverter.formatBlackWhiteMode(normalBlackWhiteMode) + "\"";
		}

		if (pureBlackWhiteMode != BlackWhiteMode.NONE)
		{
			value += " o:bwpure=\"" + VmlValueConverter.formatBlackWhiteMode(pureBlackWhiteMode) + "\"";
		}

		if (enableClipping)
		{
			value += " o:clip=\"t\"";
		}

		if (clipToWrap)
		{
			value += " o:cliptowrap=\"t\"";
		}

		if (connectorType != ConnectorType.NONE)
		{
			value += " o:connectortype=\"" + VmlValueConverter.formatConnectorType(connectorType) + "\"";
		}

		// Zero counts as a real value here, so dgmlayout="0" survives a round trip, while the -1
		// default is dropped.
		if (diagramNodeLayoutID >= 0)
		{
			value += " o:dgmlayout=\"" + diagramNodeLayoutID + "\"";
		}

		if (diagramNodeRecentLayoutID >= 0)
		{
			value += " o:dgmlayoutmru=\"" + diagramNodeRecentLayoutID + "\"";
		}

		if (diagramNodeID >= 0)
		{
			value += " o:dgmnodekind=\"" + diagramNodeID + "\"";
		}

		if (enableDoubleClickNotification)
		{
			value += " o:doubleclicknotify=\"t\"";
		}

		if (!filled)
		{
			value += " filled=\"f\"";
		}

		if (forceDash)
		{
			value += " o:forcedash=\"t\"";
		}

		if (horizontalRule)
		{
			value += " o:hr=\"t\"";
		}

		if (horizontalRuleAlignment != HorizontalAlignmentType.NONE)
		{
			value += " o:hralign=\"" + VmlValueConverter.formatHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
		}

		if (enableHorizontalRule3DShading)
		{
			value += " o:hrnoshade=\"t\"";
		}

		// The value is written with Double.toString, so very large or very small values come out
		// in exponent form, such as "1.0E-4". Typical percentages come out as "25.0".
		if (horizontalRuleLengthPercentage > -1)
		{
			value += " o:hrpct=\"" + Double.toString(horizontalRuleLengthPercentage) + "\"";
		}

		if (enableHorizontalRuleStandardDisplay)
		{
			value += " o:hrstd=\"t\"";
		}

		if (textInsetMode != InsetMode.NONE)
		{
			value += " o:insetmode=\"" + VmlValueConverter.formatInsetMode(textInsetMode) + "\"";
		}

		if (insetBorderFromPath)
		{
			value += " insetpen=\"t\"";
		}

		if (embeddedObject)
		{
			value += " o:ole=\"t\"";
		}

		if (displayEmbeddedObjectAsIcon)
		{
			value += " o:oleicon=\"t\"";
		}

		if (hideShapeHandle)
		{
			value += " o:oned=\"t\"";
		}

		if (preferRelativeResize)
		{
			value += " o:preferrelative=\"t\"";
		}

		if (print)
		{
			value += " print=\"t\"";
		}

		if (regroupID >= 0)
		{
			value += " o:regroupid=\"" + regroupID + "\"";
		}

		if (optionalNumberID > -1)
		{
			value += " o:spt=\"" + Double.toString(optionalNumberID) + "\"";
		}

		if (!stroked)
		{
			value += " stroked=\"f\"";
		}

		if (existsInMasterSlide)
		{
			value += " o:userdrawn=\"t\"";
		}

		if (hideScriptAnchor)
		{
			value += " o:userhidden=\"t\"";
		}

		// The points string is written last, after all flags, and is escaped like the other
		// free-text attributes.
		if (points != null)
		{
			value += " points=\"" + Util.encodeEscapeCharacters(points) + "\"";
		}
		
		// The element is always written with an explicit end tag, even when content is empty,
		// giving "<v:polyline ...></v:polyline>".
		String xml = "<v:polyline" + value + ">";

		// Null entries in content are skipped rather than written out as "null". They can appear
		// because getContent exposes the live list to callers.
		for (int i = 0; i < content.size(); i++)
		{
			if (content.get(i) != null)
			{
				xml += content.get(i).toString();
			}
		}

		xml += "</v:polyline>";

		return xml;		
	}

	/**
	 * Gets the allowInCell property. This property specifies whether table cells
	 * are allowed to host this shape.
	 * @return allowInCell property
	 */	
	public boolean isAllowInCell()
	{
		return allowInCell;
	}

	/**
	 * Sets the allowInCell property. This property specifies whether table cells
	 * are allowed to host this shape.
	 * @param allowInCell boolean
	 */	
	public void setAllowInCell(boolean allowInCell)
	{
		this.allowInCell = allowInCell;
	}
	
	/**
	 * Gets the allowOverlap property. This property specifies whether a shape
	 * is allowed to overlap another shape.
	 * @return allowOverlap property
	 */	
	public boolean isAllowOverlap()
	{
		return allowOverlap;
	}
	
	/**
	 * Sets the allowOverlap property. This property specifies whether a shape
	 * is allowed to overlap another shape.
	 * @param allowOverlap boolean
	 */	
	public void setAllowOverlap(boolean allowOverlap)
	{
		this.allowOverlap = allowOverlap;
	}

	/**
	 * Gets the alternateText property. This attribute specifies alternate text
	 * for this shape.
	 * @return alternateText property
	 */	
	public String getAlternateText()
	{
		return alternateText;
	}
	
	/**
	 * Sets the alternateText property. This attribute specifies alternate text
	 * for this shape.
	 * @param alternateText String
	 */	
	public void setAlternateText(String alternateText)
	{
		this.alternateText = alternateText;
	}

	/**
	 * Gets the bottomBorderColor property. This attribute specifies the color
	 * for the bottom border of this shape.
	 * @return bottomBorderColor property
	 */	
	public String getBottomBorderColor()
	{
		return bottomBorderColor;
	}
	
	/**
	 * Sets the bottomBorderColor property. This attribute specifies the color
	 * for the bottom border of this shape.
	 * @param bottomBorderColor String
	 */	
	public void setBottomBorderColor(String bottomBorderColor)
	{
		this.bottomBorderColor = bottomBorderColor;
	}

	/**
	 * Gets the leftBorderColor property. This attribute specifies the color
	 * for the left border of this shape.
	 * @return leftBorderColor property
	 */	
	public String getLeftBorderColor()
	{
		return leftBorderColor;
	}
	
	/**
	 * Sets the leftBorderColor property. This attribute specifies the color
	 * for the left border of this shape.
	 * @param leftBorderColor String
	 */	
	public void setLeftBorderColor(String leftBorderColor)
	{
		this.leftBorderColor = leftBorderColor;
	}

	/**
	 * Gets the rightBorderColor property. This attribute specifies the color
	 * for the right border of this shape.
	 * @return rightBorderColor property
	 */	
	public String getRightBorderColor()
	{
		return rightBorderColor;
	}
	
	/**
	 * Sets the rightBorderColor property. This attribute specifies the color
	 * for the right border of this shape.
	 * @param rightBorderColor String
	 */	
	public void setRightBorderColor(String rightBorderColor)
	{
		this.rightBorderColor = rightBorderColor;
	}

	/**
	 * Gets the topBorderColor property. This attribute specifies the color
	 * for the top border of this shape.
	 * @return topBorderColor property
	 */	
	public String getTopBorderColor()
	{
		return topBorderColor;
	}
	
	/**
	 * Sets the topBorderColor property. This attribute specifies the color
	 * for the top border of this shape.
	 * @param topBorderColor String
	 */	
	public void setTopBorderColor(String topBorderColor)
	{
		this.topBorderColor = topBorderColor;
	}

	/**
	 * Gets the isGraphicalBullet property. This attribute determines if a given
	 * shape is a bullet.
	 * @return isGraphicalBullet property
	 */	
	public boolean isGraphicalBullet()
	{
		return graphicalBullet;
	}
	
	/**
	 * Sets the graphicalBullet property. This attribute determines if a given
	 * shape is a bullet.
	 * @param isGraphicalBullet boolean
	 */	
	public void setGraphicalBullet(boolean isGraphicalBullet)
	{
		this.graphicalBullet = isGraphicalBullet;
	}
	
	/**
	 * Gets the enableButtonPressBehavior property. This attribute determines if
	 * the shape has to display "pressed in" behavior.
	 * @return enableButtonPressBehavior property
	 */	
	public boolean hasEnableButtonPressBehavior()
	{
		return enableButtonPressBehavior;
	}

	/**
	 * Sets the enableButtonPressBehavior property. This attribute determines if
	 * the shape has to display "pressed in" behavior.
	 * @param enableButtonPressBehavior boolean
	 */	
	public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior)
	{
		this.enableButtonPressBehavior = enableButtonPressBehavior;
	}
	
	/**
	 * Gets the blackWhiteMode property. This attribute specifies the color
	 * mode that should be used for a shape.
	 * @return blackWhiteMode property
	 */	
	public BlackWhiteMode getBlackWhiteMode()
	{
		return blackWhiteMode;
	}
	
	/**
	 * Sets the blackWhiteMode property. This attribute specifies the color
	 * mode that should be used for a shape.
	 * @param blackWhiteMode property
	 */	
	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode)
	{
		this.blackWhiteMode = blackWhiteMode;
	}
	
	/**
	 * Gets the normalBlackWhiteMode property. This attribute specifies the
	 * color mode that should be used for the normal or basic tinted pixels in a
	 * shape.
	 * @return normalBlackWhiteMode property
	 */	
	public BlackWhiteMode getNormalBlackWhiteMode()
	{
		return normalBlackWhiteMode;
	}
	
	/**
	 * Sets the normalBlackWhiteMode property. This attribute specifies the
	 * color mode that should be used for the normal or basic tinted pixels in a
	 * shape.
	 * @param normalBlackWhiteMode property
	 */	
	public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode)
	{
		this.normalBlackWhiteMode = normalBlackWhiteMode;
	}
	
	/**
	 * Gets the pureBlackWhiteMode property. This attribute specifies the color
	 * mode that should be used for pure black or white pixels in a shape.
	 * @return pureBlackWhiteMode property
	 */	
	public BlackWhiteMode getPureBlackWhiteMode()
	{
		return pureBlackWhiteMode;
	}
	
	/**
	 * Sets the pureBlackWhiteMode property. This attribute specifies the color
	 * mode that should be used for pure black or white pixels in a shape.
	 * @param pureBlackWhiteMode property
	 */	
	public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode)
	{
		this.pureBlackWhiteMode = pureBlackWhiteMode;
	}
	
	/**
	 * Gets the chromaKey property. This attribute specifies the color to make
	 * transparent if the shape is an image.
	 * @return chromaKey property
	 */	
	public String getChromaKey()
	{
		return chromaKey;
	}

	/**
	 * Sets the chromaKey property. This attribute specifies the color to make
	 * transparent if the shape is an image.
	 * @param chromaKey String
	 */	
	public void setChromaKey(String chromaKey)
	{
		this.chromaKey = chromaKey;
	}

	/**
	 * Gets the cssReference property.
	 * @return cssReference property
	 */	
	public String getCssReference()
	{
		return cssReference;
	}
	
	/**
	 * Sets the cssReference property.
	 * @param cssReference String
	 */		
	public void setCssReference(String cssReference)
	{
		this.cssReference = cssReference;
	}
	
	/**
	 * Gets the enableClipping property. This attribute determines if the positive
	 * space of the shape is filled.
	 * @return enableClipping property
	 */	
	public boolean hasEnableClipping()
	{
		return enableClipping;
	}
	
	/**
	 * Sets the enableClipping property. This attribute determines if the positive
	 * space of the shape is filled.
	 * @param enableClipping boolean
	 */	
	public void setEnableClipping(boolean enableClipping)
	{
		this.enableClipping = enableClipping;
	}
	
	/**
	 * Gets the clipToWrap property. This attribute specifies whether the shape
	 * should wrap an image to itself to trim it.
	 * @return clipToWrap property
	 */	
	public boolean isClipToWrap()
	{
		return clipToWrap;
	}
	
	/**
	 * Sets the clipToWrap property. This attribute specifies whether the shape
	 * should wrap an image to itself to trim it.
	 * @param clipToWrap boolean
	 */	
	public void setClipToWrap(boolean clipToWrap)
	{
		this.clipToWrap = clipToWrap;
	}
	
	/**
	 * Gets the connectorType property. This attribute specifies the connector
	 * type for a shape.
	 * @return connectorType property
	 */	
	public ConnectorType getConnectorType()
	{
		return connectorType;	
	}
	
	/**
	 * Sets the connectorType property. This attribute specifies the connector type
	 * for a shape.
	 * @param connectorType property
	 */	
	public void setConnectorType(ConnectorType connectorType)
	{
		this.connectorType = connectorType;
	}
	
	/**
	 * Gets the coordinateSpaceOrigin property. This attribute specifies the origin
	 * of the coordinate space, basically the x and y coordinates of its upper
	 * left hand corner.
	 * @return coordinateSpaceOrigin property
	 */	
	public String getCoordinateSpaceOrigin()
	{
		return coordinateSpaceOrigin;
	}
	
	/**
	 * Sets the coordinateSpaceOrigin property. This attribute specifies the origin
	 * of the coordinate space, basically the x and y coordinates of its upper
	 * left hand corner.
	 * @param coordinateSpaceOrigin String
	 */		
	public void setCoordinateSpaceOrigin(String coordinateSpaceOrigin)
	{
		this.coordinateSpaceOrigin = coordinateSpaceOrigin;
	}
	
	/**
	 * Gets the coordinateSpaceSize property. This attribute specifies the size
	 * of the coordinate space.
	 * @return coordinateSpaceSize property
	 */	
	public String getCoordinateSpaceSize()
	{
		return coordinateSpaceSize;
	}
	
	/**
	 * Sets the coordinateSpaceSize property. This attribute specifies the size
	 * of the coordinate space.
	 * @param coordinateSpaceSize String
	 */		
	public void setCoordinateSpaceSize(String coordinateSpaceSize)
	{
		this.coordinateSpaceSize = coordinateSpaceSize;
	}
	
	/**
	 * Gets the diagramNodeLayoutID property. This attribute specifies the diagram
	 * layout ID.
	 * @return diagramNodeLayoutID property
	 */	
	public int getDiagramNodeLayoutID()
	{
		return diagramNodeLayoutID;
	}
	
	/**
	 * Sets the diagramNodeLayoutID property. This attribute specifies the diagram
	 * layout ID.
	 * @param diagramNodeLayoutID int
	 */		
	public void setDiagramNodeLayoutID(int diagramNodeLayoutID)
	{
		this.diagramNodeLayoutID = diagramNodeLayoutID;
	}
	
	/**
	 * Gets the diagramNodeRecentLayoutID property. This attribute specifies the
	 * most recent diagram layout ID.
	 * @return diagramNodeRecentLayoutID property
	 */	
	public int getDiagramNodeRecentLayoutID()
	{
		return diagramNodeRecentLayoutID;
	}

	/**
	 * Sets the diagramNodeRecentLayoutID property. This attribute specifies the
	 * most recent diagram layout ID.
	 * @param diagramNodeRecentLayoutID int
	 */	
	public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID)
	{
		this.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
	}

	/**
	 * Gets the diagramNodeID property. This attribute specifies the diagram
	 * node type.
	 * @return diagramNodeID property
	 */	
	public int getDiagramNodeID()
	{
		return diagramNodeID;
	}
	
	/**
	 * Sets the diagramNodeID property. This attribute specifies the diagram
	 * node type.
	 * @param diagramNodeID int
	 */		
	public void setDiagramNodeID(int diagramNodeID)
	{
		this.diagramNodeID = diagramNodeID;
	}

	/**
	 * Gets the enableDoubleClickNotification property. This attribute determines
	 * if the shape sends notifications when the shape is double-clicked.
	 * @return enableDoubleClickNotification property
	 */	
	public boolean hasEnableDoubleClickNotification()
	{
		return enableDoubleClickNotification;
	}
	
	/**
	 * Sets the enableDoubleClickNotification property. This attribute determines
	 * if the shape sends notifications when the shape is double-clicked.
	 * @param enableDoubleClickNotification boolean
	 */	
	public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification)
	{
		this.enableDoubleClickNotification = enableDoubleClickNotification;
	}
	
	/**
	 * Gets the fillColor property. This attribute specifies the color fill
	 * for a shape.
	 * @return fillColor property
	 */	
	public String getFillColor()
	{
		return fillColor;
	}
	
	/**
	 * Sets the fillColor property. This attribute specifies the color fill
	 * for a shape.
	 * @param fillColor String
	 */		
	public void setFillColor(String fillColor)
	{
		this.fillColor = fillColor;
	}
	
	/**
	 * Gets the isFilled property. This attribute specifies whether the shape
	 * should be filled or not.
	 * @return isFilled property
	 */	
	public boolean isFilled()
	{
		return filled;
	}
	
	/**
	 * Sets the filled property. This attribute specifies whether the shape
	 * should be filled or not.
	 * @param isFilled boolean
	 */		
	public void setFilled(boolean isFilled)
	{
		this.filled = isFilled;
	}
	
	/**
	 * Gets the forceDash property. This attribute specifies whether dashed lines
	 * should always be drawn as dashed lines, even when the line width is very
	 * small.
	 * @return forceDash property
	 */	
	public boolean isForceDash()
	{
		return forceDash;
	}
	
	/**
	 * Sets the forceDash property. This attribute specifies whether dashed lines
	 * should always be drawn as dashed lines, even when the line width is very
	 * small.
	 * @param forceDash boolean
	 */		
	public void setForceDash(boolean forceDash)
	{
		this.forceDash = forceDash;
	}
	
	/**
	 * Gets the isHorizontalRule property. This attribute determines if the shape
	 * is set to render as a horizontal-type line (instead of a regular polyline).
	 * @return isHorizontalRule property
	 */	
	public boolean isHorizontalRule()
	{
		return horizontalRule;
	}
	
	/**
	 * Sets the horizontalRule property. This attribute determines if the shape
	 * is set to render as a horizontal-type line (instead of a regular polyline).
	 * @param isHorizontalRule boolean
	 */		
	public void setHorizontalRule(boolean isHorizontalRule)
	{
		this.horizontalRule = isHorizontalRule;
	}
	
	/**
	 * Gets the horizontalRuleAlignment property. This attribute specifies the
	 * alignment of the horizontal rule.
	 * @return horizontalRuleAlignment property
	 */	
	public HorizontalAlignmentType getHorizontalRuleAlignment()
	{
		return horizontalRuleAlignment;
	}
	
	/**
	 * Sets the horizontalRuleAlignment property. This attribute specifies the
	 * alignment of the horizontal rule.
	 * @param horizontalRuleAlignment property
	 */		
	public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment)
	{
		this.horizontalRuleAlignment = horizontalRuleAlignment;
	}
	
	/**
	 * Gets the hyperlinkTarget property. This attribute specifies the target
	 * of the hyperlink in the hyperlink event while clicking on the corresponding
	 * area.
	 * @return hyperlinkTarget property
	 */	
	public String getHyperlinkTarget()
	{
		return hyperlinkTarget;
	}
	
	/**
	 * Sets the hyperlinkTarget property. This attribute specifies the target
	 * of the hyperlink in the hyperlink event while clicking on the corresponding
	 * area.
	 * @param hyperlinkTarget String
	 */		
	public void setHyperlinkTarget(String hyperlinkTarget)
	{
		this.hyperlinkTarget = hyperlinkTarget;
	}
	
	/**
	 * Gets the enableHorizontalRule3DShading property. This attribute specifies
	 * if the Horizontal rule should be shaded.
	 * @return enableHorizontalRule3DShading property
	 */	
	public boolean hasEnableHorizontalRule3DShading()
	{
		return enableHorizontalRule3DShading;
	}
	
	/**
	 * Sets the enableHorizontalRule3DShading property. This attribute specifies
	 * if the Horizontal rule should be shaded.
	 * @param enableHorizontalRule3DShading boolean
	 */		
	public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading)
	{
		this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
	}
	
	/**
	 * Gets the horizontalRuleLengthPercentage property. This attribute specifies
	 * the length of the horizontal rule as a percentage. Only used
	 * when horizontal rule is set.
	 * @return horizontalRuleLengthPercentage property
	 */	
	public double getHorizontalRuleLengthPercentage()
	{
		return horizontalRuleLengthPercentage;
	}
	
	/**
	 * Sets the horizontalRuleLengthPercentage property. This attribute specifies
	 * the length of the horizontal rule as a percentage. Only used
	 * when horizontal rule is set.
	 * @param horizontalRuleLengthPercentage double
	 */	
	public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage)
	{
		this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
	}
	
	/**
	 * Gets the enableHorizontalRuleStandardDisplay property. This attribute
	 * specifies if the horizontal rule should be looked at as a purely standard
	 * shape.
	 * @return enableHorizontalRuleStandardDisplay property
	 */	
	public boolean hasEnableHorizontalRuleStandardDisplay()
	{
		return enableHorizontalRuleStandardDisplay;
	}
	
	/**
	 * Sets the enableHorizontalRuleStandardDisplay property. This attribute
	 * specifies if the horizontal rule should be looked at as a purely standard
	 * shape.
	 * @param enableHorizontalRuleStandardDisplay boolean
	 */	
	public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay)
	{
		this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
	}
	
	/**
	 * Gets the ID property. This specifies a unique identifier for a shape.
	 * @return ID property
	 */	
	public String getID()
	{
		return elementId;
	}
	
	/**
	 * Sets the ID property. This specifies a unique identifier for a shape.
	 * @param id String
	 */
	public void setID(String id)
	{
		this.elementId = id;
	}
	
	/**
	 * Gets the textInsetMode property. This attribute specifies the method to
	 * use when placing text away from the paths edge.
	 * @return textInsetMode property
	 */	
	public InsetMode getTextInsetMode()
	{
		return textInsetMode;
	}
	
	/**
	 * Sets the textInsetMode property. This attribute specifies the method to
	 * use when placing text away from the paths edge.
	 * @param textInsetMode property
	 */	
	public void setTextInsetMode(InsetMode textInsetMode)
	{
		this.textInsetMode = textInsetMode;
	}
	
	/**
	 * Gets the insetBorderFromPath property. This attribute specifies whether
	 * the border should be inset from the path.
	 * @return insetBorderFromPath property
	 */	
	public boolean isInsetBorderFromPath()
	{
		return insetBorderFromPath;
	}
	
	/**
	 * Sets the insetBorderFromPath property. This attribute specifies whether
	 * the border should be inset from the path.
	 * @param insetBorderFromPath boolean
	 */	
	public void setInsetBorderFromPath(boolean insetBorderFromPath)
	{
		this.insetBorderFromPath = insetBorderFromPath;
	}
	
	/**
	 * Gets the isEmbeddedObject property. Determines whether this object shape
	 * represents an embedded OLE object or not.
	 * @return isEmbeddedObject property
	 */	
	public boolean isEmbeddedObject()
	{
		return embeddedObject;
	}
	
	/**
	 * Sets the isEmbeddedObject property. Determines whether this object shape
	 * represents an embedded OLE object or not.
	 * @param isEmbeddedObject boolean
	 */	
	public void setEmbeddedObject(boolean isEmbeddedObject)
	{
		this.embeddedObject = isEmbeddedObject;
	}
	
	/**
	 * Gets the displayEmbeddedObjectAsIcon property. Determines whether to
	 * display an embedded OLE object as an icon rather than a rendered form.
	 * @return displayEmbeddedObjectAsIcon property
	 */	
	public boolean isDisplayEmbeddedObjectAsIcon()
	{
		return displayEmbeddedObjectAsIcon;
	}
	
	/**
	 * Sets the displayEmbeddedObjectAsIcon property. Determines whether to
	 * display an embedded OLE object as an icon rather than a rendered form.
	 * @param displayEmbeddedObjectAsIcon boolean
	 */
	public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon)
	{
		this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
	}
	
	/**
	 * Gets the hideShapeHandle property. This attribute specifies that the shape
	 * has the ability to be constrained to one dimension only in sizing and
	 * rotation.
	 * @return hideShapeHandle property
	 */	
	public boolean isHideShapeHandle()
	{
		return hideShapeHandle;
	}
	
	/**
	 * Sets the hideShapeHandle property. This attribute specifies that the shape
	 * has the ability to be constrained to one dimension only in sizing and
	 * rotation.
	 * @param hideShapeHandle boolean
	 */	
	public void setHideShapeHandle(boolean hideShapeHandle)
	{
		this.hideShapeHandle = hideShapeHandle;
	}
	
	/**
	 * Gets the opacity property. This attribute specifies the overall opacity
	 * of the shape fill.
	 * @return opacity String
	 */	
	public String getOpacity()
	{
		return opacity;
	}
	
	/**
	 * Sets the opacity property. This attribute specifies the overall opacity
	 * of the shape fill.
	 * @param opacity String
	 */	
	public void setOpacity(String opacity)
	{
		this.opacity = opacity;
	}
	
	/**
	 * Gets the preferRelativeResize property. This attribute specifies that the
	 * export converter prefers shape resize relative to the parent groups
	 * drawing canvas, rather than calculate a best fit drawing canvas.
	 * @return preferRelativeResize property
	 */	
	public boolean isPreferRelativeResize()
	{
		return preferRelativeResize;
	}
	
	/**
	 * Sets the preferRelativeResize property. This attribute specifies that the
	 * export converter prefers shape resize relative to the parent groups
	 * drawing canvas, rather than calculate a best fit drawing canvas.
	 * @param preferRelativeResize boolean
	 */	
	public void setPreferRelativeResize(boolean preferRelativeResize)
	{
		this.preferRelativeResize = preferRelativeResize;
	}
	
	/**
	 * Gets the print property. This attribute specifies whether this shape
	 * should be printed.
	 * @return print property
	 */	
	public boolean isPrint()
	{
		return print;
	}
	
	/**
	 * Sets the print property. This attribute specifies whether this shape
	 * should be printed.
	 * @param print boolean
	 */	
	public void setPrint(boolean print)
	{
		this.print = print;
	}
	
	/**
	 * Gets the regroupID property. This attribute specifies an ID which describes
	 * how objects should be grouped.
	 * @return regroupID property
	 */	
	public int getRegroupID()
	{
		return regroupID;
	}
	
	/**
	 * Sets the regroupID property. This attribute specifies an ID which describes
	 * how objects should be grouped.
	 * @param regroupID int
	 */	
	public void setRegroupID(int regroupID)
	{
		this.regroupID = regroupID;
	}
	
	/**
	 * Gets the optionalStringID property. This attribute specifies an optional
	 * string ID that the shape can read. How and if this string is used is up
	 * to the implementer.
	 * @return optionalStringID property
	 */	
	public String getOptionalStringID()
	{
		return optionalStringID;
	}
	
	/**
	 * Sets the optionalStringID property. This attribute specifies an optional
	 * string ID that the shape can read. How and if this string is used is up
	 * to the implementer.
	 * @param optionalStringID String
	 */	
	public void setOptionalStringID(String optionalStringID)
	{
		this.optionalStringID = optionalStringID;
	}
	
	/**
	 * Gets the optionalNumberID property. This attribute specifies an optional
	 * numeric ID. How and if this number is used is up to the implementer.
	 * @return optionalNumberID property
	 */	
	public double getOptionalNumberID()
	{
		return optionalNumberID;
	}
	
	/**
	 * Sets the optionalNumberID property. This attribute specifies an optional
	 * numeric ID. How and if this number is used is up to the implementer.
	 * @param optionalNumberID double
	 */	
	public void setOptionalNumberID(double optionalNumberID)
	{
		this.optionalNumberID = optionalNumberID;
	}
	
	/**
	 * Gets the strokeColor property. This attribute specifies the line color
	 * of the path.
	 * @return strokeColor property String
	 */	
	public String getStrokeColor()
	{
		return strokeColor;
	}
	
	/**
	 * Sets the strokeColor property. This attribute specifies the line color
	 * of the path.
	 * @param strokeColor String
	 */	
	public void setStrokeColor(String strokeColor)
	{
		this.strokeColor = strokeColor;
	}
	
	/**
	 * Gets the isStroked property. This attribute specifies whether the shape
	 * is stroked (drawn) or not.
	 * @return isStroked property
	 */	
	public boolean isStroked()
	{
		return stroked;
	}
	
	/**
	 * Sets the stroked property. This attribute specifies whether the shape
	 * is stroked (drawn) or not.
	 * @param isStroked boolean
	 */	
	public void setStroked(boolean isStroked)
	{
		this.stroked = isStroked;
	}
	
	/**
	 * Gets the strokeWeight property. This attribute specifies the weight of
	 * the line.
	 * @return strokeWeight property
	 */
	public String getStrokeWeight()
	{
		return strokeWeight;
	}
	
	/**
	 * Sets the strokeWeight property. This attribute specifies the weight of
	 * the line.
	 * @param strokeWeight String
	 */
	public void setStrokeWeight(String strokeWeight)
	{
		this.strokeWeight = strokeWeight;
	}
	
	/**
	 * Gets the style property.
	 * @return ShapeStyle object
	 */	
	public ShapeStyle getStyle()
	{
		return style;
	}
	
	/**
	 * Sets the style property.
	 * @param style ShapeStyle
	 */		
	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}
	
	/**
	 * Gets the target property. This attribute stores the key for retrieving a
	 * hyperlink property.
	 * @return target property
	 */	
	public String getTarget()
	{
		return target;
	}
	
	/**
	 * Sets the target property. This attribute stores the key for retrieving a
	 * hyperlink property.
	 * @param target String
	 */	
	public void setTarget(String target)
	{
		this.target = target;
	}
	
	/**
	 * Gets the title property. This attribute specifies the title for this shape.
	 * @return title property
	 */	
	public String getTitle()
	{
		return title;
	}
	
	/**
	 * Sets the title property. This attribute specifies the title for this shape.
	 * @param title String
	 */	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	/**
	 * Gets the existsInMasterSlide property. This attribute determines if a shape
	 * exists in the master slide.
	 * @return existsInMasterSlide property
	 */	
	public boolean existsInMasterSlide()
	{
		return existsInMasterSlide;
	}
	
	/**
	 * Sets the existsInMasterSlide property. This attribute determines if a shape
	 * exists in the master slide.
	 * @param existsInMasterSlide boolean
	 */	
	public void setExistsInMasterSlide(boolean existsInMasterSlide)
	{
		this.existsInMasterSlide = existsInMasterSlide;
	}
	
	/**
	 * Gets the hideScriptAnchor property. This attribute shows whether a sub
	 * shape is hidden (doesn't show in the editor).
	 * @return hideScriptAnchor property
	 */	
	public boolean isHideScriptAnchor()
	{
		return hideScriptAnchor;
	}
	
	/**
	 * Sets the hideScriptAnchor property. This attribute shows whether a sub
	 * shape is hidden (doesn't show in the editor).
	 * @param hideScriptAnchor boolean
	 */	
	public void setHideScriptAnchor(boolean hideScriptAnchor)
	{
		this.hideScriptAnchor = hideScriptAnchor;
	}
	
	/**
	 * Gets the boundingPolygon property. This attribute specifies a polygonal
	 * region of the container in which text should avoid wrapping.
	 * @return boundingPolygon property
	 */	
	public String getBoundingPolygon()
	{
		return boundingPolygon;
	}
	
	/**
	 * Sets the boundingPolygon property. This attribute specifies a polygonal
	 * region of the container in which text should avoid wrapping.
	 * @param boundingPolygon String
	 */		
	public void setBoundingPolygon(String boundingPolygon)
	{
		this.boundingPolygon = boundingPolygon;
	}
	
	/**
	 * Gets the points property. This attribute describes the points which define
	 * a sequence of connected straight line segments.
	 * @return points property
	 */	
	public String getPoints()
	{
		return points;
	}
	
	/**
	 * Sets the points property. This attribute describes the points which define
	 * a sequence of connected straight line segments.
	 * @param points String
	 */	
	public void setPoints(String points)
	{
		this.points = points;
	}
	
	/**
	 * Gets the shape content
	 * @return IShapeElement list
	 */	
	public List<IShapeElement> getContent()
	{
		return content;
	}
}
