package com.pelnelor.tdpmembership.util;

import android.content.Context;

/**
 * The nominee screen's image loader settings: the context it loads for and its mode.
 */
public class ImageDownloader {

    public enum Mode { CORRECT }

    private Context context;
    private Mode mode = Mode.CORRECT;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
