/*
 * Recolours an EditText's text cursor by reflection: it reads the cursor drawable resource from
 * TextView internals and writes tinted drawables into the view's editor object. On API levels
 * above 28 it does nothing. Any failure is swallowed, so the cursor keeps its default look.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class CursorColorUtil {

    /**
     * Tints the EditText cursor by replacing the Editor's cursor drawable(s) through reflection.
     */
    public static void setCursorColor(EditText view, int color) {
        int version = android.os.Build.VERSION.SDK_INT;

        try {
            // 通过反射替换光标Drawable并着色，仅API 28及以下
            if (version <= 28) {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                int cursorRes = field.getInt(view);
                Field editorField = TextView.class.getDeclaredField("mEditor");
                editorField.setAccessible(true);
                Object editor = editorField.get(view);
                // API 28 keeps a single drawable in mDrawableForCursor, while older levels keep an
                // array in mCursorDrawable. That is why two drawables are built and why the final
                // write differs by level.
                field = editor.getClass().getDeclaredField(version == 28 ? "mDrawableForCursor" : "mCursorDrawable");
                field.setAccessible(true);
                Drawable[] drawables = new Drawable[2];
                // Context.getDrawable exists only from Lollipop; earlier levels fall back to
                // Resources.getDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawables[0] = view.getContext().getDrawable(cursorRes);
                    drawables[1] = view.getContext().getDrawable(cursorRes);
                } else {
                    drawables[0] = view.getContext().getResources().getDrawable(cursorRes);
                    drawables[1] = view.getContext().getResources().getDrawable(cursorRes);
                }
                // SRC_IN keeps each drawable's shape and replaces its colour with the given one.
                drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
                drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
                if (version == 28) {
                    field.set(editor, drawables[0]);
                } else {
                    field.set(editor, drawables);
                }
            }
        } catch (Throwable ignored) {
        }
    }

}
