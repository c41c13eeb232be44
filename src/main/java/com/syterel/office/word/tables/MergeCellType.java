/*
 * Merge kinds. NONE writes the bare hMerge or vMerge element.
 */
package com.syterel.office.word.tables;

public enum MergeCellType
{
	NONE, RESTART, CONTINUE
}
