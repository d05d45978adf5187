/*
 * Converts plain text into styled text one character at a time, using glyph rows of style objects
 * loaded from the font database. A single lazily created instance loads the styles once in init,
 * and both convert methods then read that shared list. A style is picked either by its position in
 * the loaded list or by passing a CoolFont directly. Only ASCII letters and digits are replaced;
 * every other character is copied through unchanged.
 */
package com.fentenex.coolfont.data;

import com.fentenex.coolfont.CoolFontApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoolFontConverter {

    /**
     * Filled in init from fontNames and glyphRows; the convert methods do not read it.
     */
    private HashMap<String, String[]> styleMap = new HashMap<>();
    /**
     * Starts empty and is replaced in init by the list loaded from the database; convert(String,
     * int) indexes into it by position.
     */
    private List<CoolFont> coolFonts = new ArrayList<>();
    /**
     * volatile makes the double-checked locking in getInstance work, so a thread that sees a
     * non-null reference also sees the fully initialized object.
     */
    private static volatile CoolFontConverter instance;

    private int[] shuffleOrder = {10, 23, 21, 12, 2, 13, 14, 15, 7, 16, 17, 18, 25, 24, 8, 9, 0, 3, 11, 4, 6, 22, 1, 20, 5, 19};
    /**
     * Has one more entry than glyphRows: index 0 is "Default" with no row, and index i from 1 to
     * 16 pairs with glyphRows[i - 1].
     */
    private String[] fontNames = {"Default", "\u0266\u025b\u029f\u029f\u0585", "\u04bb\u0454\u0131\u0131o", "\u24d7\u24d4\u24db\u24db\u24de", "\u0124\u0114\u0139\u0139o", "\u0570\u04bd\u04c0\u04c0\u0585", "\u0570\u04bd\u026d\u026d\u0277", "\u0452\u0454ll\u0e4f", "\u0267\u025b\u0673\u0673\u01a1", "\u043dello", "\u220f\u03bell\u263b", "\u0124\u00ca\u0139\u0139\u00d5", "\u0127\u326b\u3057\u3057\u273f", "\u0126\u20ac\u0141\u0141\u00d8", "\u0127ELL\u3289", "\u0266\u025b\u0286\u0286\u0473", "\uD83C\uDDED \uD83C\uDDEE"};
    private String[] glyphRowOne = {"\u0566", "\u0561", "\u025b", "\u0280", "t", "\u028f", "\u028a", "\u0268", "\u0585", "\u0584", "a", "s", "\u0256", "\u0284", "\u0262", "\u0266", "\u029d", "\u04a1", "\u029f", "\u0290", "x", "\u010b", "\u028b", "\u026e", "\u057c", "\u028d"};
    private String[] glyphRowTwo = {"\u0566", "\u0270", "\u0454", "\u044f", "\u0163", "\u028f", "u", "\u0131", "o", "p", "\u0467", "s", "\u0500", "\u0493", "\u0262", "\u04bb", "j", "\u04a1", "\u029f", "z", "\u00d7", "\u010b", "\u03bd", "\u025e", "\u0148", "m"};
    private String[] glyphRowThree = {"\u24e0", "\u24e6", "\u24d4", "\u24e1", "\u24e3", "\u24e8", "\u24e4", "\u24d8", "\u24de", "\u24df", "\u24d0", "\u24e2", "\u24d3", "\u24d5", "\u24d6", "\u24d7", "\u24d9", "\u24da", "\u24db", "\u24e9", "\u24e7", "\u24d2", "\u24e5", "\u24d1", "\u24dd", "\u24dc"};
    private String[] glyphRowFour = {"Q", "\u0174", "\u0114", "\u0154", "\u0164", "\u0176", "\u00da", "\u0128", "o", "P", "\u00c1", "\u015a", "\u010e", "\u0166", "\u011e", "\u0124", "\u0134", "\u0136", "\u0139", "\u0179", "\u0416", "\u010c", "V", "\u00df", "\u0143", "M"};
    private String[] glyphRowFive = {"\u0251", "\u0561", "\u04bd", "\u027e", "\u0535", "\u057e", "\u0574", "\u00ed", "\u0585", "\u0539", "\u0251", "\u054f", "\u056a", "\u0192", "\u0581", "\u0570", "\u0575", "k", "\u04c0", "\u0540", "\u00d7", "\u03c2", "\u0475", "\u048d", "\u0572", "\u028d"};
    private String[] glyphRowSix = {"q", "w", "\u04bd", "\u027e", "t", "\u028f", "\u0173", "\u0269", "\u0277", "p", "a", "\u0649", "\u0256", "\u0286", "\u0260", "\u0267", "\u025f", "k", "\u026d", "\u0291", "\u04b3", "c", "\u0475", "b", "\u014b", "m"};
    private String[] glyphRowSeven = {"\u1ee3", "\u0e2c", "\u0454", "\u0433", "t", "y", "\u0e22", "\u0e40", "\u0e4f", "\u05e7", "\u0e04", "\u0e23", "\u0e54", "\uff93", "\ufeee", "\u0452", "\u05df", "\u043a", "l", "z", "\u05d0", "\u03c2", "\u05e9", "\u0e52", "\u0e20", "\u0e53"};
    private String[] glyphRowEight = {"\u0566", "\u026f", "\u025b", "\u0159", "\u0167", "\u10e7", "\u0173", "\u0131", "\u01a1", "\u05e7", "\u0105", "\u015e", "\u0256", "\u0284", "\u0260", "\u0267", "\u029d", "\u04a0", "\u0673", "\u0291", "\u04b3", "\u0106", "\u06f7", "\u10ea", "\u014b", "m"};
    private String[] glyphRowNine = {"q", "w", "e", "r", "\u0442", "y", "\u03c5", "\u03b9", "o", "p", "a", "\u0455", "d", "\u0493", "g", "\u043d", "j", "\u0138", "l", "z", "\u0445", "c", "v", "\u0432", "n", "\u043c"};
    private String[] glyphRowTen = {"\u03c3", "w", "\u03be", "\u00ae", "t", "\u00ff", "\u222a", "\u00a1", "\u263b", "p", "\u039b", "\u00a7", "\u00d0", "\u222b", "g", "\u220f", "j", "k", "l", "2", "\u00d7", "\u2282", "\u03bd", "\u00de", "\u2229", "m"};
    private String[] glyphRowEleven = {"\u00d8", "\u0174", "\u00ca", "\u0158", "\u0164", "\u0176", "\u0168", "\u0128", "\u00d5", "P", "\u0102", "\u015c", "\u010e", "\u0492", "\u011c", "\u0124", "\u0134", "\u049a", "\u0139", "\u017d", "\u04b2", "\u0108", "V", "\u0431", "\u0147", "M"};
    private String[] glyphRowTwelve = {"q", "\u0174", "\u326b", "r", "\u2020", "\u01b4", "\u00b5", "\u00cf", "\u273f", "p", "A", "\uff04", "d", "\u0192", "\uff27", "\u0127", "\ufedd", "\u0138", "\u3057", "z", "x", "\u0d8b", "v", "\u0299", "\u01f8", "\u0e53"};
    private String[] glyphRowThirteen = {"\u03a9", "\u0174", "\u20ac", "\u0158", "\u0166", "\u00a5", "\u1eee", "\u039e", "\u00d8", "\u0420", "\u0394", "\u015e", "\u0110", "\u20a3", "g", "\u0126", "\u0134", "\u049c", "\u0141", "\u017d", "\u0416", "\u0106", "V", "\u03b2", "\u0147", "\u039c"};
    private String[] glyphRowFourteen = {"Q", "W", "E", "R", "\u0166", "\u04b0", "U", "I", "\u3289", "P", "A", "S", "\u00d0", "\u20a3", "G", "\u0127", "J", "\u049e", "L", "\u01b5", "X", "C", "V", "B", "N", "M"};
    private String[] glyphRowFifteen = {"q", "w", "\u025b", "\u0280", "t", "y", "u", "i", "\u0473", "p", "\u0251", "\u0e23", "\u0257", "\u0532", "g", "\u0266", "\u029d", "k", "\u0286", "z", "x", "c", "\u0475", "\u0253", "\u0273", "\u0271"};
    private String[] glyphRowSixteen = {"\uD83C\uDDF6", "\uD83C\uDDFC", "\uD83C\uDDEA", "\uD83C\uDDF7", "\uD83C\uDDF9", "\uD83C\uDDFE", "\uD83C\uDDFA", "\uD83C\uDDEE", "\uD83C\uDDF4", "\uD83C\uDDF5", "\uD83C\uDDE6", "\uD83C\uDDF8", "\uD83C\uDDE9", "\uD83C\uDDEB", "\uD83C\uDDEC", "\uD83C\uDDED", "\uD83C\uDDEF", "\uD83C\uDDF0", "\uD83C\uDDF1", "\uD83C\uDDFF", "\uD83C\uDDFD", "\uD83C\uDDE8", "\uD83C\uDDFB", "\uD83C\uDDE7", "\uD83C\uDDF3", "\uD83C\uDDF2"};
    private String[][] glyphRows = {glyphRowOne, glyphRowTwo, glyphRowThree, glyphRowFour, glyphRowFive, glyphRowSix, glyphRowSeven, glyphRowEight, glyphRowNine, glyphRowTen, glyphRowEleven, glyphRowTwelve, glyphRowThirteen, glyphRowFourteen, glyphRowFifteen, glyphRowSixteen};

    private CoolFontConverter() {
    }

    /**
     * The first caller pays for the database load while holding the class lock; later calls return
     * the cached instance without locking.
     */
    public static CoolFontConverter getInstance() {
        if (instance == null) {
            synchronized (CoolFontConverter.class) {
                if (instance == null) {
                    // Published only once init has loaded the styles, so no other thread sees an
                    // empty list.
                    CoolFontConverter converter = new CoolFontConverter();
                    converter.init();
                    instance = converter;
                }
            }
        }

        return instance;
    }

    /**
     * Picks the style by its index in the loaded list; List.get throws IndexOutOfBoundsException
     * when step is negative or not below the list size, but only when c is a letter or digit.
     */
    private String getGlyph(int c, int step) {
        if ((c >= 97 && c <= 122) ||
                (c >= 65 && c <= 90) ||
                (c >= 48 && c <= 57)) {
            String[] glyphRow = coolFonts.get(step).getFontCode();
            if (glyphRow != null) {
                // Row layout: 'A'..'Z' map to 0..25, 'a'..'z' map to 26..51 (c - 71), and '0'..'9'
                // map to 52..61 (c + 4). For example, 'a' is 97 - 71 = 26 and '9' is 57 + 4 = 61.
                // A non-null row with fewer than 62 entries throws ArrayIndexOutOfBoundsException.
                if (c >= 97 && c <= 122)
                    return glyphRow[c - 71];
                else if (c >= 65 && c <= 90)
                    return glyphRow[c - 65];
                else if (c >= 48 && c <= 57)
                    return glyphRow[c + 4];
            }
        }
        // Anything outside A-Z, a-z and 0-9 comes back as the same single character; since convert
        // passes one char at a time, each half of a surrogate pair passes through separately and
        // stays in order.
        return String.valueOf(Character.toChars(c)[0]);
    }

    /**
     * Same mapping as the index-based version, but with the style given directly; a null style
     * leaves every character unchanged.
     */
    private String getGlyph(int c, CoolFont coolFont) {
        if (coolFont != null && ((c >= 97 && c <= 122) ||
                (c >= 65 && c <= 90) ||
                (c >= 48 && c <= 57))) {
            String[] glyphRow = coolFont.getFontCode();
            if (glyphRow != null) {
                if (c >= 97 && c <= 122)
                    return glyphRow[c - 71];
                else if (c >= 65 && c <= 90)
                    return glyphRow[c - 65];
                else if (c >= 48 && c <= 57)
                    return glyphRow[c + 4];
            }
        }
        return String.valueOf(Character.toChars(c)[0]);
    }


    /**
     * Must run before any convert call, which is why getInstance calls it before publishing the
     * instance.
     */
    private void init() {
        // Starts at 1 so "Default" gets no entry; for example, i = 3 maps fontNames[3] to
        // glyphRows[2].
        for (int i = 1; i < fontNames.length; i++) {
            styleMap.put(fontNames[i], glyphRows[i - 1]);
        }
        // Replaces the empty list with the styles returned by FontDatabase, using the
        // application-wide context.
        coolFonts = FontDatabase.init(CoolFontApp.getInstance()).getFonts();
    }


    /**
     * Synchronized on the instance, so conversions run one at a time; a null inputString throws
     * NullPointerException and an empty one returns "".
     */
    public synchronized String convert(String inputString, int step) {
        StringBuilder sb = new StringBuilder();
        for (char character : inputString.toCharArray()) {
            sb.append(getGlyph(character, step));
        }

        return sb.toString();
    }

    /**
     * Same loop as convert(String, int) but with a fixed style; used when the caller already holds
     * the CoolFont.
     */
    public synchronized String convert(String inputString, CoolFont coolFont) {
        StringBuilder sb = new StringBuilder();
        for (char character : inputString.toCharArray()) {
            sb.append(getGlyph(character, coolFont));
        }

        return sb.toString();
    }
}
