// Stand-in for the host framework: a view over one data source.
package com.zoho.yali.config.defs;

public record SingleDsConfig(String name) implements DsConfig {
}
