package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An INI file: "[section]" lines start a section, "key=value" lines fill it; blank lines and
 * lines starting with ';' or '#' are skipped. Keys before the first section are ignored.
 */
public class IniProperties {
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

    /** Reads the file (UTF-8) and adds its sections; a section read again adds to the first. */
    public void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        Map<String, String> current = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1).trim();
                current = sections.get(name);
                if (current == null) {
                    current = new LinkedHashMap<String, String>();
                    sections.put(name, current);
                }
            } else if (current != null) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
    }

    /** The section names in file order; null while nothing was read. */
    public Iterator<String> getSections() {
        return sections.isEmpty() ? null : sections.keySet().iterator();
    }

    /** The value of key in section; null when either is missing. */
    public String getValue(String section, String key) {
        Map<String, String> values = sections.get(section);
        return values == null ? null : values.get(key);
    }
}
