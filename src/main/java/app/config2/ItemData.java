package app.config2;

/** An item: a label record (name text and values), read as a type's. */
public class ItemData extends TypeData {
    public ItemData(GameDatabase database) {
        super(database);
    }
}
