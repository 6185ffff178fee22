/*
 * Stores the given configuration in a final field and defines no other behavior.
 */
package io.dalvonex.alra.sender;

import android.support.annotation.NonNull;

import io.dalvonex.alra.config.ALRAConfiguration;

public class EmailSender {

    private final ALRAConfiguration mCongig;

    public EmailSender(@NonNull ALRAConfiguration config) {
        this.mCongig = config;
    }

}
