package com.ixveria.sdk.client.bean;

import java.util.Map;

/**
 * Wraps a single map from string keys to arbitrary values; no setter, so only the getter is
 * exposed.
 */
public class ApiDynamicInventory {
    private Map<String, Object> content;

    public Map<String, Object> getContent() {
        return this.content;
    }
}
