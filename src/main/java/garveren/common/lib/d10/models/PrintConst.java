/*
 * Holds the slip JSON vocabulary. Gson maps item-type strings to ITEM_TYPE through
 * @SerializedName, while FormatMode and AlignMode pair each JSON tag with the byte a print record
 * carries.
 */
package garveren.common.lib.d10.models;

import com.google.gson.annotations.SerializedName;

/**
 * Item types, format modes and alignments of slip JSON. Each mode has its JSON tag and the byte a
 * D10 print record carries for it.
 */
public class PrintConst {

    public enum ITEM_TYPE {
        @SerializedName("text") TEXT,
        @SerializedName("image") IMAGE,
        @SerializedName("paperskip") PAPERSKIP
    }

    public enum FormatMode {
        NONE("none", 0x00),
        NORMAL("normal", 0x01),
        BOLD("bold", 0x02),
        CONDENSE("condense", 0x04),
        /**
         * Its byte 0x06 is BOLD 0x02 and CONDENSE 0x04 combined as bit flags.
         */
        BOLD_CONDENSE("bold_condense", 0x06),
        IMAGE("image", 0x08);

        private final String tag;
        private final byte value;

        FormatMode(String tag, int value) {
            this.tag = tag;
            this.value = (byte) value;
        }

        public String getTag() {
            return tag;
        }

        public byte getValue() {
            return value;
        }
    }

    public enum AlignMode {
        LEFT("left", 0x00),
        CENTER("center", 0x01),
        RIGHT("right", 0x02);

        private final String tag;
        private final byte value;

        AlignMode(String tag, int value) {
            this.tag = tag;
            this.value = (byte) value;
        }

        public String getTag() {
            return tag;
        }

        public byte getValue() {
            return value;
        }
    }
}
