// Stand-in for the host framework: one column's settings.
package com.zoho.yali.config.view.table;

public record ColumnsConfig(String alias, String displayName, String role, boolean visible) {
}
