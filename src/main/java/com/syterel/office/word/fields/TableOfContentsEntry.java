package com.syterel.office.word.fields;

/**
 * Field for a TC entry: the entry text, an optional \f type, an optional \l level and an
 * optional \n switch.
 */
public class TableOfContentsEntry extends Field {
	private String text;
	private String type;
	/**
	 * -1 means no \l switch; toString writes the level only when it is 0 or more.
	 */
	private int level = -1;
	private boolean omitPageNumber;

	public TableOfContentsEntry() {
		
	}
	
	/**
	 * The entry text, the \f type, the \l level and the \n switch are read from the code; absent
	 * switches are left at their defaults.
	 */
	TableOfContentsEntry(String value) {
		if (value != null && value.length() > 0) {		
			value = value.trim();
			
			// The text is the argument after the two letters TC.
			String entryText = readArgument(value, 0);
			if (entryText.length() > 0) {
				text = entryText;
			}
			
			int typeIndex = value.indexOf("\\f");
			int levelIndex = value.indexOf("\\l");
			int n = value.indexOf("\\n");
			
			if (typeIndex >= 0) {
				String t = readArgument(value, typeIndex);
				if (t.length() > 0) {
					type = t;
				}
			}
			
			if (levelIndex >= 0) {
				try {
					level = Integer.parseInt(readArgument(value, levelIndex));
				} catch (NumberFormatException e) {
					level = -1;
				}
			}
			
			if (n >= 0) {
				omitPageNumber = true;
			}			
		}
	}
	
	private static String readArgument(String value, int index) {
		String rest = value.substring(index + 2).trim();
		if (rest.startsWith("\"")) {
			int end = rest.indexOf('"', 1);
			return end > 0 ? rest.substring(1, end) : rest.substring(1);
		}
		int end = 0;
		while (end < rest.length() && !Character.isWhitespace(rest.charAt(end)) && rest.charAt(end) != '\\') {
			end++;
		}
		return rest.substring(0, end);
	}
	
	public TableOfContentsEntry clone() {
		TableOfContentsEntry copy = new TableOfContentsEntry();
		
		copy.level = level;
		copy.omitPageNumber = omitPageNumber;
		copy.text = text;
		copy.type = type;
		
		return copy;
	}

	public String toString() {				
		String s = "TC";
		
		if (text != null) {
			s += " \"" + text + "\"";
		}
		
		if (type != null) {
			s += " \\f " + type;
		}
		
		if (level >= 0) {
			s += " \\l " + level;
		}
		
		if (omitPageNumber) {
			s += " \\n";
		}
		
		return s;
	}	

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isOmitPageNumber() {
		return omitPageNumber;
	}

	public void setOmitPageNumber(boolean omitPageNumber) {
		this.omitPageNumber = omitPageNumber;
	}
}
