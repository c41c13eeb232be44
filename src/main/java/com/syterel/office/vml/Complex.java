/*
 * Models an empty complex element with an optional extension value; it has no child content and
 * writes itself as a single self-closing tag.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

public class Complex implements IVmlElement {

	private String value;

	@Override
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	@Override
	public Complex clone() {
		Complex clone = new Complex();
		clone.value = value;

		return clone;
	}

	@Override
	public String toString() {
		// The v:ext attribute is written, escaped, only for a non-null value; otherwise the result
		// is just <o:complex/>.
		String s = "<o:complex";
		if (value != null) {
			s += " v:ext=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		s += "/>";

		return s;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
