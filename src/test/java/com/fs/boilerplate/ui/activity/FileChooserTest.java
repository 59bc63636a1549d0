/*
 * Tests drive the page's file-chooser callback on MainActivity's WebChromeClient and check what
 * each choice hands back to it. The choose helper opens the chooser with answers::add as the
 * callback, clicks one source in the dialog and returns the activity-for-result that click
 * started. The test then feeds a result back through the activity shadow, and the callback's value
 * lands in answers in call order. The second test leaves permissions ungranted and checks that a
 * click starts the permission screen instead of a picker.
 */
package com.fs.boilerplate.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fs.boilerplate.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 5: the page's file input. */
public class FileChooserTest extends AppTest {
    /**
     * Each callback call appends its Uri array here, or null on cancel, so index 0, 1, 2 follow
     * the order of choose calls; JUnit makes a new instance per test, so the list starts empty in
     * each.
     */
    private final List<Uri[]> answers = new ArrayList<>();

    @Test
    public void cameraGalleryAndCancelAnswerThePage() throws Exception {
        // Granting both permissions before start lets a source click go straight to an intent; the
        // second test shows the path without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start();
        ShadowActivity shadow = shadowOf(main);

        ShadowActivity.IntentForResult camera = choose(main, R.id.upload_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertTrue(camera.intent.hasExtra(MediaStore.EXTRA_OUTPUT));
        // The camera result carries no data intent, so the answer can only come from the
        // EXTRA_OUTPUT target, whose path ends in .jpg.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(answers.get(0)[0].getPath().endsWith(".jpg"));

        // The three bytes are compared with the file at the answer's path, so the check is on
        // content, not on the Uri itself.
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        ShadowActivity.IntentForResult gallery = choose(main, R.id.upload_gallery);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(answers.get(1)[0].getPath()).toPath()));

        // A fresh camera choice answered with RESULT_CANCELED must deliver null as the third
        // answer.
        shadow.receiveResult(choose(main, R.id.upload_camera).intent, Activity.RESULT_CANCELED, null);
        assertNull(answers.get(2));
    }

    @Test
    public void withoutPermissionItAsksForIt() {
        MainActivity main = start();
        shadowOf(main.webView).getWebChromeClient().onShowFileChooser(main.webView, answers::add, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_gallery).performClick();
        ShadowActivity shadow = shadowOf(main);
        // The first started activity is the permission screen, and the next call returning null
        // shows no picker started alongside it.
        assertEquals("com.gun0912.tedpermission.TedPermissionActivity", shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());
    }

    private ShadowActivity.IntentForResult choose(MainActivity main, int source) {
        shadowOf(main.webView).getWebChromeClient().onShowFileChooser(main.webView, answers::add, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(source).performClick();
        // Every source click must also close the dialog.
        assertTrue(!dialog.isShowing());
        return shadowOf(main).getNextStartedActivityForResult();
    }
}
