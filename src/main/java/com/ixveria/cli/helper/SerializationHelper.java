package com.ixveria.cli.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.apache.log4j.Logger;

/**
 * Turns JSON text into a bean.
 */
public class SerializationHelper {

    private static final Logger logger = Logger.getLogger(SerializationHelper.class);

    private static final Gson GSON = new Gson();

    /**
     * Returns null for empty content and for text that is not valid JSON for the type, so the
     * caller reports a failed deserialization.
     */
    public static <T> T getBean(String content, Class<T> type) {
        try {
            return GSON.fromJson(content, type);
        } catch (JsonParseException e) {
            logger.debug(e.getMessage(), e);
            return null;
        }
    }
}
