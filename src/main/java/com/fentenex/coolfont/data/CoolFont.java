/*
 * A serializable bean for one text style, filled field by field through setters by the database
 * loader and read by the converter. Its glyph array is what the converter indexes to turn a plain
 * character into the styled one.
 */
package com.fentenex.coolfont.data;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One text style row from the database. fontCode is the glyph row the converter indexes: 0..25 for
 * uppercase, 26..51 for lowercase, 52..61 for digits.
 */
public class CoolFont implements Serializable {
    private int styleId;
    private String styleName;
    private String sample;
    private String lockType;
    private boolean is_premium;
    /**
     * Null until setFontCode is called; the converter then falls back to returning characters
     * unchanged.
     */
    private String[] fontCode;
    /**
     * Selection flag kept on the object itself, so it is carried along whenever the object is
     * serialized.
     */
    private boolean isSelected;

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setFontCode(String[] fontCode) {
        this.fontCode = fontCode;
    }

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to its entries are visible to every
     * holder of this CoolFont.
     */
    public String[] getFontCode() {
        return fontCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String toString() {
        return "CoolFonts{" +
                "styleId='" + styleId + '\'' +
                ", styleName='" + styleName + '\'' +
                ", sample='" + sample + '\'' +
                ", lockType='" + lockType + '\'' +
                ", is_premium='" + is_premium + '\'' +
                ", fontCode=" + Arrays.toString(fontCode) +
                '}';
    }
}
