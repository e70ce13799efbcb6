package state;

import app.model.DialogCallback;
import app.model.IntArraySorter;
import app.model.TimerProbe;
import graphics.Canvas2;

/** State 10: an interactive dialog; shows the form it holds on enter and hides it on leave. */
public class StoreHelper extends SceneContext {
    private TimerProbe form;
    private IntArraySorter clickListener;
    private DialogCallback longListener;

    public void setForm(TimerProbe form, IntArraySorter clickListener, DialogCallback longListener) {
        this.form = form;
        this.clickListener = clickListener;
        this.longListener = longListener;
    }

    public TimerProbe getForm() {
        return form;
    }

    public IntArraySorter getClickListener() {
        return clickListener;
    }

    public DialogCallback getLongListener() {
        return longListener;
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
        clickListener = null;
        longListener = null;
    }
}
