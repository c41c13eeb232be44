package com.syterel.office.word;

public enum EmphasisMarkType
{
	NONE
}
