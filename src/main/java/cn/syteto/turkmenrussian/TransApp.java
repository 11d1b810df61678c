/*
 * Application class for this app, with all behaviour inherited from BaseApp.
 */
package cn.syteto.turkmenrussian;

import cn.syteto.translatelib.BaseApp;

public class TransApp extends BaseApp {
}
