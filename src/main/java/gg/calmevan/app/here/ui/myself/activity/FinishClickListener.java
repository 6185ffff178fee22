/*
 * Closes the DiscussionActivity it was given when the view it listens to is clicked.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final DiscussionActivity activity;
    FinishClickListener(DiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
