/*
 * An empty public class: it declares no fields, methods or state.
 */
package de.priraria.steuerscan;

public class DataBindingTriggerClass {
}
