/*
 * Single-method test that says whether a given XMLElement is accepted.
 */
package com.ixveria.xml;

public interface IElementAcceptor
{
    public boolean accept(XMLElement aElement);
}
