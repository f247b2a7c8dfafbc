// Stand-in for the host framework: a view's settings.
package com.zoho.yali.config.view;

import com.zoho.yali.config.defs.DsConfig;
import com.zoho.yali.config.view.table.TableConfig;

public record ViewConfig(DsConfig dataSource, boolean noCount, NavigConfig navig, TableConfig table) {
}
