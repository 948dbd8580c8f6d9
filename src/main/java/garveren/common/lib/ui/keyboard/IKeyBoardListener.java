package garveren.common.lib.ui.keyboard;

public interface IKeyBoardListener {
    /**
     * keyCode is a K_ key code, or -1 for an unmapped view.
     */
    void onClick(int keyCode);
    void onEnter();
    void onBackspace();
    void onClear();
    void onCancel();
    void onChangeText(String text);
}
