package unnamed;

import android.content.Context;

public interface InputValidator {

    boolean validate(Context context, CharSequence s);

}
