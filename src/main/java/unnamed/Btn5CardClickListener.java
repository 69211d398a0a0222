package unnamed;

import com.qihoo360.newssdk.ui.top.Btn5Card;

public interface Btn5CardClickListener {
    void onBtnCardClick(Btn5Card card, Btn5CardVo vo);
}
