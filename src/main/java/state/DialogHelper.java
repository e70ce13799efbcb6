package state;

import app.engine.PointerEvent;
import app.engine.UiTextTarget;
import app.model.DialogCallback;
import app.model.ErrorTracker;
import app.model.IntArraySorter;
import app.model.TimerProbe;

/**
 * State 9: a non-interactive dialog. Like state 10 it shows its form on enter and hides it on
 * leave; then it tells the callback the dialog's id. A release on one of its click controls leaves
 * it for the game (state 0). The listeners (ErrorTracker, IntArraySorter) have nothing to be called
 * with, so they are not kept.
 */
public class DialogHelper extends StoreHelper {
    private int id;
    private DialogCallback callback;
    private UiTextTarget[] clickControls = {};

    public void setClickControls(UiTextTarget... targets) {
        clickControls = targets;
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
        if (form != null)
            form.setPointerHandler(this::onPointer, true);
    }

    private void onPointer(PointerEvent evt) {
        for (UiTextTarget control : clickControls)
            if (evt.getMouseType() == 1 && control.contains(evt.getX(), evt.getY())) {
                manager().switchScene(0, 0, 0);
                return;
            }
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
