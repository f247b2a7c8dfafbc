// Stand-in for the host framework: the data-source context a controller is given.
package com.zoho.yali.core.view;

public interface DSContext {
}
