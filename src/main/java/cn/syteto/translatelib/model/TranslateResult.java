/*
 * Collects every part of one translation and renders its dictionary parts as HTML snippets. That
 * covers the main text, the original, the language pair, the phonetics and the dictionary data.
 * Each of the three render methods has a no-argument form that forwards a default colour. Each one
 * returns an empty string when its source is null or empty. The output uses font, i, strong and br
 * tags, so it has to be shown in a view that interprets HTML.
 */
package cn.syteto.translatelib.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class TranslateResult {

    /**
     * 翻译
     */
    public String trans;

    /**
     * 分析
     */
    public String definitions = "";

    /**
     * 例句
     */
    public String sentences = "";

    /**
     * 原文
     */
    public String orign;

    /**
     * 目标语言
     */
    public String to;

    /**
     * 原始语言
     */
    public String from;

    /**
     * 音标
     */
    public String phonetic;

    /**
     * 记录id
     */
    public int id = -1;

    public ZDict zdict;

    public EDict edict;

    /**
     * Starts as an empty list rather than null so that parsers can append to it directly;
     * GoogleTranslate adds one Dict per part of speech.
     */
    public ArrayList<Dict> dicts = new ArrayList<Dict>();

    /**
     * 日本-拼音
     */
    public String jpPinyin;

    /**
     * 读音2
     */
    public String phonetic2;

    /**
     * 原文音译
     */
    public String src_translit;

    /**
     * 同义词
     */
    public String synonyms;

    /**
     * 相关词
     */
    public ArrayList<String> relationWords = new ArrayList<String>();

    public String edictToString() {
        return edictToString("#999999");
    }

    /**
     * Writes each heading in italics in rColor, then each item's tr line and its grey example
     * line, skipping either one when it is empty. Headings appear in the order the Dictionary
     * enumerates its keys. When edict is set, edict.items must be non-null or size() throws.
     */
    public String edictToString(String rColor) {
        StringBuffer buffer = new StringBuffer();
        if (this.edict != null && this.edict.items.size() > 0) {

            Enumeration<String> em = this.edict.items.keys();
            while (em.hasMoreElements()) {
                String key = em.nextElement();
                buffer.append("<font color='");
                buffer.append(rColor);
                buffer.append("'><i>");
                buffer.append(key);
                buffer.append("</i></font>");
                buffer.append("<br />");


                List<EDictItem> list = this.edict.items.get(key);
                for (EDictItem item : list) {
                    if (!TextUtils.isEmpty(item.tr)) {
                        buffer.append(item.tr);
                        buffer.append("<br />");
                    }
                    if (!TextUtils.isEmpty(item.example)) {
                        buffer.append("<font color='#666666'>");
                        buffer.append(item.example);
                        buffer.append("</font>");
                        buffer.append("<br />");
                    }
                    // These breaks are added even when both tr and example are empty, so an empty
                    // item still leaves blank space.
                    buffer.append("<br /><br />");
                }
            }
        }
        return buffer.toString();
    }

    public String zdictToString() {
        return zdictToString("#999999");
    }

    /**
     * Uses the same layout as edictToString, but each ZDictItem contributes only its main text,
     * and an item with empty main still adds one line break.
     */
    public String zdictToString(String rColor) {
        StringBuffer buffer = new StringBuffer();
        if (this.zdict != null && this.zdict.items.size() > 0) {

            Enumeration<String> em = this.zdict.items.keys();
            while (em.hasMoreElements()) {
                String key = em.nextElement();
                buffer.append("<font color='");
                buffer.append(rColor);
                buffer.append("'><i>");
                buffer.append(key);
                buffer.append("</i></font>");
                buffer.append("<br />");


                List<ZDictItem> list = this.zdict.items.get(key);
                for (ZDictItem item : list) {
                    if (!TextUtils.isEmpty(item.main)) {
                        buffer.append(item.main);
                        buffer.append("<br />");
                    }
                    buffer.append("<br />");
                }
            }
        }
        return buffer.toString();
    }

    public String dictToString() {

        return dictToString("#666666");
    }

    /**
     * Renders each Dict as a small, bold, italic part-of-speech heading in rColor, followed by its
     * terms inserted as they are. Terms built by GoogleTranslate already carry their own markup.
     * For example, pos noun with the default colour gives the heading, a break, the terms and
     * another break.
     */
    public String dictToString(String rColor) {


        // dicts starts out non-null, but a caller can assign null, and this check then returns an
        // empty string.
        if (this.dicts != null && this.dicts.size() > 0) {
            StringBuffer buffer = new StringBuffer();



            for (Dict dict : this.dicts) {
                buffer.append("<strong><i><small>");
                buffer.append("<font color='");
                buffer.append(rColor);
                buffer.append("'>");
                buffer.append(dict.pos);
                buffer.append("</small></i></font>");
                buffer.append("</strong>");
                buffer.append("<br />");
                buffer.append(dict.terms);
                buffer.append("<br />");


            }
            return buffer.toString();
        }
        return "";
    }
}
