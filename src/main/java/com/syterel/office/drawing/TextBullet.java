/*
 * Redeclares clone as public and abstract, so every subclass supplies its own copy.
 */
package com.syterel.office.drawing;

/**
 * One way of giving the bullet of a text paragraph; each kind writes its own element.
 */
public abstract class TextBullet
{
	@Override
	public abstract TextBullet clone();
}
