/*
 * Callback handed the icon pack whose list row the user tapped.
 */
package com.quanobex.dailydo.settings.iconpack;

public interface IconPackListener {
    void onClick(IconPackManager.IconPack mIconPack);
}
