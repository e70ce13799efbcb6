package app.model;

import java.util.ArrayList;
import java.util.List;

import addin.Addin;
import app.engine.PointerEvent;
import game.core.Config;
import game.core.GameManager;
import graphics.Canvas2;

/**
 * The UI add-in (slot 2): keeps the shown forms, the last one on top, draws them bottom to top
 * each frame and hands touches to the top form.
 */
public class KeyHelper extends Addin {
    /** Makes dialogs by form resource name; none ships, so each is a game-sized form. */
    public static class DialogFactory {
        public TimerProbe createDialog(String name) {
            GameManager gm = Config.getInstance();
            int w = gm != null ? gm.getVirtualWidth() : 0;
            int h = gm != null ? gm.getVirtualHeight() : 0;
            return new TimerProbe(0, 0, w, h);
        }
    }

    private static final List<TimerProbe> forms = new ArrayList<>();
    private static final DialogFactory dialogFactory = new DialogFactory();
    private int lastX, lastY;
    private boolean touching;

    public static DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    static void showForm(TimerProbe form) {
        synchronized (forms) {
            forms.remove(form);
            forms.add(form);
        }
        form.focus();
    }

    static void hideForm(TimerProbe form) {
        TimerProbe top = null;
        synchronized (forms) {
            boolean wasTop = !forms.isEmpty() && forms.get(forms.size() - 1) == form;
            if (forms.remove(form) && wasTop && !forms.isEmpty())
                top = forms.get(forms.size() - 1);
        }
        if (top != null)
            top.focus();
    }

    static boolean isShown(TimerProbe form) {
        synchronized (forms) {
            return forms.contains(form);
        }
    }

    public static TimerProbe getTopForm() {
        synchronized (forms) {
            return forms.isEmpty() ? null : forms.get(forms.size() - 1);
        }
    }

    /** type 0 press, 1 release, 2 move (dx, dy the step), 6 region (dx, dy its size). */
    public void dispatchTouch(int type, int x, int y, int dx, int dy, int pressure) {
        lastX = x;
        lastY = y;
        if (type != 6)
            touching = type == 0 || type == 2;
        TimerProbe top = getTopForm();
        if (top != null)
            top.dispatchPointer(new PointerEvent(x, y, type));
    }

    /** Ends a touch in progress: the top form gets a release where it last was. */
    public void cancelTouch() {
        if (!touching)
            return;
        touching = false;
        TimerProbe top = getTopForm();
        if (top != null)
            top.dispatchPointer(new PointerEvent(lastX, lastY, 1));
    }

    public void draw(Canvas2 g, boolean debug) {
        TimerProbe[] shown;
        synchronized (forms) {
            shown = forms.toArray(new TimerProbe[0]);
        }
        for (TimerProbe form : shown) {
            form.paint(g);
            if (debug)
                g.drawQuad(0, 0, form.getWidth(), form.getHeight());
        }
    }

    @Override
    public void dispose() {
        synchronized (forms) {
            forms.clear();
        }
    }
}
