package events;

/** Posted by App once the find request has finished (with or without a result). */
public class FindEvent {
}
