package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class DumpableBase {

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
