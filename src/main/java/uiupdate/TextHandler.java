/*
 * Shows a number as text on a UI target: setValue stores the value and refresh writes
 * format(value), which subclasses override to change the text; with a null target only the value
 * is kept.
 */
package uiupdate;

import app.engine.UiTextTarget;

/** Shows a value as plain text on a control. */
public class TextHandler implements UpdateHandler.Target {
    protected final UiTextTarget target;
    protected int value;

    public TextHandler(UiTextTarget target) {
        this.target = target;
    }

    protected String format(int v) {
        return String.valueOf(v);
    }

    @Override
    public void setValue(int value) {
        this.value = value;
        refresh();
    }

    @Override
    public void refresh() {
        if (target != null)
            target.setText(format(value));
    }

    @Override
    public boolean shows(UiTextTarget t) {
        return target == t;
    }
}
