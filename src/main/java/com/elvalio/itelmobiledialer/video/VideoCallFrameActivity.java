/*
 * Shows the video call screen and registers a VideoSurfaceCallback on the local preview surface's
 * holder. createEncoder builds and starts an H.264 encoder at the current video size.
 * handleVideoError logs the error, shows a toast and closes the screen. The preview view is
 * static, so the test reads it without an instance.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.shikder_telecom.ring_2_city_59816.R;

public class VideoCallFrameActivity extends Activity
{
    static SurfaceView localPreviewView;
    static int cameraId;
    static int cameraOrientation = 90;
    CameraController camera;
    MediaCodec encoder;
    /**
     * createEncoder reads these when it is called, so changing them later doesn't affect an
     * encoder that already exists.
     */
    int videoWidth = 320, videoHeight = 240;

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.video_call_frame);
        localPreviewView = findViewById(R.id.localPreviewView);
        localPreviewView.getHolder().addCallback(new VideoSurfaceCallback(this));
    }

    MediaCodec createEncoder()
    {
        MediaFormat mediaformat = MediaFormat.createVideoFormat("video/avc", videoWidth, videoHeight);
        mediaformat.setInteger("color-format", 21);
        // Targets 256000 bits per second at 15 frames per second, with a key frame every second.
        mediaformat.setInteger("bitrate", 256000);
        mediaformat.setInteger("frame-rate", 15);
        mediaformat.setInteger("i-frame-interval", 1);
        try
        {
            MediaCodec mediacodec = MediaCodec.createEncoderByType("video/avc");
            mediacodec.configure(mediaformat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediacodec.start();
            return mediacodec;
        }
        catch (Exception exception)
        {
            // Any failure to create, configure or start the encoder yields null, so callers must
            // check the result before using it.
            return null;
        }
    }

    static void handleVideoError(VideoCallFrameActivity activity, String message)
    {
        Log.e("VideoCallFrameActivity", "handleVideoError " + message);
        Toast.makeText(activity, "Video not available! " + message, Toast.LENGTH_LONG).show();
        // The toast is shown against the activity before it finishes, so the message still appears
        // as the screen closes.
        activity.finish();
    }
}
