/*
 * Parses a dotted element path with an optional bracketed attribute filter into lists of segments,
 * attribute names and attribute values, renders them back as a cached string, and tests elements
 * against them. setPath resets all state through clear before filling the lists, so one instance
 * can be reused for a new path. getPath builds the string form that toString returns. isMatch
 * reads the same lists: it checks the attribute filter on the element first, then walks the
 * segments from last to first against the element path the caller passes.
 */
package com.ixveria.xml;

import java.util.ArrayList;
import java.util.List;

public class XMLPath {

    public static final String JOKER = "*";

    protected String fXPath;
    /**
     * Null marks the joker path that matches any element. Otherwise the list holds at least one
     * segment, and each empty segment is stored as JOKER.
     */
    protected List<String> fXKey;
    protected List<String> fAttList;
    protected List<String> fAttValueList;

    /**
     * Initialize XPath class for XML parsing
     * 
     * @param aValue
     *            Path string
     */
    public XMLPath(String aValue) {
	super();
	setPath(aValue);
    }

    public boolean isJoker() {
	return fXKey == null;
    }

    /**
     * Parse list of xml path tokens
     * 
     * @param aValue
     *            Path string
     */
    public void setPath(String aValue) {
	clear();
	if (aValue == null) return;
	aValue = aValue.trim();
	if (aValue.length() == 0 || JOKER.equals(aValue)) return;
	String xpath = aValue;
	// get attribute list
	int idx = aValue.indexOf('[');
	// Only a '[' after the first character starts a filter. For example, "a/b[id=1|2]" leaves the
	// path "a/b", the names [id] and the values [1, 2].
	if (idx > 0) {
	    String token = xpath.substring(idx + 1);
	    xpath = xpath.substring(0, idx);
	    // Turning ']' into a space lets the trims below drop it together with any surrounding
	    // blanks.
	    token = token.replace(']', ' ');
	    idx = token.indexOf('=');
	    if (idx == -1) {
		setAttrName(token.trim());
	    } else {
		setAttrName(token.substring(0, idx).trim());
		setAttrValue(token.substring(idx + 1).trim());
	    }
	}
	xpath = xpath.trim();
	// Both kinds of slash become dots, so "a/b", "a\b" and "a.b" give the same segments. A leading
	// slash gives an empty first segment, which is stored as JOKER, so "/a" gives [*, a].
	xpath = xpath.replace('\\', '.');
	xpath = xpath.replace('/', '.');
	fXKey = new ArrayList<String>();
	int iCount = xpath.length();
	StringBuilder sb = new StringBuilder(20);
	char c;
	String token = null;
	for (int i = 0; i < iCount; i++) {
	    c = xpath.charAt(i);
	    if (c == '.') {
		token = sb.toString();
		if (token.length() <= 0 || JOKER.equals(token)) token = JOKER;
		fXKey.add(token);
		sb.setLength(0);
		continue;
	    }
	    if (Character.isWhitespace(c)) continue;
	    sb.append(c);
	}
	// The last segment is added only if it is non-empty, so a trailing dot adds nothing: "a."
	// gives [a].
	if (sb.length() > 0) {
	    token = sb.toString();
	    token = token.trim();
	    if (token.length() <= 0 || JOKER.equals(token)) token = JOKER;
	    fXKey.add(token);
	}
	if (fXKey.size() == 0) fXKey.add(JOKER);
    }

    /**
     * Set names of attributes to match (comma separated)
     * 
     * @param aValue
     */
    public void setAttrName(String aValue) {
	// Clearing the cached string makes getPath rebuild it with the new names.
	fXPath = null;
	fAttList = new ArrayList<String>();
	if (aValue.indexOf(',') < 0) fAttList.add(aValue);
	else {
	    fillList(aValue, ',', fAttList);
	}
    }

    /**
     * Whitespace is dropped and empty items are skipped: "a, ,b" split on ',' gives [a, b].
     */
    protected void fillList(String aSrc, char delim, List<String> aDest) {
	int iCount = aSrc.length();
	StringBuilder sb = new StringBuilder(iCount);
	char c;
	for (int i = 0; i < iCount; i++) {
	    c = aSrc.charAt(i);
	    if (Character.isWhitespace(c)) continue;
	    if (c != delim) sb.append(c);
	    else if (sb.length() > 0) {
		aDest.add(sb.toString());
		sb.setLength(0);
	    }
	}
	if (sb.length() > 0) aDest.add(sb.toString());
    }

    /**
     * Set attribute values to match (separated by |)
     * 
     * @param aValue
     */
    public void setAttrValue(String aValue) {
	fAttValueList = new ArrayList<String>();
	if (aValue.indexOf('|') < 0) fAttValueList.add(aValue);
	else {
	    fillList(aValue, '|', fAttValueList);
	}
    }

    protected void clear() {
	fXPath = null;
	fXKey = null;
	fAttList = null;
	fAttValueList = null;
    }

    /**
     * Construct and return path string
     * 
     * @return XPath
     */
    public String getPath() {
	// The string is built once and kept in fXPath. For segments [a, b], names [id] and values [1,
	// 2], the result is "a.b[id=1|2]".
	if (fXPath == null) {
	    if (fXKey == null) fXPath = JOKER;
	    else {
		StringBuilder sb = new StringBuilder(40);
		boolean isFirst = true;
		for (String token : fXKey) {
		    if (isFirst) isFirst = false;
		    else sb.append('.');
		    sb.append(token);
		}
		if (fAttList != null) {
		    sb.append('[');
		    boolean isFirstAttr = true;
		    for (String token : fAttList) {
			if (isFirstAttr) isFirstAttr = false;
			else sb.append(',');
			sb.append(token);
		    }

		    if (fAttValueList != null) {
			sb.append('=');
			boolean isFirstAttrValue = true;
			for (String token : fAttValueList) {
			    if (isFirstAttrValue) isFirstAttrValue = false;
			    else sb.append('|');
			    sb.append(token);
			}
		    }

		    sb.append(']');
		}
		fXPath = sb.toString();
	    }
	}
	return fXPath;
    }

    public String getLastElementName() {
	String result = JOKER;
	if (fXKey != null && fXKey.size() > 0) result = fXKey.get(fXKey.size() - 1);
	return result;
    }

    public String getFirstElementName() {
	String result = JOKER;
	if (fXKey != null && fXKey.size() > 0) result = fXKey.get(0);
	return result;
    }

    /**
     * Method returns true if current XPath is match to passed aElement properties and XPath value
     * @param aElement element
     * @param aFullPath full element path
     * @return boolean
     */
    public boolean isMatch(XMLElement aElement,List<XMLElement> aFullPath)    {
        boolean result = true;
        if (isJoker()) return result;
        int level = fXKey.size();
        String pattern = fXKey.get(level - 1);
        // check attribute name
        if (fAttList != null) {
            for (String attrName : fAttList) {
                String attrValue = null;
                if (fAttValueList != null) {
                    result = false;
                    for (String attValue:fAttValueList)    {
                        result = aElement.isMatch(pattern, attrName,attValue);
                        if (result) break;                                                
                    }
                    
                }
                else    {
                    result = aElement.isMatch(pattern, attrName,attrValue);
                }
                if (!result) return result;
            }
            // A one-segment path with a filter returns the attribute result and skips the separate
            // name comparison below.
            if (level == 1 || !result) return result;
        }
        String token = aElement.getElementName();
        if (level == 1 ) {
            result = XDom.compareStr(token, pattern);
            return result;
        }
        // A null full path gives -1, which makes both checks below fail.
        int idx = aFullPath == null ? -1 : aFullPath.size() - 1;
        // A two-segment path that starts with JOKER only needs at least two entries in the full
        // path and an accepted last name.
        if (level == 2 && JOKER.equals(fXKey.get(0))) {
            result = (idx > 0 && XDom.compareStr(token, pattern));
            return result;
        }
        boolean lastJoker = false;
        // Walks the keys and the path entries backwards from their ends. A pair that compareStr
        // accepts consumes both. After a JOKER key has been accepted, unaccepted entries are
        // skipped. Any other mismatch, or running out of entries first, fails. For keys [a, b]
        // against the full path [x, b], if b passes and x fails against a, the result is false.
        while(level > 0){
            if (idx < 0)    {
                result = false;
                break;
            }
            token = aFullPath.get(idx).getElementName();
            pattern = fXKey.get(level - 1);            
            if (XDom.compareStr(token, pattern)) {
                lastJoker = JOKER.equals(pattern);
                --level;
                --idx;
            }
            else if (lastJoker)    {
                --idx;
            }
            else    {
                result = false;
                break;
            }
        }
        return result;
    }    
    
    public String toString()
    {
        return getPath();
    }
}
