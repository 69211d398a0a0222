/*
 * Shared base for the login screens, with helpers for the country-code field, for framing a
 * captcha bitmap and for switching fragments inside the container. The view fields are not
 * assigned here, so they must be set before any helper runs. The country code is shown padded to
 * four characters and read back trimmed, and it falls back to "+86" whenever the code row is
 * hidden. showFragment either starts over with a new instance or reuses the fragment registered
 * under the target's class name.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.browser.ui.view.AcountEditText;

public class BaseLoginViewFragment extends Fragment {
    View contentLayout;
    TextView countryCodeView;
    View countryLayout;
    ImageView arrowIcon;
    AcountEditText phoneEditText;
    View separatorView;

    /**
     * Returns a new ARGB_8888 copy with a frame: the source's outer 1px ring is not copied, and
     * the 2px stroke on the full bounds is half clipped, so about 1px of border color fills that
     * ring. E.g. a 100x40 input copies (1,1)-(99,39). The source is recycled, so callers must not
     * use it afterwards.
     */
    public Bitmap addCaptchaBorder(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect rect = new Rect(0, 0, width, height);
        Canvas canvas = new Canvas(result);
        Rect srcRect = new Rect(1, 1, width - 1, height - 1);
        canvas.drawBitmap(source, srcRect, srcRect, null);
        Paint paint = new Paint();
        paint.setColor(i().getColor(ColorIds.captcha_bound_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        canvas.drawRect(rect, paint);
        source.recycle();

        return result;
    }

    /**
     * 设置区号是否可见
     */
    public void setCountryCodeVisible(boolean visible) {
        // The arrow and the code row are shown one at a time. Showing the row also resets it to
        // the default code, because an empty string takes the default branch of setCountryCode.
        if (visible) {
            arrowIcon.setVisibility(View.GONE);
            countryLayout.setVisibility(View.VISIBLE);
            setCountryCode("");
        } else {
            arrowIcon.setVisibility(View.VISIBLE);
            countryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取区号
     */
    public String getCountryCode() {
        // The padded text is trimmed, e.g. "+1  " reads back as "+1"; while the row is hidden, the
        // stored text is ignored.
        if (countryLayout.getVisibility() == View.VISIBLE) {
            return countryCodeView.getText().toString().trim();
        }
        return "+86";
    }

    /**
     * 设置区号
     * @param countryCode
     */
    public void setCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            countryCodeView.setText(padCountryCode(a(StringIds.qihoo_accounts_default_country_code)));
        } else {
            countryCodeView.setText(padCountryCode(countryCode));
        }
    }

    /**
     * 用空格将区号补足4位
     *
     * @param countryCode 国家编号
     * @return 补足后的区号
     */
    public String padCountryCode(String countryCode) {
        // Pads on the right to four characters and returns longer codes as they are: "+1" becomes
        // "+1  ", and "+852" stays the same.
        int length = countryCode.length();
        StringBuilder sb = new StringBuilder(countryCode);
        if (length < 4) {
            for (int i = length; i < 4; ++i) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     *
     * @param target 目标fragment
     * @param reset 是否清空堆栈
     */
    public void showFragment(Class<? extends Fragment> target, Bundle bundle, int requestCode, boolean reset) {
        try {
            cb fm = j();
            cz transaction = fm.a();
            transaction.a(AnimIds.slide_from_right,
                    AnimIds.slide_to_left,
                    AnimIds.slide_from_left,
                    AnimIds.slide_to_right);
            // 4097: 打开 Fragment 的过渡效果
            transaction.a(4097);

            // With reset, the loop keeps calling c() while d() is positive, and a new target
            // instance is always created. Without reset, the fragment returned for the target's
            // class name is reused, and a new one is built only when that is null.
            if (reset) {
                while (fm.d() > 0) {
                    fm.c();
                }

                // newInstance needs an accessible no-argument constructor; otherwise the
                // exceptions caught below are thrown before anything is committed.
                Fragment f = target.newInstance();
                f.b(bundle);
                // The class name passed here is the same key used for the lookup in the other
                // branch.
                transaction.a(ViewIds.qihoo_account_container_view, f, target.getName());
            } else {
                Fragment f = fm.a(target.getName());

                if (f == null) {
                    f = target.newInstance();
                    f.a(this, requestCode);
                    f.b(bundle);
                    transaction.a(ViewIds.qihoo_account_container_view, f, target.getName());
                } else {
                    a((Fragment) null, 0);
                    f.a(this, requestCode);
                    transaction.b(f);
                }
                transaction.a(this);
            }

            transaction.a((String) null);
            transaction.d();
        } catch (InstantiationException e) {
            AppLog.error("BaseLoginViewFragment", "showFragment", e);
        } catch (IllegalAccessException e2) {
            AppLog.error("BaseLoginViewFragment", "showFragment", e2);
        } catch (IllegalArgumentException e3) {
            AppLog.error("BaseLoginViewFragment", "showFragment", e3);
        } catch (IllegalStateException e4) {
            AppLog.error("BaseLoginViewFragment", "showFragment", e4);
        }
    }
}
