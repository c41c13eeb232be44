/*
 * Makes clone public and abstract, returning this type, so each subclass must copy itself.
 */
package com.syterel.office.drawing;

/**
 * One way of giving the bullet color of a text paragraph; each kind writes its own element.
 */
public abstract class TextBulletColor
{
	@Override
	public abstract TextBulletColor clone();
}
