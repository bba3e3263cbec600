/*
 * Single-method callback that is handed a ViewerOptions to load.
 */
package com.brabeza.annotationui;

public interface OptionsListener {
    void loadOptions(com.brabeza.ViewerOptions opt);
}
