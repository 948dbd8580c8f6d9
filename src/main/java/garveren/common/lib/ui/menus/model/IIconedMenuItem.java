package garveren.common.lib.ui.menus.model;

/**
 * Interface that helps to construct menu items which have drawable icons in addition to their head.
 */
public interface IIconedMenuItem extends IMenuItem {

    /**
     * Gets the id of menu item icon
     *
     * @return id of menu item icon in resources
     */
    int getImageResourceId();

}
