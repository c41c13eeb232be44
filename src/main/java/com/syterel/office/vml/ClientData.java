package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the spreadsheet-specific client data of a VML shape, read from and written as the
 * ClientData element in the urn:schemas-microsoft-com:office:excel namespace. Integer fields use
 * -1 and enum fields use NONE to mean "not set"; toString leaves out anything still at that value.
 */
public class ClientData implements IShapeElement, IVmlElement
{
	/**
	 * -1 means no accelerator. toString writes this only when it is zero or more, so any negative
	 * value is dropped on output.
	 */
	private int primaryKeyboardAccelerator = -1;
	private int secondaryKeyboardAccelerator = -1;
	private Anchor anchor;
	private boolean autoFill;
	private boolean autoLine;
	private boolean autoSize;
	private boolean autoScale;
	private boolean camera;
	private boolean cancelButton;
	/**
	 * NONE means no CF child was read or set, and toString then writes no CF element.
	 */
	private ClipboardFormatType clipboardFormat = ClipboardFormatType.NONE;
	private CheckBoxState checkBoxState = CheckBoxState.NONE;
	private boolean columnHidden;
	private boolean dropdownColored;
	/**
	 * Comment cell coordinates start at -1, so a comment without Row or Column round-trips without
	 * those elements.
	 */
	private int commentColumn = -1;
	private boolean dynamicDataExchangeLink;
	private boolean defaultButton;
	private boolean defaultSize;
	private boolean macroDisabled;
	private boolean dismissButton;
	private int dropdownMaximumLines = -1;
	private DropdownStyle dropdownStyle = DropdownStyle.NONE;
	private int scrollBarWidth = -1;
	private boolean firstRadioButton;
	private String linkedFormulaGroupBox;
	private String linkedFormula;
	private String customFunction;
	private String cameraSourceRange;
	private String listItemsSourceRange;
	private String textFormula;
	private boolean helpButton;
	private boolean horizontalScrollBar;
	private int scrollBarIncrement = -1;
	private boolean farEastAlignment;
	private String listBoxCallbackType;
	private String listItem;
	private boolean locked;
	private boolean lockText;
	private boolean embeddedControl;
	private int scrollBarMaximum = -1;
	private int scrollBarMinimum = -1;
	private boolean moveWithCells;
	private boolean multiLine;
	private String multipleSelections;
	private boolean disable3D;
	private boolean disable3D2;
	private int scrollBarPageIncrement = -1;
	private boolean printObject;
	private boolean recalculation;
	private int commentRow = -1;
	private boolean rowHidden;
	private String htmlScriptAttributes;
	private ScriptLanguage htmlScriptLanguage = ScriptLanguage.NONE;
	private ScriptLocation htmlScriptLocation = ScriptLocation.NONE;
	private String htmlScriptText;
	private boolean passwordEdit;
	private int selectedEntry = -1;
	private SelectionType selectionType = SelectionType.NONE;
	private boolean sizeWithCells;
	private HorizontalTextAlignment horizontalTextAlignment = HorizontalTextAlignment.NONE;
	private VerticalTextAlignment verticalTextAlignment = VerticalTextAlignment.NONE;
	private boolean userInterfaceObject;
	private int scrollBarPosition = -1;
	private boolean validID;
	private boolean commentVisibility;
	private boolean verticalScrollBar;
	private ValidationType validationType = ValidationType.NONE;
	private int minimumWidth = -1;
	private ObjectType objectType = ObjectType.NONE;

	/**
	 * Creates a new ClientData instance.
	 */
    public ClientData()
    {
    }

    /**
     * Reads a ClientData element. The reader must be positioned on its start tag, because the
     * ObjectType attribute is read from the current event before the loop advances.
     */
    public ClientData(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
    
    /**
     * Reads the ObjectType attribute, then walks the child events until the matching ClientData
     * end tag. Children with unknown names or another namespace are skipped. A repeated child
     * overwrites the earlier value.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String val = reader.get().getAttributeValue(null, "ObjectType");
        
    	// A missing or empty attribute leaves objectType at NONE.
    	if (val != null && val.length() > 0)
        {
    		objectType = VmlValueConverter.parseObjectType(val);
        }
    	
        // Each pass checks the current event against every known child, then checks for the
        // closing tag, then advances one event. Reordering these steps could skip the end tag or
        // read past it.
        while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Accel") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				// Integer children are parsed with Integer.parseInt, so non-numeric or
				// out-of-range text throws NumberFormatException and stops the whole parse. Empty
				// text keeps the -1 default.
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					primaryKeyboardAccelerator = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Accel2") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					secondaryKeyboardAccelerator = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Anchor") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				anchor = new Anchor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AutoFill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				// Boolean children are set to true first, because an empty element such as
				// <x:AutoFill/> means true. Only non-empty text replaces that value.
				// Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or
				// "t" becomes false.
				autoFill = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					autoFill = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AutoLine") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				autoLine = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					autoLine = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AutoPict") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				autoSize = true;
				
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					autoSize = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AutoScale") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				autoScale = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					autoScale = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Camera") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				camera = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					camera = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Cancel") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				cancelButton = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					cancelButton = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("CF") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{				
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					// A non-empty value is mapped by VmlValueConverter. An empty element keeps the
					// NONE default.
					clipboardFormat = VmlValueConverter.parseClipboardFormatType(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Checked") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					// Only "0", "1" and "2" map to a state; any other non-empty text resets
					// checkBoxState to NONE, so the element is later omitted. The inner null
					// checks repeat the guard above.
					checkBoxState = propertyValue != null && propertyValue.equals("0") ? CheckBoxState.UNCHECKED : (propertyValue != null && propertyValue.equals("1") ? CheckBoxState.CHECKED : (propertyValue != null && propertyValue.equals("2") ? CheckBoxState.MIXED_SELECTION : CheckBoxState.NONE));
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ColHidden") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				columnHidden = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					columnHidden = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Colored") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				dropdownColored = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					dropdownColored = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Column") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					commentColumn = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("DDE") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				dynamicDataExchangeLink = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					dynamicDataExchangeLink = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Default") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				defaultButton = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					defaultButton = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("DefaultSize") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				defaultSize = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					defaultSize = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Disabled") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				macroDisabled = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					macroDisabled = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Dismiss") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				dismissButton = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					dismissButton = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("DropLines") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					dropdownMaximumLines = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("DropStyle") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					dropdownStyle = VmlValueConverter.parseDropdownStyle(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Dx") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					scrollBarWidth = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("FirstButton") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				firstRadioButton = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					firstRadioButton = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("FmlaGroup") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				// String children keep the text exactly as read. An empty element stores "" rather
				// than null, so toString then writes an empty element instead of omitting it.
				linkedFormulaGroupBox = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("FmlaLink") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				linkedFormula = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("FmlaMacro") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				customFunction = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("FmlaPict") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				cameraSourceRange = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("FmlaRange") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				listItemsSourceRange = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("FmlaTxbx") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				textFormula = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Help") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				helpButton = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					helpButton = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Horiz") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				horizontalScrollBar = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					horizontalScrollBar = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Inc") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					scrollBarIncrement = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("JustLastX") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				farEastAlignment = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					farEastAlignment = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("LCT") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				listBoxCallbackType = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ListItem") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				listItem = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Locked") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				locked = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					locked = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("LockText") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				lockText = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					lockText = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("MapOCX") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				embeddedControl = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					embeddedControl = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Max") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					scrollBarMaximum = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Min") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					scrollBarMinimum = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("MoveWithCells") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				moveWithCells = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					moveWithCells = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("MultiLine") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				multiLine = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					multiLine = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("MultiSel") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				multipleSelections = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("NoThreeD") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				disable3D = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					disable3D = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("NoThreeD2") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				disable3D2 = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					disable3D2 = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Page") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					scrollBarPageIncrement = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("PrintObject") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				printObject = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					printObject = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("RecalcAlways") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				recalculation = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					recalculation = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Row") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					commentRow = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("RowHidden") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				rowHidden = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					rowHidden = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ScriptExtended") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				htmlScriptAttributes = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ScriptLanguage") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					htmlScriptLanguage = VmlValueConverter.parseScriptLanguage(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ScriptLocation") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					htmlScriptLocation = VmlValueConverter.parseScriptLocation(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ScriptText") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				htmlScriptText = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("SecretEdit") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				passwordEdit = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					passwordEdit = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Sel") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					selectedEntry = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("SelType") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					selectionType = VmlValueConverter.parseSelectionType(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("SizeWithCells") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				sizeWithCells = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					sizeWithCells = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("TextHAlign") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					horizontalTextAlignment = VmlValueConverter.parseHorizontalTextAlignment(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("TextVAlign") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					verticalTextAlignment = VmlValueConverter.parseVerticalTextAlignment(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("UIObj") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				userInterfaceObject = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					userInterfaceObject = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Val") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					scrollBarPosition = Integer.parseInt(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ValidIds") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				validID = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					validID = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Visible") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				commentVisibility = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					commentVisibility = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("VScroll") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				verticalScrollBar = true;

				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					verticalScrollBar = Boolean.parseBoolean(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("VTEdit") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					validationType = VmlValueConverter.parseValidationType(propertyValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("WidthMin") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				String propertyValue = reader.get().getElementText();

				if (propertyValue != null && propertyValue.length() > 0)
				{
					minimumWidth = Integer.parseInt(propertyValue);
				}
			}
			
			// This is checked after the child branches, so an end tag seen in the same pass still
			// ends the loop before next() is called. The namespace check keeps a same-named
			// element from another namespace from ending the parse early.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ClientData") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				break;
			}

			// getElementText leaves the reader on the child's end tag, so this single advance
			// moves to the next sibling event.
			reader.get().next();
		}
	}
    
    /**
     * ClientData exposes no content elements. A new, empty, mutable list is returned on each call.
     */
    @Override
    public List<IContentElement> getContentElements()
    {
    	List<IContentElement> content = new ArrayList<IContentElement>();
    	
		return content;
    }
    
    /**
     * Copies every field. Only the anchor is cloned separately; strings are immutable and enums
     * are shared constants, so assigning them is enough.
     */
    @Override
    public ClientData clone()
    {
    	ClientData clone = new ClientData();
    	
    	clone.primaryKeyboardAccelerator = primaryKeyboardAccelerator;
    	clone.secondaryKeyboardAccelerator = secondaryKeyboardAccelerator;
    	
    	// A null anchor stays null in the copy.
    	if (anchor != null)
    	{
    		clone.anchor = anchor.clone();
    	}
    				
    	clone.autoFill = autoFill;
    	clone.autoLine = autoLine;
    	clone.autoSize = autoSize;
    	clone.autoScale = autoScale;
    	clone.camera = camera;
    	clone.cancelButton = cancelButton;
    	clone.clipboardFormat = clipboardFormat;
    	clone.checkBoxState = checkBoxState;
    	clone.columnHidden = columnHidden;
    	clone.dropdownColored = dropdownColored;
    	clone.commentColumn = commentColumn;
    	clone.dynamicDataExchangeLink = dynamicDataExchangeLink;
    	clone.defaultButton = defaultButton;
    	
    	clone.defaultSize = defaultSize;
    	clone.macroDisabled = macroDisabled;
    	clone.dismissButton = dismissButton;
    	clone.dropdownMaximumLines = dropdownMaximumLines;
    	clone.dropdownStyle = dropdownStyle;
    	clone.scrollBarWidth = scrollBarWidth;
    	clone.firstRadioButton = firstRadioButton;
    	clone.linkedFormulaGroupBox = linkedFormulaGroupBox;
    	clone.linkedFormula = linkedFormula;
    	clone.customFunction = customFunction;
    	clone.cameraSourceRange = cameraSourceRange;
    	clone.listItemsSourceRange = listItemsSourceRange;
    	clone.textFormula = textFormula;
    	clone.helpButton = helpButton;
    	clone.horizontalScrollBar = horizontalScrollBar;
    	clone.scrollBarIncrement = scrollBarIncrement;
    	clone.farEastAlignment = farEastAlignment;
    	clone.listBoxCallbackType = listBoxCallbackType;
    	clone.listItem = listItem;
    	clone.locked = locked;
    	clone.lockText = lockText;
    	clone.embeddedControl = embeddedControl;
    	clone.scrollBarMaximum = scrollBarMaximum;
    	clone.scrollBarMinimum = scrollBarMinimum;
    	clone.moveWithCells = moveWithCells;
    	clone.multiLine = multiLine;
    	clone.multipleSelections = multipleSelections;
    	clone.disable3D = disable3D;
    	clone.disable3D2 = disable3D2;
    	clone.scrollBarPageIncrement = scrollBarPageIncrement;
    	clone.printObject = printObject;
    	clone.recalculation = recalculation;
    	clone.commentRow = commentRow;
    	clone.rowHidden = rowHidden;
    	clone.htmlScriptAttributes = htmlScriptAttributes;
    	clone.htmlScriptLanguage = htmlScriptLanguage;
    	clone.htmlScriptLocation = htmlScriptLocation;
    	clone.htmlScriptText = htmlScriptText;
    	clone.passwordEdit = passwordEdit;
    	clone.selectedEntry = selectedEntry;
    	clone.selectionType = selectionType;
    	clone.sizeWithCells = sizeWithCells;
    	clone.horizontalTextAlignment = horizontalTextAlignment;
    	clone.verticalTextAlignment = verticalTextAlignment;
    	clone.userInterfaceObject = userInterfaceObject;
    	clone.scrollBarPosition = scrollBarPosition;
    	clone.validID = validID;
    	clone.commentVisibility = commentVisibility;
    	clone.verticalScrollBar = verticalScrollBar;
    	clone.validationType = validationType;
    	clone.minimumWidth = minimumWidth;
    	clone.objectType = objectType;
    	
    	return clone;
    }
    
    /**
     * Serialises to an x:ClientData element. Children are written in a fixed order, independent of
     * the order in which they were read. The x: prefix is assumed to be bound to the excel
     * namespace by the enclosing document.
     */
    @Override
	public String toString()
	{		
		String elementName = "ClientData";
		String attributes = "";
		String elements = "";

		// Each enum value is mapped to its attribute literal, for example IMAGE to "Pict" and
		// DROPDOWN_BOX to "Drop". Any value not listed is written as "none".
		if (objectType != ObjectType.NONE)
		{
			attributes += " ObjectType=\"";
			attributes += objectType == ObjectType.BUTTON ? "Button" : 
				(objectType == ObjectType.CHECKBOX ? "Checkbox" : 
				(objectType == ObjectType.DIALOG ? "Dialog" : 
				(objectType == ObjectType.DROPDOWN_BOX ? "Drop" : 
				(objectType == ObjectType.EDIT ? "Edit" : 
				(objectType == ObjectType.GROUP_BOX ? "GBox" : 
				(objectType == ObjectType.GROUP ? "Group" : 
				(objectType == ObjectType.LABEL ? "Label" : 
				(objectType == ObjectType.AUDITING_LINE ? "LineA" : 
				(objectType == ObjectType.LIST ? "List" : 
				(objectType == ObjectType.MOVIE ? "Movie" : 
				(objectType == ObjectType.NOTE ? "Note" : 
				(objectType == ObjectType.IMAGE ? "Pict" : 
				(objectType == ObjectType.RADIO_BUTTON ? "Radio" : 
				(objectType == ObjectType.RECTANGLE ? "Rect" : 
				(objectType == ObjectType.AUDITING_RECTANGLE ? "RectA" : 
				(objectType == ObjectType.SCROLL_BAR ? "Scroll" : 
				(objectType == ObjectType.SHAPE ? "Shape" : 
				(objectType == ObjectType.SPIN_BUTTON ? "Spin" : "none")))))))))))))))))) + "\"";
		}
		
		// Boolean flags are written only when true, as empty elements. A false value is
		// represented by leaving the element out, which the parser reads back as false.
		if (moveWithCells)
		{
			elements += "<x:MoveWithCells/>";
		}

		if (sizeWithCells)
		{
			elements += "<x:SizeWithCells/>";
		}

		if (anchor != null)
		{
			elements += anchor.toString();
		}

		if (locked)
		{
			elements += "<x:Locked/>";
		}

		if (defaultSize)
		{
			elements += "<x:DefaultSize/>";
		}

		if (printObject)
		{
			elements += "<x:PrintObject/>";
		}

		if (macroDisabled)
		{
			elements += "<x:Disabled/>";
		}

		if (autoFill)
		{
			elements += "<x:AutoFill/>";
		}

		if (autoLine)
		{
			elements += "<x:AutoLine/>";
		}

		if (autoSize)
		{
			elements += "<x:AutoPict/>";
		}

		// Null string fields are omitted. Non-null values, including "", are escaped with
		// Util.encodeEscapeCharacters before being embedded in element text.
		if (customFunction != null)
		{
			elements += "<x:FmlaMacro>" + Util.encodeEscapeCharacters(customFunction) + "</x:FmlaMacro>";
		}

		if(horizontalTextAlignment != HorizontalTextAlignment.NONE)
		{
			elements += "<x:TextHAlign>";
			elements += horizontalTextAlignment == HorizontalTextAlignment.LEFT ? "Left" : (horizontalTextAlignment == HorizontalTextAlignment.JUSTIFY ? "Justify" : (horizontalTextAlignment == HorizontalTextAlignment.CENTER ? "Center" : (horizontalTextAlignment == HorizontalTextAlignment.RIGHT ? "Right" : (horizontalTextAlignment == HorizontalTextAlignment.DISTRIBUTED ? "Distributed" : "none"))));
			elements += "</x:TextHAlign>";
		}

		if(verticalTextAlignment != VerticalTextAlignment.NONE)
		{
			elements += "<x:TextVAlign>";
			elements += verticalTextAlignment == VerticalTextAlignment.TOP ? "Top" : (verticalTextAlignment == VerticalTextAlignment.JUSTIFY ? "Justify" : (verticalTextAlignment == VerticalTextAlignment.CENTER ? "Center" : (verticalTextAlignment == VerticalTextAlignment.BOTTOM ? "Bottom" : (verticalTextAlignment == VerticalTextAlignment.DISTRIBUTED ? "Distributed" : "none"))));
			elements += "</x:TextVAlign>";
		}

		if (lockText)
		{
			elements += "<x:LockText/>";
		}

		if (farEastAlignment)
		{
			elements += "<x:JustLastX/>";
		}

		if (passwordEdit)
		{
			elements += "<x:SecretEdit/>";
		}

		if (defaultButton)
		{
			elements += "<x:Default/>";
		}

		if (helpButton)
		{
			elements += "<x:Help/>";
		}

		if (cancelButton)
		{
			elements += "<x:Cancel/>";
		}

		if (dismissButton)
		{
			elements += "<x:Dismiss/>";
		}

		// The >= 0 test treats every negative value as "not set". For example, 0 is written as
		// <x:Accel>0</x:Accel>, while -1 or -5 produce nothing.
		if (primaryKeyboardAccelerator >= 0)
		{
			elements += "<x:Accel>" + primaryKeyboardAccelerator + "</x:Accel>";
		}

		if (secondaryKeyboardAccelerator >= 0)
		{
			elements += "<x:Accel2>" + secondaryKeyboardAccelerator + "</x:Accel2>";
		}

		if (commentRow >= 0)
		{
			elements += "<x:Row>" + commentRow + "</x:Row>";
		}

		if (commentColumn >= 0)
		{
			elements += "<x:Column>" + commentColumn + "</x:Column>";
		}

		if (commentVisibility)
		{
			elements += "<x:Visible/>";
		}

		if (rowHidden)
		{
			elements += "<x:RowHidden/>";
		}

		if (columnHidden)
		{
			elements += "<x:ColHidden/>";
		}

		if(validationType != ValidationType.NONE)
		{
			elements += "<x:VTEdit>";
			// Validation types are written as digits: TEXT 0, INTEGER 1, NUMBER 2, REFERENCE 3,
			// FORMULA 4.
			elements += validationType == ValidationType.TEXT ? "0" : (validationType == ValidationType.INTEGER ? "1" : (validationType == ValidationType.NUMBER ? "2" : (validationType == ValidationType.REFERENCE ? "3" : (validationType == ValidationType.FORMULA ? "4" : "none"))));
			elements += "</x:VTEdit>";
		}

		if (multiLine)
		{
			elements += "<x:MultiLine/>";
		}

		if (verticalScrollBar)
		{
			elements += "<x:VScroll/>";
		}

		if (validID)
		{
			elements += "<x:ValidIds/>";
		}

		if (listItemsSourceRange != null)
		{
			elements += "<x:FmlaRange>" + Util.encodeEscapeCharacters(listItemsSourceRange) + "</x:FmlaRange>";
		}

		if (minimumWidth >= 0)
		{
			elements += "<x:WidthMin>" + minimumWidth + "</x:WidthMin>";
		}

		if (selectedEntry >= 0)
		{
			elements += "<x:Sel>" + selectedEntry + "</x:Sel>";
		}

		if (disable3D2)
		{
			elements += "<x:NoThreeD2/>";
		}

		if(selectionType != SelectionType.NONE)
		{
			elements += "<x:SelType>";
			elements += selectionType == SelectionType.SINGLE ? "Single" : (selectionType == SelectionType.MULTI ? "Multi" : (selectionType == SelectionType.EXTEND ? "Extend" : "none"));
			elements += "</x:SelType>";
		}

		if (multipleSelections != null)
		{
			elements += "<x:MultiSel>" + Util.encodeEscapeCharacters(multipleSelections) + "</x:MultiSel>";
		}

		if (listBoxCallbackType != null)
		{
			elements += "<x:LCT>" + Util.encodeEscapeCharacters(listBoxCallbackType) + "</x:LCT>";
		}

		if (listItem != null)
		{
			elements += "<x:ListItem>" + Util.encodeEscapeCharacters(listItem) + "</x:ListItem>";
		}

		if (dropdownStyle != DropdownStyle.NONE)
		{
			elements += "<x:DropStyle>";
			elements += dropdownStyle == DropdownStyle.COMBO ? "Combo" :  (dropdownStyle == DropdownStyle.COMBO_EDIT ? "ComboEdit" : (dropdownStyle == DropdownStyle.SIMPLE ? "Simple" : "none"));
			elements += "</x:DropStyle>";
		}

		if (dropdownColored)
		{
			elements += "<x:Colored/>";
		}
 
		if (dropdownMaximumLines >= 0)
		{
			elements += "<x:DropLines>" + dropdownMaximumLines + "</x:DropLines>";
		}
 
		if(checkBoxState != CheckBoxState.NONE)
		{
			elements += "<x:Checked>";
			// This is the inverse of the parse mapping: UNCHECKED 0, CHECKED 1, MIXED_SELECTION 2.
			elements += checkBoxState == CheckBoxState.UNCHECKED ? "0" : (checkBoxState == CheckBoxState.CHECKED ? "1" : (checkBoxState == CheckBoxState.MIXED_SELECTION ? "2" : "none"));
			elements += "</x:Checked>";
		}
 
		if (linkedFormula != null)
		{
			elements += "<x:FmlaLink>" + Util.encodeEscapeCharacters(linkedFormula) + "</x:FmlaLink>";
		}
 
		if (cameraSourceRange != null)
		{
			elements += "<x:FmlaPict>" + Util.encodeEscapeCharacters(cameraSourceRange) + "</x:FmlaPict>";
		}
 
		if (disable3D)
		{
			elements += "<x:NoThreeD/>";
		}
 
		if (firstRadioButton)
		{
			elements += "<x:FirstButton/>";
		}
 
		if (linkedFormulaGroupBox != null)
		{
			elements += "<x:FmlaGroup>" + Util.encodeEscapeCharacters(linkedFormulaGroupBox) + "</x:FmlaGroup>";
		}
 
		if (scrollBarPosition >= 0)
		{
			elements += "<x:Val>" + scrollBarPosition + "</x:Val>";
		}

		if (scrollBarMinimum >= 0)
		{
			elements += "<x:Min>" + scrollBarMinimum + "</x:Min>";
		}

		if (scrollBarMaximum >= 0)
		{
			elements += "<x:Max>" + scrollBarMaximum + "</x:Max>";
		}

		if (scrollBarIncrement >= 0)
		{
			elements += "<x:Inc>" + scrollBarIncrement + "</x:Inc>";
		}

		if (scrollBarPageIncrement >= 0)
		{
			elements += "<x:Page>" + scrollBarPageIncrement + "</x:Page>";
		}

		if (horizontalScrollBar)
		{
			elements += "<x:Horiz/>";
		}

		if (scrollBarWidth >= 0)
		{
			elements += "<x:Dx>" + scrollBarWidth + "</x:Dx>";
		}

		if (embeddedControl)
		{
			elements += "<x:MapOCX/>";
		}

		if(clipboardFormat != ClipboardFormatType.NONE)
		{
			elements += "<x:CF>";
			// ENHANCED_METAFILE is written as "Pict" and WINDOWS_METAFILE as "PictOld".
			elements += clipboardFormat == ClipboardFormatType.BITMAP ? "Bitmap" : (clipboardFormat == ClipboardFormatType.ENHANCED_METAFILE ? "Pict" : (clipboardFormat == ClipboardFormatType.WINDOWS_METAFILE ? "PictOld" : (clipboardFormat == ClipboardFormatType.PRINTER_PICTURE ? "PictPrint" : (clipboardFormat == ClipboardFormatType.SCREEN_PICTURE ? "PictScreen" : "none"))));
			elements += "</x:CF>";
		}

		if (camera)
		{
			elements += "<x:Camera/>";
		}

		if (recalculation)
		{
			elements += "<x:RecalcAlways/>";
		}

		if (autoScale)
		{
			elements += "<x:AutoScale/>";
		}

		if (dynamicDataExchangeLink)
		{
			elements += "<x:DDE/>";
		}

		if (userInterfaceObject)
		{
			elements += "<x:UIObj/>";
		}
 
		if (htmlScriptText != null)
		{
			elements += "<x:ScriptText>" + Util.encodeEscapeCharacters(htmlScriptText) + "</x:ScriptText>";
		}

		if (htmlScriptAttributes != null)
		{
			elements += "<x:ScriptExtended>" + Util.encodeEscapeCharacters(htmlScriptAttributes) + "</x:ScriptExtended>";
		}

		if(htmlScriptLanguage != ScriptLanguage.NONE)
		{
			elements += "<x:ScriptLanguage>";
			// Script languages are written as digits starting at 1: JAVA 1, VISUAL_BASIC 2, ASP 3,
			// OTHER 4.
			elements += htmlScriptLanguage == ScriptLanguage.JAVA ? "1" : (htmlScriptLanguage == ScriptLanguage.VISUAL_BASIC ? "2" : (htmlScriptLanguage == ScriptLanguage.ASP ? "3" : (htmlScriptLanguage == ScriptLanguage.OTHER ? "4" : "none")));
			elements += "</x:ScriptLanguage>";
		}

		if(htmlScriptLocation != ScriptLocation.NONE)
		{
			elements += "<x:ScriptLocation>";
			// HEAD is written as 1 and BODY as 2.
			elements += htmlScriptLocation == ScriptLocation.HEAD ? "1" : (htmlScriptLocation == ScriptLocation.BODY ? "2" : "none");
			elements += "</x:ScriptLocation>";
		}
 
		if (textFormula != null)
		{
			elements += "<x:FmlaTxbx>" + Util.encodeEscapeCharacters(textFormula) + "</x:FmlaTxbx>";
		}

		// With no attribute and no set fields, the result is <x:ClientData></x:ClientData>.
		return "<x:" + elementName + attributes + ">" + elements + "</x:" + elementName + ">";
	}

	/**
	 * Gets the primary keyboard accelerator.
	 *
	 * @return the primary keyboard accelerator
	 */
	public int getPrimaryKeyboardAccelerator() 
	{
		return primaryKeyboardAccelerator;
	}

	/**
	 * Sets the primary keyboard accelerator.
	 *
	 * @param primaryKeyboardAccelerator the primary keyboard accelerator
	 */
	public void setPrimaryKeyboardAccelerator(int primaryKeyboardAccelerator) 
	{
		this.primaryKeyboardAccelerator = primaryKeyboardAccelerator;
	}

	/**
	 * Gets the secondary keyboard accelerator.
	 *
	 * @return the secondary keyboard accelerator
	 */
	public int getSecondaryKeyboardAccelerator() 
	{
		return secondaryKeyboardAccelerator;
	}

	/**
	 * Sets the secondary keyboard accelerator.
	 *
	 * @param secondaryKeyboardAccelerator the secondary keyboard accelerator
	 */
	public void setSecondaryKeyboardAccelerator(int secondaryKeyboardAccelerator) 
	{
		this.secondaryKeyboardAccelerator = secondaryKeyboardAccelerator;
	}

	/**
	 * Gets the anchor.
	 *
	 * @return the anchor
	 */
	public Anchor getAnchor() 
	{
		return anchor;
	}

	/**
	 * Sets the anchor.
	 *
	 * @param anchor the anchor
	 */
	public void setAnchor(Anchor anchor) 
	{
		this.anchor = anchor;
	}

	/**
	 * Gets the boolean value indicating if the button automatically fills in the tool tip text.
	 *
	 * @return the boolean value indicating if the button automatically fills in the tool tip text
	 */
	public boolean isAutoFill() 
	{
		return autoFill;
	}

	/**
	 * Sets the boolean value indicating if the button automatically fills in the tool tip text.
	 *
	 * @param autoFill the boolean value indicating if the button automatically fills in the tool tip text
	 */
	public void setAutoFill(boolean autoFill) 
	{
		this.autoFill = autoFill;
	}

	/**
	 * Gets the boolean value indicating if this line automatically resizes.
	 *
	 * @return the boolean value indicating if this line automatically resizes
	 */
	public boolean isAutoLine() 
	{
		return autoLine;
	}

	/**
	 * Sets the boolean value indicating if this line automatically resizes.
	 *
	 * @param autoLine the boolean value indicating if this line automatically resizes
	 */
	public void setAutoLine(boolean autoLine) 
	{
		this.autoLine = autoLine;
	}

	/**
	 * Gets the boolean value indicating if this picture automatically resizes.
	 *
	 * @return the boolean value indicating if this picture automatically resizes
	 */
	public boolean isAutoSize() 
	{
		return autoSize;
	}

	/**
	 * Sets the boolean value indicating if this picture automatically resizes.
	 *
	 * @param autoSize the boolean value indicating if this picture automatically resizes
	 */
	public void setAutoSize(boolean autoSize) 
	{
		this.autoSize = autoSize;
	}

	/**
	 * Gets the boolean value indicating if the font of the label automatically changes to fill the available area.
	 *
	 * @return the boolean value indicating if the font of the label automatically changes to fill the available area
	 */
	public boolean isAutoScale() 
	{
		return autoScale;
	}

	/**
	 * Sets the boolean value indicating if the font of the label automatically changes to fill the available area.
	 *
	 * @param autoScale the boolean value indicating if the font of the label automatically changes to fill the available area
	 */
	public void setAutoScale(boolean autoScale) 
	{
		this.autoScale = autoScale;
	}

	/**
	 * Gets the boolean value indicating if this picture element is linked to a picture object.
	 *
	 * @return the boolean value indicating if this picture element is linked to a picture object
	 */
	public boolean isCamera() 
	{
		return camera;
	}

	/**
	 * Sets the boolean value indicating if this picture element is linked to a picture object.
	 *
	 * @param camera the boolean value indicating if this picture element is linked to a picture object
	 */
	public void setCamera(boolean camera) 
	{
		this.camera = camera;
	}

	/**
	 * Gets the boolean value indicating if this is the cancel button.
	 *
	 * @return the boolean value indicating if this is the cancel button
	 */
	public boolean isCancelButton() 
	{
		return cancelButton;
	}

	/**
	 * Sets the boolean value indicating if this is the cancel button.
	 *
	 * @param cancelButton the boolean value indicating if this is the cancel button
	 */
	public void setCancelButton(boolean cancelButton) 
	{
		this.cancelButton = cancelButton;
	}

	/**
	 * Gets the clipboard format used for the picture if this picture is linked to one.
	 *
	 * @return the clipboard format used for the picture if this picture is linked to one
	 */
	public ClipboardFormatType getClipboardFormat() 
	{
		return clipboardFormat;
	}

	/**
	 * Sets the clipboard format used for the picture if this picture is linked to one.
	 *
	 * @param clipboardFormat the clipboard format used for the picture if this picture is linked to one
	 */
	public void setClipboardFormat(ClipboardFormatType clipboardFormat) 
	{
		this.clipboardFormat = clipboardFormat;
	}

	/**
	 * Gets the actual check box state.
	 *
	 * @return the actual check box state
	 */
	public CheckBoxState getCheckBoxState() 
	{
		return checkBoxState;
	}

	/**
	 * Sets the actual check box state.
	 *
	 * @param checkBoxState the actual check box state
	 */
	public void setCheckBoxState(CheckBoxState checkBoxState) 
	{
		this.checkBoxState = checkBoxState;
	}

	/**
	 * Gets the boolean value indicating if the column containing this comment is hidden.
	 *
	 * @return the boolean value indicating if the column containing this comment is hidden
	 */
	public boolean isColumnHidden() 
	{
		return columnHidden;
	}

	/**
	 * Sets the boolean value indicating if the column containing this comment is hidden.
	 *
	 * @param columnHidden the boolean value indicating if the column containing this comment is hidden
	 */
	public void setColumnHidden(boolean columnHidden) 
	{
		this.columnHidden = columnHidden;
	}

	/**
	 * Gets the boolean value indicating if the rows in the drop-down list are displayed in alternating row colors.
	 *
	 * @return the boolean value indicating if the rows in the drop-down list are displayed in alternating row colors
	 */
	public boolean isDropdownColored() 
	{
		return dropdownColored;
	}

	/**
	 * Sets the boolean value indicating if the rows in the drop-down list are displayed in alternating row colors.
	 *
	 * @param dropdownColored the boolean value indicating if the rows in the drop-down list are displayed in alternating row colors
	 */
	public void setDropdownColored(boolean dropdownColored) 
	{
		this.dropdownColored = dropdownColored;
	}

	/**
	 * Gets the column of the cell that contains this comment.
	 *
	 * @return the column of the cell that contains this comment
	 */
	public int getCommentColumn() 
	{
		return commentColumn;
	}

	/**
	 * Sets the column of the cell that contains this comment.
	 *
	 * @param commentColumn the column of the cell that contains this comment
	 */
	public void setCommentColumn(int commentColumn) 
	{
		this.commentColumn = commentColumn;
	}

	/**
	 * Gets the boolean value indicating if this element is linked to a DDE source.
	 *
	 * @return the boolean value indicating if this element is linked to a DDE source
	 */
	public boolean isDynamicDataExchangeLink() 
	{
		return dynamicDataExchangeLink;
	}

	/**
	 * Sets the boolean value indicating if this element is linked to a DDE source.
	 *
	 * @param dynamicDataExchangeLink the boolean value indicating if this element is linked to a DDE source
	 */
	public void setDynamicDataExchangeLink(boolean dynamicDataExchangeLink) 
	{
		this.dynamicDataExchangeLink = dynamicDataExchangeLink;
	}

	/**
	 * Gets the boolean value indicating if this is the default button.
	 *
	 * @return the boolean value indicating if this is the default button
	 */
	public boolean isDefaultButton() 
	{
		return defaultButton;
	}

	/**
	 * Sets the boolean value indicating if this is the default button.
	 *
	 * @param defaultButton the boolean value indicating if this is the default button
	 */
	public void setDefaultButton(boolean defaultButton) 
	{
		this.defaultButton = defaultButton;
	}

	/**
	 * Gets the boolean value indicating if the spreadsheet application saves the object with a default size.
	 *
	 * @return the boolean value indicating if the spreadsheet application saves the object with a default size
	 */
	public boolean isDefaultSize() 
	{
		return defaultSize;
	}

	/**
	 * Sets the boolean value indicating if the spreadsheet application saves the object with a default size.
	 *
	 * @param defaultSize the boolean value indicating if the spreadsheet application saves the object with a default size
	 */
	public void setDefaultSize(boolean defaultSize) 
	{
		this.defaultSize = defaultSize;
	}

	/**
	 * Gets the boolean value that specifies whether the macro associated with this Form Control is disabled.
	 *
	 * @return the boolean value that specifies whether the macro associated with this Form Control is disabled
	 */
	public boolean isMacroDisabled() 
	{
		return macroDisabled;
	}

	/**
	 * Sets the boolean value that specifies whether the macro associated with this Form Control is disabled.
	 *
	 * @param macroDisabled the boolean value that specifies whether the macro associated with this Form Control is disabled
	 */
	public void setMacroDisabled(boolean macroDisabled) 
	{
		this.macroDisabled = macroDisabled;
	}

	/**
	 * Gets the boolean value indicating if this is the dismiss button.
	 *
	 * @return the boolean value indicating if this is the dismiss button
	 */
	public boolean isDismissButton() 
	{
		return dismissButton;
	}

	/**
	 * Sets the boolean value indicating if this is the dismiss button.
	 *
	 * @param dismissButton the boolean value indicating if this is the dismiss button
	 */
	public void setDismissButton(boolean dismissButton) 
	{
		this.dismissButton = dismissButton;
	}

	/**
	 * Gets the maximum number of lines displayed for the drop-down list.
	 *
	 * @return the maximum number of lines displayed for the drop-down list
	 */
	public int getDropdownMaximumLines() 
	{
		return dropdownMaximumLines;
	}

	/**
	 * Sets the maximum number of lines displayed for the drop-down list.
	 *
	 * @param dropdownMaximumLines the maximum number of lines displayed for the drop-down list
	 */
	public void setDropdownMaximumLines(int dropdownMaximumLines) 
	{
		this.dropdownMaximumLines = dropdownMaximumLines;
	}

	/**
	 * Gets the drop-down list style.
	 *
	 * @return the drop-down list style
	 */
	public DropdownStyle getDropdownStyle() 
	{
		return dropdownStyle;
	}

	/**
	 * Sets the drop-down list style.
	 *
	 * @param dropdownStyle the drop-down list style
	 */
	public void setDropdownStyle(DropdownStyle dropdownStyle) 
	{
		this.dropdownStyle = dropdownStyle;
	}

	/**
	 * Gets the width of the scroll bar.
	 *
	 * @return the width of the scroll bar
	 */
	public int getScrollBarWidth() 
	{
		return scrollBarWidth;
	}

	/**
	 * Sets the width of the scroll bar.
	 *
	 * @param scrollBarWidth the width of the scroll bar
	 */
	public void setScrollBarWidth(int scrollBarWidth) 
	{
		this.scrollBarWidth = scrollBarWidth;
	}

	/**
	 * Gets the boolean value indicating if this is the first radio button within a group.
	 *
	 * @return the boolean value indicating if this is the first radio button within a group
	 */
	public boolean isFirstRadioButton() 
	{
		return firstRadioButton;
	}

	/**
	 * Sets the boolean value indicating if this is the first radio button within a group.
	 *
	 * @param firstRadioButton the boolean value indicating if this is the first radio button within a group
	 */
	public void setFirstRadioButton(boolean firstRadioButton) 
	{
		this.firstRadioButton = firstRadioButton;
	}

	/**
	 * Gets the linked formula for the group box.
	 *
	 * @return the linked formula for the group box
	 */
	public String getLinkedFormulaGroupBox() 
	{
		return linkedFormulaGroupBox;
	}

	/**
	 * Sets the linked formula for the group box.
	 *
	 * @param linkedFormulaGroupBox the linked formula for the group box
	 */
	public void setLinkedFormulaGroupBox(String linkedFormulaGroupBox) 
	{
		this.linkedFormulaGroupBox = linkedFormulaGroupBox;
	}

	/**
	 * Gets the linked formula.
	 *
	 * @return the linked formula
	 */
	public String getLinkedFormula() 
	{
		return linkedFormula;
	}

	/**
	 * Sets the linked formula.
	 *
	 * @param linkedFormula the linked formula
	 */
	public void setLinkedFormula(String linkedFormula) 
	{
		this.linkedFormula = linkedFormula;
	}

	/**
	 * Gets the name of the custom function to call when the button is clicked.
	 *
	 * @return the name of the custom function to call when the button is clicked
	 */
	public String getCustomFunction() 
	{
		return customFunction;
	}

	/**
	 * Sets the name of the custom function to call when the button is clicked.
	 *
	 * @param customFunction the name of the custom function to call when the button is clicked
	 */
	public void setCustomFunction(String customFunction) 
	{
		this.customFunction = customFunction;
	}

	/**
	 * Gets the source range that this picture shows.
	 *
	 * @return the source range that this picture shows
	 */
	public String getCameraSourceRange() 
	{
		return cameraSourceRange;
	}

	/**
	 * Sets the source range that this picture shows.
	 *
	 * @param cameraSourceRange the source range that this picture shows
	 */
	public void setCameraSourceRange(String cameraSourceRange) 
	{
		this.cameraSourceRange = cameraSourceRange;
	}

	/**
	 * Gets the ranges of the items in the list box.
	 *
	 * @return the ranges of the items in the list box
	 */
	public String getListItemsSourceRange() 
	{
		return listItemsSourceRange;
	}

	/**
	 * Sets the ranges of the items in the list box.
	 *
	 * @param listItemsSourceRange the ranges of the items in the list box
	 */
	public void setListItemsSourceRange(String listItemsSourceRange) 
	{
		this.listItemsSourceRange = listItemsSourceRange;
	}

	/**
	 * Gets the formula used to provide the control's text contents.
	 *
	 * @return the formula used to provide the control's text contents
	 */
	public String getTextFormula() 
	{
		return textFormula;
	}

	/**
	 * Sets the formula used to provide the control's text contents.
	 *
	 * @param textFormula the formula used to provide the control's text contents
	 */
	public void setTextFormula(String textFormula) 
	{
		this.textFormula = textFormula;
	}

	/**
	 * Gets the boolean value indicating if this is the help button.
	 *
	 * @return the boolean value indicating if this is the help button
	 */
	public boolean isHelpButton() 
	{
		return helpButton;
	}

	/**
	 * Sets the boolean value indicating if this is the help button.
	 *
	 * @param helpButton the boolean value indicating if this is the help button
	 */
	public void setHelpButton(boolean helpButton) 
	{
		this.helpButton = helpButton;
	}

	/**
	 * Gets the boolean value indicating if the scroll bar is horizontally oriented.
	 *
	 * @return the boolean value indicating if the scroll bar is horizontally oriented
	 */
	public boolean isHorizontalScrollBar() 
	{
		return horizontalScrollBar;
	}

	/**
	 * Sets the boolean value indicating if the scroll bar is horizontally oriented.
	 *
	 * @param horizontalScrollBar the boolean value indicating if the scroll bar is horizontally oriented
	 */
	public void setHorizontalScrollBar(boolean horizontalScrollBar) 
	{
		this.horizontalScrollBar = horizontalScrollBar;
	}

	/**
	 * Gets the amount the scroll bar changes when an arrow button is clicked or an arrow key is pressed.
	 *
	 * @return the amount the scroll bar changes when an arrow button is clicked or an arrow key is pressed
	 */
	public int getScrollBarIncrement() 
	{
		return scrollBarIncrement;
	}

	/**
	 * Sets the amount the scroll bar changes when an arrow button is clicked or an arrow key is pressed.
	 *
	 * @param scrollBarIncrement the amount the scroll bar changes when an arrow button is clicked or an arrow key is pressed
	 */
	public void setScrollBarIncrement(int scrollBarIncrement) 
	{
		this.scrollBarIncrement = scrollBarIncrement;
	}

	/**
	 * Gets the boolean value indicating if the text can be entered in right-to-left reading order.
	 *
	 * @return the boolean value indicating if the text can be entered in right-to-left reading order
	 */
	public boolean isFarEastAlignment() 
	{
		return farEastAlignment;
	}

	/**
	 * Sets the boolean value indicating if the text can be entered in right-to-left reading order.
	 *
	 * @param farEastAlignment the boolean value indicating if the text can be entered in right-to-left reading order
	 */
	public void setFarEastAlignment(boolean farEastAlignment) 
	{
		this.farEastAlignment = farEastAlignment;
	}

	/**
	 * Gets the type of callback used to fill the list box.
	 *
	 * @return the type of the callback used to fill the list box
	 */
	public String getListBoxCallbackType() 
	{
		return listBoxCallbackType;
	}

	/**
	 * Sets the type of callback used to fill the list box.
	 *
	 * @param listBoxCallbackType the type of the callback used to fill the list box
	 */
	public void setListBoxCallbackType(String listBoxCallbackType) 
	{
		this.listBoxCallbackType = listBoxCallbackType;
	}

	/**
	 * Gets the string that contains the list items of a noninitialized list box.
	 *
	 * @return the string that contains the list items of a noninitialized list box
	 */
	public String getListItem() 
	{
		return listItem;
	}

	/**
	 * Sets the string that contains the list items of a noninitialized list box.
	 *
	 * @param listItem the string that contains the list items of a noninitialized list box
	 */
	public void setListItem(String listItem) 
	{
		this.listItem = listItem;
	}

	/**
	 * Gets the boolean value indicating if this element cannot be edited.
	 *
	 * @return the boolean value indicating if this element cannot be edited
	 */
	public boolean isLocked() 
	{
		return locked;
	}

	/**
	 * Sets the boolean value indicating if this element cannot be edited.
	 *
	 * @param locked the boolean value indicating if this element cannot be edited
	 */
	public void setLocked(boolean locked) 
	{
		this.locked = locked;
	}

	/**
	 * Gets the boolean value indicating if the Text element of the object is locked.
	 *
	 * @return the boolean value indicating if the Text element of the object is locked
	 */
	public boolean isLockText() 
	{
		return lockText;
	}

	/**
	 * Sets the boolean value indicating if the Text element of the object is locked.
	 *
	 * @param lockText the boolean value indicating if the Text element of the object is locked
	 */
	public void setLockText(boolean lockText) 
	{
		this.lockText = lockText;
	}

	/**
	 * Gets the boolean value indicating if the spreadsheet application is to embed this ActiveX control in a normal graphic object.
	 *
	 * @return the boolean value indicating if the spreadsheet application is to embed this ActiveX control in a normal graphic object
	 */
	public boolean isEmbeddedControl() 
	{
		return embeddedControl;
	}

	/**
	 * Sets the boolean value indicating if the spreadsheet application is to embed this ActiveX control in a normal graphic object.
	 *
	 * @param embeddedControl the boolean value indicating if the spreadsheet application is to embed this ActiveX control in a normal graphic object
	 */
	public void setEmbeddedControl(boolean embeddedControl) 
	{
		this.embeddedControl = embeddedControl;
	}

	/**
	 * Gets the maximum possible value for the value property of this scroll bar.
	 *
	 * @return the maximum possible value for the value property of this scroll bar
	 */
	public int getScrollBarMaximum() 
	{
		return scrollBarMaximum;
	}

	/**
	 * Sets the maximum possible value for the value property of this scroll bar.
	 *
	 * @param scrollBarMaximum the maximum possible value for the value property of this scroll bar
	 */
	public void setScrollBarMaximum(int scrollBarMaximum) 
	{
		this.scrollBarMaximum = scrollBarMaximum;
	}

	/**
	 * Gets the minimum possible value for the value property of this scroll bar.
	 *
	 * @return the minimum possible value for the value property of this scroll bar
	 */
	public int getScrollBarMinimum() 
	{
		return scrollBarMinimum;
	}

	/**
	 * Sets the minimum possible value for the value property of this scroll bar.
	 *
	 * @param scrollBarMinimum the minimum possible value for the value property of this scroll bar
	 */
	public void setScrollBarMinimum(int scrollBarMinimum) 
	{
		this.scrollBarMinimum = scrollBarMinimum;
	}

	/**
	 * Gets the boolean value indicating if a spreadsheet application moves the object when the cell under the object is moved.
	 *
	 * @return the boolean value indicating if a spreadsheet application moves the object when the cell under the object is moved
	 */
	public boolean isMoveWithCells() 
	{
		return moveWithCells;
	}

	/**
	 * Sets the boolean value indicating if a spreadsheet application moves the object when the cell under the object is moved.
	 *
	 * @param moveWithCells the boolean value indicating if a spreadsheet application moves the object when the cell under the object is moved
	 */
	public void setMoveWithCells(boolean moveWithCells) 
	{
		this.moveWithCells = moveWithCells;
	}

	/**
	 * Gets the boolean value indicating if a multi-line text edit box supports multiple lines.
	 *
	 * @return the boolean value indicating if a multi-line text edit box supports multiple lines
	 */
	public boolean isMultiLine() 
	{
		return multiLine;
	}

	/**
	 * Sets the boolean value indicating if a multi-line text edit box supports multiple lines.
	 *
	 * @param multiLine the boolean value indicating if a multi-line text edit box supports multiple lines
	 */
	public void setMultiLine(boolean multiLine) 
	{
		this.multiLine = multiLine;
	}

	/**
	 * Gets the range of the multiple selection for the list box.
	 *
	 * @return the range of the multiple selection for the list box
	 */
	public String getMultipleSelections() 
	{
		return multipleSelections;
	}

	/**
	 * Sets the range of the multiple selection for the list box.
	 *
	 * @param multipleSelections the range of the multiple selection for the list box
	 */
	public void setMultipleSelections(String multipleSelections) 
	{
		this.multipleSelections = multipleSelections;
	}

	/**
	 * Gets the boolean value indicating if 3D shading is disabled for this object.
	 *
	 * @return the boolean value indicating if 3D shading is disabled for this object
	 */
	public boolean isDisable3D() 
	{
		return disable3D;
	}

	/**
	 * Sets the boolean value indicating if 3D shading is disabled for this object.
	 *
	 * @param disable3D the boolean value indicating if 3D shading is disabled for this object
	 */
	public void setDisable3D(boolean disable3D) 
	{
		this.disable3D = disable3D;
	}

	/**
	 * Gets the boolean value indicating if the highlight of the label is drawn differently than the highlight of the drop-down list.
	 *
	 * @return the boolean value indicating if the highlight of the label is drawn differently than the highlight of the drop-down list
	 */
	public boolean isDisable3D2() 
	{
		return disable3D2;
	}

	/**
	 * Sets the boolean value indicating if the highlight of the label is drawn differently than the highlight of the drop-down list.
	 *
	 * @param disable3D2  the boolean value indicating if the highlight of the label is drawn differently than the highlight of the drop-down list
	 */
	public void setDisable3D2(boolean disable3D2) 
	{
		this.disable3D2 = disable3D2;
	}

	/**
	 * Gets the amount the scroll bar changes when the scroll bar itself is clicked.
	 *
	 * @return the amount the scroll bar changes when the scroll bar itself is clicked
	 */
	public int getScrollBarPageIncrement() 
	{
		return scrollBarPageIncrement;
	}

	/**
	 * Sets the amount the scroll bar changes when the scroll bar itself is clicked.
	 *
	 * @param scrollBarPageIncrement the amount the scroll bar changes when the scroll bar itself is clicked
	 */
	public void setScrollBarPageIncrement(int scrollBarPageIncrement) 
	{
		this.scrollBarPageIncrement = scrollBarPageIncrement;
	}

	/**
	 * Gets the boolean value indicating if the control should be printed when the document is printed.
	 *
	 * @return the boolean value indicating if the control should be printed when the document is printed
	 */
	public boolean isPrintObject() 
	{
		return printObject;
	}

	/**
	 * Sets the boolean value indicating if the control should be printed when the document is printed.
	 *
	 * @param printObject the boolean value indicating if the control should be printed when the document is printed
	 */
	public void setPrintObject(boolean printObject) 
	{
		this.printObject = printObject;
	}

	/**
	 * Gets the boolean value indicating if the spreadsheet must recalculate the formulas if the control is changed.
	 *
	 * @return the boolean value indicating if the spreadsheet must recalculate the formulas if the control is changed
	 */
	public boolean isRecalculation() 
	{
		return recalculation;
	}

	/**
	 * Sets the boolean value indicating if the spreadsheet must recalculate the formulas if the control is changed.
	 *
	 * @param recalculation the boolean value indicating if the spreadsheet must recalculate the formulas if the control is changed
	 */
	public void setRecalculation(boolean recalculation) 
	{
		this.recalculation = recalculation;
	}

	/**
	 * Gets the row of the cell that contains this comment.
	 *
	 * @return the row of the cell that contains this comment
	 */
	public int getCommentRow() 
	{
		return commentRow;
	}

	/**
	 * Sets the row of the cell that contains this comment.
	 *
	 * @param commentRow the row of the cell that contains this comment
	 */
	public void setCommentRow(int commentRow) 
	{
		this.commentRow = commentRow;
	}

	/**
	 * Gets the boolean value indicating if the row containing this comment is hidden.
	 *
	 * @return the boolean value indicating if the row containing this comment is hidden
	 */
	public boolean isRowHidden() 
	{
		return rowHidden;
	}

	/**
	 * Sets the boolean value indicating if the row containing this comment is hidden.
	 *
	 * @param rowHidden the boolean value indicating if the row containing this comment is hidden
	 */
	public void setRowHidden(boolean rowHidden) 
	{
		this.rowHidden = rowHidden;
	}

	/**
	 * Gets the script attributes associated with this automated shape.
	 *
	 * @return the script attributes associated with this automated shape
	 */
	public String getHtmlScriptAttributes() 
	{
		return htmlScriptAttributes;
	}

	/**
	 * Sets the script attributes associated with this automated shape.
	 *
	 * @param htmlScriptAttributes the script attributes associated with this automated shape
	 */
	public void setHtmlScriptAttributes(String htmlScriptAttributes) 
	{
		this.htmlScriptAttributes = htmlScriptAttributes;
	}

	/**
	 * Gets the programming language used for the script content of this automated shape.
	 *
	 * @return the programming language used for the script content of this automated shape
	 */
	public ScriptLanguage getHtmlScriptLanguage() 
	{
		return htmlScriptLanguage;
	}

	/**
	 * Sets the programming language used for the script content of this automated shape.
	 *
	 * @param htmlScriptLanguage the programming language used for the script content of this automated shape
	 */
	public void setHtmlScriptLanguage(ScriptLanguage htmlScriptLanguage) 
	{
		this.htmlScriptLanguage = htmlScriptLanguage;
	}

	/**
	 * Gets the script location for this automated shape in relation to the HTML elements for the page.
	 *
	 * @return the script location for this automated shape in relation to the HTML elements for the page
	 */
	public ScriptLocation getHtmlScriptLocation() 
	{
		return htmlScriptLocation;
	}

	/**
	 * Sets the script location for this automated shape in relation to the HTML elements for the page.
	 *
	 * @param htmlScriptLocation the script location for this automated shape in relation to the HTML elements for the page
	 */
	public void setHtmlScriptLocation(ScriptLocation htmlScriptLocation) 
	{
		this.htmlScriptLocation = htmlScriptLocation;
	}

	/**
	 * Gets the script text associated with this automated shape.
	 *
	 * @return the script text associated with this automated shape
	 */
	public String getHtmlScriptText() 
	{
		return htmlScriptText;
	}

	/**
	 * Sets the script text associated with this automated shape.
	 *
	 * @param htmlScriptText the script text associated with this automated shape
	 */
	public void setHtmlScriptText(String htmlScriptText) 
	{
		this.htmlScriptText = htmlScriptText;
	}

	/**
	 * Gets the boolean value indicating if this element is in password edit mode.
	 *
	 * @return the boolean value indicating if this element is in password edit mode
	 */
	public boolean isPasswordEdit() 
	{
		return passwordEdit;
	}

	/**
	 * Sets the boolean value indicating if this element is in password edit mode.
	 *
	 * @param passwordEdit the boolean value indicating if this element is in password edit mode
	 */
	public void setPasswordEdit(boolean passwordEdit) 
	{
		this.passwordEdit = passwordEdit;
	}

	/**
	 * Gets the selected item in the list box.
	 *
	 * @return the selected item in the list box
	 */
	public int getSelectedEntry() 
	{
		return selectedEntry;
	}

	/**
	 * Sets the selected item in the list box.
	 *
	 * @param selectedEntry the selected item in the list box
	 */
	public void setSelectedEntry(int selectedEntry) 
	{
		this.selectedEntry = selectedEntry;
	}

	/**
	 * Gets the type of the selection for the list box.
	 *
	 * @return the type of the selection for the list box
	 */
	public SelectionType getSelectionType() 
	{
		return selectionType;
	}

	/**
	 * Sets the type of the selection for the list box.
	 *
	 * @param selectionType the type of the selection for the list box
	 */
	public void setSelectionType(SelectionType selectionType) 
	{
		this.selectionType = selectionType;
	}

	/**
	 * Gets the boolean value indicating if a spreadsheet application resizes an object when the cell under the object is resized.
	 *
	 * @return the boolean value indicating if a spreadsheet application resizes an object when the cell under the object is resized
	 */
	public boolean isSizeWithCells() 
	{
		return sizeWithCells;
	}

	/**
	 * Sets the boolean value indicating if a spreadsheet application resizes an object when the cell under the object is resized.
	 *
	 * @param sizeWithCells the boolean value indicating if a spreadsheet application resizes an object when the cell under the object is resized
	 */
	public void setSizeWithCells(boolean sizeWithCells) 
	{
		this.sizeWithCells = sizeWithCells;
	}

	/**
	 * Gets the horizontal rendering of the text for the label.
	 *
	 * @return the horizontal rendering of the text for the label
	 */
	public HorizontalTextAlignment getHorizontalTextAlignment() 
	{
		return horizontalTextAlignment;
	}

	/**
	 * Sets the horizontal rendering of the text for the label.
	 *
	 * @param horizontalTextAlignment the horizontal rendering of the text for the label
	 */
	public void setHorizontalTextAlignment(HorizontalTextAlignment horizontalTextAlignment) 
	{
		this.horizontalTextAlignment = horizontalTextAlignment;
	}

	/**
	 * Gets the vertical rendering of the text for the label.
	 *
	 * @return the vertical rendering of the text for the label
	 */
	public VerticalTextAlignment getVerticalTextAlignment() 
	{
		return verticalTextAlignment;
	}

	/**
	 * Sets the vertical rendering of the text for the label.
	 *
	 * @param verticalTextAlignment the vertical rendering of the text for the label
	 */
	public void setVerticalTextAlignment(VerticalTextAlignment verticalTextAlignment) 
	{
		this.verticalTextAlignment = verticalTextAlignment;
	}

	/**
	 * Gets the boolean value indicating if the spreadsheet application will not change the locked, defaultSize, printObject, and recalcAlways attributes.
	 *
	 * @return the boolean value indicating if the spreadsheet application will not change the locked, defaultSize, printObject, and recalcAlways attributes
	 */
	public boolean isUserInterfaceObject() 
	{
		return userInterfaceObject;
	}

	/**
	 * Sets the boolean value indicating if the spreadsheet application will not change the locked, defaultSize, printObject, and recalcAlways attributes.
	 *
	 * @param userInterfaceObject the boolean value indicating if the spreadsheet application will not change the locked, defaultSize, printObject, and recalcAlways attributes
	 */
	public void setUserInterfaceObject(boolean userInterfaceObject) 
	{
		this.userInterfaceObject = userInterfaceObject;
	}

	/**
	 * Gets the current position of the scroll bar.
	 *
	 * @return the current position of the scroll bar
	 */
	public int getScrollBarPosition() 
	{
		return scrollBarPosition;
	}

	/**
	 * Sets the current position of the scroll bar.
	 *
	 * @param scrollBarPosition the current position of the scroll bar
	 */
	public void setScrollBarPosition(int scrollBarPosition) 
	{
		this.scrollBarPosition = scrollBarPosition;
	}

	/**
	 * Gets the boolean value indicating if the object contains valid identifiers or ranges even if the references cannot be displayed.
	 *
	 * @return the boolean value indicating if the object contains valid identifiers or ranges even if the references cannot be displayed
	 */
	public boolean isValidID() 
	{
		return validID;
	}

	/**
	 * Sets the boolean value indicating if the object contains valid identifiers or ranges even if the references cannot be displayed.
	 *
	 * @param validID the boolean value indicating if the object contains valid identifiers or ranges even if the references cannot be displayed
	 */
	public void setValidID(boolean validID) 
	{
		this.validID = validID;
	}

	/**
	 * Gets the boolean value indicating if this comment and comment indicator are visible.
	 *
	 * @return the boolean value indicating if this comment and comment indicator are visible
	 */
	public boolean isCommentVisibility() 
	{
		return commentVisibility;
	}

	/**
	 * Sets the boolean value indicating if this comment and comment indicator are visible.
	 *
	 * @param commentVisibility the boolean value indicating if this comment and comment indicator are visible
	 */
	public void setCommentVisibility(boolean commentVisibility) 
	{
		this.commentVisibility = commentVisibility;
	}

	/**
	 * Gets the boolean value indicating if the scroll bar is vertically oriented.
	 *
	 * @return the boolean value indicating if the scroll bar is vertically oriented
	 */
	public boolean isVerticalScrollBar() 
	{
		return verticalScrollBar;
	}

	/**
	 * Sets the boolean value indicating if the scroll bar is vertically oriented.
	 *
	 * @param verticalScrollBar the boolean value indicating if the scroll bar is vertically oriented
	 */
	public void setVerticalScrollBar(boolean verticalScrollBar) 
	{
		this.verticalScrollBar = verticalScrollBar;
	}

	/**
	 * Gets the validation required on cell contents to which an edit box is linked.
	 *
	 * @return the validation required on cell contents to which an edit box is linked.
	 */
	public ValidationType getValidationType() 
	{
		return validationType;
	}

	/**
	 * Sets the validation required on cell contents to which an edit box is linked.
	 *
	 * @param validationType the validation required on cell contents to which an edit box is linked
	 */
	public void setValidationType(ValidationType validationType) 
	{
		this.validationType = validationType;
	}

	/**
	 * Gets the minimum width measured in characters.
	 *
	 * @return the minimum width measured in characters
	 */
	public int getMinimumWidth() 
	{
		return minimumWidth;
	}

	/**
	 * Sets the minimum width measured in characters.
	 *
	 * @param minimumWidth the minimum width measured in characters
	 */
	public void setMinimumWidth(int minimumWidth) 
	{
		this.minimumWidth = minimumWidth;
	}

	/**
	 * Gets the type of the object as it is saved when a file is saved. 
	 *
	 * @return the type of the object as it is saved when a file is saved
	 */
	public ObjectType getObjectType() 
	{
		return objectType;
	}

	/**
	 * Sets the type of the object as it is saved when a file is saved. 
	 *
	 * @param objectType the type of the object as it is saved when a file is saved
	 */
	public void setObjectType(ObjectType objectType) 
	{
		this.objectType = objectType;
	}
}
