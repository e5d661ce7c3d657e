package com.teldalia.kt.loc.data;

/**
 * One row of a settings list: title string, icon and arrow drawables.
 */
public class GetMoreData {
    /**
     * id tells rows apart; the other three are Android resource ids.
     */
    public int id;
    public int nameId;
    public int iconId;
    public int arrowId;

    public GetMoreData(int id, int nameId, int iconId, int arrowId) {
        this.id = id;
        this.nameId = nameId;
        this.iconId = iconId;
        this.arrowId = arrowId;
    }
}
