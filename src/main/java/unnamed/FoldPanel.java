/*
 * Shows an opened folder as an overlay: a centred content view with an editable title and a
 * scrollable grid of the folder's children, over top and bottom mask views that dismiss the folder
 * when tapped. The owning FrequentPageView supplies the folder through setUrlInfo, the view to
 * grow from through setStartAnimChild, and the mask split through setTopViewHeight, all before
 * layout. The first layout with a nonzero height caches global rectangles and starts animateOpen;
 * animateClose shrinks the content back to where it started. As the grid's drag callback, the
 * panel hands dragged children to the page and maps page coordinates to grid indexes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.qihoo.expressbrowser.homepage.frequent.FoldEditText;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

/**
 * 展开文件夹视图展示。
 *
 */
public class FoldPanel extends FrameLayout implements ChildDragCallback {
    //展开的文件夹
    public static int SHADOW_COLOR = Color.parseColor("#4d000000");

    /**
     * Running open or close AnimatorSet. It is cancelled before a new one starts and is cleared by
     * FoldCloseAnimListener.
     */
    Animator currentAnimator = null;
    FoldOpenListener foldOpenListener = null;

    FoldEditText editText = null;
    private FrequentVisitGridView gridView = null;
    private View placeholder = null;
    private UrlInfo urlInfo = null;
    private int parentIndex = -1;//当前文件夹所在的位置

    LinearLayout contentView = null;//childContainer

    /**
     * Global rectangle of the start view, captured by animateOpen. animateClose reuses it, so the
     * close returns to where the open began.
     */
    private Rect startRect;

    /**
     * Start size divided by content size. It is computed in animateOpen and reused as the close
     * animation's end scale, and stays 0 until an open animation has run.
     */
    private float scaleX;
    private float scaleY;

    private Rect gridRect = new Rect();//滑动View的位置
    private Rect screenRect = new Rect();//文件夹的位置
    private Rect contentRect = new Rect();//自适应之后的位置（其实就是文件夹中间的位置）
    private Point offset = new Point();//保存文件夹位置和Framelayout位置之差，用来对齐滑动view引起的坐标差
    /**
     * Index of the child at which the latest drag began.
     */
    private int originalIndex = -1;
    private View startAnimChild = null;
    private Rect tempRect = null;
    /**
     * Current position of the dragged child inside the folder. It starts as the drag index and
     * follows in-folder reorders through setDragedIndex.
     */
    private int dragedIndex = -1;
    /**
     * Makes sure only the first layout with a nonzero height starts the open animation.
     */
    private boolean layoutDone = false;
    /**
     * When true, applyTheme hides the top mask, and FolderDismissAnimListener shows the page again
     * after dismissal.
     */
    public boolean topHidden = false;
    private Context context;
    private FrequentPageView folder;
    private ScrollView scrollView = null;
    private RelativeLayout headerLayout = null;
    /**
     * Height of topMask; bottomMask fills the rest of the panel below it.
     */
    private int topHeight = 0;
    private View topMask = null;
    private View bottomMask = null;

    /**
     * The two transparent masks are added before the content view so the content draws above them.
     * Tapping either mask dismisses the folder through the page.
     */
    public FoldPanel(FrequentPageView folder, Context context) {
        super(context);
        this.context = context;
        this.folder = folder;
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_7f04018e, null);
        setId(R.id.folder_panel);

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        topMask = new View(context);
        topMask.setBackgroundColor(Color.TRANSPARENT);

        bottomMask = new View(context);
        bottomMask.setBackgroundColor(Color.TRANSPARENT);

        addView(topMask);
        addView(bottomMask);
        addView(contentView, p);

        gridView = (FrequentVisitGridView) contentView.findViewById(R.id.grid_view);
        headerLayout = (RelativeLayout) contentView.findViewById(R.id.frequent_grid_fold_header);
        scrollView = (ScrollView) contentView.findViewById(R.id.fold_scroll_view);
        editText = (FoldEditText) contentView.findViewById(R.id.title_edit);

        editText.setShowDeleteOnFocus(true);
        applyTheme();

        topMask.setOnClickListener(new FolderPanelCloseClickListener(this,folder));
        bottomMask.setOnClickListener( new FolderPanelBackClickListener(this,folder));
        // A clickable content view consumes its own taps, so touches inside the folder do not fall
        // through to the masks behind it.
        contentView.setClickable(true);
    }

    public View getContent() {
        return contentView;
    }

    /**
     * Binds a folder. The scroll view's height comes from the grid height for the child count, and
     * its width is the shorter screen side minus 24 dp; e.g. a 1080x1920 screen at density 3 gives
     * 1080 − 72 = 1008 px. It then shows the title and the children.
     */
    public void setUrlInfo(UrlInfo child) {

        ViewGroup.LayoutParams slp = scrollView.getLayoutParams();
        slp.height = gridView.getItemHeight(child.children.size());
        slp.width = ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight() ? ScreenUtils.getScreenWidth() : ScreenUtils.getScreenHeight();
        slp.width -= DensityUtils.dpToPx(this.context, 24);

        this.urlInfo = child;
        editText.getEditText().setText(urlInfo.title);
        gridView.setItems(urlInfo.children);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The top mask spans from t down to t + topHeight, and the bottom mask covers the rest
        // down to b.
        topMask.layout(l,t,r,t+topHeight);
        bottomMask.layout(l,t+topHeight,r,b);

        int cHeight = contentView.getMeasuredHeight();
        // The content is centred vertically and its width taken from the grid. E.g. a panel 1600
        // high with content 600 gives top 500; r = 1080 and width 1008 give left 36 and right
        // 1044.
        int cTop = (b - t - cHeight) / 2;
        int cWidth = gridView.getMeasuredWidth();
        contentView.layout(
                (r - cWidth) / 2,
                cTop,
                (r + cWidth) / 2,
                cTop + cHeight);

        // Rectangles are only read once the panel has height. offset receives the page's global
        // origin, which later turns global coordinates into page-local ones.
        if (b - t > 0) {
            scrollView.getGlobalVisibleRect(gridRect);
            folder.getGlobalVisibleRect(screenRect, offset);
            contentView.getGlobalVisibleRect(contentRect);
            // Only the first such layout opens the folder; later layouts just refresh the cached
            // rectangles.
            if (!layoutDone) {
                layoutDone = true;
                animateOpen();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Animates the content over 250 ms from the start view's rectangle to its laid-out rectangle
     * while the masks fade in. Below API 15, or when the start view has an empty visible
     * rectangle, it skips the animation and notifies the open listener at once. startAnimChild
     * must be set first, since it is used without a null check.
     */
    public void animateOpen() {
        if (Build.VERSION.SDK_INT > 14) {
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
            startRect = new Rect();
            startAnimChild.getGlobalVisibleRect(startRect);
            if (startRect.height() == 0 && startRect.width() == 0) {
                if (foldOpenListener != null) {
                    foldOpenListener.onFoldOpened();
                }
            } else {
                Rect sr = new Rect(startRect);
                Rect er = new Rect(contentRect);
                // Both rectangles are shifted from global to page-local coordinates to line up
                // with the content's X and Y, which are relative to its parent.
                sr.offset(-offset.x, -offset.y);
                er.offset(-offset.x, -offset.y);
                // Scales are start size over final size; e.g. a 200x200 icon opening to a 1000x800
                // content starts at scaleX 0.2 and scaleY 0.25.
                scaleY = (float) sr.height() / (float) er.height();
                scaleX = (float) sr.width() / (float) er.width();
                // A top-left pivot keeps the scaled content's corner at the animated X and Y.
                contentView.setPivotX(0);
                contentView.setPivotY(0);
                AnimatorSet animSet = new AnimatorSet();
                animSet.play(ObjectAnimator.ofFloat(contentView, View.X, sr.left, er.left))
                        .with(ObjectAnimator.ofFloat(contentView, View.Y, sr.top, er.top))
                        .with(ObjectAnimator.ofFloat(contentView, View.SCALE_X, scaleX, 1f))
                        .with(ObjectAnimator.ofFloat(contentView, View.SCALE_Y, scaleY, 1f))
                        .with(ObjectAnimator.ofFloat(contentView, View.ALPHA, 0.2f, 1f));
                animSet.setDuration(250);
                animSet.setInterpolator(new DecelerateInterpolator());
                animSet.addListener(new FoldAnimEndListener(this));
                animSet.start();
                currentAnimator = animSet;

                // The mask fades are not stored in currentAnimator, so cancelling the current
                // animator does not stop them.
                ObjectAnimator topAlpha = ObjectAnimator.ofFloat(topMask, View.ALPHA, 0.2f,1f);
                topAlpha.setDuration(250);
                topAlpha.start();

                ObjectAnimator bottomAlpha = ObjectAnimator.ofFloat(bottomMask, View.ALPHA, 0.2f,1f);
                bottomAlpha.setDuration(250);
                bottomAlpha.start();

            }
        } else {
            if (foldOpenListener != null) {
                foldOpenListener.onFoldOpened();
            }
        }
    }

    /**
     * Reverses the open: the content animates back to the start rectangle and to the open-time
     * scales, and the masks fade out. FoldCloseAnimListener then passes the end to the listener.
     * Below API 15 the listener is called at once with a null Animation.
     */
    public void animateClose(final Animation.AnimationListener listener) {
        if (Build.VERSION.SDK_INT > 14) {
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
            Rect r = null;
            // Without a recorded open rectangle, the start view is measured now. If that view is
            // also null, the target is an empty rectangle at (0,0) before the offset.
            if (startRect == null) {
                r = new Rect();
                if (startAnimChild != null) {
                    startAnimChild.getGlobalVisibleRect(r);
                }
            } else {
                r = new Rect(startRect);
            }
            r.offset(-offset.x, -offset.y);
            AnimatorSet animSet = new AnimatorSet();
            // Single-value animators start from the current property values, so a close that
            // interrupts the open starts from wherever the content is.
            animSet.play(ObjectAnimator.ofFloat(contentView, View.X, r.left))
                    .with(ObjectAnimator.ofFloat(contentView, View.Y, r.top))
                    .with(ObjectAnimator.ofFloat(contentView, View.SCALE_X, scaleX))
                    .with(ObjectAnimator.ofFloat(contentView, View.SCALE_Y, scaleY))
                    .with(ObjectAnimator.ofFloat(contentView, View.ALPHA, 0.2f));
            animSet.setDuration(250);
            animSet.setInterpolator(new DecelerateInterpolator());
            animSet.addListener(new FoldCloseAnimListener(this, listener));
            animSet.start();
            currentAnimator = animSet;

            ObjectAnimator topAlpha = ObjectAnimator.ofFloat(topMask, View.ALPHA, 1f,0.2f);
            topAlpha.setDuration(250);
            topAlpha.start();

            ObjectAnimator bottomAlpha = ObjectAnimator.ofFloat(bottomMask, View.ALPHA, 1f,0.2f);
            bottomAlpha.setDuration(250);
            bottomAlpha.start();
        } else {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
        }
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    /**
     * Acts as the grid's drag callback only while attached; on detach it unregisters, so the grid
     * no longer calls into a removed panel.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        gridView.setOnFolderListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        gridView.setOnFolderListener(null);
    }

    public FrequentVisitGridView getGridView() {
        return gridView;
    }

    public void setPage(int pageIndex) {
        gridView.setPage(pageIndex);
    }

    /**
     * Editing is inferred from the title field's clear button being visible.
     */
    public boolean isEditing() {
        return editText.isClearVisible();
    }

    /**
     * While the title is being edited, Back is caught before the IME gets it; the edit is
     * committed and the key consumed.
     */
    @Override
    public boolean dispatchKeyEventPreIme(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isEditing()) {
            commitEdit();
            return true;
        } else {
            return super.dispatchKeyEventPreIme(event);
        }
    }

    /**
     * Moves focus from the inner text field to its wrapper, hides the keyboard on a later pass,
     * then saves the trimmed title. A blank title restores the old one; a changed title is
     * persisted and the page tile at parentIndex redrawn; an unchanged title changes nothing.
     */
    public void commitEdit() {
        editText.getEditText().clearFocus();
        editText.requestFocus();
        // Posted, so the keyboard is hidden on a later message-loop pass after the focus changes
        // above.
        post(new HideKeyboardRunnable2(this));
        String title = editText.getEditText().getText().toString().trim();
        // title为空，复原为原itle
        if (TextUtils.isEmpty(title)) {
            editText.getEditText().setText(urlInfo.title);
            // 有修改title
        } else if (!title.equals(urlInfo.title)) {
            urlInfo.title = title;
            FrequentVisitHelper.updateItem(getContext(),urlInfo);
            folder.updateItem(parentIndex, null);
        }
        applyTheme();
    }

    /**
     * Picks the header and title backgrounds by the theme's display type (3, 4 or any other
     * value), sets the header padding, and syncs the top mask with topHidden. It runs on
     * construction, after the open animation, after title edits and when a drag starts.
     */
    public void applyTheme() {
        ThemeModel theme = ThemeManager.getInstance().getCurrentTheme();
        switch (theme.getDisplayType()) {
            case 3:
                editText.setBackgroundResource(R.drawable.drawable_7f0201a3);
                headerLayout.setBackgroundResource(R.drawable.drawable_7f0201a3);
                break;
            case 4:
                editText.setBackgroundResource(R.drawable.drawable_7f0201a2);
                headerLayout.setBackgroundResource(R.drawable.drawable_7f0201a2);
                break;
            default:
                editText.setBackgroundResource(R.drawable.drawable_7f0201a1);
                headerLayout.setBackgroundResource(R.drawable.drawable_7f0201a1);
                break;
        }
        // setBackgroundResource may apply the drawable's own padding, so the header padding of 6
        // dp top and 18 dp bottom is set again afterwards.
        headerLayout.setPadding( 0, DensityUtils.dpToPx( getContext(), 6 ), 0, DensityUtils.dpToPx( getContext(), 18 ));
        editText.applyTheme(theme.isNightTheme());
        setTopVisiable(!topHidden);
        contentView.setBackgroundResource(0);
        gridView.applyTheme(theme);
    }

    /**
     * Starts a page-level drag of the child at index and records it as both the original and the
     * current dragged index. The touch delta is moved into page coordinates by adding the grid's
     * global position and subtracting offset.y and the grid's scroll; e.g. delta (10,20), grid at
     * (36,500), offset.y 80 and scroll 40 give (46,400).
     */
    @Override
    public void onDragMove(int index,int x, int y, Point touchDelta) {
        originalIndex = index;
        dragedIndex = index;
        folder.setEditMode(true);
        folder.startDrag(urlInfo.children.get(index), x, y, new Point(touchDelta.x + gridRect.left,
                touchDelta.y + gridRect.top - offset.y - scrollView.getScrollY()));
        applyTheme();
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    /**
     * After a child press, the page collapses the folder data and the grid is refilled. The parent
     * tile is redrawn while children remain, and a folder left with one child is dismissed.
     */
    @Override
    public void onChildPressed(FrequentVisitChildView2 childView) {
        folder.collapseFolder(urlInfo);
        gridView.setItems(urlInfo.children);
        if ( urlInfo.children.size() > 0 ) {
            folder.updateItem( parentIndex, null );
            if ( urlInfo.children.size() == 1 ) {
                folder.dismissFolder( false, false, true );
            }
        }
    }

    /**
     * Releasing a child dismisses the folder with all three flags false.
     */
    @Override
    public void onChildReleased(FrequentVisitChildView2 childView) {
        folder.dismissFolder(false,false, false);
    }

    /**
     * The inverse of onDragMove's mapping: from a page y of 400 with grid top 500, offset.y 80 and
     * scroll 40, dy is 20, which the grid turns into a position.
     */
    public int hitTestIndex(int parentX, int parentY) {
        int dx = parentX - gridRect.left;
        int dy = parentY - gridRect.top + offset.y + scrollView.getScrollY();
        return gridView.positionFor(dx, dy);
    }

    /**
     * Maps a grid index to a point by adding the grid's global top-left to the grid-local cell
     * point.
     */
    public Point getChildLocation(int index) {
        Point dp = gridView.indexToPoint(index);
        return new Point(dp.x + gridRect.left, dp.y + gridRect.top);
    }

    public int getDragedIndex() {
        return dragedIndex;
    }

    public void setDragedIndex(int dragedIndex) {
        this.dragedIndex = dragedIndex;
    }

    /**
     * True when a dragged box centred at (cx,cy) overlaps the page-local content rectangle by less
     * than 5 dp on any side. E.g. at density 3 the margin is 15 px, so a box top at 790 against a
     * content bottom at 800 counts as out.
     */
    public boolean isOutOfBounds(int cy, int height, int cx, int width) {
        Rect r = new Rect(contentRect);
        r.offset(-offset.x, -offset.y);
        int e=(int) (5 * ScreenUtils.getDensity());
        if (cy - height / 2 + e > r.bottom
                || cy + height / 2 - e < r.top
                || cx + width / 2 - e < r.left
                || cx - width / 2 + e > r.right) {
            return true;
        }
        return false;
    }

    public void setStartAnimChild(View view) {
        startAnimChild = view;
    }

    public void setFoldOpenListener(FoldOpenListener foldOpenListener) {
        this.foldOpenListener = foldOpenListener;
    }


    /**
     * Takes effect on the next layout pass; no relayout is requested here.
     */
    public void setTopViewHeight(int height) {
        topHeight = height;
    }

    public void setTopVisiable(boolean visiable) {
        if (visiable) {
            topMask.setVisibility(View.VISIBLE);
        } else {
            topMask.setVisibility(View.GONE);
        }
    }
}
