package app.mine.presenter;

import app.base.BaseView;

/**
 * The feedback screen.
 */
public interface FeedbackView extends BaseView {

    /**
     * Called when sending the feedback succeeded.
     */
    void success();
}
