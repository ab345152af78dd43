package talmezo;

import unnamed.aob;
import unnamed.ayg;
import unnamed.ayk;
import unnamed.lq;
import unnamed.qx;
import unnamed.um;
import unnamed.xv;
import unnamed.ye;

/**
 * Forwards each overridden call unchanged to delegate, so subclasses override only what they alter
 * and call super for the rest. Nulls go to the super constructor.
 */
public class DelegatingCamera extends ayg {

    /**
     * Public and replaceable; each call goes to whatever instance is held at that moment.
     */
    public ayg delegate;

    public DelegatingCamera(ayg inner) {
        super(null, null);
        delegate = inner;
    }

    @Override
    public void a(qx world) {
        delegate.a(world);
    }

    @Override
    public boolean a() {
        return delegate.a();
    }

    @Override
    public void a(ye gc) {
        delegate.a(gc);
    }

    @Override
    public void b(qx world) {
        delegate.b(world);
    }

    @Override
    public boolean b() {
        return delegate.b();
    }

    @Override
    public boolean a(int i, int j, int k, int l) {
        return delegate.a(i, j, k, l);
    }

    @Override
    public void b(int i, int j, int k, int l) {
        delegate.b(i, j, k, l);
    }

    @Override
    public void c() {
        delegate.c();
    }

    @Override
    public void c(int i, int j, int k, int l) {
        delegate.c(i, j, k, l);
    }

    @Override
    public float d() {
        return delegate.d();
    }

    @Override
    public void e() {
        delegate.e();
    }

    @Override
    public boolean a(qx world, xv player, um item, int x, int y, int z, int side, aob vec) {
        return delegate.a(world, player, item, x, y, z, side, vec);
    }

    @Override
    public boolean a(qx world, xv player, um item) {
        return delegate.a(world, player, item);
    }

    @Override
    public ayk a(xv player) {
        return delegate.a(player);
    }

    @Override
    public void a(qx world, lq mc) {
        delegate.a(world, mc);
    }

    @Override
    public boolean b(qx world, lq mc) {
        return delegate.b(world, mc);
    }

    @Override
    public um a(int x, int y, int z, int side, qx world) {
        return delegate.a(x, y, z, side, world);
    }

    @Override
    public void a(int k, int i) {
        delegate.a(k, i);
    }

    @Override
    public void a(um item, int i) {
        delegate.a(item, i);
    }

    @Override
    public void a(um item) {
        delegate.a(item);
    }

    @Override
    public void c(qx world) {
        delegate.c(world);
    }

    @Override
    public boolean f() {
        return delegate.f();
    }

    @Override
    public boolean g() {
        return delegate.g();
    }

    @Override
    public boolean h() {
        return delegate.h();
    }

    @Override
    public boolean i() {
        return delegate.i();
    }
}
