/*
 * Each constant carries a hyphenated display name, used both by toString and for reverse lookup. A
 * static map built at class load keys the constants by lowercased display name, so
 * getByDisplayName ignores case.
 */
package com.ixveria.sdk.client.bean;

import com.ixveria.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Types of files
 * 
 */

public enum FileType {
    SCRIPT("script"),
    EO_TEMPLATE("eo-template"),
    CF_TEMPLATE("cf-template"),
    ZABBIX_TEMPLATE("zabbix-template"),
    BLUEPRINT("blueprint");

    private static Map<String, FileType> typeMap;

    static {
        typeMap = new HashMap<String, FileType>();
        for (FileType type : FileType.values()) {
            typeMap.put(type.getDisplayName().toLowerCase(), type);
        }
    }

    private final String displayName;


    private FileType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Example: "CF-Template" lowercases to cf-template and returns CF_TEMPLATE, while the constant
     * name "CF_TEMPLATE" finds nothing and returns null. Input that StringUtils.isNotBlank rejects
     * also returns null.
     */
    public static FileType getByDisplayName(String displayName) {
        if (StringUtils.isNotBlank(displayName)) {
            return typeMap.get(displayName.toLowerCase());
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return displayName;
    }
}
