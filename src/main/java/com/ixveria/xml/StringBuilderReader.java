/*
 * Streams the chars of a StringBuilder from the position fPos. Each read goes to the live buffer,
 * so later edits to it show up in later reads. After close, any read throws IOException.
 */
package com.ixveria.xml;

import java.io.IOException;
import java.io.Reader;

/**
 * Reader over the characters of a StringBuilder; the text is not copied.
 */
public class StringBuilderReader extends Reader {

    protected StringBuilder fBuffer;

    protected int fPos;

    public StringBuilderReader(StringBuilder aBuffer) {
        fBuffer = aBuffer;
        fPos = 0;
    }

    @Override
    public int read() throws IOException {
        ensureOpen();
        return fPos < fBuffer.length() ? fBuffer.charAt(fPos++) : -1;
    }

    @Override
    public int read(char[] aBuf, int aOff, int aLen) throws IOException {
        ensureOpen();
        if (aLen == 0) {
            return 0;
        }
        // Takes at most what is left. With 10 chars, fPos 8 and aLen 5 it copies 2. At the end the
        // count is 0 or less, which gives -1.
        int count = Math.min(aLen, fBuffer.length() - fPos);
        if (count <= 0) {
            return -1;
        }
        fBuffer.getChars(fPos, fPos + count, aBuf, aOff);
        fPos += count;
        return count;
    }

    @Override
    public void close() {
        fBuffer = null;
    }

    private void ensureOpen() throws IOException {
        if (fBuffer == null) {
            throw new IOException("Stream closed");
        }
    }
}
