/*
 * A MenuItem that also carries an icon resource id, set once by the constructor and returned
 * unchanged.
 */
package garveren.common.lib.ui.menus.model;

public class IconedMenuItem extends MenuItem implements IIconedMenuItem {

    private int imgRes;

    public IconedMenuItem(int id, int parentId, String head, int imgRes) {
        super(id, parentId, head);
        this.imgRes = imgRes;
    }

    @Override
    public int getImageResourceId() {
        return imgRes;
    }
}
