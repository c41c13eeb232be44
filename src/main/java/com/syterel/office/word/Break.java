/*
 * Models a break inside a run, with a break type and a clear setting, and serializes it as a
 * self-closing w:br element.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

public class Break implements IRunContent
{
	private BreakClear clear = BreakClear.NONE;
	/**
	 * Defaults to LINE, so a Break built with no arguments still writes a w:type attribute.
	 */
	private BreakType type = BreakType.LINE;

	public Break()
	{
	}
	
	public Break(BreakClear clear)
	{
		this.clear = clear;
	}
	
	public Break(BreakType type)
	{
		this.type = type;
	}
	
	public Break(BreakType type, BreakClear clear)
	{
		this.type = type;
		this.clear = clear;
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		// A break holds no nested content, so each call returns a new empty list.
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public Break clone()
	{
		Break copy = new Break();
		
		copy.clear = this.clear;
		copy.type = this.type;
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		
		String value = "";
		
		// A type or clear of NONE is left out of the markup. For example, new Break() writes the
		// w:type attribute for LINE and no w:clear.
		if(type != BreakType.NONE){
			value += " w:type=\"" + WordEnumUtil.parseBreakType(type) + "\"";
		}
		
		if(clear != BreakClear.NONE){
			value += " w:clear=\"" + WordEnumUtil.parseBreakClear(clear) + "\"";
		}

		builder.append("<w:br");
		builder.append(value);
		builder.append("/>");

		return builder.toString();
	}
	
	public BreakClear getClear() 
	{
		return clear;
	}
	
	public void setClear(BreakClear clear) 
	{
		this.clear = clear;
	}
	
	public BreakType getType() 
	{
		return type;
	}
	
	public void setType(BreakType type) 
	{
		this.type = type;
	}
}
