/*
 * Callback for single taps and long presses on an app icon, typed to the icon subclass it serves.
 */
package com.quanobex.dailydo.features.app;

public interface AppClickCallback<T extends AppIconView> {

    void onSingleTap(T appView);

    void onLongPress(T appView);
}
