// Stand-in for the host framework: what an empty table shows.
package com.zoho.yali.config.view.table;

public record EmptyTableMessageConfig(String title, String body, String icon) {
}
