package unnamed;

import android.os.Bundle;

public interface ActionCallback4 {
	boolean handle(Object obj, String str, Bundle bundle);
}
