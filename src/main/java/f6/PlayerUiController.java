package f6;

/**
 * The controls a custom YouTube player UI offers to its host: the previous and next buttons and
 * the bottom bar can be shown or hidden; each call returns the controller for chaining.
 */
public interface PlayerUiController {
    /**
     * Each method returns a controller, so calls chain, e.g. showPrevious(false).showNext(false).
     */
    PlayerUiController showPrevious(boolean show);

    PlayerUiController showNext(boolean show);

    PlayerUiController showBottomBar(boolean show);
}
