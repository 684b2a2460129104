// Stand-in for com.yanzhenjie.kalle.Headers (Kalle HTTP client 0.x): HTTP header names (case-insensitive) with their values.
package com.yanzhenjie.kalle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Headers {

    private final Map<String, List<String>> mMap = new LinkedHashMap<>();

    public Headers() {
    }

    /** Appends a value; an existing name (compared ignoring case) keeps its first spelling. */
    public Headers add(String name, String value) {
        String key = findKey(name);
        List<String> values = mMap.get(key == null ? name : key);
        if (values == null) {
            values = new ArrayList<>();
            mMap.put(name, values);
        }
        values.add(value);
        return this;
    }

    /** The first value of the header, or null. */
    public String getFirst(String name) {
        String key = findKey(name);
        return key == null ? null : mMap.get(key).get(0);
    }

    Map<String, List<String>> map() {
        return Collections.unmodifiableMap(mMap);
    }

    private String findKey(String name) {
        for (String key : mMap.keySet()) {
            if (key.equalsIgnoreCase(name)) return key;
        }
        return null;
    }

    /** e.g. {token=[abc], sign=[123]} */
    @Override
    public String toString() {
        return mMap.toString();
    }
}
