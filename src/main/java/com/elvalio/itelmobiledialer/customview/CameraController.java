/*
 * Wraps one android.hardware.Camera kept in a static field that all instances share, so every
 * method acts on the camera opened last. Callers must get a successful openCamera first. After
 * that they may set the preview size, attach a surface or an encoder, and start or stop the
 * preview. Each of those methods reads the field directly.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraController
{
    public static Camera camera;

    public CameraController(Context context)
    {
    }

    public static boolean isCameraOpen()
    {
        return camera != null;
    }

    /**
     * Camera ids run from 0 to the count minus one, so with two cameras hasCamera(1) is true and
     * hasCamera(2) is false.
     */
    public static boolean hasCamera(int i)
    {
        return i < Camera.getNumberOfCameras();
    }

    /**
     * Opens camera i and rotates its preview by j degrees. Any failure during open or rotation
     * returns false instead of throwing.
     */
    public boolean openCamera(int i, int j)
    {
        try
        {
            camera = Camera.open(i);
            camera.setDisplayOrientation(j);
            return true;
        }
        catch (Exception exception)
        {
            return false;
        }
    }

    public boolean setPreviewSize(int i, int j)
    {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(i, j);
        try
        {
            // The camera may reject a size it doesn't support; that is reported as false.
            camera.setParameters(parameters);
            return true;
        }
        catch (Exception exception)
        {
            return false;
        }
    }

    public void setEncoder(MediaCodec mediacodec)
    {
        // Copies each preview frame into the next free encoder input buffer, stamped in
        // microseconds. A timeout of 0 never waits, so a frame that arrives while no buffer is
        // free is dropped.
        camera.setPreviewCallback((data, camera) ->
        {
            int i = mediacodec.dequeueInputBuffer(0);
            if (i >= 0)
            {
                mediacodec.getInputBuffer(i).put(data);
                mediacodec.queueInputBuffer(i, 0, data.length, System.nanoTime() / 1000, 0);
            }
        });
    }

    public void setPreviewDisplay(SurfaceHolder surfaceholder) throws IOException
    {
        camera.setPreviewDisplay(surfaceholder);
    }

    public void startPreview()
    {
        camera.startPreview();
    }

    public void stopPreview()
    {
        camera.stopPreview();
    }
}
