/*
 * Writes an animated GIF in three stages: the constructor emits the header, a 256-colour global
 * palette and a loop-forever extension; each addFrame emits one full-size LZW-compressed image;
 * finish writes the trailer and closes the stream, so no call may follow it. LZW codes are packed
 * least significant bit first into sub-blocks of at most 255 bytes through the shared bits,
 * bitCount and block fields.
 */
package cn.dordarix.qsy.videogif.gifencoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Animated GIF89a writer: fixed 3-3-2 RGB global palette, LZW image data, looping forever.
 */
public class GifEncoder {

    private final OutputStream out;
    private final int width;
    private final int height;
    private final byte[] block = new byte[255];
    private int blockLen;
    private int bits;
    private int bitCount;

    public GifEncoder(OutputStream out, int width, int height) throws IOException {
        this.out = out;
        this.width = width;
        this.height = height;
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        // 0xF7 sets the global table flag, colour resolution 7 and table size 7, meaning 2^(7+1) =
        // 256 entries; the zeros are background index and aspect ratio.
        out.write(new byte[]{(byte) 0xF7, 0, 0});
        for (int i = 0; i < 256; i++) {
            // Red and green get 3 bits scaled from 0..7, blue 2 bits from 0..3: index 224 (0xE0)
            // is red 255, green 0, blue 0.
            out.write(((i >> 5) & 7) * 255 / 7);
            out.write(((i >> 2) & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        // NETSCAPE2.0 application extension: loop count 0 = forever
        out.write(new byte[]{0x21, (byte) 0xFF, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{3, 1, 0, 0, 0});
    }

    // argb: width*height pixels; delay in hundredths of a second
    public void addFrame(int[] argb, int delayCs) throws IOException {
        out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
        writeShort(delayCs);
        out.write(new byte[]{0, 0, 0x2C});
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0);
        out.write(8);
        int clear = 256;
        int next = 258;
        int size = 9;
        Map<Integer, Integer> dict = new HashMap<>();
        writeCode(clear, size);
        // argb must hold at least width*height pixels, and at least one.
        int prefix = index(argb[0]);
        for (int i = 1; i < width * height; i++) {
            int k = index(argb[i]);
            Integer code = dict.get(prefix << 8 | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix, size);
            if (next < 4096) {
                dict.put(prefix << 8 | k, next++);
                // Code width grows once a code needs it: assigning 512 makes next 513 > 512, so
                // size becomes 10; it stops at 12.
                if (next > (1 << size) && size < 12) size++;
            } else {
                // A full 4096-code table is reset with a clear code instead of growing further.
                writeCode(clear, size);
                dict.clear();
                next = 258;
                size = 9;
            }
            prefix = k;
        }
        writeCode(prefix, size);
        writeCode(257, size);
        // The partial last byte is flushed and the bit state zeroed, so the next frame starts
        // byte-aligned.
        if (bitCount > 0) addByte(bits);
        bits = bitCount = 0;
        flushBlock();
        out.write(0);
    }

    public void finish() throws IOException {
        out.write(0x3B);
        out.close();
    }

    private static int index(int c) {
        // Keeps the top 3 bits of red and green and the top 2 of blue: pure green 0xFF00FF00 gives
        // 0x1C.
        return (c >> 16 & 0xE0) | (c >> 11 & 0x1C) | (c >> 6 & 0x03);
    }

    private void writeCode(int code, int size) throws IOException {
        bits |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            addByte(bits & 0xFF);
            bits >>>= 8;
            bitCount -= 8;
        }
    }

    private void addByte(int b) throws IOException {
        block[blockLen++] = (byte) b;
        if (blockLen == 255) flushBlock();
    }

    private void flushBlock() throws IOException {
        if (blockLen > 0) {
            out.write(blockLen);
            out.write(block, 0, blockLen);
            blockLen = 0;
        }
    }

    private void writeShort(int v) throws IOException {
        out.write(v & 0xFF);
        out.write(v >> 8 & 0xFF);
    }
}
