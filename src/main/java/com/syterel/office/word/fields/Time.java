/*
 * Holds the \@ format picture of a TIME field and converts it to and from field code text. Any \*
 * switch is dropped during parsing and is never written back.
 */
package com.syterel.office.word.fields;

import com.syterel.office.Util;

public class Time extends Field {
	private String format;

	public Time() {
		
	}
	
	Time(String value) {
		if (value != null && value.length() > 0) {		
			value = value.trim();
			
			int index = value.indexOf("\\*");
			
			if (index >= 0) {
				// Cuts the code before the \* and drops the character in front of it as well. For
				// example, TIME \@ "h:mm" \* MERGEFORMAT keeps TIME \@ "h:mm".
				value = value.substring(0, index - 1);
			}
			
			int start = value.indexOf("\\@");
			
			if (start >= 0) {
				format = value.substring(start + 2);
				
				format = format.trim();
				format = Util.trim(format, "\"");
				format = format.replace("\\\\", "\\");
				format = format.replace("\\\"", "\"");
			}
		}
	}
	
	public Time clone() {
		Time copy = new Time();
		copy.format = format;
		
		return copy;
	}

	public String toString() {				
		String s;
		
		if (format != null) {
			String temp = format.replace("\\", "\\\\");
			temp = temp.replace("\"", "\\\"");
			
			if (temp.indexOf(" ") >= 0) {
				s = "TIME \\@ \"" + temp + "\"";
			} else {
				s = "TIME \\@ " + temp;
			}
		} else {
			s = "TIME";
		}
				
		return s;
	}	

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
