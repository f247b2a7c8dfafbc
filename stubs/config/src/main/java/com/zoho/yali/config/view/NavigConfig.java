// Stand-in for the host framework: a view's navigation settings; either may be null.
package com.zoho.yali.config.view;

public record NavigConfig(Boolean fetchPrevPage, Integer fetchPrevPageCount) {
}
