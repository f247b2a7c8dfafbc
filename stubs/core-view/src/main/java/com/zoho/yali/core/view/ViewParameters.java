// Stand-in for the host framework: the request's parameters.
package com.zoho.yali.core.view;

import java.util.Map;

public record ViewParameters(Map<String, String> parameters) {
    public Long getAsLong(String name) {
        String value = parameters.get(name);
        return value == null ? null : Long.valueOf(value);
    }
}
