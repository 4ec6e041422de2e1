/*
 * Builds a tree of XMLElement nodes from parse events while tolerating HTML that leaves tags open.
 * fStack holds the open elements and fRoots the top-level nodes. startElement attaches each new
 * element under the stack top and pushes it only when fTokens recognises its type, characters
 * attaches text the same way, and endElement pops the matching open element. closeParent and
 * fixUnpaired repair missing end tags, either by popping elements the new tag ends or by unwinding
 * to a matching element listed in fHtmlLevel0.
 */
package com.ixveria.xml;

import java.util.List;
import java.util.Stack;

public class HTMLReader extends XMLReader<XMLElement>
{
    // static tokens
    public static final String ELM_TEXT = "#text";
    /**
     * Type id given to text nodes, taken from the hash code of ELM_TEXT.
     */
    public final static int TEXT = ELM_TEXT.hashCode();
    /**
     * Tag ids that fixUnpaired may unwind to when their end tag arrives while other elements are
     * still open.
     */
    protected int[] fHtmlLevel0;
    /**
     * When true, startElement first lets closeParent pop the elements that the new tag ends.
     */
    protected boolean fCheckNotTerminated;
    protected HTMLToken fTokens;

    public HTMLReader()
    {
        super();
        fAddUnknownElement = true;
        fAddUnknownAttribute = true;
        fTokens = HTMLToken.getInstance();

        setEntityMap(fTokens.getEntityMap());

        fHtmlLevel0 = fTokens.buildValues(HTMLToken.TABLE, HTMLToken.FORM, HTMLToken.FRAME, HTMLToken.PRE, HTMLToken.DIV,
                HTMLToken.CENTER, HTMLToken.UL, HTMLToken.OL, HTMLToken.DL);

        fCheckNotTerminated = true;
    }

    @Override
    public void startElement(String aElementTag, List<XMLAttribute> aAttributes) throws UnknownElementException, CloneNotSupportedException
    {
        XMLElement elm = createElement(aElementTag, aAttributes);

        XMLElement parent;
        int typeID = elm.Type();
        // A negative id marks an element that is attached but never pushed, so it gets no
        // children; following content goes to the current parent.
        int tagID = fTokens.findHtmlElement(typeID);
        if (fCheckNotTerminated)
            closeParent(tagID);
        if (fStack.empty())
        {
            if (tagID >= 0)
                fStack.push(elm);
            fRoots.add(elm);
        }
        else
        {
            parent = fStack.peek();
            parent.add(elm);
            if (tagID >= 0)
                fStack.push(elm);
        }
    }

    @Override
    public void characters(String aValue, boolean aEncoded)
    {
        XMLElement text;
        XMLElement parent;
        // Whitespace-only text is dropped. Other text is stored as given, surrounding whitespace
        // included.
        if (aValue == null || aValue.trim().length() == 0)
            return;
        text = new XMLElement(TEXT);
        text.setElementName(ELM_TEXT);
        text.setPCData(aValue, aEncoded);
        if (fStack.isEmpty())
        {
            fRoots.add(text);
        }
        else
        {
            parent = fStack.peek();
            parent.add(text);
        }
    }

    @Override
    public Object endElement(String aElementTag)
    {
        Object result = null;
        XMLElement elm;
        boolean fixError;

        if (fStack.empty())
            return result;
        // The end tag goes through the same renaming as in startElement. Unknown tags, and end
        // tags arriving with nothing open, are ignored and return null.
        String elmName = encodeElementName(aElementTag);
        int tagID = fTokens.findHtmlElement(HTMLToken.getTagID(elmName));
        if (tagID < 0)
            return result;
        elm = fStack.peek();
        // Example: with [TABLE, TR, TD] open and an end TABLE, the top does not match, so
        // fixUnpaired unwinds the stack to [TABLE] and the pop returns TABLE.
        if (elm.Type() == tagID)
            result = fStack.pop();
        else
        {
            fixError = fixUnpaired(tagID);
            if (fixError && !fStack.isEmpty())
            {
                elm = fStack.peek();
                if (elm.Type() == tagID)
                    result = fStack.pop();
            }
        }
        return result;
    }

    protected boolean fixUnpaired(int tagID)
    {
        boolean result = false;
        if (fStack.isEmpty())
            return result;
        // Outside fHtmlLevel0, only HTML and BODY are repaired, and they clear every open element;
        // any other mismatched end tag is ignored.
        if (!isLevel0(tagID))
        {
            result = tagID == HTMLToken.HTML || tagID == HTMLToken.BODY;
            if (result)
                fStack.clear();
            return result;
        }
        // The unwinding happens on a copy, so when no open element matches, fStack is left
        // untouched and false is returned.
        Stack<XMLElement> workStack = new Stack<>();
        workStack.addAll(fStack);
        XMLElement elm;
        while (!workStack.isEmpty())
        {
            elm = workStack.peek();
            int currTagID = elm.Type();
            if (currTagID == tagID)
            {
                fStack = workStack;
                result = true;
                break;
            }
            else
                workStack.pop();
        }
        return result;
    }

    protected boolean isLevel0(int tagID)
    {
        for (int i = 0; i < fHtmlLevel0.length; i++)
            if (tagID == fHtmlLevel0[i])
                return true;
        return false;
    }

    @Override
    public XMLElement createElement(String aElementName, List<XMLAttribute> attList) throws UnknownElementException, CloneNotSupportedException
    {
        XMLElement result = null;
        XMLElement protototype;
        String attrName;
        String elmName;

        elmName = encodeElementName(aElementName);
        if (attList != null && fAttrNameMap != null)
        {
            // encode attrib names
            for (XMLAttribute attr : attList)
            {
                // Attribute renaming keys on the element name as written, not the name after
                // encodeElementName.
                attrName = encodeAttributeName(aElementName, attr.getName());
                attr.setName(attrName);
            }
        }
        protototype = fFactory.get(elmName);
        if (protototype == null)
        {
            result = new XMLElement(HTMLToken.getTagID(elmName));
            result.setElementName(elmName);
            if (attList != null)
                result.getAttrs().addAll(attList);
        }
        else
        {
            // A registered prototype is cloned and the attributes are set through setAttrValue.
            // Without one, a plain XMLElement is built from the name's tag id and takes the
            // attribute list as given.
            result = (XMLElement) protototype.clone();
            if (attList != null)
                for (XMLAttribute attr : attList)
                    result.setAttrValue(attr, fAddUnknownAttribute);
        }
        return result;
    }

    protected void closeParent(int aTagID)
    {
        if (aTagID == -1)
            return;

        int typeID;
        XMLElement elm;
        while (!fStack.empty())
        {
            elm = fStack.peek();
            typeID = elm.Type();
            // termTags lists the tag ids that end the element on top. Each match pops that element
            // and the loop checks the new top, stopping at the first element with no list or whose
            // list lacks the new tag.
            int[] termTags = fTokens.getHtmlElementValues(typeID);
            if (termTags == null)
                break;
            boolean processed = false;
            for (int i = 0; i < termTags.length; i++)
            {
                int termTagID = termTags[i];
                if (termTagID == aTagID)
                {
                    elm = fStack.pop();
                    processed = true;
                    break;
                }
            }
            if (!processed)
                return;
        }
    }
}
