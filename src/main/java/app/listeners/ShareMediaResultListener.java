/*
 * Turns the media picker's outcome into the share screen's grid list: picked items replace the
 * list, and a blank entry is appended as the add slot while fewer than nine items are held.
 */
package app.listeners;

import android.text.TextUtils;

import com.selratec.song.activity.activity.ShareActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

// 分享页面媒体选择结果监听器（图片/视频选择回调）
public final class ShareMediaResultListener implements OnResultCallbackListener<LocalMedia> {
    public final ShareActivity activity;

    public ShareMediaResultListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList<LocalMedia> result) {
        // 处理选中的媒体文件，更新列表，控制append按钮

        // 1. 压缩路径与原路径相同的媒体标记为未压缩
        for (LocalMedia localMedia : result) {
            // TextUtils.equals also treats two null paths as equal, so such items are marked
            // uncompressed as well.
            if (TextUtils.equals(localMedia.getCompressPath(), localMedia.getRealPath())) {
                localMedia.setCompressed(false);
            }
        }

        // 2. 更新已选媒体列表
        activity.selectedMedia = result;

        // 3. 若选中数量小于9，添加append空对象（用于显示添加按钮）
        if (result.size() < 9) {
            // Example: 3 picked items give a list of 4 whose last entry is blank; 9 picked give 9
            // entries with no blank.
            activity.selectedMedia.add(new LocalMedia());
        }

        // 4. 刷新适配器数据
        activity.picAdapter.setList(activity.selectedMedia);
    }

    @Override
    public final void onCancel() {
        // 取消选择：若无已选媒体，初始化列表并添加append；若已选小于9，添加append
        ArrayList<LocalMedia> selectedMedia = activity.selectedMedia;
        // With no list yet, cancelling leaves a list holding just the blank add slot.
        if (selectedMedia == null) {
            activity.selectedMedia = new ArrayList<>();
            activity.selectedMedia.add(new LocalMedia());
        } else if (selectedMedia.size() < 9) {
            activity.selectedMedia.add(new LocalMedia());
        }
    }
}
