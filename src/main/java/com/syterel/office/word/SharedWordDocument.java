/*
 * Holds one process-wide WordDocument in an eagerly created singleton. The document is null until
 * setWordDocument is called, and each call replaces it for every class that reads it.
 */
package com.syterel.office.word;

/**
 * The Word document being read, through which element classes reach its parts, headers and
 * footers.
 */
public class SharedWordDocument
{
	private static final SharedWordDocument INSTANCE = new SharedWordDocument();

	private WordDocument wordDocument;

	private SharedWordDocument()
	{
	}

	public static SharedWordDocument getInstance()
	{
		return INSTANCE;
	}

	public WordDocument getWordDocument()
	{
		return wordDocument;
	}

	public void setWordDocument(WordDocument wordDocument)
	{
		this.wordDocument = wordDocument;
	}
}
