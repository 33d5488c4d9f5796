/*
 * Declares a readable and writable widget id and a readable height for a widget record.
 */
package io.realm;

public interface WidgetRealmProxyInterface {
    public int getWidgetId();
    public void setWidgetId(int value);
    public int getHeight();
}
