package com.quanobex.dailydo.models;

import io.realm.RealmObject;

/**
 * Realm-persisted app shortcut placed at a column and row cell of the dock.
 */
public class DockShortcut extends RealmObject {

    private String packageName;

    private String label;

    private int column;

    private int row;

    /**
     * Realm needs the no-argument constructor; the fields are filled through the setters.
     */
    public DockShortcut(){}

    public void setColumn(int column) {
        this.column = column;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Null-tolerant label lookup: a null shortcut gives an empty string instead of throwing.
     */
    public static String labelOf(DockShortcut shortcut){
        return shortcut != null ? shortcut.getLabel() : "";
    }

    @Override
    public String toString() {
        return "[" + column + "," + row + "] "  + label;
    }
}
