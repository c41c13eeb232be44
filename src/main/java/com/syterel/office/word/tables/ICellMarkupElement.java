/*
 * Empty interface that declares no methods.
 */
package com.syterel.office.word.tables;

public interface ICellMarkupElement
{
}
