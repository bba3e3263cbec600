/*
 * Single-method interface for anything that can be told to print.
 */
package com.brabeza.annotationui;

public interface Presenter {
    void print();
}
