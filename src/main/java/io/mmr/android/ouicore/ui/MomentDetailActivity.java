/*
 * Reuses MomentsCircleActivity in single-moment mode, taking the moment id from the moment_id
 * extra, or 0 when there is no intent or no extra.
 */
package io.mmr.android.ouicore.ui;

public class MomentDetailActivity extends MomentsCircleActivity {

    public static final String EXTRA_MOMENT_ID = "moment_id";

    @Override
    protected int singleMomentId() {
        return getIntent() == null ? 0 : getIntent().getIntExtra(EXTRA_MOMENT_ID, 0);
    }

    @Override
    protected boolean isSingleMomentDetail() {
        return true;
    }
}
