package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/** 
 * This component defines a VML shape 
 */
public class Shape implements IGroupElement, IVmlElement
{	
	private String typeReference;
	private ShapeStyle style;
	private String shapeID;
	private String edgePath;
	private String adjustmentParameters;
	private String boundingPolygon;
	private boolean allowInCell;
	private boolean allowOverlap;
	private boolean hideShapeHandle;
	private boolean embeddedObject;
	private boolean displayEmbeddedObjectAsIcon;
	private boolean graphicalBullet;
	private boolean existsInMasterSlide;
	private boolean hideScriptAnchor;
	private boolean enableButtonPressBehavior;
	private boolean enableClipping;
	private boolean clipToWrap;
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
	private ConnectorType connectorType = ConnectorType.NONE;
	/**
	 * -1 means unset. toString writes these three IDs and regroupID only when they are 0 or
	 * greater, so any negative value set through a setter is silently dropped on output.
	 */
	private int diagramNodeLayoutID = -1;
	private int diagramNodeRecentLayoutID = -1;
	private int diagramNodeID = -1;
	private boolean enableDoubleClickNotification;
	private String fillColor;
	/**
	 * filled and stroked default to true, matching how toString handles them. Only a false value
	 * is written, as "f"; true is implied by omission.
	 */
	private boolean filled = true;
	private boolean forceDash;
	private boolean horizontalRule;
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
	private boolean horizontalRule3DShading;
	/**
	 * -1 means unset. toString writes this value and optionalNumberID only when they are strictly
	 * greater than -1, so for example 0.0 is written but -1.0 and -5 are not. Output uses
	 * Double.toString, so 50 parsed from "50" is written back as "50.0".
	 */
	private double horizontalRuleLengthPercentage = -1;
	private boolean horizontalRuleStandardDisplay;
	private String hyperlinkTarget;
	private InsetMode textInsetMode = InsetMode.NONE;
	private boolean insetBorderFromPath;
	private int regroupID = -1;
	private double optionalNumberID = -1;
	private String optionalStringID;
	private String opacity;
	private boolean preferRelativeResize;
	private boolean stroked = true;
	private boolean print;
	private String strokeColor;
	private String strokeWeight;
	private String target;
	private String title;
	private String cssReference;
	private String coordinateSpaceOrigin;
	private String coordinateSpaceSize;
	private String alternateText;
	private String topBorderColor;
	private String leftBorderColor;
	private String rightBorderColor;
	private String bottomBorderColor;	
	private String chromaKey;
	/**
	 * These are the parsed child elements, in document order. getContent returns this live list,
	 * so edits made through it change what toString and clone see.
	 */
	private List<IShapeElement> content = new ArrayList<IShapeElement>(); 

	public Shape()
	{

	}

	/**
	 * Parses a shape from a reader that is positioned on its <v:shape> start element. On return,
	 * the reader rests on the matching end element.
	 */
	public Shape(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		readElement(reader);
	}

	/**
	 * The style object is stored by reference, not copied, so later changes to it show up in this
	 * shape's output.
	 */
	public Shape(ShapeStyle style)
	{
		this.style = style;
	}

	/**
	 * Fills this shape from the attributes and children of the current <v:shape> element.
	 * Attributes without a namespace are read with a null namespace, and the Office ones are read
	 * under the office URN. The o: prefix used when writing must map to that URN in the enclosing
	 * document.
	 */
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		adjustmentParameters = reader.get().getAttributeValue(null, "adj");
		typeReference = reader.get().getAttributeValue(null, "type");
		edgePath = reader.get().getAttributeValue(null, "path");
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
		shapeID = reader.get().getAttributeValue(null, "id");
		opacity = reader.get().getAttributeValue(null, "opacity");
		optionalStringID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
		strokeColor = reader.get().getAttributeValue(null, "strokecolor");
		strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
		target = reader.get().getAttributeValue(null, "target");
		title = reader.get().getAttributeValue(null, "title");
		boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");
		String attributeValue_allowInCell = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
		String attributeValue_allowOverlap = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
		String attributeValue_graphicalBullet = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
		String attributeValue_enableButtonPressBehavior = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
		String attributeValue_blackWhiteMode = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
		String attributeValue_normalBlackWhiteMode = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
		String attributeValue_pureBlackWhiteMode = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
		String attributeValue_enableClipping = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
		String attributeValue_clipToWrap = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
		String attributeValue_connectorType = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
		String attributeValue_diagramNodeLayoutID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
		String attributeValue_diagramNodeRecentLayoutID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
		String attributeValue_diagramNodeID= reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
		String attributeValue_enableDoubleClickNotification = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
		String attributeValue_filled = reader.get().getAttributeValue(null, "filled");
		String attributeValue_forceDash = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
		String attributeValue_horizontalRule = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
		String attributeValue_horizontalRuleAlignment = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
		String attributeValue_horizontalRule3DShading = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
		String attributeValue_horizontalRuleLengthPercentage = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
		String attributeValue_horizontalRuleStandardDisplay = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
		String attributeValue_inset = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
		String attributeValue_insetBorderFromPath = reader.get().getAttributeValue(null, "insetpen");
		String attributeValue_embeddedObject = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
		String attributeValue_displayEmbeddedObjectAsIcon = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
		String attributeValue_hideShapeHandle = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
		String attributeValue_preferRelativeResize = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");
		String attributeValue_print = reader.get().getAttributeValue(null, "print");
		String attributeValue_regroupID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
		String attributeValue_optionalNumberID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
		String attributeValue_stroked = reader.get().getAttributeValue(null, "stroked");
		String attributeValue_existsInMasterSlide = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
		String attributeValue_hideScriptAnchor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");
		String attributeValue_style = reader.get().getAttributeValue(null, "style");

		// An absent or empty attribute leaves the field at its declared default. The default is
		// false for flags, true for filled and stroked, NONE for enums, and -1 for numbers. So an
		// empty attribute value is treated the same as an absent one.
		if(attributeValue_allowInCell != null && attributeValue_allowInCell.length() > 0)
		{
			allowInCell = VmlValueConverter.parseBoolean(attributeValue_allowInCell); 
		}

		if(attributeValue_allowOverlap != null && attributeValue_allowOverlap.length() > 0)
		{
			allowOverlap = VmlValueConverter.parseBoolean(attributeValue_allowOverlap); 
		}

		if(attributeValue_graphicalBullet != null && attributeValue_graphicalBullet.length() > 0)
		{
			graphicalBullet = VmlValueConverter.parseBoolean(attributeValue_graphicalBullet); 
		}
		if(attributeValue_enableButtonPressBehavior != null && attributeValue_enableButtonPressBehavior.length() > 0)
		{
			enableButtonPressBehavior = VmlValueConverter.parseBoolean(attributeValue_enableButtonPressBehavior); 
		}

		if(attributeValue_blackWhiteMode != null && attributeValue_blackWhiteMode.length() > 0)
		{
			blackWhiteMode = VmlValueConverter.parseBlackWhiteMode(attributeValue_blackWhiteMode); 
		}

		if(attributeValue_normalBlackWhiteMode != null && attributeValue_normalBlackWhiteMode.length() > 0)
		{
			normalBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(attributeValue_normalBlackWhiteMode); 
		}

		if(attributeValue_pureBlackWhiteMode != null && attributeValue_pureBlackWhiteMode.length() > 0)
		{
			pureBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(attributeValue_pureBlackWhiteMode); 
		}

		if(attributeValue_enableClipping != null && attributeValue_enableClipping.length() > 0)
		{
			enableClipping = VmlValueConverter.parseBoolean(attributeValue_enableClipping); 
		}

		if(attributeValue_clipToWrap != null && attributeValue_clipToWrap.length() > 0)
		{
			clipToWrap = VmlValueConverter.parseBoolean(attributeValue_clipToWrap); 
		}

		if(attributeValue_connectorType != null && attributeValue_connectorType.length() > 0)
		{
			connectorType = VmlValueConverter.parseConnectorType(attributeValue_connectorType); 
		}

		// Integer.parseInt throws NumberFormatException on non-integer text such as "2.0". That
		// exception is unchecked and escapes the constructor. The dgm attributes and regroupid
		// below behave the same way.
		if(attributeValue_diagramNodeLayoutID != null && attributeValue_diagramNodeLayoutID.length() > 0)
		{
			diagramNodeLayoutID = Integer.parseInt(attributeValue_diagramNodeLayoutID); 
		}

		if(attributeValue_diagramNodeRecentLayoutID != null && attributeValue_diagramNodeRecentLayoutID.length() > 0)
		{
			diagramNodeRecentLayoutID = Integer.parseInt(attributeValue_diagramNodeRecentLayoutID); 
		}

		if(attributeValue_diagramNodeID != null && attributeValue_diagramNodeID.length() > 0)
		{
			diagramNodeID = Integer.parseInt(attributeValue_diagramNodeID); 
		}

		if(attributeValue_enableDoubleClickNotification != null && attributeValue_enableDoubleClickNotification.length() > 0)
		{
			enableDoubleClickNotification = VmlValueConverter.parseBoolean(attributeValue_enableDoubleClickNotification); 
		}

		if(attributeValue_filled != null && attributeValue_filled.length() > 0)
		{
			filled = VmlValueConverter.parseBoolean(attributeValue_filled); 
		}

		if(attributeValue_forceDash != null && attributeValue_forceDash.length() > 0)
		{
			forceDash = VmlValueConverter.parseBoolean(attributeValue_forceDash); 
		}

		if(attributeValue_horizontalRule != null && attributeValue_horizontalRule.length() > 0)
		{
			horizontalRule = VmlValueConverter.parseBoolean(attributeValue_horizontalRule); 
		}

		if(attributeValue_horizontalRuleAlignment != null && attributeValue_horizontalRuleAlignment.length() > 0)
		{
			horizontalRuleAlignment = VmlValueConverter.parseHorizontalAlignmentType(attributeValue_horizontalRuleAlignment); 
		}

		if(attributeValue_horizontalRule3DShading != null && attributeValue_horizontalRule3DShading.length() > 0)
		{
			horizontalRule3DShading = VmlValueConverter.parseBoolean(attributeValue_horizontalRule3DShading); 
		}

		// Double.parseDouble accepts forms like "50" or "1e2" and throws NumberFormatException on
		// anything else. A parsed value of -1 or below is later treated as unset.
		if(attributeValue_horizontalRuleLengthPercentage != null && attributeValue_horizontalRuleLengthPercentage.length() > 0)
		{
			horizontalRuleLengthPercentage = Double.parseDouble(attributeValue_horizontalRuleLengthPercentage); 
		}

		if(attributeValue_horizontalRuleStandardDisplay != null && attributeValue_horizontalRuleStandardDisplay.length() > 0)
		{
			horizontalRuleStandardDisplay = VmlValueConverter.parseBoolean(attributeValue_horizontalRuleStandardDisplay); 
		}

		if(attributeValue_inset != null && attributeValue_inset.length() > 0)
		{
			textInsetMode = VmlValueConverter.parseInsetMode(attributeValue_inset); 
		}

		if(attributeValue_insetBorderFromPath != null && attributeValue_insetBorderFromPath.length() > 0)
		{
			insetBorderFromPath = VmlValueConverter.parseBoolean(attributeValue_insetBorderFromPath); 
		}

		if(attributeValue_embeddedObject != null && attributeValue_embeddedObject.length() > 0)
		{
			embeddedObject = VmlValueConverter.parseBoolean(attributeValue_embeddedObject); 
		}

		if(attributeValue_displayEmbeddedObjectAsIcon != null && attributeValue_displayEmbeddedObjectAsIcon.length() > 0)
		{
			displayEmbeddedObjectAsIcon = VmlValueConverter.parseBoolean(attributeValue_displayEmbeddedObjectAsIcon); 
		}

		if(attributeValue_hideShapeHandle != null && attributeValue_hideShapeHandle.length() > 0)
		{
			hideShapeHandle = VmlValueConverter.parseBoolean(attributeValue_hideShapeHandle); 
		}

		if(attributeValue_preferRelativeResize != null && attributeValue_preferRelativeResize.length() > 0)
		{
			preferRelativeResize = VmlValueConverter.parseBoolean(attributeValue_preferRelativeResize); 
		}

		if(attributeValue_print != null && attributeValue_print.length() > 0)
		{
			print = VmlValueConverter.parseBoolean(attributeValue_print); 
		}

		if(attributeValue_regroupID != null && attributeValue_regroupID.length() > 0)
		{
			regroupID = Integer.parseInt(attributeValue_regroupID); 
		}

		if(attributeValue_optionalNumberID != null && attributeValue_optionalNumberID.length() > 0)
		{
			optionalNumberID = Double.parseDouble(attributeValue_optionalNumberID); 
		}

		if(attributeValue_stroked != null && attributeValue_stroked.length() > 0)
		{
			stroked = VmlValueConverter.parseBoolean(attributeValue_stroked); 
		}

		if(attributeValue_existsInMasterSlide != null && attributeValue_existsInMasterSlide.length() > 0)
		{
			existsInMasterSlide = VmlValueConverter.parseBoolean(attributeValue_existsInMasterSlide); 
		}

		if(attributeValue_hideScriptAnchor != null && attributeValue_hideScriptAnchor.length() > 0)
		{
			hideScriptAnchor = VmlValueConverter.parseBoolean(attributeValue_hideScriptAnchor); 
		}

		// The raw CSS-like style text is handed to ShapeStyle, and toString writes back whatever
		// that class produces. An empty style attribute leaves style null.
		if(attributeValue_style != null && attributeValue_style.length() > 0)
		{
			style = new ShapeStyle(attributeValue_style);
		}


		// Reads child elements until the matching </v:shape> end tag. The reader starts on the
		// <v:shape> start element itself, so that first event matches no branch, and the loop ends
		// on the end tag without consuming it. If the stream ends before a </v:shape> end tag, the
		// loop keeps calling next() until the reader throws.
		while(true)
		{
			// Each recognised child is parsed by its own constructor, which advances the reader
			// through that child's subtree. A child's own end tag is named differently from
			// "shape", so it never ends this loop. Unrecognised elements are stepped over one
			// event at a time, and their children are skipped as well, unless they match a listed
			// name and namespace.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Fill fill = new Fill(reader);
				content.add(fill);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				FormulaSet formulaSet = new FormulaSet(reader);
				content.add(formulaSet);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				HandleSet handleSet = new HandleSet(reader);
				content.add(handleSet);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
			{
				ShapePath shapePath = new ShapePath(reader);
				content.add(shapePath);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Stroke stroke = new Stroke(reader);
				content.add(stroke);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Shadow shadow = new Shadow(reader);
				content.add(shadow);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				TextBox textBox = new TextBox(reader);
				content.add(textBox);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("textpath") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				TextPath textPath = new TextPath(reader);
				content.add(textPath);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("imagedata") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Image image = new Image(reader);
				content.add(image);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("skew") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Skew skew = new Skew(reader);
				content.add(skew);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("extrusion") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Extrusion extrusion = new Extrusion(reader);
				content.add(extrusion);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Callout callout = new Callout(reader);
				content.add(callout);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("ClientData") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				ClientData clientData = new ClientData(reader);
				content.add(clientData);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Lock lock = new Lock(reader);
				content.add(lock);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				Wrap wrap = new Wrap(reader);
				content.add(wrap);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("bordertop") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				TopBorder topBorder = new TopBorder(reader);
				content.add(topBorder);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("borderbottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				BottomBorder bottomBorder = new BottomBorder(reader);
				content.add(bottomBorder);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("borderright") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				RightBorder rightBorder = new RightBorder(reader);
				content.add(rightBorder);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("borderleft") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				LeftBorder leftBorder = new LeftBorder(reader);
				content.add(leftBorder);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("anchorlock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				// anchorlock is recorded without passing the reader, so any attributes or children
				// it has are not read. The loop then skips over its events like any other unknown
				// markup.
				AnchorLock anchorLock = new AnchorLock();
				content.add(anchorLock);
			}

			// This test runs after the child branches in the same pass, so a child constructor
			// that leaves the reader on </v:shape> still ends the loop here. A nested v:shape end
			// tag would also match, because the test checks only the name and namespace, not the
			// depth.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{			
				break;
			}

			// Advances exactly one event per pass. Removing this call makes the loop spin forever
			// on the current event.
			reader.get().next();
		}	
	}

	/**
	 * Returns a flattened, depth-first list: each direct child comes first, followed by all of
	 * that child's descendants. For example, children [A, B] where A holds [a1] give [A, a1, B].
	 */
	@Override
	public List<IContentElement> getContentElements() 
	{
		List<IContentElement> contentElements = new ArrayList<IContentElement>();

		for(IContentElement contentElement : content)
		{
			contentElements.add(contentElement);
			contentElements.addAll(contentElement.getContentElements());
		}

		return contentElements;
	}
	
	/**
	 * Copies every field. Each child element and the style are copied through their own clone
	 * methods, so the new shape holds its own child and style objects. Strings and enums are
	 * shared, since they are immutable. A null style stays null.
	 */
	@Override
	public Shape clone()
	{
		Shape newShape = new Shape();
		newShape.allowInCell = this.allowInCell;
		newShape.allowOverlap = this.allowOverlap;		
		newShape.alternateText = this.alternateText;
		newShape.blackWhiteMode = this.blackWhiteMode;
		newShape.bottomBorderColor = this.bottomBorderColor;
		newShape.boundingPolygon = this.boundingPolygon;
		newShape.chromaKey = this.chromaKey;
		newShape.clipToWrap = this.clipToWrap;
		newShape.connectorType = this.connectorType;	
		
		// The children keep their order, so the clone serialises in the same sequence as the
		// source.
		for(IShapeElement contentElement : this.content)
		{
			newShape.content.add(contentElement.clone());
		}
		
		newShape.coordinateSpaceOrigin = this.coordinateSpaceOrigin;
		newShape.coordinateSpaceSize = this.coordinateSpaceSize;
		newShape.cssReference = this.cssReference;
		newShape.diagramNodeID = this.diagramNodeID; 
		newShape.diagramNodeLayoutID = this.diagramNodeLayoutID; 
		newShape.diagramNodeRecentLayoutID = this.diagramNodeRecentLayoutID; 
		newShape.displayEmbeddedObjectAsIcon = this.displayEmbeddedObjectAsIcon;
		newShape.enableButtonPressBehavior = this.enableButtonPressBehavior; 
		newShape.enableClipping = this.enableClipping;		
		newShape.enableDoubleClickNotification = this.enableDoubleClickNotification;
		newShape.horizontalRule3DShading = this.horizontalRule3DShading;
		newShape.horizontalRuleStandardDisplay = this.horizontalRuleStandardDisplay;
		newShape.existsInMasterSlide = this.existsInMasterSlide;
		newShape.fillColor = this.fillColor;
		newShape.forceDash = this.forceDash; 
		newShape.hideScriptAnchor = this.hideScriptAnchor; 
		newShape.hideShapeHandle = this.hideShapeHandle;
		newShape.horizontalRuleAlignment = this.horizontalRuleAlignment;
		newShape.horizontalRuleLengthPercentage = this.horizontalRuleLengthPercentage;
		newShape.hyperlinkTarget = this.hyperlinkTarget;
		newShape.shapeID = this.shapeID;
		newShape.insetBorderFromPath = this.insetBorderFromPath;
		newShape.embeddedObject = this.embeddedObject;
		newShape.filled = this.filled;
		newShape.graphicalBullet = this.graphicalBullet;
		newShape.horizontalRule = this.horizontalRule; 
		newShape.stroked = this.stroked; 
		newShape.topBorderColor = this.topBorderColor;
		newShape.normalBlackWhiteMode = this.normalBlackWhiteMode;
		newShape.opacity = this.opacity;
		newShape.optionalNumberID = this.optionalNumberID;
		newShape.optionalStringID = this.optionalStringID;		
		newShape.preferRelativeResize = this.preferRelativeResize;
		newShape.print = this.print;
		newShape.pureBlackWhiteMode = this.pureBlackWhiteMode;
		newShape.regroupID = this.regroupID;
		newShape.rightBorderColor = this.rightBorderColor;
		newShape.strokeColor = this.strokeColor;
		newShape.strokeWeight = this.strokeWeight;
		
		if(this.style != null)
		{
			newShape.style = this.style.clone();
		}
		
		newShape.target = this.target;
		newShape.textInsetMode = this.textInsetMode;
		newShape.title = this.title;
		newShape.leftBorderColor = this.leftBorderColor;
		newShape.edgePath = this.edgePath;
		newShape.typeReference = this.typeReference;
		newShape.adjustmentParameters = this.adjustmentParameters;
		
		return newShape;
	}

	/**
	 * Builds the <v:shape> XML. String attributes are written when non-null, even when empty, and
	 * are escaped through Util.encodeEscapeCharacters. Flags are written only when they differ
	 * from the default. Unset enums and numbers are omitted.
	 */
	@Override
	public String toString()
	{
		String output = "";

		if(alternateText != null)
		{
			output += " alt=\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
		}

		if(bottomBorderColor != null)
		{
			output += " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
		}

		if(leftBorderColor != null)
		{
			output += " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
		}

		if(rightBorderColor != null)
		{
			output += " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
		}

		if(topBorderColor != null)
		{
			output += " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
		}

		if(chromaKey != null)
		{
			output += " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
		}

		if(cssReference != null)
		{
			output += " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
		}

		if(coordinateSpaceOrigin != null)
		{
			output += " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
		}

		if(this.coordinateSpaceSize != null)
		{
			output += " coordsize=\"" + Util.encodeEscapeCharacters(this.coordinateSpaceSize) + "\"";
		}

		if(fillColor != null)
		{
			output += " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}

		if(hyperlinkTarget != null)
		{
			output += " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
		}

		if(shapeID != null)
		{
			output += " id=\"" + Util.encodeEscapeCharacters(shapeID) + "\"";
		}

		if(typeReference != null)
		{
			output += " type=\"" + Util.encodeEscapeCharacters(typeReference) + "\"";
		}

		if(opacity != null)
		{
			output += " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}

		if(optionalStringID != null)
		{
			output += " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
		}

		if(strokeColor != null)
		{
			output += " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
		}

		if(strokeWeight != null)
		{
			output += " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
		}

		// The style text is not escaped here, so any quote or ampersand in ShapeStyle's output
		// reaches the XML unchanged. It is also omitted when ShapeStyle produces empty text.
		if(style != null && style.toString().length() > 0)
		{
			output += " style=\"" + style.toString() + "\"";
		}

		if(target != null)
		{
			output += " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
		}

		if(title != null)
		{
			output += " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if(boundingPolygon != null)
		{
			output += " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
		}

		// Boolean attributes are written only as "t". A false value is expressed by leaving the
		// attribute out, so false and unset read back identically.
		if(allowInCell)
		{
			output += " o:allowincell=\"t\"";
		}

		if(allowOverlap)
		{
			output += " o:allowoverlap=\"t\"";
		}

		if(graphicalBullet)
		{
			output += " o:bullet=\"t\"";
		}

		if(enableButtonPressBehavior)
		{
			output += " o:button=\"t\"";
		}

		if(blackWhiteMode != BlackWhiteMode.NONE)
		{
			output += " o:bwmode=\"" + VmlValueConverter.formatBlackWhiteMode(blackWhiteMode) + "\"";
		}

		if(normalBlackWhiteMode != BlackWhiteMode.NONE)
		{
			output += " o:bwnormal=\"" + VmlValueConverter.formatBlackWhiteMode(normalBlackWhiteMode) + "\"";
		}

		if(pureBlackWhiteMode != BlackWhiteMode.NONE)
		{
			output += " o:bwpure=\"" + VmlValueConverter.formatBlackWhiteMode(pureBlackWhiteMode) + "\"";
		}

		if(enableClipping)
		{
			output += " o:clip=\"t\"";
		}

		if(clipToWrap)
		{
			output += " o:cliptowrap=\"t\"";
		}

		if(connectorType != ConnectorType.NONE)
		{
			output += " o:connectortype=\"" + VmlValueConverter.formatConnectorType(connectorType) + "\"";
		}

		// A value of 0 is a legal, written ID. Only negative values mean absent.
		if(diagramNodeLayoutID >= 0)
		{
			output += " o:dgmlayout=\"" + diagramNodeLayoutID + "\"";
		}

		if(diagramNodeRecentLayoutID >= 0)
		{
			output += " o:dgmlayoutmru=\"" + diagramNodeRecentLayoutID + "\"";
		}

		if(diagramNodeID >= 0)
		{
			output += " o:dgmnodekind=\"" + diagramNodeID + "\"";
		}

		if(enableDoubleClickNotification)
		{
			output += " o:doubleclicknotify=\"t\"";
		}

		if(!filled)
		{
			output += " filled=\"f\"";
		}

		if(forceDash)
		{
			output += " o:forcedash=\"t\"";
		}

		if(horizontalRule)
		{
			output += " o:hr=\"t\"";
		}

		if(horizontalRuleAlignment != HorizontalAlignmentType.NONE)
		{
			output += " o:hralign=\"" + VmlValueConverter.formatHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
		}

		if(horizontalRule3DShading)
		{
			output += " o:hrnoshade=\"t\"";
		}

		if(horizontalRuleLengthPercentage > -1)
		{
			output += " o:hrpct=\"" + Double.toString(horizontalRuleLengthPercentage) + "\"";
		}

		if(horizontalRuleStandardDisplay)
		{
			output += " o:hrstd=\"t\"";
		}

		if(textInsetMode != InsetMode.NONE)
		{
			output += " o:insetmode=\"" + VmlValueConverter.formatInsetMode(textInsetMode) + "\"";
		}

		if(insetBorderFromPath)
		{
			output += " insetpen=\"t\"";
		}

		if(embeddedObject)
		{
			output += " o:ole=\"t\"";
		}

		if(displayEmbeddedObjectAsIcon)
		{
			output += " o:oleicon=\"t\"";
		}

		if(hideShapeHandle)
		{
			output += " o:oned=\"t\"";
		}

		if(preferRelativeResize)
		{
			output += " o:preferrelative=\"t\"";
		}

		if(print)
		{
			output += " print=\"t\"";
		}

		if(regroupID >= 0)
		{
			output += " o:regroupid=\"" + regroupID + "\"";
		}

		if(optionalNumberID > -1)
		{
			output += " o:spt=\"" + Double.toString(optionalNumberID) + "\"";
		}

		if(!stroked)
		{
			output += " stroked=\"f\"";
		}

		if(existsInMasterSlide)
		{
			output += " o:userdrawn=\"t\"";
		}

		if(hideScriptAnchor)
		{
			output += " o:userhidden=\"t\"";
		}

		if(edgePath != null)
		{
			output += " path=\"" + Util.encodeEscapeCharacters(edgePath) + "\"";
		}

		// adj is appended after all other attributes and path is the last of the attributes before
		// it. Attribute order has no meaning in XML, so this affects only the text layout.
		String xml = "<v:shape";

		if(adjustmentParameters != null)
		{
			xml += output + " adj=\"" + Util.encodeEscapeCharacters(adjustmentParameters) + "\"";
		}
		else
		{
			xml += output;
		}

		xml += ">";

		// Null entries, which can be added through getContent, are skipped rather than written as
		// "null". Children are written in list order.
		for (int i = 0; i < content.size(); i++) 
		{
			if(content.get(i) != null)
			{
				xml += content.get(i).toString();
			}
		}

		xml += "</v:shape>";

		return xml;
	}

	/**
	*Gets the identifier(ID) for a shape type.
	*@return a String instance
	*/
	public String getTypeReference()
	{
		return typeReference;
	}

	/**
	*Sets the identifier(ID) for a shape type.
	*@param typeReference a String instance
	*/
	public void setTypeReference(String typeReference)
	{
		this.typeReference = typeReference;
	}

	/**
	*Gets the path of the shape.
	*@return a String instance
	*/
	public String getEdgePath() 
	{
		return edgePath;
	}

	/**
	*Sets the path of the shape.
	*@param edgePath a String instance
	*/
	public void setEdgePath(String edgePath) 
	{
		this.edgePath = edgePath;
	}

	/**
	*Gets whether the shape can exist on top of any cell text contained on the sheet.
	*@return a boolean instance
	*/
	public boolean isAllowInCell() 
	{
		return allowInCell;
	}

	/**
	*Sets whether the shape can exist on top of any cell text contained on the sheet.
	*@param allowInCell a boolean instance
	*/
	public void setAllowInCell(boolean allowInCell)
	{
		this.allowInCell = allowInCell;
	}

	/**
	*Gets whether the shape can overlap with other shapes in the document. This attribute can be omitted if the value is true. 
	*@return a boolean instance
	*/
	public boolean isAllowOverlap() 
	{
		return allowOverlap;
	}

	/**
	*Sets whether the shape can overlap with other shapes in the document. This attribute can be omitted if the value is true. 
	*@param allowOverlap a boolean instance
	*/
	public void setAllowOverlap(boolean allowOverlap) 
	{
		this.allowOverlap = allowOverlap;
	}

	/**
	*Gets alternate text specifying the contents and/or context of the contents of this shape.
	*@return a String instance
	*/
	public String getAlternateText()
	{
		return alternateText;
	}

	/**
	*Sets alternate text specifying the contents and/or context of the contents of this shape..
	*@param alternateText a String instance
	*/
	public void setAlternateText(String alternateText)
	{
		this.alternateText = alternateText;
	}

	/**
	*Gets the color of this object for the bottom border.
	*@return a String instance
	*/
	public String getBottomBorderColor()
	{
		return bottomBorderColor;
	}

	/**
	*Sets the color of this object for the bottom border.
	*@param bottomBorderColor a String instance
	*/
	public void setBottomBorderColor(String bottomBorderColor)
	{
		this.bottomBorderColor = bottomBorderColor;
	}

	/**
	*Gets the color of this object for the left border.
	*@return a String instance
	*/
	public String getLeftBorderColor() {
		return leftBorderColor;
	}

	/**
	*Sets the color of this object for the left border.
	*@param leftBorderColor a String instance
	*/
	public void setLeftBorderColor(String leftBorderColor)
	{
		this.leftBorderColor = leftBorderColor;
	}

	/**
	*Gets the color of this object for the right border.
	*@return a String instance
	*/
	public String getRightBorderColor()
	{
		return rightBorderColor;
	}

	/**
	*Sets the color of this object for the right border.
	*@param rightBorderColor a String instance
	*/
	public void setRightBorderColor(String rightBorderColor)
	{
		this.rightBorderColor = rightBorderColor;
	}

	/**
	*Gets the color of this object for the top border.
	*@return a String instance
	*/
	public String getTopBorderColor()
	{
		return topBorderColor;
	}

	/**
	*Sets the color of this object for the top border.
	*@param topBorderColor a String instance
	*/
	public void setTopBorderColor(String topBorderColor)
	{
		this.topBorderColor = topBorderColor;
	}

	/**
	*Gets whether this bullet shape to be used as a preview image is a graphical bullet. This attribute is only meaningful for a shape which is being used as a user-defined bullet.
	*@return a boolean instance
	*/
	public boolean isGraphicalBullet() 
	{
		return graphicalBullet;
	}

	/**
	*Sets whether this bullet shape to be used as a preview image is a graphical bullet. This attribute is only meaningful for a shape which is being used as a user-defined bullet.
	*@param isGraphicalBullet a boolean instance
	*/
	public void setGraphicalBullet(boolean isGraphicalBullet)
	{
		this.graphicalBullet = isGraphicalBullet;
	}

	/**
	*Gets whether this element behaves as a button .
	*@return a boolean instance
	*/
	public boolean hasEnableButtonPressBehavior()
	{
		return enableButtonPressBehavior;
	}

	/**
	*Sets whether this element behaves as a button .
	*@param enableButtonPressBehavior a boolean instance
	*/
	public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior)
	{
		this.enableButtonPressBehavior = enableButtonPressBehavior;
	}	

	/**
	*Gets the sizes of areas within the graphic that shall be treated as either black or white.
	*@return a BlackWhiteMode instance
	*/
	public BlackWhiteMode getBlackWhiteMode()
	{
		return blackWhiteMode;
	}

	/**
	*Sets the sizes of areas within the graphic that shall be treated as either black or white.
	*@param blackWhiteMode a BlackWhiteMode instance
	*/
	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode)
	{
		this.blackWhiteMode = blackWhiteMode;
	}

	/**
	*Gets the sizes of areas within the normal (fill) portion of the graphic that shall be treated as either black or white.
	*@return a BlackWhiteMode instance
	*/
	public BlackWhiteMode getNormalBlackWhiteMode() 
	{
		return normalBlackWhiteMode;
	}

	/**
	*Sets the sizes of areas within the normal (fill) portion of the graphic that shall be treated as either black or white.
	*@param normalBlackWhiteMode a BlackWhiteMode instance
	*/
	public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode)
	{
		this.normalBlackWhiteMode = normalBlackWhiteMode;
	}

	/**
	*Gets the sizes of areas within the gradient portion of the graphic that shall be treated as either black or white.
	*@return a BlackWhiteMode instance
	*/
	public BlackWhiteMode getPureBlackWhiteMode()
	{
		return pureBlackWhiteMode;
	}

	/**
	*Sets the sizes of areas within the gradient portion of the graphic that shall be treated as either black or white. 
	*@param pureBlackWhiteMode a BlackWhiteMode instance
	*/
	public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode) {
		this.pureBlackWhiteMode = pureBlackWhiteMode;
	}

	/**
	*Gets the chromakey color value present in this object.
	*@return a String instance
	*/
	public String getChromaKey()
	{
		return chromaKey;
	}

	/**
	*Sets the chromakey color value present in this object.
	*@param chromaKey a String instance
	*/
	public void setChromaKey(String chromaKey) {
		this.chromaKey = chromaKey;
	}

	/**
	*Gets the shape styles to use when rendering this object.
	*@return a String instance
	*/
	public String getCssReference()
	{
		return cssReference;
	}

	/**
	*Sets the shape styles to use when rendering this object.
	*@param cssReference a String instance
	*/
	public void setCssReference(String cssReference)
	{
		this.cssReference = cssReference;
	}

	/**
	*Gets whether the corresponding shape contains clipping information. This is used to store whether a clipboard operation for this shape should have its behavior changed for clipping purposes.
	*@return a boolean instance
	*/
	public boolean hasEnableClipping()
	{
		return enableClipping;
	}

	/**
	*Sets whether the corresponding shape contains clipping information. This is used to store whether a clipboard operation for this shape should have its behavior changed for clipping purposes. 
	*@param enableClipping a boolean instance
	*/
	public void setEnableClipping(boolean enableClipping)
	{
		this.enableClipping = enableClipping;
	}

	/**
	*Gets whether the object is to be clipped to the dimensions of the wrap region.
	*@return a boolean instance
	*/
	public boolean isClipToWrap()
	{
		return clipToWrap;
	}

	/**
	*Sets whether the object is to be clipped to the dimensions of the wrap region.
	*@param clipToWrap a boolean instance
	*/
	public void setClipToWrap(boolean clipToWrap) 
	{
		this.clipToWrap = clipToWrap;
	}

	/**
	*Gets the type of connector used with the shapes.
	*@return a ConnectorType instance
	*/
	public ConnectorType getConnectorType()
	{
		return connectorType;
	}

	/**
	*Sets the type of connector used with the shapes.
	*@param connectorType a ConnectorType instance
	*/
	public void setConnectorType(ConnectorType connectorType)
	{
		this.connectorType = connectorType;
	}

	/**
	*Gets the coordinate origin.
	*@return a String instance
	*/
	public String getCoordinateSpaceOrigin()
	{
		return coordinateSpaceOrigin;
	}

	/**
	*Sets the coordinate origin.
	*@param coordinateSpaceOrigin a String instance
	*/
	public void setCoordinateSpaceOrigin(String coordinateSpaceOrigin) 
	{
		this.coordinateSpaceOrigin = coordinateSpaceOrigin;
	}

	/**
	*Gets the coordinate size.
	*@return a String instance
	*/
	public String getCoordinateSpaceSize()
	{
		return coordinateSpaceSize;
	}

	/**
	*Sets the coordinate size.
	*@param coordinateSpaceSize a String instance
	*/
	public void setCoordinateSpaceSize(String coordinateSpaceSize)
	{
		this.coordinateSpaceSize = coordinateSpaceSize;
	}

	/**
	*Gets the layout algorithm that is used for the contents of this object. 
	*@return an int instance
	*/
	public int getDiagramNodeLayoutID() 
	{
		return diagramNodeLayoutID;
	}

	/**
	*Sets the layout algorithm that is used for the contents of this object.
	*@param diagramNodeLayoutID an int instance
	*/
	public void setDiagramNodeLayoutID(int diagramNodeLayoutID)
	{
		this.diagramNodeLayoutID = diagramNodeLayoutID;
	}

	/**
	*Gets the recent layout algorithm that is used for the contents of this object.
	*@return an int instance
	*/
	public int getDiagramNodeRecentLayoutID()
	{
		return diagramNodeRecentLayoutID;
	}

	/**
	*Sets the recent layout algorithm that is used for the contents of this object.
	*@param diagramNodeRecentLayoutID an int instance
	*/
	public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID) 
	{
		this.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
	}

	/**
	*Gets the type of diagram node.
	*@return an int instance
	*/
	public int getDiagramNodeID() 
	{
		return diagramNodeID;
	}

	/**
	*Sets the type of diagram node.
	*@param diagramNodeID an int instance
	*/
	public void setDiagramNodeID(int diagramNodeID)
	{
		this.diagramNodeID = diagramNodeID;
	}

	/**
	*Gets whether double-clicking when this object is in edit mode causes a server script to be invoked.
	*@return a boolean instance
	*/
	public boolean hasEnableDoubleClickNotification() 
	{
		return enableDoubleClickNotification;
	}

	/**
	*Sets whether double-clicking when this object is in edit mode causes a server script to be invoked.
	*@param enableDoubleClickNotification a boolean instance
	*/
	public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification)
	{
		this.enableDoubleClickNotification = enableDoubleClickNotification;
	}

	/**
	*Gets the fill color of the object.
	*@return a String instance
	*/
	public String getFillColor() 
	{
		return fillColor;
	}

	/**
	*Sets the fill color of the object.
	*@param fillColor a String instance
	*/
	public void setFillColor(String fillColor) 
	{
		this.fillColor = fillColor;
	}

	/**
	*Gets whether the curve shape may be filled (if it is closed).
	*@return a boolean instance
	*/
	public boolean isFilled()
	{
		return filled;
	}

	/**
	*Sets whether the curve shape may be filled (if it is closed).
	*@param isFilled a boolean instance
	*/
	public void setFilled(boolean isFilled) 
	{
		this.filled = isFilled;
	}

	/**
	*Gets whether line segments shall be used to break large dash patterns into smaller pieces.
	*@return a boolean instance
	*/
	public boolean isForceDash()
	{
		return forceDash;
	}

	/**
	*Sets whether line segments shall be used to break large dash patterns into smaller pieces.
	*@param forceDash a boolean instance
	*/
	public void setForceDash(boolean forceDash) 
	{
		this.forceDash = forceDash;
	}

	/**
	*Gets whether this shape is created as a graphical horizontal rule. 
	*@return a boolean instance
	*/
	public boolean isHorizontalRule() 
	{
		return horizontalRule;
	}

	/**
	*Sets whether this shape is created as a graphical horizontal rule. 
	*@param isHorizontalRule a boolean instance
	*/
	public void setHorizontalRule(boolean isHorizontalRule)
	{
		this.horizontalRule = isHorizontalRule;
	}

	/**
	*Gets the alignment of the horizontal rule.
	*@return a HorizontalAlignmentType instance
	*/
	public HorizontalAlignmentType getHorizontalRuleAlignment() 
	{
		return horizontalRuleAlignment;
	}

	/**
	*Sets the alignment of the horizontal rule.
	*@param horizontalRuleAlignment a HorizontalAlignmentType instance
	*/
	public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment) 
	{
		this.horizontalRuleAlignment = horizontalRuleAlignment;
	}

	/**
	*Gets the link location.
	*@return a String instance
	*/
	public String getHyperlinkTarget() 
	{
		return hyperlinkTarget;
	}

	/**
	*Sets the link location.
	*@param hyperlinkTarget a String instance
	*/
	public void setHyperlinkTarget(String hyperlinkTarget) 
	{
		this.hyperlinkTarget = hyperlinkTarget;
	}

	/**
	*Gets whether horizontal rule shading shall be enabled.
	*@return a boolean instance
	*/
	public boolean hasEnableHorizontalRule3DShading() 
	{
		return horizontalRule3DShading;
	}

	/**
	*Sets whether horizontal rule shading shall be enabled.
	*@param enableHorizontalRule3DShading a boolean instance
	*/
	public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading)
	{
		this.horizontalRule3DShading = enableHorizontalRule3DShading;
	}

	/**
	*Gets the percentage of the page that the horizontal rule occupies.
	*@return a double instance
	*/
	public double getHorizontalRuleLengthPercentage() 
	{
		return horizontalRuleLengthPercentage;
	}

	/**
	*Sets the percentage of the page that the horizontal rule occupies.
	*@param horizontalRuleLengthPercentage a double instance
	*/
	public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage)
	{
		this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
	}

	/**
	*Gets whether the horizontal rule shall be displayed with the user set hexadecimal color.
	*@return a boolean instance
	*/	
	public boolean hasEnableHorizontalRuleStandardDisplay() 
	{
		return horizontalRuleStandardDisplay;
	}

	/**
	*Sets whether the horizontal rule shall be displayed with the user set hexadecimal color.
	*@param enableHorizontalRuleStandardDisplay a boolean instance
	*/
	public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay)
	{
		this.horizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
	}

	/**
	*Gets the location of this element within a set of similar elements.
	*@return a String instance
	*/
	public String getID()
	{
		return shapeID;
	}

	/**
	*Sets the location of this element within a set of similar elements.
	*@param id a String instance
	*/
	public void setID(String id) 
	{
		this.shapeID = id;
	}

	/**
	*Gets the inset mode of the text of the object.
	*@return a InsetMode instance
	*/
	public InsetMode getTextInsetMode()
	{
		return textInsetMode;
	}

	/**
	*Sets the inset mode of the text of the object.
	*@param textInsetMode a InsetMode instance
	*/
	public void setTextInsetMode(InsetMode textInsetMode)
	{
		this.textInsetMode = textInsetMode;
	}

	/**
	*Gets whether the border of the object should be draw relative to the size and position of the path or if the border should be placed around the outside of the shape's path. 
	*@return a boolean instance
	*/
	public boolean isInsetBorderFromPath()
	{
		return insetBorderFromPath;
	}

	/**
	*Sets whether the border of the object should be draw relative to the size and position of the path or if the border should be placed around the outside of the shape's path. 
	*@param insetBorderFromPath a boolean instance
	*/
	public void setInsetBorderFromPath(boolean insetBorderFromPath)
	{
		this.insetBorderFromPath = insetBorderFromPath;
	}

	/**
	*Gets whether this object is to be treated as an external object and should be formatted based on the ProgID specified in. 
	*@return a boolean instance
	*/
	public boolean isEmbeddedObject()
	{
		return embeddedObject;
	}

	/**
	*Sets whether this object is to be treated as an external object and should be formatted based on the ProgID specified in. 
	*@param isEmbeddedObject a boolean instance
	*/
	public void setEmbeddedObject(boolean isEmbeddedObject) 
	{
		this.embeddedObject = isEmbeddedObject;
	}

	/**
	*Gets whether image found shall be displayed as an icon. This boolean toggle is only present if there are images for the object. 
	*@return a boolean instance
	*/
	public boolean isDisplayEmbeddedObjectAsIcon()
	{
		return displayEmbeddedObjectAsIcon;
	}

	/**
	*Sets whether image found shall be displayed as an icon. This boolean toggle is only present if there are images for the object.
	*@param displayEmbeddedObjectAsIcon a boolean instance
	*/
	public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon)
	{
		this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
	}

	/**
	*Gets whether the object handle(s) is hidden.
	*@return a boolean instance
	*/
	public boolean isHideShapeHandle()
	{
		return hideShapeHandle;
	}

	/**
	*Sets whether the object handle(s) is hidden.
	*@param hideShapeHandle a boolean instance
	*/
	public void setHideShapeHandle(boolean hideShapeHandle)
	{
		this.hideShapeHandle = hideShapeHandle;
	}

	/**
	*Gets how opaque this fill is.
	*@return a String instance
	*/
	public String getOpacity()
	{
		return opacity;
	}

	/**
	*Sets how opaque this fill is.
	*@param opacity a String instance
	*/
	public void setOpacity(String opacity) 
	{
		this.opacity = opacity;
	}

	/**
	*Gets whether the resizing of the object shall be relative to the original object as opposed to the last state of the shape.
	*@return a boolean instance
	*/
	public boolean isPreferRelativeResize()
	{
		return preferRelativeResize;
	}

	/**
	*Sets whether the resizing of the object shall be relative to the original object as opposed to the last state of the shape.
	*@param preferRelativeResize a boolean instance
	*/
	public void setPreferRelativeResize(boolean preferRelativeResize)
	{
		this.preferRelativeResize = preferRelativeResize;
	}

	/**
	*Gets whether this object can be printed.
	*@return a boolean instance
	*/
	public boolean isPrint()
	{
		return print;
	}

	/**
	*Sets whether this object can be printed.
	*@param print a boolean instance
	*/
	public void setPrint(boolean print)
	{
		this.print = print;
	}

	/**
	*Gets a combining identification number used to specify that some shapes grouped together shall be considered as a single polygon grouping.
	*@return an int instance
	*/
	public int getRegroupID()
	{
		return regroupID;
	}

	/**
	*Sets a combining identification number used to specify that some shapes grouped together shall be considered as a single polygon grouping.
	*@param regroupID an int instance
	*/
	public void setRegroupID(int regroupID)
	{
		this.regroupID = regroupID;
	}

	/**
	*Gets a string which contains information about this object within the context of the drawing object.
	*@return a String instance
	*/
	public String getOptionalStringID()
	{
		return optionalStringID;
	}

	/**
	*Sets a strings which contains information about this object within the context of the drawing object.
	*@param optionalStringID a String instance
	*/
	public void setOptionalStringID(String optionalStringID)
	{
		this.optionalStringID = optionalStringID;
	}

	/**
	*Gets a number which contains information about this object within the context of the drawing object.
	*@return a double instance
	*/
	public double getOptionalNumberID()
	{
		return optionalNumberID;
	}

	/**
	*Sets a number which contains information about this object within the context of the drawing object.
	*@param optionalNumberID a double instance
	*/
	public void setOptionalNumberID(double optionalNumberID)
	{
		this.optionalNumberID = optionalNumberID;
	}

	/**
	*Gets a string representing the color of the stroke.
	*@return a String instance
	*/
	public String getStrokeColor()
	{
		return strokeColor;
	}

	/**
	*Sets a string representing the color of the stroke.
	*@param strokeColor a String instance
	*/
	public void setStrokeColor(String strokeColor) 
	{
		this.strokeColor = strokeColor;
	}

	/**
	*Gets whether the shape's outline shall be stroked when rendered.
	*@return a boolean instance
	*/
	public boolean isStroked() 
	{
		return stroked;
	}

	/**
	*Sets whether the shape's outline shall be stroked when rendered.
	*@param isStroked a boolean instance
	*/
	public void setStroked(boolean isStroked)
	{
		this.stroked = isStroked;
	}

	/**
	*Gets a number representing the thickness of the stroke.
	*@return a String instance
	*/
	public String getStrokeWeight() 
	{
		return strokeWeight;
	}

	/**
	*Sets a number representing the thickness of the stroke.
	*@param strokeWeight a String instance
	*/
	public void setStrokeWeight(String strokeWeight)
	{
		this.strokeWeight = strokeWeight;
	}

	/**
	*Gets the initial style of the VML Object prior to manual formatting of the object using the user interface.
	*@return a ShapeStyle instance
	*/
	public ShapeStyle getStyle() 
	{
		return style;
	}

	/**
	*Sets the initial style of the VML Object prior to manual formatting of the object using the user interface.
	*@param style a ShapeStyle instance
	*/
	public void setStyle(ShapeStyle style) 
	{
		this.style = style;
	}

	/**
	*Gets a relative URL location for an element in a linked HTML file.
	*@return a String instance
	*/
	public String getTarget()
	{
		return target;
	}

	/**
	*Sets a relative URL location for an element in a linked HTML file.
	*@param target a String instance
	*/
	public void setTarget(String target) 
	{
		this.target = target;
	}

	/**
	*Gets the title or name of the object.
	*@return a String instance
	*/
	public String getTitle() 
	{
		return title;
	}

	/**
	*Sets the title or name of the object.
	*@param title a String instance
	*/
	public void setTitle(String title) 
	{
		this.title = title;
	}

	/**
	*Gets whether the node containing this object exists in the master slide or in the individual slide. 
	*@return a boolean instance
	*/
	public boolean existsInMasterSlide() 
	{
		return existsInMasterSlide;
	}

	/**
	*Sets whether the node containing this object exists in the master slide or in the individual slide. 
	*@param existsInMasterSlide a boolean instance
	*/
	public void setExistsInMasterSlide(boolean existsInMasterSlide) 
	{
		this.existsInMasterSlide = existsInMasterSlide;
	}

	/**
	*Gets a setting to show or hide slide shape placeholder properties on anchor click.

	*@return a boolean instance
	*/
	public boolean isHideScriptAnchor()
	{
		return hideScriptAnchor;
	}

	/**
	*Set a setting to show or hide slide shape placeholder properties on anchor click.

	*@param hideScriptAnchor a boolean instance
	*/
	public void setHideScriptAnchor(boolean hideScriptAnchor)
	{
		this.hideScriptAnchor = hideScriptAnchor;
	}

	/**
	*Gets the bounding polygon indicating what shape and size to wrap this object with.
	*@return a String instance
	*/
	public String getBoundingPolygon() 
	{
		return boundingPolygon;
	}	

	/**
	*Sets the bounding polygon indicating what shape and size to wrap this object with.
	*@param boundingPolygon a String instance
	*/
	public void setBoundingPolygon(String boundingPolygon)
	{
		this.boundingPolygon = boundingPolygon;
	}

	/**
	*Gets the adjustments to be made with this shape.
	*@return a String instance
	*/
	public String getAdjustmentParameters() 
	{
		return adjustmentParameters;
	}

	/**
	*Sets the adjustments to be made with this shape.
	*@param adjustmentParameters a String instance
	*/
	public void setAdjustmentParameters(String adjustmentParameters)
	{
		this.adjustmentParameters = adjustmentParameters;
	}

	/**
	 * Returns the live list rather than a copy. Callers may add any IShapeElement, or null, which
	 * toString skips.
	 */
	public List<IShapeElement> getContent()
	{
		return content;
	}
}
