/*
 * Lists the algorithm kinds, with NONE first and TEXT last.
 */
package com.syterel.office.diagrams;

public enum AlgorithmType
{
	NONE, COMPOSITE, CONNECTOR, CYCLE, HIERARCHY_CHILD, HIERARCHY_ROOT, LINEAR, PYRAMID, SNAKE, SPACE, TEXT
}
