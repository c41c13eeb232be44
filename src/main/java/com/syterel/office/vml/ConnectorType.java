/*
 * Connector shapes CURVED, ELBOW, STRAIGHT; NONE first, ordinal zero.
 */
package com.syterel.office.vml;

public enum ConnectorType
{
	NONE, CURVED, ELBOW, STRAIGHT
}
