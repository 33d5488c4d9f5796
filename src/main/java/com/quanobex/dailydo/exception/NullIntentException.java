/*
 * A checked exception that adds no fields, messages or constructors of its own.
 */
package com.quanobex.dailydo.exception;

public class NullIntentException extends Exception {

}
