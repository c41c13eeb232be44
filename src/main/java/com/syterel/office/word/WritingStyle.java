/*
 * Holds the attributes of a w:activeWritingStyle element, read from a stream reader or set through
 * accessors, and serializes them back as a self-closing element. Reading takes all attributes from
 * the current start element, then advances the shared reader to the matching end element. toString
 * omits any field still at its absent sentinel (null, -1 or ExtendedBoolean.FALSE).
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class WritingStyle 
{
	private String                  applicationName;
	private String                  language;
	/**
	 * On/off flags default to FALSE, meaning absent. A value read from the element becomes TRUE or
	 * OFF, and OFF is written back as "0".
	 */
	private ExtendedBoolean         checkStyle = ExtendedBoolean.FALSE;
	/**
	 * -1 means absent for both integer fields; toString writes them only when they are zero or
	 * greater.
	 */
	private int                     dllVersion = -1;
	private ExtendedBoolean         naturalLanguageGrammarCheck = ExtendedBoolean.FALSE;
	private int                     vendorID = -1;
	
	public WritingStyle()
	{
	}

	/**
	 * Requires the reader to be on the w:activeWritingStyle start element, and leaves it on the
	 * matching end element.
	 */
	WritingStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readWritingStyle(reader);
	}

	private void readWritingStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		applicationName = reader.get().getAttributeValue(Util.W, "appName");
		language = reader.get().getAttributeValue(Util.W, "lang");
		String checkStyleAttributeValue = reader.get().getAttributeValue(Util.W, "checkStyle");
		String dllVersionAttributeValue = reader.get().getAttributeValue(Util.W, "dllVersion");
		String naturalLanguageGrammarCheckAttributeValue = reader.get().getAttributeValue(Util.W, "nlCheck");
		String vendorIdAttributeValue = reader.get().getAttributeValue(Util.W, "vendorID");

		if (checkStyleAttributeValue != null)
		{
			if (EnumUtil.parseOnOff(checkStyleAttributeValue))
			{
				checkStyle = ExtendedBoolean.TRUE;
			}
			else
			{
				checkStyle = ExtendedBoolean.OFF;
			}
		}

		// Integer.parseInt throws NumberFormatException on non-numeric text; for example,
		// dllVersion="3" stores 3.
		if (dllVersionAttributeValue != null && dllVersionAttributeValue.length() > 0)
		{
			dllVersion = Integer.parseInt(dllVersionAttributeValue);
		}

		if (naturalLanguageGrammarCheckAttributeValue != null)
		{
			if (EnumUtil.parseOnOff(naturalLanguageGrammarCheckAttributeValue))
			{
				naturalLanguageGrammarCheck = ExtendedBoolean.TRUE;
			}
			else
			{
				naturalLanguageGrammarCheck = ExtendedBoolean.OFF;
			}
		}

		if (vendorIdAttributeValue != null && vendorIdAttributeValue.length() > 0)
		{
			vendorID = Integer.parseInt(vendorIdAttributeValue);
		}

		// Discards any child content until the end tag of w:activeWritingStyle in the attributes'
		// namespace, and must come after all attribute reads.
		while (true)
		{       
			if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("activeWritingStyle") &&
					reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Copies all six fields into a default instance; a new field must be added here too, or the
	 * copy keeps its default.
	 */
	@Override
	public WritingStyle clone() 
	{
		WritingStyle writingStyle = new WritingStyle();
		
		writingStyle.applicationName = this.applicationName;
		writingStyle.checkStyle = this.checkStyle;
		writingStyle.dllVersion = this.dllVersion;
		writingStyle.language = this.language;
		writingStyle.naturalLanguageGrammarCheck = this.naturalLanguageGrammarCheck;
		writingStyle.vendorID = this.vendorID;
		
		return writingStyle;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if (language != null)
		{
			attributes += " w:lang=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}
		
		if (vendorID >= 0)
		{
			attributes += " w:vendorID=\"" + vendorID + "\"";
		}
		
		if (dllVersion >= 0)
		{
			attributes += " w:dllVersion=\"" + dllVersion + "\"";
		}
		
		// FALSE omits nlCheck, TRUE writes "1", and any other value, such as OFF, writes "0".
		if (naturalLanguageGrammarCheck != ExtendedBoolean.FALSE)
		{
			if (naturalLanguageGrammarCheck == ExtendedBoolean.TRUE)
			{
				attributes += " w:nlCheck=\"1\"";
			}
			else
			{
				attributes += " w:nlCheck=\"0\"";
			}
		}
		
		if (checkStyle != ExtendedBoolean.FALSE)
		{
			if (checkStyle == ExtendedBoolean.TRUE)
			{
				attributes += " w:checkStyle=\"1\"";
			}
			else
			{
				attributes += " w:checkStyle=\"0\"";
			}
		}
	
		if (applicationName != null)
		{
			attributes += " w:appName=\"" + Util.encodeEscapeCharacters(applicationName) + "\"";
		}
		
		return "<w:activeWritingStyle" + attributes + "/>";
	}
	
	public String getApplicationName()
	{
		return applicationName;
	}
	
	public void setApplicationName(String applicationName)
	{
		this.applicationName = applicationName;
	}
	
	public ExtendedBoolean getCheckStyle()
	{
		return checkStyle;
	}
	
	public void setCheckStyle(ExtendedBoolean checkStyle)
	{
		this.checkStyle = checkStyle;
	}
	
	public int getDllVersion()
	{
		return dllVersion;
	}
	
	public void setDllVersion(int dllVersion)
	{
		this.dllVersion = dllVersion;
	}
	
	public String getLanguage()
	{
		return language;
	}
	
	public void setLanguage(String language)
	{
		this.language = language;
	}
	
	public ExtendedBoolean getNaturalLanguageGrammarCheck()
	{
		return naturalLanguageGrammarCheck;
	}
	
	public void setNaturalLanguageGrammarCheck(ExtendedBoolean naturalLanguageGrammarCheck)
	{
		this.naturalLanguageGrammarCheck = naturalLanguageGrammarCheck;
	}
	
	public int getVendorID()
	{
		return vendorID;
	}
	
	public void setVendorID(int vendorID)
	{
		this.vendorID = vendorID;
	}
}
