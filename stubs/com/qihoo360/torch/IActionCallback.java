// Stand-in for com.qihoo360.torch.IActionCallback: told what a click on a Torch ad led to.
package com.qihoo360.torch;

import org.json.JSONObject;

public interface IActionCallback {
    void onAction(int actionType, JSONObject actionInfo);
}
