/*
 * Holds a native LWJGL byte buffer sized for an image, plus a timestamp.
 */
package talmezo;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;

public class PixelBuffer 
{
    public ByteBuffer buffer = null;
    public long timestamp = 0;
    
    public PixelBuffer()
    {
    }

    public PixelBuffer(int width, int height)
    {
        // Three bytes per pixel: 640 x 480 needs 921,600 bytes.
        int bytes = 3 * width * height;
        buffer = BufferUtils.createByteBuffer(bytes);
    }
}
