package com.syterel.office.word;

/**
 * Single-constant enum; NONE is its only value, with no behavior.
 */
public enum ProofStateType
{
	NONE
}
