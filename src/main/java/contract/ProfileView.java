package contract;

import com.selratec.song.entity.MsgEntity;
import com.selratec.song.entity.VisitorEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The messages and visitors screen.
 */
public interface ProfileView extends BaseView {

    void showMessages(List<MsgEntity> list);

    void showVisitors(List<VisitorEntity> list);
}
