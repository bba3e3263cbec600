package com.brabeza.annotationui;

// Opens a file or link with the Windows shell (start).
class WindowsLauncher {
    boolean open(String path) {
        // start takes its first quoted argument as the window title, so the empty one keeps a
        // quoted path from being read as a title.
        return LinuxLauncher.run("cmd", "/c", "start", "", path);
    }
}
