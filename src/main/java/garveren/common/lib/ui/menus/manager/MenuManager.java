package garveren.common.lib.ui.menus.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import garveren.common.lib.ui.menus.model.IMenuItem;
import garveren.common.lib.ui.menus.model.MenuItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Class that holds information about Menu ({@link IMenuItem}) and provides methods to get the
 * information from this Menu.
 *
 * @param <E> The type of menu item in menu
 */
public class MenuManager<E extends IMenuItem> {
    /**
     * The list is stored as given, never copied, so changes made through getMenu() or the caller's
     * original list show up here.
     */
    private List<E> menuItemList = new ArrayList<>();

    /**
     * An empty constructor
     */
    public MenuManager() {
    }

    /**
     * Gets {@link String} that has JSON structure and constructs MenuManager class also
     *
     * @param jsonData Data that has JSON structure which contains menu items
     */
    public MenuManager(String jsonData) {
        // Gson cannot resolve the type variable E, so JSON items are read as MenuItem.
        Type type = new TypeToken<List<MenuItem>>() {
        }.getType();
        menuItemList = new Gson().fromJson(jsonData, type);
    }

    /**
     * Constructs MenuManager with list of menu items
     *
     * @param menuItemList List of menu items
     */
    public MenuManager(List<E> menuItemList) {
        this.menuItemList = menuItemList;
    }

    /**
     * Updates menu in this object
     *
     * @param jsonData Data that has JSON structure which contains menu items
     */
    public void updateMenu(String jsonData) {
        Type type = new TypeToken<List<MenuItem>>() {
        }.getType();
        menuItemList = new Gson().fromJson(jsonData, type);
    }

    /**
     * Updates menu in this object
     *
     * @param menuItemList List of menu items
     */
    public void updateMenu(List<E> menuItemList) {
        this.menuItemList = menuItemList;
    }

    /**
     * Gets menu data
     *
     * @return menu data that is in this object
     */
    public List<E> getMenu() {
        return menuItemList;
    }

    /**
     * Gets menu item({@link IMenuItem}) that has given itemId
     *
     * @param itemId id of item is wanted to get
     * @return {@link IMenuItem} that has given item id, null if no item that has given id
     */
    public E getMenuItem(int itemId) {
        E menuItem = null;
        // Scans in list order and stops at the first match, so with duplicate ids the earliest
        // item wins.
        for (E mi : menuItemList) {
            if (mi.getItemId() == itemId) {
                menuItem = mi;
                break;
            }
        }
        return menuItem;
    }

    /**
     * Gets list of items that has given parentId
     *
     * @param parentId parentId of items are wanted to get
     * @return list of {@link IMenuItem} that all of them has given parentId, empty list if no
     * such item
     */
    public List<E> getMenusWithParentId(int parentId) {
        // Parent id 0 marks a top-level item, so passing 0 returns the root level. Each call
        // builds a fresh result list.
        List<E> menuItemList = new ArrayList<>();
        for (E mi : this.menuItemList) {
            if (mi.getParentId() == parentId) {
                menuItemList.add(mi);
            }
        }
        return menuItemList;
    }

    /**
     * Gets parent id of item that has given itemId
     *
     * @param itemId id of item
     * @return parent id of {@link IMenuItem}, 0 if no item that has given itemId
     */
    public int getParentIdWithId(int itemId) {
        // 0 comes back both when no item has itemId and when that item is top-level, so callers
        // cannot tell the two apart.
        int parentId = 0;
        for (E mi : menuItemList) {
            if (mi.getItemId() == itemId) {
                parentId = mi.getParentId();
                break;
            }
        }
        return parentId;
    }

}
