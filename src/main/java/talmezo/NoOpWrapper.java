/*
 * Keeps a reference to another azf, reachable through getTarget, while every one of its own
 * overrides does nothing and b() returns an empty string. The superclass receives null for both
 * constructor arguments, and no method here forwards to the stored target.
 */
package talmezo;

import unnamed.aze;
import unnamed.azf;
import unnamed.lq;
import unnamed.xv;

public class NoOpWrapper extends azf {
    private azf target;

    public NoOpWrapper(final azf renderer) {
        super(null, null);
        target = renderer;
    }

    public azf getTarget() {
        return target;
    }

    public void a(final aze particle) {
    }

    public void a() {
    }

    public void a(final lq entity, final float par2) {
    }

    public void b(final lq entity, final float par2) {
    }

    public void a(final xv world) {
    }

    public void a(final int par1, final int par2, final int par3, final int par4, final int par5) {
    }

    public void a(final int par1, final int par2, final int par3, final int par4) {
    }

    public String b() {
        return "";
    }
}
