/*
 * Declares setters for package name and shortcut id, and getters for id, label and action.
 */
package io.realm;

public interface HiddenShortcutRealmProxyInterface {
    public void setPackageName(String value);
    public long getId();
    public void setShortcutId(String value);
    public String getLabel();
    public String getAction();
}
