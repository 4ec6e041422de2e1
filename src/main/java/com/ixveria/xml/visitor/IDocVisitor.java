package com.ixveria.xml.visitor;

import com.ixveria.xml.XMLElement;

/**
 * Visitor design pattern; {@link XMLTreeWalker} walks the tree in pre-order
 * and notifies the visitor about every step of walking.
 *
 * @param <CTX> Custom user context
 */
public interface IDocVisitor<CTX> {
	/**
	 * Calls on point where first visit to the tree triggered by any nodes;
	 * <code>result</code> value is <b>not</b> used by visitor for the next
	 * actions
	 * 
	 * @param aElement root element tag
	 * @param aContext visitor control attributes context
	 */
	boolean startRoot(XMLElement aElement, CTX aContext);

	/**
	 * Calls on point where last step has done;
	 * 
	 * @param aElement root element tag
	 * @param aContext visitor control attributes context
	 */
	void endRoot(XMLElement aElement, CTX aContext);

	/**
	 * Calls on point where an accepted element is entered
	 * <p>
	 * The element is only reported when
	 * {@link IDocAcceptor#accept(List, XMLElement, Object, int, int)} returned
	 * true.
	 * 
	 * @param aParent  previous step element (<i>Null-able</i>)
	 * @param aElement current element {@link XMLElement}
	 * @param aContext visitor control attributes context
	 * @return result value; not used by {@link XMLTreeWalker}
	 */
	boolean startElement(XMLElement aParent, XMLElement aElement, CTX aContext);

	/**
	 * <i>Calls on point where the child element is closed</i>
	 * 
	 * @param aParent  previous step element (<i>Null-able</i>)
	 * @param aElement current element {@link XMLElement}
	 * @param aContext visitor control attributes context
	 */
	void endElement(XMLElement aParent, XMLElement aElement, CTX aContext);

}
