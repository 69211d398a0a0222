/*
 * Renders one text feed card from a TemplateNews: body text from the JSON ex data, a comment
 * count, and like, bury, favourite and share buttons. refresh(TemplateBase) must run on the main
 * thread; it stores the template and redraws icons, text, counts and colours from
 * ReactionCountStore. In that store the value under uniqueid is 1 for liked, 2 for buried and 0
 * for neither, and the value under rawurl is 1 or 0 for favourited. Clicks change the store first,
 * redraw at once, then send the request and restore the store on failure. Server counts come back
 * through WrapperStatusListener and mHandler into updateZanCaiStatues.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.page.sync.ViewStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

import unnamed.AnimResIds;
import unnamed.AsyncDataJobThread;
import unnamed.CheckCallback2;
import unnamed.ColorResIds;
import unnamed.DrawableResources2;
import unnamed.LayoutIds2;
import unnamed.LoginCallback5;
import unnamed.NewsBundleUtils;
import unnamed.NewsSdkResourceIds;
import unnamed.NewsStats;
import unnamed.ReactionCountStore;
import unnamed.ResourceIds3;
import unnamed.SdkLogger;
import unnamed.SdkParams;
import unnamed.StatusItem;
import unnamed.StatusLoader;
import unnamed.StyleResources;
import unnamed.TemplateMemoryCache;
import unnamed.TextFormatter;
import unnamed.ViewReportHelper;
import unnamed.ApiResult;
import unnamed.BaseRequest3;
import unnamed.DetailListener;
import unnamed.NewsNavigator;
import unnamed.StatusListener;
import com.qihoo360.newssdk.view.action.ActionJump;

public class ContainerChannelDuanZi extends ContainerBase {
    /**
     * Only the like click's debug log uses this constant; the resume, pause and favourite logs
     * pass the same text as a literal.
     */
    private static final String TAG = "ContainerNews14";
    /**
     * Read once when the class loads. It gates the debug logs and the "click too fast" and share
     * toasts.
     */
    private static final boolean DEBUG = SdkParams.isDebug();
    /**
     * The template this card currently shows. Delayed and async callbacks compare it by identity
     * with the template they started for, and drop their work when the card has since been rebound
     * to another one.
     */
    TemplateNews mNewsTemplate;
    private TextView mTitle;
    /**
     * Receives the "text" value of the template's ex data JSON in updateText and is recoloured by
     * native_text_style in updateTextColor.
     */
    private TextView mContent;

    private ViewGroup mRoot;

    private ViewGroup mFavoriteLayout;
    private ViewGroup mActionRepostLayout;

    /**
     * Like icon and count label. The icon shows the selected drawable only while the stored value
     * for uniqueid is 1.
     */
    ImageView mActionLikesImage;
    TextView mActionLikesNum;
    /**
     * Bury icon and count label. The icon shows the selected drawable only while the stored value
     * for uniqueid is 2.
     */
    ImageView mActionBuryImage;
    TextView mActionBuryNum;

    /**
     * Favourite icon, drawn pressed when the stored value for rawurl is 1 and normal when it is 0.
     * Any other value leaves the current image.
     */
    ImageView mFavorite;
    private ImageView mActionRepost;

    private RelativeLayout mActionLikes;
    /**
     * Type argument passed to StatusLoader.loadDetail by both the like and the bury request.
     */
    private static final String ADD_ZAN_CAI_TYPE = "list";

    private RelativeLayout mActionBury;
    private RelativeLayout mActionComment;

    private ImageView mActionCommentImage;
    private TextView mActionCommentNum;
    /**
     * "+1" labels. NewsHandler messages 35 and 36 hide them.
     */
    TextView mLikesAddOne;
    TextView mBuryAddOne;

    private static final int ZAN_CAI_STATUS = 1;
    /**
     * Built in every constructor. It holds the card only through a WeakReference, so a pending
     * status request does not keep a discarded card reachable.
     */
    protected ContainerChannelDuanZi.WrapperStatusListener mWrapperStatusListener;
    /**
     * Static, so every card of this class shares one value. The zan/cai action callbacks copy it when
     * the request is sent, and use that copy to pick the rollback state.
     */
    static int mDoType;
    protected Animation animation;
    /**
     * One interval and one timestamp serve every button of this card, so an accepted click on any
     * button blocks clicks on all the others for 500 ms.
     */
    private long mClickInterval = 500L;
    private long mLastClick;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the card. Status results are posted to that Looper.
     */
    ContainerChannelDuanZi.NewsHandler mHandler = new ContainerChannelDuanZi.NewsHandler(this);

    /**
     * Wall-clock time of the last toast actually shown, used by showToast to allow at most one
     * toast every 2000 ms.
     */
    private long lastTime = 0L;

    /**
     * The three constructors differ only in what they pass to ContainerBase; each one creates the
     * status listener in the same way.
     */
    public ContainerChannelDuanZi(Context context, TemplateBase template) {
        super(context, template);
        this.mWrapperStatusListener = new ContainerChannelDuanZi.WrapperStatusListener(this);
    }

    public ContainerChannelDuanZi(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mWrapperStatusListener = new ContainerChannelDuanZi.WrapperStatusListener(this);
    }

    public ContainerChannelDuanZi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mWrapperStatusListener = new ContainerChannelDuanZi.WrapperStatusListener(this);
    }

    /**
     * Inflates the card layout and binds every child view by id, then decides from SdkParams
     * whether share and favourite are offered. It also loads the score animation once per card.
     */
    public void initView(TemplateBase template) {
        // Passing this as the root attaches the inflated children to this container, which is why
        // the findViewById calls on this find them.
        inflate(this.getContext(), LayoutIds2.newssdk_container_news_14, this);
        this.mRoot = (ViewGroup)this.findViewById(ResourceIds3.news_root_layout_14);
        this.mContent = (TextView)this.findViewById(ResourceIds3.jokes_content_14);
        this.mActionLikes = (RelativeLayout)this.findViewById(ResourceIds3.action_likes_container_14);
        this.mActionLikesImage = (ImageView)this.findViewById(ResourceIds3.action_likes_image_14);
        this.mActionLikesNum = (TextView)this.findViewById(ResourceIds3.likes_num_14);
        this.mActionBury = (RelativeLayout)this.findViewById(ResourceIds3.action_bury_container_14);
        this.mActionBuryImage = (ImageView)this.findViewById(ResourceIds3.action_bury_image_14);
        this.mActionBuryNum = (TextView)this.findViewById(ResourceIds3.bury_num_14);
        this.mActionComment = (RelativeLayout)this.findViewById(ResourceIds3.action_comment_container_14);
        this.mActionCommentImage = (ImageView)this.findViewById(ResourceIds3.action_comment_image_14);
        this.mActionCommentNum = (TextView)this.findViewById(ResourceIds3.comment_num_14);
        this.mFavorite = (ImageView)this.findViewById(ResourceIds3.action_favorite_14);
        this.mActionRepost = (ImageView)this.findViewById(ResourceIds3.action_repost_14);
        this.mFavoriteLayout = (ViewGroup)this.findViewById(ResourceIds3.action_favoritelayout_14);
        this.mActionRepostLayout = (ViewGroup)this.findViewById(ResourceIds3.action_repostlayout_14);
        // Share needs both a supported share version and an ad config, because the repost click
        // shares through getAdConfig().
        boolean addHasShare = SdkParams.isSupportShareV1() || SdkParams.isSupportShareV2();
        if(addHasShare && SdkParams.getAdConfig() == null) {
            addHasShare = false;
        }

        // Both the icon and its layout are hidden, so the layout's click listener set in initClick
        // can no longer be reached.
        if(!addHasShare) {
            this.mActionRepost.setVisibility(View.GONE);
            this.mActionRepostLayout.setVisibility(View.GONE);
        }

        // Favourite needs both the support flag and SDK settings, because the favourite click and
        // checkFavouriteState call into getSdkSettings().
        boolean addHasFavourite = SdkParams.isSupportFavourite();
        if(addHasFavourite && SdkParams.getSdkSettings() == null) {
            addHasFavourite = false;
        }

        // This branch only ever makes the views visible. When favourites are not supported, the
        // visibility set by the layout is left as it is.
        if(addHasFavourite) {
            this.mFavorite.setVisibility(View.VISIBLE);
            this.mFavoriteLayout.setVisibility(View.VISIBLE);
        }

        this.mLikesAddOne = (TextView)this.findViewById(ResourceIds3.likes_addone_14);
        this.mBuryAddOne = (TextView)this.findViewById(ResourceIds3.bury_addone_14);
        this.animation = AnimationUtils.loadAnimation(this.getContext(), AnimResIds.newssdk_add_score_anim);
    }

    /**
     * Redraws only for a different template instance. Passing the same instance again does
     * nothing, while an equal but separate instance is redrawn in full.
     */
    public void updateView(TemplateBase template) {
        if(template != this.mNewsTemplate) {
            this.refresh(template);
        }
    }

    /**
     * A null argument or one that is not a TemplateNews is ignored and the card keeps its previous
     * template. Otherwise the card registers with ViewStatusSync under mSceneViewId and then
     * redraws everything.
     */
    public void refresh(TemplateBase template) {
        if(template != null && template instanceof TemplateNews) {
            this.mNewsTemplate = (TemplateNews)template;
            ViewStatusSync.register(this.mSceneViewId, this);
            // Everything below touches views, so a call from any thread other than the main thread
            // throws a RuntimeException.
            if(Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("must called in Main thread");
            }

            // Visibility is reset on every refresh because a card may be rebound. For example,
            // cmt_num "12" keeps the comment button, while "" or "0" hides it; "00" keeps it,
            // because only the exact string "0" is matched.
            this.mActionComment.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(this.mNewsTemplate.cmt_num) || this.mNewsTemplate.cmt_num.equals("0")) {
                this.mActionComment.setVisibility(View.GONE);
            }

            // Runs 1000 ms later on AsyncDataJobThread. If the card has been rebound to another
            // template by then, the check is skipped.
            this.checkFavouriteStateDelayed(this.mNewsTemplate);
            // Installs fresh listeners on every public refresh. The favourite listener's
            // isLastDigg therefore starts as false again after each rebind, while the click
            // handlers' own redraws go through the private refresh(TemplateNews), which keeps the
            // listeners in place.
            this.initClick();
            this.updateImage();
            this.updateText();
            this.updateZanCaiNum();
            // onThemeChanged runs last: it repeats updateText and updateTextColor and replaces the
            // unselected icons drawn by updateImage with the theme's drawables.
            this.updateTextColor(this.sceneTheme);
            this.onThemeChanged();
        }

    }

    /**
     * Captures the template so the delayed job can tell whether the card still shows it when the
     * job runs 1000 ms later.
     */
    private void checkFavouriteStateDelayed(final TemplateNews templateNews) {
        AsyncDataJobThread.getInstance().postDelayed(new Runnable() {
            public void run() {
                if(ContainerChannelDuanZi.this.mNewsTemplate == templateNews) {
                    ContainerChannelDuanZi.this.checkFavouriteState(templateNews);
                }

            }
        }, 1000);
    }

    /**
     * Asks the LoginCallback5 from getSdkSettings for the favourite status of this template,
     * passed as a Bundle. Status 1 stores 1 and reports a favourite, status 0 stores 0 and reports
     * a cancel, and any other status leaves the store unchanged but still redraws the icon. The
     * result passes through three hops: the callback, a store write on AsyncDataJobThread, and an
     * icon update posted to the UI thread. Each hop re-checks that mNewsTemplate is still the same
     * template.
     */
    final void checkFavouriteState(final TemplateNews templateNews) {
        LoginCallback5 loginCallback = SdkParams.getSdkSettings();
        if(loginCallback != null) {
            loginCallback.onSuccessWithCheck(NewsBundleUtils.toBundle(templateNews), new CheckCallback2() {
                public void onCheckReturn(final int status)              {
                    if(ContainerChannelDuanZi.this.mNewsTemplate == templateNews) {
                        AsyncDataJobThread.getInstance().post(new Runnable() {
                            public void run() {
                                if(ContainerChannelDuanZi.this.mNewsTemplate == templateNews) {
                                    if(status == 1) {
                                        ReactionCountStore.setLikeCount(templateNews.rawurl, 1);
                                        NewsStats.reportFavorite(ContainerChannelDuanZi.this.getContext(), templateNews);
                                    } else if(status == 0) {
                                        ReactionCountStore.setLikeCount(templateNews.rawurl, 0);
                                        NewsStats.reportFavoriteCancel(ContainerChannelDuanZi.this.getContext(), templateNews);
                                    }

                                    // View.post moves the icon update onto the UI thread, because
                                    // the store write above runs on AsyncDataJobThread.
                                    ContainerChannelDuanZi.this.post(new Runnable() {
                                        public void run() {
                                            if(ContainerChannelDuanZi.this.mNewsTemplate == templateNews) {
                                                // Only the favourite icon is redrawn here, not the
                                                // whole card.
                                                if(ContainerChannelDuanZi.this.mFavorite != null && ReactionCountStore.getLikeCount(templateNews.rawurl) == 1) {
                                                    ContainerChannelDuanZi.this.mFavorite.setImageResource(ContainerChannelDuanZi.this.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_favorite_pressed_night:DrawableResources2.newssdk_favorite_pressed);
                                                } else if(ContainerChannelDuanZi.this.mFavorite != null && ReactionCountStore.getLikeCount(templateNews.rawurl) == 0) {
                                                    ContainerChannelDuanZi.this.mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
                                                }
                                            }

                                        }
                                    });
                                }

                            }
                        });
                    }

                }
            });
        }
    }


    /**
     * Returns null until refresh has accepted a TemplateNews.
     */
    public TemplateBase getTemplate() {
        return this.mNewsTemplate;
    }

    /**
     * Every handler first calls isClickTooFast, which stamps the click time when it accepts a
     * click. The stamp is taken even when mNewsTemplate is null and the click is then ignored.
     */
    private void initClick() {
        if(this.mRoot != null) {
            this.mRoot.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if(!ContainerChannelDuanZi.this.isClickTooFast() && ContainerChannelDuanZi.this.mNewsTemplate != null) {
                        // Setting native_text_style to 1 makes the next updateTextColor use the
                        // read colours for this item. The template is cached before the jump, so
                        // the change travels with it.
                        ContainerChannelDuanZi.this.mNewsTemplate.native_text_style = 1;
                        TemplateMemoryCache.remember(ContainerChannelDuanZi.this.mNewsTemplate);
                        ActionJump.actionJumpUrlByTemplate(ContainerChannelDuanZi.this.getContext(), ContainerChannelDuanZi.this.mNewsTemplate);
                        ViewReportHelper.getScrStatistics().reportClick(ContainerChannelDuanZi.this.mNewsTemplate);
                    }

                }
            });
        }

        if(this.mActionLikes != null) {
            this.mActionLikes.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if(!ContainerChannelDuanZi.this.isClickTooFast() && ContainerChannelDuanZi.this.mNewsTemplate != null) {
                        // Toggles the like. A stored value of 1 becomes 0 and is sent as doType 0;
                        // any other value, 0 or 2, becomes 1 and is sent as doType 1, so a like
                        // replaces a bury.
                        if(ReactionCountStore.getZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid) == 1) {

                            ContainerChannelDuanZi.mDoType = 0;
                            ReactionCountStore.setZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid, 0);

                        } else if(ReactionCountStore.getZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid) != 1) {
                            ContainerChannelDuanZi.mDoType = 1;
                            ReactionCountStore.setZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid, 1);
                        }
                        // Redraws from the store before the request returns, so the icon changes
                        // right away.
                        ContainerChannelDuanZi.this.refresh(ContainerChannelDuanZi.this.mNewsTemplate);
                        if(ContainerChannelDuanZi.DEBUG) {
                            SdkLogger.debug(TAG, "c:" + mDoType + ";");
                        }
                        final int doType = ContainerChannelDuanZi.mDoType;

                        // On errno 0 the counts are reloaded through updateZanCaiNum. On a null
                        // result or a non-zero errno, a toast is shown, the store is set to 0 for
                        // doType 1 and to 1 for doType 0, and the card is redrawn.
                        StatusLoader.loadDetail(ContainerChannelDuanZi.this.getContext(), ContainerChannelDuanZi.this.mNewsTemplate.rawurl, ContainerChannelDuanZi.this.mNewsTemplate.ucheck, ADD_ZAN_CAI_TYPE, ContainerChannelDuanZi.mDoType, new DetailListener() {
                            public void onDetail(BaseRequest3 request, ApiResult result) {
                                if(result == null || result.errno != 0) {
                                    ContainerChannelDuanZi.this.showToast("点赞出错，请重试");
                                    if(doType == 1) {
                                        ReactionCountStore.setZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid, 0);
                                    } else if(doType == 0) {
                                        ReactionCountStore.setZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid, 1);
                                    }

                                    ContainerChannelDuanZi.this.refresh(ContainerChannelDuanZi.this.mNewsTemplate);
                                } else {
                                    ContainerChannelDuanZi.this.updateZanCaiNum();
                                }

                            }
                        });
                    } else {
                        // This branch is reached when the click is too fast or when there is no
                        // template. Without a template it returns silently; otherwise it shows a
                        // toast, but only in debug builds.
                        if(ContainerChannelDuanZi.this.mNewsTemplate == null) {
                            return;
                        }

                        if(ContainerChannelDuanZi.DEBUG) {
                            ContainerChannelDuanZi.this.showToast("点击间隔小于" + ContainerChannelDuanZi.this.mClickInterval + "ms，忽略点击");
                        }
                    }

                }
            });
        }

        if(this.mActionBury != null) {
            this.mActionBury.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if(!ContainerChannelDuanZi.this.isClickTooFast() && ContainerChannelDuanZi.this.mNewsTemplate != null) {
                        // The same toggle as the like button, using 2: a stored 2 becomes 0 and is
                        // sent as doType 0, and any other value becomes 2 and is sent as doType 2.
                        if(ReactionCountStore.getZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid) == 2) {
                            ContainerChannelDuanZi.mDoType = 0;
                            ReactionCountStore.setZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid, 0);
                        } else if(ReactionCountStore.getZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid) != 2) {
                            ContainerChannelDuanZi.mDoType = 2;
                            ReactionCountStore.setZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid, 2);

                        }

                        ContainerChannelDuanZi.this.refresh(ContainerChannelDuanZi.this.mNewsTemplate);
                        final int doType = ContainerChannelDuanZi.mDoType;
                        StatusLoader.loadDetail(ContainerChannelDuanZi.this.getContext(), ContainerChannelDuanZi.this.mNewsTemplate.rawurl, ContainerChannelDuanZi.this.mNewsTemplate.ucheck, ADD_ZAN_CAI_TYPE, ContainerChannelDuanZi.mDoType, new DetailListener() {
                            public void onDetail(BaseRequest3 request, ApiResult result) {
                                // On failure the store is set to 0 for doType 2 and to 2 for
                                // doType 0, then the card is redrawn. On success the counts are
                                // reloaded.
                                if(result == null || result.errno != 0) {
                                    ContainerChannelDuanZi.this.showToast("点踩出错，请重试");
                                    if(doType == 2) {
                                        ReactionCountStore.setZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid, 0);
                                    } else if(doType == 0) {
                                        ReactionCountStore.setZanCount(ContainerChannelDuanZi.this.mNewsTemplate.uniqueid, 2);
                                    }

                                    ContainerChannelDuanZi.this.refresh(ContainerChannelDuanZi.this.mNewsTemplate);
                                } else {
                                    ContainerChannelDuanZi.this.updateZanCaiNum();
                                }

                            }
                        });
                    } else {
                        if(ContainerChannelDuanZi.this.mNewsTemplate == null) {
                            return;
                        }

                        if(ContainerChannelDuanZi.DEBUG) {
                            ContainerChannelDuanZi.this.showToast("点击间隔小于" + ContainerChannelDuanZi.this.mClickInterval + "ms，忽略点击");
                        }
                    }

                }
            });
        }

        if(this.mActionComment != null) {
            this.mActionComment.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if(!ContainerChannelDuanZi.this.isClickTooFast() && ContainerChannelDuanZi.this.mNewsTemplate != null) {
                        // Any non-zero cmt_status ignores the click. Otherwise the click is handed
                        // to a listener built with this card, and that listener is given the same
                        // view.
                        if(ContainerChannelDuanZi.this.mNewsTemplate.cmt_status != 0) {
                            return;
                        }

                        new ContainerChannelDuanZi$6(ContainerChannelDuanZi.this).onClick(view);
                    }

                }
            });
        }

        if(this.mFavoriteLayout != null) {
            this.mFavoriteLayout.setOnClickListener(new OnClickListener() {
                // Field of this one listener instance. It records whether the latest accepted
                // click removed the favourite, and picks onLogout (remove) or onSuccess (add).
                boolean isLastDigg;

                // Acts only when getSdkSettings is non-null. A stored 1 becomes 0 and is reported
                // as a cancel; a stored 0 becomes 1 and is reported as a favourite. Any other
                // value changes nothing in the store but still counts as adding. The card is then
                // redrawn, and onLogout is called for a removal or onSuccess for an addition.
                public void onClick(View view) {
                    if(!ContainerChannelDuanZi.this.isClickTooFast() && ContainerChannelDuanZi.this.mNewsTemplate != null) {
                        LoginCallback5 s = SdkParams.getSdkSettings();
                        if(s != null) {
                            if(ReactionCountStore.getLikeCount(ContainerChannelDuanZi.this.mNewsTemplate.rawurl) == 1) {
                                this.isLastDigg = true;
                                ReactionCountStore.setLikeCount(ContainerChannelDuanZi.this.mNewsTemplate.rawurl, 0);
                                NewsStats.reportFavoriteCancel(ContainerChannelDuanZi.this.getContext(), ContainerChannelDuanZi.this.mNewsTemplate);
                            } else {
                                this.isLastDigg = false;
                                if(ReactionCountStore.getLikeCount(ContainerChannelDuanZi.this.mNewsTemplate.rawurl) == 0) {
                                    ReactionCountStore.setLikeCount(ContainerChannelDuanZi.this.mNewsTemplate.rawurl, 1);
                                    NewsStats.reportFavorite(ContainerChannelDuanZi.this.getContext(), ContainerChannelDuanZi.this.mNewsTemplate);
                                }
                            }

                            ContainerChannelDuanZi.this.refresh(ContainerChannelDuanZi.this.mNewsTemplate);
                            if(this.isLastDigg) s.onLogout(NewsBundleUtils.toBundle(ContainerChannelDuanZi.this.mNewsTemplate)); else s.onSuccess(NewsBundleUtils.toBundle(ContainerChannelDuanZi.this.mNewsTemplate));
                            // Captured so the async store writes below target the template that
                            // was clicked, even if the card is rebound before they run.
                            final TemplateNews clickedTemplate = ContainerChannelDuanZi.this.mNewsTemplate;
                            new CheckCallback2() {

                                // The status mapping here is the reverse of checkFavouriteState:
                                // status 0 stores 1 (favourited) and status 1 stores 0. Any other
                                // status changes nothing. The stored value goes to the clicked
                                // template, and each redraw reads mNewsTemplate when it runs.
                                public void onCheckReturn(final int status) {
                                    // Trace: a favourited item is clicked, so isLastDigg is true
                                    // and the store gets 0; onCheckReturn(1) then writes 0 again.
                                    // An unfavourited item gets 1 and onCheckReturn(0) writes 1.
                                    // Each path redraws 500 ms later.
                                    if(status == 0) {
                                        AsyncDataJobThread.getInstance().post(new Runnable() {
                                            public void run() {
                                                ReactionCountStore.setLikeCount(clickedTemplate.rawurl, 1);
                                                // The delayed redraw is moved from
                                                // AsyncDataJobThread to the UI thread with
                                                // View.post, because refresh touches views.
                                                AsyncDataJobThread.getInstance().postDelayed(new Runnable() {
                                                    public void run() {
                                                        ContainerChannelDuanZi.this.post(new Runnable() {
                                                            public void run() {
                                                                ContainerChannelDuanZi.this.refresh(ContainerChannelDuanZi.this.mNewsTemplate);
                                                            }
                                                        });
                                                    }
                                                }, 500);
                                            }
                                        });
                                    } else if(status == 1) {
                                        AsyncDataJobThread.getInstance().post(new Runnable() {
                                            public void run() {
                                                ReactionCountStore.setLikeCount(clickedTemplate.rawurl, 0);
                                                AsyncDataJobThread.getInstance().postDelayed(new Runnable() {
                                                    public void run() {
                                                        ContainerChannelDuanZi.this.post(new Runnable() {
                                                            public void run() {
                                                                ContainerChannelDuanZi.this.refresh(ContainerChannelDuanZi.this.mNewsTemplate);
                                                            }
                                                        });
                                                    }
                                                }, 500);
                                            }
                                        });
                                    }

                                }
                            }.onCheckReturn(this.isLastDigg ? 1 : 0);
                            if(ContainerChannelDuanZi.DEBUG) {
                                SdkLogger.debug("ContainerNews14", this.isLastDigg?"reverseDigg()":"digg()");
                            }
                        }
                    } else if(ContainerChannelDuanZi.DEBUG) {
                        if(ContainerChannelDuanZi.this.mNewsTemplate == null) {
                            return;
                        }

                        ContainerChannelDuanZi.this.showToast("点击间隔小于" + ContainerChannelDuanZi.this.mClickInterval + "ms，忽略点击");
                    }

                }
            });
        }

        if(this.mActionRepostLayout != null) {
            this.mActionRepostLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if(!ContainerChannelDuanZi.this.isClickTooFast() && ContainerChannelDuanZi.this.mNewsTemplate != null) {
                        // The share dialog's targets go through the NewsNavigator returned by
                        // getAdConfig, not getSdkSettings.
                        NewsNavigator sdkSettings = SdkParams.getAdConfig();
                        if(sdkSettings != null) {
                            // The tapped view v is passed along with the template, and the share
                            // is reported only after shareNews returns.
                            SdkParams.shareNews(ContainerChannelDuanZi.this.getContext(), v, ContainerChannelDuanZi.this.mNewsTemplate);
                            ViewReportHelper.getScrStatistics().reportShare(ContainerChannelDuanZi.this.mNewsTemplate);
                            if(ContainerChannelDuanZi.DEBUG) {
                                ContainerChannelDuanZi.this.showToast("shareWithCheck");
                            }

                        }
                    } else if(ContainerChannelDuanZi.DEBUG) {
                        if(ContainerChannelDuanZi.this.mNewsTemplate == null) {
                            return;
                        }

                        ContainerChannelDuanZi.this.showToast("点击间隔小于" + ContainerChannelDuanZi.this.mClickInterval + "ms，忽略点击");
                    }

                }
            });
        }

    }

    /**
     * Redraws from the store without re-registering or re-installing listeners; the click handlers
     * and onResume call this version. Icons are chosen from the template argument, while the
     * helpers it calls read mNewsTemplate. It ends with updateZanCaiNum, so every redraw also
     * starts a new status request.
     */
    private void refresh(TemplateNews template) {
        if(this.mActionLikesImage != null) {
            // A stored 1 shows the selected like icon, with the night variant when sceneTheme is
            // the night style; any other value shows the plain icon.
            if(ReactionCountStore.getZanCount(template.uniqueid) == 1) {
                this.mActionLikesImage.setImageResource(this.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_hand_up_selected_night:DrawableResources2.newssdk_hand_up_selected);
            } else {
                this.mActionLikesImage.setImageResource(DrawableResources2.newssdk_hand_up);
            }
        }

        if(this.mActionBuryImage != null) {
            if(ReactionCountStore.getZanCount(template.uniqueid) == 2) {
                this.mActionBuryImage.setImageResource(this.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_hand_down_selected_night:DrawableResources2.newssdk_hand_down_selected);
            } else {
                this.mActionBuryImage.setImageResource(DrawableResources2.newssdk_hand_down);
            }
        }

        // The favourite icon is pressed for 1 and normal for 0. Any other value leaves the current
        // image.
        if(this.mFavorite != null && ReactionCountStore.getLikeCount(template.rawurl) == 1) {
            this.mFavorite.setImageResource(this.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_favorite_pressed_night:DrawableResources2.newssdk_favorite_pressed);
        } else if(this.mFavorite != null && ReactionCountStore.getLikeCount(template.rawurl) == 0) {
            this.mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
        }

        this.updateText();
        this.updateTextColor(this.sceneTheme);
        this.onThemeChanged();
        this.updateZanCaiNum();
    }

    /**
     * Allows at most one toast every 2000 ms. Example: a toast shown at 10000 ms suppresses one at
     * 11500 ms and allows one at 12000 ms. A suppressed toast does not move lastTime.
     */
    final void showToast(String showStr) {
        long curTime = System.currentTimeMillis();
        // Math.abs makes a clock that moves back by 2000 ms or more also allow a toast.
        if(Math.abs(curTime - this.lastTime) >= 2000L) {
            this.lastTime = curTime;
            Toast.makeText(this.getContext(), showStr, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The same icon rules as refresh(TemplateNews), but it reads mNewsTemplate, so it needs a
     * template to be set first.
     */
    private void updateImage() {
        if(this.mActionLikesImage != null) {
            if(ReactionCountStore.getZanCount(this.mNewsTemplate.uniqueid) == 1) {
                this.mActionLikesImage.setImageResource(this.sceneTheme == StyleResources.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_up_selected_night : DrawableResources2.newssdk_hand_up_selected);
            } else {
                this.mActionLikesImage.setImageResource(DrawableResources2.newssdk_hand_up);
            }
        }

        if(this.mActionBuryImage != null) {
            if(ReactionCountStore.getZanCount(this.mNewsTemplate.uniqueid) == 2) {
                this.mActionBuryImage.setImageResource(this.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_hand_down_selected_night:DrawableResources2.newssdk_hand_down_selected);
            } else {
                this.mActionBuryImage.setImageResource(DrawableResources2.newssdk_hand_down);
            }
        }

        if(this.mFavorite != null && ReactionCountStore.getLikeCount(this.mNewsTemplate.rawurl) == 1) {
            this.mFavorite.setImageResource(this.sceneTheme == StyleResources.Newssdk_NightTheme ? DrawableResources2.newssdk_favorite_pressed_night : DrawableResources2.newssdk_favorite_pressed);
        } else if(this.mFavorite != null && ReactionCountStore.getLikeCount(this.mNewsTemplate.rawurl) == 0) {
            this.mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
        }

    }

    /**
     * The comment count string is parsed with Long.valueOf and formatted by
     * TextFormatter.formatCount; an empty count leaves the label as it is.
     */
    final void updateText() {
        if(this.mActionCommentNum != null && !TextUtils.isEmpty(this.mNewsTemplate.cmt_num)) {
            this.mActionCommentNum.setText(TextFormatter.formatCount(this.getContext(), Long.valueOf(this.mNewsTemplate.cmt_num).longValue()));
        }

        if(this.mTitle != null) {
            if(this.mNewsTemplate != null && !TextUtils.isEmpty(this.mNewsTemplate.t)) {
                this.mTitle.setText(this.mNewsTemplate.t);
                this.mTitle.setVisibility(View.VISIBLE);
            } else {
                this.mTitle.setVisibility(View.GONE);
            }
        }

        // Parses the ex data as JSON and shows its "text" value. A missing or empty value, or a
        // parse error caught below, leaves whatever the content view already shows.
        if(this.mContent != null && this.mNewsTemplate != null && !TextUtils.isEmpty(this.mNewsTemplate.getExData())) {
            try {
                JSONObject e = new JSONObject(this.mNewsTemplate.getExData());
                if(e != null) {
                    String textStr = e.optString("text");
                    if(!TextUtils.isEmpty(textStr)) {
                        this.mContent.setText(textStr);
                    }
                }
            } catch (Throwable t) {
                ;
            }
        }

    }

    /**
     * Shows the template's own counts first, then asks StatusLoader for the server status of
     * rawurl. That result reaches updateZanCaiStatues through WrapperStatusListener and mHandler,
     * and may replace these numbers.
     */
    protected void updateZanCaiNum() {
        if(this.mActionLikesNum != null && !TextUtils.isEmpty(this.mNewsTemplate.zan_num)) {
            this.mActionLikesNum.setText(TextFormatter.formatCount(this.getContext(), Long.valueOf(this.mNewsTemplate.zan_num).longValue()));
        }

        if(this.mActionBuryNum != null && !TextUtils.isEmpty(this.mNewsTemplate.cai_num)) {
            this.mActionBuryNum.setText(TextFormatter.formatCount(this.getContext(), Long.valueOf(this.mNewsTemplate.cai_num).longValue()));
        }

        StatusLoader.loadStatus(this.getContext(), this.mNewsTemplate.rawurl, this.mWrapperStatusListener);
    }

    /**
     * Count labels: a selected button uses the accent colour, night or day. Otherwise the label
     * gets the normal colour, which is replaced by the theme's second-level colour when that
     * lookup returns non-zero. The accent is chosen from sceneTheme, while the theme colours come
     * from the theme argument; every caller here passes sceneTheme.
     */
    protected void updateTextColor(int theme) {
        if(this.mActionLikesNum != null) {
            if(ReactionCountStore.getZanCount(this.mNewsTemplate.uniqueid) == 1) {
                this.mActionLikesNum.setTextColor(this.getResources().getColor(this.sceneTheme == StyleResources.Newssdk_NightTheme ? ColorResIds.likes_bury_num_night:ColorResIds.likes_bury_num));
            } else {
                this.mActionLikesNum.setTextColor(this.getResources().getColor(ColorResIds.likes_bury_num_normal));
                int color = getThemeSecordLevelColor(this.getContext(), theme);
                if(color != 0) {
                    this.mActionLikesNum.setTextColor(color);
                }
            }
        }

        if(this.mActionBuryNum != null) {
            if(ReactionCountStore.getZanCount(this.mNewsTemplate.uniqueid) == 2) {
                this.mActionBuryNum.setTextColor(this.getResources().getColor(this.sceneTheme == StyleResources.Newssdk_NightTheme ? ColorResIds.likes_bury_num_night:ColorResIds.likes_bury_num));
            } else {


                this.mActionBuryNum.setTextColor(this.getResources().getColor(ColorResIds.likes_bury_num_normal));
                int color = getThemeSecordLevelColor(this.getContext(), theme);
                if(color != 0) {
                    this.mActionBuryNum.setTextColor(color);
                }
            }
        }

        int color;
        // Style 0 uses the common font colour and style 1 the read colour, each starting from a
        // fixed colour that the theme colour replaces when non-zero. Any other style leaves the
        // text colours unchanged.
        switch(this.mNewsTemplate.native_text_style) {
            case 0:
                if(this.mTitle != null && !TextUtils.isEmpty(this.mNewsTemplate.t)) {
                    this.mTitle.setTextColor(Color.parseColor("#2c2c2c"));
                    color = getThemeColor(this.getContext(), theme);
                    if(color != 0) {
                        this.mTitle.setTextColor(color);
                    }
                }

                if(this.mContent != null && !TextUtils.isEmpty(this.mNewsTemplate.getExData())) {
                    this.mContent.setTextColor(Color.parseColor("#2c2c2c"));
                    color = getThemeColor(this.getContext(), theme);
                    if(color != 0) {
                        this.mContent.setTextColor(color);
                    }
                }
                break;
            case 1:
                if(this.mTitle != null && !TextUtils.isEmpty(this.mNewsTemplate.t)) {
                    this.mTitle.setTextColor(Color.parseColor("#878787"));
                    color = getThemeReadedColor(this.getContext(), theme);
                    if(color != 0) {
                        this.mTitle.setTextColor(color);
                    }
                }

                if(this.mContent != null && !TextUtils.isEmpty(this.mNewsTemplate.getExData())) {
                    this.mContent.setTextColor(Color.parseColor("#878787"));
                    color = getThemeReadedColor(this.getContext(), theme);
                    if(color != 0) {
                        this.mContent.setTextColor(color);
                    }
                }
        }

    }

    /**
     * Reads the common font colour from the theme's typed array. If the array cannot be obtained,
     * it returns 0, which callers take as "keep the fixed colour". A theme colour that is exactly
     * 0 is therefore treated the same way.
     */
    private static int getThemeColor(Context context, int theme) {
        TypedArray array = null;

        try {
            array = context.getResources().obtainTypedArray(theme);
        } catch (Exception t) {
            ;
        }

        if(array == null) {
            return 0;
        } else {
            int color = array.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color, 2894892);
            // The array is recycled after the single read; it must not be used after this call.
            array.recycle();
            return color;
        }
    }

    /**
     * The same lookup as getThemeColor, for the read colour used when native_text_style is 1.
     */
    private static int getThemeReadedColor(Context context, int theme) {
        TypedArray array = null;

        try {
            array = context.getResources().obtainTypedArray(theme);
        } catch (Exception t) {
            ;
        }

        if(array == null) {
            return 0;
        } else {
            int color = array.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_hasread, 2894892);
            array.recycle();
            return color;
        }
    }

    /**
     * The same lookup for the second-level colour, used for unselected count labels. It falls back
     * to its own default when the theme has no value.
     */
    public static int getThemeSecordLevelColor(Context context, int theme) {
        TypedArray array = null;

        try {
            array = context.getResources().obtainTypedArray(theme);
        } catch (Exception t) {
            ;
        }

        if(array == null) {
            return 0;
        } else {
            int color = array.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_second_level, 9934743);
            array.recycle();
            return color;
        }
    }

    /**
     * Acts only on a list with exactly one item; an empty list or a longer one is ignored. When
     * both likes and dislikes are the string "0", the template's own counts are shown. Otherwise
     * the server values are shown and written back into the template.
     */
    final void updateZanCaiStatues(List<StatusItem> zanCaiItems) {
        if(zanCaiItems.size() == 1) {
            if(zanCaiItems.get(0).likes.equals("0") && zanCaiItems.get(0).dislikes.equals("0")) {
                if(!TextUtils.isEmpty(this.mNewsTemplate.zan_num)) {
                    this.mActionLikesNum.setText(TextFormatter.formatCount(this.getContext(), Long.valueOf(this.mNewsTemplate.zan_num).longValue()));
                }
                if(!TextUtils.isEmpty(this.mNewsTemplate.cai_num)) {
                    this.mActionBuryNum.setText(TextFormatter.formatCount(this.getContext(), Long.valueOf(this.mNewsTemplate.cai_num).longValue()));
                }
            } else {
                // Example: likes "12" and dislikes "3" set both labels through formatCount, and
                // zan_num becomes "12" and cai_num "3".
                this.mActionLikesNum.setText(TextFormatter.formatCount(this.getContext(), Long.valueOf(zanCaiItems.get(0).likes).longValue()));
                this.mActionBuryNum.setText(TextFormatter.formatCount(this.getContext(), Long.valueOf(zanCaiItems.get(0).dislikes).longValue()));
                this.mNewsTemplate.zan_num = zanCaiItems.get(0).likes;
                this.mNewsTemplate.cai_num = zanCaiItems.get(0).dislikes;
                // Caching the updated template lets later redraws of it start from the server
                // counts.
                TemplateMemoryCache.remember(this.mNewsTemplate);
            }

            // Recolours the count labels, because the like or bury state may have changed since
            // the last redraw.
            this.updateTextColor(this.sceneTheme);
        }

    }

    /**
     * Runs the favourite check at once, without the 1000 ms delay used by refresh, then redraws
     * from the store through the private refresh.
     */
    public void onResume() {
        super.onResume();
        if(DEBUG) {
            SdkLogger.debug("ContainerNews14", "onResume " + (this.mNewsTemplate != null?this.mNewsTemplate.t:" unknown"));
        }

        if(this.mNewsTemplate != null) {
            this.checkFavouriteState(this.mNewsTemplate);
            this.refresh(this.mNewsTemplate);
        }

    }

    public void onPause() {
        if(DEBUG) {
            SdkLogger.debug("ContainerNews14", "onPause " + (this.mNewsTemplate != null?this.mNewsTemplate.t:" unknown"));
        }

    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onTimer() {
    }

    public void onFocus(boolean focus) {
    }

    /**
     * Returns true, which ContainerBase receives as this card's answer to whether it takes part in
     * view status sync.
     */
    protected boolean needViewStatusSync() {
        return true;
    }

    /**
     * Reapplies the text and colours, then reads the themed drawables and second-level colour for
     * sceneTheme. Selected like, bury and favourite icons keep their fixed selected drawables;
     * unselected ones get the theme drawables. The comment and share icons and the comment count
     * colour always follow the theme. If the typed array cannot be obtained, only the text and
     * colours are updated.
     */
    public void onThemeChanged() {
        this.updateText();
        this.updateTextColor(this.sceneTheme);
        TypedArray array = null;

        try {
            array = this.getContext().getResources().obtainTypedArray(this.sceneTheme);
        } catch (Exception t) {
            ;
        }

        if(array != null) {
            Drawable likesResId = array.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_likes_normal_white);
            Drawable buryResId = array.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_bury_normal_white);
            Drawable commentResId = array.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_icon_comment_white);
            Drawable repostResId = array.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_icon_share_normal_white);
            Drawable favouriteResId = array.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_favorite_normal_white);
            int color = array.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_second_level, 9934743);
            // Every drawable and colour is read before recycle, because the array must not be used
            // after it is recycled.
            array.recycle();
            if(this.mActionLikesImage != null) {
                if(ReactionCountStore.getZanCount(this.mNewsTemplate.uniqueid) == 1) {
                    this.mActionLikesImage.setImageResource(this.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_hand_up_selected_night:DrawableResources2.newssdk_hand_up_selected);
                } else {
                    this.mActionLikesImage.setImageDrawable(likesResId);
                }
            }

            if(this.mActionBuryImage != null) {
                if(ReactionCountStore.getZanCount(this.mNewsTemplate.uniqueid) == 2) {
                    this.mActionBuryImage.setImageResource(this.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_hand_down_selected_night:DrawableResources2.newssdk_hand_down_selected);
                } else {
                    this.mActionBuryImage.setImageDrawable(buryResId);
                }
            }

            // The favourite icon is pressed for 1 and gets the theme drawable for 0; any other
            // stored value leaves it as it is.
            if(this.mFavorite != null && ReactionCountStore.getLikeCount(this.mNewsTemplate.rawurl) == 1) {
                this.mFavorite.setImageResource(this.sceneTheme == StyleResources.Newssdk_NightTheme?DrawableResources2.newssdk_favorite_pressed_night:DrawableResources2.newssdk_favorite_pressed);
            } else if(this.mFavorite != null && ReactionCountStore.getLikeCount(this.mNewsTemplate.rawurl) == 0) {
                this.mFavorite.setImageDrawable(favouriteResId);
            }

            if(this.mActionCommentNum != null) {
                this.mActionCommentNum.setTextColor(color);
            }

            if(this.mActionCommentImage != null) {
                this.mActionCommentImage.setImageDrawable(commentResId);
            }

            if(this.mActionRepost != null) {
                this.mActionRepost.setImageDrawable(repostResId);
            }
        }

    }

    public void onImageEnableChange(boolean canLoadImage) {
    }

    /**
     * Uses uptimeMillis, which does not follow wall-clock changes. Example: after an accepted
     * click at 1000 ms, a click at 1300 ms is rejected and mLastClick stays 1000, while a click at
     * 1500 ms is accepted and stamps 1500. Because mLastClick starts at 0, the first click is
     * accepted once uptime is at least 500 ms.
     */
    final boolean isClickTooFast() {
        long curTime = SystemClock.uptimeMillis();
        boolean b;
        if(Math.abs(curTime - this.mLastClick) < this.mClickInterval) {
            b = true;
        } else {
            this.mLastClick = curTime;
            b = false;
        }

        return b;
    }

    /**
     * Holds the card weakly. Message 33 hides the bury container and 34 the like container, each
     * followed by a redraw; 35 and 36 hide the like and bury "+1" labels.
     */
    private static final class NewsHandler extends Handler {
        private final WeakReference<ContainerChannelDuanZi> containerRef;

        public NewsHandler(ContainerChannelDuanZi view) {
            this.containerRef = new WeakReference(view);
        }

        public void handleMessage(Message msg) {
            ContainerChannelDuanZi view = this.containerRef.get();
            switch(msg.what) {
                case 33:
                    view.mActionBury.setVisibility(View.GONE);
                    view.refresh(view.mNewsTemplate);
                    break;
                case 34:
                    view.mActionLikes.setVisibility(View.GONE);
                    view.refresh(view.mNewsTemplate);
                    break;
                case 35:
                    view.mLikesAddOne.setVisibility(View.GONE);
                    break;
                case 36:
                    view.mBuryAddOne.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds the card weakly, so a status request that is still in flight does not keep the card
     * alive. Only onStatus does any work, so a failed load leaves the counts from the template on
     * screen.
     */
    private static class WrapperStatusListener implements StatusListener {
        private final WeakReference<ContainerChannelDuanZi> containerRef;

        public WrapperStatusListener(ContainerChannelDuanZi view) {
            this.containerRef = new WeakReference(view);
        }

        public void onLoadingStatus(int type) {
        }

        public void onStatus(BaseRequest3 request, final List<StatusItem> statusItem) {
            final ContainerChannelDuanZi view = this.containerRef.get();
            // If the card has already been collected, the status result is dropped.
            if(view != null) {
                // The status arrives on a network thread; the counts are shown on the main thread.
                view.mHandler.post(new Runnable() {
                    public void run() {
                        view.updateZanCaiStatues(statusItem);
                    }
                });
            }

        }

        public void onLoadingFailedStatus(int type) {
        }
    }
}
