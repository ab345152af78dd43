/*
 * Presents the video folder option as a fixed "-->" marker whose apply opens VideoFolderScreen for
 * the owning options screen.
 */
package talmezo;

import java.io.File;

public class VideoFolderTextRenderer implements TextRenderer {

    public int getWidth() {
        return 0;
    }

    public int getBarWidth() {
        return 0;
    }

    public String formatText(Object value) {
        return "-->";
    }

    public int getColor(Object value) {
        return 0;
    }

    public Object parseValue(String text) {
        File folder = ConfigFile.findDirectory(text);
        // Text that ConfigFile.findDirectory cannot resolve becomes an empty string.
        return folder != null ? text : "";
    }

    public boolean apply(ConfigOption option, OptionsScreen owner) {
        CameraStudio.minecraft.a(new VideoFolderScreen(owner));
        return false;
    }
}
