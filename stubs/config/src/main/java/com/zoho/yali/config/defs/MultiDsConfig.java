// Stand-in for the host framework: a view over several data sources.
package com.zoho.yali.config.defs;

import java.util.List;

public record MultiDsConfig(List<String> names) implements DsConfig {
}
