package garveren.common.lib.ui.menus.dialog;

import garveren.common.lib.ui.menus.model.IMenuItem;

/**
 * Public interface for menu dialogs interactions
 */
public interface DialogInteraction {

    /**
     * Reported when the user cancels. TIMEOVER and DISMISS_EX come only from the timeout task.
     */
    int CANCEL_REASON_NONE = 0;
    int CANCEL_REASON_TIMEOVER = 1;
    int CANCEL_REASON_DISMISS_EX = 2;

    /***
     * Called when user selects item from menu
     * @param menuDialog the menu dialog that sending the event
     * @param selectedItem the selected item
     */
    void onInteraction(MenuDialog menuDialog, IMenuItem selectedItem);

    /**
     * User cancel the dialog
     * @param reason reason for cancel dialog
     */
    void onDialogCancel(int reason);
}
