/*
 * Holds the argument and \* case switch of a SUBJECT field and converts them to and from field
 * code text. The package-private constructor parses code such as SUBJECT "Q3 plan" \* Upper into
 * value and the four flags, toString rebuilds the code from them, and clone copies all five
 * fields.
 */
package com.syterel.office.word.fields;

import com.syterel.office.Util;

public class Subject extends Field {
	
	private String value;
	private boolean caps;
	private boolean firstCap;
	private boolean lower;
	private boolean upper;
	
	public Subject() {
		
	}
	
	/**
	 * Null or empty code leaves value null and every flag false, and so does code with no space,
	 * such as plain SUBJECT. Otherwise the argument runs from the first space to the first \*, or
	 * to the end when there is no \*.
	 */
	Subject(String value) {
		if (value != null && value.length() > 0) {		
			value = value.trim();
			
			int index = value.indexOf("\\*");
			
			if (index >= 0) {
				int start = value.indexOf(" ");
				
				if (start >= 0) {
					this.value = value.substring(start, index);
				}
				
				// The regex matches a literal \*, so \* Upper splits into "" and " Upper". Only
				// exact, case-sensitive names set a flag, and other switch words are dropped.
				String[] values = value.substring(index).split("\\\\\\*");
				
				for (int i = 0; i < values.length; i++) {
					String valueTemp = values[i].trim();
					
					if (valueTemp.length() > 0 && !valueTemp.equals("\\*")) {
						if (valueTemp.equals("Caps")) {
							caps = true;
						} else if (valueTemp.equals("FirstCap")) {
							firstCap = true;
						} else if (valueTemp.equals("Lower")) {
							lower = true;
						} else if (valueTemp.equals("Upper")) {
							upper = true;
						} 
					}
				}
			} else {
				int start = value.indexOf(" ");
				
				if (start >= 0) {
					this.value = value.substring(start);
				}
			}
			
			if (this.value != null && this.value.length() > 0) {
				this.value = this.value.trim();
				this.value = Util.trim(this.value, "\"");
				this.value = this.value.replace("\\\\", "\\");
				this.value = this.value.replace("\\\"", "\"");
			}
		}
	}
	
	public Subject clone() {
		Subject copy = new Subject();
		
		copy.caps = caps;
		copy.firstCap = firstCap;
		copy.lower = lower;
		copy.upper = upper;
		
		copy.value = value;
		
		return copy;
	}

	public String toString() {				
		String s;
		
		if (value != null) {
			// Backslashes are doubled before quotes are escaped, which reverses the constructor's
			// unescaping. The argument is wrapped in quotes only when it contains a space.
			String temp = value.replace("\\", "\\\\");
			temp = temp.replace("\"", "\\\"");
			
			if (temp.indexOf(" ") >= 0) {
				s = "SUBJECT \"" + temp + "\"";
			} else {
				s = "SUBJECT " + temp;
			}
		} else {
			s = "SUBJECT";
		}
				
		// At most one case switch is written, picked in the order Caps, FirstCap, Lower, Upper,
		// even when parsing set several.
		if (caps) {
			s += " \\* Caps";
		} else if (firstCap) {
			s += " \\* FirstCap";
		} else if (lower) {
			s += " \\* Lower";
		} else if (upper) {
			s += " \\* Upper";
		}
		
		return s;
	}	

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isCaps() {
		return caps;
	}

	public void setCaps(boolean caps) {
		this.caps = caps;
	}

	public boolean isFirstCap() {
		return firstCap;
	}

	public void setFirstCap(boolean firstCap) {
		this.firstCap = firstCap;
	}

	public boolean isLower() {
		return lower;
	}

	public void setLower(boolean lower) {
		this.lower = lower;
	}

	public boolean isUpper() {
		return upper;
	}

	public void setUpper(boolean upper) {
		this.upper = upper;
	}
}
