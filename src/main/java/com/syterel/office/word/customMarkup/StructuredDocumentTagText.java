package com.syterel.office.word.customMarkup;

import com.syterel.office.ExtendedBoolean;

public class StructuredDocumentTagText {
	private ExtendedBoolean multiLine = ExtendedBoolean.FALSE;

	public StructuredDocumentTagText() {
		
	}

	@Override
	public StructuredDocumentTagText clone() {
		StructuredDocumentTagText clone = new StructuredDocumentTagText();
		
		clone.multiLine = this.multiLine;
		
		return clone;
	}

	@Override
	public String toString() {
		// FALSE is the default and writes a bare w:text, so the control stays plain text; TRUE
		// writes 1, and any other value writes an explicit 0.
		String str = "<w:text/>"; 
		
		if (multiLine != ExtendedBoolean.FALSE) {
			if(multiLine == ExtendedBoolean.TRUE) {
				str = "<w:text w:multiLine=\"1\"/>";
			}else {
				str = "<w:text w:multiLine=\"0\"/>";
			}
		}
		
		return str;
	}
	
	public ExtendedBoolean getMultiLine() {
		return multiLine;
	}

	public void setMultiLine(ExtendedBoolean multiLine) {
		this.multiLine = multiLine;
	}
}
