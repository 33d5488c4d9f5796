/*
 * Declares paired getters and setters for a dock shortcut's title, package name, sort order and
 * size.
 */
package io.realm;

public interface DockShortcutRealmProxyInterface {
    public String getTitle();
    public void setSortOrder(int value);
    public void setTitle(String value);
    public String getPackageName();
    public void setSize(int value);
    public void setPackageName(String value);
    public int getSortOrder();
    public int getSize();
}
