/*
 * Holds a field instruction string as run content and writes it as a w:instrText element, adding
 * xml:space="preserve" while preserveSpace is true.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.Util;
import com.syterel.office.word.fields.Field;

import java.util.ArrayList;
import java.util.List;

public class FieldCode implements IRunContent {
	
	/**
	 * True by default; the two-argument constructor and setPreserveSpace can turn it off.
	 */
	private boolean preserveSpace = true;
	private String text;
	
	public FieldCode() {
		
	}
	
	public FieldCode(Field field) {
		// With a null field, text stays null and toString writes the empty <w:instrText/>.
		if (field != null) {
			this.text = field.toString();
		}
	}

	public FieldCode(String text) {
		this.text = text;
	}

	public FieldCode(String text, boolean preserveSpace) {
		this.text = text;
		this.preserveSpace = preserveSpace;
	}

	@Override
	public List<IContentElement> getContentElements() {
		// Builds a new empty list on each call, so changes a caller makes to it are not kept.
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public FieldCode clone() {
		FieldCode cloned = new FieldCode();

		cloned.preserveSpace = preserveSpace;
		cloned.text = text;

		return cloned;
	}

	public String toString() {
		if (text != null) {
			String str = "";

			if (preserveSpace) {
				str += "<w:instrText" + " xml:space=\"preserve\"";
			}
			else {
				str += "<w:instrText";
			}

			// The text is passed through Util.encodeEscapeCharacters before it goes between the
			// tags.
			str += ">" + Util.encodeEscapeCharacters(text) + "</w:instrText>";

			return str;
		}

		return "<w:instrText/>";
	}
	
	public String getValue() {
		return text;
	}

	public void setValue(String text) {
		this.text = text;
	}
	
	public boolean getPreserveSpace() {
		return preserveSpace;
	}

	public void setPreserveSpace(boolean preserveSpace) {
		this.preserveSpace = preserveSpace;
	}

}
