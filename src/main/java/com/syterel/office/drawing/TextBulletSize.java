/*
 * Declares clone public and abstract with this return type, forcing each subclass to copy itself.
 */
package com.syterel.office.drawing;

/**
 * One way of giving the bullet size of a text paragraph; each kind writes its own element.
 */
public abstract class TextBulletSize
{
	@Override
	public abstract TextBulletSize clone();
}
