package contract;

import app.base.BaseView;

/**
 * The login screen's account actions (password edit, verification code).
 */
public interface PlaylistView extends BaseView {

    void onPasswordEdited();

    void onSendSuccess();
}
