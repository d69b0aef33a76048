package com.dalsalor.common.okhttp.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one request, in the order they were put.
 */
public class RequestParams {

    public final Map<String, String> urlParams = new LinkedHashMap<>();

    /**
     * A null value is sent as an empty field.
     */
    public void put(String key, String value) {
        urlParams.put(key, value == null ? "" : value);
    }
}
