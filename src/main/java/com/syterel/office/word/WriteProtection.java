/*
 * Holds the attributes of a w:writeProtection element, read from a stream reader or set through
 * accessors, and writes them back out as a self-closing element. The package-private constructor
 * reads every attribute from the reader's current start element and converts the enum and integer
 * values. It then advances the shared reader to the matching end element, skipping any content.
 * Each field starts at a sentinel meaning absent (null, NONE, -1 or ExtendedBoolean.FALSE), and
 * toString omits any attribute still at its sentinel, so an object built with the public
 * constructor prints as <w:writeProtection/>.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

public class WriteProtection 
{
	/**
	 * Free-text attributes are kept exactly as read and are null when absent; an empty attribute
	 * is stored as an empty string, and toString writes it back because it is not null.
	 */
	private String                           cryptographicAlgorithmExtensibility;
	private String                           algorithmExtensibilitySource;
	private String                           cryptographicProvider;
	private String                           cryptographicProviderTypeExtensibility;
	private String                           cryptographicProviderTypeExtensibilitySource;
	private String                           passwordHash;
	private String                           salt;

	/**
	 * Each field below starts at a sentinel meaning absent: NONE for enums, -1 for integers and
	 * ExtendedBoolean.FALSE for on/off flags. Reading a flag from the element sets it to TRUE or
	 * OFF, never FALSE.
	 */
	private CryptographicAlgorithmClass      cryptographicAlgorithmClass  = CryptographicAlgorithmClass.NONE;
	/**
	 * Read from w:cryptAlgorithmSid; toString treats any negative value as absent.
	 */
	private int                              cryptographicHashingAlgorithm = -1;
	private CryptographicAlgorithmType       cryptographicAlgorithmType = CryptographicAlgorithmType.NONE;
	private CryptographicProviderType        cryptographicProviderType  = CryptographicProviderType.NONE;
	/**
	 * Read from w:cryptSpinCount. For example, cryptSpinCount="100000" gives 100000, which is
	 * written back as w:cryptSpinCount="100000", while the default -1 writes nothing.
	 */
	private int                              iterationCount = -1;
	private DocumentProtectionType           protectionType = DocumentProtectionType.NONE;
	private ExtendedBoolean                  enforceDocumentProtectionSettings = ExtendedBoolean.FALSE;
	private ExtendedBoolean                  formatting = ExtendedBoolean.FALSE;
	private ExtendedBoolean                  recommended = ExtendedBoolean.FALSE;

	public WriteProtection()
	{
	}

	/**
	 * Expects the reader to be on the w:writeProtection start element, because attributes are
	 * taken from the current event; returns with the reader on the matching end element.
	 */
	WriteProtection(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readWriteProtection(reader);
	}
	
	private void readWriteProtection(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// All attributes must be read here, before the loop below calls next() and moves the
		// reader off the start element.
		cryptographicAlgorithmExtensibility = reader.get().getAttributeValue(Util.W, "algIdExt");
		algorithmExtensibilitySource = reader.get().getAttributeValue(Util.W, "algIdExtSource");
		cryptographicProvider = reader.get().getAttributeValue(Util.W, "cryptProvider");
		cryptographicProviderTypeExtensibility = reader.get().getAttributeValue(Util.W, "cryptProviderTypeExt");
		cryptographicProviderTypeExtensibilitySource = reader.get().getAttributeValue(Util.W, "cryptProviderTypeExtSource");
		passwordHash = reader.get().getAttributeValue(Util.W, "hash");
		salt = reader.get().getAttributeValue(Util.W, "salt");

		// Typed attributes are first fetched as strings so that absence and emptiness can be
		// checked before conversion.
		String cryptographicAlgorithmClassAttributeValue = reader.get().getAttributeValue(Util.W, "cryptAlgorithmClass");
		String cryptographicHashingAlgorithmAttributeValue = reader.get().getAttributeValue(Util.W, "cryptAlgorithmSid");
		String cryptographicAlgorithmTypeAttributeValue = reader.get().getAttributeValue(Util.W, "cryptAlgorithmType");
		String cryptographicProviderTypeAttributeValue = reader.get().getAttributeValue(Util.W, "cryptProviderType");
		String cryptographicIterationCountAttributeValue = reader.get().getAttributeValue(Util.W, "cryptSpinCount");
		String protectionTypeAttributeValue = reader.get().getAttributeValue(Util.W, "edit");		
		String enforceDocumentProtectionSettingsAttributeValue = reader.get().getAttributeValue(Util.W, "enforcement");
		String formattingAttributeValue = reader.get().getAttributeValue(Util.W, "formatting");
		String recommendedAttributeValue = reader.get().getAttributeValue(Util.W, "recommended");

		// A null or empty value leaves the NONE default; otherwise the String overload of
		// WordEnumUtil maps the text to the enum.
		if (cryptographicAlgorithmClassAttributeValue != null && cryptographicAlgorithmClassAttributeValue.length() > 0)
		{
			cryptographicAlgorithmClass = WordEnumUtil.parseCryptographicAlgorithmClass(cryptographicAlgorithmClassAttributeValue);
		}

		// Integer.parseInt throws NumberFormatException for non-numeric text, and nothing here
		// catches it, so the constructor fails; for example, "4" becomes 4.
		if (cryptographicHashingAlgorithmAttributeValue != null && cryptographicHashingAlgorithmAttributeValue.length() > 0)
		{
			cryptographicHashingAlgorithm  = Integer.parseInt(cryptographicHashingAlgorithmAttributeValue);
		}

		if (cryptographicAlgorithmTypeAttributeValue != null && cryptographicAlgorithmTypeAttributeValue.length() > 0)
		{
			cryptographicAlgorithmType = WordEnumUtil.parseCryptographicAlgorithmType(cryptographicAlgorithmTypeAttributeValue);
		}

		if (cryptographicProviderTypeAttributeValue != null && cryptographicProviderTypeAttributeValue.length() > 0)
		{
			cryptographicProviderType = WordEnumUtil.parseCryptographicProviderType(cryptographicProviderTypeAttributeValue);
		}

		if (cryptographicIterationCountAttributeValue != null && cryptographicIterationCountAttributeValue.length() > 0)
		{
			iterationCount = Integer.parseInt(cryptographicIterationCountAttributeValue);
		}

		if (protectionTypeAttributeValue != null && protectionTypeAttributeValue.length() > 0)
		{
			protectionType = WordEnumUtil.parseDocumentProtectionType(protectionTypeAttributeValue);
		}

		// Unlike the typed attributes, only null is skipped here, so an empty value is still
		// passed to EnumUtil.parseOnOff. A false result is stored as OFF rather than FALSE so that
		// toString writes it back as "0" instead of dropping it.
		if (enforceDocumentProtectionSettingsAttributeValue != null)
		{
			if (EnumUtil.parseOnOff(enforceDocumentProtectionSettingsAttributeValue))
			{
				enforceDocumentProtectionSettings = ExtendedBoolean.TRUE;
			}
			else
			{
				enforceDocumentProtectionSettings = ExtendedBoolean.OFF;
			}
		}

		// Same on/off handling as enforcement: a present value gives TRUE or OFF, and an absent
		// one keeps FALSE.
		if (formattingAttributeValue != null)
		{
			if (EnumUtil.parseOnOff(formattingAttributeValue))
			{
				formatting = ExtendedBoolean.TRUE;
			}
			else
			{
				formatting = ExtendedBoolean.OFF;
			}
		}

		// Same on/off handling as enforcement and formatting.
		if (recommendedAttributeValue != null)
		{
			if (EnumUtil.parseOnOff(recommendedAttributeValue))
			{
				recommended = ExtendedBoolean.TRUE;
			}
			else
			{
				recommended = ExtendedBoolean.OFF;
			}
		}

		// Skips any child content by advancing until the end tag of w:writeProtection in the
		// namespace the attributes were read from. The reader stays on that end event so the
		// caller continues from there. The null checks guard the equals calls against events that
		// have no local name or namespace.
		while (true)
		{       
			if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("writeProtection") &&
					reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Copies field by field into a fresh default instance. All 16 fields are copied, so a field
	 * added to the class must also be added here, or the copy keeps that field's default.
	 */
	@Override
	public WriteProtection clone() 
	{
		WriteProtection writeProtection = new WriteProtection();
		
		writeProtection.algorithmExtensibilitySource = this.algorithmExtensibilitySource;
		writeProtection.cryptographicAlgorithmClass = this.cryptographicAlgorithmClass;
		writeProtection.cryptographicAlgorithmExtensibility = this.cryptographicAlgorithmExtensibility;
		writeProtection.cryptographicAlgorithmType = this.cryptographicAlgorithmType;
		writeProtection.cryptographicHashingAlgorithm = this.cryptographicHashingAlgorithm;
		writeProtection.cryptographicProvider = this.cryptographicProvider;
		writeProtection.cryptographicProviderType = this.cryptographicProviderType;
		writeProtection.cryptographicProviderTypeExtensibility = this.cryptographicProviderTypeExtensibility;
		writeProtection.cryptographicProviderTypeExtensibilitySource = this.cryptographicProviderTypeExtensibilitySource;
		writeProtection.enforceDocumentProtectionSettings = this.enforceDocumentProtectionSettings;
		writeProtection.formatting = this.formatting;
		writeProtection.iterationCount = this.iterationCount;
		writeProtection.passwordHash = this.passwordHash;
		writeProtection.protectionType = this.protectionType;
		writeProtection.recommended = this.recommended;
		writeProtection.salt = this.salt;
		
		return writeProtection;
	}
	
	/**
	 * Appends one attribute for each field not at its sentinel, in a fixed order that does not
	 * follow the input order. String fields go through Util.encodeEscapeCharacters before quoting;
	 * enum and integer values are written directly.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		// Uses the enum-to-text overload of parseDocumentProtectionType, the reverse of the read
		// path.
		if (protectionType != DocumentProtectionType.NONE)
		{
			attributes += " w:edit=\"" + WordEnumUtil.parseDocumentProtectionType(protectionType) + "\"";
		}

		// Three-state output: FALSE (never set) omits the attribute, TRUE writes "1", and any
		// other value, such as OFF from an explicit false, writes "0".
		if (formatting != ExtendedBoolean.FALSE )
		{
			if (formatting == ExtendedBoolean.TRUE)
			{
				attributes += " w:formatting=\"1\"";
			}
			else
			{
				attributes += " w:formatting=\"0\"";
			}
		}

		if (enforceDocumentProtectionSettings != ExtendedBoolean.FALSE)
		{
			if (enforceDocumentProtectionSettings == ExtendedBoolean.TRUE)
			{
				attributes += " w:enforcement=\"1\"";
			}
			else
			{
				attributes += " w:enforcement=\"0\"";
			}
		}

		if (recommended != ExtendedBoolean.FALSE)
		{
			if (recommended == ExtendedBoolean.TRUE)
			{
				attributes += " w:recommended=\"1\"";
			}
			else
			{
				attributes += " w:recommended=\"0\"";
			}
		}

		if (cryptographicAlgorithmExtensibility != null)
		{
			attributes += " w:algIdExt=\"" + Util.encodeEscapeCharacters(cryptographicAlgorithmExtensibility) + "\"";
		}
		
		if (algorithmExtensibilitySource != null)
		{
			attributes += " w:algIdExtSource=\"" + Util.encodeEscapeCharacters(algorithmExtensibilitySource) + "\"";
		}

		if (cryptographicAlgorithmClass != CryptographicAlgorithmClass.NONE)
		{
			attributes += " w:cryptAlgorithmClass=\"" + WordEnumUtil.parseCryptographicAlgorithmClass(cryptographicAlgorithmClass) + "\"";
		}

		// Any negative value suppresses the attribute, not only the -1 default, so
		// setCryptographicHashingAlgorithm(-5) writes nothing.
		if (cryptographicHashingAlgorithm >= 0)
		{
			attributes += " w:cryptAlgorithmSid=\"" + cryptographicHashingAlgorithm + "\"";
		}

		if (cryptographicAlgorithmType != CryptographicAlgorithmType.NONE)
		{
			attributes += " w:cryptAlgorithmType=\"" + WordEnumUtil.parseCryptographicAlgorithmType(cryptographicAlgorithmType) + "\"";
		}

		if (cryptographicProvider != null)
		{
			attributes += " w:cryptProvider=\"" + Util.encodeEscapeCharacters(cryptographicProvider) + "\"";
		}

		if (cryptographicProviderType != CryptographicProviderType.NONE)
		{
			attributes += " w:cryptProviderType=\"" + WordEnumUtil.parseCryptographicProviderType(cryptographicProviderType) + "\"";
		}

		if (cryptographicProviderTypeExtensibility != null)
		{
			attributes += " w:cryptProviderTypeExt=\"" + Util.encodeEscapeCharacters(cryptographicProviderTypeExtensibility) + "\"";
		}
		
		if (cryptographicProviderTypeExtensibilitySource != null)
		{
			attributes += " w:cryptProviderTypeExtSource=\"" + Util.encodeEscapeCharacters(cryptographicProviderTypeExtensibilitySource) + "\"";
		}

		if (iterationCount >= 0)
		{
			attributes += " w:cryptSpinCount=\"" + iterationCount + "\"";
		}

		if (passwordHash != null)
		{
			attributes += " w:hash=\"" + Util.encodeEscapeCharacters(passwordHash) + "\"";
		}

		if (salt != null)
		{
			attributes += " w:salt=\"" + Util.encodeEscapeCharacters(salt) + "\"";
		}

		// With every field at its default, attributes stays empty and the result is
		// <w:writeProtection/>.
		return "<w:writeProtection" + attributes + "/>";
	}

	public String getCryptographicAlgorithmExtensibility()
	{
		return cryptographicAlgorithmExtensibility;
	}
	
	/**
	 * Setters store values without checks. toString reads them as given, so setting NONE, a
	 * negative number, null or FALSE removes the matching attribute from the output.
	 */
	public void setCryptographicAlgorithmExtensibility(String value)
	{
		this.cryptographicAlgorithmExtensibility = value;
	}
	
	public String getAlgorithmExtensibilitySource() 
	{
		return algorithmExtensibilitySource;
	}
	
	public void setAlgorithmExtensibilitySource(String value)
	{
		this.algorithmExtensibilitySource = value;
	}
	
	public CryptographicAlgorithmClass getCryptographicAlgorithmClass()
	{
		return cryptographicAlgorithmClass;
	}
	
	public void setCryptographicAlgorithmClass(CryptographicAlgorithmClass cryptographicAlgorithmClass)
	{
		this.cryptographicAlgorithmClass = cryptographicAlgorithmClass;
	}
	
	public int getCryptographicHashingAlgorithm()
	{
		return cryptographicHashingAlgorithm;
	}
	
	public void setCryptographicHashingAlgorithm(int cryptographicHashingAlgorithm)
	{
		this.cryptographicHashingAlgorithm = cryptographicHashingAlgorithm;
	}
	
	public CryptographicAlgorithmType getCryptographicAlgorithmType()
	{
		return cryptographicAlgorithmType;
	}
	
	public void setCryptographicAlgorithmType(CryptographicAlgorithmType cryptographicAlgorithmType)
	{
		this.cryptographicAlgorithmType = cryptographicAlgorithmType;
	}
	
	public String getCryptographicProvider()
	{
		return cryptographicProvider;
	}
	
	public void setCryptographicProvider(String cryptographicProvider)
	{
		this.cryptographicProvider = cryptographicProvider;
	}
	
	public CryptographicProviderType getCryptographicProviderType()
	{
		return cryptographicProviderType;
	}
	
	public void setCryptographicProviderType(CryptographicProviderType cryptographicProviderType)
	{
		this.cryptographicProviderType = cryptographicProviderType;
	}
	
	public String getCryptographicProviderTypeExtensibility()
	{
		return cryptographicProviderTypeExtensibility;
	}
	
	public void setCryptographicProviderTypeExtensibility(String cryptographicProviderTypeExtensibility)
	{
		this.cryptographicProviderTypeExtensibility = cryptographicProviderTypeExtensibility;
	}
	
	public String getCryptographicProviderTypeExtensibilitySource()
	{
		return cryptographicProviderTypeExtensibilitySource;
	}
	
	public void setCryptographicProviderTypeExtensibilitySource(String cryptographicProviderTypeExtensibilitySource)
	{
		this.cryptographicProviderTypeExtensibilitySource = cryptographicProviderTypeExtensibilitySource;
	}
	
	public int getIterationCount()
	{
		return iterationCount;
	}
	
	public void setIterationCount(int iterationCount)
	{
		this.iterationCount = iterationCount;
	}
	
	public DocumentProtectionType getProtectionType()
	{
		return protectionType;
	}
	
	public void setProtectionType(DocumentProtectionType protectionType)
	{
		this.protectionType = protectionType;
	}
	
	public ExtendedBoolean getEnforceDocumentProtectionSettings()
	{
		return enforceDocumentProtectionSettings;
	}
	
	/**
	 * Passing OFF keeps the attribute in toString output with value "0", while passing FALSE drops
	 * it.
	 */
	public void setEnforceDocumentProtectionSettings(ExtendedBoolean enforceDocumentProtectionSettings)
	{
		this.enforceDocumentProtectionSettings = enforceDocumentProtectionSettings;
	}
	
	public ExtendedBoolean getFormatting()
	{
		return formatting;
	}
	
	public void setFormatting(ExtendedBoolean formatting)
	{
		this.formatting = formatting;
	}
	
	public ExtendedBoolean getRecommended()
	{
		return recommended;
	}
	
	public void setRecommended(ExtendedBoolean recommended)
	{
		this.recommended = recommended;
	}
	
	public String getPasswordHash()
	{
		return passwordHash;
	}
	
	public void setPasswordHash(String passwordHash)
	{
		this.passwordHash = passwordHash;
	}
	
	public String getSalt()
	{
		return salt;
	}
	
	public void setSalt(String salt)
	{
		this.salt = salt;
	}
}
