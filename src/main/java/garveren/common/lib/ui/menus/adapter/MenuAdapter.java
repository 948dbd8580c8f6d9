/*
 * Presents a menu tree from MenuManager one level at a time in a single list. The constructor
 * loads the items with parent id 0. Tapping an item that has children calls navigateToMenu, which
 * clears the list, puts a placeholder header with a back button at position 0 for any level other
 * than 0, and then adds that level's children. The back button navigates using the parent id of
 * the first item below the header. A leaf tap goes to onItemClickListener, and selectedId marks
 * the current choice with a radio button.
 */
package garveren.common.lib.ui.menus.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garveren.common.lib.R;
import garveren.common.lib.ui.menus.manager.MenuManager;
import garveren.common.lib.ui.menus.model.IMenuItem;
import garveren.common.lib.ui.menus.model.MenuItem;

/**
 * Adapter to present {@link IMenuItem} list in a menu dialog
 */
public class MenuAdapter extends BaseAdapter<IMenuItem> {


    protected MenuManager<IMenuItem> menuManager;
    /**
     * Is true exactly while a non-root level is shown, so position 0 holds the header placeholder
     * rather than a menu item.
     */
    private boolean isHeaderAdded = false;
    /**
     * Holds the item id whose radio button is checked; -1 hides the radio buttons instead.
     */
    int selectedId;

    public MenuAdapter(MenuManager<IMenuItem> menuManager, int selectedId) {
        this.menuManager = menuManager;
        // add top level menu at creation
        add(menuManager.getMenusWithParentId(0));
        this.selectedId = selectedId;

    }

    /**
     * For example, inside menu 5 position 0 gives 0 and position 1 gives 1, while at the root
     * position 0 gives 1 because there is no header.
     */
    @Override
    public int getItemViewType(int position) {
        // 0: header, 1: item
        return (isHeaderAdded && position == 0) ? 0 : 1;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_header, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(view);
        holder.ibtnBack.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Every row below the header belongs to the level being shown, so the first one's
                // parent id is the current menu id. getParentIdWithId maps that id to the level to
                // reopen, where 0 means the root without a header.
                int parentId = items.get(position + 1).getParentId();

                navigateToMenu(menuManager.getParentIdWithId(parentId));
            }
        });

        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
        MenuViewHolder holder = new MenuViewHolder(view);

        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                // get menu item head id and check if it has any child
                int id = items.get(position).getItemId();
                if (!menuManager.getMenusWithParentId(id).isEmpty()) {

                    Log.d("navigate to","parent id" + id);
                    navigateToMenu(id);
                } else {
                    Log.d("last item","pos" + position);

                    // otherwise return to listener when last menu  item selected
                    onItemClickListener.onItemClick(position, holder.itemView);
                }
            }
        });
        return holder;
    }


    protected void navigateToMenu(int menuId) {
        // Clearing first and adding the header before the children keeps the header at position 0,
        // which getItemViewType and the back button rely on.
        clear();
        if (menuId == 0) {
            isHeaderAdded = false;
        } else {
            isHeaderAdded = true;
            // add header
            add(new MenuItem());
        }
        // get menus
        add(menuManager.getMenusWithParentId(menuId));
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder vh = (HeaderViewHolder) holder;

        vh.bind(new MenuItem());
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder vh = (MenuViewHolder) holder;

        IMenuItem item = getItem(position);
        if (item != null) {
            vh.bind(item,selectedId);
        }
    }

    @Override
    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Menu list view holder class
     */
    private static class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView txtMenuTitle;
        RadioButton radioButtonIsSelectedItem;

        private MenuViewHolder(View itemView) {
            super(itemView);
            txtMenuTitle = itemView.findViewById(R.id.txtMenuTitle);
            radioButtonIsSelectedItem = itemView.findViewById(R.id.radioBtnMenuItem);
        }

        void bind(IMenuItem item,int selectedId) {
            txtMenuTitle.setText(item.getHead());

            if(selectedId != -1){
                // Both checked and unchecked states are set because a recycled row may have shown
                // the selected item before. With -1 the button is hidden and never made visible
                // again, which holds because nothing here reassigns selectedId.
                radioButtonIsSelectedItem.setChecked(item.getItemId() == selectedId);
            }else{
                radioButtonIsSelectedItem.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Menu header view holder
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageButton ibtnBack;

        private HeaderViewHolder(View itemView) {
            super(itemView);

            ibtnBack = itemView.findViewById(R.id.ibtnBack);
        }

        void bind(MenuItem item) {
        }
    }
}
