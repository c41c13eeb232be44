/*
 * Marker interface with no methods; GroupFill, NoFill and PatternFill implement it.
 */
package com.syterel.office.drawing;

public interface IFill
{
}
