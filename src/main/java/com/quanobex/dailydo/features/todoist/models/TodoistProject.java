package com.quanobex.dailydo.features.todoist.models;

/**
 * One Todoist project as the sync API sends it. The colour is an index into Todoist's palette.
 */
public class TodoistProject {

    // Todoist's project colours, by the index the API sends
    private static final int[] COLORS = {
            0x95ef63, 0xff8581, 0xffc471, 0xf9ec75, 0xa8c8e4, 0xd2b8a3, 0xe2a8e4, 0xcccccc,
            0xfb886e, 0xffcc00, 0x74e8d3, 0x3bd5fb, 0xdc4fad, 0xac193d, 0xd24726, 0x82ba00,
            0x03b3b2, 0x008299, 0x5db2ff, 0x0072c6, 0x000000, 0x777777};

    private long id;

    private String name;

    /**
     * Palette index as sent; getColorInt maps it and falls back to grey when it is out of range.
     */
    private int color;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The project's colour as an RGB int, with full alpha when opaque is set. An index outside
     * the palette gives the grey of index 7.
     */
    public int getColorInt(boolean opaque) {
        int rgb = color >= 0 && color < COLORS.length ? COLORS[color] : COLORS[7];
        // Setting opaque ORs a full alpha byte over the palette value, so 0xcccccc becomes
        // 0xFFcccccc. Without it, the top byte stays 0.
        return opaque ? 0xFF000000 | rgb : rgb;
    }
}
