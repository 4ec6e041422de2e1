/*
 * A default, stateless implementation of IElementAdapter. It copies attributes and children
 * between elements, matches elements by type, name and attribute value, and converts attribute
 * strings to and from typed values. One shared instance is created when the class loads and is
 * handed out by getInstance. Readers fetch the raw string with getAttrValue, pass the parsing or
 * formatting to XDom helpers, and fall back to the caller's default when the attribute is absent.
 * Most setters write with the create flag set, and the accept hooks always allow the change.
 */
package com.ixveria.xml;

import com.ixveria.xml.xlog.XLog;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Реализация болванки для расширения XMLElement<br>
 * Класс реализован в виде Singleton, обеспечивающего получение единственного экземпляра через
 * getInstance(). Класс обеспечивает только базовую функциональность, но все методы по-умолчанию
 * включены.
 * 
 * @see XMLElement
 */
public class XMLElementAdapter implements IElementAdapter {

    /**
     * for Singleton
     */
    protected static IElementAdapter   fInstance   = new XMLElementAdapter();

    /**
     * Возвращает адаптер по-умолчанию. Если вы хотите реализовать поведение, специфическое для той или
     * иной схемы, следует реализовать производный класс адаптера
     */
    public static IElementAdapter getInstance() {
        // Returns the same static instance on every call, so adapters obtained here share no
        // per-call state.
        return fInstance;
    }

    // /////////////////////////////////////////////////////////////////////
    // IElementAdapter implementation

    /** {@inheritDoc} */
    public boolean assignFrom(XMLElement aSrc, XMLElement aDest, boolean aOnlyParams){
        // False is returned only for a null source; every path that does any copying returns true.
        boolean result = false;
        if (aSrc == null)
            return result;

        // A typed destination whose type differs from the source's is merged into, not replaced.
        // Only source attributes marked assigned are written, by name, with the create flag false
        // (the builder passes true to create missing attributes). Children are appended after the
        // existing ones.
        if ((aDest.Type() > 0) && (aDest.Type() != aSrc.Type())) {
            for (XMLAttribute attr : aSrc.getAttrs()) {
                if (attr.isAssigned()) {
                    aDest.setAttrValue(attr.getName(), attr.getValue(), false);
                }
            }
            if (!aOnlyParams) {
                for (XMLElement item : aSrc) {
                    aDest.addItem(item);
                }
            }
            return true;
        }

        // Same type or untyped destination: the attribute list is emptied and refilled with new
        // XMLAttribute objects built from the source's. This makes the destination's attributes
        // exactly the source's.
        List<XMLAttribute> attList = aDest.fAttrs;
        attList.clear();
        for (XMLAttribute attr : aSrc.fAttrs) {
            XMLAttribute copy = new XMLAttribute(attr);
            attList.add(copy);
        }

        if (!aOnlyParams) {
            // Clearing first makes the destination's child list equal the source's instead of
            // appending to it.
            aDest.clear();
            aDest.addAll(aSrc);
        }

        return true;
    }

    /** {@inheritDoc} */

    public boolean isMatch(XMLElement aElm, int aMetaType, String attrName, String attrValue){
        // A type of 0 or below matches any element. A null attrName skips the attribute test. A
        // null attrValue only requires the attribute to be present. For example, (elm, 0, "id",
        // null) is true for any element carrying an id.
        boolean result = true;
        if (aMetaType > 0) {
            result = (aMetaType == aElm.Type());
        }

        if (result && (attrName != null)) {
            String value = aElm.getAttrValue(attrName);
            result = value != null;
            if (result && (attrValue != null))
                result = XDom.compareStr(value, attrValue);
        }
        return result;
    }

    /** {@inheritDoc} */

    public boolean isMatch(XMLElement aElm, String aElementName, String attrName, String attrValue){
        // Same rules as the type-based overload, but the element name is compared through
        // XDom.compareStr, and a null name matches any element.
        boolean result = true;
        if (aElementName != null) {
            result = XDom.compareStr(aElm.getElementName(), aElementName);
        }

        if (result && (attrName != null)) {
            String value = aElm.getAttrValue(attrName);
            result = value != null;
            if (result && (attrValue != null))
                result = XDom.compareStr(value, attrValue);
        }
        return result;
    }
    
    @Override
	public boolean isMatch(XMLElement aElm, String attrName, String attrValue) {
    	 
        // Checks attributes only: no name means match; attribute missing means no match; no
        // expected value means presence is enough; otherwise compareStr decides.
        if (attrName == null) 
        	return true;
        
        String value = aElm.getAttrValue(attrName);
        if(value==null) 
        	return false;
              
        if (attrValue == null) 
        	return true;
        
        return XDom.compareStr(value,attrValue);
	}    
    
    /** {@inheritDoc} */

    public XMLElement getFirstBy(XMLCollection collection, int aMetaType, String attrName, String attrValue){
        XMLElement result = null;
        // The position of '*' chooses the compare mode passed to XDom.compareStr. "abc" has no
        // star, so mode 0 (plain compare). "ab*" has a star after the start, so mode 2 (prefix).
        // "*ab*" has a leading star and another later one, so mode 3. "*ab" gives mode 1 (suffix).
        // Mode stays -1 only when attrValue is null.
        int mode = -1;
        String pattern = attrValue;
        if (pattern != null) {
            mode = pattern.indexOf('*');
            if (mode == -1) {
                mode = 0;
            } /*mode = 0 - attrValue not a pattern, just need to compare*/
            else if (mode > 0) {
                mode = 2;
            } /*mode = 2 - pattern must be matched to the beginning of string*/
            else if (pattern.indexOf('*', 1) > 0) { // mode = 3 - consider string like this *AAA*
                mode = 3;
            } else {
                mode = 1;
            } /* mode = 1- pattern must be matched to the ending of string */

            // The stars are stripped before comparing, so "*ab*" becomes "ab" and the mode alone
            // says where the match is anchored.
            pattern = pattern.replace('*', ' ').trim();
        }

        boolean isMatch = false;
        // Returns the first element in iteration order that passes both the type and the attribute
        // test, or null if none does.
        for (XMLElement elm : collection) {
            isMatch = aMetaType < 1 || aMetaType == elm.Type();
            if (!isMatch)
                continue;
            if (attrName != null) {
                String value = elm.getAttrValue(attrName);
                isMatch = value != null;
                if (isMatch && (pattern != null)) {
                    isMatch = XDom.compareStr(value, pattern, mode);
                }
            }
            if (isMatch) {
                result = elm;
                break;
            }
        }
        return result;
    }

    /** {@inheritDoc} */

    public boolean isAttrValueNo(XMLElement aElm, String attrName){
        boolean result = false;
        // A null element or name returns false here, and also from isAttrValueYes, so such a call
        // is neither yes nor no.
        if ((aElm == null) || (attrName == null))
            return result;

        String val = aElm.getAttrValue(attrName);
        result = XDom.isAttrValueNo(val);
        return result;
    }

    /** {@inheritDoc} */

    public boolean isAttrValueYes(XMLElement aElm, String attrName){
        boolean result = false;
        if ((aElm == null) || (attrName == null))
            return result;

        String val = aElm.getAttrValue(attrName);
        result = XDom.isAttrValueYes(val);
        return result;
    }

    /** {@inheritDoc} */

    public int getAttrValueAsInt(XMLElement aElm, String attrName, int aDefValue){
        int result = aDefValue;
        String s = aElm.getAttrValue(attrName);
        // Parses only when there is no 'e', or 'e' is the first character. "1e5" has 'e' at index
        // 1, so the default is returned without logging. "12" parses to 12.
        if ((s != null) && (s.indexOf('e') < 1)) {
            result = XDom.parseInt(s, Integer.MIN_VALUE);
            // Integer.MIN_VALUE is the sentinel XDom.parseInt was given for unparsable text, so
            // seeing it means the parse failed.
            if (result == Integer.MIN_VALUE) {
                result = aDefValue; // got some character - return back def value
                XLog.onError("Invalid '" + attrName + "' attribute value in " + this, "XDOM");
            }
        }
        return result;
    }

    /** {@inheritDoc} */

    public double getAttrValueAsNumber(XMLElement aElm, String attrName, int aFraction, double aDefValue){
        double result = aDefValue;
        String s = aElm.getAttrValue(attrName);
        // aFraction is passed through to XDom.parseDouble; a missing attribute never reaches the
        // parser.
        if (s != null) {
            result = XDom.parseDouble(s, aFraction, aDefValue);
        }
        return result;
    }

    /** {@inheritDoc} */

    public Date getAttrValueAsDate(XMLElement aElm, String attrName, Date aDefValue){
        // A missing attribute passes null to XDom.parseDate together with the default, leaving
        // that case to the helper; the time and date-time readers below do the same.
        Date result = XDom.parseDate(aElm.getAttrValue(attrName), aDefValue);
        return result;
    }

    /** {@inheritDoc} */

    public Date getAttrValueAsTime(XMLElement aElm, String attrName, Date aDefValue){
        Date result = XDom.parseTime(aElm.getAttrValue(attrName), aDefValue);
        return result;
    }

    /** {@inheritDoc} */

    public Date getAttrValueAsDateTime(XMLElement aElm, String attrName, Date aDefValue){
        Date result = XDom.parseDateTime(aElm.getAttrValue(attrName), aDefValue);
        return result;
    }

    /** {@inheritDoc} */

    public Long getAttrValueAsLong(XMLElement aElm, String attrName, Long aDefValue){
        Long result = aDefValue;
        String s = aElm.getAttrValue(attrName);
        if (s != null) {
            try {
                // Text such as "12.5" or "abc" throws. The error is logged and the caller's
                // default is kept.
                result = Long.parseLong(s);
            } catch (NumberFormatException e) {
                XLog.onError("Incorrect number format");
            }
        }
        return result;
    }

    /** {@inheritDoc} */

    public BigDecimal getAttrValueAsBigDecimal(XMLElement aElm, String attrName, BigDecimal aDefValue){
        BigDecimal result = aDefValue;
        String s = aElm.getAttrValue(attrName);
        if (s != null) {
            try {
                // The text is read as a double first, so "1e3" gives BigDecimal.valueOf(1000.0),
                // which is 1000.0. Precision is limited to what a double holds.
                result = BigDecimal.valueOf(Double.parseDouble(s));
            } catch (NumberFormatException e) {
                XLog.onError("Incorrect number format");
            }
        }
        return result;
    }

    /** {@inheritDoc} */

    public boolean getAttrValueAsBoolean(XMLElement aElm, String attrName, boolean aDefValue){
        boolean result = aDefValue;
        String s = aElm.getAttrValue(attrName);
        if (s != null) {
            // Any present value that isXDom.isAttrValueYes rejects becomes false. The default
            // applies only when the attribute is absent.
            result = XDom.isAttrValueYes(s);
        }
        return result;
    }

    /** {@inheritDoc} */

    public String[] getAttrValueAsStringArray(XMLElement aElm, String attrName){
        // Splits the comma-joined form written by setAttrValueAsStringArray, using the same
        // separator as join.
        String[] result = split(aElm.getAttrValue(attrName));
        return result;
    }

    // /////////////////////////////////

    /** {@inheritDoc} */

    public void setAttrValueAsNumber(XMLElement aElm, String aAttrName, double aValue, int aFraction){
        // The last formatDouble flag is true only when more than two fraction digits are
        // requested.
        String sVal = XDom.formatDouble(aValue, aFraction, aFraction > 2);
        aElm.setAttrValue(aAttrName, sVal, true);
    }

    /** {@inheritDoc} */

    public void setAttrValueAsDate(XMLElement aElm, String aAttrName, Date aValue){
        String val = null;
        // A null date still writes the attribute, with a null value, because the create flag is
        // set.
        if (aValue != null) {
            val = XDom.formatDate(aValue);
        }
        aElm.setAttrValue(aAttrName, val, true);
    }

    /** {@inheritDoc} */

    public void setAttrValueAsTime(XMLElement aElm, String aAttrName, Date aValue){
        String val = null;
        if (aValue != null) {
            val = XDom.formatTime(aValue);
        }
        aElm.setAttrValue(aAttrName, val, true);
    }

    /** {@inheritDoc} */

    public void setAttrValueAsDateTime(XMLElement aElm, String aAttrName, Date aValue){
        String val = null;
        if (aValue != null) {
            val = XDom.formatDateTime(aValue);
        }
        aElm.setAttrValue(aAttrName, val, true);
    }

    /** {@inheritDoc} */

    public void setAttrValueAsLong(XMLElement aElm, String aAttrName, long aValue){
        aElm.setAttrValue(aAttrName, String.valueOf(aValue), true);
    }

    /** {@inheritDoc} */

    public void setAttrValueAsBigDecimal(XMLElement aElm, String aAttrName, BigDecimal aValue){
        aElm.setAttrValue(aAttrName, String.valueOf(aValue), true);
    }

    /** {@inheritDoc} */

    public void setAttrValueAsInt(XMLElement aElm, String aAttrName, int aValue){
        aElm.setAttrValue(aAttrName, String.valueOf(aValue), true);
    }

    /** {@inheritDoc} */

    public void setAttrValueAsBoolean(XMLElement aElm, String aAttrName, boolean aValue){
        // Writes "yes" or "no", which getAttrValueAsBoolean reads back through
        // XDom.isAttrValueYes.
        aElm.setAttrValue(aAttrName, (aValue ? "yes" : "no"), true);
    }

    /** {@inheritDoc} */

    public void setAttrValueAsStringArray(XMLElement aElm, String attrName, String[] aValue){
        // Unlike the other setters, this uses the two-argument setAttrValue.
        aElm.setAttrValue(attrName, this.join(aValue));
    }

    /** {@inheritDoc} */

    public boolean acceptChangeAttrValue(XMLElement aElm, String aAttName, String aOldValue, String aNewValue){
        // Each accept hook allows every change; an overriding adapter can return false to refuse
        // attribute edits or child changes.
        return true;
    }

    /** {@inheritDoc} */

    public boolean acceptAddChild(XMLElement aElm, XMLElement aChild){
        return true;
    }

    /** {@inheritDoc} */

    public boolean acceptRemoveChild(XMLElement aElm, XMLElement aChild){
        return true;
    }

    /** {@inheritDoc} */

    public byte[] decodeBase64Binary(String aValue, boolean aUnzipIfNeed){
        byte[] bytes = null;
        ByteArrayOutputStream out = XDom.decodeBase64(aValue);
        // A null input returns null. Otherwise the decoded bytes are returned, gunzipped through
        // XDom.unzipIfNeed when requested.
        if (aValue != null) {
            bytes = out.toByteArray();
            if (aUnzipIfNeed && (bytes != null)) {
                bytes = XDom.unzipIfNeed(bytes);
            }
        }
        return bytes;
    }

    /** {@inheritDoc} */

    public String encodeBase64Binary(byte[] aValue, boolean aZip, boolean aUrlSafe){
        String result = null;
        // Null or empty input yields null rather than an encoded empty string.
        if ((aValue != null) && (aValue.length > 0)) {
            if (aZip) {
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(aValue.length);
                    try {
                        java.util.zip.GZIPOutputStream zip = new java.util.zip.GZIPOutputStream(bos);
                        zip.write(aValue);
                        // finish writes the gzip trailer before the buffer is read. If compression
                        // throws, aValue keeps the raw bytes, which are then encoded uncompressed
                        // after logging.
                        zip.finish();
                        zip.close();
                        aValue = bos.toByteArray();
                    } finally {
                        bos.close();
                    }
                } catch (Exception e) {
                    XLog.onError(e, "Can't compress data before Base64 encode", "XDOM");
                }
            }
            result = XDom.encodeBase64(aValue);
            // Characters that are special in URLs are remapped, so "ab+/==" becomes "ab-_,,".
            if (aUrlSafe) {
                result = result.replace('+', '-');
                result = result.replace('/', '_');
                result = result.replace('=', ',');
            }

        }
        return result;
    }

    /** {@inheritDoc} */

    public String joinValue(String... aVals){
        String result = null;
        // No arguments gives null. Otherwise the values are copied into a fresh array and joined,
        // so joinValue("a", "b") equals join(new String[]{"a", "b"}).
        final int iCount = aVals.length;
        if (iCount > 0) {
            final String[] list = new String[iCount];
            int i = 0;
            for (String val : aVals) {
                list[i] = val;
                i++;
            }
            result = this.join(list);
        }
        return result;
    }

    /**
     * Собирает строку из массива строк, выполняя экранирование всех разделителей внутри каждого
     * элемента массива
     */
    public String join(String[] aValues){
        // Uses a comma as the separator, matching split below.
        return XDom.join(aValues, ',', (char)0);
    }

    /**
     * Собирает массив строк из строки, выполняя экранирование всех разделителей внутри каждого
     * элемента массива
     */
    public String[] split(String aValue){
        return XDom.split(aValue, ',');
    }

    /** {@inheritDoc} */

    public String toHexString(byte[] aValue){
        // Delegates to XDom.getHexString with its flag set to true.
        return XDom.getHexString(aValue, true);
    }

}
// XMLElementAdapter
