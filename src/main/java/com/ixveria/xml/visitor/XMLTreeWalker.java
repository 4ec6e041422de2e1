package com.ixveria.xml.visitor;

import com.ixveria.xml.XMLElement;
import com.ixveria.xml.XMLPath;
import com.ixveria.xml.xlog.XLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Walker: {@link IDocVisitor} implemented by
 * {@link XMLTreeWalker} walker <br>
 * Walks an element tree or a {@link List} of root elements.
 *
 */
public class XMLTreeWalker<CTX> implements IDocAcceptor<CTX> {
	protected IDocAcceptor<CTX> fListener;
	protected int fVisitorCount;
	protected Stack<XMLElement> fStack;
	protected int fMaxLevel;
	protected int fMaxStepCount;
	protected boolean fSkipUnknownElements;
	protected boolean fSkipRemoved;
	// limits
	protected int fSkipCount;
	protected int fReadCount;
	protected int fReadFromLevel;
	protected int fReadToLevel;

	public XMLTreeWalker() {
		this("*", null);
	}

	public XMLTreeWalker(String XPath) {
		this(XPath, null);
	}

	public XMLTreeWalker(IDocAcceptor<CTX> aListener) {
		this(null, aListener);
	}

	/**
	 * With an XPath, the listener is wrapped in an XPathAcceptor, so its own accept is never
	 * called. With neither argument, a "*" acceptor only walks and counts.
	 */
	public XMLTreeWalker(String XPath, IDocAcceptor<CTX> aListener) {
		if (XPath != null) {
			XPathAcceptor<CTX> proxy = new XPathAcceptor<CTX>(XPath);
			proxy.setListener(aListener);
			this.fListener = proxy;
		} else if (aListener != null) {
			this.fListener = aListener;
		} else
			// in case JUST walk
			this.fListener = new XPathAcceptor<CTX>("*");
		this.fVisitorCount = 0;
		this.fStack = null;
		// Limits of -1 are off. The checks below use > 0, so 0 disables them too. Levels are
		// zero-based, and the root is 0.
		this.fMaxLevel = 254;
		this.fMaxStepCount = -1;
		this.fSkipUnknownElements = false;
		// by default
		this.fSkipRemoved = true;
		this.fSkipCount = -1;
		this.fReadCount = -1;
		this.fReadFromLevel = -1;
		this.fReadToLevel = -1;
	}

	public void setLimits(int aSkipCount, int aFromLevel, int aToLevel, int aReadCount) {
		fSkipCount = aSkipCount;
		fReadCount = aReadCount;
		fReadFromLevel = aFromLevel;
		fReadToLevel = aToLevel;
	}

	public void setSkipCount(int aValue) {
		fSkipCount = aValue;
	}

	public void setReadCount(int aValue) {
		fReadCount = aValue;
	}

	public void setReadFromLevel(int aValue) {
		fReadFromLevel = aValue;
	}

	public void setReadToLevel(int aValue) {
		fReadToLevel = aValue;
	}

	public void setWhere(String aXPath) {

		// An existing filter keeps its listener and only changes its path; otherwise the current
		// listener gets wrapped.
		if (fListener instanceof XPathAcceptor<?>) {
			@SuppressWarnings("unchecked")
			XPathAcceptor<CTX> proxy = (XPathAcceptor<CTX>) fListener;
			proxy.getPath().setPath(aXPath);
		} else {
			XPathAcceptor<CTX> proxy = new XPathAcceptor<CTX>(aXPath);
			proxy.setListener(fListener);
			fListener = proxy;
		}
	}

	public int getMaxLevel() {
		return fMaxLevel;
	}

	public void setMaxLevel(int aValue) {
		this.fMaxLevel = aValue;
	}

	public int getMaxStepCount() {
		return fMaxStepCount;
	}

	public void setMaxStepCount(int aValue) {
		this.fMaxStepCount = aValue;
	}

	public boolean isSkipUnknownElements() {
		return fSkipUnknownElements;
	}

	public void setSkipUnknownElements(boolean aValue) {
		this.fSkipUnknownElements = aValue;
	}

	public boolean isSkipRemoved() {
		return fSkipRemoved;
	}

	public void setSkipRemoved(boolean aValue) {
		this.fSkipRemoved = aValue;
	}

	/**
	 * Set complex listener {@link CompoundVisitListener} <br>
	 * A <code>null</code> list is ignored
	 * 
	 * @param aValue
	 *            {@link List} of {@link IDocAcceptor} list to listen events
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setListener(List<IDocAcceptor> aValue) {
		// Replaces the whole chain. Adapters in the list do not get fTreeWalker set.
		if (aValue != null) {
			CompoundVisitListener proxy = new CompoundVisitListener();
			proxy.addAll(aValue);
			this.fListener = proxy;
		}
	}

	/**
	 * Set new listener
	 * 
	 * @param aListener listener to listen events
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setListener(IDocAcceptor aListener) {
		// Replaces the whole chain, including any XPath wrapper from the constructor or setWhere.
		if (aListener != null) {
			this.fListener = aListener;
			if (this.fListener instanceof AbstractVisitAdapter) {
				((AbstractVisitAdapter) this.fListener).fTreeWalker = this;
			}
		}
	}

	/**
	 * 
	 * @return Current address from the root
	 */
	public List<XMLElement> getFullPath() {
		// fStack is null outside a root walk, and copying null throws NullPointerException, so
		// call this only from callbacks.
		List<XMLElement> result = new ArrayList<XMLElement>(fStack);
		return result;
	}

	/**
	 * Walk first level by list {@link List} <code>Null</code> will ignore as
	 * result
	 * 
	 * @param aRootList list of root elements
	 * @return count of walk tree processed by visitor {@link IDocVisitor}
	 *         {@link #startElement(XMLElement, XMLElement, Object)} calls
	 */
	public int forse(List<XMLElement> aRootList) {
		// root context
		return forse(aRootList, null);
	}

	/**
	 * 
	 * Walk first level by list {@link List} <code>Null</code> will ignore as
	 * result
	 * 
	 * @param aRootList list of root elements
	 * @param aContext  Global visitor context
	 * @return count of walk tree processed by visitor {@link IDocVisitor}
	 *         {@link #startElement(XMLElement, XMLElement, Object)} calls
	 */
	public int forse(List<XMLElement> aRootList, CTX aContext) {
		int result = 0;
		if (aRootList != null) {
			beforeProcessing();
			for (XMLElement root : aRootList) {
				// fVisitorCount is not reset between roots, so the count and the skip/read limits
				// span the whole list.
				if (accept(null, root, aContext, 0, fVisitorCount)) {
					startRoot(root, aContext);
					stepIt(root, aContext, 0);
					endRoot(root, aContext);
				}
			}
			result = afterProcessing();
		}
		return result;
	}

	/**
	 * Walk from root
	 * 
	 * @param aRoot root element
	 * @return count of walk tree processed by visitor {@link IDocVisitor}
	 *         {@link #startElement(XMLElement, XMLElement, Object)} calls
	 */
	public int forse(XMLElement aRoot) {
		// root context
		return forse(aRoot, null);
	}

	/**
	 * Walk from root
	 * 
	 * @param aRoot    root element
	 * @param aContext global visitor context
	 * @return count of walk tree processed by visitor {@link IDocVisitor}
	 *         {@link #startElement(XMLElement, XMLElement, Object)} calls
	 */
	public int forse(XMLElement aRoot, CTX aContext) {
		int result = 0;
		if (aRoot != null) {
			beforeProcessing();
			// fStack is still null here, so the root is checked with a null path. stepIt checks it
			// again with the next step count.
			if (accept(fStack, aRoot, aContext, 0, fVisitorCount)) {
				startRoot(aRoot, aContext);
				stepIt(aRoot, aContext, 0);
				endRoot(aRoot, aContext);
			}
			result = afterProcessing();
		}
		return result;
	}

	protected void beforeProcessing() {
		fVisitorCount = 0;
	}

	/**
	 * The count includes elements silenced by fSkipCount.
	 */
	protected int afterProcessing() {
		fStack = null;
		int result = fVisitorCount;
		return result;
	}

	/**
	 * This is the live stack, not a copy, and it is null outside a root walk.
	 */
	public List<XMLElement> getCurrentPath() {
		return fStack;
	}

	public int getCurrentLevel() {
		int result = 0;
		if (fStack != null && !fStack.isEmpty()) {
			result = fStack.size();
		}
		return result;
	}

	/**
	 * Call next element
	 * 
	 * @param aElement target
	 * @param aContext context of walker
	 * 
	 * @param level    Current Level; Top(zerro) level and under on element;
	 *                 depth can be limited
	 */
	protected void stepIt(XMLElement aElement, CTX aContext, int level) {
		boolean emptyStep;
		// A rejected element is never pushed, and its whole subtree is skipped. The step count is
		// the number this element would get.
		if (accept(fStack, aElement, aContext, level, fVisitorCount + 1)) {
			// available read element
			emptyStep = (fReadFromLevel > 0) && level < fReadFromLevel;
			// visit process
			if (!emptyStep) {
				// Elements above fReadFromLevel are neither counted nor reported, but their
				// children are still walked.
				fVisitorCount++;
				// case skip count
				if (fSkipCount > 0) {
					// For example, skip 2 and read 3: steps 1 and 2 are counted but silent, 3 to 5
					// are reported, and 6 onward is rejected.
					emptyStep = fVisitorCount <= fSkipCount;
				}
			}
			XMLElement parent = null;
			// A silent element reports no parent. A reported element's parent is the stack top,
			// which may itself be silent.
			if (!emptyStep && !fStack.isEmpty()) {
				parent = fStack.peek();
			}
			// Pushed even when silent, so children see a complete path.
			fStack.push(aElement);
			if (!emptyStep)
				startElement(parent, aElement, aContext);
			// children are one level deeper
			for (XMLElement item : aElement) {
				stepIt(item, aContext, level + 1);
			}
			if (!emptyStep)
				endElement(parent, aElement, aContext);
			// pop current item
			if (!fStack.isEmpty())
				fStack.pop();
			// end of processing
		}
	}

	@Override
	public boolean accept(List<XMLElement> aPath, XMLElement aElement, CTX aContext, int aLevel, int aStepCount) {
		boolean result = false;
		// Both level limits are inclusive.
		if (aElement != null && aLevel <= fMaxLevel) {
			// read with limits
			if (fReadToLevel > 0 && aLevel > fReadToLevel) {
				return result;
			}
			result = true;
			if (fMaxStepCount > 0) {
				result = aStepCount <= fMaxStepCount;
			}
			// Read count
			if (fReadCount > 0) {
				// This overwrites the fMaxStepCount result. Skipped elements use up steps, so the
				// bound is read plus skip, e.g. 3 + 2 = 5.
				int toCount = fReadCount + (fSkipCount > 0 ? fSkipCount : 0);
				result = aStepCount <= toCount;
			}

			if (result) {
				// Element checks run before the listener, so it sees only elements within the
				// limits.
				if (fSkipUnknownElements) {
					result = aElement.Type() > 0;
				}
				if (result && fSkipRemoved) {
					result = !aElement.isRemoved();
				}
				if (result) {
					result = fListener.accept(aPath, aElement, aContext, aLevel, aStepCount);
				}
			}

		}
		return result;
	}

	@Override
	public boolean startRoot(XMLElement aElement, CTX aContext) {
		boolean result = true;
		// here stack will be
		fStack = new Stack<XMLElement>();
		if (fListener != null)
			result = fListener.startRoot(aElement, aContext);
		return result;
	}

	@Override
	public void endRoot(XMLElement aElement, CTX aContext) {
		if (fListener != null)
			fListener.endRoot(aElement, aContext);
		// Cleared after the listener, so endRoot listeners still see the stack, empty by now.
		fStack = null;
	}

	@Override
	public boolean startElement(XMLElement aParent, XMLElement aElement, CTX aContext) {
		boolean result = true;
		if (fListener != null)
			result = fListener.startElement(aParent, aElement, aContext);
		return result;
	}

	@Override
	public void endElement(XMLElement aParent, XMLElement aElement, CTX aContext) {
		if (fListener != null)
			fListener.endElement(aParent, aElement, aContext);
	}

	public static class XPathAcceptor<CTX> implements IDocAcceptor<CTX> {
		protected XMLPath fXPath;
		protected IDocAcceptor<CTX> fListener;

		public XPathAcceptor(String aXPath) {
			this.fXPath = new XMLPath(aXPath);
			this.fListener = null;
		}

		public XMLPath getPath() {
			return fXPath;
		}

		public IDocAcceptor<CTX> getListener() {
			return fListener;
		}

		public void setListener(IDocAcceptor<CTX> aValue) {
			this.fListener = aValue;
		}

		@Override
		public boolean accept(List<XMLElement> aPath, XMLElement aElement, CTX aContext, int aLevel, int aStepCount) {
			// Only the path decides; the wrapped listener's accept is ignored.
			return fXPath.isMatch(aElement, aPath);
		}

		@Override
		public boolean startRoot(XMLElement aElement, CTX aContext) {
			boolean result = true;
			if (fListener != null)
				result = fListener.startRoot(aElement, aContext);
			return result;
		}

		@Override
		public boolean startElement(XMLElement aParent, XMLElement aElement, CTX aContext) {
			boolean result = true;
			if (fListener != null)
				result = fListener.startElement(aParent, aElement, aContext);
			return result;
		}

		@Override
		public void endElement(XMLElement aParent, XMLElement aElement, CTX aContext) {
			if (fListener != null)
				fListener.endElement(aParent, aElement, aContext);

		}

		@Override
		public void endRoot(XMLElement aElement, CTX aContext) {
			if (fListener != null)
				fListener.endRoot(aElement, aContext);
		}
	}

	public static class CompoundVisitListener<CTX> extends ArrayList<IDocAcceptor<CTX>> implements IDocAcceptor<CTX> {
		protected boolean fBreakIfAnyNotAccept = false;
		// stop at the first accepting item
		protected boolean fBreakIfAllNotAccept = false;

		public boolean isBreakIfAnyNotAccept() {
			return fBreakIfAnyNotAccept;
		}

		public void setBreakIfAnyNotAccept(boolean aValue) {
			this.fBreakIfAnyNotAccept = aValue;
		}

		public boolean isBreakIfAllNotAccept() {
			return fBreakIfAllNotAccept;
		}

		public void setBreakIfAllNotAccept(boolean aValue) {
			this.fBreakIfAllNotAccept = aValue;
		}

		/**
		 * With neither flag, every item is asked, and the result is true for any non-empty list.
		 * fBreakIfAnyNotAccept is checked first, so it wins when both flags are set.
		 */
		@Override
		public boolean accept(List<XMLElement> aPath, XMLElement aElement, CTX aContext, int aLevel, int aStepCount) {
			boolean accept;
			boolean result = false;
			for (IDocAcceptor<CTX> item : this) {
				accept = item.accept(aPath, aElement, aContext, aLevel, aStepCount);
				if (fBreakIfAnyNotAccept) {
					if (accept) {
						result = true;
						continue;
					}
					// any issue will break result
					result = false;
					break;
				}
				// if at least one accepts then return true
				else if (fBreakIfAllNotAccept) {
					if (!accept) {
						continue;
					}
					result = true;
					break;
				} else {
					result = true;
				}
			}
			return result;
		}

		@Override
		public boolean startRoot(XMLElement aElement, CTX aContext) {
			// An exception from one item is logged and skips the remaining items for that event,
			// here and in the other callbacks. The result is always true.
			try {
				for (IDocAcceptor<CTX> item : this) {
					item.startRoot(aElement, aContext);
				}
			} catch (Exception e) {
				XLog.onError(e, "Can't process START root command", "XDOM");
			}
			return true;
		}

		@Override
		public boolean startElement(XMLElement aParent, XMLElement aElement, CTX aContext) {
			try {
				for (IDocAcceptor<CTX> item : this) {
					item.startElement(aParent, aElement, aContext);
				}
			} catch (Exception e) {
				XLog.onError(e, "Can't process START for " + aElement.toText(), "XDOM");
			}
			return true;
		}

		@Override
		public void endElement(XMLElement aParent, XMLElement aElement, CTX aContext) {
			try {
				for (IDocAcceptor<CTX> item : this) {
					item.endElement(aParent, aElement, aContext);
				}
			} catch (Exception e) {
				XLog.onError(e, "Can't process END for " + aElement.toText(), "XDOM");
			}

		}

		@Override
		public void endRoot(XMLElement aElement, CTX aContext) {
			try {
				for (IDocAcceptor<CTX> item : this) {
					item.endRoot(aElement, aContext);
				}
			} catch (Exception e) {
				XLog.onError(e, "Can't process START for " + aElement.toText(), "XDOM");
			}

		}
	}

}
