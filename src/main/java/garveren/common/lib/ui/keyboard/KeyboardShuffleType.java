/*
 * Lists keyboard shuffle modes, each carrying a distinct value (0, 256 or 512) returned by
 * getValue.
 */
package garveren.common.lib.ui.keyboard;

public enum KeyboardShuffleType {
    NONE(0),
    MIX_KEYBOARD_STARTUP(1<<8),
    MIX_KEYBOARD_EVERY_CHANGE(1<<9);

    private int value;

    KeyboardShuffleType(int i){
        this.value = i;
    }

    public int getValue() {
        return value;
    }
}
