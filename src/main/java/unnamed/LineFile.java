/*
 * Treats a file as a list of newline-separated byte records that can be counted, read by index,
 * appended, replaced at the end or trimmed from the front. load opens the file, scans it once into
 * LineEntry offsets and sets ready; reads then use those offsets. Each write method ends with
 * reset, which closes the file and clears ready, so load must run again before the next read or
 * write. The three write methods are synchronized, while load and the readers are not.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static unnamed.CommonUtil.logDebug;
import static unnamed.CommonUtil.logError;

public class LineFile {
    /**
     * A line longer than this many bytes reads back as an empty array.
     */
    private long maxLength = 20480;
    private List<LineEntry> lines = new ArrayList<LineEntry>(64);
    private String path = "";
    private BufferedRandomAccessFile file = null;
    private boolean ready = false;

    public LineFile(String path) {
        super();
        this.path = path;
        load();
    }

    public void load() {
        reset();
        try {
            final File f = new File(path);
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }

            if(!f.exists()){
                logDebug("LineFile", "开始创建文件" + path);
                try{
                    f.createNewFile();
                    logDebug("LineFile", "文件" + path + "创建成功");
                } catch (Throwable t){
                    logError("LineFile", "", t);
                }
            }

            file = new BufferedRandomAccessFile(path, "rws");
            long start = file.getFilePointer();
            long end = 0;
            boolean hasdata = true;
            int b = -1;
            // A line ends at the first LF or CR after data, but only an LF starts the next line,
            // so a CRLF pair ends one line once. For "ab\ncd" the entries are [0,2) and [3,5).
            while ((b = file.read()) != -1) {
                if ((b == 10 || b == 13) && hasdata) {
                    end = file.getFilePointer() - 1;
                    hasdata = false;
                    lines.add(new LineEntry(this, start, end));
                }

                if (b == 10) {
                    hasdata = true;
                    start = file.getFilePointer();
                }
            }

            // The trailing segment is always added, even when it is empty, so an empty file holds
            // one entry [0,0) and a file ending in LF gains an empty last entry.
            end = file.getFilePointer();
            lines.add(new LineEntry(this, start, end));
            ready = true;
        } catch (Throwable e) {
            ready = false;
            logError("LineFile", "", e);
        }

    }

    public int getLineCount() {
        try {
            if (!ready) {
                if (DebugSwitch.isDebug()) {
                    Log.w("LineFile", "isReady=false");
                }

                return 0;
            } else {
                // An empty file still holds its single empty entry, so a length of 0 is reported
                // as zero lines.
                return file.length() == 0 ? 0 : lines.size();
            }
        } catch (Throwable e) {
            logError("LineFile", "", e);
            return 0;
        }
    }

    public byte[] readLine(int index) {
        try {
            if (!ready) {
                if (DebugSwitch.isDebug()) {
                    Log.w("LineFile", "isReady=false");
                }
                return new byte[0];
            } else {
                // An out-of-range index throws here and, like an allocation failure, ends in an
                // empty array.
                LineEntry entry = lines.get(index);
                long start = entry.start;
                int len = (int) (entry.end - start);
                if(len  > maxLength){
                    return new byte[0];
                }
                byte[] data = new byte[len];
                file.seek(start);
                file.read(data, 0, len);
                return data;
            }
        } catch (OutOfMemoryError e){
            logError("LineFile","",e);
            return new byte[0];
        } catch (Throwable e) {
            logError("LineFile", "", e);
            return new byte[0];
        }
    }

    public byte[] readLastLine() {
        int count = this.getLineCount();
        // With no lines this reads index 0, the empty entry of an empty file.
        return this.readLine(count - 1 < 0 ? 0 : count - 1);
    }

    public synchronized boolean replaceLastLine(byte[] data) throws IOException {
        boolean success = false;
        if (!ready) {
            if (DebugSwitch.isDebug()) {
                Log.w("LineFile", "isReady=false");
            }
            return false;
        }else {
            int last = getLineCount() - 1;
            last = last < 0? 0 : last;
            LineEntry lastLine = lines.get(last);
            long start = lastLine.start;
            // Truncates at the start of the last line and writes data there without a terminator,
            // so data becomes the new last line.
            file.setLength(start);
            file.seek(start);
            file.write(data);
            success = true;
            reset();
        }
        return success;
    }

    /**
     * 追加一行
     */
    public synchronized boolean appendLine(byte[] data) throws IOException {
        if (!ready) {
            if (DebugSwitch.isDebug()) {
                Log.w("LineFile", "isReady=false");
            }
            return false;
        }else {
            // The LF separator is written only when the file already has content, so the first
            // record gets no leading blank line.
            file.seek(file.length());
            if(file.length() > 0){
                file.write(10);
            }
            file.write(data);
            reset();
        }
        return true;
    }

    public synchronized boolean deleteLine(int index) {
        boolean hasdelete = true;
        if(!ready) {
            if (DebugSwitch.isDebug()) {
                Log.w("LineFile", "isReady=false");
            }
            hasdelete = false;
        } else {
            try {
                // An index past the last entry deletes the whole file.
                if (index >= lines.size()) {
                    File file = new File(path);
                    file.delete();
                    return true;
                } else {
                    LineEntry entry = lines.get(index);
                    long start = entry.start;
                    // Copies from the start of line index to the end of the file into a .tmp file,
                    // so every line before index is dropped and that line is kept. For example,
                    // deleteLine(1) on "a\nb\nc" leaves "b\nc".
                    String newfilename = path + ".tmp";
                    File newfile = new File(newfilename);
                    if (newfile.exists()) {
                        newfile.delete();
                    }
                    try {
                        newfile.createNewFile();
                    } catch (Throwable t) {
                        logError("LineFile", "", t);
                    }
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(newfile, true);
                    } catch (Throwable t) {
                        logError("LineFile", "", t);
                    }
                    if (null != out) {
                        boolean copied = true;
                        try {
                            byte[] data = new byte[1024];
                            file.seek(start);
                            int r = -1;
                            while ((r = file.read(data)) != -1) {
                                out.write(data, 0, r);
                            }
                        } catch (Throwable t) {
                            copied = false;
                            hasdelete = false;
                            logError("LineFile", "", t);
                        } finally {
                            try {
                                out.close();
                            } catch (Throwable t) {
                                logError("LineFile", "", t);
                            }
                        }
                        // The original is replaced only after a complete copy; if the delete or
                        // the rename fails, the result is false.
                        if (copied) {
                            File orgFile = new File(path);
                            boolean delres = orgFile.delete();
                            if (delres) {
                                delres = newfile.renameTo(orgFile);
                            }
                            hasdelete = delres;
                        }
                    }
                }
            } catch (Throwable t) {
                hasdelete = false;
                logError("LineFile", "", t);
            } finally {
                // Runs on every path, leaving the object unloaded until the next load.
                reset();
            }
        }
        return hasdelete;
    }

    /**
     * Closes the file handle and forgets all offsets; ready stays false until the next successful
     * load.
     */
    public void reset() {
        try{
            if(null != file){
                file.close();
                file = null;
            }
            lines.clear();
        } catch (Throwable t){
            logError("LineFile","",t);
        }
        ready = false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
