package com.brabeza.annotationui;

// A pending task of the settings store (a type only).
class Task {
}
