/*
 * Declares clone public and abstract, so each typeface kind must return its own copy.
 */
package com.syterel.office.drawing;

/**
 * One way of giving the bullet typeface of a text paragraph; each kind writes its own element.
 */
public abstract class TextBulletTypeface
{
	@Override
	public abstract TextBulletTypeface clone();
}
