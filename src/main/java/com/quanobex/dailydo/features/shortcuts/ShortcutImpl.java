/*
 * Empty package-private interface with no members, visible only inside the shortcuts package.
 */
package com.quanobex.dailydo.features.shortcuts;

interface ShortcutImpl {
}
