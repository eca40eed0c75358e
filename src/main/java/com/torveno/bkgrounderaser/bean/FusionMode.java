package com.torveno.bkgrounderaser.bean;

/**
 * A blend mode of the fusion tool: its label and its filter mode string.
 */
public class FusionMode {
    private String name;
    private String mode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
