package garveren.common.lib.ui.menus.model;

/**
 * Interface that helps to construct menu items which have orders to create tree structure
 * in their class.
 * <p>
 * According to order id and parent id of items, they can be ordered.
 */
public interface IMenuItem {

    /**
     * Gets the item id of menu item.
     * <p>
     * This id could be used to identify different menu items.
     *
     * @return id of item id, 0 if there is no such id
     */
    int getItemId();

    /**
     * Gets the parent id of menu item.
     * <p>
     * Menu items that have same parent id will be in same group among other items.
     *
     * @return parent id of menu item, 0 if there is no parent for this item
     */
    int getParentId();

    /**
     * Gets text of head
     *
     * @return text of head
     */
    String getHead();

}
