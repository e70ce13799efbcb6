package state;

import app.engine.UiTextTarget;
import app.model.DialogCallback;
import app.model.ErrorTracker;
import app.model.IntArraySorter;
import app.model.TimerProbe;

/**
 * State 9: a non-interactive dialog. Like state 10 it shows its form on enter and hides it on
 * leave; then it tells the callback the dialog's id. The listeners (ErrorTracker, IntArraySorter)
 * have nothing to be called with, and nothing uses the click controls, so neither is kept.
 */
public class DialogHelper extends StoreHelper {
    private int id;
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
        setForm(form, null, null);
        this.callback = callback;
    }

    @Override
    public void leave() {
        super.leave();
        if (callback != null)
            callback.onDialogResult(this, id);
    }

    @Override
    public void dispose() {
        super.dispose();
        callback = null;
    }
}
