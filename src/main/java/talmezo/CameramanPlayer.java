package talmezo;

import java.util.Arrays;

import unnamed.ayk;
import unnamed.bq;
import unnamed.lh;
import unnamed.md;
import unnamed.px;

/**
 * 
 * Fake player who follows camera movement
 */
public class CameramanPlayer extends ayk
{
    public CameramanPlayer(md reference)
    {
        // The position is copied before this player is added to the world list on the next line.
        super(CameraStudio.minecraft, CameraStudio.minecraft.e, CameraStudio.minecraft.j, null);
        copyPositionFrom(reference);
        
        // The player is registered through a one-element list.
        CameraStudio.minecraft.e.a(Arrays.asList(new CameramanPlayer[] { this }));
        
        // needed
        this.b = new DefaultOption();
        this.bQ = "Cameraman";
        this.E = false; // mobile
    }
    
    // copy position from entity
    public void copyPositionFrom(md reference) {
        // Each axis value goes into three fields at once and each rotation into two, so all copies
        // start equal.
        this.bt = this.t = T = reference.t;
        this.bu = this.u = U = reference.u;
        this.bv = this.v = V = reference.v;
        this.bw = z = reference.z;
        this.bx = A = reference.A;
        this.bs = 1;
    }



    // remove any interaction
    public void d() {}
    /**
     * These overrides have empty bodies or return null, so the cameraman does not react to input,
     * damage or packets.
     */
    public px bR() { return null; }
    @Override
    public void c(String msg) {}
    public void bH() {}
    public void bV() {}
    protected void d(lh damageSource, int amount) {}
    public void i() {}
    public void o() {}

    // invisible
    public float c(float par1) { return 1.0f; }
    public int b(float par1) { return 15728880; } // brightness
    public float f() { return 1.1f; } // camera Y offset
    public boolean a(double par1) { return true; } // can see from distance
    public boolean L() { return false; } // in water
    public boolean M() { return false; } // inside of wall
    public int aT() { return 100000; } // airSucked
    public int aU() { return 100000; } // dieDelay
    public void d(bq packet) {}
    public void e(bq packet) {}
    
    /*
     * ENTITY METHODS
     */
    
    @Override
    public void c() // onLivingUpdate
    {
        super.c();
    }

    @Override
    protected void b(float par1, float par2) // updateEntityActionState
    {
        super.b(par1, par2);
    }

    @Override
    public void c(float f1, float f2) // moveEntityWithHeading 
    {
        super.c(f1, f2);
    }

    @Override
    public void b(double par1, double par3, double par5, float par7, float par8) // setPositionAndRotation2
    {
        super.b(par1, par3, par5, par7, par8);
    }

    public void bn() {}
}
