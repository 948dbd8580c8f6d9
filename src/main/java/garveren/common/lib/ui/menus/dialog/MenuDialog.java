package garveren.common.lib.ui.menus.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garveren.common.lib.R;
import garveren.common.lib.ui.menus.adapter.MenuAdapter;
import garveren.common.lib.ui.menus.manager.MenuManager;
import garveren.common.lib.ui.menus.model.IMenuItem;

import java.util.Timer;
import java.util.TimerTask;

public class MenuDialog extends DialogFragment {
    protected MenuManager<IMenuItem> menuManager;
    /**
     * -1 means no preselected item and hides the radio buttons in the list.
     */
    protected int selected = -1;
    protected DialogInteraction interactionListener;
    protected RecyclerView recyclerView;
    protected boolean isRemote;
    private long timeOut;
    protected String title;
    protected Timer timer;

    /**
     * Only for the system's recreation of a shown dialog, which then closes itself in onCreate.
     */
    public MenuDialog() {
    }

    public MenuDialog(MenuManager<? extends IMenuItem> menuManager, boolean isRemote, DialogInteraction interaction) {
        // Unchecked cast so one field serves every item subtype, and items are read through the
        // IMenuItem interface.
        this.menuManager = (MenuManager<IMenuItem>) menuManager;
        this.isRemote = isRemote;
        interactionListener = interaction;
        // 0 means no timeout. A timer is scheduled only after setTimeOut is called with a positive
        // value.
        this.timeOut = 0;
    }

    public MenuDialog(String title, MenuManager<? extends IMenuItem> menuManager, boolean isRemote, DialogInteraction interaction) {
        this(menuManager, isRemote, interaction);

        this.title = title;
    }

    public MenuDialog(String title, MenuManager<? extends IMenuItem> menuManager, boolean isRemote, int selected, DialogInteraction interaction) {
        this(menuManager, isRemote, interaction);

        this.title = title;
        this.selected = selected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated by the system, on rotation or process restore, has lost its listener
        // and launch values, so it closes at once, before its view is created.
        if (savedInstanceState != null)
            dismiss();

        if (isRemote) {
            setStyle(STYLE_NORMAL, R.style.RemoteTheme);
        } else {
            setStyle(STYLE_NORMAL, R.style.MenuDialogStyle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(isRemote ? R.layout.remote_dialog_menu : R.layout.dialog_menu, container, false);


        Toolbar toolbar = view.findViewById(R.id.toolbarMenu);

        // With a null or empty title the toolbar keeps the title from the layout.
        if (title != null && !title.isEmpty()) {
            toolbar.setTitle(title);
        }

        recyclerView = view.findViewById(R.id.menuList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        MenuAdapter adapter = new MenuAdapter(menuManager, selected);
        recyclerView.setAdapter(adapter);

        // setup click callback
        adapter.setOnItemClickListener((position, v) -> {
            // Cancelling first keeps the timeout from firing and reporting a cancel after an item
            // was already chosen.
            if(timer != null) {
                timer.cancel();
            }
            dismiss();
            // pass back clicked menu item as user has selected last depth of menu
            interactionListener.onInteraction(this, adapter.getItem(position));

        });

        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or outside-touch cancellation is reported with CANCEL_REASON_NONE. The timer
        // is stopped so the timeout cannot report a second cancel.
        if (timer != null) {
            timer.cancel();
        }
        interactionListener.onDialogCancel(DialogInteraction.CANCEL_REASON_NONE);
    }

    /**
     * Each call restarts the countdown from now with the new value, e.g. 5000 gives five more
     * seconds. A value of 0 or less schedules nothing.
     */
    public void setTimeOut(long timeMilliseconds) {

        this.timeOut = timeMilliseconds;
        // reset due to time extend
        timerReset();
    }

    private void timerReset() {
        if (timeOut > 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();

            TimerTask task = new TimerTask() {
                @Override

                public void run() {
                    // TIMEOVER is reported only if dismiss() returns normally, and DISMISS_EX if
                    // it throws. The listener is called either way when it is set, on the main
                    // thread rather than the Timer's own.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        int reason = DialogInteraction.CANCEL_REASON_NONE;
                        try {
                            dismiss();
                            reason = DialogInteraction.CANCEL_REASON_TIMEOVER;
                        } catch (Exception ex) {
                            reason = DialogInteraction.CANCEL_REASON_DISMISS_EX;
                        }
                        if (interactionListener != null) {
                            interactionListener.onDialogCancel(reason);
                        }
                    });
                }
            };
            timer.schedule(task, timeOut);
        }
    }
}
