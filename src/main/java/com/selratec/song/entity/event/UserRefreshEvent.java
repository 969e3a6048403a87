/*
 * Event holding one flag, synsData, which only the constructor sets; the no-argument form leaves
 * it false.
 */
package com.selratec.song.entity.event;

public class UserRefreshEvent {

    private boolean synsData;

    public UserRefreshEvent() {
    }

    public UserRefreshEvent(boolean synsData) {
        this.synsData = synsData;
    }
}
