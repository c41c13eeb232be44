/*
 * Lets callers walk a document's element tree down from any node without knowing each node's
 * class.
 */
package com.syterel.office;

import java.util.List;

/**
 * An element of a document's content tree; getContentElements gives its child elements (an
 * empty list for a leaf).
 */
public interface IContentElement
{
	List<IContentElement> getContentElements();
}
