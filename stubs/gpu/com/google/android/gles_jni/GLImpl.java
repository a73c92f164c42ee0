package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/** Stand-in for android-all's GL binding, whose static set-up reaches a native library on the test host. */
public class GLImpl implements GL {
    public GLImpl() {
    }
}
