// Stand-in for the host framework: one request for a view.
package com.zoho.yali.core.view;

import com.zoho.yali.config.view.ViewConfig;

import java.util.HashMap;
import java.util.Map;

public class ViewContext {
    private final String viewName;
    private final ViewConfig viewConfig;
    private final ViewParameters viewParameters;
    private final String mode;
    private final String format;
    private final Map<String, Object> transientState = new HashMap<>();

    public ViewContext(String viewName, ViewConfig viewConfig, ViewParameters viewParameters, String mode, String format) {
        this.viewName = viewName;
        this.viewConfig = viewConfig;
        this.viewParameters = viewParameters;
        this.mode = mode;
        this.format = format;
    }

    public String viewName() {
        return viewName;
    }

    public ViewConfig viewConfig() {
        return viewConfig;
    }

    public ViewParameters viewParameters() {
        return viewParameters;
    }

    public String mode() {
        return mode;
    }

    public String format() {
        return format;
    }

    public void setTransientState(String key, Object value) {
        transientState.put(key, value);
    }

    public Object getTransientState(String key) {
        return transientState.get(key);
    }
}
