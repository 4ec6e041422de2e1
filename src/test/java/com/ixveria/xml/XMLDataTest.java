package com.ixveria.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.List;

import org.junit.Test;

/**
 * Reads a server answer the way CliExecutionService does: the response element, its items, their
 * attributes with entities decoded, and typed attribute values with their defaults.
 */
public class XMLDataTest {

    @Test
    public void readsResponseElementsAndAttributes() {
        XMLData data = new XMLData();
        assertTrue(data.read(new StringReader("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<describe-instances-response count=\"2\" size=\"big\">"
                + "<instance instanceID=\"i-1\" name=\"a &amp; b\"/><instance instanceID=\"i-2\"/>"
                + "</describe-instances-response>")));
        XMLElement root = data.getRoot();
        assertEquals("describe-instances-response", root.getElementName());
        assertEquals(2, root.getAttrValueAsInt("count", 0));
        assertEquals(7, root.getAttrValueAsInt("size", 7));
        List<XMLElement> items = root.Items();
        assertEquals(2, items.size());
        assertEquals("a & b", items.get(0).getAttrValue("name"));
        assertEquals("i-2", items.get(1).getAttrValue("instanceID"));
    }
}
