/*
 * Models a VML v:background element: its fill color and id, three black-and-white display modes, a
 * filled flag, a target screen size and an optional nested v:fill. The reader constructor reads
 * the attributes off the current start tag first. It then walks events until the closing
 * background tag, building a Fill from any fill child it meets. toString writes the same
 * attributes back but omits any that still hold their default, so a read-then-write keeps only
 * values that differ from the defaults.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

public class Background implements IVmlElement {
	
	private String fillColor;
	private String id;
	private Fill fill;
	/**
	 * All three modes start as NONE, which stands for an absent attribute, and toString then
	 * leaves that attribute out.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
	/**
	 * Defaults to true, so only a false value is ever written out, as filled="f".
	 */
	private boolean filled = true;
	private ScreenSize targetScreenSize = ScreenSize.NONE;
		
	public Background() {		
	}
	
	public Background(InternalXMLStreamReader reader) throws XMLStreamException {		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// Attributes must be read here, while the reader still sits on the v:background start tag,
		// because the loop below moves it away.
		fillColor = reader.get().getAttributeValue(null, "fillcolor");
		id = reader.get().getAttributeValue(null, "id");

		String blackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
		String normalBlackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
		String pureBlackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");

		String filledAttribute = reader.get().getAttributeValue(null, "filled");
		String targetScreenSizeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "targetscreensize");

		// An empty or missing attribute keeps the default instead of going through
		// VmlValueConverter.
		if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0) {
			blackWhiteMode = VmlValueConverter.parseBlackWhiteMode(blackWhiteModeAttribute);
		}

		if (normalBlackWhiteModeAttribute != null && normalBlackWhiteModeAttribute.length() > 0) {
			normalBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(normalBlackWhiteModeAttribute);
		}

		if (pureBlackWhiteModeAttribute != null && pureBlackWhiteModeAttribute.length() > 0) {
			pureBlackWhiteMode = VmlValueConverter.parseBlackWhiteMode(pureBlackWhiteModeAttribute);
		}

		if (filledAttribute != null && filledAttribute.length() > 0) {
			filled = VmlValueConverter.parseBoolean(filledAttribute);
		}

		if (targetScreenSizeAttribute != null && targetScreenSizeAttribute.length() > 0) {
			// Only six exact strings, with no spaces, are recognised. "800,600" maps to
			// SIZE_800x600, while "800, 600" or "1280,1024" fall back to NONE and are then omitted
			// on output.
			targetScreenSize = (targetScreenSizeAttribute != null && targetScreenSizeAttribute.equals("1024,768")) ? ScreenSize.SIZE_1024x768
					: (targetScreenSizeAttribute != null && targetScreenSizeAttribute.equals("1152,862")) ? ScreenSize.SIZE_1152x862 : (targetScreenSizeAttribute != null && targetScreenSizeAttribute.equals("544,376")) ? ScreenSize.SIZE_544x376 : (targetScreenSizeAttribute != null && targetScreenSizeAttribute.equals("640,480")) ? ScreenSize.SIZE_640x480
							: (targetScreenSizeAttribute != null && targetScreenSizeAttribute.equals("720,512")) ? ScreenSize.SIZE_720x512 : (targetScreenSizeAttribute != null && targetScreenSizeAttribute.equals("800,600")) ? ScreenSize.SIZE_800x600 : ScreenSize.NONE;
		}

		while (true) {

			// A later fill child replaces an earlier one. The closing check below runs on whatever
			// event the Fill constructor left the reader on, before the loop advances.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				fill = new Fill(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Returns a new empty list on every call, since this element contributes no content elements.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		return elements;
	}
	
	/**
	 * The fill is deep-copied through its own clone. The remaining fields are assigned directly,
	 * so the copy shares the same string and mode values.
	 */
	public Background clone() {
		Background clone = new Background();
		clone.blackWhiteMode = blackWhiteMode;
		
		if (fill != null) {
			clone.fill = fill.clone();
		}
		
		clone.fillColor =fillColor;
		clone.id = id;
		clone.filled = filled;
		clone.normalBlackWhiteMode = normalBlackWhiteMode;
		clone.pureBlackWhiteMode = pureBlackWhiteMode;
		clone.targetScreenSize = targetScreenSize; 

		return clone;
	}

	public String toString() {
		// Attributes are gathered first, and the opening tag is prepended once they are known.
		// Example: id "bg1" and fillcolor "red" with all else default give <v:background id="bg1"
		// fillcolor="red"></v:background>, assuming escaping leaves these plain values unchanged.
		String text = "";
		
		if(id != null)
		{
			text += " id=" + "\"" + Util.encodeEscapeCharacters(id) + "\"";
		}  

		if(fillColor != null)
		{
			text += " fillcolor=" + "\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}

		if (!filled) {
			text += " filled=\"f\"";
		}

		if (blackWhiteMode != BlackWhiteMode.NONE) {
			text += " o:bwmode=\"" + VmlValueConverter.formatBlackWhiteMode(blackWhiteMode) + "\"";
		}

		if (normalBlackWhiteMode != BlackWhiteMode.NONE) {
			text += " o:bwnormal=\"" + VmlValueConverter.formatBlackWhiteMode(normalBlackWhiteMode) + "\"";
		}

		if (pureBlackWhiteMode != BlackWhiteMode.NONE) {
			text += " o:bwpure=\"" + VmlValueConverter.formatBlackWhiteMode(pureBlackWhiteMode) + "\"";
		}

		if (targetScreenSize != ScreenSize.NONE) {
			// Each size maps back to the exact text that parse accepts, so a recognised size
			// survives a read and write unchanged.
			text += " o:targetscreensize=\"" + ((targetScreenSize == ScreenSize.SIZE_1024x768) ? "1024,768" : (targetScreenSize == ScreenSize.SIZE_1152x862) ? "1152,862" 
					: (targetScreenSize == ScreenSize.SIZE_544x376) ? "544,376" : (targetScreenSize == ScreenSize.SIZE_640x480) ? "640,480"
					: (targetScreenSize == ScreenSize.SIZE_720x512) ? "720,512" : (targetScreenSize == ScreenSize.SIZE_800x600) ? "800,600" : "none") + "\"";
		}

		String innerElements = "";

		if (fill != null) {
			innerElements += fill.toString();
		}

		// An explicit closing tag is always written, even when there is no fill inside.
		text = "<v:background" + text + ">" + innerElements;

		text = text + "</v:background>";

		return text;
	}

	public Fill getFill() {
		return fill;
	}

	public void setFill(Fill value) {
		fill = value;
	}

	public BlackWhiteMode getBlackWhiteMode() {
		return blackWhiteMode;
	}

	public void setBlackWhiteMode(BlackWhiteMode value) {
		blackWhiteMode = value;
	}

	public BlackWhiteMode getNormalBlackWhiteMode() {
		return normalBlackWhiteMode;
	}

	public void setNormalBlackWhiteMode(BlackWhiteMode value) {
		normalBlackWhiteMode = value;
	}

	public BlackWhiteMode getPureBlackWhiteMode() {
		return pureBlackWhiteMode;
	}

	public void setPureBlackWhiteMode(BlackWhiteMode value) {
		pureBlackWhiteMode = value;
	}

	public String getFillColor()
	{
		return fillColor;
	}
	
	public void setFillColor(String color)
	{
		fillColor = color;
	}
	
	public boolean isFilled() {
		return filled;
	}

	public void setFilled(boolean value) {
		filled = value;
	}
	
	public String getID()
	{
		return id;
	}
	
	public void setID(String id)
	{
		this.id = id;
	}
	
	public ScreenSize getTargetScreenSize() {
		return targetScreenSize;
	}

	public void setTargetScreenSize(ScreenSize value) {
		targetScreenSize = value;
	}
}
