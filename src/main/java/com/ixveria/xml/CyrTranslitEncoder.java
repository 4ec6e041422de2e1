/*
 * Transliterates between Cyrillic text and a Latin spelling, under the name "cyr-translit". encode
 * replaces each Cyrillic letter from U+0410 to U+0451, plus U+0401, with one to three Latin
 * characters. decode reads Latin letters, joins recognised two- and three-letter spellings and
 * rebuilds the Cyrillic character. Both directions share one index space of 33 positions:
 * tableTranslit gives the first Latin letter for an index, the switch in Utf8ToTranslit adds any
 * following letters, and TranslitToUtf8 maps letters back to the same indices before reading
 * tableCyrUtf8. Other characters pass through unchanged, and null input returns null.
 */
package com.ixveria.xml;

public class CyrTranslitEncoder implements ICharEncoder
{
    @Override
    public String getName()
    {
        return "cyr-translit";
    }

    @Override
    public String encode(String aSrc)
    {
        return Utf8ToTranslit(aSrc);
    }

    @Override
    public String decode(String aSrc)
    {
        return TranslitToUtf8(aSrc);
    }

    //
    // table: rus -> translit
    //

    protected static String tableTranslit = "abvgdezzijklmnoprstufkccss\"y'ejjj";
    /**
     * Per index, the low byte that TranslitToUtf8 ORs with 0x0400 for non-uppercase input. Its 33
     * entries line up with tableTranslit.
     */
    protected static byte[] tableCyrUtf8 = new byte[]
            { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 81 };
    /**
     * Indexed by a Latin letter's position 0-25, with a or A at 0. Each entry is a tableTranslit
     * index, or -1 where decode copies the letter unchanged.
     */
    protected static byte[] latinToTranslit = new byte[]
            { 0, 1, 22, 4, 5, 20, 3, -1, 8, 9, 10, 11, 12, 13, 14, 15, -1, 16, 17, 18, 19, 2, -1, -1, 27, 7 };

    protected static String Utf8ToTranslit(String val)
    {
        if (val == null)
            return null;
        int iLen = val.length();
        StringBuilder sb = new StringBuilder(iLen);
        for (int i = 0; i < iLen; i++)
        {
            char ch = val.charAt(i);
            int code = (int) ch;
            // 0x0401 lies below the block, so it is tested separately. It and 0x0451 are written
            // as "Jo" and "jo" without using the tables.
            if ((code >= 0x0410 && code <= 0x0451) || code == 0x0401)
            {
                if (code == 0x0401)
                    sb.append("Jo");
                else if (code == 0x0451)
                    sb.append("jo");
                else
                {
                    // The low byte separates case: 0x10-0x2F for the uppercase half and 0x30-0x50
                    // for the rest. Subtracting 16 or 48 brings both to index 0-32. Example:
                    // U+0416 has low byte 0x16, counts as uppercase and gives index 6, so 'Z' from
                    // tableTranslit is written and then 'h' from the switch, making "Zh".
                    code &= 0xFF;
                    boolean lCase = (code >= 48);
                    code -= lCase ? 48 : 16;
                    if (code >= 0 && code <= 32)
                    {
                        char c = tableTranslit.charAt(code);
                        sb.append(lCase ? c : Character.toUpperCase(c));
                        // Only the first letter takes the case; added letters stay lowercase, so
                        // output reads "Zh" or "Sch", never "ZH".
                        switch (code)
                        {
                            case 6:
                            case 21:
                            case 24:
                            case 29:
                            case 23:
                                sb.append('h');
                                break;
                            case 25:
                                sb.append('c');
                                sb.append('h');
                                break;
                            case 30:
                                sb.append('u');
                                break;
                            case 31:
                                sb.append('a');
                                break;
                        }
                    }
                    else
                        sb.append(ch);
                }
            }
            else
                sb.append(ch);
        }
        return sb.toString();
    }

    protected static String TranslitToUtf8(String val)
    {
        if (val == null)
            return null;
        int iLen = val.length();
        StringBuilder sb = new StringBuilder(iLen);
        for (int i = 0; i < iLen; i++)
        {
            char ch = val.charAt(i);
            // Characters above ASCII, Cyrillic included, are copied, so decoding text that is
            // already Cyrillic leaves it as it is.
            if (ch > 0x7F)
                sb.append(ch);
            else
            {
                byte code = (byte) ch;
                // The two quote characters stand alone and map directly to the characters written
                // here, matching positions 26 and 28 of tableTranslit.
                if (code == 34)
                    sb.append('ъ');
                else if (code == 39)
                    sb.append('ь');
                else
                {
                    // Only 'A'-'Z' set uCase. Every other character is shifted as if lowercase,
                    // and anything that does not land in 0-25, such as digits and punctuation, is
                    // copied.
                    boolean uCase = (code > 64 && code < 91);
                    code = (byte) (code - (uCase ? 65 : 97));
                    if (code < 0 || code > 25)
                        sb.append(ch);
                    else
                    {
                        byte idx = latinToTranslit[code];
                        if (idx == -1)
                            sb.append(ch);
                        else
                        {
                            // Past the end a space stands in, so a final letter never joins.
                            // Following letters must be lowercase: "Zh" joins into one letter,
                            // while in "ZH" the 'H' is handled on its own.
                            char c0 = i + 1 < iLen ? val.charAt(i + 1) : ' ';
                            // A joined spelling moves idx to the index that Utf8ToTranslit writes
                            // with that ending, and advances i past the consumed letters. 'h'
                            // gives 6, 21, 23, 24 or 29; "ch" after 17 gives 25 and consumes two
                            // letters; 'u', 'a' or 'o' after 9 gives 30, 31 or 32.
                            switch (idx)
                            {
                                case 7:
                                    if (c0 == 'h')
                                    {
                                        idx = 6;
                                        i++;
                                    }
                                    break;
                                case 17:
                                    if (c0 == 'h')
                                    {
                                        idx = 24;
                                        i++;
                                    }
                                    else if (c0 == 'c')
                                    {
                                        c0 = i + 2 < iLen ? val.charAt(i + 2) : ' ';
                                        if (c0 == 'h')
                                        {
                                            idx = 25;
                                            i += 2;
                                        }
                                    }
                                    break;
                                case 10:
                                    if (c0 == 'h')
                                    {
                                        idx = 21;
                                        i++;
                                    }
                                    break;
                                case 5:
                                    if (c0 == 'h')
                                    {
                                        idx = 29;
                                        i++;
                                    }
                                    break;
                                case 9:
                                    if (c0 == 'u')
                                    {
                                        idx = 30;
                                        i++;
                                    }
                                    else if (c0 == 'a')
                                    {
                                        idx = 31;
                                        i++;
                                    }
                                    else if (c0 == 'o')
                                    {
                                        idx = 32;
                                        i++;
                                    }
                                    break;
                                case 22:
                                    if (c0 == 'h')
                                    {
                                        idx = 23;
                                        i++;
                                    }
                                    break;
                            }
                            // The uppercase form is 32 lower, the same gap as the 48 and 16
                            // offsets in Utf8ToTranslit. Index 32 instead becomes 0x0401, which
                            // Utf8ToTranslit writes as "Jo".
                            code = tableCyrUtf8[idx];
                            if (uCase)
                                code = idx == 32 ? (byte) 1 : (byte) (code - 32);
                            ch = (char) (0x0400 | (code & 0xFF));
                            sb.append(ch);
                        }
                    }
                }
            }
        }
        return sb.toString();
    }
}
