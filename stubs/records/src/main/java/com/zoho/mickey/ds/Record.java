// Stand-in for the host framework's record library: one row of named values.
package com.zoho.mickey.ds;

import java.util.Map;

public class Record {
    private final Map<String, Object> values;

    public Record(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String column) {
        return values.get(column);
    }

    public enum Type {
        ROW
    }
}
