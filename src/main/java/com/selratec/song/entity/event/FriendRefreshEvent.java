/*
 * Empty marker event with no fields; its type alone carries the meaning.
 */
package com.selratec.song.entity.event;

public class FriendRefreshEvent {
}
