/*
 * Accepts folders, and files whose lower-cased name ends with the extension, so ".xml" takes
 * Plan.XML.
 */
package com.brabeza.annotationui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// A chooser filter for the files that end with one extension.
public class ExtensionFileFilter extends FileFilter {
    private final String extension;
    private final String description;

    public ExtensionFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    /**
     * Only the name is lower-cased; the extension is compared as given.
     */
    public boolean hasExtension(String fileName) {
        return fileName.toLowerCase().endsWith(extension);
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Directories pass so the chooser can still be browsed into them.
     */
    public boolean accept(File f) {
        return f.isDirectory() || hasExtension(f.getName());
    }

    public String getDescription() {
        return description;
    }
}
