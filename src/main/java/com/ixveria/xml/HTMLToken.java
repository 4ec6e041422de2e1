package com.ixveria.xml;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * HTML tag tables for {@link HTMLReader}: tag IDs, the elements that never take children, the
 * tags that implicitly close an open element, and the named character entities.
 * <p>
 * A tag ID is the hash code of the lower-case tag name with the sign bit cleared, so it is never
 * negative and equals the {@link XMLElement#Type()} HTMLReader gives the element; for "#text" it
 * is {@link HTMLReader#TEXT}.
 */
public class HTMLToken {

    public static final int HTML = getTagID("html");
    public static final int BODY = getTagID("body");
    public static final int TABLE = getTagID("table");
    public static final int FORM = getTagID("form");
    public static final int FRAME = getTagID("frame");
    public static final int PRE = getTagID("pre");
    public static final int DIV = getTagID("div");
    public static final int CENTER = getTagID("center");
    public static final int UL = getTagID("ul");
    public static final int OL = getTagID("ol");
    public static final int DL = getTagID("dl");

    /** Elements without content or close tag; they are never pushed on the reader's stack. */
    private static final String[] EMPTY_ELEMENTS = {"area", "base", "basefont", "br", "col", "embed", "hr", "img",
        "input", "link", "meta", "param", "source", "wbr"};

    /** Entity names of the chars 160 to 191, in char order. */
    private static final String[] LATIN1_ENTITIES = {"nbsp", "iexcl", "cent", "pound", "curren", "yen", "brvbar",
        "sect", "uml", "copy", "ordf", "laquo", "not", "shy", "reg", "macr", "deg", "plusmn", "sup2", "sup3", "acute",
        "micro", "para", "middot", "cedil", "sup1", "ordm", "raquo", "frac14", "frac12", "frac34", "iquest"};

    private static final HTMLToken fInstance = new HTMLToken();

    /** Tag ID of an open element to the tag IDs whose start tag closes it. */
    protected final Map<Integer, int[]> fTerminators = new HashMap<Integer, int[]>();

    protected final Set<Integer> fEmptyElements = new HashSet<Integer>();

    /** Entity name to char (as String), and char (as Character) to "&amp;name;". */
    protected final Map<Object, String> fEntityMap = new HashMap<Object, String>();

    protected HTMLToken() {
        for (String name : EMPTY_ELEMENTS) {
            fEmptyElements.add(getTagID(name));
        }

        int p = getTagID("p");
        int li = getTagID("li");
        int dt = getTagID("dt");
        int dd = getTagID("dd");
        int tr = getTagID("tr");
        int td = getTagID("td");
        int th = getTagID("th");
        int thead = getTagID("thead");
        int tbody = getTagID("tbody");
        int tfoot = getTagID("tfoot");
        int option = getTagID("option");

        fTerminators.put(p, buildValues(p, DIV, TABLE, FORM, PRE, CENTER, UL, OL, DL, getTagID("blockquote"),
                getTagID("h1"), getTagID("h2"), getTagID("h3"), getTagID("h4"), getTagID("h5"), getTagID("h6")));
        fTerminators.put(li, buildValues(li));
        fTerminators.put(dt, buildValues(dt, dd));
        fTerminators.put(dd, buildValues(dt, dd));
        fTerminators.put(option, buildValues(option));
        int[] rowGroup = buildValues(thead, tbody, tfoot);
        fTerminators.put(thead, rowGroup);
        fTerminators.put(tbody, rowGroup);
        fTerminators.put(tfoot, rowGroup);
        fTerminators.put(tr, buildValues(tr, thead, tbody, tfoot));
        int[] cell = buildValues(td, th, tr, thead, tbody, tfoot);
        fTerminators.put(td, cell);
        fTerminators.put(th, cell);

        for (int i = 0; i < LATIN1_ENTITIES.length; i++) {
            addEntity(LATIN1_ENTITIES[i], (char) (160 + i));
        }
        addEntity("times", (char) 215);
        addEntity("divide", (char) 247);
        addEntity("ndash", (char) 8211);
        addEntity("mdash", (char) 8212);
        addEntity("lsquo", (char) 8216);
        addEntity("rsquo", (char) 8217);
        addEntity("ldquo", (char) 8220);
        addEntity("rdquo", (char) 8221);
        addEntity("bull", (char) 8226);
        addEntity("hellip", (char) 8230);
        addEntity("euro", (char) 8364);
        addEntity("trade", (char) 8482);
    }

    public static HTMLToken getInstance() {
        return fInstance;
    }

    /**
     * @return the tag ID of an element name (case ignored), or -1 for null
     */
    public static int getTagID(String aName) {
        if (aName == null) {
            return -1;
        }
        return aName.toLowerCase(Locale.ROOT).hashCode() & Integer.MAX_VALUE;
    }

    /**
     * @return aTypeID when an element of this type may hold children (unknown tags included), or
     *         -1 for an element without content, which must not be pushed
     */
    public int findHtmlElement(int aTypeID) {
        return fEmptyElements.contains(aTypeID) ? -1 : aTypeID;
    }

    public int[] buildValues(int... aValues) {
        return aValues;
    }

    /**
     * @return the tag IDs whose start tag closes an open element of this type, or null when only
     *         its own close tag does
     */
    public int[] getHtmlElementValues(int aTypeID) {
        return fTerminators.get(aTypeID);
    }

    /**
     * @return the shared entity map for {@link AbstractDocHandler#setEntityMap(Map)}
     */
    public Map getEntityMap() {
        return fEntityMap;
    }

    private void addEntity(String aName, char aChar) {
        fEntityMap.put(aName, String.valueOf(aChar));
        fEntityMap.put(Character.valueOf(aChar), "&" + aName + ";");
    }
}
