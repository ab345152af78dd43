/*
 * Screen for editing the folder where videos are saved; it is opened from the options screen and
 * returns to it. It shows a path field seeded with the canonical configured folder, a Done button
 * that stores the path, and a button that refills the field from CameraStudio.videoFolder. A mouse
 * press that unfocuses the field checks the path with ConfigFile.findDirectory and sets or clears
 * an error message. Done is ignored when the latest press unfocused the field and left an error.
 * Escape returns without storing.
 */
package talmezo;

import java.io.File;
import java.io.IOException;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

import unnamed.ast;
import unnamed.atg;
import unnamed.aue;
import unnamed.bn;

public class VideoFolderScreen extends aue {

    private final int FIELD_X = 30;
    private final int LABEL_Y = 75;

    private final int RESET_BUTTON_ID = 201;

    private atg pathField;

    private String currentPath;
    private OptionsScreen settings;

    private boolean fieldBlurred = false;

    private String errorMessage = null;

    public VideoFolderScreen(OptionsScreen settings) {
        this.settings = settings;
        // Stays "ERROR" if the canonical path cannot be resolved; the IOException is only logged.
        currentPath = "ERROR";
        try {
            currentPath = ConfigOption.VIDEO_FOLDER.getFile(CameraStudio.videoFolder).getCanonicalPath();
        } catch (IOException e) {
            ErrorLogger.warnWithCause("", e);
        }
    }

    public void a(Minecraft oldMinecraft, int newWidth, int newHeight) {
        // Saves the field's b() into currentPath before the super call. A_ seeds each new field
        // with currentPath, so the entry carries over when the field is rebuilt.
        currentPath = pathField != null ? pathField.b() : currentPath;
        super.a(oldMinecraft, newWidth, newHeight);
    }

    public void A_() {

        final int fieldX = 30;
        final int fieldY = 90;

        final int buttonWidth = 100;
        final int buttonHeight = 20;

        // Turned back off in b().
        Keyboard.enableRepeatEvents(true);

        int buttonXCenter = this.g >> 1;

        // The field keeps a 30-pixel margin on both sides, so a width g of 400 gives 340.
        int fieldWidth = g - fieldX - fieldX;

        pathField = new atg(this.l, fieldX, fieldY, fieldWidth, buttonHeight);
        pathField.f(255);
        pathField.a(currentPath);

        // The y position matches the settings screen's own done button.
        MenuButton finishButton = new MenuButton(OptionsScreen.DONE_ID,
                                                 buttonXCenter - buttonWidth / 2,
                                                 settings.doneButton.d,
                                                 buttonWidth,
                                                 buttonHeight,
                                                 bn.a().b("gui.done"));
        this.i.add(finishButton);

        String resetText = TextSelector.pickText("R\u00e9tablir la valeur par d\u00e9faut", "Restore default value");

        // Width is the rendered text width plus 10. The x below right-aligns the button with the
        // field's right edge at g - 30, and the y puts it 30 pixels under the field, at 140.
        int resetButtonWidth = l.a(resetText) + 10;

        MenuButton resetButton = new MenuButton(RESET_BUTTON_ID,
                                                 g - fieldX - resetButtonWidth,
                                                 fieldY + buttonHeight + 30,
                                                 resetButtonWidth,
                                                 buttonHeight,
                                                 resetText);
        this.i.add(resetButton);
    }

    public void c() {
        pathField.a();
    }

    protected void a(ast button) {

        if (button.f == RESET_BUTTON_ID) {

            // Refills from CameraStudio.videoFolder rather than the configured value, and leaves
            // the stored option alone until Done.
            currentPath = "ERROR";
            try {
                currentPath = CameraStudio.videoFolder.getCanonicalPath();
            } catch (IOException e) {
                ErrorLogger.warnWithCause("", e);
            }

            pathField.a(currentPath);
            errorMessage = null;

        } else if (button.f == OptionsScreen.DONE_ID && (! fieldBlurred || errorMessage == null)) {
            applyAndClose(true);
        }
    }

    protected void a(int mouseX, int mouseY, int mouseButton) {

        boolean fieldPreviousState = pathField.l();
        pathField.a(mouseX, mouseY, mouseButton);
        boolean fieldNewState = pathField.l();

        // True only for a press that took focus away from the field. Any other press, even outside
        // the field, sets it back to false, while errorMessage keeps its last value.
        fieldBlurred = (fieldPreviousState && !fieldNewState);

        if (fieldBlurred) {

            final String noSuchFolder = TextSelector.pickText("Ce r\u00e9pertoire n'existe pas.", "This folder does not exist.");

            final File folder = ConfigFile.findDirectory(pathField.b());

            if (folder == null) {
                errorMessage = noSuchFolder;
            } else {
                errorMessage = null;
            }
        }

        super.a(mouseX, mouseY, mouseButton);
    }

    protected void a(char typedChar, int keyCode) {

        // Every key, Escape included, reaches the field first.
        pathField.a(typedChar, keyCode);

        // Escape closes the screen without storing the field.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            applyAndClose(false);
        }
    }

    private void applyAndClose(boolean apply) {

        if (apply) {

            // An unresolvable path stores nothing, but the screen still returns to the settings
            // screen below.
            File file = ConfigFile.findDirectory(pathField.b());

            if (file != null) {

                String newFolder = "";

                // If getCanonicalPath throws, newFolder stays empty and the default is stored.
                try {
                    String canonical = file.getCanonicalPath();
                    // The default folder is stored as an empty value
                    if (!CameraStudio.videoFolder.getCanonicalPath().equals(canonical)) {
                        newFolder = canonical;
                    }
                } catch (IOException e) {
                    ErrorLogger.warnWithCause("Unable to set new video folder", e);
                }

                // Writes the value and marks settings dirty only on a real change, so confirming
                // an unchanged folder leaves the config untouched.
                if (!ConfigOption.VIDEO_FOLDER.getValue().equals(newFolder)) {
                    ConfigOption.VIDEO_FOLDER.setValue(newFolder);
                    settings.dirty = true;
                }
            }
        }

        CameraStudio.minecraft.a(settings);
    }

    public void a(int mouseX, int mouseY, float partialTicks) {
        settings.drawTitle(g, h);

        this.b(this.l, TextSelector.pickText("R\u00e9pertoire de sauvegarde des videos :", "Folder where the videos are saved :"), FIELD_X, LABEL_Y, 0xFFFFFFFF);
        this.b(this.l, TextSelector.pickText("(cette valeur doit pointer vers un r\u00e9pertoire existant)", "(this value must point to an existing folder)"), FIELD_X, LABEL_Y + 45, 0xFFC0C0C0);

        pathField.f();

        if (errorMessage != null) {
            // Centered horizontally at y 50 in red (255 << 16 is 0xFF0000).
            a(l, errorMessage, g >> 1, 50, (255 << 16));
        }

        super.a(mouseX, mouseY, partialTicks);
    }

    public void b() {
        Keyboard.enableRepeatEvents(false);
        super.b();
    }

}
