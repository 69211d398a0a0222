/*
 * Holds fixed ARGB color values, parsed once when the class loads and grouped into public int
 * arrays of two or three entries, plus a helper that replaces a color's alpha byte.
 */
package com.qihoo360.newssdk.view.detail.scroll;

import android.graphics.Color;

public class ColorUtil {
    /**
     * Keeps the low 24 RGB bits of color and puts alpha in the top byte, e.g. addAlpha(0xff222222,
     * 0x80) gives 0x80222222. Only alpha's low 8 bits survive the shift, so 256 yields alpha 0 and
     * -1 yields 0xff.
     */
    public static int addAlpha(int color, int alpha) {
        return (alpha << 24) | (0x00ffffff & color);
    }

    public static final int[] G1 = new int[]{Color.parseColor("#222222"),Color.parseColor("#777777")};
    public static final int[] G2 = new int[]{Color.parseColor("#777777"),Color.parseColor("#444444")};
    /**
     * G3 and G4 carry a third entry written in #AARRGGBB form, so its alpha byte comes from the
     * string instead of defaulting to opaque.
     */
    public static final int[] G3 = new int[]{Color.parseColor("#999999"),Color.parseColor("#444444"),Color.parseColor("#7fffffff")};
    public static final int[] G4 = new int[]{Color.parseColor("#bbbbbb"),Color.parseColor("#444444"),Color.parseColor("#7fffffff")};
    public static final int[] G5 = new int[]{Color.parseColor("#ffffff"),Color.parseColor("#80ffffff")};
    public static final int[] G6 = new int[]{Color.parseColor("#ffffff"),Color.parseColor("#222222")};
    public static final int[] G7 = new int[]{Color.parseColor("#f7f7f7"),Color.parseColor("#1a1a1a")};
    public static final int[] G8 = new int[]{Color.parseColor("#f7f7f7"),Color.parseColor("#282828")};
    public static final int[] G9 = new int[]{Color.parseColor("#f4f4f4"),Color.parseColor("#282828")};
    public static final int[] G10 = new int[]{Color.parseColor("#eeeeee"),Color.parseColor("#282828")};
    public static final int[] G11 = new int[]{Color.parseColor("#ffffff"),Color.parseColor("#282828")};

    public static final int[] G12 = new int[]{Color.parseColor("#4394eb"),Color.parseColor("#3371b3")};
    public static final int[] G13 = new int[]{Color.parseColor("#ff5f5f"),Color.parseColor("#922b21")};
    public static final int[] G14 = new int[]{Color.parseColor("#f5a623"),Color.parseColor("#997303")};
    public static final int[] G15 = new int[]{Color.parseColor("#1CBE1A"),Color.parseColor("#40824C")};

    /**
     * G1_2, G4_2 and G12_2 keep the second color of G1, G4 and G12 and change the first; G7_2
     * changes both.
     */
    public static final int[] G1_2 = new int[]{Color.parseColor("#3b3b3b"),Color.parseColor("#777777")};
    public static final int[] G4_2 = new int[]{Color.parseColor("#aaaaaa"),Color.parseColor("#444444")};
    public static final int[] G7_2 = new int[]{Color.parseColor("#eaeaea"),Color.parseColor("#252525")};
    public static final int[] G12_2 = new int[]{Color.parseColor("#3f6798"),Color.parseColor("#3371b3")};
}
