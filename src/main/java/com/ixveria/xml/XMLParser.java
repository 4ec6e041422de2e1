package com.ixveria.xml;

import java.io.IOException;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * Class implements fast no-validated xml-parser class. It makes good for local
 * xml-parsing.
 */
public class XMLParser {
    // Parser modes
    /**
     * In this mode symbols added to current buffer fBuffer
     */
    static protected final int TEXT = 1;
    /**
     * Entity mode (It's begins after & smybol)
     */
    static protected final int ENTITY = 2;
    /**
     * Open element tag mode (It's begins after < smybol)
     */
    static protected final int OPEN_TAG = 3;
    /**
     * Close element tag mode (It's begins after &lt;/ sequence)
     */
    static protected final int CLOSE_TAG = 4;
    /**
     * Sets after < symbol
     */
    static protected final int START_TAG = 5;
    /**
     * In this mode we already scan only attribute L-value (not treated value yet)
     */
    static protected final int ATTRIBUTE_LVALUE = 6;
    /**
     * Waiting for = symbol
     */
    static protected final int ATTRIBUTE_EQUAL = 7;
    /**
     * Waiting for the start of attribute value (quote or double-quote symbol)
     */
    static protected final int ATTRIBUTE_RVALUE = 8;
    /**
     * Reading attribute value up to the closing quote symbol
     */
    static protected final int QUOTE = 9;
    /**
     * In tag waiting for next attribute (or closing elements)
     */
    static protected final int IN_TAG = 10;
    /**
     * <tag/> mode
     */
    static protected final int SINGLE_TAG = 11;
    /**
     * Waits for --> after &lt;!-
     */
    static protected final int COMMENT = 12;
    /**
     * Parsing is completed
     */
    static protected final int DONE = 13;
    /**
     * Sets after &lt;!DOCTYPE or &lt;? sequence
     */
    static protected final int DOCTYPE = 14;
    /**
     * In this mode everything is skipped until the first &lt; symbol
     */
    static protected final int PRE = 15;
    /**
     * Any CDATA value is started (&lt;![CDATA)
     */
    static protected final int CDATA = 16;
    /**
     * This mode is used for script or style elements
     */
    static protected final int WAIT_MODE = 17;

    /**
     * Mark whether to parse as Html. This flag is set in startParse when the
     * handler is an HTMLReader and used as fast way to determine the mode of
     * parsing Html != XML
     */
    protected boolean fParseAsHtml;
    protected ICharEncoder fCharEncoder = null;
    protected int fLineNo = 1;
    protected int fColumn = 0;
    protected int fLastToken = 0;
    protected int fMode = PRE;

    /**
     * Initialize internal properties
     */
    public XMLParser() {
        super();

    }

    /**
     * Parse xml from Reader to events of IDocHandler interface
     *
     * @param aHandler
     *            event aHandler
     * @param aReader
     *            input reader object
     * @throws Exception
     */
    public void parse(IDocHandler aHandler, Reader aReader) throws Exception {
        char quotec = '"';
        int token = -1;
        String tagName = null;
        String waitTag = null;
        String lvalue = null;

        if (!startParse(aHandler, aReader)) {
            onError(aHandler, "Can't start XML parse");
            return;
        }
        aHandler.startDocument();

        // Both 0 (returned once DONE is reached) and -1 (end of input) stop the loop, so nothing
        // after a closed XML root element is ever read.
        while ((token = nextToken(aReader)) > 0) {

            switch (fMode) {
            case PRE: {
                if (token == '<') {
                    fMode = TEXT;
                    // The stack holds the mode to return to when a markup construct ends. TEXT is
                    // saved here, START_TAG pops it and pushes it back for open and close tags,
                    // and the tag's closing '>' pops it again.
                    fStack.push(fMode);
                    fMode = START_TAG;
                }
                break;
            }
            case COMMENT: {
                // test for -->
                if ((token == '>') && fBuffer.toString().endsWith("--")) {
                    fBuffer.setLength(0);
                    fMode = fStack.popOr(PRE);
                } else fBuffer.append((char) token);
                break;
            }
            case DOCTYPE: {
                if (token == '>') {
                    // The header text excludes the leading markup: <?xml version="1.0"?> is passed
                    // as xml version="1.0"? and <!DOCTYPE html> as " html".
                    aHandler.documentHeader(fBuffer.toString());
                    fBuffer.setLength(0);
                    fMode = fStack.popOr(PRE);
                    // After a header there is no text mode to return to, so everything up to the
                    // next '<' is skipped, also in HTML mode.
                    if (fMode == TEXT) {
                        fMode = PRE;
                    }
                } else fBuffer.append((char) token);
                break;
            }
            case CDATA: {
                processCDATA(aHandler, token);
                break;
            }
            case START_TAG: { // sets after '<' sequence
                fMode = fStack.popOr(PRE);
                if (token == '/') { // '<' / tag
                    fStack.push(fMode);
                    fMode = CLOSE_TAG;
                } else if (token == '?') {
                    // Nothing is pushed back here; DOCTYPE pops the mode below when its '>'
                    // arrives.
                    fMode = DOCTYPE;
                } else {
                    // put mode back
                    fStack.push(fMode);
                    fMode = OPEN_TAG;
                    // set tag name
                    fAttrs.clear();
                    tagName = null;
                    // append to buffer
                    fBuffer.append((char) token);
                }
                break;
            }
            case IN_TAG: {
                if (token == '>') { // end of TAG
                    fBuffer.setLength(0);
                    // close tag
                    fMode = fStack.popOr(PRE);
                    aHandler.startElement(tagName, fAttrs);
                    // Inside script and style only the matching end tag is looked for, so '<' in
                    // their content stays text.
                    if (fParseAsHtml && acceptWaitMode(tagName)) {
                        fMode = WAIT_MODE;
                        waitTag = tagName;
                    }

                    fAttrs.clear();
                    tagName = null;
                } else if (token == '/') {// end of TAG
                    fMode = SINGLE_TAG;
                } else if (Character.isWhitespace((char) token)) {
                } else { // read next attribute
                    fMode = ATTRIBUTE_LVALUE;
                    fBuffer.append((char) token);
                }
                break;
            }
            case SINGLE_TAG: { // waits for > after '/' sign
                // set tagname if not set yet
                if (tagName == null) {
                    tagName = fBuffer.toString();
                    if (fParseAsHtml) {
                        tagName = tagName.toLowerCase();
                    }
                }
                // Any character after '/' closes the tag. A wrong one is reported, but the element
                // is still emitted as empty, with start and end together.
                if (token != '>')
                    onError(aHandler, "Expected > for tag <" + tagName + "...>");
                aHandler.startElement(tagName, fAttrs);
                aHandler.endElement(tagName);
                // In XML mode depth 0 means the root element just closed, so parsing stops; HTML
                // mode goes on after it.
                if (!fParseAsHtml && aHandler.getDepth() <= 0) {
                    fMode = DONE;
                    break;
                }
                // back to normal mode
                fBuffer.setLength(0);
                fAttrs.clear();
                tagName = null;
                fMode = fStack.popOr(PRE);
                break;
            }
            case OPEN_TAG: {
                if (token == '>') { // end of TAG
                    if (tagName == null) {
                        tagName = fBuffer.toString();
                        if (fParseAsHtml) {
                            tagName = tagName.toLowerCase();
                        }
                    }
                    // reset

                    fBuffer.setLength(0);
                    fMode = fStack.popOr(PRE);
                    aHandler.startElement(tagName, fAttrs);
                    if (fParseAsHtml && acceptWaitMode(tagName)) {
                        fMode = WAIT_MODE;
                        waitTag = tagName;
                    }

                    fAttrs.clear();
                    tagName = null;

                } else if (token == '/') {// slash
                    fMode = SINGLE_TAG;
                } else if (token == '-' && fBuffer.toString().equals("!-")) {
                    fMode = COMMENT;
                } else if (token == '[' && fBuffer.toString().equals("![CDATA")) {
                    fMode = CDATA;
                    fBuffer.setLength(0);
                } else if (token == 'E' && fBuffer.toString().equals("!DOCTYP")) {
                    fBuffer.setLength(0);
                    fMode = DOCTYPE;
                } else if (Character.isWhitespace((char) token)) {
                    tagName = fBuffer.toString();
                    if (fParseAsHtml) {
                        tagName = tagName.toLowerCase();
                    }
                    fBuffer.setLength(0);
                    fMode = IN_TAG;
                } else {
                    fBuffer.append((char) token);
                }

                break;
            }
            case ATTRIBUTE_LVALUE: {
                if (Character.isWhitespace((char) token)) {
                    // found first string
                    lvalue = fBuffer.toString();
                    if (fParseAsHtml) {
                        lvalue = lvalue.toLowerCase();
                    }
                    fBuffer.setLength(0);
                    fMode = ATTRIBUTE_EQUAL;
                } else if (token == '=') {
                    lvalue = fBuffer.toString();
                    if (fParseAsHtml) {
                        lvalue = lvalue.toLowerCase();
                    }
                    fBuffer.setLength(0);
                    fMode = ATTRIBUTE_RVALUE;

                } else if (fParseAsHtml && token == '>') {
                    // close tag
                    fAttrs.add(newAttr(fBuffer.toString().toLowerCase(), "", fCharEncoder));
                    fBuffer.setLength(0);
                    fMode = fStack.popOr(PRE);
                    aHandler.startElement(tagName, fAttrs);
                    if (fParseAsHtml && acceptWaitMode(tagName)) {
                        fMode = WAIT_MODE;
                        waitTag = tagName;
                    }

                    fAttrs.clear();
                    tagName = null;
                } else {
                    fBuffer.append((char) token);
                }
                break;
            }
            case ATTRIBUTE_EQUAL: {
                if (token == '=') {
                    fMode = ATTRIBUTE_RVALUE;
                } else if (Character.isWhitespace((char) token)) {
                    // coninue wait
                } else if (fParseAsHtml && token == '>') {
                    // close tag
                    fBuffer.setLength(0);
                    fMode = fStack.popOr(PRE);
                    aHandler.startElement(tagName, fAttrs);
                    if (fParseAsHtml && acceptWaitMode(tagName)) {
                        fMode = WAIT_MODE;
                        waitTag = tagName;
                    }

                    fAttrs.clear();
                    tagName = null;
                } else if (fParseAsHtml && token == '/') {
                    fBuffer.setLength(0);
                    fMode = SINGLE_TAG;
                } else if (fParseAsHtml) {
                    // this is Html parsing
                    fBuffer.setLength(0);
                    fBuffer.append((char) token);
                    fMode = ATTRIBUTE_LVALUE;
                } else {
                    onError(aHandler, "Error in attribute processing");
                }
                break;
            }
            case ATTRIBUTE_RVALUE: {
                // reading rvalue
                if (token == '"' || token == '\'') {
                    fMode = QUOTE;
                    quotec = (char) token;
                } else if (Character.isWhitespace((char) token)) {
                    // coninue wait
                } else if (fParseAsHtml && token == '>') {
                    // close tag
                    fAttrs.add(newAttr(lvalue, fBuffer.toString(), fCharEncoder));
                    fBuffer.setLength(0);
                    fMode = fStack.popOr(PRE);
                    aHandler.startElement(tagName, fAttrs);
                    if (fParseAsHtml && acceptWaitMode(tagName)) {
                        fMode = WAIT_MODE;
                        waitTag = tagName;
                    }

                    fAttrs.clear();
                    tagName = null;
                } else if (fParseAsHtml) {
                    fBuffer.append((char) token);
                    fMode = QUOTE;
                    quotec = ' ';
                } else {
                    onError(aHandler, "Error in attribute processing");
                }

                break;
            }

            case QUOTE: {
                // quote or double quote
                if (fParseAsHtml && quotec == ' ') {
                    if (token == '>') {
                        fAttrs.add(newAttr(lvalue, fBuffer.toString(), fCharEncoder));
                        fBuffer.setLength(0);
                        fMode = fStack.popOr(PRE);
                        aHandler.startElement(tagName, fAttrs);
                        if (fParseAsHtml && acceptWaitMode(tagName)) {
                            fMode = WAIT_MODE;
                            waitTag = tagName;
                        }

                        fAttrs.clear();
                        tagName = null;
                    } else if (Character.isWhitespace((char) token)) {
                        // Check for end of attribute
                        fAttrs.add(newAttr(lvalue, fBuffer.toString(), fCharEncoder));
                        fBuffer.setLength(0);
                        fMode = IN_TAG;
                    } else {
                        fBuffer.append((char) token);
                    }

                } else {
                    if (token == quotec) { // quote symbol detected
                        fAttrs.add(newAttr(lvalue, fBuffer.toString(), fCharEncoder));
                        fBuffer.setLength(0);
                        // IN_TAG is set directly, leaving the mode saved by START_TAG on the stack
                        // for the tag's closing '>'.
                        fMode = IN_TAG;
                    } else if (" \r\n\t".indexOf(token) >= 0) {
                        fBuffer.append(' ');
                    } else if (token == '&') {
                        // QUOTE is saved so processEntity can tell an attribute value from text
                        // and return to it.
                        fStack.push(fMode);
                        fMode = ENTITY;
                        etag.setLength(0);
                    } else {
                        fBuffer.append((char) token);
                    }
                }
                break;
            }
            case WAIT_MODE: {
                processWait(aHandler, token, waitTag);
                break;
            }
            case TEXT: {
                if (token == '<') {
                    fStack.push(fMode);
                    fMode = START_TAG;
                    // store buffer value
                    if (fBuffer.length() > 0) { // some text not stored yet
                        String val = fBuffer.toString();
                        if (fCharEncoder != null) {
                            val = fCharEncoder.decode(val);
                        }
                        aHandler.characters(val, false);
                        fBuffer = restoreBuf(fBuffer);
                    }
                } else if (token == '&') {
                    fStack.push(fMode);
                    fMode = ENTITY;
                    etag.setLength(0);
                } else {
                    // append to the buffer
                    fBuffer.append((char) token);
                }
                break;
            }
            case ENTITY: {
                processEntity(aHandler, token, quotec, lvalue);
                break;
            }
            case CLOSE_TAG: {
                if (token == '>') {
                    fMode = fStack.popOr(PRE);
                    // send close tag
                    tagName = fBuffer.toString();
                    fBuffer.setLength(0);
                    if (fParseAsHtml) {
                        tagName = tagName.toLowerCase();
                    }
                    aHandler.endElement(tagName);
                    if (!fParseAsHtml && aHandler.getDepth() <= 0) {
                        fMode = DONE;
                        break;
                    }
                } else {
                    fBuffer.append((char) token);
                }
                break;
            }
            }
        }

        if (!stopParse(aHandler, aReader)) {
            onError(aHandler, "XML parsing not finished correctly");
        }
    }

    /**
     * Resets all parse state, so one parser can be reused; returns false only for a null reader.
     * XML starts in PRE, skipping everything before the first '<'; HTML starts in TEXT and keeps
     * leading text.
     */
    protected boolean startParse(IDocHandler aHandler, Reader aReader) {
        boolean result = aReader != null;
        if (result) {
            fLineNo = 1;
            fColumn = 0;
            fParseAsHtml = aHandler instanceof HTMLReader;
            fCharEncoder = aHandler.getCharEncoder();
            // reset parsing properties
            fStack = new IntStack(128);
            fBuffer = new StringBuilder(40);
            etag = new StringBuffer(40);
            eot = false;

            fAttrs = new LinkedList<XMLAttribute>();
            fMode = fParseAsHtml ? TEXT : PRE;
            // Push initial mode
            fStack.push(fMode);
        }
        return result;
    }

    /**
     * Method parsing Character Data Processing (&lt;![CDATA[...]]>) blocks
     *
     * @param aHandler
     * @param token
     */
    protected void processCDATA(IDocHandler aHandler, int token) {
        // The ']' characters are buffered like content, so only a '>' needs a look back at the
        // last two. With decoding on, <![CDATA[a<b]]> yields "a<b"; otherwise the whole section
        // "<![CDATA[a<b]]>" is passed on undecoded.
        int ilen = fBuffer.length();
        if (token == '>' && (ilen > 1) && (fBuffer.charAt(ilen - 1) == ']') && fBuffer.charAt(ilen - 2) == ']') {
            boolean decodePCData = aHandler.isDecodePCData();
            if (decodePCData) {
                fBuffer.setLength(ilen - 2);
            } else {
                fBuffer.insert(0, "<![CDATA[");
                fBuffer.append('>');
            }
            String s = fBuffer.toString();
            if ((fCharEncoder != null) && decodePCData) {
                s = fCharEncoder.decode(s);
            }
            aHandler.characters(s, decodePCData);
            fMode = fStack.popOr(PRE);
            fBuffer = restoreBuf(fBuffer);
        } else {
            fBuffer.append((char) token);
        }
    }

    /**
     * Decode entity value
     *
     * @param aHandler
     *            content handler (can implement some special decode procedure)
     * @param token
     *            token to decode
     * @param quotec
     * @param lvalue
     */
    protected void processEntity(IDocHandler aHandler, int token, int quotec, String lvalue) {
        // The entity name is gathered without '&' and ';': "&amp;" asks the handler for "amp". An
        // unknown name is reported and adds nothing to the text.
        if (token == ';') {
            fMode = fStack.popOr(PRE);
            // decode value
            String entityName = etag.toString();
            etag.setLength(0);
            String s = aHandler.decodeEntityValue(entityName);
            if (s != null) {
                fBuffer.append(s);
            } else {
                onError(aHandler, "Unknown entity: " + entityName);
            }
        } else {
            int preMode = fStack.peek();
            // The closing quote came before ';', so the text stays literal: value="a&b" yields
            // "a&b", and the attribute ends as it would in QUOTE.
            if (token == quotec && preMode == QUOTE) {
                fBuffer.append('&').append(etag);
                etag.setLength(0);
                fAttrs.add(newAttr(lvalue, fBuffer.toString(), fCharEncoder));
                fStack.popOr(PRE); // remove QUOTE
                fMode = IN_TAG; // back to in_tag
                fBuffer = restoreBuf(fBuffer);
            } else if (token == '<' && fParseAsHtml && preMode == TEXT) {
                fStack.popOr(PRE); // remove TEXT
                fMode = START_TAG; // go to start tag mode
                fBuffer.append('&').append(etag);
                etag.setLength(0);
                String val = fBuffer.toString();
                if (fCharEncoder != null) {
                    val = fCharEncoder.decode(val);
                }
                aHandler.characters(val, false);
                fBuffer = restoreBuf(fBuffer);
            } else if (token == '&' && fParseAsHtml && preMode == TEXT) {
                fBuffer.append('&').append(etag);
                etag.setLength(0);
            } else etag.append((char) token);
        }
    }

    /**
     * The builder is reused unless it grew past 40 characters; a larger one is replaced so one
     * long text doesn't keep its capacity for the rest of the parse.
     */
    protected StringBuilder restoreBuf(StringBuilder sb) {
        StringBuilder result = sb;
        if (sb.length() > 40) result = new StringBuilder(40);
        else result.setLength(0);
        return result;
    }

    protected StringBuffer etag = new StringBuffer(40);
    protected boolean eot = false;

    /**
     * in this mode we just wait for &lt;/tag> sequence
     *
     * @param aHandler
     * @param token
     * @param waitTag
     * @throws IOException
     */
    protected void processWait(IDocHandler aHandler, int token, String waitTag) throws IOException {
        // eot means "</" was seen. The name then runs to the next '>' and must match waitTag
        // ignoring case; any other end tag, e.g. "</b>" inside a script, is put back into the
        // content as written.
        if (eot) {
            if (token != '>') etag.append((char) token);
            else {
                String tag = etag.toString();
                if (!waitTag.equalsIgnoreCase(tag)) {
                    fBuffer.append("</").append(tag).append('>');
                } else {
                    String val = fBuffer.toString();
                    if (val.length() > 0) {
                        if (fCharEncoder != null) {
                            val = fCharEncoder.decode(val);
                        }
                        aHandler.characters(val, false);
                        fBuffer = restoreBuf(fBuffer);
                    }
                    fMode = TEXT;
                    aHandler.endElement(waitTag);
                    if (!fParseAsHtml && (aHandler.getDepth() <= 0)) {
                        fMode = DONE;
                    }
                }
                eot = false;
                etag.setLength(0);
            }
        } else {
            // etag holds at most one pending '<'. A second '<' or any other character flushes it
            // to the content first, keeping the original order.
            if (token == '<') {
                if (etag.length() == 0) etag.append((char) token);
                else {
                    fBuffer.append(etag);
                    etag.setLength(0);
                    etag.append((char) token);
                }
            } else if ((token == '/') && (etag.length() == 1) && (etag.charAt(0) == '<')) {
                etag.setLength(0);
                eot = true;
            } else {
                if (etag.length() > 0) {
                    fBuffer.append(etag);
                    etag.setLength(0);
                }
                fBuffer.append((char) token);
            }
        }
    }

    /**
     * Final procedure stops parsing process
     *
     * @param aHandler
     * @param aReader
     * @return
     */
    protected boolean stopParse(IDocHandler aHandler, Reader aReader) {
        // In XML mode parsing is complete only in DONE, i.e. after the root element was closed.
        // HTML always ends the document, sending trailing text first.
        boolean result = false;
        if (!fParseAsHtml && fMode != DONE) {
            // Parsing is not finished - there are opened tags
            onError(aHandler, "Missed end tag");
        } else {
            // send last text tag value
            if (fParseAsHtml && fMode == TEXT) {
                String s = fBuffer.toString();
                if (s.length() > 0) {
                    if (fCharEncoder != null) {
                        s = fCharEncoder.decode(s);
                    }
                    aHandler.characters(s, false);
                }
            }
            aHandler.endDocument();
            result = true;
        }
        return result;
    }

    /**
     * Method used to inform caller abount fault
     *
     * @param aHandler
     *            event aHandler
     * @param aMessage
     *            text message of catched error
     */
    protected void onError(IDocHandler aHandler, String aMessage) {
        // aMessage is a format argument, not part of the pattern, so quotes or braces in it print
        // as they are. Line 3, column 7 gives "(XML Line 3:7) Missed end tag."; numbers follow the
        // locale, so line 1234 may print as "1,234".
        String message = MessageFormat.format("(XML Line {0}:{1}) {2}.", fLineNo, fColumn, aMessage);
        aHandler.onError(message, null);
    }

    /**
     * This method reads next XML-token from passed reader
     *
     * @param aReader
     *            input character reader of xml text
     * @return 0 after done, -1 at the end of input and the character code in
     *         another case
     * @throws IOException
     */
    protected int nextToken(Reader aReader) throws IOException {
        int token = 0;
        if (fMode == DONE) return token;
        boolean eol = false;
        while ((token = aReader.read()) != -1) {

            // A LF that directly follows a CR is dropped, so CRLF counts as one line break; e.g.
            // "a\r\nb" yields 'a', '\n', 'b', and fLineNo is 2 when 'b' is read.
            if (0xA == token && (eol || (0xD == fLastToken))) {
                eol = false;
                continue;
            }
            fLastToken = token;

            if (eol) {
                eol = false;
            } else if (0xA == token) {
                ++fLineNo;
                fColumn = 0;
            } else if (0xD == token) {
                eol = true;
                ++fLineNo;
                // A lone CR is reported as LF, so the modes only ever see '\n' as a line break and
                // count one line for it.
                token = 0xA;
                fColumn = 0;
            } else {
                // Columns count from 1 on each line; a line break sets the column back to 0.
                ++fColumn;
            }

            break;
        }
        return token;
    }

    /**
     * Method to replace parsing element on your own version
     *
     * @param lval
     *            attribute left value (attribute name)
     * @param rval
     *            attribute right value (attribute value)
     * @param valueProcessor
     *            link to object capable to process attribute values
     * @return
     */
    protected XMLAttribute newAttr(String lval, String rval, ICharEncoder valueProcessor) {
        XMLAttribute attr = new XMLAttribute(lval, rval, valueProcessor);
        return attr;
    }

    protected boolean acceptWaitMode(String tagName) {
        boolean result = false;
        // The length and first-letter test is a quick filter before the exact check. Case matters,
        // which is why HTML names are lowercased before they get here.
        if (tagName != null && tagName.length() > 4 && tagName.charAt(0) == 's') {
            result = "script".equals(tagName) || "style".equals(tagName);
        }
        return result;
    }

    protected IntStack fStack = new IntStack(128);
    protected StringBuilder fBuffer = new StringBuilder(40);

    /**
     * Attributes collected for the current tag
     */
    protected List<XMLAttribute> fAttrs = new LinkedList<XMLAttribute>();

}
