package com.ixveria.xml.visitor;

import com.ixveria.xml.XMLElement;

import java.util.List;

/**
 * Documents Visitor
 * <p>
 * Interface for {@link XMLTreeWalker} listeners, do logical validation for
 * passed CONTEXT CTX
 * 
 */
public interface IDocAcceptor<CTX> extends IDocVisitor<CTX> {
	/**
	 * Accept visit route for do visit validation and try to use CTX context.
	 * <p>
	 * After calling {@link #startRoot(XMLElement, Object)} only when method
	 * {@link #accept(List, XMLElement, Object, int, int)} will return true the
	 * will be called {@link #startElement(XMLElement, XMLElement, Object)}
	 * method.
	 * <p>
	 * For compound listeners please use
	 * {@link XMLTreeWalker.CompoundVisitListener}
	 * 
	 * @param aPath
	 *            route as list of elements that passed to this element
	 * @param aElement
	 *            current element int the xml tree to check and do the visit
	 *            validation
	 * @param aContext
	 *            Context with values that needed to check
	 * @param aLevel
	 *            current level, zero based
	 * @param aStepCount
	 *            the count of every step going via route
	 * @return <code>true</code> if valid
	 * 
	 */
	boolean accept(List<XMLElement> aPath, XMLElement aElement, CTX aContext, int aLevel, int aStepCount);
}
