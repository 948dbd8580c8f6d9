package garveren.common.lib.d10.models;

/**
 * One slip of a print response: its type and its content (a PrintItem JSON array as bytes).
 */
public class SlipContent {
    private final int slipType;
    private final byte[] slipContent;

    public SlipContent(int slipType, byte[] slipContent) {
        this.slipType = slipType;
        this.slipContent = slipContent;
    }

    public int getSlipType() {
        return slipType;
    }

    public byte[] getSlipContent() {
        return slipContent;
    }
}
