/*
 * Holds the shared state and text conversions of a document handler: prolog values, a schema id,
 * and maps that rename elements and attributes and translate entities. decodeEntityValue turns an
 * entity name into text, and encodeEntityValue escapes text back into entities; both can consult
 * fEntityMap. The rename maps are filled by replaceElementName and replaceAttributeName and read
 * by encodeElementName and encodeAttributeName. The document events and getDepth declared by
 * IDocHandler are not defined in this class.
 */
package com.ixveria.xml;

import com.ixveria.xml.xlog.XLog;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDocHandler implements IDocHandler
{
    /**
     * Reported by getSchemaID until fSchemaID is assigned something else.
     */
    public static final String DEF_SCHEMA_ID = "unknown-schema";
    protected String fExternalID;
    protected String fSchemaID;
    protected String fRootElementName;
    protected String fEncoding = "UTF-8";
    /**
     * When true, decodeEntityValue returns the character itself for a named entity; when false, it
     * returns the entity text such as "&lt;". Numeric references are decoded either way.
     */
    protected boolean fDecodePCData;
    protected ICharEncoder fCharEncoder;
    /**
     * Both rename maps start null and are created by the first replace call, so every lookup
     * checks for null first.
     */
    protected Map<String, String> fElmNameMap = null;
    /**
     * Keys are the element name, a dot, then the attribute name; the element name "*" makes a rule
     * apply to every element.
     */
    protected Map<String, String> fAttrNameMap = null;
    /**
     * Raw map read in both directions. decodeEntityValue looks it up by the entity-name String,
     * while encodeEntityValue looks it up by a boxed Character, so each direction only sees
     * entries keyed its own way.
     */
    protected Map fEntityMap;
    /**
     * Scratch buffer cleared and reused by every encodeEntityValue call, so concurrent calls on
     * one handler would share it.
     */
    protected StringBuilder fCharBuff;

    public AbstractDocHandler()
    {
        fExternalID = null;

        fRootElementName = null;
        fCharBuff = new StringBuilder(40);
        fDecodePCData = true;
        fCharEncoder = null;
        fEntityMap = null;
        fSchemaID = DEF_SCHEMA_ID;
    }


    /**
     * Overwrites all three values, the encoding included, even when an argument is null.
     */
    public void setProlog(String aRootElement, String aExternalID, String aEncoding)
    {
        fRootElementName = aRootElement;
        fExternalID = aExternalID;
        fEncoding = aEncoding;
    }

    public void setEncoding(String aValue)
    {
        fEncoding = aValue;
    }

    public void setEntityMap(Map aMap)
    {
        fEntityMap = aMap;
    }

    @Override
    public ICharEncoder getCharEncoder()
    {
        return fCharEncoder;
    }

    public String getSchemaID()
    {
        return fSchemaID;
    }

    public String getExternalID()
    {
        return fExternalID;
    }

    public String getEncoding()
    {
        return fEncoding;
    }

    public String getRootElementName()
    {
        return fRootElementName;
    }

    @Override
    public boolean isDecodePCData()
    {
        return fDecodePCData;
    }

    //
    // convert HTML named entityes into char value
    //
    @Override
    public String decodeEntityValue(String aToken)
    {
        String result = null;
        if (fEntityMap != null)
        {
            Object val = fEntityMap.get(aToken);
            if (val != null)
                return val.toString();
        }
        // Reaching here reads two characters of every token, so a token shorter than two
        // characters throws StringIndexOutOfBoundsException unless fEntityMap has already mapped
        // it.
        char mode = aToken.charAt(0);
        char c = aToken.charAt(1);
        switch (mode)
        {
            // Only the first two characters choose the result. 'a' followed by 'm' gives the
            // ampersand and 'a' with any other second character gives the apostrophe, so "amp" and
            // "ampx" decode alike.
            case 'a':
                if (c == 'm')
                    result = fDecodePCData ? "&" : "&amp;";
                else
                    result = fDecodePCData ? "'" : "&apos;";
                break;
            case 'g':
                result = fDecodePCData ? ">" : "&gt;";
                break;
            case 'l':
                result = fDecodePCData ? "<" : "&lt;";
                break;
            case 'n':
                result = fDecodePCData ? " " : "&nbsp;";
                break;
            case 'q':
                result = fDecodePCData ? "\"" : "&quot;";
                break;
            // "#x41" parses "41" in base 16 and "#65" parses "65" in base 10, and both give "A"
            // after the cast to char.
            case '#':
                try
                {
                    if (c == 'x')
                        result = String.valueOf((char) Integer.parseInt(aToken.substring(2), 16));
                    else
                        result = String.valueOf((char) Integer.parseInt(aToken.substring(1)));
                }
                catch (Exception e)
                {
                    // A bad number such as "#xZZ" is reported through onError and leaves result
                    // null.
                    onError("Can't decode PCDATA: " + aToken, e);
                }
                break;
        }
        // Null for a token whose first character matches no case, as well as for a failed numeric
        // parse.
        return result;
    }

    //
    // convert char value to html named entityes
    //
    @Override
    public String encodeEntityValue(String aValue)
    {
        char c;
        String tok;
        int tokLen;
        fCharBuff.setLength(0);
        int iLen = aValue.length();
        for (int i = 0; i < iLen; i++)
        {
            c = aValue.charAt(i);
            switch (c)
            {
                case '&':
                    // tokLen counts '&' plus the name: "&lt;" is 3 and "&quot;" is 5. A missing
                    // ';' makes it negative, so the '&' is escaped.
                    tokLen = aValue.indexOf(';', i) - i;
                    if (tokLen < 3 || tokLen > 6)
                        fCharBuff.append("&amp;");
                    else
                    {
                        tok = null;
                        // An already-encoded &amp;, &apos;, &lt;, &gt; or &quot; is copied
                        // through when the text matches it exactly. Anything else, numeric
                        // references included, has its '&' escaped.
                        switch (aValue.charAt(i + 1))
                        {
                            case 'a':
                                if (tokLen == 4)
                                    tok = "&amp;";
                                else if (tokLen == 5)
                                    tok = "&apos;";
                                break;
                            case 'l':
                                if (tokLen == 3)
                                    tok = "&lt;";
                                break;
                            case 'g':
                                if (tokLen == 3)
                                    tok = "&gt;";
                                break;
                            case 'q':
                                if (tokLen == 5)
                                    tok = "&quot;";
                                break;
                        }
                        // Example: "&abc;" has tokLen 4 and picks "&amp;", but startsWith fails,
                        // so the output is "&amp;abc;".
                        if (tok == null || !aValue.startsWith(tok, i))
                            fCharBuff.append("&amp;");
                        else
                        {
                            fCharBuff.append(tok);
                            // Moves i to the ';' so the loop's i++ resumes after it: for "&lt;", i
                            // advances by 3.
                            i += tok.length() - 1;
                        }
                    }
                    break;
                case '<':
                    fCharBuff.append("&lt;");
                    break;
                case '>':
                    fCharBuff.append("&gt;");
                    break;
                case '\'':
                    fCharBuff.append("&apos;");
                    break;
                case '"':
                    fCharBuff.append("&quot;");
                    break;
                default:
                    // Other characters are replaced only when fEntityMap has a Character key for
                    // them; the mapped value is appended through its string form.
                    if (fEntityMap == null)
                        fCharBuff.append(c);
                    else
                    {
                        Object val = fEntityMap.get(c);
                        if (val != null)
                            fCharBuff.append(val);
                        else
                            fCharBuff.append(c);
                    }
                    break;
            }
        }
        return fCharBuff.toString();
    }

    //
    // replaces element name fromName -> toName;
    // if toName == null then the item with key fromName removes from map
    //
    @Override
    public void replaceElementName(String fromName, String toName)
    {
        // A null fromName is ignored. A null toName removes the rule, so that name passes through
        // unchanged again.
        if (fromName == null)
            return;
        if (fElmNameMap == null)
            fElmNameMap = new HashMap<>();
        if (toName == null)
            fElmNameMap.remove(fromName);
        else
            fElmNameMap.put(fromName, toName);
    }

    //
    // replaces attribute name fromAttrName -> toAttrName for all of elements;
    // if toAttrName == null then the item with key fromAttrName removes from map
    //
    @Override
    public void replaceAttributeName(String fromAttrName, String toAttrName)
    {
        // The "*" element name makes this a rule for every element. encodeAttributeName tries an
        // element-specific rule before falling back to it.
        replaceAttributeName("*", fromAttrName, toAttrName);
    }

    //
    // replaces attribute name fromElmName.fromAttrName -> toAttrName;
    // if toAttrName == null then the item with key fromElmName.fromAttrName removes from map
    //
    public void replaceAttributeName(String fromElmName, String fromAttrName, String toAttrName)
    {
        String key;
        if (fromElmName == null || fromAttrName == null)
            return;
        if (fAttrNameMap == null)
            fAttrNameMap = new HashMap<>();
        // Same key format that encodeAttributeName builds for its first lookup.
        key = fromElmName + "." + fromAttrName;
        if (toAttrName == null)
            fAttrNameMap.remove(key);
        else
            fAttrNameMap.put(key, toAttrName);
    }

    @Override
    public String encodeElementName(String elmName)
    {
        String result = null;
        // Falls back to the name itself when there is no map or no entry, so a null result needs a
        // null name with no mapping.
        if (fElmNameMap != null)
            result = fElmNameMap.get(elmName);
        if (result == null)
            result = elmName;
        return result;
    }

    @Override
    public String encodeAttributeName(String elmName, String attrName)
    {
        String result = null;
        String key;
        // Lookup order is "elm.attr" first, then "*.attr", then the name itself. A null attrName
        // returns null.
        if (attrName != null)
        {
            if (fAttrNameMap != null)
            {
                key = elmName + "." + attrName;
                result = fAttrNameMap.get(key);
                if (result == null)
                {
                    key = "*." + attrName;
                    result = fAttrNameMap.get(key);
                }
            }
            // An unmapped name longer than three characters that starts and ends with a quote
            // loses both quotes: "'id'" becomes "id", while "'a'" stays as it is. The two quotes
            // need not be the same kind.
            if (result == null)
            {
                result = attrName;
                int iLen = attrName.length();
                if (iLen > 3)
                {
                    char ch0 = attrName.charAt(0);
                    char ch1 = attrName.charAt(iLen - 1);
                    if ((ch0 == '"' || ch0 == '\'') && (ch1 == '"' || ch1 == '\''))
                        result = attrName.substring(1, iLen - 1);
                }
            }
        }
        return result;
    }

    @Override
    public void onError(String aMessage, Exception ex)
    {
        // Error sink used by decodeEntityValue. It passes the exception, the message and the
        // "XDOM" label on to XLog.
        XLog.onError(ex, aMessage, "XDOM");
    }

    public Map<String, String> getElmNameMap()
    {
        // Returns the live field itself, which stays null until a rename is added or a map is set.
        return fElmNameMap;
    }

    public void setElmNameMap(Map<String, String> fElmNameMap)
    {
        // Replaces the map outright, so later replaceElementName calls write into the map given
        // here. A null map is recreated on the next replace.
        this.fElmNameMap = fElmNameMap;
    }
}
