/*
 * Text style settings held as strings, with an empty font family, font style, label and icon name
 * and a black "#000000" text color by default. Each field except label has a getter and a setter,
 * and the class itself does not parse or check the values.
 */
package com.tornelix.gw.structs;

public class ThemeStyle {
    private String fontFamily = "";
    private String fontStyle = "";
    private String label = "";
    private String textColor = "#000000";
    private String iconName = "";

    public String getFontFamily() {
        return fontFamily;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getIconName() {
        return iconName;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
