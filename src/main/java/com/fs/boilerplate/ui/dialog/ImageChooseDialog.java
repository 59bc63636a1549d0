/*
 * Shows a modal dialog that lets the user pick the camera or the gallery as an image source, and
 * reports the pick through SelectSourceCallback only after TedPermission confirms the needed
 * runtime permissions. show builds and displays a new dialog on each call and stores it in the
 * shared dialog field, and closeDialog dismisses it and clears that field. If a permission is
 * denied, the dialog stays open and no callback method runs.
 */
package com.fs.boilerplate.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fs.boilerplate.App;
import com.fs.boilerplate.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

public class ImageChooseDialog {
    /**
     * Null before show and after closeDialog. Both the click handlers and the cancel listener
     * close whatever dialog it holds at that moment.
     */
    private Dialog dialog;
    SelectSourceCallback callback;
    Activity activity;

    public ImageChooseDialog(Activity activity, SelectSourceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_image_upload_dialog, null);

        TextView uploadCamera = dialogView.findViewById(R.id.upload_camera);
        TextView uploadGallery = dialogView.findViewById(R.id.upload_gallery);

        // Camera needs both storage write and camera permissions. On grant, the callback runs
        // first and only then is the dialog dismissed.
        uploadCamera.setOnClickListener(v -> {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    callback.onSelectCamera();
                    closeDialog();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {}
            };

            TedPermission.with(App.getContext())
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .check();
        });

        // Gallery asks only for storage write permission.
        uploadGallery.setOnClickListener(v -> {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    callback.onSelectGallery();
                    closeDialog();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {}
            };

            TedPermission.with(App.getContext())
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        });

        builder.setView(dialogView);
        dialog = builder.create();

        // Cancelling, by back press or by a touch outside (enabled below), also goes through
        // closeDialog, so the field is reset to null.
        dialog.setOnCancelListener(dialog -> {
            closeDialog();
        });
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * The null check makes repeated calls harmless. Clearing the field lets a later show start
     * over with a fresh dialog.
     */
    final void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface SelectSourceCallback {
        void onSelectCamera();
        void onSelectGallery();
    }
}
