package x;

import com.selratec.song.activity.view.ViewStar;

/**
 * Intro animation of the five-star bar, run on its own thread when the bar is attached: the stars
 * fill one after another, then empty again; touches are accepted once it has finished. It stops
 * early when the bar is detached from its window.
 */
public final class RatingAnimator implements Runnable {
    private static final int STAR_COUNT = 5;
    private static final long STEP_MS = 120;

    public final ViewStar view;
    public final int kind;

    public RatingAnimator(ViewStar view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            for (int i = 1; i <= STAR_COUNT; i++) {
                // Checked before each step, so a detached bar stops within one 120 ms step.
                if (view.detached) {
                    return;
                }
                view.setRating(i);
                // Five steps of 120 ms: the fill takes about 600 ms.
                Thread.sleep(STEP_MS);
            }
            if (!view.detached) {
                view.setRating(ViewStar.DEFAULT_RATING);
            }
        } catch (InterruptedException e) {
            // Restore the interrupt flag so the thread's owner can still see it.
            Thread.currentThread().interrupt();
        } finally {
            // Cleared on every exit, including early return and interrupt, so touches are accepted
            // again.
            view.animating = false;
        }
    }
}
