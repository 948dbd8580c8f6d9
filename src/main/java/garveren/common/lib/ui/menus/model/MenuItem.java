/*
 * Plain IMenuItem holding id, parent id and head text, which default to 0, 0 and an empty string;
 * Gson, as used by MenuManager, builds items through the no-argument constructor, so fields absent
 * from the JSON keep those defaults.
 */
package garveren.common.lib.ui.menus.model;

/*
    Default implementation of IMenuItem with head
 */
public class MenuItem implements IMenuItem {

    private int id = 0;
    private int parentId = 0;
    private String head = "";

    public MenuItem() {
    }

    public MenuItem(int id, int parentId, String head) {
        this.id = id;
        this.parentId = parentId;
        this.head = head;
    }

    @Override
    public int getItemId() {
        return id;
    }

    @Override
    public int getParentId() {
        return parentId;
    }

    @Override
    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
