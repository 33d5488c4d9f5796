/*
 * Declares accessors for a custom icon record; label and identifier are both readable and
 * writable, while the other fields are only set or only read.
 */
package io.realm;

public interface CustomIconRealmProxyInterface {
    public void setName(String value);
    public void setIconPath(String value);
    public long getTimestamp();
    public void setIconId(String value);
    public String getLabel();
    public void setLabel(String value);
    public String getIdentifier();
    public void setIdentifier(String value);
    public String getSource();
    public String getTitle();
    public String getDescription();
}
