/*
 * Forwards every overridden method of ayg, with its arguments and return value unchanged, to the
 * instance held in delegate. A subclass can therefore override one method, add its own work and
 * still reach the wrapped behaviour through super. The superclass is built with two null
 * arguments, and none of these forwarding methods touch inherited state.
 */
package talmezo;

import unnamed.aob;
import unnamed.ayg;
import unnamed.ayk;
import unnamed.lq;
import unnamed.qx;
import unnamed.um;
import unnamed.xv;
import unnamed.ye;

public class DelegatingCamera extends ayg {

    /**
     * Public and reassignable, and each call reads it afresh, so a new target takes effect on the
     * next forwarded call; a null target makes every forwarded call throw NullPointerException.
     */
    public ayg delegate;

    public DelegatingCamera(ayg inner) {
        super(null, null);
        delegate = inner;
    }

    @Override
    public void a(qx player) {
        delegate.a(player);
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
    public void b(qx player) {
        delegate.b(player);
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

    /**
     * TravelController overrides this and calls super.e() after its own step, so the wrapped
     * instance still runs once per call.
     */
    @Override
    public void e() {
        delegate.e();
    }

    @Override
    public boolean a(qx player, xv world, um item, int x, int y, int z, int side, aob vec) {
        return delegate.a(player, world, item, x, y, z, side, vec);
    }

    @Override
    public boolean a(qx player, xv world, um item) {
        return delegate.a(player, world, item);
    }

    @Override
    public ayk a(xv world) {
        return delegate.a(world);
    }

    @Override
    public void a(qx player, lq entity) {
        delegate.a(player, entity);
    }

    @Override
    public boolean b(qx player, lq entity) {
        return delegate.b(player, entity);
    }

    @Override
    public um a(int x, int y, int z, int side, qx player) {
        return delegate.a(x, y, z, side, player);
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
    public void c(qx player) {
        delegate.c(player);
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
