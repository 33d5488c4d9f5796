/*
 * Lists the item layouts the drawer adapter can inflate; grid is the only one.
 */
package com.quanobex.dailydo.features.app.drawer;

public enum AdapterMode {
    GridMode
}
