/*
 * Lists the connection kinds, with NONE first and UNKNOWN_RELATIONSHIP last.
 */
package com.syterel.office.diagrams;

public enum ConnectionType
{
	NONE, PARENT_OF, PRESENTATION_OF, PRESENTATION_PARENT_OF, UNKNOWN_RELATIONSHIP
}
