/*
 * Shows menu items as rows with a title and an icon, and keeps MenuAdapter's drill-down behaviour.
 * The constructor hands the manager and a selected id of -1 to MenuAdapter, so the top level
 * (parent id 0) is loaded first. Tapping a row whose item id has children replaces the list with
 * those children through navigateToMenu. Tapping a leaf reports its position to the click
 * listener.
 */
package garveren.common.lib.ui.menus.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garveren.common.lib.R;
import garveren.common.lib.ui.menus.manager.MenuManager;
import garveren.common.lib.ui.menus.model.IIconedMenuItem;

/**
 * Adapter to present {@link IIconedMenuItem} list in an iconed menu dialog
 */
public class IconedMenuAdapter extends MenuAdapter {


    public IconedMenuAdapter(MenuManager menuManager) {
        super(menuManager, -1);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advanced_menu_item, parent, false);
        IconedMenuAdapter.MenuViewHolder holder = new IconedMenuAdapter.MenuViewHolder(view);

        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not when the holder is created, because
            // navigation replaces the list under recycled holders. NO_POSITION means the row is no
            // longer bound, so the tap is dropped, as is every tap while no listener is set.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                // get menu item head id and check if it has any child

                int id = items.get(position).getItemId();
                if (!menuManager.getMenusWithParentId(id).isEmpty()) {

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

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder vh = (MenuViewHolder) holder;
        // The cast needs every item at an item position to implement IIconedMenuItem. A null item
        // skips bind, so the row keeps whatever title and icon it showed before.
        IIconedMenuItem item = (IIconedMenuItem) getItem(position);

        if (item != null) {
            vh.bind(item);
        }
    }


    /**
     * Menu list view holder class
     */
    protected static class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView txtMenuTitle;
        ImageView ivIcon;
        ImageView ivRightArrow;

        private MenuViewHolder(View itemView) {
            super(itemView);
            txtMenuTitle = itemView.findViewById(R.id.txtMenuTitle);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            ivRightArrow = itemView.findViewById(R.id.ivRightArrow);
        }

        void bind(IIconedMenuItem item) {
            txtMenuTitle.setText(item.getHead());
            ivIcon.setImageResource(item.getImageResourceId());
        }
    }


}
