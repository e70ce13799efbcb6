package app.model;

import java.util.ArrayList;
import java.util.List;

import app.engine.AbstractSorter;
import app.engine.PointerEvent;
import app.engine.SortEngine;
import app.engine.SortListener;
import app.engine.SortResult;
import app.engine.SortTaskListener;
import app.engine.Timer;
import app.engine.UiTextTarget;
import graphics.Canvas2;

/**
 * A form or dialog of the UI add-in: a rectangle with controls and paint, focus, update and show
 * listeners. showDialog puts it on top of KeyHelper's form stack, hide takes it off.
 */
public class TimerProbe {
    /** Receives the pointer events that reach the form. */
    public interface PointerHandler {
        void onPointer(PointerEvent evt);
    }

    private int x, y, width, height;
    private boolean basePaint = true;
    private final List<AbstractSorter> paintListeners = new ArrayList<>();
    private final List<SortListener> focusListeners = new ArrayList<>();
    private final List<SortTaskListener> updateListeners = new ArrayList<>();
    private final List<SortListener> showListeners = new ArrayList<>();
    private final List<UiTextTarget> controls = new ArrayList<>();
    private PointerHandler pointerHandler;
    private boolean pointerFirst;

    public TimerProbe() {
    }

    public TimerProbe(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The form then draws no background of its own; only its paint listeners draw. */
    public void removeBasePaintEvent() {
        basePaint = false;
    }

    public void addPaintListener(AbstractSorter l) {
        paintListeners.add(l);
    }

    public void addFocusListener(SortListener l) {
        focusListeners.add(l);
    }

    public void addUpdateListener(SortTaskListener l) {
        updateListeners.add(l);
    }

    public void addShowListener(SortListener l) {
        showListeners.add(l);
    }

    public void addControl(UiTextTarget control) {
        controls.add(control);
    }

    /** With first set, the handler sees each event before the controls do. */
    public void setPointerHandler(PointerHandler handler, boolean first) {
        this.pointerHandler = handler;
        this.pointerFirst = first;
    }

    public void showDialog() {
        KeyHelper.showForm(this);
        for (SortListener l : new ArrayList<>(showListeners))
            l.onEvent(this, SortEngine.DEFAULT);
    }

    /** Fired when the form becomes the top form. */
    void focus() {
        for (SortListener l : new ArrayList<>(focusListeners))
            l.onEvent(this, SortEngine.DEFAULT);
    }

    public void hide() {
        KeyHelper.hideForm(this);
    }

    public boolean isShown() {
        return KeyHelper.isShown(this);
    }

    /** Fires the update event, which tells the listeners to refresh what they show. */
    public void update() {
        SortResult result = new SortResult();
        for (SortTaskListener l : new ArrayList<>(updateListeners))
            l.onResult(this, result);
    }

    public void paint(Canvas2 g) {
        if (basePaint)
            g.drawFilledRect(x, y, width, height);
        Timer timer = new Timer(g);
        for (AbstractSorter l : new ArrayList<>(paintListeners))
            l.process(this, timer);
        for (UiTextTarget c : controls)
            c.paint(g);
    }

    public void dispatchPointer(PointerEvent evt) {
        if (pointerFirst && pointerHandler != null)
            pointerHandler.onPointer(evt);
        for (int i = controls.size() - 1; i >= 0; i--)
            if (controls.get(i).dispatch(evt))
                break;
        if (!pointerFirst && pointerHandler != null)
            pointerHandler.onPointer(evt);
    }
}
