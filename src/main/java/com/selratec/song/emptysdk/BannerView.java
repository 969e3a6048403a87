/*
 * Shows and loads the banner through the parent banner view only when two flags on BaseApp's first
 * entity are both nonzero: the ad switch and the banner switch.
 */
package com.selratec.song.emptysdk;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.musicplay.BaseApp;

public class BannerView extends com.core.gamecore.view.BannerView {
    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public final void show() {
        // An ad switch of 0 also makes the view invisible, so it still takes layout space. A
        // banner switch of 0 below only skips showing and leaves visibility as it was.
        if (BaseApp.getInstance().getFirstEntity().getAdSwitch()==0){
            setVisibility(INVISIBLE);
            return;
        }
        if (BaseApp.getInstance().getFirstEntity().getBannerSwitch()==0)
        {
            return;
        }
        super.show();
    }

    @Override
    public final void loadAd() {
        // loadAd repeats the checks in show, so no load reaches the parent while either switch is
        // 0.
        if (BaseApp.getInstance().getFirstEntity().getAdSwitch()==0){
            return;
        }
        if (BaseApp.getInstance().getFirstEntity().getBannerSwitch()==0)
        {
            return;
        }
        super.loadAd();
    }


}
