/*
 * Its c() only reads and discards LWJGL's accumulated mouse movement, which resets both deltas.
 */
package talmezo;

import org.lwjgl.input.Mouse;

import unnamed.asj;

public class MouseDeltaReader extends asj {

    public MouseDeltaReader() {
        super(CameraStudio.minecraft.l, CameraStudio.minecraft.y);
    }

    public void c() {
        Mouse.getDX();
        Mouse.getDY();
    }
}
