package garveren.common.lib.ui.keyboard;

public interface IKeyBoardListener {
    /**
     * model is a K_ key code, or -1 for an unmapped view.
     */
    void onClick(int model);
    void onEnter();
    void onBackspace();
    void onClear();
    void onCancel();
    void onChangeText(String text);
}
