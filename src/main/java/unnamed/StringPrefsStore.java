/*
 * Stores a single string through PrefsStore3. serialize and deserialize pass the value through
 * unchanged, and formatString and parseString are the points to override.
 */
package unnamed;

import android.content.Context;

/**
 * 
 * 对字符串本地存储，目前没有加密
 * 
 */
public class StringPrefsStore extends PrefsStore3<String> {

    public StringPrefsStore(Context context) {
        super(context, "b8c1d9da264643206fbf9e400330bf");
    }

    @Override
    protected String getStoreKey() {
        return "c2qa0v26oe2fa1oq4vzisx7xw";
    }

    @Override
    protected String serialize(String object) {
        return formatString(object);
    }

    @Override
    protected String deserialize(String string) {
        return parseString(string);
    }

    protected String formatString(String object) {
        return object;
    }

    /**
     * Only reached for non-empty stored values; an empty value loads as null.
     */
    protected String parseString(String string) {
        return string;
    }

}
