/*
 * Holds one sentence of a translation reply: the translated and original text plus both
 * transliterations. The constructor sets all four fields at once.
 */
package cn.syteto.translatelib.model;

public class Sentence {
    /**
     * 翻译
     */
    public String trans;

    /**
     * 原文
     */
    public String orig;

    /**
     * 音标
     */
    public String translit;
    public String src_translit;

    public Sentence(String trans, String orig, String translit, String src_translit) {
        this.trans = trans;
        this.orig = orig;
        this.translit = translit;
        this.src_translit = src_translit;
    }
}
