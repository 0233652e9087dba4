/*
 * Runs the local camera preview of a video call from the lifecycle of its surface. On creation it
 * opens a camera if none is open, builds an encoder through the activity and starts the preview.
 * On destruction it stops the preview and stops and releases the encoder. Camera and encoder are
 * fields of the activity, which it shares with this callback.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.shikder_telecom.ring_2_city_59816.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback
{
    final VideoCallFrameActivity activity;

    VideoSurfaceCallback(VideoCallFrameActivity videocallframeactivity)
    {
        activity = videocallframeactivity;
    }

    public final void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height)
    {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Runs on every size or format change and keeps the local preview drawn above other
        // surfaces; format, width and height are not used.
        VideoCallFrameActivity.localPreviewView.setZOrderOnTop(true);
    }

    public final void surfaceCreated(SurfaceHolder surfaceholder)
    {
        Log.i("encodingCallback", "surfaceCreated");
        // Open the camera only when it is not already open
        if (activity.camera == null || !CameraController.isCameraOpen())
        {
            // Replaces any earlier controller stored on the activity.
            activity.camera = new CameraController(activity.getApplicationContext());
            // Use camera 1 when present, otherwise fall back to camera 0 and hide the switch button
            if (CameraController.hasCamera(1))
            {
                VideoCallFrameActivity.cameraId = 1;
            } else
            {
                VideoCallFrameActivity.cameraId = 0;
                activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }
            // If the open or the preview size fails, the activity is finished before an encoder is
            // created.
            if (!activity.camera.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation))
            {
                Log.e("Camera", "Failed to open camera");
                activity.finish();
                return;
            }
            if (!activity.camera.setPreviewSize(activity.videoWidth, activity.videoHeight))
            {
                Log.e("Camera", "Failed to access camera");
                activity.finish();
                return;
            }
        }
        // A new encoder is built on each surface creation, even when an already open camera is
        // reused.
        activity.encoder = activity.createEncoder();
        if (activity.encoder == null)
        {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
        // Any exception from setting the encoder, the display or starting the preview skips the
        // return and finishes the activity.
        try
        {
            activity.camera.setEncoder(activity.encoder);
            activity.camera.setPreviewDisplay(surfaceholder);
            activity.camera.startPreview();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        activity.finish();
    }

    public final void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
        try
        {
            // The null checks let teardown run after setup stopped early, for example when opening
            // the camera failed and no encoder was built.
            if (activity.camera != null)
            {
                activity.camera.stopPreview();
            }
            if (activity.encoder != null)
            {
                activity.encoder.stop();
                activity.encoder.release();
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Reached only when stopping the preview or the encoder throws, since success returns
        // early.
        VideoCallFrameActivity.handleVideoError(activity, "");
    }
}
