/*
 * Two-level catalogue of texture resources. The outer enum lists texture subjects, each with a
 * drawable icon, a string resource title and a numeric subject id. The nested TextureEnum lists
 * single textures, each tagged with its subject's id, an icon drawable, a short text label and a
 * second drawable. To collect one subject's textures, compare TextureEnum.getSubjectId() with that
 * subject's getSubjectId(), since no lookup method is given here. Every field can be changed at
 * runtime through public setters.
 */
package com.torveno.bkgrounderaser.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.torveno.bkgrounderaser.R;

/**
 * Subject ids are stored explicitly rather than taken from ordinal(), so any code that groups or
 * matches subjects must go through getSubjectId().
 */
public enum TextureSubjectEnum {
    /**
     * The third argument is the subject id that TextureEnum constants copy to record which subject
     * they belong to.
     */
    HALO                    (R.drawable.eft_halo, R.string.edit_texture_halo, 0),//光晕
    SWATCHES                (R.drawable.eft_swatches, R.string.edit_texture_swatches, 1),//色块
    LEAK                    (R.drawable.eft_blend_screen_leak, R.string.edit_texture_leak, 2),//光泄露
    /**
     * SPOT has ordinal 3 but subject id 4, and no constant uses id 3. So matching textures against
     * SPOT.ordinal() would find none, while SPOT.getSubjectId() finds SPOT_1 to SPOT_12.
     */
    SPOT                    (R.drawable.eft_blend_screen_spot, R.string.edit_texture_spot, 4);//光斑

    /**
     * Each constant copies its subject's id when this nested enum is first initialised. After
     * that, changing an outer subject's id does not change the ids stored here. Reading the outer
     * constants here is allowed because the outer enum's own initialisation never touches this
     * enum.
     */
    public enum TextureEnum{
        HALO_1                    (HALO.getSubjectId(), R.drawable.eft_halo_11, "F1", R.drawable.halo_11),
        HALO_2                    (HALO.getSubjectId(), R.drawable.eft_halo_12, "F2", R.drawable.halo_12),
        HALO_3                    (HALO.getSubjectId(), R.drawable.eft_halo_14, "F3", R.drawable.halo_14),
        HALO_4                    (HALO.getSubjectId(), R.drawable.eft_halo_15, "F4", R.drawable.halo_15),
        HALO_5                    (HALO.getSubjectId(), R.drawable.eft_halo_16, "F5", R.drawable.halo_16),
        HALO_6                    (HALO.getSubjectId(), R.drawable.eft_halo_17, "F6", R.drawable.halo_17),
        HALO_7                    (HALO.getSubjectId(), R.drawable.eft_halo_22, "F7", R.drawable.halo_22),
        HALO_8                    (HALO.getSubjectId(), R.drawable.eft_halo_50, "F8", R.drawable.halo_50),
        HALO_9                    (HALO.getSubjectId(), R.drawable.eft_halo_51, "F9", R.drawable.halo_51),
        HALO_10                   (HALO.getSubjectId(), R.drawable.eft_halo_52, "F10", R.drawable.halo_52),
        HALO_11                   (HALO.getSubjectId(), R.drawable.eft_halo_53, "F11", R.drawable.halo_53),
        HALO_12                   (HALO.getSubjectId(), R.drawable.eft_halo_54, "F12", R.drawable.halo_54),
        HALO_13                   (HALO.getSubjectId(), R.drawable.eft_halo_55, "F13", R.drawable.halo_55),
        HALO_14                   (HALO.getSubjectId(), R.drawable.eft_halo_56, "F14", R.drawable.halo_56),
        HALO_15                   (HALO.getSubjectId(), R.drawable.eft_halo_57, "F15", R.drawable.halo_57),
        SWATCHES_1                (SWATCHES.getSubjectId(), R.drawable.eft_swatches_01, "S1", R.drawable.swatches_01),
        SWATCHES_2                (SWATCHES.getSubjectId(), R.drawable.eft_swatches_02, "S2", R.drawable.swatches_02),
        SWATCHES_3                (SWATCHES.getSubjectId(), R.drawable.eft_swatches_03, "S3", R.drawable.swatches_03),
        SWATCHES_4                (SWATCHES.getSubjectId(), R.drawable.eft_swatches_04, "S4", R.drawable.swatches_04),
        SWATCHES_5                (SWATCHES.getSubjectId(), R.drawable.eft_swatches_05, "S5", R.drawable.swatches_05),
        SWATCHES_6                (SWATCHES.getSubjectId(), R.drawable.eft_swatches_06, "S6", R.drawable.swatches_06),
        SWATCHES_7                (SWATCHES.getSubjectId(), R.drawable.eft_swatches_07, "S7", R.drawable.swatches_07),
        LEAK_1                    (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_01, "L1", R.drawable.blend_screen_leak_01),
        LEAK_2                    (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_02, "L2", R.drawable.blend_screen_leak_02),
        LEAK_3                    (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_03, "L3", R.drawable.blend_screen_leak_03),
        LEAK_4                    (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_04, "L4", R.drawable.blend_screen_leak_04),
        LEAK_5                    (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_05, "L5", R.drawable.blend_screen_leak_05),
        LEAK_6                    (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_06, "L6", R.drawable.blend_screen_leak_06),
        LEAK_7                    (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_23, "L7", R.drawable.blend_screen_leak_23),
        LEAK_8                    (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_24, "L8", R.drawable.blend_screen_leak_24),
        LEAK_9                    (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_25, "L9", R.drawable.blend_screen_leak_25),
        LEAK_10                   (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_26, "L10", R.drawable.blend_screen_leak_26),
        LEAK_11                   (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_27, "L11", R.drawable.blend_screen_leak_27),
        LEAK_12                   (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_28, "L12", R.drawable.blend_screen_leak_28),
        LEAK_13                   (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_29, "L13", R.drawable.blend_screen_leak_29),
        LEAK_14                   (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_31, "L14", R.drawable.blend_screen_leak_31),
        LEAK_15                   (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_32, "L15", R.drawable.blend_screen_leak_32),
        LEAK_16                   (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_33, "L16", R.drawable.blend_screen_leak_33),
        LEAK_17                   (LEAK.getSubjectId(), R.drawable.eft_blend_screen_leak_97, "L17", R.drawable.blend_screen_leak_97),
        /**
         * Labels S1 to S7 repeat the SWATCHES labels, so a label alone does not pick out one
         * texture. Pair it with the subject id, or keep the constant itself.
         */
        SPOT_1                    (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_01, "S1", R.drawable.blend_screen_spot_01),
        SPOT_2                    (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_02, "S2", R.drawable.blend_screen_spot_02),
        SPOT_3                    (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_03, "S3", R.drawable.blend_screen_spot_03),
        SPOT_4                    (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_04, "S4", R.drawable.blend_screen_spot_04),
        SPOT_5                    (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_05, "S5", R.drawable.blend_screen_spot_05),
        SPOT_6                    (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_06, "S6", R.drawable.blend_screen_spot_06),
        SPOT_7                    (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_07, "S7", R.drawable.blend_screen_spot_07),
        SPOT_8                    (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_08, "S8", R.drawable.blend_screen_spot_08),
        SPOT_9                    (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_18, "S9", R.drawable.blend_screen_spot_18),
        SPOT_10                   (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_19, "S10", R.drawable.blend_screen_spot_19),
        SPOT_11                   (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_21, "S11", R.drawable.blend_screen_spot_21),
        SPOT_12                   (SPOT.getSubjectId(), R.drawable.eft_blend_screen_spot_98, "S12", R.drawable.blend_screen_spot_98);
        private int icon;
        private String name;
        private int subjectId;
        private int sourceId;
        private String  effect;
        /**
         * Arguments come in the order subject id, icon, label, source drawable, which differs from
         * the field order above. Swapping the two drawable arguments would compile but show the
         * wrong images.
         */
        TextureEnum(int subjectId, @DrawableRes int icon, String name, int sourceId) {
            this.icon = icon;
            this.name = name;
            this.subjectId = subjectId;
            this.sourceId = sourceId;
        }

        public int getIcon() {
            return icon;
        }

        /**
         * Enum constants are single shared instances, so these setters change the value for every
         * holder of the constant for the rest of the process.
         */
        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSubjectId() {
            return subjectId;
        }

        /**
         * Changing this moves the texture into whichever subject's group the new id matches when
         * compared with TextureSubjectEnum ids.
         */
        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }
    }

    /**
     * name holds a string resource id, not text, unlike the String label in TextureEnum. Resolve
     * it through a Context or Resources before showing it.
     */
    private int icon;
    private int name;
    private int subjectId;
    TextureSubjectEnum(@DrawableRes int icon, @StringRes int name, int subjectId) {
        this.icon = icon;
        this.name = name;
        this.subjectId = subjectId;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * As in TextureEnum, these setters alter the one shared constant for every user, not a copy.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getSubjectId() {
        return subjectId;
    }

    /**
     * If TextureEnum has already been initialised, changing a subject's id here leaves the ids
     * copied into its constants unchanged. The subject then no longer matches its own textures.
     */
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
