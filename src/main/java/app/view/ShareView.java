package app.view;

import app.base.BaseView;

/**
 * The publish-a-post screen.
 */
public interface ShareView extends BaseView {

    /**
     * Called once the post has been published.
     */
    void onShareSuccess();
}
