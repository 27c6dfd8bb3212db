/*
 * Declares a layout that reports its content size and current State, takes pull scale updates, and
 * accepts State changes.
 */
package com.nortalor.taiyuangas.itfc;

public interface ILoadingLayout {
    int getContentSize();

    State getState();

    void onPull(float scale);

    void setState(final State state);

    public enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated
        LOADING, NO_MORE_DATA;
    }

}
