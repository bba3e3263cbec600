package com.brabeza.annotationui;

// The licence check's notice: shows the status code of a refused check.
class LicenseNotice {
    static boolean show(int code) {
        Dialogs.showMessage("No valid licence (status " + code + ").");
        // This always returns false, so a caller can return it as the result of the check.
        return false;
    }
}
