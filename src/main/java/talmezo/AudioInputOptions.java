/*
 * Lists the audio capture devices as the choices of a cyclic option. When the class loads,
 * inputMixers keeps each system mixer that supports a TargetDataLine. The constructor then passes
 * CyclicOption two parallel arrays, names and values, both led by a "NONE" entry with value -1 and
 * followed by the mixers in inputMixers order. With capture mixers A and B the arrays are ["NONE",
 * "A", "B"] and [-1, 0, 1].
 */
package talmezo;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

public class AudioInputOptions extends CyclicOption {

    /**
     * Filled once during class initialization, so it is ready before the constructor reads it
     * through mixerNames and mixerIndices.
     */
    public static List inputMixers = findInputMixers();

    public AudioInputOptions() {
        super(mixerNames(), mixerIndices());
    }

    public int getWidth() {
        return 0;
    }

    /**
     * Red for the -1 "NONE" entry, green for any mixer index.
     */
    public int getColor(Object val) {
        return ((Integer)val) == -1 ? 0xFF0000 : 0x00FF00;
    }

    //----------------------------------------------------------------------------------------------------------------------

    private static List findInputMixers() {

        List result = new ArrayList();

        Mixer.Info[] mixerInfos = AudioSystem.getMixerInfo();

        Line.Info lineInfo = new Line.Info(TargetDataLine.class);

        for (Mixer.Info mixerInfo : mixerInfos) {
            Mixer mixer = AudioSystem.getMixer(mixerInfo);
            if (mixer.isLineSupported(lineInfo)) {
                result.add(mixerInfo);
            }
        }

        return result;
    }

    private static String[] mixerNames() {

        List result = new ArrayList();

        result.add("NONE");
        for (Mixer.Info info : (List<Mixer.Info>)inputMixers) {
            result.add(info.getName());
        }

        return (String[])result.toArray(new String[0]);
    }

    private static Object[] mixerIndices() {

        List result = new ArrayList();

        result.add(Integer.valueOf(-1));

        // Each value is the mixer's position in inputMixers, so names and values line up after the
        // shared NONE slot.
        int i = 0;
        for (Mixer.Info info : (List<Mixer.Info>)inputMixers) {
            result.add(i);
            i++;
        }

        return result.toArray();
    }
}
