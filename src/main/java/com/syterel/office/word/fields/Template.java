/*
 * Holds the argument, \p switch and \* case switch of a TEMPLATE field and converts them to and
 * from field code text. The package-private constructor parses the code, toString rebuilds it with
 * \p placed before any case switch, and clone copies all six fields.
 */
package com.syterel.office.word.fields;

import com.syterel.office.Util;

public class Template extends Field {
	/**
	 * Set by the \p switch; read by the parser and written by toString.
	 */
	private boolean showFullPath;
	private String value;
	private boolean caps;
	private boolean firstCap;
	private boolean lower;
	private boolean upper;

	public Template() {
		
	}
	
	/**
	 * Null or empty code leaves every field at its default. The argument is the text after the
	 * first space, cut at the first \* when one is present.
	 */
	Template(String value) {
		if (value != null && value.length() > 0) {		
			value = value.trim();
			
			int index = value.indexOf("\\*");
			
			if (index >= 0) {
				int start = value.indexOf(" ");
				
				if (start >= 0) {
					this.value = value.substring(start, index);
				}
				
				// Splitting on a literal \* gives one piece per switch. Only the exact names Caps,
				// FirstCap, Lower and Upper set a flag.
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
				int pathIndex = this.value.indexOf("\\p");
				// \p counts only when it is bounded by spaces or by the ends of the string. This
				// means the escaped path C:\\path is left alone, because the \p found there is
				// preceded by a backslash. The switch is removed before the unescaping below, so
				// it never reaches value.
				if (pathIndex >= 0 && (pathIndex == 0 || this.value.charAt(pathIndex - 1) == ' ')
						&& (pathIndex + 2 == this.value.length() || this.value.charAt(pathIndex + 2) == ' ')) {
					showFullPath = true;
					this.value = (this.value.substring(0, pathIndex) + this.value.substring(pathIndex + 2)).trim();
				}
				this.value = Util.trim(this.value, "\"");
				this.value = this.value.replace("\\\\", "\\");
				this.value = this.value.replace("\\\"", "\"");
			}
		}
	}
	
	public Template clone() {
		Template copy = new Template();
		
		copy.caps = caps;
		copy.firstCap = firstCap;
		copy.lower = lower;
		copy.upper = upper;
		
		copy.value = value;
		copy.showFullPath = showFullPath;
		
		return copy;
	}

	public String toString() {				
		String s;
		
		if (value != null) {
			// Escaping reverses the constructor: backslashes are doubled before quotes are
			// escaped, and the argument is quoted only when it contains a space.
			String temp = value.replace("\\", "\\\\");
			temp = temp.replace("\"", "\\\"");
			
			if (temp.indexOf(" ") >= 0) {
				s = "TEMPLATE \"" + temp + "\"";
			} else {
				s = "TEMPLATE " + temp;
			}
		} else {
			s = "TEMPLATE";
		}
				
		if (showFullPath) {
			s += " \\p";
		}
		
		// Only the first set flag in the order Caps, FirstCap, Lower, Upper is written.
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
	
	public boolean showFullPath() {
		return showFullPath;
	}

	public void setShowFullPath(boolean showFullPath) {
		this.showFullPath = showFullPath;
	}
}
