package state;

import app.engine.UiTextTarget;
import app.model.DialogCallback;
import app.model.ErrorTracker;
import app.model.IntArraySorter;
import app.model.TimerProbe;
import graphics.Canvas2;

/**
 * State 9: a non-interactive dialog. It shows the form GameManager hands it on enter, hides it on
 * leave and then tells the callback the dialog's id. The listeners (ErrorTracker, IntArraySorter)
 * have nothing to be called with, and nothing uses the click controls, so neither is kept.
 */
public class DialogHelper extends SceneContext {
    private int id;
    private TimerProbe form;
    private DialogCallback callback;

    public void setClickControls(UiTextTarget... targets) {
    }

    public void setForm(int id, TimerProbe form, ErrorTracker listener, IntArraySorter disappearListener) {
        setFormWithCallback(id, form, listener, disappearListener, null, null);
    }

    public void setFormWithClose(int id, TimerProbe form, ErrorTracker listener, IntArraySorter disappearListener,
            IntArraySorter closeListener) {
        setFormWithCallback(id, form, listener, disappearListener, closeListener, null);
    }

    public void setFormWithCallback(int id, TimerProbe form, ErrorTracker listener, IntArraySorter disappearListener,
            IntArraySorter closeListener, DialogCallback callback) {
        this.id = id;
        this.form = form;
        this.callback = callback;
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
        if (callback != null)
            callback.onDialogResult(this, id);
    }

    @Override
    public void paint(Canvas2 g) {
        paintScene(g);
    }

    @Override
    public void dispose() {
        super.dispose();
        form = null;
        callback = null;
    }
}
