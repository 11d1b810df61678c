/*
 * Package-private holder for a saved query, its translation, date and language pair.
 */
package cn.syteto.translatelib.model;

class PhraseBook {

    public int id;

    public String query;

    public String trans;

    public long date;

    public String lang_from;

    public String lang_to;
}
