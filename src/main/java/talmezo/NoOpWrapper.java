package talmezo;

import unnamed.aze;
import unnamed.azf;
import unnamed.lq;
import unnamed.xv;

/**
 * Every override does nothing and b returns an empty string. The wrapped instance is only held for
 * getTarget; nulls go to the super constructor.
 */
public class NoOpWrapper extends azf {
    private azf target;

    public NoOpWrapper(final azf toggleableModule) {
        super(null, null);
        target = toggleableModule;
    }

    public azf getTarget() {
        return target;
    }

    public void a(final aze option) {
    }

    public void a() {
    }

    public void a(final lq malilib, final float par2) {
    }

    public void b(final lq malilib, final float par2) {
    }

    public void a(final xv event) {
    }

    public void a(final int par1, final int par2, final int par3, final int par4, final int par5) {
    }

    public void a(final int par1, final int par2, final int par3, final int par4) {
    }

    public String b() {
        return "";
    }
}
