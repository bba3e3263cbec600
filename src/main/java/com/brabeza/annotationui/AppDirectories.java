package com.brabeza.annotationui;

import java.io.File;

// The program's folders under the user's home.
class AppDirectories {
    private final String vendor;
    private final String product;

    AppDirectories(String vendor, String product) {
        this.vendor = vendor;
        this.product = product;
    }

    // the user's data folder, made when missing
    String getUserDataDir() {
        // For vendor v and product p this is the hidden folder .v under the home folder, with p
        // inside it.
        File dir = new File(System.getProperty("user.home"), "." + vendor + File.separator + product);
        dir.mkdirs();
        return dir.getPath();
    }
}
