/*
 * Serializable pair of original and translated text with an optional language tag. The no-argument
 * constructor leaves every reference field null and _id at 0.
 */
package cn.syteto.translatelib.model;

import java.io.Serializable;

public class HistoryPair implements Serializable {
    public int _id;
    public String orign;
    public String trans;
    public String lang_type;

    public HistoryPair() {
    }

    public HistoryPair(String orign, String trans) {
        this.orign = orign;
        this.trans = trans;
    }

    public HistoryPair(String orign, String trans, String lang_type) {
        this.orign = orign;
        this.trans = trans;
        this.lang_type = lang_type;
    }
}
