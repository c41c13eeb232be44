/*
 * Writes the empty w:annotationRef run element; it has no fields, so every object is alike.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;


import java.util.ArrayList;
import java.util.List;

/**
 * The empty w:annotationRef element of a run.
 */
public class AnnotationReference implements IRunContent
{
	public AnnotationReference()
	{
	}

	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public AnnotationReference clone()
	{
		return new AnnotationReference();
	}

	@Override
	public String toString()
	{
		// Always this fixed literal, with no attributes and no child content.
		return "<w:annotationRef/>";
	}
}
