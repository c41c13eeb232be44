/*
 * Models a MERGEFIELD field code holding just a field name. It parses the name from code text,
 * writes it back in toString, and clone copies the name.
 */
package com.syterel.office.word.fields;

import com.syterel.office.Util;

public class MergeField extends Field
{
	private String name;

	public MergeField()
	{
	}

	/**
	 * The name is the text from the first space up to \*, or to the end of the code. Switches
	 * after \* are not stored, so toString does not write them back. Example: MERGEFIELD "First
	 * Name" \* Upper gives the name First Name.
	 */
	MergeField(String codes)
	{
		if (codes != null && codes.length() > 0)
		{ 
			codes = codes.trim();

			int switchesIndex = codes.indexOf("\\*");

			if (switchesIndex >= 0)
			{
				int spaceIndex = codes.indexOf(" ");

				if (spaceIndex >= 0)
				{
					name = codes.substring(spaceIndex, switchesIndex);
				}
			}
			else
			{
				int spaceIndex = codes.indexOf(" ");

				if (spaceIndex >= 0)
				{
					name = codes.substring(spaceIndex);
				}
			}

			if (name != null && name.length() > 0)
			{
				name = name.trim();
				name = Util.trim(name, "\"");
				name = name.replace("\\\\", "\\");
				name = name.replace("\\\"", "\"");
			}
		}
	}

	public MergeField clone()
	{
		MergeField newMergeField = new MergeField();

		newMergeField.name = name;

		return newMergeField;
	}

	/**
	 * The name is escaped, and quoted only if it holds a space, so First Name is written as
	 * MERGEFIELD "First Name".
	 */
	public String toString()
	{
		String codes = "MERGEFIELD";
		
		if (name != null)
		{
			String escapedName = name.replace("\\", "\\\\");
			escapedName = escapedName.replace("\"", "\\\"");

			String parameterValue = escapedName;

			if (parameterValue.indexOf(" ") >= 0)
			{
				parameterValue = "\"" + escapedName + "\"";
			} 

			codes = "MERGEFIELD " + parameterValue;
		}

		return codes;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}	
}
