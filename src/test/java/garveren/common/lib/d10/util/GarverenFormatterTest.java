/*
 * Tests that convert JSON slip content into framed D10 print lines and into an ESC/POS byte
 * stream. Each slip is a JSON array of items of type text, paperskip or image, with alignment,
 * style, font and line-feed attributes. The `records` helper checks a frame's fixed fields, walks
 * its data block and turns each print record back into "format/align/text" for comparison. The
 * ESC/POS test compares exact command bytes up to the raster image header, then checks the image's
 * length against the row count stored in its header.
 */
package garveren.common.lib.d10.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import garveren.common.lib.d10.MessageBuilder;
import garveren.common.lib.d10.models.EscPosCommands;
import garveren.common.lib.d10.models.SlipContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GarverenFormatterTest {

    /**
     * Builds one slip entry. A null attr leaves out the attr object. The value is pasted in
     * without escaping, so test values must not contain quotes.
     */
    private static String item(String type, String value, String attr) {
        return "{\"type\":\"" + type + "\",\"value\":\"" + value + "\"" + (attr == null ? "" : ",\"attr\":{" + attr + "}") + "}";
    }

    private static String spaces(int n) {
        return String.join("", Collections.nCopies(n, " "));
    }

    /** Checks one print line frame and returns its records as "format/align/text". */
    private static List<String> records(byte[] f, int tranId, int slipType, int blockOrder) {
        // A frame must start with byte 2 and end with byte 3.
        assertEquals(2, f[0]);
        assertEquals(3, f[f.length - 1]);
        // The terminal id "1234" is padded on the left with zeros to twelve ASCII digits.
        assertEquals("000000001234", new String(f, 3, 12, StandardCharsets.US_ASCII));
        assertEquals(0xFF8A73, MessageBuilder.byteArrayToHex(f, 15, 3));
        // The block at offset 18 starts with a length prefix whose size varies with the length it
        // encodes, so getLengthOffset is needed to land on the block's contents.
        int off = 18 + MessageBuilder.getLengthOffset(MessageBuilder.getDataBlockLen(f, 18));
        assertEquals(tranId, MessageBuilder.byteArrayToHex(f, off + 4, 3));
        assertEquals(slipType, MessageBuilder.convertBcdToInt(f, off + 11, 1));
        assertEquals(blockOrder, f[off + 16]);
        // Skips the 20-byte block header; the print records follow behind their own length prefix.
        off += 20;
        int len = MessageBuilder.getDataBlockLen(f, off);
        off += MessageBuilder.getLengthOffset(len);
        List<String> out = new ArrayList<>();
        // Each record is a format byte, an alignment byte, a length byte and the text. The length
        // is masked with 0xFF so values above 127 are not read as negative.
        for (int end = off + len; off < end; off += 3 + (f[off + 2] & 0xFF)) {
            out.add(f[off] + "/" + f[off + 1] + "/" + new String(f, off + 3, f[off + 2] & 0xFF, Charset.forName("ISO-8859-9")));
        }
        return out;
    }

    @Test
    public void slipBecomesD10PrintLines() {
        String json = "[" + item("text", "FIS", "\"align\":\"center\",\"lineFeed\":true,\"style\":\"bold\"")
                + "," + item("text", "TOPLAM", "\"align\":\"left\",\"style\":\"condense\"")
                + "," + item("text", "12,50 \u20ba", "\"align\":\"right\",\"lineFeed\":true,\"style\":\"condense\"")
                + "," + item("paperskip", "2", null)
                + "," + item("image", "logo.bmp", "\"align\":\"center\",\"lineFeed\":true")
                + "," + item("text", "SON", "\"align\":\"left\",\"lineFeed\":true") + "]";
        // Transaction id 77 and slip type 12 must come back from every frame's header.
        List<byte[]> frames = GarverenFormatter.convertToD10Format("1234", 77,
                Collections.singletonList(new SlipContent(12, json.getBytes(StandardCharsets.UTF_8))));
        assertEquals(1, frames.size());
        // Text is padded with spaces to its line width: 22 for the bold line (10 + 3 + 9), 42 for
        // the others. The lira sign becomes "TL". The two label cells share one line because only
        // the second has lineFeed. Paperskip "2" gives two single-space records. The alignment
        // byte is 1 in every record, since the padding already places the text.
        assertEquals(Arrays.asList(
                "6/1/" + spaces(10) + "FIS" + spaces(9),
                "4/1/TOPLAM" + spaces(28) + "12,50 TL",
                "4/1/ ", "4/1/ ",
                "8/1/" + spaces(17) + "logo.bmp" + spaces(17),
                "0/1/SON" + spaces(39)), records(frames.get(0), 77, 12, 0));
    }

    @Test
    public void longSlipIsSplitIntoOrderedBlocks() {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 25; i++) {
            json.append(i > 0 ? "," : "").append(item("text", "LINE " + i, "\"align\":\"left\",\"lineFeed\":true"));
        }
        List<byte[]> frames = GarverenFormatter.convertToD10Format("1234", 5, Arrays.asList(
                new SlipContent(1, json.append("]").toString().getBytes(StandardCharsets.UTF_8)),
                new SlipContent(2, "[]".getBytes(StandardCharsets.UTF_8))));
        assertEquals(2, frames.size());
        // 25 lines do not fit in one frame: the first frame holds 23 records and the second frame
        // carries block order 1.
        assertEquals(23, records(frames.get(0), 5, 1, 0).size());
        assertEquals("0/1/LINE 24" + spaces(35), records(frames.get(1), 5, 1, 1).get(1));
        // A null slip list gives an empty result.
        assertTrue(GarverenFormatter.convertToD10Format("1", 1, null).isEmpty());
    }

    @Test
    public void slipBecomesEscPos() throws Exception {
        File png = File.createTempFile("logo", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The bold normal-font line and the small-font line are each padded to 42 characters.
        String json = "[" + item("text", "FIS", "\"align\":\"center\",\"lineFeed\":true,\"style\":\"bold\",\"font\":\"normal\"")
                + "," + item("text", "k\u00fc\u00e7\u00fck", "\"align\":\"left\",\"lineFeed\":true,\"font\":\"small\"")
                + "," + item("paperskip", "2", null)
                + "," + item("image", png.getAbsolutePath(), "\"width\":16") + "]";
        byte[] out = GarverenFormatter.convertToESCPOSFormat(json.getBytes(StandardCharsets.UTF_8));

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // Each text line is preceded by line spacing, font, bold and underline commands. "küçük"
        // comes out as single bytes 129 and 135, not as UTF-8 pairs. The run of newline bytes
        // covers the last line feed and the paper skip. The image starts with a raster command
        // whose width field is 2 bytes per row for 16 pixels.
        for (byte[] b : new byte[][]{EscPosCommands.LINE_SPACE_24, EscPosCommands.TXT_FONT_A, EscPosCommands.TXT_BOLD_ON,
                EscPosCommands.TXT_U_OFF, (spaces(20) + "FIS" + spaces(19) + "\n").getBytes(StandardCharsets.US_ASCII),
                EscPosCommands.LINE_SPACE_24, EscPosCommands.TXT_FONT_B, EscPosCommands.TXT_BOLD_OFF,
                EscPosCommands.TXT_U_OFF, {'k', (byte) 129, (byte) 135, (byte) 129, 'k'},
                (spaces(37) + "\n\n\n\n").getBytes(StandardCharsets.US_ASCII), {0x1D, 0x76, 0x30, 0, 2, 0}}) {
            expected.write(b);
        }
        byte[] head = expected.toByteArray();
        assertArrayEquals(head, Arrays.copyOf(out, head.length));
        // The row count follows the head as a low byte then a high byte. The two bytes are swapped
        // so byteArrayToHex reads them as one number.
        int rows = MessageBuilder.byteArrayToHex(new byte[]{out[head.length + 1], out[head.length]}, 0, 2);
        // Each row of the 16-pixel image takes 2 bytes, so the output ends exactly after the rows.
        assertEquals(head.length + 2 + 2 * rows, out.length);
    }
}
