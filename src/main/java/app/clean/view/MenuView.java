/*
 * CleanView contract that receives a single MenuModelB.
 */
package app.clean.view;

import app.ad.CleanView;

import com.app.model.protocol.MenuModelB;

public interface MenuView extends CleanView {
    void showMenu(MenuModelB menu);
}
