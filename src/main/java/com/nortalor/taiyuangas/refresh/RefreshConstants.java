/*
 * Holds a nested enum of refresh states as bare constants, with no codes or methods.
 */
package com.nortalor.taiyuangas.refresh;

public interface RefreshConstants {

    enum RefreshState {
        NONE,
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        @Deprecated
        LOADING,
        NO_MORE_DATA
    }
}
