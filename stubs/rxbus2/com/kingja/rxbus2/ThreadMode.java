// Replaces RxBus2's ThreadMode (no registry serves that library): where a @Subscribe method runs.
package com.kingja.rxbus2;

public enum ThreadMode {
    /** The main thread: at once when posted there, else posted to it. */
    MAIN,
    /** The thread that posts the event. */
    POSTING,
    /** An RxJava io thread. */
    IO
}
