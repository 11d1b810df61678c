/*
 * One EDict entry; edictToString renders its tr and example fields.
 */
package cn.syteto.translatelib.model;

public class EDictItem {
    public String tr;
    public String example;
    public String similar_word;
}
