/*
 * Writes an XMLElement tree, or a flat list of rows, as JSON-style text. Output builds up in fSb
 * and is flushed to fOutput after each element or row. write drives processElement recursively,
 * which works in three steps. First, startElement opens the braces and writes the attributes.
 * Second, the children are written, either all under a synthetic ITEMS array or, when DTD mode is
 * on, as named properties from the element's parsed DTD definition, cached in fMeta. Third,
 * endElement closes the braces. startDocument and endDocument bracket every run, flushing
 * leftovers and resetting per-run state, so one instance can be reused. With the defaults, keys
 * are written without quotes and typed attribute values (numbers, booleans, null) are written
 * bare.
 */
package com.ixveria.xml;

import com.ixveria.xml.dtd.JsonArrayDtdPolicy;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  Class for writing JSON content into a stream.
 */
public class JSONWriter extends AbstractDocHandler
{
    public static final String SYNTHETIC_ARRAY_NAME="ITEMS";
    /**
     * Parsed element definitions keyed by the full DTD definition text, so elements that share a
     * definition parse it once. clearMetaInfo empties it.
     */
    protected Map<String,IElementInfo> fMeta=new HashMap<String,IElementInfo>();
    /**
     * Policies keyed by child element name. When a policy is suitable for the parent's name, it
     * can rename the property key and supply a prebuilt body that is written as-is instead of
     * recursing.
     */
    protected Map<String, JsonArrayDtdPolicy> writeChildrenAsArray=new HashMap<String,JsonArrayDtdPolicy>();
    protected boolean fUsePrettyPrint;
    protected boolean fCheckAttrType;
    protected boolean fSkipNotAssigned;
    protected boolean fSkipNotAssignedAttr;
    protected boolean fUseDTDInfo;
    protected boolean fSkipNameOfRoot;
    protected boolean fUseSimpleSyntax;
    protected boolean fSkipElmQuotes;
    protected boolean fSkipAttrQuotes;
    protected boolean fChangeToJavaName;

    /**
     * Element name to a full <!ELEMENT ...> text. It takes precedence over the element's own DTD
     * info in processChildrenByDTD.
     */
    protected Map<String,String> fOverridedDTDInfoMap=new HashMap<String,String>();

	/**
	 * Element whose tag is being written. processAttribute reads its name for attribute-name
	 * mapping, and startElement and endElement call hasContent on it, so it must point at the
	 * element being opened or closed.
	 */
	protected XMLElement fCurrElm;
    /**
     * Nesting depth: processElement raises it before writing an element and lowers it before
     * closing it. It drives the pretty-print indentation.
     */
    protected int fLevel;
	protected boolean isReady;
    protected Writer fOutput;
    protected StringBuilder fSb=new StringBuilder(XMLWriter.OPTIMAL_BUFFER_SIZE);

    /**
     * Defaults: compact output, generic ITEMS mode, typed attribute values, unassigned elements
     * and attributes skipped, unquoted keys, and names passed through XMLSchema.toJavaName.
     */
    public JSONWriter() {
        isReady=false;
        fOutput=null;
        fLevel=0;
        fDecodePCData=false;
        fUsePrettyPrint=false;
        fUseDTDInfo=false;
        fUseSimpleSyntax=false;
        fCheckAttrType=true;
        fSkipNotAssigned=true;
        fSkipNotAssignedAttr=true;
        fSkipNameOfRoot=false;
        fSkipAttrQuotes=true;
        fSkipElmQuotes=true;
        fChangeToJavaName=true;
    }

    /**
     * The instanceof test also rejects a null root. endDocument runs in finally, so whatever is
     * buffered is flushed and state is reset even if writing fails. In DTD mode a named root opens
     * "{name:{" but endElement writes only one '}', so the extra brace closes the outer object.
     */
    public void write(Writer aOutput,XMLElement aRoot) throws IOException {
        if(aOutput==null || !(aRoot instanceof XMLElement))
            throw new IllegalArgumentException("Invalid input parameters ");
        synchronized(aRoot) {
            fOutput=aOutput;
            startDocument();
            try {
                processElement(aRoot,fSkipNameOfRoot);
                if(fUseDTDInfo && !fSkipNameOfRoot) {
                    fSb.append('}');
                }
            } finally {
                endDocument();
            }
        }
    }

    /**
     * Writes one object with one key per row. Each key is the row's encoded element name, always
     * in double quotes, and each value is an object of that row's attributes only; child elements
     * are not written. For example, a row with attribute y="yes" yields "Name" :{y:true} with
     * default settings. Each row is flushed as it finishes; the final "}" goes out in endDocument.
     */
    public void writeRowset(Writer aOutput,List<XMLElement> aRows) throws IOException {
        if(aOutput==null || aRows==null)
            throw new IllegalArgumentException("Invalid input parameters ");
        synchronized(aRows) {
            fOutput=aOutput;
            startDocument();
            try {
                fSb.append("{");
                boolean isFirst=true;
                
                for(XMLElement row:aRows){
                    fCurrElm=row;
                    if(isFirst){
                        isFirst=false;
                    }else{
                        fSb.append(", ");
                    }
                    String name=encodeElementName(row.getElementName());
                    fSb.append("\"");fSb.append(name);fSb.append("\" :{");
                    boolean isFirstAttr=true;
                    for(XMLAttribute attr:row.getAttrs()){
                        if(processAttribute(name, attr, isFirstAttr)) {
                            isFirstAttr=false;
                        }
                    }
                    fSb.append('}');
                    fOutput.write(fSb.toString());
                    fSb.setLength(0);
                }
                
                fSb.append("}");
            } finally {
                endDocument();
            }
        }
    }

    public void documentHeader(String aValue) {
    }

	/**
	 * Text left in fSb from an earlier run is written to the new output first. If that write
	 * fails, the error goes to onError and isReady stays false.
	 */
	public void startDocument() {
        isReady=(fOutput!=null);
        if(fSb.length()>0) {
            try {
                fOutput.write(fSb.toString());
                fSb.setLength(0);
                isReady=true;
            } catch(Exception e) {
                onError("Can't process startDocument event",e);
                isReady=false;
            }
        }
		fCurrElm=null;
		fCharBuff.setLength(0);
        fLevel=0;
	}

	/**
	 * A failing final write is reported through onError instead of being thrown. The buffer and
	 * output are cleared either way, so the next run starts clean.
	 */
	public void endDocument() {
        if(fSb.length()>0) {
            // output data
            try {
                fOutput.write(fSb.toString());
                fSb.setLength(0);
            } catch(Exception e) {
                onError("Can't process endDocument event",e);
            }
        }
		fCurrElm=null;
        fOutput=null;
        isReady=false;
        fSb.setLength(0);
		fCharBuff.setLength(0);
	}

    public void clearMetaInfo() {
        fMeta.clear();
    }
    /**
     * A named element opens two objects, "{name:{", while a null name (root with skipped name, or
     * DTD children) opens one. This matches the closing text chosen in endElement.
     */
    public void startElement(String aElementName,List<XMLAttribute> aAttributes) throws IOException {
        String name;
        if(fUsePrettyPrint && aElementName!=null) {
            // Indents only when the previous output ended in a newline, which
            // processChildrenAsItems writes before each child.
            if(fSb.length()>0 && fSb.charAt(fSb.length()-1)=='\n') {
                appendTabs(fLevel,false);
            }
        }
        fSb.append('{');
        if(aElementName!=null) {
            name=encodeElementName(aElementName);
            if(fSkipElmQuotes){
                fSb.append(name);
            }else{
                fSb.append('"');fSb.append(name);fSb.append('"');
            }
            fSb.append(":{");
        }
        boolean isProcessed;
        boolean isFirst=true;
        for(XMLAttribute attr:aAttributes) {
            isProcessed=processAttribute(aElementName,attr,isFirst);
            // isFirst only turns false once processAttribute has actually written an attribute.
            // Null attributes it skipped therefore leave no leading comma.
            if(isProcessed && isFirst) {
                isFirst=false;
            }
        }
        // hasContent is checked on fCurrElm, which processElement sets before calling here. In DTD
        // mode only the separating comma is written: the child properties follow directly inside
        // the same object.
        if(hasContent(fCurrElm)) {
            if(isFirst) {
                isFirst=false;
            } else {
                fSb.append(',');
            }
            if(!fUseDTDInfo) {
                if(fSkipElmQuotes){
                    fSb.append("ITEMS");
                }else{
                    fSb.append('"');fSb.append("ITEMS");fSb.append('"');
                }
                fSb.append(":[");
            }
        }
    }

	/**
	 * Must mirror startElement: "]}}" closes ITEMS, the inner and the outer object, and a null tag
	 * (unnamed element) has no inner object; in DTD mode only "}" is written.
	 */
	public Object endElement(String aElementTag) throws IOException {
        // DTD children are processed with their name skipped and so opened with a single '{'. A
        // named root gets its second brace from write.
        if(fUseDTDInfo) {
            fSb.append('}');
        } else {
            if(hasContent(fCurrElm)) {
                fSb.append((aElementTag==null)?"]}":"]}}");
            } else {
                fSb.append((aElementTag==null)?"}":"}}");
            }
        }
        return null;
	}

    public int getDepth() {
        return fLevel;
    }

	/**
	 * Always wraps the value in double quotes. aEncoded false is for text the caller has already
	 * escaped.
	 */
	public void characters(String aValue,boolean aEncoded) {
        String val=(aEncoded)?encodeChar(aValue):aValue;
        fSb.append('"').append(val).append('"');
	}

    public String decodeEntityValue(String aToken) {
        return aToken;
    }

    /**
     * Applies encodeChar's JSON string escaping; no entity lookup is made.
     */
    public String encodeEntityValue(String aValue) {
        String result=encodeChar(aValue);
        return result;
    }

    public boolean isSkipNameOfRoot(){
        return fSkipNameOfRoot;
    }

    public void setSkipNameOfRoot(boolean aSkipNameOfRoot){
        this.fSkipNameOfRoot=aSkipNameOfRoot;
    }

    public boolean isSkipAttrQuotes(){
        return fSkipAttrQuotes;
    }

    public void setSkipAttrQuotes(boolean skipAttrQuotes){
        this.fSkipAttrQuotes=skipAttrQuotes;
    }

    public boolean isChangeToJavaName(){
        return fChangeToJavaName;
    }

    public void setChangeToJavaName(boolean value){
        this.fChangeToJavaName=value;
    }

    public Map<String,JsonArrayDtdPolicy> getWriteChildrenAsArray(){
        return writeChildrenAsArray;
    }

    public void setWriteChildrenAsArray(Map<String,JsonArrayDtdPolicy> writeChildrenAsArray){
        this.writeChildrenAsArray=writeChildrenAsArray;
    }

    /**
     * Defines whether output text will be formatted (true) or written into one line (false).
     *
     * @param aValue whether output will be formatted.
     */
    public void setUsePrettyPrint(boolean aValue) {
        fUsePrettyPrint=aValue;
    }

    public boolean isUseSimpleSyntax() {
        return fUseSimpleSyntax;
    }

    public void setUseSimpleSyntax(boolean aValue) {
        fUseSimpleSyntax=aValue;
    }

    public void setSkipNotAssigned(boolean aValue) {
        fSkipNotAssigned=aValue;
    }

    public boolean isSkipElmQuotes(){
        return fSkipElmQuotes;
    }
    
    public void setSkipElmQuotes(boolean aValue){
        fSkipElmQuotes=aValue;
    }
    
    public void setSkipNotAssignedAttr(boolean aValue) {
        fSkipNotAssignedAttr=aValue;
    }

    public void setUseDTDInfo(boolean aValue) {
        fUseDTDInfo=aValue;
    }

    /**
     * Assigns ELEMENT definition for parsing specific tag. It overrides element definition 
     * described inside DTD for some element.
     *
     * @param elmName The name of element for which DTD definition will be overwritten.
     * @param aDtdInfo The new DTD ELEMENT definition. For example,
     * <code>&lt;!ELEMENT Parameters REF (ProdParam1)&gt;</code>
     */
    public void overrideDTDInfo(String elmName, String aDtdInfo) {
        // A null name is ignored and null info removes the override. A bare content model is
        // wrapped, so overrideDTDInfo("P","(A,B)") stores "<!ELEMENT P (A,B)>".
        if(elmName==null) {
            return;
        }
        if(aDtdInfo==null) {
            fOverridedDTDInfoMap.remove(elmName);
        } else {
            String dtdInfo=aDtdInfo;
            if(aDtdInfo.indexOf("<!ELEMENT")==-1) {
                dtdInfo="<!ELEMENT "+elmName+" "+aDtdInfo+">";
            }
            fOverridedDTDInfoMap.put(elmName,dtdInfo);
        }
    }

    public void setCheckAttrType(boolean aValue) {
        fCheckAttrType=aValue;
    }

    /**
     * An explicit entry in fElmNameMap wins. Otherwise the name is converted by
     * XMLSchema.toJavaName, or kept raw when fChangeToJavaName is off.
     */
    public String encodeElementName(String elmName) {
        String result=null;
        if(fElmNameMap!=null) {
            result=fElmNameMap.get(elmName);
        }
        if(result==null) {
            if(fChangeToJavaName){
                result=XMLSchema.toJavaName(null,elmName,null);
            }else{
                result=elmName;
            }
        }
        return result;
    }

    /**
     * Looks up the mapping first as "element.attr", then as the wildcard "*.attr". For element Row
     * and attribute id it tries "Row.id", then "*.id", then falls back to name conversion.
     */
    public String encodeAttributeName(String elmName, String attrName) {
        String result=null;
        if(fAttrNameMap!=null && attrName!=null) {
            String key=elmName+"."+attrName;
            result=fAttrNameMap.get(key);
            if(result==null) {
                key="*."+attrName;
                result=fAttrNameMap.get(key);
            }
        }
        if(result==null) {
            if(!fChangeToJavaName){
                result=attrName;
            }else{
                result=XMLSchema.toJavaName(null,attrName,null);
            }
        }
        return result;
    }

    /**
     * fCurrElm is set again before endElement because the recursion into the children overwrote
     * it. endElement's hasContent check must see the same element startElement saw, or brackets
     * would mismatch. The buffer is flushed after every element, so inner elements reach the
     * writer before their parent closes.
     */
    protected void processElement(XMLElement aElement, boolean skipName) throws IOException {
        fLevel++;
        fCurrElm=aElement;
        String name=(skipName)?null:aElement.getElementName();
        startElement(name,aElement.getAttrs());
        if(hasContent(aElement)) {
            if(!fUseDTDInfo) {
                processChildrenAsItems(aElement);
            } else {
                processChildrenByDTD(aElement);
            }
        }
        fLevel--;
        fCurrElm=aElement;
        endElement(name);
        fOutput.write(fSb.toString());
        fSb.setLength(0);
    }

    /**
     * The definition comes from the override map, else from the element's own DTD info. Text
     * shorter than 10 characters counts as missing and raises IOException. Each property is
     * written in the order the element definition returns it. A true value marks a single
     * (reference) child, written as one object; false marks a repeatable child, written as an
     * array of every matching child.
     */
    protected void processChildrenByDTD(XMLElement aElement) throws IOException {
        String key=aElement.getElementName();
        String dtdInfo=fOverridedDTDInfoMap.get(key);
        boolean overrideDtd=(dtdInfo!=null);
        if(!overrideDtd) {
            dtdInfo=aElement.getDTDInfo();
            if(dtdInfo==null || dtdInfo.length()<10) {
                throw new IOException("Can't find DTD info for element "+aElement.toText());
            }
        }
        IElementInfo elmDef=fMeta.get(dtdInfo);
        if(elmDef==null) {
            if(overrideDtd) {
                elmDef=new XMLElementInfo(aElement,dtdInfo);
            } else {
                elmDef=new XMLElementInfo(aElement);
            }
            fMeta.put(dtdInfo,elmDef);
        }
        boolean isFirst=true;
        JsonArrayDtdPolicy propWriter=null;
        Map<String,Boolean> props=elmDef.getProperties();
        List<XMLElement> items=aElement.Items();
        for(Map.Entry<String,Boolean> entry:props.entrySet()) {
            String elmName=entry.getKey();
            boolean isRef=entry.getValue();

            // Position in Items() of the first child with this name, or -1 when there is none.
            int idx=aElement.findFirst(elmName);
            if(idx==-1 && fSkipNotAssigned) {
                continue;
            }
            if(isFirst) {
                isFirst=false;
            } else {
                fSb.append(',');
            }
            // The comma was only just written for properties after the first, so pretty print puts
            // each of those on a new line one level deeper.
            if(fUsePrettyPrint && fSb.length()>0 && fSb.charAt(fSb.length()-1)==',') {
                appendTabs(fLevel+1,true);
            }
            propWriter=writeChildrenAsArray.get(elmName);
            String name=encodeElementName(elmName);
            if(propWriter!=null && propWriter.isSuitable(key)) {
                String newName=propWriter.getName();
                if(newName!=null) {
                    name=newName;
                }
            }
            if(fSkipElmQuotes){
                fSb.append(name);
            }else{
                fSb.append('"');fSb.append(name);fSb.append('"');
            }
            fSb.append(":");
            // A missing child reaches this point only when fSkipNotAssigned is off. It is written
            // as an empty object or empty array to match its kind.
            if(idx==-1) {
                if(isRef) {
                    fSb.append("{}");
                } else {
                    fSb.append("[]");
                }
            } else {
                if(isRef) {
                    if(propWriter!=null && propWriter.isSuitable(key)) {
                        fSb.append(propWriter.getBody(items.get(idx)));
                    } else {
                        // The child is written with its name skipped, so the property key already
                        // written serves as its name.
                        processElement(items.get(idx),true);
                    }
                } else {
                    fSb.append('[');
                    boolean lFirst=true;
                    // findNext walks every sibling with this name in document order, until it
                    // returns -1.
                    for(;idx!=-1; idx=aElement.findNext(elmName,idx)) {
                        if(lFirst) {
                            lFirst=false;
                        } else {
                            fSb.append(',');
                            if(fUsePrettyPrint) {
                                appendTabs(fLevel+1,true);
                            }
                        }
                        if(propWriter!=null && propWriter.isSuitable(key)) {
                            fSb.append(propWriter.getBody(items.get(idx)));
                        } else {
                            processElement(items.get(idx),true);
                        }
                    }
                    fSb.append(']');
                }
            }
        }
    }

    /**
     * Indentation is a prefix of XMLWriter.PPFARRAY, capped at that array's length. Nothing is
     * written when pretty print is off.
     */
    protected void appendTabs(int level, boolean newLine) {
        if(fUsePrettyPrint) {
            if(newLine) {
                fSb.append('\n');
            }
            fSb.append(XMLWriter.PPFARRAY,0,(level<XMLWriter.PPFARRAY.length)?level:XMLWriter.PPFARRAY.length);
        }
    }

    /**
     * Each child keeps its own name and becomes one entry of the ITEMS array opened by
     * startElement. In pretty mode each child starts on a new line, and a closing line at the
     * parent's depth comes after the last one.
     */
    protected void processChildrenAsItems(XMLElement aElement) throws IOException{
        boolean isFirst=true;
        for(XMLElement element:aElement) {
            if(isFirst) {
                isFirst=false;
            } else {
                fSb.append(',');
            }
            if(fUsePrettyPrint) {
                fSb.append('\n');
            }
            processElement(element,false);
        }
        if(fUsePrettyPrint && aElement.Items().size()>0) {
            appendTabs(fLevel,true);
        }
    }

    /**
     * An element with no items still counts as having content when unassigned elements are not
     * skipped and its ContentType() is 2.
     */
    protected boolean hasContent(XMLElement elm) {
        boolean result=elm.Items().size()>0 ||
                (!fSkipNotAssigned && elm.ContentType()==2);
        return result;
    }

    /**
     * Returns false without writing anything only for a null value while fSkipNotAssignedAttr is
     * set. getValue already falls back to the default value, so null means neither a value nor a
     * default.
     */
    protected boolean processAttribute(String aElementName,XMLAttribute attr, boolean isFirst){
        String attrName=attr.getName();
        String attrValue=attr.getValue();
        if(attrValue==null && fSkipNotAssignedAttr)
            return false;
        String elmName=fCurrElm.getElementName();
        attrName=encodeAttributeName(elmName,attrName);
        if(!isFirst)
            fSb.append(',');
        if(fSkipAttrQuotes) {
            fSb.append(attrName).append(':');
        } else {
            fSb.append("\"").append(attrName).append("\":");
        }
        // PCDATA text is escaped and always quoted, with no type detection.
        if("PCDATA".equals(attrName) && attrValue!=null) {
            attrValue=encodeEntityValue(attrValue);
            characters(attrValue,false);
        } else if(!fCheckAttrType) {
            if(attrValue==null) {
                fSb.append("null");
            } else {
                attrValue=encodeAttrValue(attrValue);
                characters(attrValue,true);
            }
        } else if(attrValue==null){
            fSb.append("null");
        } else if(attrValue.length()==0){
            fSb.append("\"\"");
        } else if(isCanonicalNumber(attrValue)){
            int iPos=attrValue.indexOf('.');
            if(iPos>0) {
                if(attrValue.indexOf('.',iPos+1)>0){
                    characters(attrValue,true);
                }else{
                    double dval=XDom.parseDouble(attrValue,3,Double.NaN);
                    if(Double.isNaN(dval)) {
                        characters(attrValue,true);
                    } else {
                        fSb.append(attrValue);
                    }
                }
            }else{
                int ival=XDom.parseInt(attrValue,Integer.MIN_VALUE);
                // Integers stay quoted when parsing yields the Integer.MIN_VALUE passed as
                // fallback or when they have a leading zero. So "42" is written as 42, but "007"
                // keeps its quotes.
                if(ival==Integer.MIN_VALUE || hasLeadingZero(attrValue)) {
                    characters(attrValue,true);
                } else {
                    fSb.append(attrValue);
                }
            }
        } else if("yes".equals(attrValue) || "true".equals(attrValue)){
            fSb.append("true");
        } else if("no".equals(attrValue) || "false".equals(attrValue)){
            fSb.append("false");
        } else {
            characters(attrValue,true);
        }
        return true;
    }

    /**
     * Replaces boolean string "yes"/"no" into "true"/"false" string.
     *
     * @param aValue the value to convert.
     * @return new value instead of specified old one.
     */
    protected String encodeAttrValue(String aValue) {
        String result=aValue;
        if("yes".equals(aValue) || "true".equals(aValue)) {
            result="true";
        } else if("no".equals(aValue) || "false".equals(aValue)) {
            result = "false";
        }
        return result;
    }

    /**
     * True for a number of more than one digit that starts with '0', like "007" or "-01".
     */
    private boolean hasLeadingZero(String value){
        int start=(value.charAt(0)=='-')?1:0;
        return value.length()>start+1 && value.charAt(start)=='0';
    }

    /**
     * Accepts a leading digit or '-', then only digits with at most one '.'. So "-1.5" passes,
     * while "-", "1.2.3" and "1e5" do not. The value must be non-empty; processAttribute tests for
     * the empty string first.
     */
    private boolean isCanonicalNumber(String value){
        char c;
        boolean dotPresented;
        boolean result=false;
        c=value.charAt(0);
        if("0123456789-".indexOf(c) >= 0){
            final int iLen=value.length();
            if(iLen==1 && c!='-'){
                result=true;
            }else if (iLen > 1) {
                result = true;
                dotPresented=false;
                for (int i = 1; i < iLen; i++) {
                    c = value.charAt(i);
                    if ("0123456789".indexOf(c) >= 0) {
                    } else if('.'==c && !dotPresented) {
                        dotPresented=true;
                    } else {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    protected String encodeChar(String aValue) {
        char c,pc;
        fCharBuff.setLength(0);
        int iLen=aValue.length();
        pc=' ';
        for(int i=0; i<iLen; i++) {
            c=aValue.charAt(i);
            switch(c) {
                case '"':
                case '/':
                    fCharBuff.append('\\').append(c);
                    break;
                case '\'':
                    // In pretty-print mode a single quote is written as is; in compact mode it is
                    // backslash-escaped.
                    if(fUsePrettyPrint) {
                        fCharBuff.append(c);
                    } else {
                        fCharBuff.append('\\').append(c);
                    }
                    break;
                case '\n':
                    fCharBuff.append("\\n");
                    break;
                case '\b':
                    fCharBuff.append("\\b");
                    break;
                case '\t':
                    fCharBuff.append("\\t");
                    break;
                case '\f':
                    fCharBuff.append("\\f");
                    break;
                case '\r':
                    fCharBuff.append("\\r");
                    break;
                case '\\':
                    if(pc=='\\'){
                        fCharBuff.append("\\\\");
                        // Clearing c means the next character sees no pending backslash. With
                        // three backslashes, the first two form one escaped pair and the third is
                        // held again.
                        c=' ';
                    }
                    break;
                default:
                    if(pc=='\\'){
                        if(c=='u'){
                            fCharBuff.append('\\').append(c);
                        }else{
                            fCharBuff.append("\\\\");
                            fCharBuff.append(c);
                        }
                    }else{
                        fCharBuff.append(c);
                    }
                    break;
            }
            pc=c;
        }
        if(pc=='\\'){
            fCharBuff.append("\\\\");
        }
        return fCharBuff.toString();
    }
}
