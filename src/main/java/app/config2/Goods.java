package app.config2;

import java.io.DataInputStream;

/** Goods: an asset id, then its shop data (parts, money, reserves). */
public class Goods implements DataEntry {
    private short id;
    private final ShopData shop = new ShopData();

    public Goods(GameDatabase database) {
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        id = in.readShort();
        shop.read(in);
        return this;
    }

    public short getId() {
        return id;
    }

    public ShopData getShopData() {
        return shop;
    }

    @Override
    public void dispose() {
        shop.dispose();
    }
}
