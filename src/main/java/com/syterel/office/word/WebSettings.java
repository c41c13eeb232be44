package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the web settings part of a WordprocessingML document. Each ExtendedBoolean field is
 * three-state: FALSE means unspecified and is not written, OFF means explicitly off, and TRUE
 * means on.
 */
public class WebSettings 
{
	private ExtendedBoolean allowPng = ExtendedBoolean.FALSE;
	private List<Div> divs = new ArrayList<Div>();
	private ExtendedBoolean doNotOrganizeInFolder = ExtendedBoolean.FALSE;
	private ExtendedBoolean doNotRelyOnCss = ExtendedBoolean.FALSE;
	private ExtendedBoolean doNotSaveAsSingleFile = ExtendedBoolean.FALSE;
	private ExtendedBoolean doNotUseLongFileNames = ExtendedBoolean.FALSE;
	private String encoding;
	private ExtendedBoolean optimizeForBrowser = ExtendedBoolean.FALSE;
	private int pixelsPerInch = -1;
	private ExtendedBoolean relyOnVml = ExtendedBoolean.FALSE;
	private ExtendedBoolean saveSmartTagsAsXml = ExtendedBoolean.FALSE;
	private ScreenSize targetScreenSize = ScreenSize.NONE;
	
	/**
	 * Set only by toString and read by isEmptyXml. Until some instance's toString has run, it
	 * stays empty and isEmptyXml cannot match a real serialized part.
	 */
	private static String xmlHeader = "";

	public WebSettings()
	{	
	}
	
	/**
	 * Fills the fields from a serialized webSettings part. Elements missing from the data keep
	 * their defaults: FALSE, null, -1 or NONE.
	 */
	public WebSettings(byte[] data) throws XMLStreamException
	{
		parse(data);
	}
	
	/**
	 * Reads the whole stream in one pass and matches known elements in the w namespace by local
	 * name. Unknown elements are ignored, and the elements may appear in any order.
	 */
	private void parse(byte[] data) throws XMLStreamException
	{
		ByteArrayInputStream reader = new ByteArrayInputStream(data);
			
		InternalXMLStreamReader parser = new InternalXMLStreamReader(reader);
				
		while (parser.get().hasNext())
		{		    
		    int eventType = parser.get().next();
	        
	        // A non-positive event type is treated as end of input, so the loop stops instead of
	        // spinning on it.
	        if (eventType <= 0)
	        {
	           break;
	        }	
		    
			// The null checks must come before equals. Events that are not elements can have no
			// local name or namespace.
			if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("allowPNG") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String tempAllowPng = parser.get().getAttributeValue(Util.W, "val");
				
				// An on/off element with no w:val means on, so a bare element gives TRUE. An
				// explicit false-like value gives OFF rather than FALSE, which keeps the explicit
				// setting so that toString writes it back.
				if (tempAllowPng != null)
				{
					if (EnumUtil.parseOnOff(tempAllowPng))
					{
						allowPng = ExtendedBoolean.TRUE;
					}
					else
					{
						allowPng = ExtendedBoolean.OFF;
					}
				}
				else
				{
					allowPng = ExtendedBoolean.TRUE;
				}
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("doNotOrganizeInFolder") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String tempDoNotOrganizeInFolder = parser.get().getAttributeValue(Util.W, "val");
				
				if (tempDoNotOrganizeInFolder != null)
				{
					if (EnumUtil.parseOnOff(tempDoNotOrganizeInFolder))
					{
						doNotOrganizeInFolder = ExtendedBoolean.TRUE;
					}
					else
					{
						doNotOrganizeInFolder = ExtendedBoolean.OFF;
					}
				}
				else
				{
					doNotOrganizeInFolder = ExtendedBoolean.TRUE;
				}
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("doNotRelyOnCSS") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String tempDoNotRelyOnCss = parser.get().getAttributeValue(Util.W, "val");
				
				if (tempDoNotRelyOnCss != null)
				{
					if (EnumUtil.parseOnOff(tempDoNotRelyOnCss))
					{
						doNotRelyOnCss = ExtendedBoolean.TRUE;
					}
					else
					{
						doNotRelyOnCss = ExtendedBoolean.OFF;
					}
				}
				else
				{
					doNotRelyOnCss = ExtendedBoolean.TRUE;
				}
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("doNotSaveAsSingleFile") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String tempDoNotSaveAsSingleFile = parser.get().getAttributeValue(Util.W, "val");
				
				if (tempDoNotSaveAsSingleFile != null)
				{
					if (EnumUtil.parseOnOff(tempDoNotSaveAsSingleFile))
					{
						doNotSaveAsSingleFile = ExtendedBoolean.TRUE;
					}
					else
					{
						doNotSaveAsSingleFile = ExtendedBoolean.OFF;
					}
				}
				else
				{
					doNotSaveAsSingleFile = ExtendedBoolean.TRUE;
				}
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("doNotUseLongFileNames") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String tempDoNotUseLongFileNames = parser.get().getAttributeValue(Util.W, "val");
				
				if (tempDoNotUseLongFileNames != null)
				{
					if (EnumUtil.parseOnOff(tempDoNotUseLongFileNames))
					{
						doNotUseLongFileNames = ExtendedBoolean.TRUE;
					}
					else
					{
						doNotUseLongFileNames = ExtendedBoolean.OFF;
					}
				}
				else
				{
					doNotUseLongFileNames = ExtendedBoolean.TRUE;
				}
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("encoding") && parser.get().getNamespaceURI().equals(Util.W))
			{
				// Stored as read. A missing attribute leaves encoding null, and then toString
				// writes no encoding element.
				encoding = parser.get().getAttributeValue(Util.W, "val");				
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("optimizeForBrowser") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String tempOptimizeForBrowser = parser.get().getAttributeValue(Util.W, "val");
				
				if (tempOptimizeForBrowser != null)
				{
					if (EnumUtil.parseOnOff(tempOptimizeForBrowser))
					{
						optimizeForBrowser = ExtendedBoolean.TRUE;
					}
					else
					{
						optimizeForBrowser = ExtendedBoolean.OFF;
					}
				}
				else
				{
					optimizeForBrowser = ExtendedBoolean.TRUE;
				}
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("pixelsPerInch") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String tempPixelsPerInch = parser.get().getAttributeValue(Util.W, "val");
				
				// An empty or missing value keeps the previous value, -1 by default. A non-numeric
				// value throws NumberFormatException out of the constructor.
				if (tempPixelsPerInch != null && tempPixelsPerInch.length() > 0)
				{
					pixelsPerInch = Integer.parseInt(tempPixelsPerInch);
				}
			}
			
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("relyOnVML") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String tempRelyOnVml = parser.get().getAttributeValue(Util.W, "val");
				
				if (tempRelyOnVml != null)
				{
					if (EnumUtil.parseOnOff(tempRelyOnVml))
					{
						relyOnVml = ExtendedBoolean.TRUE;
					}
					else
					{
						relyOnVml = ExtendedBoolean.OFF;
					}
				}
				else
				{
					relyOnVml = ExtendedBoolean.TRUE;
				}
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("saveSmartTagsAsXml") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String tempSaveSmartTagsAsXml = parser.get().getAttributeValue(Util.W, "val");
				
				if (tempSaveSmartTagsAsXml != null)
				{
					if (EnumUtil.parseOnOff(tempSaveSmartTagsAsXml))
					{
						saveSmartTagsAsXml = ExtendedBoolean.TRUE;
					}
					else
					{
						saveSmartTagsAsXml = ExtendedBoolean.OFF;
					}
				}
				else
				{
					saveSmartTagsAsXml = ExtendedBoolean.TRUE;
				}
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("targetScreenSz") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String tempTargetScreenSize = parser.get().getAttributeValue(Util.W, "val");
				
				// An empty or missing value keeps targetScreenSize unchanged, NONE by default.
				if (tempTargetScreenSize != null && tempTargetScreenSize.length() > 0)
				{
					targetScreenSize = WordEnumUtil.parseScreenSize(tempTargetScreenSize);
				}
			}
			else if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("divs") && parser.get().getNamespaceURI().equals(Util.W))
			{		
				// Starts on the divs start element itself and walks forward until the matching
				// divs end element. Each div start element is handed to Div, which reads from the
				// same shared parser.
				while(true)
				{
					if (parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("div") && parser.get().getNamespaceURI().equals(Util.W))
					{
						Div div = new Div(parser);
						divs.add(div);
					}
					
					// The check for the end element comes after the div check, so a Div that
					// leaves the parser on the closing divs tag still ends this loop before next()
					// is called again.
					if (parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("divs") && parser.get().getNamespaceURI().equals(Util.W))
					{
						break;
					}
					
					parser.get().next();
				}
			}
		}
	}
	
	/**
	 * Produces an independent copy. Each Div is cloned so that editing the copy's list or its
	 * entries does not affect this instance. The other fields are copied by reference, because
	 * enums and String are immutable.
	 */
	public WebSettings clone()
	{
		WebSettings webSettings = new WebSettings();
		
		webSettings.allowPng = allowPng;		
		
		for (Div div : divs)
		{
			webSettings.divs.add(div.clone());
		}
		
		webSettings.doNotOrganizeInFolder = doNotOrganizeInFolder;
		webSettings.doNotRelyOnCss = doNotRelyOnCss;
		webSettings.doNotSaveAsSingleFile = doNotSaveAsSingleFile;
		webSettings.doNotUseLongFileNames = doNotUseLongFileNames;
		webSettings.encoding = encoding;		
		webSettings.optimizeForBrowser = optimizeForBrowser;
		webSettings.pixelsPerInch = pixelsPerInch;		
		webSettings.relyOnVml = relyOnVml;
		webSettings.saveSmartTagsAsXml = saveSmartTagsAsXml;
		webSettings.targetScreenSize = targetScreenSize;
		
		return webSettings;
	}
	
	/**
	 * Serializes to a complete part with an XML declaration. Elements are written in a fixed order
	 * that differs from the order in which parse checks them, so a round trip can reorder
	 * elements. Only non-default values are written.
	 */
	public String toString()
	{
		String valueAsXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><w:webSettings xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";
		// Records the exact prefix written above, so isEmptyXml can tell whether anything was
		// written after it. The two strings must stay identical.
		xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><w:webSettings xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";

		// An empty list writes no divs wrapper at all, rather than an empty one.
		if (divs.size() > 0)
		{
			valueAsXml += "<w:divs>";
			
			for (int i= 0; i < divs.size(); i++)
			{
				valueAsXml += divs.get(i).toString();
			}
			
			valueAsXml += "</w:divs>";
		}
		
		if (encoding != null)
		{
			// The value is escaped because it is placed inside a double-quoted attribute.
			valueAsXml += "<w:encoding w:val=\"" + Util.encodeEscapeCharacters(encoding) + "\"/>";
		}
		
		// FALSE writes nothing. TRUE writes the bare element, and OFF writes w:val="0", which
		// parse reads back as OFF.
		if (optimizeForBrowser != ExtendedBoolean.FALSE)
		{			
			if (optimizeForBrowser == ExtendedBoolean.TRUE)
			{
				valueAsXml += "<w:optimizeForBrowser/>";
			}
			else
			{
				valueAsXml += "<w:optimizeForBrowser w:val=\"0\"/>";
			}
		}
		
		if (relyOnVml != ExtendedBoolean.FALSE)
		{			
			if (relyOnVml == ExtendedBoolean.TRUE)
			{
				valueAsXml += "<w:relyOnVML/>";
			}
			else
			{
				valueAsXml += "<w:relyOnVML w:val=\"0\"/>";
			}
		}
		
		if (allowPng != ExtendedBoolean.FALSE)
		{			
			if (allowPng == ExtendedBoolean.TRUE)
			{
				valueAsXml += "<w:allowPNG/>";
			}
			else
			{
				valueAsXml += "<w:allowPNG w:val=\"0\"/>";
			}
		}
		
		if (doNotRelyOnCss != ExtendedBoolean.FALSE)
		{			
			if (doNotRelyOnCss == ExtendedBoolean.TRUE)
			{
				valueAsXml += "<w:doNotRelyOnCSS/>";
			}
			else
			{
				valueAsXml += "<w:doNotRelyOnCSS w:val=\"0\"/>";
			}
		}
		
		if (doNotSaveAsSingleFile != ExtendedBoolean.FALSE)
		{			
			if (doNotSaveAsSingleFile == ExtendedBoolean.TRUE)
			{
				valueAsXml += "<w:doNotSaveAsSingleFile/>";
			}
			else
			{
				valueAsXml += "<w:doNotSaveAsSingleFile w:val=\"0\"/>";
			}
		}
		
		if (doNotOrganizeInFolder != ExtendedBoolean.FALSE)
		{			
			if (doNotOrganizeInFolder == ExtendedBoolean.TRUE)
			{
				valueAsXml += "<w:doNotOrganizeInFolder/>";
			}
			else
			{
				valueAsXml += "<w:doNotOrganizeInFolder w:val=\"0\"/>";
			}
		}
		
		if (doNotUseLongFileNames != ExtendedBoolean.FALSE)
		{			
			if (doNotUseLongFileNames == ExtendedBoolean.TRUE)
			{
				valueAsXml += "<w:doNotUseLongFileNames/>";
			}
			else
			{
				valueAsXml += "<w:doNotUseLongFileNames w:val=\"0\"/>";
			}
		}
		
		// Only negative values are skipped, so 0 is written. The default of -1 is never written.
		if (pixelsPerInch >= 0)
		{
			valueAsXml += "<w:pixelsPerInch w:val=\"" + pixelsPerInch + "\"/>";
		}
		
		if (targetScreenSize != ScreenSize.NONE)
		{
			// The enum is mapped back to its text value with the same helper that parse uses for
			// the reverse mapping.
			valueAsXml += "<w:targetScreenSz w:val=\"" + WordEnumUtil.parseScreenSize(targetScreenSize) + "\"/>";
		}
		
		
		if (saveSmartTagsAsXml != ExtendedBoolean.FALSE)
		{			
			if (saveSmartTagsAsXml == ExtendedBoolean.TRUE)
			{
				valueAsXml += "<w:saveSmartTagsAsXml/>";
			}
			else
			{
				valueAsXml += "<w:saveSmartTagsAsXml w:val=\"0\"/>";
			}
		}
		
		valueAsXml += "</w:webSettings>";
		
		return valueAsXml;
	}
	
	/**
	 * Is true only for output that contains nothing but the header and the closing tag, meaning
	 * every setting is at its default. It depends on toString having run at least once in this
	 * class. A null argument throws NullPointerException.
	 */
	static boolean isEmptyXml(String xml)
	{
		return xml.equals(xmlHeader + "</w:webSettings>");
	}
	
	/**
	 * Returns list of division entries.
	 * 
	 *  @return	list of divs
	 */
	public List<Div> getDivs()
	{
		return divs;
	}
	
	/**
	 * Gets option to allow PNG format to be used for graphics in the document.
	 * 
	 * @return	TRUE - setting is ON,			<br>
	 * 			OFF - setting is OFF,			<br>
	 * 			FALSE - setting unspecified
	 */
	public ExtendedBoolean getAllowPng()
	{
		return allowPng;
	}

	/**
	 * Sets option to allow PNG format to be used for graphics in the document.
	 * 
	 * @param allowPng	TRUE - setting is ON,		<br>
	 * 					OFF - setting is OFF,		<br>
	 * 					FALSE - setting unspecified
	 */
	public void setAllowPng(ExtendedBoolean allowPng)
	{
		this.allowPng = allowPng;
	}

	/**
	 * Gets option to specify that supporting files should not be organized in a separate folder.
	 * 
	 * @return	TRUE - setting is ON,			<br>
	 * 			OFF - setting is OFF,			<br>
	 * 			FALSE - setting unspecified
	 */
	public ExtendedBoolean getDoNotOrganizeInFolder()
	{
		return doNotOrganizeInFolder;
	}

	/**
	 * Sets option to specify that supporting files should not be organized in a separate folder.
	 * 
	 * @param doNotOrganizeInFolder	TRUE - setting is ON,			<br>
	 * 								OFF - setting is OFF,			<br>
	 * 								FALSE - setting unspecified
	 */
	public void setDoNotOrganizeInFolder(ExtendedBoolean doNotOrganizeInFolder)
	{
		this.doNotOrganizeInFolder = doNotOrganizeInFolder;
	}

	/**
	 * Gets option to disable support for cascading style sheets (CSS) in the document.
	 * 
	 * @return	TRUE - setting is ON,			<br>
	 * 			OFF - setting is OFF,			<br>
	 * 			FALSE - setting unspecified
	 */
	public ExtendedBoolean getDoNotRelyOnCss()
	{
		return doNotRelyOnCss;
	}

	/**
	 * Sets option to disable support for cascading style sheets (CSS) in the document.
	 * 
	 * @param doNotRelyOnCss	TRUE - setting is ON,		<br>
	 * 							OFF - setting is OFF,		<br>
	 * 							FALSE - setting unspecified
	 */
	public void setDoNotRelyOnCss(ExtendedBoolean doNotRelyOnCss)
	{
		this.doNotRelyOnCss = doNotRelyOnCss;
	}

	/**
	 * Gets option to not save the web page as a single file.
	 * 
	 * @return	TRUE - setting is ON,			<br>
	 * 			OFF - setting is OFF,			<br>
	 * 			FALSE - setting unspecified
	 */
	public ExtendedBoolean getDoNotSaveAsSingleFile()
	{
		return doNotSaveAsSingleFile;
	}

	/**
	 * Sets option to not save the web page as a single file.
	 * 
	 * @param doNotSaveAsSingleFile		TRUE - setting is ON,		<br>
	 * 									OFF - setting is OFF,		<br>
	 * 									FALSE - setting unspecified
	 */
	public void setDoNotSaveAsSingleFile(ExtendedBoolean doNotSaveAsSingleFile)
	{
		this.doNotSaveAsSingleFile = doNotSaveAsSingleFile;
	}

	/**
	 * Gets option to use short file names for the supporting files of the document.
	 * 
	 * @return	TRUE - setting is ON,			<br>
	 * 			OFF - setting is OFF,			<br>
	 * 			FALSE - setting unspecified
	 */
	public ExtendedBoolean getDoNotUseLongFileNames()
	{
		return doNotUseLongFileNames;
	}

	/**
	 * Sets option to use short file names for the supporting files of the document.
	 * 
	 * @param doNotUseLongFileNames		TRUE - setting is ON,		<br>
	 * 									OFF - setting is OFF,		<br>
	 * 									FALSE - setting unspecified
	 */
	public void setDoNotUseLongFileNames(ExtendedBoolean doNotUseLongFileNames)
	{
		this.doNotUseLongFileNames = doNotUseLongFileNames;
	}

	/**
	 * Gets text encoding that is to be used in web page.
     * 
	 * @return	encoding
	 */
	public String getEncoding()
	{
		return encoding;
	}

	/**
	 * Sets text encoding that is to be used in web page.
     * 
	 * @param encoding	encoding value
	 */
	public void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}

	/**
	 * Gets option to optimize the document for a particular browser.
	 * 
	 * @return	TRUE - setting is ON,			<br>
	 * 			OFF - setting is OFF,			<br>
	 * 			FALSE - setting unspecified
	 */
	public ExtendedBoolean getOptimizeForBrowser()
	{
		return optimizeForBrowser;
	}

	/**
	 * Sets option to optimize the document for a particular browser.
	 * 
	 * @param optimizeForBrowser	TRUE - setting is ON,	<br>
	 * 								OFF - setting is OFF,	<br>
	 * 								FALSE - setting unspecified
	 */
	public void setOptimizeForBrowser(ExtendedBoolean optimizeForBrowser)
	{
		this.optimizeForBrowser = optimizeForBrowser;
	}

	/**
	 * Gets value of PPI with which the document should be displayed in HTML (-1 if unspecified).
	 * 
	 * @return	PixelsPerInch
	 */
	public int getPixelsPerInch()
	{
		return pixelsPerInch;
	}

	/**
	 * Sets value of PPI with which the document should be displayed in HTML. Negative values are not written.
	 * 
	 * @param pixelsPerInch		PPI value
	 */
	public void setPixelsPerInch(int pixelsPerInch)
	{
		this.pixelsPerInch = pixelsPerInch;
	}

	/**
	 * Gets option to rely on VML for displaying graphics.
	 * 
	 * @return	TRUE - setting is ON,			<br>
	 * 			OFF - setting is OFF,		<br>
	 * 			FALSE - setting unspecified
	 */
	public ExtendedBoolean getRelyOnVml()
	{
		return relyOnVml;
	}

	/**
	 * Sets option to rely on VML for displaying graphics.
	 * 
	 * @param relyOnVml		TRUE - setting is ON,			<br>
	 * 						OFF - setting is OFF,		<br>
	 * 						FALSE - setting unspecified
	 */
	public void setRelyOnVml(ExtendedBoolean relyOnVml)
	{
		this.relyOnVml = relyOnVml;
	}

	/**
	 * Gets option to preserve the smart tags in the document as custom XML tags.
	 * 
	 * @return	TRUE - setting is ON,			<br>
	 * 			OFF - setting is OFF,			<br>
	 * 			FALSE - setting unspecified
	 */
	public ExtendedBoolean getSaveSmartTagsAsXml()
	{
		return saveSmartTagsAsXml;
	}

	/**
	 * Sets option to preserve the smart tags in the document as custom XML tags.
	 * 
	 * @param saveSmartTagsAsXml		TRUE - setting is ON,		<br>
	 * 									OFF - setting is OFF,		<br>
	 * 									FALSE - setting unspecified
	 */
	public void setSaveSmartTagsAsXml(ExtendedBoolean saveSmartTagsAsXml)
	{
		this.saveSmartTagsAsXml = saveSmartTagsAsXml;
	}

	/**
	 * Gets option that represents the screen size with which the document will be displayed (in HTML).
	 * 
	 * @return	default size
	 */
	public ScreenSize getTargetScreenSize()
	{
		return targetScreenSize;
	}

	/**
	 * Sets option that represents the screen size with which the document will be displayed (in HTML).
	 * 
	 * @param targetScreenSize default screen size
	 */
	public void setTargetScreenSize(ScreenSize targetScreenSize)
	{
		this.targetScreenSize = targetScreenSize;
	}
}
