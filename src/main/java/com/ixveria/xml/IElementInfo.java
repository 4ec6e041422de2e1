/*
 * Describes an element kind through getters only: name, schema id, empty, container and any flags,
 * a property map, attribute names and a text form.
 */
package com.ixveria.xml;

import java.util.List;
import java.util.Map;

public interface IElementInfo
{
    public String getName();
    public String getSchemaID();
    public boolean isEmpty();
    public boolean isContainer();
    public boolean isAny();
    public Map<String, Boolean> getProperties();
    public List<String> getAttributes();
    public String toText();
}
