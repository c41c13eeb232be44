/*
 * Keeps the argument and \* case switch of a USERINITIALS field and converts them to and from
 * field code text. The package-private constructor splits code such as USERINITIALS "A B" \* Lower
 * into value and four flags, toString reassembles the code from them, and clone copies all five
 * fields.
 */
package com.syterel.office.word.fields;

import com.syterel.office.Util;

public class UserInitials extends Field {
	private String value;
	private boolean caps;
	private boolean firstCap;
	private boolean lower;
	private boolean upper;

	public UserInitials() {
		
	}
	
	/**
	 * Null or empty code leaves value null and every flag false, as does code with no space, like
	 * a bare USERINITIALS. The argument is everything between the first space and the first \*, or
	 * the rest of the code if there is no \*.
	 */
	UserInitials(String value) {
		if (value != null && value.length() > 0) {		
			value = value.trim();
			
			int index = value.indexOf("\\*");
			
			if (index >= 0) {
				int start = value.indexOf(" ");
				
				if (start >= 0) {
					this.value = value.substring(start, index);
				}
				
				// Splitting on a literal \* gives one piece per switch, so \* Lower yields "" and
				// " Lower". Only exact, case-sensitive names set a flag, and unknown words are
				// ignored.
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
	
	public UserInitials clone() {
		UserInitials copy = new UserInitials();
		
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
			// Escaping mirrors the constructor: backslashes are doubled before quotes are escaped,
			// and the argument is wrapped in quotes only when it contains a space.
			String temp = value.replace("\\", "\\\\");
			temp = temp.replace("\"", "\\\"");
			
			if (temp.indexOf(" ") >= 0) {
				s = "USERINITIALS \"" + temp + "\"";
			} else {
				s = "USERINITIALS " + temp;
			}
		} else {
			s = "USERINITIALS";
		}
				
		// Only the first set flag in the order Caps, FirstCap, Lower, Upper is written, even when
		// parsing set several.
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
