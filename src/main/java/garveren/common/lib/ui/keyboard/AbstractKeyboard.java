/*
 * Defines the base for on-screen keyboard views, along with a key code for each key. Each
 * constructor calls init, which runs initData and then initEvent, so a subclass builds its child
 * views before it wires their events. Subclasses also supply listener access, random-number layout
 * and whether the enter key hides the keyboard.
 */
package garveren.common.lib.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbstractKeyboard extends FrameLayout {

    /**
     * Each code equals the ASCII value of the key's character, e.g. K_0 is 0x30 and K_9 is 0x39,
     * so a digit code minus K_0 gives its digit.
     */
    public final static int K_DOT = 0x2E;//.
    public final static int K_D = 0x44;//D
    public final static int K_C = 0x43;//C
    public final static int K_B = 0x42;//B
    public final static int K_A = 0x41;//A
    public final static int K_3 = 0x33;//3
    public final static int K_2 = 0x32;//2
    public final static int K_1 = 0x31;//1
    public final static int K_0 = 0x30;//0
    public final static int K_F = 0x46;//F
    public final static int K_E = 0x45;//E
    public final static int K_9 = 0x39;//9
    public final static int K_8 = 0x38;//8
    public final static int K_7 = 0x37;//7
    public final static int K_6 = 0x36;//6
    public final static int K_5 = 0x35;//5
    public final static int K_4 = 0x34;//4
    public final static int K_PLUS = 0x2B;//+
    public final static int K_ENTER = 0x0D;//enter
    public final static int K_BACKSPACE = 0x08;//删除
    public final static int K_CLEAN = 0x00;//清除
    public final static int K_CANCEL = 0x14;//cancel

    public AbstractKeyboard(Context context) {
        super(context);
        init(context);
    }

    public AbstractKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * This runs inside the super constructor, before a subclass's own field initializers, so any
     * initializer in a subclass would overwrite what initData set.
     */
    private void init(Context context){
        initData(context);
        initEvent();
    }

    protected abstract void initData(Context context);
    protected abstract void initEvent();



    public abstract void setRandomNumber();

    /**
     * 获取键盘监听器
     *
     * @return 返回值
     */
    public abstract IKeyBoardListener getKeyBoardListener();


    /**
     * 设置键盘监听器
     *
     * @param keyBoardListener 监听器
     */
    public abstract void setKeyBoardListener(IKeyBoardListener keyBoardListener);

    public abstract void setEnterNotGone();
}
