// Stand-in for the host framework: a table view's settings.
package com.zoho.yali.config.view.table;

import java.util.List;

public record TableConfig(List<ColumnsConfig> columns, EmptyTableMessageConfig emptyTableMessage) {
}
