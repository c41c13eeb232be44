/*
 * Models a VML arc shape element: it reads the element's attributes and child elements from an XML
 * stream, holds them as typed fields, and writes them back out as markup. The constructor that
 * takes a reader calls parseElement. That method first converts the current start tag's attributes
 * into fields, then walks the stream, building one child object per recognised child tag until it
 * meets the closing arc tag. toString reverses this. It writes only attributes that differ from
 * their defaults or sentinels, then the children in the order they were read. clone copies the
 * same state into a new instance.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * An arc shape whose attributes live in typed fields and whose recognised child elements are kept
 * in content. Absent attributes are shown by defaults rather than by nulls in a few places: -1 for
 * numeric IDs, percentages and angles; NONE for enums; true for filled and stroked. toString
 * checks these defaults to decide which attributes to write.
 */
public class Arc implements IGroupElement, IVmlElement
{
	private String alternateText;
	private String bottomBorderColor;
	private String leftBorderColor;
	private String rightBorderColor;
	private String topBorderColor;
	private boolean allowInCell;
	private boolean allowOverlap;
	private boolean graphicalBullet;
	private boolean enableButtonPressBehavior;
	/**
	 * NONE means the attribute was not present or was cleared; toString leaves o:bwmode out in
	 * that case. The two fields below follow the same rule for o:bwnormal and o:bwpure.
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
	 * -1 is the unset marker for these three diagram IDs. toString writes an ID only when it is
	 * zero or greater, so any negative value suppresses the attribute.
	 */
	private int diagramNodeLayoutID = -1;
	private int diagramNodeRecentLayoutID = -1;
	private int diagramNodeID = -1;
	private boolean enableDoubleClickNotification;
	private String fillColor;
	/**
	 * Defaults to true, so only a false value is written back, as filled="f"; stroked below works
	 * the same way.
	 */
	private boolean filled = true;
	private boolean forceDash;
	private boolean horizontalRule;
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
	private String hyperlinkTarget;
	private boolean enableHorizontalRule3DShading;
	/**
	 * -1 marks an unset percentage; toString writes it only when it is greater than -1.
	 */
	private double horizontalRuleLengthPercentage = -1;
	private boolean enableHorizontalRuleStandardDisplay;
	private String ID;
	private InsetMode textInsetMode = InsetMode.NONE;
	private boolean insetBorderFromPath;
	private boolean embeddedObject;
	private boolean displayEmbeddedObjectAsIcon;
	private boolean hideShapeHandle;
	private String opacity;
	private boolean preferRelativeResize;
	private boolean print;
	/**
	 * -1 marks no regroup ID; the attribute is written only for values of zero or more.
	 */
	private int regroupID = -1;
	private String optionalStringID;
	/**
	 * Holds the numeric o:spt value; -1 marks it as unset, and toString writes it only when it is
	 * greater than -1.
	 */
	private double optionalNumberID = -1;
	private String strokeColor;
	private boolean stroked = true;
	private String strokeWeight;
	/**
	 * Null unless a non-empty style attribute was read or setStyle was called.
	 */
	private ShapeStyle style;
	private String target;
	private String title;
	private boolean existsInMasterSlide;
	private boolean hideScriptAnchor;
	private String boundingPolygon;
	/**
	 * Both angles use -1 as the unset marker; toString writes each one only when it is greater
	 * than -1.
	 */
	private double startAngle = -1;
	private double endAngle = -1;
	/**
	 * Recognised child elements in the order they appeared in the stream. toString and clone both
	 * walk this list in that order.
	 */
	private List<IShapeElement> content = new ArrayList<IShapeElement>();
	
    /**
     * Creates an arc with every field at its default and no children, for building a shape in code
     * or as the target of clone.
     */
    public Arc()
	{
	}

	/**
	 * The reader must sit on the arc's start element, because parseElement reads attributes from
	 * the current event. When it returns, the reader is on the matching end element.
	 */
	public Arc(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    parseElement(reader);
	}
	
	/**
	 * Runs in two phases. First it copies string attributes straight into fields and converts the
	 * typed ones. Then it advances through the stream, appending a child object for each
	 * recognised tag, and stops on the closing arc tag. An attribute that is missing or empty
	 * leaves its field at the declared default.
	 */
	private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Unprefixed attributes are looked up with a null namespace; office-prefixed ones are
		// looked up under the office namespace URI. String attributes are stored as read, so an
		// empty value stays an empty string and is written back as an empty attribute.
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
		
		// Typed attributes are first collected as raw strings, then converted below, each under
		// its own non-empty check.
		String allowInCellValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
		String allowOverlapValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
		String bulletValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
		String buttonValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
		String bwmodeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
		String bwnormalValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
		String bwpureValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
		String clipValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
		String clipToWrapValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
		String connectorTypeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
		String dgmlayoutValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
		String dgmlayoutmruValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
		String dgmnodekindValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
		String doubleClickNotifyValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
		String filledValue = reader.get().getAttributeValue(null, "filled");
		String forceDashValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
		String hrValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
		String hralignValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
		String hrnoshadeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
		String hrpctValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
		String hrstdValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
		String insetmodeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
		String insetpenValue = reader.get().getAttributeValue(null, "insetpen");
		String oleValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
		String oleiconValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
		String onedValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
		String preferRelativeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");
		String printValue = reader.get().getAttributeValue(null, "print");
		String regroupidValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
		String sptValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
		String strokedValue = reader.get().getAttributeValue(null, "stroked");
		String userdrawnValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
		String userhiddenValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");
		String styleValue = reader.get().getAttributeValue(null, "style");
		String endAngleValue = reader.get().getAttributeValue(null, "endAngle");
		String startAngleValue = reader.get().getAttributeValue(null, "startAngle");
		
		// The null-and-length guard is repeated for every typed attribute. An attribute such as
		// allowincell="" is treated like an absent one and leaves the field's default in place.
		if (allowInCellValue != null && allowInCellValue.length() > 0)
		{
			allowInCell = VmlValueConverter.parseBoolean(allowInCellValue);
		}
		if (allowOverlapValue != null && allowOverlapValue.length() > 0)
		{
			allowOverlap = VmlValueConverter.parseBoolean(allowOverlapValue);
		}
		if (bulletValue != null && bulletValue.length() > 0)
		{
			graphicalBullet = VmlValueConverter.parseBoolean(bulletValue);
		}
		if (buttonValue != null && buttonValue.length() > 0)
		{
			enableButtonPressBehavior = VmlValueConverter.parseBoolean(buttonValue);
		}
		if (bwmodeValue != null && bwmodeValue.length() > 0)
		{
			blackWhiteMode = VmlValueConverter.parseBlackWhiteMode(bwmodeValue); 
		}
		if (bwnormalValue != null && bwnormalValue.length() > 0)
		{
			normalBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(bwnormalValue); 
		}
		if (bwpureValue != null && bwpureValue.length() > 0)
		{
			pureBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(bwpureValue); 
		}
		if (clipValue != null && clipValue.length() > 0)
		{
			enableClipping = VmlValueConverter.parseBoolean(clipValue);
		}
		if (clipToWrapValue != null && clipToWrapValue.length() > 0)
		{
			clipToWrap = VmlValueConverter.parseBoolean(clipToWrapValue);
		}
		if (connectorTypeValue != null && connectorTypeValue.length() > 0)
		{
			connectorType = VmlValueConverter.parseConnectorType(connectorTypeValue); 
		}
		// Integer.parseInt throws NumberFormatException on a non-numeric value such as "x". That
		// exception is unchecked, so it propagates out of the constructor and no arc is built.
		if (dgmlayoutValue != null && dgmlayoutValue.length() > 0)
		{
			diagramNodeLayoutID = Integer.parseInt(dgmlayoutValue);
		}
		if (dgmlayoutmruValue != null && dgmlayoutmruValue.length() > 0)
		{
			diagramNodeRecentLayoutID = Integer.parseInt(dgmlayoutmruValue);
		}
		if (dgmnodekindValue != null && dgmnodekindValue.length() > 0)
		{
			diagramNodeID = Integer.parseInt(dgmnodekindValue);
		}
		if (doubleClickNotifyValue != null && doubleClickNotifyValue.length() > 0)
		{
			enableDoubleClickNotification = VmlValueConverter.parseBoolean(doubleClickNotifyValue);
		}
		// Only an explicit value can switch filled off. With no filled attribute, the field stays
		// true and toString writes nothing for it.
		if (filledValue != null && filledValue.length() > 0)
		{
			filled = VmlValueConverter.parseBoolean(filledValue);
		}
		if (forceDashValue != null && forceDashValue.length() > 0)
		{
			forceDash = VmlValueConverter.parseBoolean(forceDashValue);
		}
		if (hrValue != null && hrValue.length() > 0)
		{
			horizontalRule = VmlValueConverter.parseBoolean(hrValue);
		}
		if (hralignValue != null && hralignValue.length() > 0)
		{
			horizontalRuleAlignment = VmlValueConverter.parseHorizontalAlignmentType(hralignValue);
		}
		if (hrnoshadeValue != null && hrnoshadeValue.length() > 0)
		{
			enableHorizontalRule3DShading = VmlValueConverter.parseBoolean(hrnoshadeValue);
		}
		// A value like "50" is parsed to 50.0, so it is written back later as o:hrpct="50.0", not
		// "50".
		if (hrpctValue != null && hrpctValue.length() > 0)
		{
			horizontalRuleLengthPercentage = Double.parseDouble(hrpctValue);
		}
		if (hrstdValue != null && hrstdValue.length() > 0)
		{
			enableHorizontalRuleStandardDisplay = VmlValueConverter.parseBoolean(hrstdValue);
		}
		if (insetmodeValue != null && insetmodeValue.length() > 0)
		{
			textInsetMode = VmlValueConverter.parseInsetMode(insetmodeValue);
		}
		if (insetpenValue != null && insetpenValue.length() > 0)
		{
			insetBorderFromPath = VmlValueConverter.parseBoolean(insetpenValue);
		}
		if (oleValue != null && oleValue.length() > 0)
		{
			embeddedObject = VmlValueConverter.parseBoolean(oleValue);
		}
		if (oleiconValue != null && oleiconValue.length() > 0)
		{
			displayEmbeddedObjectAsIcon = VmlValueConverter.parseBoolean(oleiconValue);
		}
		if (onedValue != null && onedValue.length() > 0)
		{
			hideShapeHandle = VmlValueConverter.parseBoolean(onedValue);
		}
		if (preferRelativeValue != null && preferRelativeValue.length() > 0)
		{
			preferRelativeResize = VmlValueConverter.parseBoolean(preferRelativeValue);
		}
		if (printValue != null && printValue.length() > 0)
		{
			print = VmlValueConverter.parseBoolean(printValue);
		}
		if (regroupidValue != null && regroupidValue.length() > 0)
		{
			regroupID = Integer.parseInt(regroupidValue);
		}
		// The spt value is parsed as a double, so "75" round-trips as o:spt="75.0".
		if (sptValue != null && sptValue.length() > 0)
		{
			optionalNumberID = Double.parseDouble(sptValue);
		}
		if (strokedValue != null && strokedValue.length() > 0)
		{
			stroked = VmlValueConverter.parseBoolean(strokedValue);
		}
		if (userdrawnValue != null && userdrawnValue.length() > 0)
		{
			existsInMasterSlide = VmlValueConverter.parseBoolean(userdrawnValue);
		}
		if (userhiddenValue != null && userhiddenValue.length() > 0)
		{
			hideScriptAnchor = VmlValueConverter.parseBoolean(userhiddenValue);
		}
		// The raw style text is handed to ShapeStyle. Its string form is what toString writes
		// back.
		if (styleValue != null && styleValue.length() > 0)
		{
			style = new ShapeStyle(styleValue);
		}
		
		// Angles are read from unprefixed attributes spelled endAngle and startAngle. A parsed
		// value of -1 or lower is indistinguishable from unset and will not be written back.
		if (endAngleValue != null && endAngleValue.length() > 0)
		{
			endAngle = Double.parseDouble(endAngleValue);
		}
		if (startAngleValue != null && startAngleValue.length() > 0)
		{
			startAngle =  Double.parseDouble(startAngleValue);
		}
		
		// On the first pass the current event is the arc start tag itself. It matches no branch
		// and is not an end tag, so next() moves on to the first child. Unrecognised tags, text
		// and whitespace are passed over the same way, one event per iteration.
		while (true)
		{   
			// Each branch checks the local name and the namespace URI, and tests both for null
			// first. The tag must be a start element, and the namespace must match exactly. Each
			// child constructor is handed the shared reader and consumes its own element from it.
			// The loop then continues from wherever that constructor left the stream.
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
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ClientData") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel" ))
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
				// AnchorLock is built without the reader, so nothing is consumed here; the loop's
				// own next() steps past the tag.
				AnchorLock anchorlock = new AnchorLock();
				content.add(anchorlock);							
			}
			
			// This check runs after the child branches on every pass. A child constructor that
			// stops on its own end tag does not end the loop, because that tag's local name is not
			// arc.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("arc") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml" ))
			{
				break;
			}
			
			// Advancing happens only here, after the end-tag test. This leaves the reader on the
			// arc end element when the loop breaks, as the constructor's callers rely on.
			reader.get().next();
		}
	}
	
	/**
	 * Flattens the subtree depth-first in pre-order: each child comes first, then everything that
	 * child reports. For example, children [A, B], where B reports [C, D], give [A, B, C, D]. The
	 * arc itself is not included, and the returned list is new on each call.
	 */
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for (IContentElement item : content)
		{
			elements.add(item);
			elements.addAll(item.getContentElements());
		}
		
		return elements;
	}
	
	/**
	 * Returns a new arc with the same attribute values. Each child in content is cloned through
	 * its own clone() and the style through ShapeStyle.clone(), so editing those on the copy
	 * leaves this arc untouched. Strings and enum values are shared by reference.
	 */
	public Arc clone()
	{
		Arc copy = new Arc();

		copy.allowInCell = allowInCell;
		copy.allowOverlap = allowOverlap;
		copy.alternateText = alternateText;
		copy.blackWhiteMode = blackWhiteMode;
		copy.bottomBorderColor = bottomBorderColor;
		copy.boundingPolygon = boundingPolygon;
		copy.chromaKey = chromaKey;
		copy.clipToWrap = clipToWrap;
		copy.connectorType = connectorType;
		
		// Children are cloned in list order, so the copy's toString writes them in the same
		// sequence.
		for (IShapeElement item : content)
		{
			copy.content.add(item.clone());
		}
		
		copy.coordinateSpaceOrigin = coordinateSpaceOrigin;
		copy.coordinateSpaceSize = coordinateSpaceSize;
		copy.cssReference = cssReference;
		copy.diagramNodeID = diagramNodeID;
		copy.diagramNodeLayoutID = diagramNodeLayoutID;
		copy.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
		copy.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
		copy.enableButtonPressBehavior = enableButtonPressBehavior;
		copy.enableClipping = enableClipping;
		copy.enableDoubleClickNotification = enableDoubleClickNotification;
		copy.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
		copy.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
		copy.existsInMasterSlide = existsInMasterSlide;
		copy.fillColor = fillColor;
		copy.forceDash = forceDash;
		copy.hideScriptAnchor = hideScriptAnchor;
		copy.hideShapeHandle = hideShapeHandle;
		copy.horizontalRule = horizontalRule;
		copy.horizontalRuleAlignment = horizontalRuleAlignment;
		copy.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
		copy.hyperlinkTarget = hyperlinkTarget;
		copy.ID = ID;
		copy.insetBorderFromPath = insetBorderFromPath;
		copy.embeddedObject = embeddedObject;
		copy.filled = filled;
		copy.graphicalBullet = graphicalBullet;
		copy.stroked = stroked;
		copy.leftBorderColor = leftBorderColor;
		copy.normalBlackWhiteMode = normalBlackWhiteMode;
		copy.opacity = opacity;
		copy.optionalNumberID = optionalNumberID;
		copy.optionalStringID = optionalStringID;
		copy.preferRelativeResize = preferRelativeResize;
		copy.print = print;
		copy.pureBlackWhiteMode = pureBlackWhiteMode;
		copy.regroupID = regroupID;
		copy.rightBorderColor = rightBorderColor;
		copy.strokeColor = strokeColor;
		copy.strokeWeight = strokeWeight;
		
		// A null style is left null on the copy rather than cloned.
		if (style != null)
		{
			copy.style = style.clone();
		}
		
		copy.target = target;
		copy.textInsetMode = textInsetMode;
		copy.title = title;
		copy.topBorderColor = topBorderColor;
		
		copy.startAngle = startAngle;
		copy.endAngle = endAngle;
		
		return copy;
	}

	/**
	 * Collects the attribute text first, then wraps it in the opening tag, then appends each
	 * child's markup and the closing tag. For example, an arc with filled=false, startAngle 0,
	 * endAngle 90 and no children yields <v:arc filled="f" startAngle="0.0"
	 * endAngle="90.0"></v:arc>.
	 */
	public String toString()
	{
		String xml = "";
		
		// String fields are written whenever they are non-null, each value passed through
		// Util.encodeEscapeCharacters. Attribute order is fixed by the order of these checks, not
		// by the order in the source markup.
		if (alternateText != null)
		{
			xml = xml + " alt=\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
		}
		if (bottomBorderColor != null)
		{
			xml = xml + " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
		}
		if (leftBorderColor != null)
		{
			xml = xml + " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
		}
		if (rightBorderColor != null)
		{
			xml = xml + " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
		}
		if (topBorderColor != null)
		{
			xml = xml + " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
		}
		if (chromaKey != null)
		{
			xml = xml + " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
		}
		if (cssReference != null)
		{
			xml = xml + " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
		}
		if (coordinateSpaceOrigin != null)
		{
			xml = xml + " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
		}
		if (coordinateSpaceSize != null)
		{
			xml = xml + " coordsize=\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
		}
		if (fillColor != null)
		{
			xml = xml + " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}
		if (hyperlinkTarget != null)
		{
			xml = xml + " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
		}
		if (ID != null)
		{
			xml = xml + " id=\"" + Util.encodeEscapeCharacters(ID) + "\"";
		}
		if (opacity != null)
		{
			xml = xml + " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}
		if (optionalStringID != null)
		{
			xml = xml + " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
		}
		if (strokeColor != null)
		{
			xml = xml + " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
		}
		if (strokeWeight != null)
		{
			xml = xml + " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
		}
		// The style is written only when its rendering is non-empty, so a ShapeStyle that renders
		// as "" leaves no style attribute.
		if (style != null && style.toString().length() > 0)
		{
			xml = xml + " style=\"" + style.toString() + "\"";
		}
		if (target != null)
		{
			xml = xml + " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
		}
		if (title != null)
		{
			xml = xml + " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}
		if (boundingPolygon != null)
		{
			xml = xml + " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
		}
		// Boolean flags that default to false are written only when true, and always as "t". A
		// false flag produces no attribute at all.
		if (allowInCell == true)
		{
			xml = xml + " o:allowincell=\"t\"";
		}
		if (allowOverlap == true)
		{
			xml = xml + " o:allowoverlap=\"t\"";
		}
		if (graphicalBullet == true)
		{
			xml = xml + " o:bullet=\"t\"";
		}
		if (enableButtonPressBehavior == true)
		{
			xml = xml + " o:button=\"t\"";
		}
		// Enum-valued attributes are skipped when NONE; any other value is rendered through the
		// matching VmlValueConverter format method.
		if (blackWhiteMode != BlackWhiteMode.NONE)
		{
			xml = xml + " o:bwmode=\"" + VmlValueConverter.formatBlackWhiteMode(blackWhiteMode) + "\"";
		}
		if (normalBlackWhiteMode != BlackWhiteMode.NONE)
		{
			xml = xml + " o:bwnormal=\"" + VmlValueConverter.formatBlackWhiteMode(normalBlackWhiteMode) + "\"";
		}
		if (pureBlackWhiteMode != BlackWhiteMode.NONE)
		{
			xml = xml + " o:bwpure=\"" + VmlValueConverter.formatBlackWhiteMode(pureBlackWhiteMode) + "\"";
		}
		if (enableClipping == true)
		{
			xml = xml + " o:clip=\"t\"";
		}
		if (clipToWrap == true)
		{
			xml = xml + " o:cliptowrap=\"t\"";
		}
		if (connectorType != ConnectorType.NONE)
		{
			xml = xml + " o:connectortype=\"" + VmlValueConverter.formatConnectorType(connectorType) + "\"";
		}
		// Zero counts as a real ID here, so a diagramNodeLayoutID of 0 is written as
		// o:dgmlayout="0".
		if (diagramNodeLayoutID >= 0)
		{
			xml = xml + " o:dgmlayout=\"" + diagramNodeLayoutID + "\"";
		}
		if (diagramNodeRecentLayoutID >= 0)
		{
			xml = xml + " o:dgmlayoutmru=\"" + diagramNodeRecentLayoutID + "\"";
		}
		if (diagramNodeID >= 0)
		{
			xml = xml + " o:dgmnodekind=\"" + diagramNodeID + "\"";
		}
		if (enableDoubleClickNotification == true)
		{
			xml = xml + " o:doubleclicknotify=\"t\"";
		}
		// Filled and stroked are the reverse of the other flags: they default to true and are
		// written only when false, as "f".
		if (filled == false)
		{
			xml = xml + " filled=\"f\"";
		}
		if (forceDash == true)
		{
			xml = xml + " o:forcedash=\"t\"";
		}
		if (horizontalRule == true)
		{
			xml = xml + " o:hr=\"t\"";
		}
		if (horizontalRuleAlignment != HorizontalAlignmentType.NONE)
		{
			xml = xml + " o:hralign=\"" + VmlValueConverter.formatHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
		}
		if (enableHorizontalRule3DShading == true)
		{
			xml = xml + " o:hrnoshade=\"t\"";
		}
		// Uses > -1, so -1 and anything below it count as unset; 0.0 is written as o:hrpct="0.0".
		if (horizontalRuleLengthPercentage > -1)
		{
			xml = xml + " o:hrpct=\"" + Double.toString(horizontalRuleLengthPercentage) + "\"";
		}
		if (enableHorizontalRuleStandardDisplay == true)
		{
			xml = xml + " o:hrstd=\"t\"";
		}
		if (textInsetMode != InsetMode.NONE)
		{
			xml = xml + " o:insetmode=\"" + VmlValueConverter.formatInsetMode(textInsetMode) + "\"";
		}
		if (insetBorderFromPath == true)
		{
			xml = xml + " insetpen=\"t\"";
		}
		if (embeddedObject == true)
		{
			xml = xml + " o:ole=\"t\"";
		}
		if (displayEmbeddedObjectAsIcon == true)
		{
			xml = xml + " o:oleicon=\"t\"";
		}
		if (hideShapeHandle == true)
		{
			xml = xml + " o:oned=\"t\"";
		}
		if (preferRelativeResize == true)
		{
			xml = xml + " o:preferrelative=\"t\"";
		}
		if (print == true)
		{
			xml = xml + " print=\"t\"";
		}
		if (regroupID >= 0)
		{
			xml = xml + " o:regroupid=\"" + regroupID + "\"";
		}
		if (optionalNumberID > -1)
		{
			xml = xml + " o:spt=\"" + Double.toString(optionalNumberID) + "\"";
		}
		if (stroked == false)
		{
			xml = xml + " stroked=\"f\"";
		}
		if (existsInMasterSlide == true)
		{
			xml = xml + " o:userdrawn=\"t\"";
		}
		if (hideScriptAnchor == true)
		{
			xml = xml + " o:userhidden=\"t\"";
		}
		
		// The angles are written last among the attributes, using Double.toString, so 90 becomes
		// "90.0".
		if (startAngle > -1)
		{
			xml = xml + " startAngle=\"" + Double.toString(startAngle) + "\"";
		}
		
		if (endAngle > -1)
		{
			xml = xml + " endAngle=\"" + Double.toString(endAngle) + "\"";
		}
		
		xml = "<v:arc" + xml + ">";
		
		// Null entries in content are skipped, so a null added through getContent produces no
		// output.
		for (int i = 0; i < content.size(); i++)
		{
			xml = content.get(i) != null ? xml + content.get(i).toString() : xml;
		}
		
		xml = xml + "</v:arc>";

		return xml;
	}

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

	public void setGraphicalBullet(boolean isGraphicalBullet)
	{
		this.graphicalBullet = isGraphicalBullet;
	}

	/**
	 * Backed by the o:button attribute.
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
		return blackWhiteMode;
	}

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
		return connectorType;
	}

	public void setConnectorType(ConnectorType connectorType)
	{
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

	/**
	 * Values below zero make toString omit o:dgmlayout.
	 */
	public int getDiagramNodeLayoutID()
	{
		return diagramNodeLayoutID;
	}

	/**
	 * Pass -1, or any negative number, to clear the attribute.
	 */
	public void setDiagramNodeLayoutID(int diagramNodeLayoutID)
	{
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
	 * Backed by the unprefixed filled attribute, which defaults to true.
	 */
	public boolean isFilled()
	{
		return filled;
	}

	/**
	 * Setting false makes toString emit filled="f"; setting true removes the attribute from the
	 * output.
	 */
	public void setFilled(boolean isFilled)
	{
		this.filled = isFilled;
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
	 * Backed by the o:hrnoshade attribute: it is read from hrnoshade and written back as
	 * o:hrnoshade="t" when true.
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

	/**
	 * Any value of -1 or lower suppresses o:hrpct in toString.
	 */
	public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage)
	{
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

	public String getID()
	{
		return ID;
	}

	public void setID(String id)
	{
		this.ID = id;
	}

	public InsetMode getTextInsetMode()
	{
		return textInsetMode;
	}

	public void setTextInsetMode(InsetMode textInsetMode)
	{
		this.textInsetMode = textInsetMode;
	}

	/**
	 * Backed by the unprefixed insetpen attribute.
	 */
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

	/**
	 * Backed by the o:oned attribute.
	 */
	public boolean isHideShapeHandle()
	{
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

	/**
	 * A negative value suppresses o:regroupid in toString.
	 */
	public void setRegroupID(int regroupID)
	{
		this.regroupID = regroupID;
	}

	/**
	 * Holds the value of the o:spid attribute.
	 */
	public String getOptionalStringID()
	{
		return optionalStringID;
	}

	public void setOptionalStringID(String optionalStringID)
	{
		this.optionalStringID = optionalStringID;
	}

	/**
	 * Holds the parsed value of the o:spt attribute, or -1 when unset.
	 */
	public double getOptionalNumberID()
	{
		return optionalNumberID;
	}

	public void setOptionalNumberID(double optionalNumberID)
	{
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

	/**
	 * Setting false makes toString emit stroked="f"; true leaves the attribute out.
	 */
	public void setStroked(boolean isStroked)
	{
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
		return style;
	}

	/**
	 * Null removes the style attribute from the output. clone copies a non-null style through
	 * ShapeStyle.clone().
	 */
	public void setStyle(ShapeStyle style)
	{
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

	/**
	 * Backed by the o:userdrawn attribute.
	 */
	public boolean existsInMasterSlide()
	{
		return existsInMasterSlide;
	}

	public void setExistsInMasterSlide(boolean existsInMasterSlide)
	{
		this.existsInMasterSlide = existsInMasterSlide;
	}

	/**
	 * Backed by the o:userhidden attribute.
	 */
	public boolean isHideScriptAnchor()
	{
		return hideScriptAnchor;
	}

	public void setHideScriptAnchor(boolean hideScriptAnchor)
	{
		this.hideScriptAnchor = hideScriptAnchor;
	}
	
	/**
	 * Holds the unprefixed wrapcoords attribute text as read.
	 */
	public String getBoundingPolygon()
	{
		return boundingPolygon;
	}

	public void setBoundingPolygon(String boundingPolygon)
	{
		this.boundingPolygon = boundingPolygon;
	}
	
	public double getStartAngle()
	{
		return startAngle;
	}

	/**
	 * A value of -1 or lower means no startAngle attribute is written.
	 */
	public void setStartAngle(double startAngle)
	{
		this.startAngle = startAngle;
	}
	
	public double getEndAngle()
	{
		return endAngle;
	}

	/**
	 * As with setStartAngle, -1 or lower leaves endAngle out of the output.
	 */
	public void setEndAngle(double endAngle)
	{
		this.endAngle = endAngle;
	}
	
	/**
	 * Returns the live list rather than a copy. Children added or removed through it change what
	 * toString writes, what clone copies and what getContentElements reports.
	 */
	public List<IShapeElement> getContent()
	{
		return content;
	}
}
