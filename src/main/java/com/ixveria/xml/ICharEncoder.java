/*
 * Named two-way string transform; CyrTranslitEncoder implements it.
 */
package com.ixveria.xml;

public interface ICharEncoder
{
    String getName();
    String encode(String aSrc);
    String decode(String aSrc);
}
