/*
 * Offers the chooser only folders and files ending in ".prj".
 */
package com.brabeza.annotationui;

public class ProjectFileFilter extends ExtensionFileFilter {
    public ProjectFileFilter() {
        super(".prj", "Project files (*.prj)");
    }
}
