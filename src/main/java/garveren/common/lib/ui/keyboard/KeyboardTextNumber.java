/*
 * Implements a digit keyboard with enter, backspace and clear keys that reports key presses to an
 * IKeyBoardListener as K_ codes. The base constructor calls initData, which inflates the layout
 * and collects the keys into mKeyViews, and then initEvent, which binds a long press on backspace
 * to onClear. Click handlers are attached only when setKeyBoardListener receives a non-null
 * listener, so taps do nothing before then. By default enter hides the keyboard before calling
 * onEnter, and setEnterNotGone keeps it visible.
 */
package garveren.common.lib.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garveren.common.lib.R;
import garveren.common.lib.utils.ViewUtils;

public class KeyboardTextNumber extends AbstractKeyboard {


    TextView tv0;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    TextView tv9;

    ImageView tvSale;

    //删除
    ImageView ivDelete;
    //回退
    ImageView ivBackspace;

    /**
     * This is set to true in initData rather than by an initializer, because an initializer would
     * run after the base constructor and reset it.
     */
    private boolean mIsEnterGone;

    private IKeyBoardListener mIKeyBoardListener;

    private View[] mKeyViews;

    public KeyboardTextNumber(Context context) {
        super(context);
    }

    public KeyboardTextNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardTextNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData(Context context) {
        // With attachToRoot true, inflate returns this view, so each lookup below searches this
        // keyboard's own tree.
        final View keyboardView = LayoutInflater.from(context)
                .inflate(R.layout.layout_keyboard_text, this, true);
        tv0 = keyboardView.findViewById(R.id.tv_0);
        tv1 = keyboardView.findViewById(R.id.tv_1);
        tv2 = keyboardView.findViewById(R.id.tv_2);
        tv3 = keyboardView.findViewById(R.id.tv_3);
        tv4 = keyboardView.findViewById(R.id.tv_4);
        tv5 = keyboardView.findViewById(R.id.tv_5);
        tv6 = keyboardView.findViewById(R.id.tv_6);
        tv7 = keyboardView.findViewById(R.id.tv_7);
        tv8 = keyboardView.findViewById(R.id.tv_8);
        tv9 = keyboardView.findViewById(R.id.tv_9);
        tvSale = keyboardView.findViewById(R.id.tv_sale);
        ivDelete = keyboardView.findViewById(R.id.iv_delete);
        ivBackspace = keyboardView.findViewById(R.id.iv_back);

        // Every view here gets the same click handler in setKeyBoardListener, and the handler
        // tells the keys apart by id.
        mKeyViews = new View[]{tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvSale, ivBackspace, ivDelete};

        mIsEnterGone = true;
    }

    @Override
    protected void initEvent() {
        //清空
        ivBackspace.setOnLongClickListener((View v) -> {
                if (mIKeyBoardListener != null) {
                    mIKeyBoardListener.onClear();
                }
                // Returning false leaves the long press unconsumed, so on release the click
                // handler can also fire, and onBackspace then follows onClear.
                return false;
        });

    }

    private int getCodeByView(View clickView) {
        // Any id other than the ten digits gives -1, as the listener contract describes. Enter,
        // backspace and delete never reach this method because the click handler handles them
        // first.
        int keyCode = -1;
        if (clickView.getId() == R.id.tv_1) {
            keyCode = K_1;
        } else if (clickView.getId() == R.id.tv_2) {
            keyCode = K_2;
        } else if (clickView.getId() == R.id.tv_3) {
            keyCode = K_3;
        } else if (clickView.getId() == R.id.tv_4) {
            keyCode = K_4;
        } else if (clickView.getId() == R.id.tv_5) {
            keyCode = K_5;
        } else if (clickView.getId() == R.id.tv_6) {
            keyCode = K_6;
        } else if (clickView.getId() == R.id.tv_7) {
            keyCode = K_7;
        } else if (clickView.getId() == R.id.tv_8) {
            keyCode = K_8;
        } else if (clickView.getId() == R.id.tv_9) {
            keyCode = K_9;
        } else if (clickView.getId() == R.id.tv_0) {
            keyCode = K_0;
        }
        return keyCode;
    }



    @Override
    public IKeyBoardListener getKeyBoardListener() {
        return mIKeyBoardListener;
    }

    @Override
    public void setKeyBoardListener(IKeyBoardListener keyBoardListener) {
        mIKeyBoardListener = keyBoardListener;
        // The handlers read mIKeyBoardListener on each click, so a later non-null listener takes
        // over without re-registering, and keys do nothing again once it is set back to null.
        if (mIKeyBoardListener != null) {
            // Each call replaces the earlier click handlers on the same views, so repeated calls
            // do not stack callbacks.
            for (View clickView : mKeyViews) {
                clickView.setOnClickListener((View v) -> {
                        if (mIKeyBoardListener == null) {
                            return;
                        }

                        if (v.getId() == R.id.iv_delete) {
                            mIKeyBoardListener.onClear();
                        } else if (v.getId() == R.id.iv_back) {
                            mIKeyBoardListener.onBackspace();
                        } else if (v.getId() == R.id.tv_sale) {
                            // A rapid repeat tap on enter is dropped before hiding, so onEnter
                            // does not fire twice.
                            if (ViewUtils.isFastClick()) return;

                            if (mIsEnterGone) {
                                // The view is hidden before onEnter runs, so the listener already
                                // sees it as GONE and can show it again.
                                setVisibility(GONE);
                            }

                            mIKeyBoardListener.onEnter();
                        } else {
                            mIKeyBoardListener.onClick(getCodeByView(v));
                        }

                });
            }
        }
    }

    @Override
    public void setEnterNotGone() {
        // This only clears the flag; the handler reads it on each enter tap, so the change applies
        // to the next press.
        mIsEnterGone = false;
    }

    @Override
    public void setRandomNumber() {

    }


}
