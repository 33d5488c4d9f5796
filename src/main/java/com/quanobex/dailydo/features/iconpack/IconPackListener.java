/*
 * Callback that receives the icon pack a user picks from the pack list.
 */
package com.quanobex.dailydo.features.iconpack;

import com.quanobex.iconpack.IconPack;

public interface IconPackListener {
    void onPackPicked(IconPack iconPack);
}
