/*
 * Reuses the base main presenter unchanged; MainActivity names it as its presenter.
 */
package cn.syteto.turkmenrussian;

import cn.syteto.translatelib.BaseMainPresenter;

public class MainPresenter extends BaseMainPresenter {
}
