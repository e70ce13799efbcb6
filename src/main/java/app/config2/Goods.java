package app.config2;

import java.io.DataInputStream;

/** Goods: an asset id, then its shop data (parts, money, reserves). */
public class Goods extends ShopData implements DataEntry {
    private short id;

    public Goods(GameDatabase database) {
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        id = in.readShort();
        read(in);
        return this;
    }

    public short getId() {
        return id;
    }
}
