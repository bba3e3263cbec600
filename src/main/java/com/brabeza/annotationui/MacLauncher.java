package com.brabeza.annotationui;

// Opens a file or link with the macOS opener.
class MacLauncher {
    boolean open(String path) {
        // The same rules as LinuxLauncher.run apply: true only on exit status 0.
        return LinuxLauncher.run("open", path);
    }
}
