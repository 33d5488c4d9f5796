/*
 * Checked exception with no message or cause of its own.
 */
package com.quanobex.dailydo.exceptions;

public class NullIntentException extends Exception {
}
