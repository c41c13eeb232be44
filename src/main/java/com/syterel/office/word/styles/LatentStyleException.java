/*
 * Holds the overrides for one latent style entry and writes them out as a single self-closing
 * w:lsdException element. Each ExtendedBoolean property uses FALSE to mean the attribute is
 * absent, TRUE to write "1" and any other value to write "0". A negative priority and a null name
 * are also left out, so a freshly built instance prints as a bare element.
 */
package com.syterel.office.word.styles;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.Util;

public class LatentStyleException
{
	private String name;
	private ExtendedBoolean locked;
	private ExtendedBoolean primary;
	private ExtendedBoolean semiHidden;
	private int userInterfacePriority;
	private ExtendedBoolean unhideWhenUsed;
	
	/**
	 * Every flag starts at FALSE and the priority at -1, the values toString treats as unset, so
	 * only attributes that are later set or parsed appear in the output.
	 */
	public LatentStyleException()
	{
		this.locked = ExtendedBoolean.FALSE;
		this.primary = ExtendedBoolean.FALSE;
		this.semiHidden = ExtendedBoolean.FALSE;
		this.userInterfacePriority = -1;
		this.unhideWhenUsed = ExtendedBoolean.FALSE;		
	}
	
	/**
	 * Field-by-field copy: the name and ExtendedBoolean values are shared references, so the copy
	 * passes the same == checks in toString and serializes identically.
	 */
	public LatentStyleException clone()
	{
		LatentStyleException copy = new LatentStyleException();
		copy.locked = locked;
		copy.name = name;
		copy.primary = primary;
		copy.semiHidden = semiHidden;
		copy.userInterfacePriority = userInterfacePriority;
		copy.unhideWhenUsed = unhideWhenUsed;
		
		return copy;
	}
	
	/**
	 * Attributes are written in a fixed order. For example, primary TRUE and priority 5 with the
	 * rest unset gives <w:lsdException w:qFormat="1" w:uiPriority="5"/>.
	 */
	@Override
	public String toString()
	{
		String attributeString = "";
		
		if(name != null)
		{
			attributeString = attributeString +  " w:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if(locked != ExtendedBoolean.FALSE)
		{
			if(locked == ExtendedBoolean.TRUE)
			{
				attributeString = attributeString +  " w:locked=\"" + "1" + "\"";
			}
			else
			{
				attributeString = attributeString +  " w:locked=\"" + "0" + "\"";
			}
		}
		
		// The primary flag is written under the qFormat attribute name.
		if(primary != ExtendedBoolean.FALSE)
		{
			if(primary == ExtendedBoolean.TRUE)
			{
				attributeString = attributeString +  " w:qFormat=\"" + "1" + "\"";
			}
			else
			{
				attributeString = attributeString +  " w:qFormat=\"" + "0" + "\"";
			}
		}
		
		if(semiHidden != ExtendedBoolean.FALSE)
		{
			if(semiHidden == ExtendedBoolean.TRUE)
			{
				attributeString = attributeString +  " w:semiHidden=\"" + "1" + "\"";
			}
			else
			{
				attributeString = attributeString +  " w:semiHidden=\"" + "0" + "\"";
			}
		}
		
		// Zero is written; only negative values, such as the default -1, are left out.
		if(userInterfacePriority >= 0)
		{
			attributeString = attributeString +  " w:uiPriority=\"" + userInterfacePriority + "\"";
		}
		
		if(unhideWhenUsed != ExtendedBoolean.FALSE)
		{
			if(unhideWhenUsed == ExtendedBoolean.TRUE)
			{
				attributeString = attributeString +  " w:unhideWhenUsed=\"" + "1" + "\"";
			}
			else
			{
				attributeString = attributeString +  " w:unhideWhenUsed=\"" + "0" + "\"";
			}
		}

		return "<w:lsdException" + attributeString + "/>";
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public ExtendedBoolean getLocked()
	{
		return locked;
	}

	public void setLocked(ExtendedBoolean locked)
	{
		this.locked = locked;
	}

	public ExtendedBoolean getPrimary()
	{
		return primary;
	}

	public void setPrimary(ExtendedBoolean primary)
	{
		this.primary = primary;
	}

	public ExtendedBoolean getSemiHidden()
	{
		return semiHidden;
	}

	public void setSemiHidden(ExtendedBoolean semiHidden)
	{
		this.semiHidden = semiHidden;
	}

	public int getUserInterfacePriority()
	{
		return userInterfacePriority;
	}

	public void setUserInterfacePriority(int userInterfacePriority)
	{
		this.userInterfacePriority = userInterfacePriority;
	}

	public ExtendedBoolean getUnhideWhenUsed()
	{
		return unhideWhenUsed;
	}

	public void setUnhideWhenUsed(ExtendedBoolean unhideWhenUsed)
	{
		this.unhideWhenUsed = unhideWhenUsed;
	}	
}
