// Stand-in for SuperFileView's crash collector (not rebuilt here): it keeps the context it was given
// and leaves uncaught exceptions to the default handler.
package com.silang.superfileview;

import android.content.Context;

public class ExceptionHandler {

    private static final ExceptionHandler INSTANCE = new ExceptionHandler();
    private Context context;

    public static ExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context) {
        this.context = context;
    }
}
