/*
 * Holds one part-of-speech heading and its terms as ready HTML.
 */
package cn.syteto.translatelib.model;

public class Dict {
    public String pos;
    public String terms;
}
