/*
 * Empty abstract base type that MaterialAboutTitleItem extends; it declares no members.
 */
package com.danielstone.materialaboutlibrary.model;

public abstract class MaterialAboutItem {
}
