/*
 * Builds each update progress view on a plain Robolectric activity and checks what it shows. This
 * covers the circle dialog's progress and message and the wallet bar's percent text and bar. It
 * also checks that the update progress dialog closes itself at 100.
 */
package org.cocos2dx.javascript.update.dialog;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zy.app.lhxxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProgressViewsTest {

    /**
     * A field initialiser, so JUnit gives each test method a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void circleDialogShowsItsProgressAndMessage() {
        DownloadCircleDialog dialog = new DownloadCircleDialog(activity);
        dialog.showDialog();
        dialog.setProgress(40);
        dialog.setMsg("40%");

        assertTrue(dialog.isShow());
        // circleView and tvMsg are read directly, so they must stay visible to this package.
        assertEquals(40, dialog.circleView.getProgress());
        assertEquals("40%", dialog.tvMsg.getText().toString());
        dialog.dismissDialog();
        assertFalse(dialog.isShow());
    }

    @Test
    public void walletBarShowsThePercentAndClampsIt() {
        WalletProgressBar bar = new WalletProgressBar(activity);
        bar.setProgress(42);
        assertEquals("42%", ((TextView) bar.findViewById(R.id.tv_view_wallet_progress)).getText().toString());
        assertEquals(42, ((ProgressBar) bar.findViewById(R.id.pb_view_wallet_progress)).getProgress());

        // For 150 only the text is checked, and it must clamp to 100%; the bar's value is not
        // asserted.
        bar.setProgress(150);
        assertEquals("100%", ((TextView) bar.findViewById(R.id.tv_view_wallet_progress)).getText().toString());
    }

    @Test
    public void progressDialogClosesAtHundred() {
        UpdateProgressDialog dialog = new UpdateProgressDialog(activity);
        dialog.showDialog();
        dialog.setProgress(60);
        assertTrue(dialog.isShowing());

        // Reaching 100 alone must dismiss the dialog, with no call to dismissDialog.
        dialog.setProgress(100);
        assertFalse(dialog.isShowing());
    }
}
