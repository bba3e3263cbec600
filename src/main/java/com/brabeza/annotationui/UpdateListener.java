package com.brabeza.annotationui;

/** Told when an update of the document starts and finishes. */
public interface UpdateListener {
    void onUpdateStarted();

    void onUpdateFinished();
}
