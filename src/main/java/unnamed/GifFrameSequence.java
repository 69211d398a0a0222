package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The frames of a GIF, decoded from its bytes in Java: every frame is composed on the logical
 * screen (with the frame's disposal method) and kept as pixels. renderFrame fills the shared
 * frame bitmap with one of them.
 */
public class GifFrameSequence {
    private static final int MAX_STACK_SIZE = 4096;

    public final int width;
    public final int height;
    public final int frameCount;
    /** Times the animation plays; 0 means forever. */
    final int loopCount;

    private final List<int[]> frames = new ArrayList<int[]>();
    private final List<Integer> delays = new ArrayList<Integer>();
    private final Bitmap frameBitmap;
    private int renderedFrame = -1;
    private int loopsDone;
    private boolean ready;

    // parser state
    private final byte[] data;
    private int pos;
    private int[] globalTable;
    private int backgroundIndex;
    private int loops = 1;
    private int delay;
    private int dispose;
    private boolean transparency;
    private int transIndex;

    public GifFrameSequence(byte[] data) throws IOException {
        this.data = data;
        if (data == null || data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF");
        }
        pos = 6;
        width = readShort();
        height = readShort();
        int packed = read();
        backgroundIndex = read();
        read(); // pixel aspect ratio
        if ((packed & 0x80) != 0) {
            globalTable = readColorTable(2 << (packed & 7));
        }
        decodeFrames();
        if (frames.isEmpty()) {
            throw new IOException("GIF without frames");
        }
        frameCount = frames.size();
        loopCount = loops;
        frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        renderFrame(0);
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    public int getRenderedFrame() {
        return renderedFrame;
    }

    /** A copy of frame index. */
    public Bitmap copyFrame(int index) {
        return Bitmap.createBitmap(frames.get(index), width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Shows frame index and returns how long it stays, in ms; -1 once the last loop has ended.
     */
    public long getFrameDelay(int index) {
        int frame = index % frameCount;
        if (frame == 0 && renderedFrame == frameCount - 1) {
            loopsDone++;
            if (loopCount > 0 && loopsDone >= loopCount) {
                return -1;
            }
        }
        renderFrame(frame);
        int ms = delays.get(frame);
        return ms < 20 ? 100 : ms;
    }

    /** Shows frame index; current is the frame the caller was at. */
    public void seekFrame(int index, int current) {
        if (index >= 0 && index < frameCount && index != current) {
            renderFrame(index);
        }
    }

    synchronized void renderFrame(int index) {
        if (!frameBitmap.isRecycled()) {
            frameBitmap.setPixels(frames.get(index), 0, width, 0, 0, width, height);
            renderedFrame = index;
        }
    }

    public synchronized void recycle() {
        frameBitmap.recycle();
        frames.clear();
    }

    private int read() throws IOException {
        if (pos >= data.length) {
            throw new IOException("truncated GIF");
        }
        return data[pos++] & 0xff;
    }

    private int readShort() throws IOException {
        return read() | (read() << 8);
    }

    private int[] readColorTable(int count) throws IOException {
        int[] table = new int[256];
        for (int i = 0; i < count; i++) {
            int r = read();
            int g = read();
            int b = read();
            table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    /** The data sub-blocks from pos on, joined. */
    private byte[] readBlocks() throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int size;
        while ((size = read()) > 0) {
            if (pos + size > data.length) {
                throw new IOException("truncated GIF");
            }
            out.write(data, pos, size);
            pos += size;
        }
        return out.toByteArray();
    }

    private void decodeFrames() throws IOException {
        if ((long) width * height > Integer.MAX_VALUE) {
            throw new IOException("GIF too large");
        }
        int[] canvas;
        try {
            canvas = new int[width * height];
        } catch (OutOfMemoryError e) {
            throw new IOException("GIF too large");
        }
        int[] previous = null;
        int lastDispose = 0;
        int[] lastRect = null;
        while (pos < data.length) {
            int code = read();
            if (code == 0x21) {
                int label = read();
                if (label == 0xf9) {
                    read(); // block size
                    int packed = read();
                    dispose = (packed & 0x1c) >> 2;
                    transparency = (packed & 1) != 0;
                    delay = readShort() * 10;
                    transIndex = read();
                    read(); // terminator
                } else if (label == 0xff) {
                    byte[] app = readAppId();
                    byte[] blocks = readBlocks();
                    if ("NETSCAPE2.0".equals(new String(app, "US-ASCII")) && blocks.length >= 3 && blocks[0] == 1) {
                        int count = (blocks[1] & 0xff) | ((blocks[2] & 0xff) << 8);
                        loops = count;
                    }
                } else {
                    readBlocks();
                }
            } else if (code == 0x2c) {
                // Undo the previous frame as its disposal asks.
                if (lastRect != null) {
                    if (lastDispose == 2) {
                        int bg = 0;
                        for (int y = lastRect[1]; y < lastRect[1] + lastRect[3] && y < height; y++) {
                            for (int x = lastRect[0]; x < lastRect[0] + lastRect[2] && x < width; x++) {
                                canvas[y * width + x] = bg;
                            }
                        }
                    } else if (lastDispose == 3 && previous != null) {
                        System.arraycopy(previous, 0, canvas, 0, canvas.length);
                    }
                }
                int ix = readShort();
                int iy = readShort();
                int iw = readShort();
                int ih = readShort();
                int packed = read();
                boolean interlace = (packed & 0x40) != 0;
                int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
                if (table == null) {
                    throw new IOException("GIF without color table");
                }
                int minCodeSize = read();
                if (minCodeSize > 8) {
                    throw new IOException("bad LZW code size");
                }
                byte[] pixels = decodeLzw(minCodeSize, readBlocks(), iw * ih);
                if (dispose == 3) {
                    previous = canvas.clone();
                }
                for (int row = 0; row < ih; row++) {
                    int line = interlace ? interlacedRow(row, ih) : row;
                    int y = iy + line;
                    if (y >= height) {
                        continue;
                    }
                    for (int col = 0; col < iw; col++) {
                        int x = ix + col;
                        if (x >= width) {
                            continue;
                        }
                        int index = pixels[row * iw + col] & 0xff;
                        if (transparency && index == transIndex) {
                            continue;
                        }
                        canvas[y * width + x] = table[index];
                    }
                }
                frames.add(canvas.clone());
                delays.add(delay);
                lastDispose = dispose;
                lastRect = new int[]{ix, iy, iw, ih};
                dispose = 0;
                transparency = false;
                delay = 0;
            } else if (code == 0x3b) {
                break;
            } else {
                break;
            }
        }
    }

    private byte[] readAppId() throws IOException {
        int size = read();
        byte[] id = new byte[size];
        for (int i = 0; i < size; i++) {
            id[i] = (byte) read();
        }
        return id;
    }

    /** Row order of an interlaced image: every 8th from 0, every 8th from 4, 4th from 2, 2nd from 1. */
    private static int interlacedRow(int row, int height) {
        int pass1 = (height + 7) / 8;
        if (row < pass1) {
            return row * 8;
        }
        row -= pass1;
        int pass2 = (height + 3) / 8;
        if (row < pass2) {
            return row * 8 + 4;
        }
        row -= pass2;
        int pass3 = (height + 1) / 4;
        if (row < pass3) {
            return row * 4 + 2;
        }
        row -= pass3;
        return row * 2 + 1;
    }

    /** Variable-length-code LZW of GIF image data into npix color indexes. */
    private static byte[] decodeLzw(int minCodeSize, byte[] block, int npix) {
        byte[] pixels = new byte[npix];
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        byte[] stack = new byte[MAX_STACK_SIZE + 1];
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int datum = 0;
        int bits = 0;
        int first = 0;
        int top = 0;
        int pi = 0;
        int bi = 0;
        while (pi < npix) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (bi >= block.length) {
                        break;
                    }
                    datum += (block[bi++] & 0xff) << bits;
                    bits += 8;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code > available || code == end) {
                    break;
                }
                if (code == clear) {
                    codeSize = minCodeSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                if (oldCode == -1) {
                    stack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                if (code == available) {
                    stack[top++] = (byte) first;
                    code = oldCode;
                }
                while (code > clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                if (available < MAX_STACK_SIZE) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                    if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                oldCode = inCode;
            }
            top--;
            pixels[pi++] = stack[top];
        }
        return pixels;
    }
}
