/*
 * Serializable key and value record with an id and language tag.
 */
package cn.syteto.translatelib.model;

import java.io.Serializable;

public class HistoryRecord implements Serializable {
    public int _id;
    public String key;
    public String value;
    public String lang_type;
}
