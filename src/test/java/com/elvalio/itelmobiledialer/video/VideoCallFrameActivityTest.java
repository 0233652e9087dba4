/*
 * Drives VideoCallFrameActivity under Robolectric with fake cameras and a fake H.264 encoder. It
 * calls the surface callback's lifecycle methods by hand on the fake holder.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;

import android.hardware.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest
{
    VideoSurfaceCallback callback;
    int frames;

    void start(ShadowMediaCodec.CodecConfig.Codec codec)
    {
        // Both encoder buffers are 512 bytes, so the 3-byte test frame fits.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(512, 512, codec));
        Robolectric.setupActivity(VideoCallFrameActivity.class);
        var holder = Shadows.shadowOf(VideoCallFrameActivity.localPreviewView).getFakeSurfaceHolder();
        // Picks the first callback registered on the fake holder, which onCreate added.
        callback = (VideoSurfaceCallback)holder.getCallbacks().iterator().next();
        callback.surfaceCreated(holder);
    }

    @Test
    public void previewEncodes()
    {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // With only camera 0 listed and no codec behaviour, this run must open camera 0 and still
        // leave the activity finishing.
        start(null);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(callback.activity.isFinishing());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        start((in, out) -> frames++);
        var camera = Shadows.shadowOf(com.elvalio.itelmobiledialer.customview.CameraController.camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(camera.isPreviewing());
        // One 3-byte preview frame must reach the encoder as exactly one input buffer, which the
        // codec lambda counts.
        camera.invokePreviewCallback(new byte[3]);
        assertEquals(1, frames);
        // Destroying the surface must stop the preview.
        callback.surfaceDestroyed(null);
        assertFalse(camera.isPreviewing());
    }
}
