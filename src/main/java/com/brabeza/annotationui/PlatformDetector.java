/*
 * Maps the os.name system property to a Platform by its prefix.
 */
package com.brabeza.annotationui;

// The platform the program runs on, from the os.name property.
class PlatformDetector {
    enum Platform { LINUX, UNIX, WINDOWS, MAC, MAC_OS_X }

    Platform getPlatform() {
        String os = System.getProperty("os.name");
        if (os.startsWith("Linux"))
            return Platform.LINUX;
        if (os.startsWith("Windows"))
            return Platform.WINDOWS;
        // Checked before plain Mac, which is also a prefix of it; any name that matches none of
        // the tests falls to UNIX.
        if (os.startsWith("Mac OS X"))
            return Platform.MAC_OS_X;
        if (os.startsWith("Mac"))
            return Platform.MAC;
        return Platform.UNIX;
    }
}
