// Stand-in for the host framework's record library.
package com.zoho.mickey.ds;

import java.util.List;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public class RecordCollectors {
    public static Collector<Record, ?, List<Record>> toReadOnlyList() {
        return Collectors.toUnmodifiableList();
    }
}
