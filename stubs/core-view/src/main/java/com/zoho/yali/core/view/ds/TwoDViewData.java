// Stand-in for the host framework: one page of two-dimensional data over a record stream.
package com.zoho.yali.core.view.ds;

import com.zoho.mickey.ds.Record;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public abstract class TwoDViewData<T extends TwoDViewData<T>> implements AutoCloseable {
    private final Stream<Record> records;
    protected List<String> columnNames;
    protected Map<String, Object> columnMeta;
    protected Long total;
    private boolean isEmpty;
    private int noOfRecordsToLimit;
    private int noOfRecordsToSkip;
    private Map<String, Object> transformers;

    protected TwoDViewData(Stream<Record> records, Record.Type recordType) {
        this.records = records;
    }

    protected abstract T getThis();

    public Stream<Record> getRecords() {
        return records;
    }

    public List<String> columnNames() {
        return columnNames;
    }

    public T columnNames(List<String> columnNames) {
        this.columnNames = columnNames;
        return getThis();
    }

    public Map<String, Object> columnMeta() {
        return columnMeta;
    }

    public T columnMeta(Map<String, Object> columnMeta) {
        this.columnMeta = columnMeta;
        return getThis();
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public T isEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
        return getThis();
    }

    public int noOfRecordsToLimit() {
        return noOfRecordsToLimit;
    }

    public T noOfRecordsToLimit(int noOfRecordsToLimit) {
        this.noOfRecordsToLimit = noOfRecordsToLimit;
        return getThis();
    }

    public int noOfRecordsToSkip() {
        return noOfRecordsToSkip;
    }

    public T noOfRecordsToSkip(int noOfRecordsToSkip) {
        this.noOfRecordsToSkip = noOfRecordsToSkip;
        return getThis();
    }

    public Map<String, Object> transformers() {
        return transformers;
    }

    public T transformers(Map<String, Object> transformers) {
        this.transformers = transformers;
        return getThis();
    }

    public Long total() {
        return total;
    }

    public T total(Long total) {
        this.total = total;
        return getThis();
    }

    @Override
    public void close() {
        records.close();
    }
}
