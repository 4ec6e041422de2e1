package com.ixveria.xml.visitor;

import com.ixveria.xml.XMLElement;

import java.util.List;

/**
 * Default listener for {@link XMLTreeWalker} implement {@link IDocVisitor} with
 * empty methods
 *
 * @param <CTX>
 */
public abstract class AbstractVisitAdapter<CTX> implements IDocAcceptor<CTX> {
	/**
	 * Walk with listener
	 */
	protected XMLTreeWalker fTreeWalker;

	/**
	 * {@link XMLTreeWalker}
	 * 
	 * @return Walker {@link XMLTreeWalker}
	 */
	public XMLTreeWalker getTreeWalker() {
		// Set only by XMLTreeWalker.setListener(IDocAcceptor). It stays null when the adapter came
		// in through a constructor or a list.
		return fTreeWalker;
	}

	/**
	 * Accepts every element; the walker's own limits still filter first.
	 */
	@Override
	public boolean accept(List<XMLElement> aPath, XMLElement aElement, CTX context, int aLevel, int aStepCount) {
		return true;
	}

	@Override
	public boolean startRoot(XMLElement aElement, CTX aContext) {
		return true;
	}

	@Override
	public void endElement(XMLElement aParent, XMLElement aElement, CTX aContext) {

	}

	@Override
	public void endRoot(XMLElement aElement, CTX aContext) {

	}

}
