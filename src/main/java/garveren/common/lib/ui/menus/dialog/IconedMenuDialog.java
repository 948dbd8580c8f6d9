package garveren.common.lib.ui.menus.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import garveren.common.lib.ui.menus.adapter.IconedMenuAdapter;
import garveren.common.lib.ui.menus.manager.MenuManager;
import garveren.common.lib.ui.menus.model.IIconedMenuItem;

public class IconedMenuDialog extends MenuDialog {

    /**
     * Only for the system's recreation of a shown dialog, which then closes itself in onCreate.
     */
    public IconedMenuDialog() {
    }

    public IconedMenuDialog(String title, MenuManager<? extends IIconedMenuItem> menuManager, boolean isRemote, DialogInteraction interaction) {
        super(title, menuManager, isRemote, interaction);
    }

    public IconedMenuDialog(MenuManager<? extends IIconedMenuItem> menuManager, boolean isRemote, DialogInteraction interaction) {
        super(menuManager, isRemote, interaction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        // Replaces the MenuAdapter set by the superclass, so every item must implement
        // IIconedMenuItem and the selected value is not shown.
        IconedMenuAdapter adapter = new IconedMenuAdapter(menuManager);
        recyclerView.setAdapter(adapter);

        // setup click callback
        adapter.setOnItemClickListener((position, v) -> {

            // The timer is stopped and the dialog dismissed before reporting, so a late timeout
            // cannot also report a cancel. Only leaf items reach here, because items with children
            // navigate inside the adapter.
            if (timer != null) {
                timer.cancel();
            }
            dismiss();
            // pass back clicked menu item as user has selected last depth of menu
            interactionListener.onInteraction(this, adapter.getItem(position));

        });

        return view;
    }


}
