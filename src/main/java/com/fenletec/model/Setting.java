package com.fenletec.model;

/**
 * One entry of the settings list: a drawable resource id and its label.
 */
public class Setting {
    private int image;
    private String name;

    public Setting(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
