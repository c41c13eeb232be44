package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides functionality to create, read and modify an Oval shape.
 */
public class Oval implements IGroupElement, IVmlElement{
	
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
	private int diagramNodeLayoutID = -1;
	private int diagramNodeRecentLayoutID = -1;
	private int diagramNodeID = -1;
	private boolean enableDoubleClickNotification;
	private String fillColor;
	private boolean filled = true;
	private boolean forceDash;
	private boolean horizontalRule;
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
	private String hyperlinkTarget;
	private String shapeId;
	private boolean enableHorizontalRule3DShading;
	private double horizontalRuleLengthPercentage = -1;
	private boolean enableHorizontalRuleStandardDisplay;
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
	private double optionalNumberID = -1;
	private String strokeColor;
	private boolean stroked = true;
	private String strokeWeight;
	private ShapeStyle style;
	private String target;
	private String title;
	private boolean existsInMasterSlide;
	private boolean hideScriptAnchor;
	private String boundingPolygon;
	private List<IShapeElement> content = new ArrayList<IShapeElement>();
	
	/**
	 * Constructs a Oval shape.
	 */
	public Oval() {

	}

	public Oval(InternalXMLStreamReader reader) throws XMLStreamException {
		readXml(reader);
	}

	/**
	 * Reads every attribute of the current start element first, then walks the children until the
	 * matching v:oval end tag. The reader must be positioned on the v:oval start element when this
	 * is called. An attribute that is absent or present but empty leaves the field at its declared
	 * default.
	 */
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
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
		shapeId = reader.get().getAttributeValue(null, "id");
		opacity = reader.get().getAttributeValue(null, "opacity");
		optionalStringID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
		strokeColor = reader.get().getAttributeValue(null, "strokecolor");
		strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
		target = reader.get().getAttributeValue(null, "target");
		title = reader.get().getAttributeValue(null, "title");
		boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");
		
		// Attributes that need conversion are read into locals first. Each one is converted only
		// when it is non-null and non-empty, so an empty value such as filled="" keeps the default
		// instead of reaching a parser.
		String allowInCellString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
		String allowOverlapString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
		String bulletString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
		String buttonString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
		String blackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
		String normalBlackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
		String pureBlackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
		String clipString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
		String clipToWrapString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
		String connectorTypeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
		String diagramNodeLayoutIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
		String diagramNodeRecentLayoutIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
		String diagramNodeIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
		String doubleClickNotifyString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
		String filledString = reader.get().getAttributeValue(null, "filled");
		String forceDashString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
		String horizontalRuleString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
		String horizontalRuleAlignmentString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
		String horizontalRuleNoShadeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
		String horizontalRulePercentageString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
		String horizontalRuleStandardString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
		String insetModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
		String insetPenString = reader.get().getAttributeValue(null, "insetpen");
		String embeddedObjectString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
		String displayEmbeddedObjectAsIconString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
		String hideShapeHandleString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
		String preferRelativeResizeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");
		String printString = reader.get().getAttributeValue(null, "print");
		String regroupIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
		String optionalNumberIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
		String strokedString = reader.get().getAttributeValue(null, "stroked");
		String existsInMasterSlideString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
		String hideScriptAnchorString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");
		String styleString = reader.get().getAttributeValue(null, "style");
		
		// Booleans in the office namespace start as false. A parsed "f" therefore gives the same
		// state as a missing attribute, and toString writes such a flag back only when it is true.
		if(allowInCellString != null && allowInCellString.length() > 0)
		{
			allowInCell = VmlValueConverter.parseBoolean(allowInCellString);
		}
		
		if(allowOverlapString != null && allowOverlapString.length() > 0)
		{
			allowOverlap = VmlValueConverter.parseBoolean(allowOverlapString);
		}
		
		if(bulletString != null && bulletString.length() > 0)
		{
			graphicalBullet = VmlValueConverter.parseBoolean(bulletString);
		}
		
		if(buttonString != null && buttonString.length() > 0)
		{
			enableButtonPressBehavior = VmlValueConverter.parseBoolean(buttonString);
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
		
		if(clipString != null && clipString.length() > 0)
		{
			enableClipping = VmlValueConverter.parseBoolean(clipString);
		}
		
		if(clipToWrapString != null && clipToWrapString.length() > 0)
		{
			clipToWrap = VmlValueConverter.parseBoolean(clipToWrapString);
		}
		
		if(connectorTypeString != null && connectorTypeString.length() > 0)
		{
			connectorType = VmlValueConverter.parseConnectorType(connectorTypeString);
		}
		
		// Integer.parseInt throws NumberFormatException on any text that is not a plain integer,
		// for example "2.5" or " 3". Nothing here catches it, so one bad diagram attribute aborts
		// the whole read. The same holds for dgmlayoutmru, dgmnodekind and regroupid below.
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
		
		if(doubleClickNotifyString != null && doubleClickNotifyString.length() > 0)
		{
			enableDoubleClickNotification = VmlValueConverter.parseBoolean(doubleClickNotifyString); 
		}
		
		// filled starts as true, so only an explicit false value changes anything. toString
		// mirrors this and writes filled="f" only when the field is false.
		if(filledString != null && filledString.length() > 0)
		{
			filled = VmlValueConverter.parseBoolean(filledString);
		}
		
		if(forceDashString != null && forceDashString.length() > 0)
		{
			forceDash = VmlValueConverter.parseBoolean(forceDashString);
		}
		
		if(horizontalRuleString != null && horizontalRuleString.length() > 0)
		{
			horizontalRule = VmlValueConverter.parseBoolean(horizontalRuleString);
		}
		
		if(horizontalRuleAlignmentString != null && horizontalRuleAlignmentString.length() > 0)
		{
			horizontalRuleAlignment = VmlValueConverter.parseHorizontalAlignmentType(horizontalRuleAlignmentString); 
		}
		
		if(horizontalRuleNoShadeString != null && horizontalRuleNoShadeString.length() > 0)
		{
			enableHorizontalRule3DShading = VmlValueConverter.parseBoolean(horizontalRuleNoShadeString); 
		}
		
		// Double.parseDouble replaces the -1 "not set" marker. A document value of "50" becomes
		// 50.0 and is written back as hrpct="50.0".
		if(horizontalRulePercentageString != null && horizontalRulePercentageString.length() > 0)
		{
			horizontalRuleLengthPercentage = Double.parseDouble(horizontalRulePercentageString);
		}
		
		if(horizontalRuleStandardString != null && horizontalRuleStandardString.length() > 0)
		{
			enableHorizontalRuleStandardDisplay = VmlValueConverter.parseBoolean(horizontalRuleStandardString);
		}
		
		if(insetModeString != null && insetModeString.length() > 0)
		{
			textInsetMode = VmlValueConverter.parseInsetMode(insetModeString);
		}
		
		if(insetPenString != null && insetPenString.length() > 0)
		{
			insetBorderFromPath = VmlValueConverter.parseBoolean(insetPenString);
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
		 
		// regroupid replaces the -1 marker. toString writes it only when it is zero or greater, so
		// a negative value read here is dropped on output.
		if(regroupIDString != null && regroupIDString.length() > 0)
		{
			regroupID = Integer.parseInt(regroupIDString);
		}
		
		// spt is parsed as a double even though it is an identifier. A value of "3" is written
		// back as o:spt="3.0".
		if(optionalNumberIDString != null && optionalNumberIDString.length() > 0)
		{
			optionalNumberID = Double.parseDouble(optionalNumberIDString);
		}
		
		// stroked defaults to true, like filled, and toString writes it only as stroked="f".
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
		
		// The inline style string is handed whole to ShapeStyle. It is not split into properties
		// here.
		if(styleString != null && styleString.length() > 0)
		{
			style = new ShapeStyle(styleString);
		}
		
		// This loop has no end-of-document test and stops only at the v:oval end tag in the VML
		// namespace. A stream that ends before that tag leaves the loop with nothing to break on.
		while(true)
		{
			// Each branch needs both the local name and the namespace URI to match. A "fill"
			// element outside the VML namespace, or any element not listed, is not stored and is
			// stepped over by the next() at the bottom. Children are appended to content in
			// document order.
			if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("fill") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				// The child constructor takes the same reader and reads from the current position.
				// When it returns, the loop tests the reader's current event before advancing.
				Fill fill = new Fill(reader);
				content.add(fill);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("formulas") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				FormulaSet formulaSet = new FormulaSet(reader);
				content.add(formulaSet);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("handles") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				HandleSet handleSet = new HandleSet(reader);
				content.add(handleSet);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("path") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				ShapePath path = new ShapePath(reader);
				content.add(path);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("stroke") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				Stroke stroke = new Stroke(reader);
				content.add(stroke);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("shadow") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				Shadow shadow = new Shadow(reader);
				content.add(shadow);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("textbox") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				TextBox textBox = new TextBox(reader);
				content.add(textBox);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("textpath") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				TextPath textPath = new TextPath(reader);
				content.add(textPath);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("imagedata") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				Image image = new Image(reader);
				content.add(image);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("skew") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
			{
				// skew, extrusion, callout and lock come from the office namespace, not the VML
				// one. Matching them against the VML URI would drop them.
				Skew skew = new Skew(reader);
				content.add(skew);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("extrusion") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
			{
				Extrusion extrusion = new Extrusion(reader);
				content.add(extrusion);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("callout") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
			{
				Callout callout = new Callout(reader);
				content.add(callout);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("ClientData") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel")) 
			{
				// ClientData is matched case-sensitively with a capital C and D, in the Excel
				// namespace.
				ClientData clientData = new ClientData(reader);
				content.add(clientData);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("lock") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
			{
				Lock lock = new Lock(reader);
				content.add(lock);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("wrap") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) 
			{
				// wrap, the four border elements and anchorlock are matched in the Word namespace.
				Wrap wrap = new Wrap(reader);
				content.add(wrap);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("bordertop") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) 
			{
				TopBorder topBorder = new TopBorder(reader);
				content.add(topBorder);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("borderbottom") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) 
			{
				BottomBorder bottomBorder = new BottomBorder(reader);
				content.add(bottomBorder);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("borderright") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) 
			{
				RightBorder rightBorder = new RightBorder(reader);
				content.add(rightBorder);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("borderleft") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) 
			{
				LeftBorder leftBorder = new LeftBorder(reader);
				content.add(leftBorder);
			}
			else if (reader.get().isStartElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("anchorlock") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) 
			{
				// AnchorLock is built without the reader, so none of the attributes or children of
				// w:anchorlock are read into it.
				AnchorLock anchorLock = new AnchorLock();
				content.add(anchorLock);
			}
			
			// The end test runs after the child dispatch in the same pass. The event at which a
			// child constructor stops is checked here before next() moves past it.
			if (reader.get().isEndElement() &&
	    			reader.get().getLocalName() != null &&
	    			reader.get().getNamespaceURI() != null &&
	    			reader.get().getLocalName().equals("oval") && 
	    			reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				break;
			}
			
			// Advances by exactly one event per pass. Text, comments and unmatched elements are
			// consumed one event at a time.
			reader.get().next();
		}
	}

	/**
	 * Flattens the tree depth-first, with each child placed before its own descendants. For
	 * children A (with descendant a1) and B, the result is A, a1, B. The list is rebuilt on each
	 * call, so changing it does not change content.
	 */
	@Override
	public List<IContentElement> getContentElements() 
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for(IContentElement element : content)
		{
			elements.add(element);
			elements.addAll(element.getContentElements());
		}
		
		return elements;
	}
	
	/**
	 * Creates a new copy of this object with identical properties.
	 * 
	 * @return a new copy of this object
	 */
	@Override
	public Oval clone() {
		// The copy starts from the no-argument constructor, so every field not assigned below
		// would keep its declared default (-1, NONE, or true for filled and stroked) rather than
		// this object's value. Any new field must be copied here as well.
		Oval oval = new Oval();
		oval.allowInCell = allowInCell;
		oval.allowOverlap = allowOverlap;
		oval.alternateText = alternateText;
		oval.blackWhiteMode = blackWhiteMode;
		oval.bottomBorderColor = bottomBorderColor;
		oval.boundingPolygon = boundingPolygon;
		oval.chromaKey = chromaKey;
		oval.clipToWrap = clipToWrap;
		oval.connectorType = connectorType;
		
		// Children are cloned one by one, so the copy and the original never share child objects
		// in their content lists. The order is kept.
		for(IShapeElement element : content)
		{
			oval.content.add(element.clone());
		}
		
		oval.coordinateSpaceOrigin = coordinateSpaceOrigin;
		oval.coordinateSpaceSize = coordinateSpaceSize;
		oval.cssReference = cssReference;
		oval.diagramNodeID = diagramNodeID;
		oval.diagramNodeLayoutID = diagramNodeLayoutID;
		oval.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
		oval.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
		oval.enableButtonPressBehavior = enableButtonPressBehavior;
		oval.enableClipping = enableClipping;
		oval.enableDoubleClickNotification = enableDoubleClickNotification;
		oval.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
		oval.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
		oval.existsInMasterSlide = existsInMasterSlide;
		oval.fillColor = fillColor;
		oval.forceDash = forceDash;
		oval.hideScriptAnchor = hideScriptAnchor;
		oval.hideShapeHandle = hideShapeHandle;
		oval.horizontalRule = horizontalRule;
		oval.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
		oval.horizontalRuleAlignment = horizontalRuleAlignment;
		oval.hyperlinkTarget = hyperlinkTarget;
		oval.shapeId = shapeId;
		oval.insetBorderFromPath = insetBorderFromPath;
		oval.embeddedObject = embeddedObject;
		oval.filled = filled;
		oval.graphicalBullet = graphicalBullet;
		oval.stroked = stroked;
		oval.leftBorderColor = leftBorderColor;
		oval.normalBlackWhiteMode = normalBlackWhiteMode;
		oval.opacity = opacity;
		oval.optionalNumberID = optionalNumberID;
		oval.optionalStringID = optionalStringID;
		oval.preferRelativeResize = preferRelativeResize;
		oval.print = print;
		oval.pureBlackWhiteMode = pureBlackWhiteMode;
		oval.regroupID = regroupID;
		oval.rightBorderColor = rightBorderColor;
		oval.strokeColor = strokeColor;
		oval.strokeWeight = strokeWeight;
		
		// The style is cloned, not shared, so editing one shape's style does not affect the other.
		// A null style stays null in the copy.
		if(style != null)
		{
			oval.style = style.clone();
		}
		
		oval.target = target;
		oval.textInsetMode = textInsetMode;
		oval.title = title;
		oval.topBorderColor = topBorderColor;
		
		return oval;
	}

	/**
	 * Returns a string that represents the current object.
	 * 
	 * @return a string that represents the current object
	 */
	@Override
	public String toString() {
		
		// Builds the v:oval element as XML text. String fields are written only when non-null, and
		// booleans only when they differ from their defaults. The "v:" and "o:" prefixes are
		// written without namespace declarations, so the enclosing document must bind them.
		String value = "";
		
		// Every string attribute goes through Util.encodeEscapeCharacters before it is placed
		// between double quotes. A non-null empty string is still written, as alt="".
		if (alternateText != null){
			value += " alt=\""+Util.encodeEscapeCharacters(alternateText)+"\"";
		}
		
		if (bottomBorderColor != null) {
			value += " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor)+ "\"";
		}
		
		if (leftBorderColor != null) {
			value += " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor)+ "\"";
		}
		
		if (rightBorderColor != null) {
			value += " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor)+ "\"";
		}
		
		if (topBorderColor != null) {
			value += " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor)+ "\"";
		}
		
		if (chromaKey != null){
			value += " chromakey=\""+Util.encodeEscapeCharacters(chromaKey)+"\"";
		}
		
		if (cssReference != null){
			value += " class=\""+Util.encodeEscapeCharacters(cssReference)+"\"";
		}
		
		if (coordinateSpaceOrigin != null){
			value += " coordorigin=\""+Util.encodeEscapeCharacters(coordinateSpaceOrigin)+"\"";
		}
		
		if (coordinateSpaceSize != null){
			value += " coordsize=\""+Util.encodeEscapeCharacters(coordinateSpaceSize)+"\"";
		}
		
		if (fillColor != null){
			value += " fillcolor=\""+Util.encodeEscapeCharacters(fillColor)+"\"";
		}
		
		if (hyperlinkTarget != null){
			value += " href=\""+Util.encodeEscapeCharacters(hyperlinkTarget)+"\"";
		}
		
		if (shapeId != null){
			value += " id=\""+Util.encodeEscapeCharacters(shapeId)+"\"";
		}
		
		if (opacity != null){
			value += " opacity=\""+Util.encodeEscapeCharacters(opacity)+"\"";
		}
		
		if (optionalStringID != null){
			value += " o:spid=\""+Util.encodeEscapeCharacters(optionalStringID)+"\"";
		}
		
		if (strokeColor != null){
			value += " strokecolor=\""+Util.encodeEscapeCharacters(strokeColor)+"\"";
		}
		
		if (strokeWeight != null){
			value += " strokeweight=\""+Util.encodeEscapeCharacters(strokeWeight)+"\"";
		}
		
		// The style is written only when its text is non-empty, and it is inserted without
		// escaping. An empty ShapeStyle therefore produces no style attribute at all.
		if(style != null && style.toString().length() > 0)
		{
			value += " style=\"" + style.toString() + "\"";
		}
		
		if (target != null){
			value += " target=\""+Util.encodeEscapeCharacters(target)+"\"";
		}
		
		if (title != null){
			value += " title=\""+Util.encodeEscapeCharacters(title)+"\"";
		}
		
		if (boundingPolygon != null){
			value += " wrapcoords=\""+Util.encodeEscapeCharacters(boundingPolygon)+"\"";
		}
		
		if (allowInCell){
			value += " o:allowincell=\"t\"";
		}
		
		if (allowOverlap) {
			value += " o:allowoverlap=\"t\"";
		}
		
		if (graphicalBullet) {
			value += " o:bullet=\"t\"";
		}
		
		if (enableButtonPressBehavior) {
			value += " o:button=\"t\"";
		}
		
		// NONE is the "not set" value for the black-and-white modes, so it is never written.
		if (blackWhiteMode != BlackWhiteMode.NONE) {
			value += " o:bwmode=\"" + VmlValueConverter.formatBlackWhiteMode(blackWhiteMode) + "\"";
		}
		
		if (normalBlackWhiteMode != BlackWhiteMode.NONE) {
			value += " o:bwnormal=\"" + VmlValueConverter.formatBlackWhiteMode(normalBlackWhiteMode) + "\"";
		}
		
		if (pureBlackWhiteMode != BlackWhiteMode.NONE) {
			value += " o:bwpure=\"" + VmlValueConverter.formatBlackWhiteMode(pureBlackWhiteMode) + "\"";
		}
		
		if (enableClipping) {
			value += " o:clip=\"t\"";
		}
		
		if (clipToWrap) {
			value += " o:cliptowrap=\"t\"";
		}
		
		if (connectorType != ConnectorType.NONE) {
			value += " o:connectortype=\"" + VmlValueConverter.formatConnectorType(connectorType) + "\"";
		}
		
		// The diagram integers use -1 for "not set". Only 0 and above are written, so 0 is a valid
		// value that is emitted.
		if (diagramNodeLayoutID >= 0) {
			value += " o:dgmlayout=\"" + diagramNodeLayoutID + "\"";
		}
		
		if (diagramNodeRecentLayoutID >= 0) {
			value += " o:dgmlayoutmru=\"" + diagramNodeRecentLayoutID + "\"";
		}
		
		if (diagramNodeID >= 0) {
			value += " o:dgmnodekind=\"" + diagramNodeID + "\"";
		}
		
		if (enableDoubleClickNotification) {
			 value += " o:doubleclicknotify=\"t\"";
		 }
		
		// filled="f" is written only when filled is false. A true value matches the default and is
		// omitted.
		if (filled == false) {
			 value += " filled=\"f\"";
		}
		
		if (forceDash) {
			value += " o:forcedash=\"t\"";
		}
		
		if (horizontalRule){
			value += " o:hr=\"t\"";
		}
		
		if (horizontalRuleAlignment != HorizontalAlignmentType.NONE) {
			value += " o:hralign=\"" + VmlValueConverter.formatHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
		}

		if (enableHorizontalRule3DShading) {
			value += " o:hrnoshade=\"t\"";
		}
		
		// The percentage is written when it is greater than -1. A value of 0 is written as "0.0",
		// and a value of -0.5 is also written because it is still above the marker.
		if (horizontalRuleLengthPercentage > -1) {
			value += " o:hrpct=\"" + Double.toString(horizontalRuleLengthPercentage) + "\"";
		}
		
		if (enableHorizontalRuleStandardDisplay) {
			value += " o:hrstd=\"t\"";
		}
		
		if (textInsetMode != InsetMode.NONE) {
			value += " o:insetmode=\"" + VmlValueConverter.formatInsetMode(textInsetMode) + "\"";
		}
		
		if (insetBorderFromPath) {
			value += " insetpen=\"t\"";
		}
		
		if (embeddedObject) {
			value += " o:ole=\"t\"";
		}
		
		if (displayEmbeddedObjectAsIcon) {
			value += " o:oleicon=\"t\"";
		}
		
		if (hideShapeHandle) {
			value += " o:oned=\"t\"";
		}
		
		if (preferRelativeResize) {
			value += " o:preferrelative=\"t\"";
		}
		
		if(print) {
			value += " print=\"t\"";
		}
		
		if (regroupID >= 0){
			value += " o:regroupid=\""+regroupID+"\"";
		}
		
		// Uses the same greater-than -1 test as hrpct, and Double.toString again adds ".0" to
		// whole numbers.
		if (optionalNumberID > -1){
			value += " o:spt=\""+Double.toString(optionalNumberID)+"\"";
		}
		
		if(stroked == false) {
			value += " stroked=\"f\"";
		}
		
		if(existsInMasterSlide) {
			value += " o:userdrawn=\"t\"";
		}
		
		if(hideScriptAnchor) {
			value += " o:userhidden=\"t\"";
		}
		
		// Attributes appear in the fixed order of the checks above, not in the order they were
		// read. The element is always written with an explicit closing tag, even when it has no
		// children.
		String xml = "<v:oval" + value + ">";
		
		// Children are written in list order. Null entries contribute nothing rather than the text
		// "null", so a null can end up in the list through getContent without breaking output.
		for(int i = 0; i < content.size(); i++)
		{
			xml += content.get(i) != null ? content.get(i).toString() : "";
		}
		
		xml += "</v:oval>";

		return xml;
	}

	/**
	 * Gets an attribute that specifies whether the object that is positioned can overlap the text of the 
	 * parent paragraph.
	 * 
	 * @return true if the object allows text to overlap on top of it. False value indicates the object displaces 
	 * the text from where it is positioned
	 */
	public boolean isAllowInCell() {
		return allowInCell;
	}

	/**
	 * Sets an attribute that specifies whether the object that is positioned can overlap the text of the 
	 * parent paragraph.
	 * 
	 * @param allowInCell true if the object allows text to overlap on top of it. False value indicates the object displaces 
	 * the text from where it is positioned 
	 */
	public void setAllowInCell(boolean allowInCell) {
		this.allowInCell = allowInCell;
	}

	/**
	 * Gets an attribute that specifies whether the old request that specifies if the other objects that
	 * are positioned can overlap the text of the parent paragraph should be overlaid.
	 * 
	 * @return true if the old request is that the objects that are positioned can overlap the text of the 
	 * parent paragraph. False value indicates that the old request is the objects that are
	 * positioned displaces the text from where it is positioned
	 */
	public boolean isAllowOverlap() {
		return allowOverlap;
	}

	/**
	 * Sets an attribute that specifies whether the old request that specifies if the other objects that
	 * are positioned can overlap the text of the parent paragraph should be overlaid.
	 * 
	 * @param allowOverlap true if the old request is that the objects that are positioned can overlap the text of the 
	 * parent paragraph. False value indicates that the old request is the objects that are
	 * positioned displaces the text from where it is positioned
	 */
	public void setAllowOverlap(boolean allowOverlap) {
		this.allowOverlap = allowOverlap;
	}

	/**
	 * Gets an attribute that specifies the alternative text for this object. This alternative text is used in the case of 
	 * audio visual disabilities.
	 * 
	 * @return the alternative text for this object
	 */
	public String getAlternateText() {
		return alternateText;
	}

	/**
	 * Sets an attribute that specifies the alternative text for this object. This alternative text is used in the case of 
	 * audio visual disabilities.
	 * 
	 * @param alternateText the alternative text for this object
	 */
	public void setAlternateText(String alternateText) {
		this.alternateText = alternateText;
	}

	/**
	 * Gets an attribute that specifies a color for the bottom border of the object. A solid border line, the same color 
	 * as the fill, is drawn.
	 * If the fill color or fill pattern is changed, change the bottom border color to match, or the page display may 
	 * appear incorrect.
	 * 
	 * @return the color for the bottom border of the object
	 */
	public String getBottomBorderColor() {
		return bottomBorderColor;
	}

	/**
	 * Sets an attribute that specifies a color for the bottom border of the object. A solid border line, the same color 
	 * as the fill, is drawn.
	 * If the fill color or fill pattern is changed, change the bottom border color to match, or the page display may 
	 * appear incorrect.
	 * 
	 * @param bottomBorderColor the color for the bottom border of the object
	 */
	public void setBottomBorderColor(String bottomBorderColor) {
		this.bottomBorderColor = bottomBorderColor;
	}

	/**
	 * Gets an attribute that specifies a color for the left border of the object. A solid border line, the same color 
	 * as the fill, is drawn.
	 * If the fill color or fill pattern is changed, change the left border color to match, or the page display may 
	 * appear incorrect.
	 * 
	 * @return the color for the left border of the object
	 */
	public String getLeftBorderColor() {
		return leftBorderColor;
	}

	/**
	 * Sets an attribute that specifies a color for the left border of the object. A solid border line, the same color 
	 * as the fill, is drawn.
	 * If the fill color or fill pattern is changed, change the left border color to match, or the page display may 
	 * appear incorrect.
	 * 
	 * @param leftBorderColor the color for the left border of the object
	 */
	public void setLeftBorderColor(String leftBorderColor) {
		this.leftBorderColor = leftBorderColor;
	}

	/**
	 * Gets an attribute that specifies a color for the right border of the object. A solid border line, the same color
	 * as the fill, is drawn.
	 * If the fill color or fill pattern is changed, change the right border color to match, or the page display may
	 * appear incorrect.
	 * 
	 * @return the color for the right border of the object
	 */
	public String getRightBorderColor() {
		return rightBorderColor;
	}

	/**
	 * Sets an attribute that specifies a color for the right border of the object. A solid border line, the same color
	 * as the fill, is drawn.
	 * If the fill color or fill pattern is changed, change the right border color to match, or the page display may
	 * appear incorrect.
	 * 
	 * @param rightBorderColor the color for the right border of the object
	 */
	public void setRightBorderColor(String rightBorderColor) {
		this.rightBorderColor = rightBorderColor;
	}

	/**
	 * Gets an attribute that specifies a color for the top border of the object. A solid border line, the same color
	 * as the fill, is drawn.
	 * If the fill color or fill pattern is changed, change the top border color to match, or the page display may
	 * appear incorrect.
	 * 
	 * @return the color for the top border of the object
	 */
	public String getTopBorderColor() {
		return topBorderColor;
	}

	/**
	 * Sets an attribute that specifies a color for the top border of the object. A solid border line, the same color
	 * as the fill, is drawn.
	 * If the fill color or fill pattern is changed, change the top border color to match, or the page display may
	 * appear incorrect.
	 * 
	 * @param topBorderColor the color for the top border of the object
	 */
	public void setTopBorderColor(String topBorderColor) {
		this.topBorderColor = topBorderColor;
	}

	/**
	 * Gets an attribute for used for list formats and specifies whether text preceded by a symbol is replaced by the actual shape
	 * associated with the symbol
	 * 
	 * @return true if text preceded by a symbol is replaced by the actual shape. False it is not. 
	 */
	public boolean isGraphicalBullet() {
		return graphicalBullet;
	}

	/**
	 * Sets an attribute for used for list formats and specifies whether text preceded by a symbol is replaced by the actual shape
	 * associated with the symbol
	 * 
	 * @param isGraphicalBullet true if text preceded by a symbol is replaced by the actual shape. False it is not. 
	 */
	public void setGraphicalBullet(boolean isGraphicalBullet) {
		// The setter stores the value as given. A false value is omitted from toString output.
		this.graphicalBullet = isGraphicalBullet;
	}

	/**
	 * Gets an attribute for an object button.
	 * 
	 * @return true when v:shape is a VML object button. This flag is irrelevant for all other types of VML shapes.
	 */
	public boolean hasEnableButtonPressBehavior() {
		return enableButtonPressBehavior;
	}

	/**
	 * Sets an attribute for an object button.
	 * 
	 * @param enableButtonPressBehavior true when v:shape is a VML object button. This flag is irrelevant for all other types of VML shapes.
	 */
	public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior) {
		this.enableButtonPressBehavior = enableButtonPressBehavior;
	}

	/**
	 * Gets an attribute that specifies how VML objects that appear in print and online should be rendered when the object 
	 * does not have either white or black fill or white or black line coloring.
	 * 
	 * @return the type that specifies the mode when the object does not 
	 * have either white or black fill or white or black line coloring
	 */
	public BlackWhiteMode getBlackWhiteMode() {
		return blackWhiteMode;
	}

	/**
	 * Sets an attribute that specifies how VML objects that appear in print and online should be rendered when the object 
	 * does not have either white or black fill or white or black line coloring.
	 * 
	 * @param blackWhiteMode the type that specifies the mode when the object does not 
	 * have either white or black fill or white or black line coloring
	 */
	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode) {
		this.blackWhiteMode = blackWhiteMode;
	}

	/**
	 * Gets an attribute that specifies how an object should be rendered in black and white
	 * or print and online views when it is not white or black.
	 * 
	 * @return the type that specifies the rendering mode in print and online views
	 */
	public BlackWhiteMode getNormalBlackWhiteMode() {
		return normalBlackWhiteMode;
	}

	/**
	 * Sets an attribute that specifies how an object should be rendered in black and white
	 * or print and online views when it is not white or black.
	 * 
	 * @param normalBlackWhiteMode the type that specifies the rendering mode in print and online views
	 */
	public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode) {
		this.normalBlackWhiteMode = normalBlackWhiteMode;
	}

	/**
	 * Gets an old request that specifies how VML shapes (old requests) should be rendered
	 * in black-and-white printed and on-screen views when they are black or white.
	 * 
	 * @return the type that specifies the rendering mode in print and on-screen view
	 */
	public BlackWhiteMode getPureBlackWhiteMode() {
		return pureBlackWhiteMode;
	}

	/**
	 * Sets an old request that specifies how VML shapes (old requests) should be rendered
	 * in black-and-white printed and on-screen views when they are black or white.
	 * 
	 * @param pureBlackWhiteMode the type that specifies the rendering mode in print and on-screen view
	 */
	public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode) {
		this.pureBlackWhiteMode = pureBlackWhiteMode;
	}

	/**
	 * Gets an attribute that specifies the color to be made transparent when the object displays.
	 * 
	 * @return the color to be made transparent when the object displays
	 */
	public String getChromaKey() {
		return chromaKey;
	}

	/**
	 * Sets an attribute that specifies the color to be made transparent when the object displays.
	 * 
	 * @param chromaKey the color to be made transparent when the object displays
	 */
	public void setChromaKey(String chromaKey) {
		this.chromaKey = chromaKey;
	}

	/**
	 * Gets an attribute that specifies an identifier (idref) for the builtin CSS class that should be applied to the element
	 * 
	 * @return an identifier (idref) for the builtin CSS class that should be applied to the element
	 */
	public String getCssReference() {
		return cssReference;
	}

	/**
	 * Sets an attribute that specifies an identifier (idref) for the builtin CSS class that should be applied to the element
	 * 
	 * @param cssReference an identifier (idref) for the builtin CSS class that should be applied to the element
	 */
	public void setCssReference(String cssReference) {
		this.cssReference = cssReference;
	}

	/**
	 * Gets an attribute that specifies whether object clipping occurs.
	 * 
	 * @return true if stacked objects can be clipped to their container. False if objects that fall outside the container will display
	 */
	public boolean hasEnableClipping() {
		return enableClipping;
	}

	/**
	 * Sets an attribute that specifies whether object clipping occurs.
	 * 
	 * @param enableClipping true if stacked objects can be clipped to their container. False if objects that fall outside the container will display
	 */
	public void setEnableClipping(boolean enableClipping) {
		this.enableClipping = enableClipping;
	}

	/**
	 * Gets an attribute that specifies whether the top and bottom wrap points are flattened to a point.
	 * 
	 * @return true if the top and bottom wrap points are flattened to a point. False if a "pure" square is created.
	 */
	public boolean isClipToWrap() {
		return clipToWrap;
	}

	/**
	 * Sets an attribute that specifies whether the top and bottom wrap points are flattened to a point.
	 * 
	 * @param clipToWrap true if the top and bottom wrap points are flattened to a point. False if a "pure" square is created.
	 */
	public void setClipToWrap(boolean clipToWrap) {
		this.clipToWrap = clipToWrap;
	}

	/**
	 * Gets an attribute that specifies how the shape type is connected to its connectors.
	 * 
	 * @return the type that specifies how the shape type is connected to its connectors
	 */
	public ConnectorType getConnectorType() {
		return connectorType;
	}

	/**
	 * Sets an attribute that specifies how the shape type is connected to its connectors.
	 * 
	 * @param connectorType the type that specifies how the shape type is connected to its connectors
	 */
	public void setConnectorType(ConnectorType connectorType) {
		this.connectorType = connectorType;
	}

	/**
	 * Gets an attribute that specifies the upper left coordinates of the coordinate system that applies to the child elements
	 * (path, handles, calcs) of a VML shape.
	 * 
	 * @return the upper left coordinates of the coordinate system for the child elements
	 */
	public String getCoordinateSpaceOrigin() {
		return coordinateSpaceOrigin;
	}

	/**
	 * Sets an attribute that specifies the upper left coordinates of the coordinate system that applies to the child elements
	 * (path, handles, calcs) of a VML shape.
	 * 
	 * @param coordinateSpaceOrigin the upper left coordinates of the coordinate system for the child elements
	 */
	public void setCoordinateSpaceOrigin(String coordinateSpaceOrigin) {
		this.coordinateSpaceOrigin = coordinateSpaceOrigin;
	}

	/**
	 * Gets an attribute that specifies the size of the coordinate system for the child elements of a VML shape.
	 * 
	 * @return the size of the coordinate system for the child elements of a VML shape
	 */
	public String getCoordinateSpaceSize() {
		return coordinateSpaceSize;
	}

	/**
	 * Sets an attribute that specifies the size of the coordinate system for the child elements of a VML shape.
	 * 
	 * @param coordinateSpaceSize the size of the coordinate system for the child elements of a VML shape
	 */
	public void setCoordinateSpaceSize(String coordinateSpaceSize) {
		this.coordinateSpaceSize = coordinateSpaceSize;
	}

	/**
	 * Gets an attribute that specifies the layout type of the current diagram node (v:shape).
	 * 
	 * @return the layout type of the current diagram node
	 */
	public int getDiagramNodeLayoutID() {
		return diagramNodeLayoutID;
	}

	/**
	 * Sets an attribute that specifies the layout type of the current diagram node (v:shape).
	 * 
	 * @param diagramNodeLayoutID the layout type of the current diagram node
	 */
	public void setDiagramNodeLayoutID(int diagramNodeLayoutID) {
		// Pass -1 to mark the attribute as unset. Any negative value has the same effect on
		// output.
		this.diagramNodeLayoutID = diagramNodeLayoutID;
	}

	/**
	 * Gets an attribute that specifies the most-recently-used diagram layout type. It is parallel to allow dgmlayout and is the same for a similar layout.
	 * 
	 * @return the most-recently-used diagram layout type
	 */
	public int getDiagramNodeRecentLayoutID() {
		return diagramNodeRecentLayoutID;
	}

	/**
	 * Sets an attribute that specifies the most-recently-used diagram layout type. It is parallel to allow dgmlayout and is the same for a similar layout.
	 * 
	 * @param diagramNodeRecentLayoutID the most-recently-used diagram layout type
	 */
	public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID) {
		// Pass -1 to mark the attribute as unset. Any negative value has the same effect on
		// output.
		this.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
	}

	/**
	 * Gets an attribute that specifies the reason for the most recent change to the current diagram node.
	 * 
	 * @return the reason for the most recent change to the current diagram node
	 */
	public int getDiagramNodeID() {
		return diagramNodeID;
	}

	/**
	 * Sets an attribute that specifies the reason for the most recent change to the current diagram node.
	 * 
	 * @param diagramNodeID the reason for the most recent change to the current diagram node
	 */
	public void setDiagramNodeID(int diagramNodeID) {
		// Pass -1 to mark the attribute as unset. Any negative value has the same effect on
		// output.
		this.diagramNodeID = diagramNodeID;
	}

	/**
	 * Gets an attribute that determines if the double-click event for new tab event propagation occurs on this object. 
	 * When this event propagation occurs, the master image is notified of the event so that it can 
	 * update its image to reflect the event. For example, double-clicking a shape that causes its image to change.
	 * This flag is the shape’s doubleclicknotify flag.
	 *  
	 * @return true if any double clicks are notified to the container object, false otherwise
	 */
	public boolean hasEnableDoubleClickNotification() {
		return enableDoubleClickNotification;
	}

	/**
	 * Sets an attribute that determines if the double-click event for new tab event propagation occurs on this object. 
	 * When this event propagation occurs, the master image is notified of the event so that it can 
	 * update its image to reflect the event. For example, double-clicking a shape that causes its image to change.
	 * This flag is the shape’s doubleclicknotify flag.
	 * 
	 * @param enableDoubleClickNotification true if any double clicks are notified to the container object, false otherwise
	 */
	public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification) {
		this.enableDoubleClickNotification = enableDoubleClickNotification;
	}

	/**
	 * Gets an attribute that specifies a fill color that overrides the fill color obtained from other sources (such as the inline style or CSS sheet).
	 * 
	 * @return the fill color that overrides the fill color obtained from other sources
	 */
	public String getFillColor() {
		return fillColor;
	}

	/**
	 * Sets an attribute that specifies a fill color that overrides the fill color obtained from other sources (such as the inline style or CSS sheet).
	 * 
	 * @param fillColor the fill color that overrides the fill color obtained from other sources
	 */
	public void setFillColor(String fillColor) {
		this.fillColor = fillColor;
	}

	/**
	 * Gets an attribute that specifies that the shape type is filled.
	 * 
	 * @return true if the shape type is filled and uses the path elements as a boundary
	 */
	public boolean isFilled() {
		return filled;
	}

	/**
	 * Sets an attribute that specifies that the shape type is filled.
	 * 
	 * @param isFilled true if the shape type is filled and uses the path elements as a boundary
	 */
	public void setFilled(boolean isFilled) {
		// Setting true restores the default, and the attribute is then left out of toString
		// output.
		this.filled = isFilled;
	}

	/**
	 * Gets an attribute that forces drawing of line styles.
	 * 
	 * @return true if the line should use the built-in line styles as defined in the o:bwmode attribute
	 */
	public boolean isForceDash() {
		return forceDash;
	}

	/**
	 * Sets an attribute that forces drawing of line styles.
	 * 
	 * @param forceDash true if the line should use the built-in line styles as defined in the o:bwmode attribute
	 */
	public void setForceDash(boolean forceDash) {
		this.forceDash = forceDash;
	}

	/**
	 * Gets an attribute that specifies that this object should be rendered as a horizontal rule in a 
	 * word-processing document.
	 * 
	 * @return true if this object is a horizontal rule in a word-processing document. False otherwise
	 */
	public boolean isHorizontalRule() {
		return horizontalRule;
	}

	/**
	 * Sets an attribute that specifies that this object should be rendered as a horizontal rule in a 
	 * word-processing document.
	 * 
	 * @param isHorizontalRule true if this object is a horizontal rule in a word-processing document. False otherwise
	 */
	public void setHorizontalRule(boolean isHorizontalRule) {
		this.horizontalRule = isHorizontalRule;
	}

	/**
	 * Gets an attribute that specifies that this horizontal rule should be rendered with the specified alignment.
	 * 
	 * @return the type that specifies that this horizontal rule should be rendered with the specified alignment
	 */
	public HorizontalAlignmentType getHorizontalRuleAlignment() {
		return horizontalRuleAlignment;
	}

	/**
	 * Sets an attribute that specifies that this horizontal rule should be rendered with the specified alignment.
	 * 
	 * @param horizontalRuleAlignment the type that specifies that this horizontal rule should be rendered with the specified alignment
	 */
	public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment) {
		this.horizontalRuleAlignment = horizontalRuleAlignment;
	}

	/**
	 * Gets an attribute that specifies a URI contained in this object.
	 * 
	 * @return a URI contained in this object
	 */
	public String getHyperlinkTarget() {
		return hyperlinkTarget;
	}

	/**
	 * Sets an attribute that specifies a URI contained in this object.
	 * 
	 * @param hyperlinkTarget a URI contained in this object
	 */
	public void setHyperlinkTarget(String hyperlinkTarget) {
		this.hyperlinkTarget = hyperlinkTarget;
	}

	/**
	 * Gets an attribute that specifies that this horizontal rule should not be rendered with any form of 3D shading.
	 * 
	 * @return true if this horizontal rule should not be rendered with any form of 3D shading. False otherwise
	 */
	public boolean hasEnableHorizontalRule3DShading() {
		return enableHorizontalRule3DShading;
	}

	/**
	 * Sets an attribute that specifies that this horizontal rule should not be rendered with any form of 3D shading.
	 * 
	 * @param enableHorizontalRule3DShading true if this horizontal rule should not be rendered with any form of 3D shading. False otherwise
	 */
	public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading) {
		this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
	}

	/**
	 * Gets an attribute that specifies the percentage of the width of the containing object that this horizontal rule should be rendered at.
	 * 
	 * @return the percentage of the width of the containing object that this horizontal rule should be rendered at
	 */
	public double getHorizontalRuleLengthPercentage() {
		return horizontalRuleLengthPercentage;
	}

	/**
	 * Sets an attribute that specifies the percentage of the width of the containing object that this horizontal rule should be rendered at.
	 * 
	 * @param horizontalRuleLengthPercentage the percentage of the width of the containing object that this horizontal rule should be rendered at
	 */
	public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage) {
		// Pass -1, or any value at or below it, to leave o:hrpct out of the output.
		this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
	}

	/**
	 * Gets an attribute that specifies that this horizontal rule should be rendered in standard horizontal rule form.
	 * 
	 * @return true if this horizontal rule should be rendered in standard horizontal rule form
	 */
	public boolean hasEnableHorizontalRuleStandardDisplay() {
		return enableHorizontalRuleStandardDisplay;
	}

	/**
	 * Sets an attribute that specifies that this horizontal rule should be rendered in standard horizontal rule form.
	 * 
	 * @param enableHorizontalRuleStandardDisplay true if this horizontal rule should be rendered in standard horizontal rule form. False otherwise
	 */
	public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay) {
		this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
	}

	/**
	 * Gets an attribute that specifies an identifier for this object.
	 * @return the identifier for this object
	 */
	public String getID() {
		// Returns the value of the unprefixed id attribute, which is separate from o:spid
		// (getOptionalStringID).
		return shapeId;
	}

	/**
	 * Sets an attribute that specifies an identifier for this object.
	 * @param id the identifier for this object
	 */
	public void setID(String id) {
		this.shapeId = id;
	}

	/**
	 * Gets an attribute that specifies the starting inset of all four sides of the text box.
	 * 
	 * @return the type that specifies the inset mode
	 */
	public InsetMode getTextInsetMode() {
		return textInsetMode;
	}

	/**
	 * Sets an attribute that specifies the starting inset of all four sides of the text box.
	 * 
	 * @param textInsetMode the type that specifies the inset mode
	 */
	public void setTextInsetMode(InsetMode textInsetMode) {
		this.textInsetMode = textInsetMode;
	}

	/**
	 * Gets an attribute that specifies that the edge of the border should be the same as the edge of the path.
	 * @return true if the edge of the border should be the same as the edge of the path, false otherwise
	 */
	public boolean isInsetBorderFromPath() {
		return insetBorderFromPath;
	}

	/**
	 * Sets an attribute that specifies that the edge of the border should be the same as the edge of the path.
	 * @param insetBorderFromPath true if the edge of the border should be the same as the edge of the path, false otherwise
	 */
	public void setInsetBorderFromPath(boolean insetBorderFromPath) {
		this.insetBorderFromPath = insetBorderFromPath;
	}

	/**
	 * Gets an attribute that specifies that this object is an embedded OLE object.
	 * @return true if this object is an embedded OLE object, false otherwise
	 */
	public boolean isEmbeddedObject() {
		return embeddedObject;
	}

	/**
	 * Sets an attribute that specifies that this object is an embedded OLE object.
	 * @param isEmbeddedObject true if this object is an embedded OLE object, false otherwise
	 */
	public void setEmbeddedObject(boolean isEmbeddedObject) {
		this.embeddedObject = isEmbeddedObject;
	}

	/**
	 * Gets an attribute that specifies that this embedded OLE object is displayed as an icon.
	 * @return true if this embedded OLE object is displayed as an icon, false otherwise
	 */
	public boolean isDisplayEmbeddedObjectAsIcon() {
		return displayEmbeddedObjectAsIcon;
	}

	/**
	 * Sets an attribute that specifies that this embedded OLE object is displayed as an icon.
	 * @param displayEmbeddedObjectAsIcon true if this embedded OLE object is displayed as an icon, false otherwise
	 */
	public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon) {
		this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
	}

	/**
	 * Gets an attribute that specifies a hide connector adjust handles flag.
	 * @return true if the one-dimensional shape's adjust handles are to be hidden, an False otherwise
	 */
	public boolean isHideShapeHandle() {
		return hideShapeHandle;
	}

	/**
	 * Sets an attribute that specifies a hide connector adjust handles flag.
	 * @param hideShapeHandle true if the one-dimensional shape's adjust handles are to be hidden, an False otherwise
	 */
	public void setHideShapeHandle(boolean hideShapeHandle) {
		this.hideShapeHandle = hideShapeHandle;
	}

	/**
	 * Gets an attribute that specifies the shape's opacity. This only applies to v:shapes with fill elements.
	 * @return an attribute that specifies the shape's opacity
	 */
	public String getOpacity() {
		return opacity;
	}

	/**
	 * Sets an attribute that specifies the shape's opacity. This only applies to v:shapes with fill elements.
	 * @param opacity an attribute that specifies the shape's opacity
	 */
	public void setOpacity(String opacity) {
		this.opacity = opacity;
	}

	/**
	 * Gets an attribute that enables resizing operations on image, webView, or textbox objects. 
	 * When true, these objects can only be resized proportionally. 
	 * Optionally, they may be cropped as an alternative to resizing.
	 * @return true if image, webView or textbox objects can only be resized proportionally, false otherwise
	 */
	public boolean isPreferRelativeResize() {
		return preferRelativeResize;
	}

	/**
	 * Sets an attribute that enables resizing operations on image, webView, or textbox objects. 
	 * When true, these objects can only be resized proportionally. 
	 * Optionally, they may be cropped as an alternative to resizing.
	 * @param preferRelativeResize true if image, webView or textbox objects can only be resized proportionally, false otherwise
	 */
	public void setPreferRelativeResize(boolean preferRelativeResize) {
		this.preferRelativeResize = preferRelativeResize;
	}

	/**
	 * Gets an attribute that specifies if the object should be included when you are printing the file.
	 * @return true if the object should be included when printing, false otherwise
	 */
	public boolean isPrint() {
		return print;
	}

	/**
	 * Sets an attribute that specifies if the object should be included when you are printing the file.
	 * @param print true if the object should be included when printing, false otherwise
	 */
	public void setPrint(boolean print) {
		this.print = print;
	}

	/**
	 * Gets an attribute that specifies a unique identifier for a regrouped object.
	 * @return a unique identifier for a regrouped object
	 */
	public int getRegroupID() {
		return regroupID;
	}

	/**
	 * Sets an attribute that specifies a unique identifier for a regrouped object.
	 * @param regroupID a unique identifier for a regrouped object
	 */
	public void setRegroupID(int regroupID) {
		// Pass -1 to mark the attribute as unset. Any negative value has the same effect on
		// output.
		this.regroupID = regroupID;
	}

	/**
	 * Gets an attribute that specifies a unique library-independent string identifier, 
	 * a shape id in Microsoft Office libraries, for an old request VML shape or shape element.
	 * @return a unique library-independent string identifier
	 */
	public String getOptionalStringID() {
		return optionalStringID;
	}

	/**
	 * Sets an attribute that specifies a unique library-independent string identifier,
	 * a shape id in Microsoft Office libraries, for an old request VML shape or shape element.
	 * @param optionalStringID a unique library-independent string identifier
	 */
	public void setOptionalStringID(String optionalStringID) {
		this.optionalStringID = optionalStringID;
	}

	/**
	 * Gets an attribute that specifies a number to distinguish a shape as an old request VML shape.
	 * @return the number to distinguish a shape as an old request VML shape
	 */
	public double getOptionalNumberID() {
		return optionalNumberID;
	}

	/**
	 * Sets an attribute that specifies a number to distinguish a shape as an old request VML shape.
	 * @param optionalNumberID the number to distinguish a shape as an old request VML shape
	 */
	public void setOptionalNumberID(double optionalNumberID) {
		// Pass -1, or any value at or below it, to leave o:spt out of the output.
		this.optionalNumberID = optionalNumberID;
	}

	/**
	 * Gets an attribute that specifies the color used to draw the outline of the shape type.
	 * @return the color used to draw the outline of the shape type
	 */
	public String getStrokeColor() {
		return strokeColor;
	}

	/**
	 * Sets an attribute that specifies the color used to draw the outline of the shape type.
	 * @param strokeColor the color used to draw the outline of the shape type
	 */
	public void setStrokeColor(String strokeColor) {
		this.strokeColor = strokeColor;
	}

	/**
	 * Gets an attribute that matches the vml:stroke off element.
	 * @return true if the stroke element is on, false otherwise
	 */
	public boolean isStroked() {
		return stroked;
	}

	/**
	 * Sets an attribute that matches the vml:stroke off element.
	 * @param isStroked true if the stroke element is on, false otherwise
	 */
	public void setStroked(boolean isStroked) {
		// Setting true restores the default, and the attribute is then left out of toString
		// output.
		this.stroked = isStroked;
	}

	/**
	 * Gets an attribute that specifies the width of the outline of the shape type.
	 * @return the width of the outline of the shape type
	 */
	public String getStrokeWeight() {
		return strokeWeight;
	}

	/**
	 * Sets an attribute that specifies the width of the outline of the shape type.
	 * @param strokeWeight the width of the outline of the shape type
	 */
	public void setStrokeWeight(String strokeWeight) {
		this.strokeWeight = strokeWeight;
	}

	/**
	 * Gets an attribute that defines the style for this shape.
	 * @return the style for this shape
	 */
	public ShapeStyle getStyle() {
		return style;
	}

	/**
	 * Sets an attribute that defines the style for this shape.
	 * @param style the style for this shape
	 */
	public void setStyle(ShapeStyle style) {
		// The style is stored by reference, so later edits to the passed object show up in this
		// shape. A null or empty style is left out of toString output.
		this.style = style;
	}

	/**
	 * Gets an attribute that establishes the default target for the HTML document.
	 * @return the default target for the HTML document
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * Sets an attribute that establishes the default target for the HTML document.
	 * @param target the default target for the HTML document
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Gets an attribute that defines a title for this shape.
	 * @return the title for this shape
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets an attribute that defines a title for this shape.
	 * @param title the title for this shape
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Gets an attribute that specifies whether a shape existed in the master.
	 * @return true if a shape existed in the master, false otherwise
	 */
	public boolean existsInMasterSlide() {
		return existsInMasterSlide;
	}

	/**
	 * Sets an attribute that specifies whether a shape existed in the master.
	 * @param existsInMasterSlide true if a shape existed in the master, false otherwise
	 */
	public void setExistsInMasterSlide(boolean existsInMasterSlide) {
		this.existsInMasterSlide = existsInMasterSlide;
	}

	/**
	 * Gets an attribute that determines if the shape is to always appear as hidden in the browser.
	 * @return true if the shape is to always appear as hidden in the browser, false otherwise
	 */
	public boolean isHideScriptAnchor() {
		return hideScriptAnchor;
	}

	/**
	 * Sets an attribute that determines if the shape is to always appear as hidden in the browser.
	 * @param hideScriptAnchor true if the shape is to always appear as hidden in the browser, false otherwise
	 */
	public void setHideScriptAnchor(boolean hideScriptAnchor) {
		this.hideScriptAnchor = hideScriptAnchor;
	}

	/**
	 * Gets an attribute that specifies a polygon around the shape that specifies the bounds where the text
	 * can be dragged around the shape.
	 * @return a polygon around the shape that specifies the bounds
	 */
	public String getBoundingPolygon() {
		return boundingPolygon;
	}

	/**
	 * Sets an attribute that specifies a polygon around the shape that specifies the bounds where the text
	 * can be dragged around the shape.
	 * @param boundingPolygon a polygon around the shape that specifies the bounds
	 */
	public void setBoundingPolygon(String boundingPolygon) {
		this.boundingPolygon = boundingPolygon;
	}

	/**
	 * Gets the child elements of this shape.
	 * @return the content for this shape element
	 */
	public List<IShapeElement> getContent() {
		// Returns the live list, not a copy. Adding, removing or reordering items here changes
		// what toString writes and what clone and getContentElements see.
		return content;
	}
}
