/*
 * Request kind codes offset from a base of 10000: avatar is 10001, sex 10003, birthday 10010 and
 * capture 110001.
 */
package unnamed;

public class UserCenterRequestKinds {
    public static int KIND_BASE = 10000;
    public static int KIND_AVATAR = KIND_BASE + 1;
    public static int KIND_SEX = KIND_BASE + 3;
    public static int KIND_BIRTHDAY = KIND_BASE + 10;

    public static int KIND_NONE = 0;
    public static int KIND_CAPTURE = KIND_AVATAR + 100000;
}
