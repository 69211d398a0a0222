/*
 * Keeps toolbox menu controls in step with browser settings events. Progress 100 marks loading
 * finished, a clear event checks the UA switch unless the UA setting is "phone", and text size
 * value 1 checks the text size switch.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.bottombar.ToolboxMenu;

public class ToolboxMenuListener extends BrowserSettingsAdapter {
    final ToolboxMenu menu;

    public ToolboxMenuListener(ToolboxMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onProgressChanged(int newProgress) {
        ToolboxMenu.setLoadFinished(menu, newProgress == 100);
    }

    @Override
    public void onClear() {
        ToolboxMenu.getUaSwitch(menu).setIsChecked(!AppSettings.getInstance()
                .getBrowserUa().equals("phone"));
    }

    @Override
    public void onTextSizeChanged(int value) {
        ToolboxMenu.getTextSizeSwitch(menu).setIsChecked(1 == value);
    }
}
