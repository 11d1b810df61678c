/*
 * Groups lists of EDictItem entries under string headings for rendering.
 */
package cn.syteto.translatelib.model;

import java.util.Dictionary;
import java.util.List;

public class EDict {
    public Dictionary<String, List<EDictItem>> items;
}
