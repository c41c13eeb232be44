/*
 * Holds eight indentation values and writes them as attributes of a single w:ind element; each set
 * value becomes one attribute, and the attribute helper drops unset ones.
 */
package com.syterel.office.word;

/**
 * Paragraph indentation (w:ind) in twentieths of a point, or in hundredths of a character for the
 * *Chars values. Integer.MIN_VALUE means unset and is not written.
 */
public class Indentation
{
	private int firstLine = Integer.MIN_VALUE;
	private int firstLineChars = Integer.MIN_VALUE;
	private int hanging = Integer.MIN_VALUE;
	private int hangingChars = Integer.MIN_VALUE;
	private int left = Integer.MIN_VALUE;
	private int leftChars = Integer.MIN_VALUE;
	private int right = Integer.MIN_VALUE;
	private int rightChars = Integer.MIN_VALUE;

	public Indentation()
	{
	}

	@Override
	public Indentation clone()
	{
		// All fields are ints, so copying them field by field gives a fully independent copy.
		Indentation copy = new Indentation();
		copy.firstLine = firstLine;
		copy.firstLineChars = firstLineChars;
		copy.hanging = hanging;
		copy.hangingChars = hangingChars;
		copy.left = left;
		copy.leftChars = leftChars;
		copy.right = right;
		copy.rightChars = rightChars;

		return copy;
	}

	@Override
	public String toString()
	{
		// Attributes are written in a fixed order: left, right, hanging and firstLine, each
		// followed by its Chars form. For example, left 720 and hanging 360 give w:left="720"
		// w:hanging="360" inside one w:ind element.
		String attributes = attribute("left", left) + attribute("leftChars", leftChars) + attribute("right", right)
				+ attribute("rightChars", rightChars) + attribute("hanging", hanging) + attribute("hangingChars", hangingChars)
				+ attribute("firstLine", firstLine) + attribute("firstLineChars", firstLineChars);

		// With no value set, the result is the empty string rather than a bare w:ind element, so
		// nothing is written.
		return attributes.length() > 0 ? "<w:ind" + attributes + "/>" : "";
	}

	private static String attribute(String name, int value)
	{
		// Because the unset marker is Integer.MIN_VALUE, that one value can never be written,
		// while zero and negative values are.
		return value != Integer.MIN_VALUE ? " w:" + name + "=\"" + value + "\"" : "";
	}

	public int getFirstLine()
	{
		return firstLine;
	}

	public void setFirstLine(int firstLine)
	{
		this.firstLine = firstLine;
	}

	public int getFirstLineChars()
	{
		return firstLineChars;
	}

	public void setFirstLineChars(int firstLineChars)
	{
		this.firstLineChars = firstLineChars;
	}

	public int getHanging()
	{
		return hanging;
	}

	public void setHanging(int hanging)
	{
		this.hanging = hanging;
	}

	public int getHangingChars()
	{
		return hangingChars;
	}

	public void setHangingChars(int hangingChars)
	{
		this.hangingChars = hangingChars;
	}

	public int getLeft()
	{
		return left;
	}

	public void setLeft(int left)
	{
		this.left = left;
	}

	public int getLeftChars()
	{
		return leftChars;
	}

	public void setLeftChars(int leftChars)
	{
		this.leftChars = leftChars;
	}

	public int getRight()
	{
		return right;
	}

	public void setRight(int right)
	{
		this.right = right;
	}

	public int getRightChars()
	{
		return rightChars;
	}

	public void setRightChars(int rightChars)
	{
		this.rightChars = rightChars;
	}
}
