package com.syterel.office.word;

/**
 * Seven direction constants, NONE first, with no fields or methods.
 */
public enum TextDirection
{
	NONE, LR_TB, TB_RL, BT_LR, LR_TB_V, TB_RL_V, TB_LR_V
}
