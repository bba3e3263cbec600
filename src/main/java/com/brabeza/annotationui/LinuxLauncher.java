package com.brabeza.annotationui;

// Opens a file or link with the system opener (xdg-open) or with the given command.
class LinuxLauncher {
    boolean open(String path, String cmd) {
        // An empty cmd means xdg-open. cmd is a single program name and is not split on spaces.
        return run(cmd.isEmpty() ? "xdg-open" : cmd, path);
    }

    // runs the command line and waits for it; true when it ends with status 0
    static boolean run(String... command) {
        try {
            // inheritIO shares this process's console, and waitFor blocks the caller until the
            // opener exits.
            return new ProcessBuilder(command).inheritIO().start().waitFor() == 0;
        } catch (Exception e) {
            Dialogs.logError(e.getMessage());
            return false;
        }
    }
}
