package unnamed;

import android.text.TextUtils;

/**
 * What the account service lets one app do: flag bit 2 client access, 4 read, 8 write. Stored as
 * the text "id|flag|values|body"; text that does not parse, such as a bare package name, gives a
 * record with no rights.
 */
public class AuthRecord {
    public final int id;
    public final int flag;
    public final String values;
    public final String body;

    public AuthRecord(int id, int flag, String values, String body) {
        this.id = id;
        this.flag = flag;
        this.values = values;
        this.body = body;
    }

    public static AuthRecord fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            String[] parts = text.split("\\|", 4);
            if (parts.length == 4) {
                try {
                    return new AuthRecord(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts[2], parts[3]);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new AuthRecord(0, 0, "", "");
    }

    public boolean hasFlag1() {
        return (flag & 0x1) != 0;
    }

    public boolean hasFlag2() {
        return (flag & 0x2) != 0;
    }

    public boolean hasFlag4() {
        return (flag & 0x4) != 0;
    }

    public boolean hasFlag8() {
        return (flag & 0x8) != 0;
    }

    @Override
    public String toString() {
        return id + "|" + flag + "|" + (values == null ? "" : values) + "|" + (body == null ? "" : body);
    }
}
