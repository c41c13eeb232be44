/*
 * Lists the constraint relationships: NONE, CHILD, DESCENDANT and SELF.
 */
package com.syterel.office.diagrams;

public enum ConstraintRelationship
{
	NONE, CHILD, DESCENDANT, SELF
}
