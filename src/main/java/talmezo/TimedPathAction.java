package talmezo;

/**
 * Moves along a SliderModel, one step of at most speed per tick. It stops when the source reports
 * its end.
 */
public class TimedPathAction extends Keyframe {

    private long ticksLeft = 0;
    private double speed = 0.0D;
    private MasterMode mode;
    private SliderModel source = null;
    private boolean showMessage = true;

    public TimedPathAction(long ticks, double speed, MasterMode mode, SliderModel source, boolean showMessage) {
        super(0);
        this.ticksLeft = ticks;
        this.speed = speed;
        this.mode = mode;
        this.source = source;
        this.showMessage = showMessage;
    }

    @Override
    public void startFrom(Vector3d pos) {
        super.reset();

        if (mode == MasterMode.MASTER_TIME) {
            // Time mode is converted to speed once, on start: the source's value divided by the
            // ticks. For example, 100 over 200 ticks gives 0.5 per tick. From then on, isReached
            // uses the speed rule.
            speed = source.getRemaining(pos) / ticksLeft;
            mode = MasterMode.MASTER_SPEED;
        }
        if (showMessage) {
            // speed is per tick, so multiplying by the ticks a second gives the figure shown.
            CameraStudio.sendInfoLine(TextSelector.pickText("Trajectoire débutée ( ",
                    "Path started ( ") + (speed * TravelController.TICKS_PER_SECOND) + " cubes/s )");
        }
    }

    @Override
    public boolean isReached(Vector3d pos) {
        // en mode temps, on s'arrête quand les ticks sont écoulés
        if (mode == MasterMode.MASTER_TIME) {
            return ticksLeft <= 0;
        }
        if (mode == MasterMode.MASTER_SPEED) {
            // on s'arrête quand le curseur est à son maximum
            return source.isAtEnd(pos);
        }
        // Any other mode counts as reached at once, so the path never moves.
        return true;
    }

    @Override
    public Vector3d getPosition(Vector3d currentPos) {
        if (!isReached(currentPos)) {
            tick();
            // on limite le pas à la vitesse
            double progress = source.getRemaining(currentPos);
            // The step is the remaining value capped at speed, so the last step can be shorter.
            if (progress > speed) {
                progress = speed;
            }
            Vector3d newPos = source.advance(currentPos, progress);
            // Counts down on every moving tick; in speed mode it can go below zero.
            ticksLeft--;
            return newPos;
        }
        return currentPos;
    }

    @Override
    public long getTicks() {
        return ticksLeft;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " ticks=" + getTicks() + " " + source.toString();
    }

    /**
     * @return la longueur totale de la trajectoire
     */
    @Override
    public double getLength() {
        // Returns the source's total length, not a duration.
        return source.getLength();
    }
}
