package com.teldalia.kt.loc.data;

/**
 * A daily time range (quiet time, forbidden time or location period): range is start and end as
 * "HHmmHHmm", week one 0/1 digit per day.
 */
public class QuietTime {
    public int no;
    public boolean enabled;
    public String range;
    public String week;

    /** Every day of the week, until days are picked (watches without week days keep it so). */
    public QuietTime(int no, int enabled, String muteBg, String muteEd) {
        this(no, enabled, muteBg, muteEd, "1111111");
    }

    public QuietTime(int no, int enabled, String muteBg, String muteEd, String week) {
        this.no = no;
        // Any value other than 1 counts as off.
        this.enabled = enabled == 1;
        // Start and end must be exactly four characters each for the getters to split them, e.g.
        // "2200" + "0700" gives "22000700".
        this.range = muteBg + muteEd;
        this.week = week;
    }

    /** Start, "HHmm". */
    public String getMuteBg() {
        // A range shorter than eight characters makes this and getMuteEd throw.
        return range.substring(0, 4);
    }

    /** End, "HHmm". */
    public String getMuteEd() {
        return range.substring(4, 8);
    }

    /** The enabled flag as 1 or 0. */
    public int isEnabled() {
        return enabled ? 1 : 0;
    }
}
