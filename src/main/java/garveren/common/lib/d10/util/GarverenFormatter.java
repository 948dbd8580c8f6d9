/*
 * Turns a JSON array of print items into printer bytes in two forms. convertToD10Format sends each
 * slip through getSlipBlock, which lays text out as line records and cuts them into blocks near
 * 1024 bytes, then wraps each block with getPrintLineRequestData and addD10SlipBlock into a framed
 * message. convertToESCPOSFormat writes ESC/POS commands and text straight into one byte array.
 * Both build a line from left, center and right buffers that items fill until one with lineFeed
 * set prints and clears them.
 */
package garveren.common.lib.d10.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import garveren.common.lib.d10.ByteList;
import garveren.common.lib.d10.MessageBuilder;
import garveren.common.lib.d10.models.EscPosBitMapUtils;
import garveren.common.lib.d10.models.EscPosCommands;
import garveren.common.lib.d10.models.PrintConst;
import garveren.common.lib.d10.models.PrintItem;
import garveren.common.lib.d10.models.SlipContent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GarverenFormatter {
    /**
     * Line width in characters for normal and condensed text; the ESC/POS path uses it for every
     * style, bold included.
     */
    private static final int MAX_CHARS_NORMAL = 42;
    /**
     * Line width for bold text, used only when building D10 slip blocks.
     */
    private static final int MAX_CHARS_BOLD = 22;
    /**
     * Soft block size: getSlipBlock checks it after each item, so a block can run past it by one
     * item's records.
     */
    private static final int MAX_LEN_SLIP_BLOCK = 1024;

    /**
     * Builds one frame around a slip block. The body is the terminal id, a message type, the
     * print-line data length and the data; the steps below then prepend a length, append a CRC and
     * add framing bytes, and their order decides what each one covers.
     */
    private static byte[] addD10SlipBlock(String terminalId, int tranId, byte[] slipBlockData, int slipTypeValue, int blockOrderValue) {
        ByteList data = new ByteList();
        data.addAll(MessageBuilder.getBytes(StringUtils.padLeft(terminalId, 12, '0')));
        // print line request message type
        data.addAll(MessageBuilder.hexToByteArray(16747123));
        byte[] printLineRequestData = getPrintLineRequestData(tranId, slipBlockData, slipTypeValue, blockOrderValue);
        data.addAll(MessageBuilder.addDataLen(printLineRequestData.length));
        data.addAll(printLineRequestData);

        // Taken once the body is complete and inserted at the front with width argument 2, so it
        // counts terminal id, message type, data length and data, but not the CRC or framing bytes
        // added later.
        data.addAll(0, MessageBuilder.hexToByteArray(data.size(), 2));
        // The CRC is computed over the buffer as it stands now, length prefix included; STX and
        // ETX are added afterwards, so they stay outside both the length and the CRC.
        data.addAll(MessageBuilder.hexToByteArray(MessageBuilder.getCRC16(data.asPrimitiveArray(), 2), 2));
        // STX / ETX framing
        data.addAll(0, MessageBuilder.hexToByteArray(2));
        data.addAll(MessageBuilder.hexToByteArray(3));

        return data.asPrimitiveArray();
    }

    /**
     * Builds the print-line payload as a run of tag-length-value items; addD10SlipBlock places it
     * after its own length field.
     */
    private static byte[] getPrintLineRequestData(int tranId, byte[] slipBlockData, int slipTypeValue, int blockOrderValue) {
        ByteList data = new ByteList();

        // TLV tags: transaction id, slip type, block order, slip block data
        TLVUtils.addHex(data, 14647816, 3, tranId);
        TLVUtils.addIntBCD(data, 14675486, 1, slipTypeValue);
        TLVUtils.addHex(data, 14675488, 1, blockOrderValue);
        // The slip data tag is written by hand as tag, addDataLen length and raw bytes, since its
        // value is a byte array rather than an int as in the TLVUtils calls.
        data.addAll(MessageBuilder.hexToByteArray(14675489));
        data.addAll(MessageBuilder.addDataLen(slipBlockData.length));
        data.addAll(slipBlockData);

        return data.asPrimitiveArray();
    }

    /**
     * Parses the JSON items and encodes each text or image line as a record of format byte,
     * alignment byte, a length written with width 1, and ISO-8859-9 text; paper skips become blank
     * records. An empty array yields no blocks. IOException is declared because
     * ByteArrayOutputStream.write(byte[]) inherits it from OutputStream.
     */
    private static List<byte[]> getSlipBlock(byte[] msgData) throws IOException {
        List<byte[]> slipBlocks = new ArrayList<>();
        ByteList bList = new ByteList();
        String str = new String(msgData, StandardCharsets.UTF_8);

        Type listType = new TypeToken<ArrayList<PrintItem>>() {
        }.getType();
        List<PrintItem> printItems = new Gson().fromJson(str, listType);
        StringBuilder sLeft = new StringBuilder();
        StringBuilder sCenter = new StringBuilder();
        StringBuilder sRight = new StringBuilder();
        for (int i = 0; i < printItems.size(); i++) {
            PrintItem printItem = printItems.get(i);
            byte type = PrintConst.FormatMode.NONE.getValue();
            // Every item needs a non-null value, because trim runs here before the type is
            // checked.
            String data = printItem.getValue().trim();
            PrintItem.Attr attr = printItem.getAttr();
            // Text and image items without attributes produce nothing and leave the column buffers
            // untouched.
            if (PrintConst.ITEM_TYPE.TEXT.equals(printItem.getType()) || PrintConst.ITEM_TYPE.IMAGE.equals(printItem.getType())) {

                if (attr != null) {
                    StringBuilder text = new StringBuilder();
                    text.append(data.replace("\n", " ").replace("\u20ba", "TL"));

                    type = PrintConst.FormatMode.NONE.getValue();

                    // Style picks width and format byte: bold or bold-condensed gives 22 and
                    // BOLD_CONDENSE, condensed or normal gives 42 and CONDENSE, an image without
                    // those styles gives 42 and IMAGE, anything else keeps 42 and NONE.
                    int maxLine = MAX_CHARS_NORMAL;
                    if (PrintConst.FormatMode.BOLD.getTag().equals(printItem.getAttr().getStyle()) || PrintConst.FormatMode.BOLD_CONDENSE.getTag().equals(printItem.getAttr().getStyle())) {
                        maxLine = MAX_CHARS_BOLD;
                        type = PrintConst.FormatMode.BOLD_CONDENSE.getValue();
                    } else if (PrintConst.FormatMode.CONDENSE.getTag().equals(printItem.getAttr().getStyle()) || PrintConst.FormatMode.NORMAL.getTag().equals(printItem.getAttr().getStyle())) {
                        maxLine = MAX_CHARS_NORMAL;
                        type = PrintConst.FormatMode.CONDENSE.getValue();
                    } else if (PrintConst.ITEM_TYPE.IMAGE.equals(printItem.getType())) {
                        maxLine = MAX_CHARS_NORMAL;
                        type = PrintConst.FormatMode.IMAGE.getValue();
                    }
                    // Rearrange the message if it is over the max char limit
                    if (text.length() >= maxLine) {
                        String substr1 = text.substring(0, maxLine);
                        String substr2 = text.substring(maxLine);
                        text.setLength(0);
                        text.append(substr1).append("\n").append(substr2);
                    } else {
                        // An align value matching none of the three tags adds nothing to the
                        // buffers, so that item's own text is missing from the rebuilt line.
                        if (PrintConst.AlignMode.LEFT.getTag().equals(attr.getAlign())) { // Concat align=left
                            sLeft.append(text);
                        } else if (PrintConst.AlignMode.RIGHT.getTag().equals(attr.getAlign())) { // Concat align=right
                            sRight.append(text);
                        } else if (PrintConst.AlignMode.CENTER.getTag().equals(attr.getAlign())) { //Concat align=center
                            sCenter.append(text);
                        }
                        // The line is rebuilt from all pending buffers each time, so items sent
                        // without lineFeed share one printed line.
                        text.setLength(0);
                        if (sLeft.length() > 0) {
                            text.append(sLeft.toString());
                        }

                        if (sCenter.length() > 0) {
                            if (text.length() + sCenter.length() > maxLine) {
                                text.append("\n");
                            } else {
                                // Starts at half the width minus half the text: width 42 and
                                // "TOTAL" give 21 - 2 = 19, so the five letters fill columns 19 to
                                // 23. If left text already passes that column, no spaces are
                                // added.
                                int center = (maxLine / 2) - (sCenter.length() / 2);
                                for (int ii = text.length(); ii < center; ii++) {
                                    text.append(' ');
                                }
                            }
                            text.append(sCenter);
                        }
                        if (sRight.length() > 0) {
                            if (text.length() > 0) {
                                if (text.length() + sRight.length() > maxLine) {
                                    text.append("\n");
                                } else {
                                    // Left "AMOUNT" (6) and right "12,50" (5) at width 42 get 31
                                    // spaces, 42 characters in all. When they would not fit, a
                                    // newline is used instead and the right text starts the next
                                    // line unpadded.
                                    int padding = (maxLine - (sRight.length() + text.length()));
                                    for (int ii = 0; ii < padding; ii++) {
                                        text.append(' ');
                                    }
                                }
                            } else {
                                for (int ii = 0; ii < maxLine - (sRight.length()); ii++) {
                                    text.append(' ');
                                }
                            }
                            text.append(sRight);
                        } else {
                            // With no right text the line is padded to full width.
                            for (int ii = text.length(); ii < maxLine; ii++) {
                                text.append(' ');
                            }
                        }
                    }

                    // Only an item with lineFeed set emits anything; otherwise the rebuilt text is
                    // discarded and the buffers carry over to the next item.
                    if (attr.isLineFeed()) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The length is a character count; ISO-8859-9 encodes each character as
                        // one byte, so it equals the encoded byte count, newlines included.
                        stream.write(MessageBuilder.hexToByteArray(text.length(), 1));
                        stream.write(text.toString().getBytes(Charset.forName("ISO-8859-9")));
                        bList.add(type);
                        // The alignment byte is always CENTER whatever the item's align; left,
                        // center and right placement come only from the padding built above.
                        bList.add(PrintConst.AlignMode.CENTER.getValue());
                        bList.addAll(stream.toByteArray());

                        sLeft.setLength(0);
                        sCenter.setLength(0);
                        sRight.setLength(0);
                        text.setLength(0);
                    }
                }
            } else if (PrintConst.ITEM_TYPE.PAPERSKIP.equals(printItem.getType())) {
                // A paper skip as the last item is dropped; elsewhere each counted line becomes a
                // four-byte record of condensed format, center, length 1 and one space. A
                // non-numeric count adds nothing.
                if (i != printItems.size() - 1) {
                    try {
                        int paperSkip = Integer.parseInt(printItem.getValue());
                        for (int y = 0; y < paperSkip; y++) {
                            bList.add(PrintConst.FormatMode.CONDENSE.getValue());
                            bList.add(PrintConst.AlignMode.CENTER.getValue());
                            bList.add(0x01);
                            bList.add(0x20);
                        }
                    } catch (NumberFormatException ignored) {

                    }
                }
            }
            // The check runs after the item is added, so 1000 bytes plus a 45-byte line closes a
            // 1045-byte block. If the previous item closed a block and the last item adds nothing,
            // an empty block is still added.
            if ((i == printItems.size() - 1) || (bList.size() >= MAX_LEN_SLIP_BLOCK)) {
                slipBlocks.add(bList.asPrimitiveArray());
                bList = new ByteList();
            }
        }

        return slipBlocks;
    }

    /**
     * Rewrites selected byte values in place and returns the same array; unlisted bytes are left
     * as they are. Cases are negative because Java bytes are signed, while replacements are
     * written as 0 to 255 ints and cast.
     */
    private static byte[] changeChar(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            switch (b) {
                case -48:
                    bytes[i] = (byte) 166;
                    break;
                case -3:
                    bytes[i] = (byte) 141;
                    break;
                case -42:
                    bytes[i] = (byte) 153;
                    break;
                case -10:
                    bytes[i] = (byte) 148;
                    break;
                case -57:
                    bytes[i] = (byte) 128;
                    break;
                case -25:
                    bytes[i] = (byte) 135;
                    break;
                case -2:
                    bytes[i] = (byte) 159;
                    break;
                case -36:
                    bytes[i] = (byte) 154;
                    break;
                case -35:
                    bytes[i] = (byte) 152;
                    break;
                case -34:
                    bytes[i] = (byte) 158;
                    break;
                case -16:
                    bytes[i] = (byte) 167;
                    break;
                case -4:
                    bytes[i] = (byte) 129;
                    break;
            }
        }
        return bytes;
    }


    /**
     * Returns one framed message per block, slips in list order and blocks in order within each
     * slip; a null or empty list gives an empty result. Block order restarts at 0 per slip: slips
     * of 2 and 1 blocks give orders 0, 1, 0, all with the same terminal serial and tranIndex.
     */
    public static List<byte[]> convertToD10Format(String terminalSerialNumber, int tranIndex, List<SlipContent> slipContentList) {
        List<byte[]> returnList = new ArrayList<>();
        if (slipContentList != null && !slipContentList.isEmpty()) {
            for (SlipContent slipContent : slipContentList) {

                int index;
                List<byte[]> blockList = new ArrayList<>();
                try {
                    blockList = GarverenFormatter.getSlipBlock(slipContent.getSlipContent());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (blockList.size() > 0) {
                    for (index = 0; index < blockList.size(); index++) {
                        returnList.add(GarverenFormatter.addD10SlipBlock(terminalSerialNumber, tranIndex, blockList.get(index), slipContent.getSlipType(), index));
                    }
                }
            }
        }
        return returnList;
    }


    public static byte[] convertToESCPOSFormat(byte[] msgData) throws IOException {
        String str = new String(msgData, StandardCharsets.UTF_8);
        Type listType = new TypeToken<ArrayList<PrintItem>>() {
        }.getType();
        List<PrintItem> printItems = new Gson().fromJson(str, listType);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        StringBuilder sLeft = new StringBuilder();
        StringBuilder sCenter = new StringBuilder();
        StringBuilder sRight = new StringBuilder();

        for (PrintItem printItem : printItems) {
            String data = printItem.getValue();
            PrintItem.Attr attr = printItem.getAttr();
            switch (printItem.getType()) {

                case PAPERSKIP:
                    try {
                        // Each counted line is a plain newline; a bad count prints its stack trace
                        // and writes nothing.
                        int paperSkip = Integer.parseInt(printItem.getValue());
                        for (int y = 0; y < paperSkip; y++) {
                            stream.write("\n".getBytes());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case IMAGE:
                    stream.write(("\n").getBytes());
                    // The value is read as a file path, and the bitmap is passed with the item's
                    // width, so image items need attributes.
                    FileInputStream imageStream = new FileInputStream(data);
                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    stream.write(EscPosBitMapUtils.printBitMap(bitmap, attr.getWidth(), 0));
                    break;
                case TEXT:
                    if (attr != null) {
                        // Spacing, font, bold and underline commands are written before the blank
                        // check, so even a skipped blank item sends them; a font other than small
                        // or normal writes no font command.
                        stream.write(EscPosCommands.LINE_SPACE_24);

                        if ("small".equals(attr.getFont())) {
                            stream.write(EscPosCommands.TXT_FONT_B);
                        } else if ("normal".equals(attr.getFont())) {
                            stream.write(EscPosCommands.TXT_FONT_A);
                        }

                        int maxLine = MAX_CHARS_NORMAL;
                        if (PrintConst.FormatMode.BOLD.getTag().equals(attr.getStyle())) {
                            stream.write(EscPosCommands.TXT_BOLD_ON);
                        } else {
                            stream.write(EscPosCommands.TXT_BOLD_OFF);
                        }
                        stream.write(EscPosCommands.TXT_U_OFF);

                        StringBuilder text = new StringBuilder();
                        text.append(data.replace("\n", " "));
                        // A blank item is skipped before touching the buffers, so one with
                        // lineFeed set neither prints nor clears pending columns.
                        if (text.toString().trim().isEmpty()) {
                            continue;
                        }

                        // Rearrange the message if it is over the max char limit
                        if (text.length() >= maxLine) {
                            String substr1 = text.substring(0, maxLine);
                            String substr2 = text.substring(maxLine);
                            text.setLength(0);
                            text.append(substr1).append("\n").append(substr2);
                        } else {

                            if (PrintConst.AlignMode.LEFT.getTag().equals(attr.getAlign())) { // Concat align=left
                                sLeft.append(text);
                            } else if (PrintConst.AlignMode.RIGHT.getTag().equals(attr.getAlign())) { // Concat align=right
                                sRight.append(text);
                            } else if (PrintConst.AlignMode.CENTER.getTag().equals(attr.getAlign())) { //Concat align=center
                                sCenter.append(text);
                            }
                            text.setLength(0);
                            if (sLeft.length() > 0) {
                                text.append(sLeft.toString());
                            }

                            if (sCenter.length() > 0) {
                                if (text.length() + sCenter.length() > maxLine) {
                                    text.append("\n");
                                } else {
                                    int center = maxLine / 2 - sCenter.length() / 2;
                                    for (int ii = text.length(); ii < center; ii++) {
                                        text.append(' ');
                                    }
                                }
                                text.append(sCenter);
                            }
                            if (sRight.length() > 0) {
                                if (text.length() > 0) {
                                    if (text.length() + sRight.length() > maxLine) {
                                        text.append("\n");
                                    } else {
                                        int padding = (maxLine - (sRight.length() + text.length()));
                                        for (int ii = 0; ii < padding; ii++) {
                                            text.append(' ');
                                        }
                                    }
                                } else {
                                    for (int ii = 0; ii < maxLine - (sRight.length()); ii++) {
                                        text.append(' ');
                                    }
                                }
                                text.append(sRight);
                            } else {
                                for (int ii = text.length(); ii < maxLine; ii++) {
                                    text.append(' ');
                                }
                            }
                        }

                        // Pending columns are printed, with a trailing newline, only when lineFeed
                        // is set; otherwise they carry over to the next text item.
                        if (attr.isLineFeed()) {
                            // Characters ISO-8859-9 cannot map become the charset's replacement
                            // byte before changeChar rewrites the result.
                            stream.write(changeChar(text.toString().getBytes(Charset.forName("ISO-8859-9"))));
                            stream.write("\n".getBytes());


                            sLeft.setLength(0);
                            sCenter.setLength(0);
                            sRight.setLength(0);
                            text.setLength(0);
                        }
                    }
                    break;
            }
        }

        return stream.toByteArray();
    }
}
