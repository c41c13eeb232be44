/*
 * Stores a length as a whole number of EMU. Other units are converted once, at construction, by
 * fixed factors, rounding to the nearest EMU. Reading back gives EMU, pixels or points; equality
 * and hashing compare the EMU count only.
 */
package com.syterel.office;

/**
 * A length. It is kept in English Metric Units (EMU, 914400 to the inch), the unit DrawingML
 * writes; pixels count at 96 to the inch.
 */
public class Unit
{
	private final long emu;

	public Unit(long value)
	{
		this(value, UnitType.ENGLISH_METRIC_UNIT);
	}

	/**
	 * Reads an EMU count as written in the XML, e.g. "914400".
	 */
	public Unit(String value)
	{
		// Text that isn't a whole number throws NumberFormatException; only surrounding white
		// space is allowed.
		this(Long.parseLong(value.trim()));
	}

	public Unit(double value, UnitType type)
	{
		switch (type)
		{
			case PIXEL:
				// 9525 EMU per pixel is 914400 / 96, and 12700 per point is 914400 / 72. A
				// twentieth of a point is 635, a centimetre 360000 and a millimetre 36000.
				// Example: 2.5 points gives 31750 EMU.
				emu = Math.round(value * 9525);
				break;
			case POINT:
				emu = Math.round(value * 12700);
				break;
			case TWENTIETH_OF_POINT:
				emu = Math.round(value * 635);
				break;
			case CENTIMETER:
				emu = Math.round(value * 360000);
				break;
			case MILLIMETER:
				emu = Math.round(value * 36000);
				break;
			case INCH:
				emu = Math.round(value * 914400);
				break;
			default:
				// ENGLISH_METRIC_UNIT lands here: the value is taken as EMU and only rounded.
				emu = Math.round(value);
		}
	}

	public long toEnglishMetricUnit()
	{
		return emu;
	}

	public double toPixel()
	{
		return emu / 9525.0;
	}

	public double toPoint()
	{
		return emu / 12700.0;
	}

	@Override
	public Unit clone()
	{
		return new Unit(emu);
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof Unit && ((Unit) other).emu == emu;
	}

	@Override
	public int hashCode()
	{
		return (int) (emu ^ (emu >>> 32));
	}

	@Override
	public String toString()
	{
		return Long.toString(emu);
	}
}
