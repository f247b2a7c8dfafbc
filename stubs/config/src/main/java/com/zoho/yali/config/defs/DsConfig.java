// Stand-in for the host framework: a view's data-source setting.
package com.zoho.yali.config.defs;

public interface DsConfig {
}
