package state;

import app.engine.UiTextTarget;
import app.model.DialogCallback;
import app.model.ErrorTracker;
import app.model.IntArraySorter;
import app.model.TimerProbe;
import graphics.Canvas2;

/**
 * State 9: a non-interactive dialog. It holds the form GameManager hands it with its listeners
 * and click controls, shows the form on enter and hides it on leave.
 */
public class DialogHelper extends SceneContext {
    private UiTextTarget[] clickControls;
    private int id;
    private TimerProbe form;
    private ErrorTracker listener;
    private IntArraySorter disappearListener, closeListener;
    private DialogCallback callback;

    public void setClickControls(UiTextTarget... targets) {
        this.clickControls = targets;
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
        this.listener = listener;
        this.disappearListener = disappearListener;
        this.closeListener = closeListener;
        this.callback = callback;
    }

    public int getId() {
        return id;
    }

    public TimerProbe getForm() {
        return form;
    }

    public UiTextTarget[] getClickControls() {
        return clickControls;
    }

    public ErrorTracker getListener() {
        return listener;
    }

    public IntArraySorter getDisappearListener() {
        return disappearListener;
    }

    public IntArraySorter getCloseListener() {
        return closeListener;
    }

    public DialogCallback getCallback() {
        return callback;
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
        clickControls = null;
        listener = null;
        disappearListener = closeListener = null;
        callback = null;
    }
}
