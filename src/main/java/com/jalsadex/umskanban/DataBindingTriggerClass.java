/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.jalsadex.umskanban;

public class DataBindingTriggerClass {
}
