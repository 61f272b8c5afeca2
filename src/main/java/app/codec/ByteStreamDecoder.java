/*
 * Holds one of two backing stores, chosen by constructor and recorded in mode: a byte grid, or a
 * StreamReader that is read bit by bit or as whole DataInputStream values. The casts in each
 * method assume the matching mode. Cell access needs the grid. readBit and the typed reads need
 * the reader, and a wrong pairing fails with a ClassCastException. Every typed read calls reset
 * first, which discards any bits left over from readBit, so the next readBit starts on a fresh
 * byte.
 */
package app.codec;

import a2.StreamReader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;

import vg.ByteSource;

import wg.ByteArraySource;

// mode 0 holds a byte grid (currentByte = width, bitMask = height); mode 1 reads from a StreamReader.
public final class ByteStreamDecoder {
    /**
     * Either a byte[height][width] in mode 0 or the StreamReader in mode 1. Rows come first, so
     * cells are addressed as grid[y][x].
     */
    public final Object data;
    /**
     * In stream mode, the byte most recently fetched by readBit. It is tested against bitMask.
     */
    public int currentByte;
    /**
     * In stream mode, the mask of the next bit to test, stepping 1, 2, 4 up to 128. Any value
     * above 128, such as 256 after reset, means a new byte must be fetched first.
     */
    public int bitMask;
    public final int mode;

    /**
     * Allocates height rows of width bytes each, all zero. For example, (3, 2) gives two rows of
     * three zeros.
     */
    public ByteStreamDecoder(int width, int height) {
        this.mode = 0;
        data = new byte[height][width];
        currentByte = width;
        bitMask = height;
    }

    public ByteStreamDecoder(StreamReader reader) {
        this.mode = 1;
        this.data = reader;
        reset();
    }


    /**
     * Setting bitMask to 256 makes the next readBit fetch a byte before it tests any bit.
     */
    public final void reset() {
        currentByte = 0;
        bitMask = 256;
    }


    /**
     * Returns bits least significant first. For a byte 0b00000110 the calls return false, true,
     * true, then five times false, and the ninth call fetches the next byte.
     */
    public final boolean readBit() throws IOException {
        if (bitMask > 128) {
            StreamReader reader = (StreamReader) this.data;
            currentByte = reader.readNextByte();
            bitMask = 1;
        }
        boolean bit = (currentByte & bitMask) != 0;
        bitMask <<= 1;
        return bit;
    }

    public final byte getCell(int x, int y) {
        byte[][] grid = (byte[][]) this.data;
        return grid[y][x];
    }

    public final void setCell(int x, int y, int value) {
        byte[][] grid = (byte[][]) this.data;
        grid[y][x] = (byte) value;
    }

    public final void setFlag(int x, int y, boolean flag) {
        byte[][] grid = (byte[][]) this.data;
        grid[y][x] = (byte) (flag ? 1 : 0);
    }

    /**
     * Reads straight from the underlying DataInputStream, skipping any unread bits of the current
     * byte.
     */
    public final int readInt2() throws IOException {
        reset();
        DataInputStream dis = (DataInputStream) ((StreamReader) data).input;
        return dis.readInt();
    }
    public final long readLong2() throws IOException
    {
        this.reset();
        return ((DataInputStream) ((StreamReader)this.data).input).readLong();
    }
    /**
     * Wraps the bytes that StreamReader.readBytes takes from the stream in a ByteArraySource
     * wrapper.
     */
    public final ByteSource readBytes() throws IOException
    {
        this.reset();
        return new ByteArraySource.Wrapper(StreamReader.readBytes((DataInputStream) ((StreamReader)this.data).input));
    }

    public final int readUnsignedShort2() throws IOException {
        reset();
        return ((DataInputStream) ((StreamReader) data).input).readUnsignedShort();
    }

    public final String readString() throws IOException {
        this.reset();
        StreamReader reader = (StreamReader) this.data;
        return reader.readString();
    }

    public final Map readMap() throws IOException {
        reset();
        DataInputStream input = (DataInputStream) ((StreamReader) this.data).input;
        return StreamReader.readMap(input);
    }


    @Override
    public final String toString() {
        if (mode == 0) {
            // Each cell prints as two characters: " 0" for 0, " 1" for 1, and two spaces for any
            // other value, with a newline after each row. For a 3-wide, 2-high grid the capacity
            // is 3*2*2+2 = 14, which matches the output length.
            StringBuilder sb = new StringBuilder((currentByte * 2 * bitMask) + 2);
            for (int y = 0; y < bitMask; y++) {
                byte[] row = ((byte[][]) data)[y];
                for (int x = 0; x < currentByte; x++) {
                    byte val = row[x];
                    switch (val) {
                        case 0:
                            sb.append(" 0");
                            break;
                        case 1:
                            sb.append(" 1");
                            break;
                        default:
                            sb.append("  ");
                            break;
                    }

                }
                sb.append('\n');
            }
            return sb.toString();
        } else {
            // Stream mode has no grid to print, so it falls back to Object's text.
            return super.toString();
        }
    }
}
