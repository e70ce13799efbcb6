package addin;

/**
 * Makes the add-ins in their fixed slots and, while it lives, carries what they register to the
 * others. GameManager disposes it once every add-in is attached.
 */
public abstract class AddinLoader {
    private Addin[] addins;

    public abstract Addin[] createAddins();

    public void initAddins(Addin[] addins) {
        this.addins = addins;
        for (Addin a : addins)
            if (a != null)
                a.setLoader(this);
    }

    void publish(Addin source, Object obj) {
        if (addins == null)
            return;
        for (Addin a : addins)
            if (a != null && a != source)
                a.attachObject(source, obj);
    }

    public void dispose() {
        if (addins != null)
            for (Addin a : addins)
                if (a != null)
                    a.setLoader(null);
        addins = null;
    }
}
