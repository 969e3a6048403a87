package events;

/** Posted when the set of downloaded songs changed, so the downloaded list reloads. */
public class DownloadRefreshEvent {
}
