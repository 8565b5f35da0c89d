/*
 * Creates one shared Jackson mapper on the first getInstance call. getInstance is synchronized, so
 * concurrent first calls still build only one instance.
 */
package com.galdavia.network;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class ObjectMapperSingleton {

    private static ObjectMapperSingleton instance;
    private final ObjectMapper mapper;

    private ObjectMapperSingleton() {
        mapper = new ObjectMapper();
        // Unknown JSON fields are ignored instead of making the read fail.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static synchronized ObjectMapperSingleton getInstance() {
        if (instance == null) {
            instance = new ObjectMapperSingleton();
        }
        return instance;
    }

    public ObjectMapper getJacksonObjectMapper() {
        return mapper;
    }
}
