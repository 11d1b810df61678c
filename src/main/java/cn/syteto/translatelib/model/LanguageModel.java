/*
 * Pairs a language code with the text shown for it.
 */
package cn.syteto.translatelib.model;

public class LanguageModel {
    public String code;
    public String display;
}
