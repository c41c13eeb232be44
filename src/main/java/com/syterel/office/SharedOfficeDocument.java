/*
 * Holds, through one shared instance, the document that element classes reach while it is read. It
 * is null until setOfficeDocument is called, and a later call replaces it for every caller.
 */
package com.syterel.office;

import com.syterel.office.word.WordDocument;

/**
 * The document being read, through which element classes reach the parts (images, embedded
 * objects, chart data) their relationships name.
 */
public class SharedOfficeDocument
{
	private static final SharedOfficeDocument INSTANCE = new SharedOfficeDocument();

	private WordDocument officeDocument;

	private SharedOfficeDocument()
	{
	}

	public static SharedOfficeDocument getInstance()
	{
		return INSTANCE;
	}

	public WordDocument getOfficeDocument()
	{
		return officeDocument;
	}

	public void setOfficeDocument(WordDocument officeDocument)
	{
		this.officeDocument = officeDocument;
	}
}
