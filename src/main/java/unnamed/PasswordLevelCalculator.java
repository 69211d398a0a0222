package unnamed;

import android.text.TextUtils;

/**
 * Checks account input and returns a code that the validators map to a message (0 = fine).
 */
public class PasswordLevelCalculator {
    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 20;

    /**
     * 1 empty, 2 has a blank, 3 shorter than 6, 4 longer than 20, 5 has Chinese (non-ASCII)
     * characters, 6 one repeated character, 7 a run of consecutive characters ("123456", "fedcba").
     */
    public static int calculate(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return 1;
        }
        if (pwd.contains(" ")) {
            return 2;
        }
        if (pwd.length() < MIN_LENGTH) {
            return 3;
        }
        if (pwd.length() > MAX_LENGTH) {
            return 4;
        }
        for (int i = 0; i < pwd.length(); i++) {
            if (pwd.charAt(i) > 0x7f) {
                return 5;
            }
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < pwd.length(); i++) {
            int d = pwd.charAt(i) - pwd.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        if (same) {
            return 6;
        }
        if (up || down) {
            return 7;
        }
        return 0;
    }

    /** 1 empty, 2 has a blank, 3 does not match the pattern. */
    public static int calculate(String value, String regex) {
        if (TextUtils.isEmpty(value)) {
            return 1;
        }
        if (value.contains(" ")) {
            return 2;
        }
        if (regex != null && !value.matches(regex)) {
            return 3;
        }
        return 0;
    }
}
