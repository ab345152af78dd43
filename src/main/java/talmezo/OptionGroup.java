/*
 * Enumerates the groups that ConfigOption entries belong to, each with a French and an English
 * label. The two has-methods scan every ConfigOption and report whether any option in this group
 * has its enabled or active flag set. getLabel picks the label by Settings.isFrench.
 */
package talmezo;

public enum OptionGroup {
    GLOBAL("Global options", "Global options"),
    CAM("Commande Cam", "Cam command"),
        THIRDPERSON("Cam 3eme personne", "Cam third person"),
        CAMROLL("Cam roll", "Cam roll"),
    ELASTICTIME("Commande Elastic Time", "Elastic Time comand"),
    VIDEO("Video rec", "Video rec"),
    SOUND("Audio rec", "Audio rec");

    private String labelFr, labelEn;

    OptionGroup(String labelFr, String labelEn) {
        this.labelFr = labelFr;
        this.labelEn = labelEn;
    }

    public boolean hasEnabledOption() {
        // Linear scan over all options on each call; a group with no options gives false.
        for (ConfigOption option : ConfigOption.values()) {
            if (option.group == this && option.enabled) {
                return true;
            }
        }
        return false;
    }

    public boolean hasActiveOption() {
        for (ConfigOption option : ConfigOption.values()) {
            if (option.group == this && option.active) {
                return true;
            }
        }
        return false;
    }

    public String getLabel() {
        return Settings.isFrench ? labelFr : labelEn;
    }
}
