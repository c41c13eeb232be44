package com.syterel.office.word.fields;

/**
 * Field for a TC entry: an optional \f type, an optional \l level and an optional \n switch.
 */
public class TableOfContentsEntry extends Field {
	private String type;
	/**
	 * -1 means no \l switch; toString writes the level only when it is 0 or more.
	 */
	private int level = -1;
	private boolean omitPageNumber;

	public TableOfContentsEntry() {
		
	}
	
	/**
	 * Only the \n switch is read from the code; the \f type and \l level are left at their
	 * defaults.
	 */
	TableOfContentsEntry(String value) {
		if (value != null && value.length() > 0) {		
			value = value.trim();
			
			int typeIndex = value.indexOf("\\f");
			int levelIndex = value.indexOf("\\l");
			int n = value.indexOf("\\n");
			
			if (n >= 0) {
				omitPageNumber = true;
			}			
		}
	}
	
	public TableOfContentsEntry clone() {
		TableOfContentsEntry copy = new TableOfContentsEntry();
		
		copy.level = level;
		copy.omitPageNumber = omitPageNumber;
		copy.type = type;
		
		return copy;
	}

	public String toString() {				
		String s = "TC";
		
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
