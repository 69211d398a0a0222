/*
 * Runs an interest-picking screen: the user picks one category at a time, toggles that category's
 * tags, and submits the picked tags of every category in one request. Categories come from
 * CategoryHelper.getCategories at start, and the activity finishes if there are none. Each
 * category's tags are fetched once with CategoryHelper.requestTags and cached in mShowTagListMap.
 * Six category slots and twelve tag slots are paged with wrap-around cursors; mCategoryList holds
 * only the unselected categories, and picks live in mSelectTagMap, keyed by category code and then
 * by slot index. Submission goes through NewsRequestHelper.submitInterest, and leaving or a failed
 * submit opens dialogs that depend on mIsSubmitting and the pick count.
 */
package com.qihoo360.newssdk.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.ui.photowall.DragRightDownLayout;
import com.qihoo360.newssdk.view.action.ActivityParamUtil;
import com.qihoo360.newssdk.view.utils.CommonDialogPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CategoryEntry;
import unnamed.CategoryHelper;
import unnamed.ColorResIds;
import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.ErrorTypes;
import unnamed.LayoutIds2;
import unnamed.Logger;
import unnamed.NetworkUtils3;
import unnamed.NewsRequestHelper;
import unnamed.ReportManager2;
import unnamed.ResourceIds3;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.StyleResources;
import unnamed.ThemeManager2;
import unnamed.ViewModeRegistry;

public class InterestSubscribeActivity extends BaseActivity
        implements OnClickListener {
    private static final String TAG = "InterestSubscribeActivity";
    /**
     * Looks up the module logger on each call instead of keeping it in a field.
     */
    private static Logger aLog() {
        return Logger.forModule(ErrorTypes.MODULE);
    }

    /**
     * Result-intent extra, set to true only when the submit callback reports success, just before
     * RESULT_OK and finish.
     */
    public static final String KEY_INTEREST_SUBMIT_SUCCESS = "interest_submit_success";

    private CommonTitleBar mTitleBar;
    private ViewGroup mCategoryContainer;
    private TextView mCategoryTitle;
    private TextView mCategoryRefresh;

    private ViewGroup mTagContainer;
    private TextView mTagTitle;
    TextView mTagRefresh;
    private View mTagEmpty;
    private TextView mTagEmptyMessage;

    private View mRootView;
    private View mDivider;
    ViewGroup mTagList;
    ViewGroup mTagLoadingContainer;
    View mTagLoading;
    ViewGroup mTagEmptyContainer;

    /**
     * Categories that are not selected. The current category is taken out of this list, and the
     * previous one is appended again when the selection changes, so the refresh button only pages
     * through the other categories.
     */
    private final ArrayList<CategoryEntry> mCategoryList = new ArrayList<CategoryEntry>();
    /**
     * Category whose tags fill the tag slots. Its code keys both mShowTagListMap and
     * mSelectTagMap.
     */
    CategoryEntry mSelectCategory;

    /**
     * Set when the user cancels from the waiting dialog. The submit callback then only finishes
     * instead of reading the result.
     */
    boolean mIsSubmitCancel;
    /**
     * True from the start of dealSubmit until its callback runs. dealBack reads it to choose the
     * waiting dialog.
     */
    boolean mIsSubmitting;

    /**
     * Paging cursors into mCategoryList. The next-start value is where showNextPageCategory
     * resumes.
     */
    private int mCategoryIndexStart = 0;
    private int mCategoryNextIndexStart = 0;
    private final int CATEGORY_PAGE_ITEM_COUNT = 6;

    private int mTagIndexStart = 0;
    /**
     * Index into mCurrentTagList that the last showTagFrom pass stopped at. showNextPageTag starts
     * from here.
     */
    int mTagNextIndexStart = 0;
    private final int TAG_PAGE_ITEM_COUNT = 12;
    /**
     * Cache of fetched tag lists per category code. A cached list that is empty and has no picks
     * counts as missing and is fetched again.
     */
    final HashMap<String, ArrayList<String>> mShowTagListMap = new HashMap<String, ArrayList<String>>();
    private final ArrayList<String> EMPTY_LIST = new ArrayList<String>();
    /**
     * Tags of the current category. It points at the shared EMPTY_LIST between a category switch
     * and the arrival of its tags.
     */
    ArrayList<String> mCurrentTagList = EMPTY_LIST;
    /**
     * Category code to (tag slot index to picked tag string). Picks are keyed by slot, so a picked
     * tag stays in its slot on every page of that category.
     */
    final HashMap<String, HashMap<Integer, String>> mSelectTagMap = new HashMap<String, HashMap<Integer, String>>();
    /**
     * Limit checked against the pick map of the current category only, not across all categories.
     */
    private final int TAG_SELECT_MAX_COUNT = 100;
    /**
     * True between showLoading and the next showTagList or showEmpty. While it is set, the tag
     * refresh button is ignored.
     */
    private boolean mIsTagLoading;

    /**
     * Slot views filled by initView. A slot missing from the layout stays null, and every loop
     * skips null slots.
     */
    private final TextView[] mCategoryViews = new TextView[CATEGORY_PAGE_ITEM_COUNT];
    private final TextView[] mTagViews = new TextView[TAG_PAGE_ITEM_COUNT];

    private TextView mSubmit;
    SceneConfig mSceneCommData;
    /**
     * Set by updateTheme. Every color choice in the tag and category code reads it.
     */
    boolean mIsNightMode = false;
    /**
     * The single dialog on screen. Each show method dismisses the previous one before building a
     * new one.
     */
    private CommonDialogPopupWindow mSingleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs only if initData found categories. Either failure ends the activity at
        // once.
        if (!initData() || !initView()) {
            finish();
        }
    }

    /**
     * 初始化数据.
     */
    private boolean initData() {
        boolean ret = false;
        // The first category becomes selected but stays in mCategoryList for now. The first
        // showCategoryFrom pass removes it from the list when it reaches it.
        ArrayList<CategoryEntry> categories = CategoryHelper.getCategories(true);
        if (categories != null && categories.size() > 0) {
            mCategoryList.clear();
            mCategoryList.addAll(categories);
            mSelectCategory = categories.get(0);
            ret = true;
        }
        return ret;
    }

    private boolean initView() {
        // Scene values choose the window flags, the theme and the report context. Without them no
        // theme is applied and mIsNightMode stays false.
        mSceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(getIntent());
        if (mSceneCommData == null) {
            if (SdkParams.isLlqMode()) {
                mSceneCommData = new SceneConfig();
                mSceneCommData.scene = 9001;
                mSceneCommData.subscene = 1;
            }
        }

        // Window-flag changes are best-effort. Any exception here is swallowed, and setup
        // continues.
        try {
            if (mSceneCommData != null && ViewModeRegistry.isForceShowOnTop(mSceneCommData.scene, mSceneCommData.subscene)) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.flags |= LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                lp.flags |= LayoutParams.FLAG_DISMISS_KEYGUARD;
                lp.flags |= LayoutParams.FLAG_FULLSCREEN;
            }
            if (mSceneCommData != null && ViewModeRegistry.isForceShowFullscreen(mSceneCommData.scene, mSceneCommData.subscene)) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.flags |= LayoutParams.FLAG_FULLSCREEN;
            }
        } catch (Exception e) { }

        try {
            // The inflated page is wrapped in a DragRightDownLayout. Its onShouldClose callback
            // runs dealBack, the same path as the back key, so closing this way also gets the
            // leave dialogs.
            mRootView = View.inflate(this, LayoutIds2.newssdk_page_interest_subscribe, null);
            DragRightDownLayout dragRightDownLayout = new DragRightDownLayout(this);
            dragRightDownLayout.addView(mRootView);
            dragRightDownLayout.setDirectionEnabled(true, false);
            dragRightDownLayout.setChangeListener(new DragRightDownLayout.ChangeListener() {
                @Override
                public void onShouldClose() {
                    dealBack();
                }
                @Override
                public void onNotClose() {
                }
            });
            setContentView(dragRightDownLayout);
            mTitleBar = ((CommonTitleBar) this.mRootView.findViewById(ResourceIds3.interest_titlebar));
            this.mTitleBar.setBackgroundColor(getResources().getColor(ColorResIds.common_titlebar_bg));
            // The title bar's left button finishes directly and skips the dialogs that dealBack
            // would show.
            this.mTitleBar.setLeftButtonOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            this.mTitleBar.setRightButtonVisible(false);

            mCategoryContainer = ((ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_category_container));
            mCategoryTitle = ((TextView) this.mRootView.findViewById(ResourceIds3.interest_category_title));
            mCategoryRefresh = ((TextView) this.mRootView.findViewById(ResourceIds3.interest_category_refresh));
            mCategoryRefresh.setOnClickListener(this);
            // Category slots are two rows of three. Slots 0–2 and 3–5 reuse the same item ids
            // within their row.
            ViewGroup categoryContainer = (ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_category_row_1);
            this.mCategoryViews[0] = ((TextView) categoryContainer.findViewById(ResourceIds3.category_item_1));
            this.mCategoryViews[1] = ((TextView) categoryContainer.findViewById(ResourceIds3.category_item_2));
            this.mCategoryViews[2] = ((TextView) categoryContainer.findViewById(ResourceIds3.category_item_3));
            categoryContainer = (ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_category_row_2);
            this.mCategoryViews[3] = ((TextView) categoryContainer.findViewById(ResourceIds3.category_item_1));
            this.mCategoryViews[4] = ((TextView) categoryContainer.findViewById(ResourceIds3.category_item_2));
            this.mCategoryViews[5] = ((TextView) categoryContainer.findViewById(ResourceIds3.category_item_3));
            
            // A category slot's view tag holds its CategoryEntry, set by showCategoryFrom. The
            // report uses the slot's visible label.
            for (final TextView tv : mCategoryViews) {
                if (tv != null) {
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dealSelectCategory((CategoryEntry) view.getTag());
                            ReportManager2.reportEgeClick(InterestSubscribeActivity.this, mSceneCommData, "guess_interest", "guess_interest_tab", (String) tv.getText());
                        }
                    });
                }
            }

            // This is looked up through the activity, not mRootView. It works because
            // setContentView has already attached the root.
            mDivider = findViewById(ResourceIds3.interest_divider);

            mTagContainer = ((ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_tag_container));
            mTagTitle = ((TextView) this.mRootView.findViewById(ResourceIds3.interest_tag_title));
            mTagRefresh = ((TextView) this.mRootView.findViewById(ResourceIds3.interest_tag_refresh));
            mTagRefresh.setOnClickListener(this);

            mTagList = (ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_tag_list);
            // Tag rows hold 2, 3, 2, 3 and 2 slots, which gives the twelve indices 0–11 in row
            // order.
            ViewGroup tagContainer = (ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_tag_row_1);
            this.mTagViews[0] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_1));
            this.mTagViews[1] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_2));
            tagContainer = (ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_tag_row_2);
            this.mTagViews[2] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_1));
            this.mTagViews[3] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_2));
            this.mTagViews[4] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_3));
            tagContainer = (ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_tag_row_3);
            this.mTagViews[5] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_1));
            this.mTagViews[6] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_2));
            tagContainer = (ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_tag_row_4);
            this.mTagViews[7] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_1));
            this.mTagViews[8] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_2));
            this.mTagViews[9] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_3));
            tagContainer = (ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_tag_row_5);
            this.mTagViews[10] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_1));
            this.mTagViews[11] = ((TextView) tagContainer.findViewById(ResourceIds3.tag_item_2));

            // 动态调整TAG item的最大宽度
            final int itemMargin = DensityUtil.dipToPx(InterestSubscribeActivity.this, 12);
            // The available width is the screen width minus 28dp. Each slot's maximum width is
            // that width minus the gaps between columns, divided by the number of columns in its
            // row.
            final int recyclerWidth = DensityUtil.getScreenWidth(InterestSubscribeActivity.this) - DensityUtil.dipToPx(InterestSubscribeActivity.this, 28);
            aLog().log(TAG, "#initView : margin = " + itemMargin + ", maxWidth = " + recyclerWidth);
            TextView view;
            for (int i = 0; i < mTagViews.length; i++) {
                view = mTagViews[i];
                if (view == null) {
                    continue;
                }
                // 索引：0,1   列：2
                // 索引：2,3,4 列：3
                // 索引：5,6   列：2
                // 索引：7,8,9 列：3
                // 索引:10,11  列：2
                int rowCount;
                // The row pattern repeats every five indices. i % 5 gives 0 or 1 for indices 0, 1,
                // 5, 6, 10 and 11, which are the two-slot rows; every other index sits in a
                // three-slot row.
                if (i % 5 < 2) {
                    rowCount = 2;
                } else {
                    rowCount = 3;
                }
                // For example, with a 36 px margin and 996 px width, two-column slots get (996 −
                // 36) / 2 = 480 px and three-column slots get (996 − 72) / 3 = 308 px.
                int itemMaxWidth = (recyclerWidth - itemMargin * (rowCount - 1)) / rowCount;
                view.setMaxWidth(itemMaxWidth);
                aLog().log(TAG, "#initView : mTagViews[" + i + "].setMaxWidth = " + itemMaxWidth);

                // The slot index, not the tag text, is the key under which a pick is stored and
                // removed.
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view != null && view.getTag() != null) {
                                    // Clicks do nothing unless a category with a non-empty code is
                                    // selected and the slot holds a tag. Hidden slots have a null
                                    // tag.
                                    String category = mSelectCategory != null ? mSelectCategory.getCode() : null;
                                    if (!TextUtils.isEmpty(category)) {
                                        String tag = (String) view.getTag();
                                        // The reported label is the second colon-separated segment
                                        // of the stored tag string, the same text showTagFrom
                                        // displays.
                                        ReportManager2.reportEgeClick(InterestSubscribeActivity.this, mSceneCommData, "guess_interest", "guess_interest_item", tag.split(":")[1]);
                                        HashMap<Integer, String> selectTags = mSelectTagMap.get(category);
                                        // Toggles the pick. Deselecting removes this slot's entry
                                        // from the current category's map and restores the
                                        // unpicked color.
                                        if (view.isSelected()) {
                                            if (selectTags != null) {
                                                selectTags.remove((Integer) index);
                                            }
                                            view.setSelected(false);
                                            ((TextView) view).setTextColor(Color.parseColor("#666666"));
                                        } else {
                                            // The per-category pick map is created lazily on the
                                            // first pick in that category.
                                            if (selectTags == null) {
                                                selectTags = new HashMap<Integer, String>();
                                                mSelectTagMap.put(category, selectTags);
                                            }
                                            // At the limit the click only shows a toast, and the
                                            // slot stays unpicked.
                                            if (selectTags.size() >= TAG_SELECT_MAX_COUNT) {
                                                Toast.makeText(InterestSubscribeActivity.this, "兴趣最多选择" + TAG_SELECT_MAX_COUNT + "个", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            selectTags.put(index, (String) view.getTag());
                                            view.setSelected(true);
                                            ((TextView) view).setTextColor(Color.parseColor(mIsNightMode ? "#284e7b" : "#3f90f1"));
                                            // dealSelectCategory takes the current category out of
                                            // mCategoryList, so this check is expected to pass.
                                            // Picking a tag then pages the unselected category
                                            // slots forward, while the selected one keeps its
                                            // slot.
                                            if (!mCategoryList.contains(mSelectCategory)) {
                                                showNextPageCategory();
                                            }
                                        }
                                    }
                                }
                            }
                        });
            }

            mSubmit = (TextView) mRootView.findViewById(ResourceIds3.interest_submit);
            mSubmit.setOnClickListener(this);
            mTagLoadingContainer = (ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_loading_container);
            mTagLoading = mRootView.findViewById(ResourceIds3.interest_loading);
            mTagEmptyContainer = (ViewGroup) this.mRootView.findViewById(ResourceIds3.interest_empty_container);
            mTagEmptyContainer.setOnClickListener(this);
            mTagEmpty = mRootView.findViewById(ResourceIds3.interest_empty);
            mTagEmptyMessage = (TextView) mRootView.findViewById(ResourceIds3.interest_empty_message);
            
            if (mSceneCommData != null) {
                updateTheme(ThemeManager2.getThemeResId(mSceneCommData.scene, mSceneCommData.subscene));
            }
            // Order matters. The first category pass meets the still-listed selected category,
            // shows it as selected and drops it from the list. dealSelectCategory then re-appends
            // it and removes it again, so the list ends without it, and loads its tags.
            showFirstPageCategory();
            dealSelectCategory(mSelectCategory);
            return true;
        } catch (Exception e) {
        }
        // Reached only when an exception interrupted view setup. onCreate then finishes the
        // activity.
        return false;
    }

    @SuppressLint("NewApi")
    private void updateTheme(int theme) {
        // Night mode is on only when the scene's theme id equals the night theme resource.
        mIsNightMode = theme == StyleResources.Newssdk_NightTheme;
        mTitleBar.applyTheme(theme);
        // 订阅兴趣 - category
        mCategoryContainer.setBackgroundColor(Color.parseColor(mIsNightMode ? "#202020" : "#ffffff"));
        mCategoryTitle.setTextColor(Color.parseColor(mIsNightMode ? "#666666" : "#333333"));
        mCategoryRefresh.setTextColor(Color.parseColor(mIsNightMode ? "#444444" : "#999999"));
        Drawable drawable;
        // Below API 22 the one-argument getDrawable is used. From 22 on, the overload taking a
        // theme is called with null.
        if (Build.VERSION.SDK_INT < 22) {
            drawable = getResources().getDrawable(mIsNightMode ? DrawableResources2.newssdk_interest_refresh_night : DrawableResources2.newssdk_interest_refresh);
        } else {
            drawable = getResources().getDrawable(mIsNightMode ? DrawableResources2.newssdk_interest_refresh_night : DrawableResources2.newssdk_interest_refresh, null);
        }
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mCategoryRefresh.setCompoundDrawables(null, null, drawable, null);
        for (TextView tv : mCategoryViews) {
            if (tv != null) {
                tv.setBackgroundResource(mIsNightMode ? DrawableResources2.newssdk_interest_category_bg_night : DrawableResources2.newssdk_interest_category_bg);
            }
        }

        // 订阅兴趣 - tag
        mDivider.setVisibility(mIsNightMode ? View.VISIBLE : View.GONE);
        mTagContainer.setBackgroundColor(Color.parseColor(mIsNightMode ? "#202020" : "#f5f5f5"));
        mTagTitle.setTextColor(Color.parseColor(mIsNightMode ? "#666666" : "#666666"));
        mTagRefresh.setTextColor(Color.parseColor(mIsNightMode ? "#444444" : "#999999"));
        // The same drawable instance is used for both refresh labels.
        mTagRefresh.setCompoundDrawables(null, null, drawable, null);
        for (TextView tv : mTagViews) {
            if (tv != null) {
                tv.setBackgroundResource(mIsNightMode ? DrawableResources2.newssdk_interest_tag_bg_night : DrawableResources2.newssdk_interest_tag_bg);
            }
        }

        mSubmit.setBackgroundResource(mIsNightMode ? DrawableResources2.newssdk_interest_submit_bg_night : DrawableResources2.newssdk_interest_submit_bg);
        mSubmit.setTextColor(Color.parseColor(mIsNightMode ? "#666666" : "#ffffff"));
        mTagLoading.setBackgroundResource(mIsNightMode ? DrawableResources2.newssdk_interest_loading_night : DrawableResources2.newssdk_interest_loading);
        mTagEmpty.setBackgroundResource(mIsNightMode ? DrawableResources2.newssdk_interest_no_data_night : DrawableResources2.newssdk_interest_no_data);
        mTagEmptyMessage.setTextColor(Color.parseColor(mIsNightMode ? "#444444" : "#999999"));
    }

    @Override
    public void onBackPressed() {
        dealBack();
    }

    /**
     * Chooses the leave dialog. A running submit wins, then having no picks in any category, and
     * otherwise the user is asked to submit first.
     */
    final void dealBack() {
        if (this.mIsSubmitting) {
            showBackSubmitting();
        } else if (getSelectedTagCount() == 0) {
            showBackNoSelectTag();
        } else {
            showBackSelectNoSubmit();
        }
    }
    
    /**
     * The left button marks the submit as cancelled and finishes. The right button's handler is
     * empty.
     */
    private void showBackSubmitting() {
        if (mSingleDialog != null) {
            mSingleDialog.dismiss();
        }
        mSingleDialog = new CommonDialogPopupWindow.Builder(this)
                .setTitle("提示").setMessage("稍等片刻,信息提交中")
                .setLeftBtn("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsSubmitCancel = true;
                        finish();
                    }
                })
                .setRightBtn("继续等待", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNightMode(mIsNightMode).create();
        if (mSingleDialog != null) {
            mSingleDialog.showAtLocation(mSubmit, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shown when leaving with no picks. Only the left button finishes.
     */
    private void showBackNoSelectTag() {
        if (mSingleDialog != null) {
            mSingleDialog.dismiss();
        }
        mSingleDialog = new CommonDialogPopupWindow.Builder(this)
                .setTitle("提示").setMessage("客官,选一些兴趣再走嘛")
                .setLeftBtn("残忍离开", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightBtn("选一下再走", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNightMode(mIsNightMode).create();
        if (mSingleDialog != null) {
            mSingleDialog.showAtLocation(mSubmit, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shown when leaving with unsubmitted picks. The confirm button starts dealSubmit.
     */
    private void showBackSelectNoSubmit() {
        if (mSingleDialog != null) {
            mSingleDialog.dismiss();
        }
        this.mSingleDialog = new CommonDialogPopupWindow.Builder(this)
                .setTitle("提示").setMessage("客官,提交一下再走嘛")
                .setLeftBtn("残忍离开", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightBtn("确认", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealSubmit();
                    }
                })
                .setNightMode(mIsNightMode).create();
        if (mSingleDialog != null) {
            mSingleDialog.showAtLocation(mSubmit, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Switches the current category and loads its tags. Passing the current category again
     * re-appends it and removes it, leaving the list unchanged, and reloads its tags. Cached tags
     * are shown directly; otherwise it shows loading and requests them, or shows the empty view
     * when offline.
     */
    final void dealSelectCategory(CategoryEntry entry) {
        if (mSelectCategory != null) {
            // The outgoing category goes to the end of mCategoryList, so later category pages can
            // show it again.
            mCategoryList.add(mSelectCategory);
        }
        mSelectCategory = entry;
        mCategoryList.remove(mSelectCategory);
        updateCategorySelect();
        // Cleared first so that no tag of the previous category can be paged in while the new ones
        // load.
        mCurrentTagList = EMPTY_LIST;
        if (entry != null) {
            String key = entry.getCode();
            if (!TextUtils.isEmpty(key)) {
                ArrayList<String> showTags = mShowTagListMap.get(key);
                // The cache is used if the category has cached tags, or has an empty cached list
                // but some picks. An empty cached list with no picks, or no entry at all, leads to
                // a new request.
                if (showTags != null && (showTags.size() != 0 ||
                        (mSelectTagMap.get(key) != null && mSelectTagMap.get(key).size() != 0))) {
                    mCurrentTagList = showTags;
                    showFirstPageTag();
                } else {
                    if (NetworkUtils3.isNetworkAvailable(this)) {
                        showLoading();
                        // The callback compares the requested code with the category selected when
                        // the response arrives. A response for a category the user has already
                        // left is dropped.
                        CategoryHelper.requestTags(key, new WeakReferenceQueueCallback(this) {
                            @Override
                            public void callbackInner(WeakReferenceQueueCallbackContext context) {
                                if (!context.isValid()) {
                                    return;
                                }
                                String category = key;
                                if (!TextUtils.isEmpty(category) && category.equals(mSelectCategory.getCode())) {
                                    ArrayList<String> showTags = context.getResult();
                                    boolean requestFailure = false;
                                    // A null result counts as a failed request and shows
                                    // the empty view. A copy of the tags is stored, and the shared
                                    // EMPTY_LIST is never filled.
                                    if (showTags != null) {
                                        mCurrentTagList = new ArrayList<String>();
                                        mCurrentTagList.addAll(showTags);
                                        if (mCurrentTagList != null) {
                                            mShowTagListMap.put(category, mCurrentTagList);
                                        }
                                    } else {
                                        requestFailure = true;
                                    }
                                    if (requestFailure) {
                                        showEmpty();
                                    } else {
                                        showFirstPageTag();
                                    }
                                }
                            }
                        });
                    } else {
                        // With no network the empty view is shown. Tapping it retries through
                        // onClick.
                        showEmpty();
                        Toast.makeText(this, "网络不可用,请稍候重试", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        }
        aLog().log(TAG, "#dealSelectCategory : selectCategory is null or key is null");
    }
    
    /**
     * Sets the flag at once. The visibility switch is passed to runOnUiThread, which runs it
     * immediately on the UI thread and posts it otherwise, so network callbacks can call these
     * three methods.
     */
    private void showLoading() {
        mIsTagLoading = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTagLoadingContainer.setVisibility(View.VISIBLE);
                mTagList.setVisibility(View.GONE);
                mTagEmptyContainer.setVisibility(View.GONE);
            }
        });
    }
    
    private void showTagList() {
        mIsTagLoading = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTagLoadingContainer.setVisibility(View.GONE);
                mTagList.setVisibility(View.VISIBLE);
                mTagEmptyContainer.setVisibility(View.GONE);
            }
        });
    }
    
    final void showEmpty() {
        mIsTagLoading = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTagLoadingContainer.setVisibility(View.GONE);
                mTagList.setVisibility(View.GONE);
                mTagEmptyContainer.setVisibility(View.VISIBLE);
            }
        });
    }
    
    /**
     * Resets the tag cursor so a category's tags start from index 0.
     */
    final void showFirstPageTag() {
        mTagIndexStart = 0;
        showTagFrom(mTagIndexStart);
    }
    
    /**
     * Paging is refused when picks plus fetched tags fit on one page. For example, 3 picks and 9
     * tags make 12, which is not more than 12, so only a toast is shown.
     */
    private void showNextPageTag() {
        String key = "";
        int showTagCount = 0;
        if (mSelectCategory != null) {
            key = mSelectCategory.getCode();
            if (!TextUtils.isEmpty(key)) {
                HashMap<Integer, String> selectedTags = mSelectTagMap.get(key);
                showTagCount = selectedTags != null ? selectedTags.size() : 0;
            }
        }
        showTagCount += mCurrentTagList.size();

        if (showTagCount <= TAG_PAGE_ITEM_COUNT) {
            Toast.makeText(this, "已显示全部内容", Toast.LENGTH_SHORT).show();
            return;
        }

        showTagFrom(mTagNextIndexStart);
    }
    
    /**
     * Fills the twelve tag slots. Each slot holding a pick shows that pick and does not use up a
     * list index. Every other slot takes the next tag from mCurrentTagList, wrapping at its end,
     * and the index where filling stopped is stored for the next page.
     */
    private void showTagFrom(int indexStart) {
        // The tag list is made visible before the checks below, even if the method then returns
        // without filling any slot.
        showTagList();

        indexStart = indexStart < 0 ? 0 : indexStart;
        mTagIndexStart = indexStart;

        String key = "";
        HashMap<Integer, String> selectTags = null;
        int selectTagCount = 0;
        if (mSelectCategory != null) {
            key = mSelectCategory.getCode();
            if (!TextUtils.isEmpty(key)) {
                selectTags = mSelectTagMap.get(key);
                selectTagCount = selectTags != null ? selectTags.size() : 0;
            }
        }
        int tagCount = this.mCurrentTagList.size();
        // With no fetched tags and no picks, the method returns and leaves the slots as they were.
        if (tagCount <= 0 && selectTagCount <= 0) {
            return;
        }
        int showTagCount = tagCount + selectTagCount;
        if (tagCount > 0) {
            // The start wraps into range. For example, start 24 with 20 tags becomes 4.
            mTagIndexStart = indexStart % tagCount;
        }
        indexStart = mTagIndexStart;
        TextView view;
        for (int i = 0; i < TAG_PAGE_ITEM_COUNT; i++) {
            view = this.mTagViews[i];
            if (view == null) {
                continue;
            }
            String tag = null;
            // A picked slot keeps its pick on every page of this category and is shown in the
            // picked color.
            if (selectTags != null) {
                tag = selectTags.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    view.setVisibility(View.VISIBLE);
                    try {
                        view.setText(tag.split(":")[1]);
                    } catch (Exception e) {
                    }
                    view.setTag(tag);
                    view.setTextColor(Color.parseColor(mIsNightMode ? "#284e7b" : "#3f90f1"));
                    view.setSelected(true);
                    continue;
                }
            }

            // Slots are hidden only when the whole page cannot be filled and the list has been
            // used up. For example, with 5 tags and no picks, slots 0–4 show tags 0–4 and slots
            // 5–11 are hidden with a null tag.
            if (TAG_PAGE_ITEM_COUNT > showTagCount && indexStart >= tagCount) {
                view.setVisibility(View.INVISIBLE);
                view.setTag(null);
                continue;
            }

            // Wraps around when the page holds more slots than are left in the list. With 20 tags
            // starting at 12, slots 0–7 show tags 12–19 and slots 8–11 show tags 0–3, leaving the
            // next start at 4.
            if (tagCount > 0) {
                indexStart = indexStart % tagCount;
                try {
                    tag = this.mCurrentTagList.get(indexStart);
                } catch (Exception e) {
                    tag = null;
                }
            } else {
                tag = null;
            }
            indexStart++;
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            view.setVisibility(View.VISIBLE);
            try {
                view.setText(tag.split(":")[1]);
            } catch (Exception e) {
            }
            view.setTag(tag);
            view.setTextColor(Color.parseColor(mIsNightMode ? "#666666" : "#666666"));
            view.setSelected(false);
        }
        // Saves the position reached after the last slot, which may equal tagCount; the next
        // showTagFrom wraps it.
        mTagNextIndexStart = indexStart;
        return;
    }

    private void showFirstPageCategory() {
        mCategoryIndexStart = 0;
        showCategoryFrom(mCategoryIndexStart);
    }

    /**
     * Continues from where the last category page stopped. Since mCategoryList shrinks and grows
     * as selections change, the index is wrapped again inside showCategoryFrom.
     */
    private void showNextPageCategory() {
        showCategoryFrom(mCategoryNextIndexStart);
    }

    @SuppressLint("NewApi")
    private void showCategoryFrom(int indexStart) {
        indexStart = indexStart < 0 ? 0 : indexStart;
        mCategoryIndexStart = indexStart;
        int categorySize = this.mCategoryList.size();
        if (categorySize <= 0) {
            return;
        }
        // One is added because the selected category fills a slot without being in the list.
        int showCategoryCount = categorySize + 1;
        mCategoryIndexStart = indexStart % categorySize;
        indexStart = mCategoryIndexStart;
        for (int i = 0; i < CATEGORY_PAGE_ITEM_COUNT; i++) {
            TextView view = this.mCategoryViews[i];
            if (view == null) {
                continue;
            }
            // Keeps the selected category in place while the other slots page.
            if (view.isSelected() && view.getTag() == mSelectCategory) {
                continue;
            }
            // With 3 unselected categories, the count is 4, which is less than 6. Once the index
            // reaches 3, the remaining unfilled slots are hidden.
            if (CATEGORY_PAGE_ITEM_COUNT > showCategoryCount && indexStart >= categorySize) {
                view.setVisibility(View.INVISIBLE);
                view.setTag(null);
                continue;
            }
            indexStart = indexStart % categorySize;
            CategoryEntry entry = mCategoryList.get(indexStart);
            // The selected category can still be in the list on the first pass after start-up. It
            // is removed here, the index stays put, and this slot shows it as selected.
            if (entry == mSelectCategory) {
                mCategoryList.remove(indexStart);
                categorySize--;
            } else {
                indexStart++;
            }
            if (entry == null) {
                continue;
            }
            view.setVisibility(View.VISIBLE);
            view.setText(entry.getLabel());
            view.setTag(entry);
            view.setSelected(entry == mSelectCategory);
            view.setTextColor(Color.parseColor(entry == mSelectCategory ? (mIsNightMode ? "#284e7b" : "#3f90f1") : (mIsNightMode ? "#666666" : "#666666")));
        }
        // For example, with 7 unselected categories and a start of 5, the five free slots show
        // indices 5, 6, 0, 1 and 2, and the next start is 3.
        mCategoryNextIndexStart = indexStart;
        return;
    }

    @SuppressLint("NewApi")
    private void updateCategorySelect() {
        for (TextView tv : mCategoryViews) {
            if (tv != null) {
                tv.setSelected(tv.getTag() == mSelectCategory);
                tv.setTextColor(Color.parseColor(tv.getTag() == mSelectCategory ? (mIsNightMode ? "#284e7b" : "#3f90f1") : (mIsNightMode ? "#666666" : "#666666")));
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == ResourceIds3.interest_category_refresh) {
                ReportManager2.reportEgeClick(this, mSceneCommData, "guess_interest_refresh", "guess_interest_refresh_top", "");
                showNextPageCategory();
            } else if (view.getId() == ResourceIds3.interest_tag_refresh) {
                // A tag refresh during loading is ignored, so it cannot page a list that is still
                // being replaced.
                if (!this.mIsTagLoading) {
                    showNextPageTag();
                    ReportManager2.reportEgeClick(this, mSceneCommData, "guess_interest_refresh", "guess_interest_refresh_bottom", "");
                }
            } else if (view.getId() == ResourceIds3.interest_submit) {
                dealSubmit();
            } else if (view.getId() == ResourceIds3.interest_empty_container) {
                // Tapping the empty view retries. The current category is passed again, so its
                // tags are looked up in the cache and requested if missing.
                dealSelectCategory(mSelectCategory);
            }
        }
    }

    /**
     * Submits the picks of every category, not just the current one. Without picks it only shows a
     * toast. The picks are joined with "|" and sent, and the callback either returns RESULT_OK or
     * shows the retry dialog.
     */
    final void dealSubmit() {
        if (getSelectedTagCount() == 0) {
            Toast.makeText(this, "客官,选择兴趣再提交嘛", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the request so dealBack shows the waiting dialog until the callback clears
        // it.
        mIsSubmitting = true;
        ArrayList<String> tagList = getSelectedTagList();
        StringBuilder sb = new StringBuilder();
        for (String tag : tagList) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            sb.append(tag + "|");
        }
        String data = sb.toString();
        // Only a result longer than two characters loses its trailing pipe. For example,
        // "a:b|c:d|" becomes "a:b|c:d".
        if (data.length() > 2) {
            data = data.substring(0, data.length() - 1);
        }
        final String submitTagData = data;
        NewsRequestHelper.submitInterest(submitTagData, new WeakReferenceQueueCallback(this) {
            @Override
            public void callbackInner(WeakReferenceQueueCallbackContext context) {
                if (!context.isValid()) {
                    return;
                }

                // After a cancel from the waiting dialog, the result is ignored and the activity
                // finishes.
                if (mIsSubmitCancel) {
                    finish();
                    return;
                }

                mIsSubmitting = false;

                // On success the caller receives RESULT_OK with KEY_INTEREST_SUBMIT_SUCCESS set to
                // true.
                if (context.getTaskResult()) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_INTEREST_SUBMIT_SUCCESS, true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showSubmitFailure();
                }
            }
        });
    }

    /**
     * The retry button calls dealSubmit again with the same picks. The cancel button finishes
     * without setting a result.
     */
    final void showSubmitFailure() {
        if (mSingleDialog != null) {
            mSingleDialog.dismiss();
        }
        mSingleDialog = new CommonDialogPopupWindow.Builder(this)
                .setTitle("提示").setMessage("网络异常,请重新请求")
                .setLeftBtn("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightBtn("重新请求", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealSubmit();
                    }
                })
                .setNightMode(mIsNightMode).create();
        if (mSingleDialog != null) {
            mSingleDialog.showAtLocation(mSubmit, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Sums the picks of every category. dealBack and dealSubmit use it to decide whether anything
     * was picked.
     */
    final int getSelectedTagCount() {
        int count = 0;
        for (HashMap<Integer, String> tags : this.mSelectTagMap.values()) {
            if (tags != null) {
                count += tags.size();
            }
        }
        return count;
    }

    /**
     * Collects the picks of all categories in map iteration order, so the submitted order is not
     * tied to slot or category order.
     */
    private ArrayList<String> getSelectedTagList() {
        ArrayList<String> list = new ArrayList<String>();
        for (HashMap<Integer, String> tags : this.mSelectTagMap.values()) {
            if (tags != null) {
                for (Map.Entry<Integer, String> tagEntry : tags.entrySet()) {
                    // Null entries and empty tag strings are skipped.
                    if (tagEntry == null || TextUtils.isEmpty((CharSequence) tagEntry.getValue())) {
                        continue;
                    }
                    list.add(tagEntry.getValue());
                }
            }
        }
        return list;
    }
}
