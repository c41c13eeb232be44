/*
 * Holds the width of one table grid column as a Unit and writes it as a self-closing a:gridCol
 * element whose w attribute is that width in English Metric Units; clone copies the width through
 * Unit.clone.
 */
package com.syterel.office.drawing.tables;

import com.syterel.office.Unit;
import com.syterel.office.UnitType;

public class TableGridColumn {

	private Unit width;

	public TableGridColumn() {

	}

	public TableGridColumn(Unit width) {
		this.width = width;
	}

	public TableGridColumn(long width) {
		this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);
	}

	@Override
	public TableGridColumn clone() {
		TableGridColumn copy = new TableGridColumn();

		if (width != null) {
			copy.width = width.clone();
		}
		
		return copy;
	}

	@Override
	public String toString() {
		String s = "<a:gridCol";

		s += " w=\"" + width.toEnglishMetricUnit() + "\"";

		s += "/>";

		return s;
	}

	public Unit getWidth() {
		return width;
	}

	public void setWidth(Unit value) {
		width = value;
	}

}
