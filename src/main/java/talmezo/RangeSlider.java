/*
 * Draws and hit-tests a horizontal slider: two triangular knobs at the ends, a thin line between
 * them, and a thick bar marking a value in [0, 1] along that line. Screen geometry is cached from
 * the last position and width passed to draw or hitTest, and is recomputed only when those change.
 * valueToFraction reads the same cache, so it gives meaningful results only after one of those
 * calls. Colors come from setColors and are opaque black until then.
 */
package talmezo;

import org.lwjgl.opengl.GL11;

public class RangeSlider {

    /**
     * Pixel gap between the slider's outer edge and each knob.
     */
    private int knobInset = 1;
    /**
     * Pixel gap between each knob and the end of the line.
     */
    private int lineGap = 2;

    private int knobWidth = 5;
    private int knobHalfHeight = 3;

    private int originX = 0;
    private int centerY = 0;
    private int sliderWidth = 0;

    /**
     * Last value drawn, kept so valueX is recomputed only when the value changes.
     */
    private double value = 0;

    //=================================== GEOMETRY VARIABLES ===================================//

    private int leftKnobX = 0;
    private int rightKnobX = 0;

    private int lineStartX = 0;
    private int lineEndX = 0;

    private int valueX = 0;

    //====================================== RENDER COLORS ======================================//

    float normalAlpha = 1.0f;
    float normalRed = 0.0f;
    float normalGreen = 0.0f;
    float normalBlue = 0.0f;

    float highlightAlpha = 1.0f;
    float highlightRed = 0.0f;
    float highlightGreen = 0.0f;
    float highlightBlue = 0.0f;

    //============================================================================================//

    public RangeSlider(int knobInset, int lineGap, int knobWidth, int knobHalfHeight) {
        this.knobInset = knobInset;
        this.lineGap = lineGap;
        this.knobWidth = knobWidth;
        this.knobHalfHeight = knobHalfHeight;
    }

    //============================================================================================//

    public double valueToFraction(int inputX) {
        // Maps a mouse x onto the line as a fraction clamped to [0, 1]. With the line running from
        // 18 to 102, x 60 gives 42/84 = 0.5, and x 10 gives 0.0.
        double result = (double)(inputX - lineStartX) / (double)(lineEndX - lineStartX);

        if (result < 0.0) {
            return 0.0;
        }
        if (result > 1.0) {
            return 1.0;
        }
        return result;
    }

    //============================================================================================//

    public PathSide hitTest(int inputX, int inputY, int inputWidth, int mouseX, int mouseY) {

        if (inputX != originX || inputY != centerY || inputWidth != sliderWidth) {
            updateGeometry(inputX, inputY, inputWidth);
        }

        // Hits count only inside the knobs' vertical band, centerY ± knobHalfHeight inclusive.
        // Knobs are checked before the value bar, so a knob wins where they overlap. The bar
        // covers valueX - 1 and valueX, and the rest of the line splits at valueX into LINE_LEFT
        // and LINE_RIGHT.
        if (mouseY >= centerY - knobHalfHeight && mouseY <= centerY + knobHalfHeight) {

            if (mouseX >= leftKnobX && mouseX <= (leftKnobX + knobWidth)) {
                return PathSide.LEFT;
            }

            if (mouseX >= rightKnobX && mouseX <= (rightKnobX + knobWidth)) {
                return PathSide.RIGHT;
            }

            if (mouseX >= valueX - 1 && mouseX < valueX + 1) {
                return PathSide.VBAR;
            }

            if (mouseX >= lineStartX && mouseX <= lineEndX) {
                return mouseX < valueX ? PathSide.LINE_LEFT : PathSide.LINE_RIGHT;
            }
        }

        return PathSide.OUT;
    }

    //============================================================================================//

    public void setColors(int normalColor, int highlightColor) {
        // Colors are packed ARGB ints, and the mask after each shift drops sign extension. So
        // 0x80FF0000 gives alpha 128/255 ≈ 0.5, red 1.0, and green and blue 0.
        normalAlpha = ((normalColor >> 24) & 0xFF) / 255.0f;
        normalRed   = ((normalColor >> 16) & 0xFF) / 255.0f;
        normalGreen = ((normalColor >>  8) & 0xFF) / 255.0f;
        normalBlue  = ((normalColor >>  0) & 0xFF) / 255.0f;
        highlightAlpha = ((highlightColor >> 24) & 0xFF) / 255.0f;
        highlightRed =   ((highlightColor >> 16) & 0xFF) / 255.0f;
        highlightGreen = ((highlightColor >>  8) & 0xFF) / 255.0f;
        highlightBlue =  ((highlightColor >>  0) & 0xFF) / 255.0f;
    }

    //============================================================================================//

    private void updateGeometry(int inputX, int inputY, int inputWidth) {

        originX = inputX;
        centerY = inputY;
        sliderWidth = inputWidth;

        // With originX 10, width 100, inset 1, knobWidth 5 and lineGap 2, the left knob sits at
        // 11, the right knob at 104, and the line runs from 18 to 102.
        leftKnobX = originX + knobInset;
        rightKnobX = originX + sliderWidth - knobInset - knobWidth;

        lineStartX = originX + knobInset + knobWidth + lineGap;
        lineEndX = originX + sliderWidth - knobInset - knobWidth - lineGap;
        // Rounds to the nearest pixel using the stored value, so 0.5 on that line gives floor(18 +
        // 84 * 0.5 + 0.5) = 60.
        valueX = (int)Math.floor(lineStartX + (lineEndX - lineStartX) * value + 0.5);
    }

    //============================================================================================//

    public void draw(int inputX, int inputY, int inputWidth, double inputValue, int mouseX, int mouseY, boolean highlightOverlap) {

        // Geometry must be refreshed before the value step below, since valueX is derived from
        // lineStartX and lineEndX.
        if (inputX != originX || inputY != centerY || inputWidth != sliderWidth) {
            updateGeometry(inputX, inputY, inputWidth);
        }

        if (value != inputValue) {
            value = inputValue;
            valueX = (int)Math.floor(lineStartX + (lineEndX - lineStartX) * value + 0.5);
        }

        // Without highlightOverlap, pathSide stays null and every part is drawn in the normal
        // color.
        PathSide pathSide = null;
        if (highlightOverlap) {
            pathSide = hitTest(inputX, inputY, inputWidth, mouseX, mouseY);
        }

        //-- APPLY OPENGL SETTINGS --//

        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        //-- DRAW LEFT KNOB --//

        GL11.glBegin(GL11.GL_TRIANGLES);

        if (pathSide == PathSide.LEFT) {
            GL11.glColor4f(highlightRed, highlightGreen, highlightBlue, highlightAlpha);
        } else {
            GL11.glColor4f(normalRed, normalGreen, normalBlue, normalAlpha);
        }

        // The left knob's tip sits at leftKnobX with its base at the knob's right edge, so it
        // points outward. The right knob below mirrors it, and both share one triangle batch with
        // a color set per knob.
        GL11.glVertex3i(leftKnobX, centerY, 0);
        GL11.glVertex3i(leftKnobX + knobWidth, centerY + knobHalfHeight, 0);
        GL11.glVertex3i(leftKnobX + knobWidth, centerY - knobHalfHeight, 0);

        //-- DRAW RIGHT KNOB --//

        if (pathSide == PathSide.RIGHT) {
            GL11.glColor4f(highlightRed, highlightGreen, highlightBlue, highlightAlpha);
        } else {
            GL11.glColor4f(normalRed, normalGreen, normalBlue, normalAlpha);
        }

        GL11.glVertex3i(rightKnobX + knobWidth, centerY, 0);
        GL11.glVertex3i(rightKnobX, centerY - knobHalfHeight, 0);
        GL11.glVertex3i(rightKnobX, centerY + knobHalfHeight, 0);

        GL11.glEnd();

        //-- DRAW THIN CENTER LINE --//

        GL11.glLineWidth(1.0f);
        // The line is drawn 1 pixel wide; the value bar below is 3 pixels wide and spans the knob
        // height at valueX.
        GL11.glBegin(GL11.GL_LINES);

        if (pathSide == PathSide.LINE_LEFT || pathSide == PathSide.LINE_RIGHT) {
            GL11.glColor4f(highlightRed, highlightGreen, highlightBlue, highlightAlpha);
        } else {
            GL11.glColor4f(normalRed, normalGreen, normalBlue, normalAlpha);
        }

        GL11.glVertex3f(lineStartX, centerY, 0.0f);
        GL11.glVertex3f(lineEndX,   centerY, 0.0f);

        GL11.glEnd();

        //-- DRAW VALUE BAR --//

        GL11.glLineWidth(3.0f);
        GL11.glBegin(GL11.GL_LINES);

        if (pathSide == PathSide.VBAR) {
            GL11.glColor4f(highlightRed, highlightGreen, highlightBlue, highlightAlpha);
        } else {
            GL11.glColor4f(normalRed, normalGreen, normalBlue, normalAlpha);
        }

        GL11.glVertex3f(valueX, centerY - knobHalfHeight, 0.0f);
        GL11.glVertex3f(valueX, centerY + knobHalfHeight, 0.0f);

        GL11.glEnd();

        // Leaves texturing enabled and blending disabled on exit, whatever the state was on entry.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
