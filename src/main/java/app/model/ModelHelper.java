package app.model;

/**
 * A model element that can be copied; subclasses with state copy it in copyFrom.
 */
public class ModelHelper implements Cloneable {
    public void copyFrom(ModelHelper other) {
    }

    @Override
    public Object clone() {
        ModelHelper copy = new ModelHelper();
        copy.copyFrom(this);
        return copy;
    }

    public boolean isContainer() {
        return false;
    }
}
