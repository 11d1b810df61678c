package cn.syteto.translatelib.model;

import java.util.Dictionary;
import java.util.List;

/**
 * Keyed lists of ZDictItem, shown by zdictToString.
 */
public class ZDict {
    public Dictionary<String, List<ZDictItem>> items;
}
