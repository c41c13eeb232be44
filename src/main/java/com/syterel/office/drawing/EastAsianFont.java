package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * The information in this element specifies East Asian typefaces which are to be used to display text runs. A typeface
 * is identified using the typeface attribute. Additionally, panose characterization data of the typeface used can be
 * specified in the panose attribute, and specific character ranges can be loaded into the character sets field using
 * the charset and pitchFamily attributes.
 * 
 *
 */
public class EastAsianFont
{
    /**
     * Integer.MIN_VALUE marks the attribute as absent. It is kept when charset is missing or
     * empty, and toString then omits the attribute.
     */
    private int similarCharacterSet = Integer.MIN_VALUE;
    private String panose;
    /**
     * Integer.MIN_VALUE marks pitchFamily as absent, following the same rule as
     * similarCharacterSet.
     */
    private int similarFontFamily = Integer.MIN_VALUE;
    private String typeface;
    
    /**
     * Creates a new EastAsianFont
     */
    public EastAsianFont()
    {

    }
    
    /**
     * Creates a new EastAsianFont from a Reader object
     *
     * @param reader an input Reader object
     */
    public EastAsianFont(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
    
    /**
     * Attributes must be read while the reader is still on the ea start element, before the loop
     * moves it forward.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
    {
        panose = reader.get().getAttributeValue(null, "panose");
        typeface = reader.get().getAttributeValue(null, "typeface");
        
        String similarCharacterSetStr = reader.get().getAttributeValue(null, "charset");
        String similarFontFamilyStr = reader.get().getAttributeValue(null, "pitchFamily");
        
        // An empty attribute is treated like a missing one rather than passed to parseInt. A
        // non-numeric value makes parseInt throw a NumberFormatException.
        if(similarCharacterSetStr != null && similarCharacterSetStr.length() > 0)
        {
            similarCharacterSet = Integer.parseInt(similarCharacterSetStr);
        }
        
        if(similarFontFamilyStr != null && similarFontFamilyStr.length() > 0)
        {
            similarFontFamily = Integer.parseInt(similarFontFamilyStr);
        }

        // Skips any content up to the closing ea tag, so the reader is left on that end element
        // when the method returns.
        while(true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
               reader.get().getLocalName().equals("ea") && 
               reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }
            
            reader.get().next();
        }
    }
    
    /**
     * Creates and returns a deep copy of the current object.
     *
     * @return deep copy of the current object
     */
    public EastAsianFont clone()
    {
        // All fields are primitives or strings, so copying the values gives an independent copy.
        EastAsianFont copy = new EastAsianFont();
        
        copy.similarCharacterSet = similarCharacterSet;
        copy.panose = panose;
        copy.similarFontFamily = similarFontFamily;
        copy.typeface = typeface;
        
        return copy;
    }
    
    /**
     * Returns the string representation of the current object
     */
    public String toString()
    {
        // Attributes are collected first and wrapped in a self-closing ea element at the end. For
        // example, a typeface "X" with charset 1 gives <a:ea typeface="X" charset="1"/>.
        String str = "";
        
        if(typeface != null)
        {
            // Text attributes are escaped so quotes and markup characters in the value do not
            // break the XML.
            str += " typeface=\"" + Util.encodeEscapeCharacters(typeface) + "\"";
        }
        
        if(panose != null)
        {
            str += " panose=\"" + Util.encodeEscapeCharacters(panose) + "\"";
        }
        
        // Any value above the Integer.MIN_VALUE sentinel is written, including zero and negative
        // numbers.
        if(similarFontFamily > Integer.MIN_VALUE)
        {
            str += " pitchFamily=\"" + similarFontFamily + "\"";
        }
        
        if(similarCharacterSet > Integer.MIN_VALUE)
        {
            str += " charset=\"" + similarCharacterSet + "\"";
        }
        
        str = "<a:ea" + str + "/>";
        
        return str;
    }

    /**
     * @return the character set to use with this typeface.
     */
    public int getSimilarCharacterSet()
    {
        return similarCharacterSet;
    }

    /**
     * @param similarCharacterSet set the character set to be used with this typeface.
     */
    public void setSimilarCharacterSet(int similarCharacterSet)
    {
        // Passing Integer.MIN_VALUE removes the charset attribute from the output of toString.
        this.similarCharacterSet = similarCharacterSet;
    }

    /**
     * @return the panose characterization values for the font used.
     */
    public String getPanose()
    {
        return panose;
    }

    /**
     * @param panose - set the panose attribute of this element to the panose characterization values for the font used.
     */
    public void setPanose(String panose)
    {
        this.panose = panose;
    }

    /**
     * @return the font family for this typeface
     */
    public int getSimilarFontFamily()
    {
        return similarFontFamily;
    }

    /**
     * @param similarFontFamily the font family to use with this typeface.
     */
    public void setSimilarFontFamily(int similarFontFamily)
    {
        // Passing Integer.MIN_VALUE removes the pitchFamily attribute from the output of toString.
        this.similarFontFamily = similarFontFamily;
    }

    /**
     * @return the typeface with which to display the text runs.
     */
    public String getTypeface()
    {
        return typeface;
    }

    /**
     * @param typeface set the typeface with which to display the text runs.
     */
    public void setTypeface(String typeface)
    {
        this.typeface = typeface;
    }
}
