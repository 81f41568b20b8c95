/*
 * Declares an empty public class with no fields or methods.
 */
package ca.ab.gov.goafirebansandroid;

public class DataBindingTriggerClass {
}
