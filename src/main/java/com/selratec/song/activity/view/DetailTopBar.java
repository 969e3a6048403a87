/*
 * A title bar with two overlapping sets of views: a first and second left icon, a first and second
 * right icon, and a first and second title. applyAlpha cross-fades these sets while the background
 * fades in. The bar inflates its own layout, binds its children with ButterKnife, and reads only
 * the status bar flag from the TopBar attributes. Taps on either left icon go to an optional left
 * listener, or otherwise to the host Activity's back handling. Taps on either right icon or on the
 * right text go to an optional right listener.
 */
package com.selratec.song.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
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

public class DetailTopBar extends FrameLayout {

    @BindView(R.id.base_bar_background)
    public View mBackg;
    @BindView(R.id.iv_right_icon)
    public ImageView mIvRightIcon;
    @BindView(R.id.iv_right_icon2)
    public ImageView mIvRightIcon2;
    @BindView(R.id.iv_download)
    public ImageView mDownloadIcon;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.root_view)
    public LinearLayout mRootView;
    @BindView(R.id.view_bar_status)
    public View mViewStatus;
    @BindView(R.id.iv_left_icon)
    public ImageView mIvLeftIcon;
    @BindView(R.id.iv_left_icon2)
    public ImageView mIvLeftIcon2;
    @BindView(R.id.tv_title)
    public TextView mTvMidTitle;
    @BindView(R.id.tv_title2)
    public TextView mTvMidTitle2;
    @BindView(R.id.banner)
    public BannerView mBanner;

    public Context context;

    public OnLeftClickListener leftClickListener;
    public OnRightClickListener rightClickListener;

    public DetailTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }

    public DetailTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }

    public final void initAttrs(AttributeSet attributeSet) {
        // Inflation must precede binding, which finds each bound id among the new children.
        // Binding must precede the status padding, which uses mViewStatus.
        LayoutInflater.from(context).inflate(2131558543, this);
        ButterKnife.bind(this,this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.TopBar);
        // Index 12 is the only TopBar attribute read here; other TopBar attributes set on this
        // view in XML have no effect.
        boolean statusVisible = typedArray.getBoolean(12, false);
        typedArray.recycle();
        if (statusVisible) {
            VersionUtils.applyStatusBarPadding(context, mViewStatus);
        }
    }

    @OnClick({R.id.iv_left_icon, R.id.iv_left_icon2, R.id.tv_right, R.id.iv_right_icon, R.id.iv_right_icon2})
    public void onViewClicked(View view) {
        // Both left icons share the left branch, and both right icons plus the right text share
        // the right branch, so taps work whichever set is showing.
        switch (view.getId()){
            case R.id.iv_left_icon:
            case R.id.iv_left_icon2:
                // Without a left listener the context is cast to Activity, so the bar must then
                // sit inside an Activity.
                if(leftClickListener != null){
                    leftClickListener.onLeftClick();
                }else{
                    ((Activity)context).onBackPressed();
                }
                break;
            case R.id.iv_right_icon:
            case R.id.iv_right_icon2:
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
     * Toggles both left icons together, using INVISIBLE so their space stays reserved; their
     * relative opacity is still set by applyAlpha.
     */
    public void setLeftIconVisivle(boolean visible){
        if(visible){
            mIvLeftIcon.setVisibility(VISIBLE);
            mIvLeftIcon2.setVisibility(VISIBLE);
        }else{
            mIvLeftIcon.setVisibility(INVISIBLE);
            mIvLeftIcon2.setVisibility(INVISIBLE);
        }
    }

    public void setRightIconVisivle(boolean visible){
        if(visible){
            mIvRightIcon.setVisibility(VISIBLE);
            mIvRightIcon2.setVisibility(VISIBLE);
        }else{
            mIvRightIcon.setVisibility(INVISIBLE);
            mIvRightIcon2.setVisibility(INVISIBLE);
        }
    }

    /**
     * Toggles both titles at once; their texts are set separately by setMidTitleText and
     * setMidTitleText2.
     */
    public void setMidTitleVisible(boolean visible){
        mTvMidTitle.setVisibility(visible ? VISIBLE : INVISIBLE);
        mTvMidTitle2.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setMidTitleText(String text){
        mTvMidTitle.setText(text);
    }

    public void setMidTitleText2(String text){
        mTvMidTitle2.setText(text);
    }

    /**
     * Ignores null or empty text, so it can show or change the right text but never hide it.
     */
    public void setRightText(String text){
        if (!TextUtils.isEmpty(text)) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(text);
        }
    }

    // Cross-fades between the first and second set of bar views.
    public final void applyAlpha(float alpha, boolean showRightImg, boolean showMidTitle2){
        // At alpha 0.3 the background is 0.3 opaque, the first left icon 0.7, the second 0.3 and
        // the first title 0.3. At alpha 0 only the first left icon shows, and at alpha 1 only the
        // second, over a full background.
        mBackg.setAlpha(alpha);
        mIvLeftIcon.setAlpha(1-alpha);
        mIvLeftIcon2.setAlpha(alpha);
        mTvMidTitle.setAlpha(alpha);
        // The right icons and the second title join the fade only when their flag is true;
        // otherwise they keep their current alpha.
        if(showRightImg){
            mIvRightIcon.setAlpha(1-alpha);
            mIvRightIcon2.setAlpha(alpha);
        }
        if(showMidTitle2){
            // The second title fades opposite to the first: 0.7 when alpha is 0.3.
            mTvMidTitle2.setAlpha(1-alpha);
        }
    }
}
