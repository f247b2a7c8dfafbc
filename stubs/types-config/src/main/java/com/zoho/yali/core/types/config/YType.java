// Stand-in for the host framework: a column's data type, writing its values for the view's format.
package com.zoho.yali.core.types.config;

import java.util.function.UnaryOperator;

public class YType {
    private UnaryOperator<Object> transformation = UnaryOperator.identity();

    /**
     * The html format writes the value's text HTML-escaped; any other writes the value as it is.
     */
    public void initializeTransformation(String mode, String format) {
        transformation = "html".equals(format) ? YType::escapeHtml : UnaryOperator.identity();
    }

    public Object transform(Object value) {
        return transformation.apply(value);
    }

    private static Object escapeHtml(Object value) {
        return value == null ? null : value.toString().replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
