/*
 * Wraps a SurfaceTexture on an external GL texture for a native peer that drives it through
 * postEventFromNative. The frame-available callback raises `frameAvailable` under `lock` and wakes
 * waiters. waitForFrame blocks for that flag, latches the image with updateTexImage and pushes the
 * new transform matrix to native code. setup registers the native side before the texture exists,
 * and release tears down the Surface, the texture, the native context and the listener.
 */
package com.alvaza.internal.editor;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

import com.alvaza.internal.editor.utils.VLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class ExSurfaceTexture implements SurfaceTexture.OnFrameAvailableListener, TextureProvider {

    /**
     * Create a new external surface texture.
     *
     * @param texName Texture name that will be used with OpenGL for rendering.  Must be a
     *                "surface texture" target.
     */
    public ExSurfaceTexture(int texName) {
        setup();
        transformMatrix = new float[16];
        // Filled with 1s until the first updateTexImage overwrites it with the real transform.
        Arrays.fill(transformMatrix, 1);
        textureId = texName;
        surfaceTexture = new SurfaceTexture(texName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, frame callbacks are delivered on HandlerProvider's handler rather
            // than on the looper of the constructing thread.
            surfaceTexture.setOnFrameAvailableListener(this, HandlerProvider.getInstance().getHandler());
        } else {
            surfaceTexture.setOnFrameAvailableListener(this);
        }
    }

    private void setup() {
        // The native side holds only a weak reference, so once this object is collected
        // postEventFromNative returns null.
        native_setup(new WeakReference<>(this));
    }

    public void release() {
        if (null != surface) {
            surface.release();
            surface = null;
        }

        if (null != surfaceTexture) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }

        // The native context is released only if native code recorded one.
        if (m_lNativeContext != 0) {
            native_release();
        }

        transformMatrix = null;
        synchronized (lock) {
            frameListener = null;
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * A frame that arrives while the previous one is still unconsumed is logged as possibly
     * dropped; the flag stays set and waiters are woken.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (lock) {
            if (null != frameListener) {
                frameListener.onFrameAvailable(st);
            }
            if (frameAvailable) {
                VLog.w("AlvaZa(RendererTex)", " frame could be dropped");
            }
            frameAvailable = true;
            lock.notifyAll();
        }
    }

    /**
     * Dispatches native requests by code. 1 waits up to arg1 ms for a frame and returns TRUE or
     * null; 2 returns the Surface; 3 releases only the Surface; 4 releases everything. 5 resizes
     * the buffer when both sides are positive; 6 returns the SurfaceTexture.
     */
    public static Object postEventFromNative(Object mr,
                                             int what, int arg1, int arg2, Object obj) {
        ExSurfaceTexture et = (ExSurfaceTexture) ((WeakReference) mr).get();
        if (null == et) {
            return null;
        }
        switch (what) {
            case 1:
                return et.waitForFrame(arg1) ? Boolean.TRUE : null;
            case 2:
                return et.getSurface();
            case 3:
                if (null != et.surface) {
                    et.surface.release();
                    et.surface = null;
                }
                break;
            case 4:
                et.release();
                break;
            case 5:
                if (arg1 > 0 && arg2 > 0) {
                    et.setBufferSize(arg1, arg2);
                }
                break;
            case 6:
                return et.getSurfaceTexture();
        }
        return null;
    }

    /**
     * The default buffer size is applied only when the size changes.
     */
    private void setBufferSize(int width, int height) {
        if (this.width != width || this.height != height) {
            surfaceTexture.setDefaultBufferSize(width, height);
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Created lazily and reused until released by event 3 or release().
     */
    public Surface getSurface() {
        if (null == surface) {
            surface = new Surface(surfaceTexture);
        }
        return surface;
    }

    /**
     * Waits at most once, for ms milliseconds; with ms <= 0 it returns false at once if no frame
     * is pending. The flag is cleared before updateTexImage, so each frame is latched once. Any
     * failure in latching returns false.
     */
    private boolean waitForFrame(int ms) {
        long start = System.currentTimeMillis();
        synchronized (lock) {
            while (!frameAvailable) {
                try {
                    if (ms > 0) {
                        lock.wait(ms);
                    }
                    if (!frameAvailable) {
                        return false;
                    }
                } catch (InterruptedException e) {
                    VLog.e("AlvaZa(RendererTex)", "updateTexImage called," + e.toString());
                    return false;
                }
            }
            frameAvailable = false;
            try {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(transformMatrix);
                native_setTransformMatrix(transformMatrix);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    private native void native_release();

    public static native void native_init();

    private native void native_finalize();

    private native void native_setup(Object object);

    private native void native_setTransformMatrix(float[] values);

    public float[] transformMatrix;

    public SurfaceTexture surfaceTexture;
    public SurfaceTexture.OnFrameAvailableListener frameListener;
    public boolean frameAvailable;
    public Surface surface;
    /**
     * Guards frameAvailable and frameListener between the callback thread and waitForFrame.
     */
    public final Object lock = new Object();

    public int textureId;

    public int width, height;

    public long m_lNativeContext;
}
