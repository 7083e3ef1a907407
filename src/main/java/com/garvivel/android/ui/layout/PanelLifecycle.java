/*
 * Callbacks that tell a detail fragment when its panel shows or hides.
 */
package com.garvivel.android.ui.layout;

public interface PanelLifecycle {


    void onPanelShown();


    void onPanelHidden();

}
