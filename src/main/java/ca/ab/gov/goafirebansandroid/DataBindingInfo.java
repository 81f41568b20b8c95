/*
 * Declares an empty public class that has no fields or methods.
 */
package ca.ab.gov.goafirebansandroid;

public class DataBindingInfo {
}
