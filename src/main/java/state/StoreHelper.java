package state;

import app.model.DialogCallback;
import app.model.IntArraySorter;
import app.model.TimerProbe;
import graphics.Canvas2;

/**
 * State 10: an interactive dialog; shows the form it holds on enter and hides it on leave. The
 * click listener (IntArraySorter) has nothing to be called with and nothing fires a long press,
 * so neither listener is kept.
 */
public class StoreHelper extends SceneContext {
    private TimerProbe form;

    public void setForm(TimerProbe form, IntArraySorter clickListener, DialogCallback longListener) {
        this.form = form;
    }

    @Override
    public void enter() {
        if (form != null)
            form.showDialog();
    }

    @Override
    public void leave() {
        if (form != null)
            form.hide();
    }

    @Override
    public void paint(Canvas2 g) {
        paintScene(g);
    }

    @Override
    public void dispose() {
        super.dispose();
        form = null;
    }
}
