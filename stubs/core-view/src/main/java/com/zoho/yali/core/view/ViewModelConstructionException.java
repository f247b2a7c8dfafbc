// Stand-in for the host framework: a view model that cannot be built.
package com.zoho.yali.core.view;

public class ViewModelConstructionException extends Exception {
    public ViewModelConstructionException(String message) {
        super(message);
    }
}
