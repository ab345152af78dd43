/*
 * Plays a scripted camera move one step per call to e(). Position comes from a list of Keyframe
 * segments and rotation from an optional list of TimedSegment effects, and each list advances on
 * its own completion test. The constructor picks the entity to move, either a new CameramanPlayer
 * or the current player, and restoreCamera reverses that choice. Each step moves the entity,
 * counts down ticksRemaining and posts progress messages; once both lists are exhausted it calls
 * CamCommand.stopTravelling. With CamCommand.smoothOrient set, each step starts from the pose
 * computed by the previous step rather than the entity's reported one.
 */
package talmezo;

import java.util.Iterator;
import java.util.List;

import unnamed.ayg;
import unnamed.md;

public class TravelController extends DelegatingCamera {

    public Keyframe currentSegment;
    public List segments;
    public Iterator segmentIterator;

    public TimedSegment currentEffect;
    public List effects;
    public Iterator effectIterator;

    /**
     * Sum of all segment durations, taken in the constructor; it drops by one on each active,
     * unpaused step, and effects add nothing to it.
     */
    private long ticksRemaining;
    public boolean announce;
    private boolean paused;
    public md camera;
    private boolean useOwnCamera;

    Vector3d savedPosition;
    Rotation2 savedRotation;

    public static final long TICKS_PER_SECOND = 20L;
    private static final long TICKS_PER_MINUTE = TICKS_PER_SECOND * 60;

    private static final long TICKS_PER_HOUR = TICKS_PER_MINUTE * 60;

    public TravelController(final ayg inner, final List newSegments, final List newEffects, final boolean createCamera) {
        super(inner);
        currentSegment = null;
        segments = null;
        segmentIterator = null;
        currentEffect = null;
        effects = null;
        effectIterator = null;
        ticksRemaining = 0;
        announce = true;
        paused = false;
        camera = null;
        useOwnCamera = false;
        useOwnCamera = createCamera;

        if (useOwnCamera) {
            camera = new CameramanPlayer(CameraStudio.currentPlayer);
            camera.Y = true;

            // Only when thirdIndirectView is off is the new entity assigned to minecraft.h and
            // minecraft.y.S set; restoreCamera undoes both under the same test.
            if (!CameraStudio.thirdIndirectView) {
                CameraStudio.minecraft.y.S = true;
                CameraStudio.minecraft.h = camera;
            }
        } else {
            camera = CameraStudio.currentPlayer;
            CameraStudio.currentPlayer.Y = true;
        }

        this.segments = newSegments;
        // Requires a non-empty segment list, because next() throws NoSuchElementException on an
        // empty one; segmentIterator is left just past the first segment.
        this.segmentIterator = this.segments.iterator();
        this.currentSegment = (Keyframe) this.segmentIterator.next();
        // A separate iterator does the summing so segmentIterator keeps its place; durations 40
        // and 60 give ticksRemaining 100.
        for (Iterator iterator = segments.iterator(); iterator.hasNext();) {
            Keyframe k = (Keyframe) iterator.next();
            ticksRemaining += k.getDuration();
        }

        // A null or empty effect list leaves currentEffect null, and each step then keeps the
        // rotation it started with.
        if (newEffects != null) {
            this.effects = newEffects;
            this.effectIterator = this.effects.iterator();
            if (this.effectIterator.hasNext()) {
                this.currentEffect = (TimedSegment) this.effectIterator.next();
            }
        }

        CameraStudio.sendInfoLine(TextSelector.pickText("Travelling débuté", "CameraStudio> Началась запись ролика"));

        Vector3d position = CameraHelper.getEntityPos(camera);

        currentSegment.startFrom(position);

        if (CamCommand.smoothOrient) {
            savedPosition = position;
            savedRotation = CameraHelper.getEntityRot(camera);
        }
    }

    /**
     * Rereads CameraStudio.thirdIndirectView, so minecraft.h and minecraft.y.S are restored only
     * if that flag has the same value it had in the constructor.
     */
    public void restoreCamera() {
        if (useOwnCamera) {
            if (!CameraStudio.thirdIndirectView) {
                CameraStudio.minecraft.h = CameraStudio.minecraft.g;
                CameraStudio.minecraft.y.S = false;
            }

            camera.x();
        } else {
            CameraStudio.currentPlayer.Y = false;
        }
    }

    public long getTicksRemaining() {
        return ticksRemaining;
    }

    @Override
    public void e() {
        // When paused, or with nothing left to play, no travel work happens, but the call still
        // reaches super.e() below.
        if (!paused && (currentSegment != null || currentEffect != null)) {
            Vector3d position = CameraHelper.getEntityPos(camera);
            Rotation2 rotation = CameraHelper.getEntityRot(camera);

            if (CamCommand.smoothOrient) {
                position = savedPosition;
                rotation = savedRotation;
            }

            // At most one segment switch happens per step, and the next segment is anchored at the
            // position where the previous one was reached.
            if (currentSegment != null && currentSegment.isReached(position)) {
                if (segmentIterator.hasNext()) {
                    currentSegment = (Keyframe) segmentIterator.next();
                    currentSegment.startFrom(position);
                } else {
                    currentSegment = null;
                }
            }

            // Effects switch on their own isFinished test, independent of segment progress, and
            // each new effect is reset before its first use.
            if (currentEffect != null && currentEffect.isFinished()) {
                if (effectIterator.hasNext()) {
                    currentEffect = (TimedSegment) effectIterator.next();
                    currentEffect.reset();
                } else {
                    currentEffect = null;
                }
            }

            // Both lists must be exhausted to stop, so any remaining effects keep running with the
            // position held after the last segment.
            if (currentSegment == null && currentEffect == null) {
                CameraStudio.sendInfoLine(TextSelector.pickText("Travelling terminé", "CameraStudio> Запись ролика закончена"));
                if (announce && Settings.chatMessage && CameraHelper.isEnabled()) {
                    CameraHelper.printMessage(
                            TextSelector.pickText("Travelling terminé !", "CameraStudio> (http://forum.example/index.php?threads/5244/) Запись ролика закончена"));
                }

                if (announce && Settings.debugOutput) {
                    String times = TextSelector.pickText("Nombre de ticks écoulés", "Ellapsed ticks") + " : [  ";
                    for (Iterator iterator2 = segments.iterator(); iterator2.hasNext();) {
                        Keyframe km = (Keyframe) iterator2.next();
                        times = times + km.getElapsedTicks() + "  ";
                    }
                    String repr = times + "]";
                    CameraStudio.sendInfoLine(repr);
                }

                CamCommand.stopTravelling();
            } else {
                // With example settings long=1200, short=200 and last=100: at 2400 ticks left,
                // 2400 % 1200 == 0 sends a message; at 600, 600 % 200 == 0 sends one; at exactly
                // 100 a final one is sent; below 100 nothing more is sent.
                if (announce && Settings.chatMessage && Settings.chatPeriodicMessage) {
                    if (ticksRemaining > Settings.chatPeriodicLongTicks) {
                        if (ticksRemaining % Settings.chatPeriodicLongTicks == 0) {
                            sendMessage(TextSelector.pickText("Travelling terminé dans ", "Travelling time left : ") + this.formatDuration(ticksRemaining) + " !");
                        }
                    } else if (ticksRemaining > Settings.chatPeriodicLastTicks) {
                        if (ticksRemaining % Settings.chatPeriodicShortTicks == 0) {
                            sendMessage(TextSelector.pickText("Travelling terminé dans ", "Travelling time left : ") + this.formatDuration(ticksRemaining)
                                    + " !");
                        }
                    } else if (ticksRemaining == Settings.chatPeriodicLastTicks) {
                        sendMessage(TextSelector.pickText("Travelling terminé dans ", "Travelling time left : ") + this.formatDuration(ticksRemaining) + " !");
                    }
                }

                // The effect receives the step's starting position, the new position and the
                // starting rotation.
                Vector3d newPosition = (currentSegment != null) ? currentSegment.getPosition(position) : position;
                Rotation2 newRotation = (currentEffect != null) ? currentEffect.interpolate(position, newPosition, rotation) : rotation;

                // Only longitude and latitude go to moveEntity; roll, when used, is passed
                // separately through setPendingRoll.
                CameraHelper.moveEntity(camera, newPosition.x, newPosition.y, newPosition.z, newRotation.getLongitude(), newRotation.getLatitude(), 1);

                if (CamCommand.smoothOrient) {
                    if (!useOwnCamera || (useOwnCamera && !CameraStudio.thirdIndirectView)) {
                        CameraStudio.cameraOverride.setPendingRoll(newRotation.getRoll());

                        if (Settings.debugOutput) {
                            System.out.println("roll=" + newRotation.getRoll());
                        }
                    }

                    // The computed pose becomes the next step's starting pose in place of the
                    // entity's.
                    savedPosition = newPosition;
                    savedRotation = newRotation;
                }

                // Skipped on paused or finished steps, so pausing freezes the countdown.
                --ticksRemaining;
            }
        }

        super.e();
    }

    private void sendMessage(String message) {
        if (Settings.chatMessage && CameraHelper.isEnabled()) {
            CameraHelper.printMessage(message);
        } else {
            CameraStudio.sendChat(ChatColor.GRAY + message);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        if (!paused) {
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
        }
    }

    /**
     * Integer division truncates: 59 ticks gives 2 seconds, 1250 ticks gives 1 minutes, and 19
     * ticks stays 19 ticks.
     */
    private String formatDuration(final long ticks) {
        if (ticks < TICKS_PER_SECOND) {
            return ticks + " ticks";
        } else if (ticks < TICKS_PER_MINUTE) {
            return ticks / TICKS_PER_SECOND + TextSelector.pickText(" secondes", " seconds");
        } else {
            return ticks / TICKS_PER_MINUTE + " minutes";
        }
    }
}
