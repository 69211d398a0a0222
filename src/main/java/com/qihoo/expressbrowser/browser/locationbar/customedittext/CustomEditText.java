/*
 * Extends EditText for a location or search bar with its own touch-driven cursor, selection
 * handles, a theme-coloured selection highlight and a hint that can come from cloud configuration.
 * onTouchEvent records the down point and passes events to a GestureDetector, dropping moves
 * inside the touch slop. The detector's single tap, long press and double tap callbacks place the
 * caret, show the insertion handle or select a word, a URL span or the whole text. The same event
 * then reaches the SelectionController and the movement method. The handle, controller and action
 * menu are built on first use and share one PositionTracker; cloud-config and theme listeners are
 * registered on attach and removed on detach.
 */
package com.qihoo.expressbrowser.browser.locationbar.customedittext;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.cloudconfig.items.UrlBarAdConfigModel;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.AdConfigListener;
import unnamed.AppContext;
import unnamed.ChangeListener;
import unnamed.CloudConfigSync;
import unnamed.CursorHandleViewImpl;
import unnamed.GoToUrlListener;
import unnamed.JsonResponseHandler;
import unnamed.PositionTracker;
import unnamed.SelectionActionMenu;
import unnamed.StateListener;
import unnamed.StatisticsUtil;
import unnamed.StringUtils;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.UrlHelper;
import unnamed.WordIterator;

public class CustomEditText extends EditText
  implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, ChangeListener, ThemeChangeListener3
{
  /**
   * Static scratch buffer shared by all instances for isPointVisible, which synchronizes on it
   * while writing both coordinates.
   */
  private static final float[] tmpPoint = new float[2];
  /**
   * Set from outside through the static setAdConfig; its hint text is compared with the current
   * hint to tell whether the ad hint is on screen.
   */
  private UrlBarAdConfigModel adConfig;
  private Context context;
  private String defaultHint;
  private CursorHandleViewImpl insertionHandleView;
  private SelectionController selectionController;
  private PositionTracker positionListener;
  private GestureDetector gestureDetector;
  /**
   * Stored squared so the move filter in onTouchEvent can compare squared distances, e.g. a slop
   * of 8 px gives 64.
   */
  private int touchSlopSquare;
  /**
   * Covers the whole text and is rebuilt lazily in getWordIteratorWithText whenever textDirty is
   * set.
   */
  private WordIterator wordIteratorWithText;
  /**
   * Reset to just the touched range on each call of selectWordAtTouch.
   */
  private WordIterator wordIterator;
  /**
   * Set by onTextChanged and cleared once getWordIteratorWithText has reloaded the text.
   */
  private boolean textDirty;
  private GoToUrlListener goToUrlListener;
  private SelectionActionMenu selectionActionMenu;
  /**
   * Chooses select-all-on-focus behaviour on attach and caret placement on focus, and is passed to
   * every action menu update.
   */
  private boolean isUrlBar = false;

  StateListener focusListener;

  /**
   * Last down point in view coordinates, recorded in onTouchEvent and read by tap, focus and
   * menu-placement code instead of the coordinates of later events.
   */
  float touchDownX, touchDownY;

  /**
   * Stays null until setForegroundColor runs, so no highlight is drawn before then; the same
   * instance is passed to removeSpan before it is set again.
   */
  private ForegroundColorSpan highlightSpan;

  /**
   * Returns the value it stores, so a caller can assign and use the config in one expression.
   */
  public static UrlBarAdConfigModel setAdConfig(CustomEditText editText, UrlBarAdConfigModel adConfig)
  {
    editText.adConfig = adConfig;
    return adConfig;
  }

  public static String getDefaultHint(CustomEditText editText)
  {
    return editText.defaultHint;
  }

  public static UrlBarAdConfigModel getAdConfig(CustomEditText editText)
  {
    return editText.adConfig;
  }

  public CustomEditText(Context context)
  {
    super(context);
    init(context);
  }

  public CustomEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context context)
  {
    this.context = context;
    this.defaultHint = getResources().getString(R.string.search_or_type_ur);
    this.gestureDetector = new GestureDetector(this);
    this.gestureDetector.setOnDoubleTapListener(this);
    int i = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    this.touchSlopSquare = (i * i);
    // 0x80000: TYPE_TEXT_FLAG_NO_SUGGESTIONS
    setInputType(0x80000 | getInputType());
  }

  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Registered under the "urlbaradconfig" key so that a config change reaches onChanged and
    // refreshes the ad hint.
    CloudConfigSync.addListener("urlbaradconfig", this);
    ThemeManager.getInstance().addListener(this,true);
    // Offsets held from before detaching may no longer match the text.
    if (this.selectionController != null)
      this.selectionController.reset();
    if (isUrlBar)
    {
      // A valid URL in the URL bar is fully selected on focus; other text instead gets the caret
      // at its end.
      if (UrlHelper.isValidUrl(getText().toString()))
      {
        setSelectAllOnFocus(true);
      }
      else
      {
        setSelectAllOnFocus(false);
        setSelection(getText().length());
      }
    }
    else
    {
      setSelectAllOnFocus(false);
    }
    refreshAdHint();
  }

  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    ThemeManager.removeListener(this);
    CloudConfigSync.removeListener("urlbaradconfig", this);
  }

  /**
   * The handles follow text positions, so each scroll asks the tracker to reposition them.
   */
  protected void onScrollChanged(int l, int t, int oldl, int oldt)
  {
    super.onScrollChanged(l, t, oldl, oldt);
    getPositionListener().requestUpdate();
  }

  /**
   * Returns false for empty text, where the selection collapses to 0..0.
   */
  boolean selectAllText()
  {
    if (this.insertionHandleView != null)
      this.insertionHandleView.hide();
    int i = getText().length();
    setSelection(0, i);
    return i > 0;
  }

  /**
   * Combines the controller's minimum and maximum touch offsets into one long with
   * StringUtils.packRange; callers unpack it with unpackRangeStart and unpackRangeEnd.
   */
  private long getLastTouchOffsets()
  {
    SelectionController controller = getSelectionController();
    int i = controller.getMinTouchOffset();
    int j = controller.getMaxTouchOffset();
    return StringUtils.packRange(i, j);
  }

  private WordIterator obtainWordIterator()
  {
    if (this.wordIterator == null)
      this.wordIterator = new WordIterator();
    return this.wordIterator;
  }

  /**
   * Chooses the range in order: whole text for password transformations or the listed input
   * classes and variations, nothing if the touch offsets fall outside the text, the first URL span
   * under the touch, else the word around the touch range.
   */
  protected boolean selectWordAtTouch() {
    boolean select;
    if ((getTransformationMethod() instanceof PasswordTransformationMethod)) {
      select = selectAllText();
    } 
    else
    {
      int inputType = getInputType();
      // 0xF masks the input class bits and 0xFF0 the variation bits of the input type; any listed
      // class or variation selects the whole text.
      int textCls = inputType & 0xF;
      int varition = inputType & 0xFF0;
      if ((textCls == 2) || (textCls == 3) || (textCls == 4) || (varition == 16) || (varition == 32) || (varition == 208) || (varition == 176))
      {
    	  select = selectAllText();
      }
      else
      {
        long lastTouchOffsets = getLastTouchOffsets();
        int minOffset = StringUtils.unpackRangeStart(lastTouchOffsets);
        int maxOffset = StringUtils.unpackRangeEnd(lastTouchOffsets);
        // Both offsets must lie in 0..length-1, so a touch at the very end of the text gives false
        // and selectText falls back to a one-character selection.
        if ((minOffset < 0) || (minOffset >= getText().length()) || (maxOffset < 0) || (maxOffset >= getText().length()))
        {
          select = false;
        }
        else 
        {        	
	        int selectStart,selectEnd;
	        URLSpan[] urlSpans = getText().getSpans(minOffset, maxOffset, URLSpan.class);
	        if (urlSpans.length >= 1)
	        {
	          URLSpan urlSpan = urlSpans[0];
	          selectStart = getText().getSpanStart(urlSpan);
	          selectEnd = getText().getSpanEnd(urlSpan);
	        }
	        else
	        {
	          WordIterator wordIterator = obtainWordIterator();
	          wordIterator.setCharSequence(getText(), minOffset, maxOffset);
	          selectStart = wordIterator.getBeginning(minOffset);
	          selectEnd = wordIterator.getEnd(maxOffset);
	          // When the iterator finds no boundary or an empty word, the range shrinks to a
	          // single cursor step from minOffset.
	          if ((selectStart == -1) || (selectEnd == -1) || (selectStart == selectEnd))
	          {
	            long wordLimits = getWordRangeAt(minOffset);
	            selectStart = StringUtils.unpackRangeStart(wordLimits);
	            selectEnd = StringUtils.unpackRangeEnd(wordLimits);
	          }
	        }
	        setSelection(selectStart, selectEnd);
	        // True only for a non-empty range, e.g. a word found at 4..9 returns true.
	        select = selectEnd > selectStart;
        }
      }
    }
    return select;
  }


  /**
   * A long click selects everything; otherwise a word is tried and, failing that, one character
   * next to the caret. Example with "abc": caret at 1 selects 1..2, caret at 3 selects 2..3.
   * Nothing happens on empty text.
   */
  public void selectText(boolean isLongClick)
  {
    if (!TextUtils.isEmpty(getText()))
    	if (isLongClick)
    	{
    	    selectAll();
    	    getSelectionController().show();
    	    getSelectionActionMenu().update(true, this.isUrlBar, 0);
    	}
	    else
	    {
	      StatisticsUtil.trackEvent(AppContext.context, "SearchUrlBbar_char_Select");
	      boolean isWordSelected = selectWordAtTouch();
	      if (!isWordSelected)
	      {
	        if (getText().toString().length() > getSelectionStart())
	        {
	          setSelection(getSelectionStart(), getSelectionStart() + 1);
	        }
	        else
	        {
	          if ((getText().toString().length() == getSelectionStart()) && (getSelectionStart() > 0))
	            setSelection(getSelectionStart() - 1, getSelectionStart());
	          else
	            selectAll();
	        }
	      }
	      getSelectionController().show();
	      // Passes the down x so the menu can be placed near the touch.
	      getSelectionActionMenu().update(true, this.isUrlBar,(int)touchDownX);
	    }
  }

  /**
   * Inside the text the range runs from offset to the next cursor step; at the end it runs from
   * the previous step to offset. Example for "abc" at 3: 2..3 when reflection works, collapsing to
   * 3..3 on SDK levels above 27, where getCursorOffsetByStep returns the offset unchanged.
   */
  private long getWordRangeAt(int offset)
  {
    if (offset < getText().length())
      return StringUtils.packRange(offset, getCursorOffsetByStep(offset, true));
    if (offset - 1 >= 0)
      return StringUtils.packRange(getCursorOffsetByStep(offset, false), offset);
    return StringUtils.packRange(offset, offset);
  }

  public void hideSelectionUi()
  {
    if (this.insertionHandleView != null)
      this.insertionHandleView.hide();
    getSelectionActionMenu().update(false, this.isUrlBar, 0);
  }

  /**
   * Returns true only if a menu was showing and has just been dismissed.
   */
  public boolean dismissSelectionMenu()
  {
    boolean ret;
    if ((this.selectionActionMenu != null) && (this.selectionActionMenu.isShowing()))
    {
      this.selectionActionMenu.dismiss();
      ret = true;
    }
    else
    {
      ret =  false;
    }
    return ret;
  }

  public boolean onKeyPreIme(int keyCode, KeyEvent event)
  {
	boolean ret; 
	// Back first closes the selection menu and is consumed; only when no menu is showing does it
	// reach the default pre-IME handling.
	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
	{
      if (dismissSelectionMenu())
			ret = true;
      else
			ret = super.onKeyPreIme(keyCode, event);
	} else
	{
		ret = super.onKeyPreIme(keyCode, event);
	}    
    return ret;
  }

  /**
   * Builds a new span object each call, picking the day or night highlight colour.
   */
  public void setForegroundColor(boolean isNightMode)
  {
    if (!isNightMode)
    	highlightSpan = new ForegroundColorSpan(AppContext.context.getResources().getColor(R.color.url_highlight));
    else
        highlightSpan = new ForegroundColorSpan(AppContext.context.getResources().getColor(R.color.night_url_highlight));
  }


  public void setIsUrlBar(boolean isUrlBar)
  {
    this.isUrlBar = isUrlBar;
  }

  protected void onSelectionChanged(int selStart, int selEnd)
  {
    super.onSelectionChanged(selStart, selEnd);
    // On SDK levels above 19 the highlight span is moved to cover the new selection, with a
    // reversed selection normalized first, e.g. 7..3 becomes a span over 3..7; a collapsed
    // selection only removes it.
    if (Build.VERSION.SDK_INT > 19)
      if ((this.highlightSpan != null) && (selEnd>=0) && (selStart>=0))
      {
        getText().removeSpan(this.highlightSpan);
        if (selStart != selEnd)
          if (selStart > selEnd)
            getText().setSpan(this.highlightSpan, selEnd, selStart, 33);
          else
            getText().setSpan(this.highlightSpan, selStart, selEnd, 33);
      }
    // getSelectionController creates the controller if needed, so this hide always has a target.
    if (!hasSelection())
      getSelectionController().hide();
  }

  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
  {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    // Marks the whole-text word iterator stale and drops handle and controller state that refers
    // to the old offsets.
    this.textDirty = true;
    if (this.selectionController != null)
      this.selectionController.reset();
    if (this.insertionHandleView != null)
      this.insertionHandleView.hide();
  }

  public boolean onTextContextMenuItem(int item)
  {
    // Detaches the highlight span from the text before a cut or copy runs.
    if (((item == android.R.id.cut) || (item == android.R.id.copy)) && (this.highlightSpan != null))
      getText().removeSpan(this.highlightSpan);
    return super.onTextContextMenuItem(item);
  }

  public void setText(CharSequence text, TextView.BufferType type)
  {
    // A NORMAL buffer request is raised to SPANNABLE before EditText handles it.
    if (type == TextView.BufferType.NORMAL)
      type = TextView.BufferType.SPANNABLE;
    super.setText(text, type);
  }

  /**
   * Cloud-config callback for the key registered on attach.
   */
  @Override
  public void onChanged(String cloudKey)
  {
    refreshAdHint();
  }

  public void setFocusCallBack(StateListener listener)
  {
    this.focusListener = listener;
  }

  /**
   * Losing focus hides the handle and controller, removes the highlight and turns off
   * select-all-on-focus. Gaining focus outside the URL bar with text hides the cursor and puts the
   * caret at the down point, clamped to 0.
   */
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
  {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    if (this.focusListener != null)
      this.focusListener.onStateChanged(focused);
    if (!focused)
    {
      getInsertionHandleView().hide();
      if (this.selectionController != null)
      {
        this.selectionController.hide();
        this.selectionController.reset();
      }
      if (this.highlightSpan != null)
        getText().removeSpan(this.highlightSpan);
      setSelectAllOnFocus(false);
    }
    else if ((!this.isUrlBar) && (getText().length()>0))
    {
    	setCursorVisible(false);
        int i = getOffsetForPosition(touchDownX, touchDownY);
        int selectIndex = i < 0 ? 0 : i;
        setSelection(selectIndex);
    }
  }

  public void setDefaultHint(String hint)
  {
    // Replaces the hint unless the ad hint text is non-empty and currently shown, so an ad hint
    // survives a default-hint update.
    if ((this.adConfig == null) || (TextUtils.isEmpty(this.adConfig.getHintText())) || (!this.adConfig.getHintText().equals(getHint())))
      setHint(hint);
  }

  private void refreshAdHint()
  {
    // The fetched config is delivered through a handler made from an AdConfigListener bound to
    // this view.
    UrlBarAdConfigModel.fetch((JsonResponseHandler) new AdConfigListener(this).toHandler());
  }

  public String getAdHintUrl()
  {
    // Returns null unless the current hint equals the ad hint text.
    String url = null;
    if ((this.adConfig != null) && (this.adConfig.getHintText().equals(getHint())))
        url = this.adConfig.getUrl();
    return url;
  }

  public boolean onDown(MotionEvent e)
  {
    return false;
  }

  public void onShowPress(MotionEvent e)
  {
  }

  /**
   * Uses the stored down point rather than the event's position, then shows the caret and
   * insertion handle.
   */
  public boolean onSingleTapUp(MotionEvent e)
  {
    if (this.selectionController != null)
      this.selectionController.hide();
    if (!TextUtils.isEmpty(getText()))
    {
      int i = getOffsetForPosition(touchDownX, touchDownY);
      setSelection(i);
      setCursorVisible(true);
      getInsertionHandleView().show();
    }
    return true;
  }

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return false;
  }

  /**
   * Only hides the handle and controller and updates the menu as hidden; a long press selects
   * nothing here.
   */
  public void onLongPress(MotionEvent e)
  {
    setCursorVisible(true);
    StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_char_Press");
    if (this.insertionHandleView != null)
      this.insertionHandleView.hide();
    if (this.selectionController != null)
      this.selectionController.hide();
    getSelectionActionMenu().update(false, this.isUrlBar,(int)touchDownX);
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return false;
  }

  public void scrollTo(int x, int y)
  {
    super.scrollTo(x, y);
  }

  public boolean onPreDraw()
  {
    return super.onPreDraw();
  }

  public boolean bringPointIntoView(int offset)
  {
    // While the controller is dragging, scrolling follows the selection start instead of the
    // requested offset; if the start is negative and the vertical gravity bits equal 80, the text
    // end is used.
    if ((getMovementMethod() != null) && (this.selectionController != null) && (this.selectionController.isDragging()))
    {
		int selectPos = getSelectionStart();
		if ((selectPos < 0) && ((0x70 & getGravity()) == 80))
			selectPos = getText().length();
		if (selectPos >= 0)
			return super.bringPointIntoView(selectPos);
    }
    return super.bringPointIntoView(offset);
  }
  
  public boolean onTouchEvent(MotionEvent event) 
  {
	// Once the text is scrolled sideways the parent is asked not to steal the gesture; the request
	// is released on ACTION_UP.
	if(getScrollX()>0)
		getParent().requestDisallowInterceptTouchEvent(true);
	
 	int actionMasked = event.getActionMasked();		
	switch(actionMasked)
	{
		// ACTION_DOWN records the point and falls through to default, so the detector also
		// receives it.
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
	    default:
	    	gestureDetector.onTouchEvent(event);
	    break;
	    case MotionEvent.ACTION_UP:
	    	getParent().requestDisallowInterceptTouchEvent(false);
	    	gestureDetector.onTouchEvent(event);
	    break;
	    case MotionEvent.ACTION_MOVE:
	    {
	      // moves within the touch slop are not passed to the gesture detector
	      int deltaX = (int) (event.getX() - touchDownX);
	      int deltaY = (int) (event.getY() -  touchDownY);
	      // With a slop of 8 (square 64) a move of (5,5) gives 50 and is dropped, while (6,6)
	      // gives 72 and is passed on; deltas are truncated to int first.
	      if ((deltaX * deltaX + deltaY * deltaY > this.touchSlopSquare))
	          this.gestureDetector.onTouchEvent(event);
	    }
        break;
	}
  	 
	Layout mLayout;
	boolean handled = false;
	mLayout = getLayout();
	actionMasked = event.getActionMasked();
    // getSelectionController creates the controller when absent, so every event reaches it.
    if (getSelectionController() != null)
    	getSelectionController().onTouchEvent(event);
    
	if (((getMovementMethod() != null)  || onCheckIsTextEditor()) && (isEnabled()) && (mLayout != null)) 
	{
	      if (getMovementMethod() != null) {
	        handled |= getMovementMethod().onTouchEvent(this, getText(), event);
	      }
	      // The touch counts as finished only for masked action 1 while the view has focus.
	      boolean touchIsFinished = (actionMasked == 1) && (isFocused());
	
	      boolean textIsSelectable = isTextSelectable();
	      if ((touchIsFinished) && (getLinksClickable()) && (getAutoLinkMask() != 0) && (textIsSelectable))
	      {
	        ClickableSpan[] links = getText().getSpans(getSelectionStart(), getSelectionEnd(), ClickableSpan.class);
	    
	        if (links.length > 0) {
	          links[0].onClick(this);
	          handled = true;
	        }
	      }
	      
	      if (touchIsFinished) {
	        // A finished touch reports the click to the input method manager and asks it to show
	        // the soft keyboard.
	        InputMethodManager imm = (InputMethodManager)getContext().getSystemService("input_method");
	        if (imm != null) {
	          imm.viewClicked(this);
	          imm.showSoftInput(this, 0);
	        }
	        handled = true;
	      }	      
	  }
	
	  // Returns true for every event, whatever handled holds, so the view keeps receiving the rest
	  // of the gesture.
	  return true;
  }

  public int getTextStartX()
  {
    // Horizontal origin of the text in view coordinates, moving left as the content scrolls.
    return getCompoundPaddingLeft() - getScrollX();
  }

  public int getTextStartY()
  {
    int ret = getExtendedPaddingTop() - getScrollY();
    // Unless the vertical gravity bits equal 48, the gravity-dependent vertical offset is added.
    if ((0x70 & getGravity()) != 48)
      ret = ret + getVerticalTextOffset(false);
    return ret;
  }

  // Calls the hidden TextView.getVerticalOffset(boolean) by reflection
  int getVerticalTextOffset(boolean focused)
  {
    int ret = 0;
    try
    {
      Method method = TextView.class.getDeclaredMethod("getVerticalOffset", new Class[] { Boolean.TYPE });
      method.setAccessible(true);
      ret = ((Integer)method.invoke(this, new Object[] { Boolean.valueOf(focused) })).intValue();
    }
    catch (Exception e)
    {
      // If the reflective call fails, the difference between total and extended top padding is
      // used instead.
      ret = getTotalPaddingTop() - getExtendedPaddingTop();
    }
    return ret;
  }

  public int getLineForY(float y)
  {
    float oldY = y;
    // y is clamped into the text area between the paddings and then shifted by the vertical scroll
    // before the layout picks a line.
    float pos = Math.max(0.0F, oldY - getTotalPaddingTop());
    float fixedPoint = Math.min(getHeight() - getTotalPaddingBottom() - 1, pos);
    fixedPoint += getScrollY();
    return getLayout().getLineForVertical((int)fixedPoint);
  }

  public int getOffsetForX(int line, float x)
  {
    float layoutY = toLayoutX(x);
    return getLayout().getOffsetForHorizontal(line, layoutY);
  }

  /**
   * Example: left padding 10, width 100, right padding 10, no scroll: x=5 maps to 0 and x=200 maps
   * to 89.
   */
  float toLayoutX(float layoutX)
  {
    float pos = Math.max(0.0F, layoutX - getTotalPaddingLeft());
    float ret = Math.min(getWidth() - getTotalPaddingRight() - 1, pos);
    return ret + getScrollX();
  }

  public int getWordStartAt(int offset)
  {
    int ret;
    int offset1 = getWordIteratorWithText().prevBoundary(offset);
    if (getWordIteratorWithText().isOnPunctuation(offset1))
      ret = getWordIteratorWithText().getPunctuationBeginning(offset);
    else
      ret = getWordIteratorWithText().getPrevWordBeginning(offset);

    // -1 from the iterator means no boundary was found, so the offset itself is returned;
    // getWordEndAt does the same.
    if (ret == -1)
      ret = offset;
    return ret;
  }

  public int getWordEndAt(int offset)
  {
    int ret;
    int offset1 = getWordIteratorWithText().nextBoundary(offset);
    if (getWordIteratorWithText().isAfterPunctuation(offset1))
      ret = getWordIteratorWithText().getPunctuationEnd(offset);
    else
      ret = getWordIteratorWithText().getNextWordEnd(offset);

    if (ret == -1)
      ret = offset;
    return ret;
  }

  public WordIterator getWordIteratorWithText()
  {
    if (this.wordIteratorWithText == null)
    {
      this.wordIteratorWithText = new WordIterator();
      this.textDirty = true;
    }
    // Reloads the full text only after an edit, so repeated boundary queries reuse one setup.
    if (this.textDirty)
    {
      CharSequence text = getText();
      this.wordIteratorWithText.setCharSequence(text, 0, text.length());
      this.textDirty = false;
    }
    return this.wordIteratorWithText;
  }

  // Calls the hidden Editor.getNextCursorOffset(int, boolean) by reflection
  int getCursorOffsetByStep(int offset, boolean isIsForward)
  {
	int ret = offset;
    // Only SDK levels up to 27 use the reflective lookup; above that, and when reflection fails,
    // the offset comes back unchanged.
    if (Build.VERSION.SDK_INT <= 27)
    {
      try {		    	  
	      Field field = TextView.class.getDeclaredField("mEditor");
	      field.setAccessible(true);
	      Object editor = field.get(this);
	
	      Class mEditorClass = Class.forName("android.widget.Editor");
	      Method getCursorOffset = mEditorClass.getDeclaredMethod("getNextCursorOffset", new Class[] { Integer.TYPE, Boolean.TYPE });
	      getCursorOffset.setAccessible(true);
	
	      Integer temp = (Integer)getCursorOffset.invoke(editor, new Object[] { Integer.valueOf(offset), Boolean.valueOf(isIsForward) });
	      ret =  temp.intValue();
     }
     catch (Exception e)
     {
        ret = offset;
     }
    }
    
    return ret;
  }

  public boolean isPointVisible(float x, float y)
  {
	boolean ret = true;
    synchronized (tmpPoint)
    {
      float[] point = tmpPoint;
      point[0] = x;
      point[1] = y;
      ViewParent parent;
      // Walks up the ancestor chain, moving the point into each parent's coordinates through
      // scroll, matrix and position; it is visible only if it stays inside every view's bounds.
      // Example: x=150 in a parent 100 wide fails at that parent.
      for (View view = this; view != null; )
      {
        if (view != this)
        {
          point[0] -= view.getScrollX();
          point[1] -= view.getScrollY();
        }
        if ((point[0] < 0.0F) || (point[1] < 0.0F) || (point[0] > view.getWidth()) || (point[1] > view.getHeight()))
        {
          ret =  false;
          break;
        }
    	if (!view.getMatrix().isIdentity())
            view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        parent = view.getParent();
        if ((parent instanceof View))
          view = (View)parent;
        else
          view = null;
      }
    }
    return ret;
  }

  /**
   * Adds hysteresis to line picking: a jump of two or more lines is taken directly, otherwise the
   * current line only changes when y passes half a line beyond its top or bottom.
   */
  public int adjustLineForY(Layout layout, int line, float y)
  {
	int nLine = getLineForY(y);
	if(layout != null && line<=layout.getLineCount() &&
				 layout.getLineCount()>0 && line>=0 )
    {    	
    	if ((Math.abs(nLine - line))>=2)
    		return nLine;
    	float offsetToLayout = getTextStartY();
        int LineCount = layout.getLineCount();
    	float elline = getLineHeight() * 0.5f;
    	float vcline = Math.max(layout.getLineTop(0) + offsetToLayout + elline,
            						layout.getLineTop(line) + offsetToLayout
            						- elline);
    	float vnline = Math.min(layout.getLineBottom(LineCount - 1)
                + offsetToLayout - elline,
					layout.getLineBottom(line) + offsetToLayout
                + elline);
    	if (y <= vcline )
    	{
    			line = Math.max(line -1, 0);
    	} else if (y >= vnline )
    	{
    			line = Math.min(line + 1, LineCount-1);
    	}
    	nLine = line;    	
    }
    return nLine;
  }

  /**
   * Created on first use with the shared tracker, so calling this can build the handle.
   */
  public CursorHandleViewImpl getInsertionHandleView()
  {
    if (this.insertionHandleView == null)
      this.insertionHandleView = new CursorHandleViewImpl(this, getPositionListener());
    return this.insertionHandleView;
  }

  public SelectionController getSelectionController()
  {
	  if (this.selectionController == null)
	      this.selectionController = new SelectionController(this,getPositionListener());
	    return this.selectionController;
  }

  protected PositionTracker getPositionListener()
  {
    if (this.positionListener == null)
      this.positionListener = new PositionTracker(this);
    return this.positionListener;
  }

  /**
   * A menu built after setOnGoToUrlListener receives the stored listener; the setter below also
   * updates an existing menu, so the two can be called in either order.
   */
  protected SelectionActionMenu getSelectionActionMenu()
  {
    if (this.selectionActionMenu == null)
    {
      this.selectionActionMenu = new SelectionActionMenu(this);
      if (this.goToUrlListener != null)
        this.selectionActionMenu.setOnGoToUrlListener(this.goToUrlListener);
    }
    return this.selectionActionMenu;
  }

  public void setOnGoToUrlListener(GoToUrlListener goToUrlListener)
  {
    this.goToUrlListener = goToUrlListener;
    if (this.selectionActionMenu != null)
      this.selectionActionMenu.setOnGoToUrlListener(goToUrlListener);
  }


@Override
public boolean onDoubleTapEvent(MotionEvent e) {
	return false;
}


@Override
public boolean onSingleTapConfirmed(MotionEvent e) {
	return false;
}

@Override
public boolean onDoubleTap(MotionEvent e) {
	// A double tap selects the word under the down point with the non-long-click path.
	selectText(false);
	return true;
}

  @Override
  public  void onThemeChanged(ThemeModel theme)
  {
	// The shared tracker is suppressed while the theme is a night theme.
	getPositionListener().setSuppressed(theme.isNightTheme());
  }
}
