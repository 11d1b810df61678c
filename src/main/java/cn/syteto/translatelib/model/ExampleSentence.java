/*
 * Holds one example sentence and its translation; toString joins them with two HTML line breaks.
 */
package cn.syteto.translatelib.model;

public class ExampleSentence {
    public int index;
    public String sentence;
    public String translate;
    public String host;
    public String url;

    @Override
    public String toString() {
        return this.sentence + "<br /><br />" + this.translate;
    }
}
