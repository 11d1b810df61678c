package cn.syteto.translatelib.model;

/**
 * main is the only text shown; empty values are skipped.
 */
public class ZDictItem {
    public String main;
}
