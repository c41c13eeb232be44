package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.Date;

/**
 * Revision data shared by tracked changes: the author, the date and the revision id (-1 unset).
 */
public abstract class TrackChange implements IContentElement
{
	protected String author;
	protected Date date;
	protected int id = -1;

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public int getID()
	{
		return id;
	}

	public void setID(int id)
	{
		this.id = id;
	}
}
