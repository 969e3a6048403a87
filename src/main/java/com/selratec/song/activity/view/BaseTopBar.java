/*
 * A title bar widget that inflates its own child views, binds them with ButterKnife, and then
 * applies TopBar XML attributes: background, icons, title text, colors and size, status bar
 * padding and a banner. A tap on the left icon or left text goes to an optional left listener, or
 * without one to the host Activity's back handling. A tap on the right icon or right text goes to
 * an optional right listener. The public setters change text and visibility later, and they depend
 * on the fields bound during construction.
 */
package com.selratec.song.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.emptysdk.BannerView;

import app.util.VersionUtils;

public class BaseTopBar extends FrameLayout {

    @BindView(R.id.base_bar_background)
    public View mBackg;
    @BindView(R.id.iv_right_icon)
    public ImageView mIvRightIcon;
    @BindView(R.id.iv_download)
    public ImageView mDownloadIcon;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_left)
    public TextView mTvLeft;
    @BindView(R.id.root_view)
    public LinearLayout mRootView;
    @BindView(R.id.view_bar_status)
    public View mViewStatus;
    @BindView(R.id.iv_left_icon)
    public ImageView mIvLeftIcon;
    @BindView(R.id.tv_title)
    public TextView mTvMidTitle;
    @BindView(R.id.banner)
    public BannerView mBanner;

    /**
     * The constructor's context, used for inflation, for the status bar padding and for the
     * back-press fallback, which casts it to Activity.
     */
    public Context context;

    /**
     * When null, a left tap calls onBackPressed on the context instead, so the context must then
     * be an Activity.
     */
    public OnLeftClickListener leftClickListener;
    public OnRightClickListener rightClickListener;

    public BaseTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }

    public BaseTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }

    public final void initAttrs(AttributeSet attributeSet) {
        // The children must exist before binding, because ButterKnife.bind looks up each bound id
        // inside this view; inflate with this as root attaches them directly under the
        // FrameLayout.
        LayoutInflater.from(context).inflate(2131558542, this);
        // Binding must come before the attribute step, which dereferences the bound fields; from
        // here on the four tappable children route to onViewClicked.
        ButterKnife.bind(this,this);
        // Values are read by index into R.styleable.TopBar. A default of 0 or false means
        // "unset" and leaves the layout's own value in place.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.TopBar);
        int btn_bg = typedArray.getResourceId(0, 0);
        // Defaults to true, so the left icon is hidden only when the attribute is explicitly
        // false, and then with GONE, which frees its space.
        boolean leftImgVisible = typedArray.getBoolean(2, true);
        boolean statusVisible = typedArray.getBoolean(12, false);
        int text_right_img = typedArray.getResourceId(6, 0);
        int text_left_img = typedArray.getResourceId(1, 0);
        int text_middle_color = typedArray.getColor(3, 0);
        int text_right_color = typedArray.getColor(8, 0);
        // Already in pixels, hence COMPLEX_UNIT_PX below: 18sp at scaled density 2 arrives as 36
        // and is applied as 36 px, where plain setTextSize would scale it again to 72.
        int text_middle_size = typedArray.getDimensionPixelOffset(4, 0);
        boolean showBanner = typedArray.getBoolean(11, false);
        String midText = null;
        // A missing or empty title leaves whatever text the layout gives the title view.
        if(typedArray.hasValue(5)) {
            midText = typedArray.getString(5);
        }else{
            midText = "";
        }
        String rightText = null;
        if(typedArray.hasValue(10)) {
            rightText = typedArray.getString(10);
        }else{
            rightText = "";
        }
        typedArray.recycle();

        if (btn_bg != 0) {
            mBackg.setBackgroundResource(btn_bg);
        }

        if (!leftImgVisible) {
            mIvLeftIcon.setVisibility(GONE);
        }
        if (text_left_img != 0) {
            mIvLeftIcon.setImageResource(text_left_img);
        }
        if (!TextUtils.isEmpty(midText)) {
            mTvMidTitle.setText(midText);
        }
        // Because 0 means unset, a fully transparent color cannot be applied through this
        // attribute.
        if (text_middle_color != 0) {
            mTvMidTitle.setTextColor(text_middle_color);
        }
        if(text_right_color != 0){
            mTvRight.setTextColor(text_right_color);
        }
        if(text_middle_size != 0){
            mTvMidTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_middle_size);
        }
        // The right text is only ever made VISIBLE here, when text is given; this method never
        // hides it.
        if (!TextUtils.isEmpty(rightText)) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(rightText);
        }
        if(text_right_img != 0){
            mIvRightIcon.setVisibility(View.VISIBLE);
            mIvRightIcon.setImageResource(text_right_img);
        }
        if (statusVisible) {
            VersionUtils.applyStatusBarPadding(context, mViewStatus);
        }
        if(showBanner){
            mBanner.show();
        }
    }

    @OnClick({R.id.iv_left_icon, R.id.tv_left, R.id.iv_right_icon, R.id.tv_right})
    public void onViewClicked(View view) {
        // Icon and text on each side share one branch, so both children of a side behave the same.
        switch (view.getId()){
            case R.id.iv_left_icon:
            case R.id.tv_left:
                // A set left listener replaces the back navigation entirely rather than running
                // before it.
                if(leftClickListener != null){
                    leftClickListener.onLeftClick();
                }else{
                    ((Activity)context).onBackPressed();
                }
                break;
            case R.id.iv_right_icon:
            case R.id.tv_right:
                if(rightClickListener != null){
                    rightClickListener.onRightClick();
                }
                break;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface OnThemeClickListener {}

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public void setBarThemeClickListener(OnThemeClickListener listener) {}

    public void setBarLeftClickListener(OnLeftClickListener listener) {
        leftClickListener = listener;
    }

    public void setBarRightClickListener(OnRightClickListener listener) {
        rightClickListener = listener;
    }

    /**
     * Hides with INVISIBLE, which keeps the icon's space, unlike the GONE used for a false
     * attribute; passing true also restores an icon made GONE there.
     */
    public void setLeftIconVisivle(boolean visible){
        if(visible){
            mIvLeftIcon.setVisibility(VISIBLE);
        }else{
            mIvLeftIcon.setVisibility(INVISIBLE);
        }
    }

    public void setmDownloadIcon(boolean visible){

    }

    /**
     * Shows the left text in place of the icon; the icon becomes INVISIBLE, so its space stays
     * reserved.
     */
    public void setLeftText(String text){
        mTvLeft.setText(text);
        mTvLeft.setVisibility(VISIBLE);
        mIvLeftIcon.setVisibility(INVISIBLE);
    }

    public void setLeftTextColor(int color){
        mTvLeft.setTextColor(color);
    }

    public void setMidTitleVisible(boolean visible){
        mTvMidTitle.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setMidTitleText(String text){
        mTvMidTitle.setText(text);
    }

    /**
     * Null or empty text is ignored, so this cannot clear or hide the right text;
     * setRightTextVisible does that.
     */
    public void setRightText(String text){
        if (!TextUtils.isEmpty(text)) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(text);
        }
    }

    public void setRightTextVisible(boolean visible){
        mTvRight.setVisibility(visible ? VISIBLE : INVISIBLE);
        mIvRightIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Changes only the image, not the visibility, so the icon appears only if something else has
     * made it visible.
     */
    public void setRightImage(int resId){
        mIvRightIcon.setImageResource(resId);
    }
}
