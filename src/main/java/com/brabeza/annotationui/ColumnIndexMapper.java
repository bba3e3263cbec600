package com.brabeza.annotationui;

public interface ColumnIndexMapper {
    int convertColumnIndexToModel(int viewColumnIndex);
}
