/*
 * Declares an empty class with no fields or methods.
 */
package cn.syteto.translatelib.model;

public class ExampleResult {


}
