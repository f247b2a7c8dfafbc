// Stand-in for the host framework: the UI control's settings.
package com.zoho.yali.config;

public record UicontrolConfig(String name) {
}
