/*
 * Receives whether a full-screen ad started showing (onShowResult) and its final outcome
 * (onResult).
 */
package app.ads3;

public interface AdResultCallback {
    void onResult(boolean z);

    void onShowResult(boolean z);
}
