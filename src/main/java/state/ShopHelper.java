package state;

import app.model.DialogCallback;
import graphics.Canvas2;

/** State 11: the shop; holds the success and error callbacks and the two values given with them. */
public class ShopHelper extends SceneContext {
    private DialogCallback success, error;
    private int first, second;

    public void setForm(DialogCallback success, DialogCallback error, int first, int second) {
        this.success = success;
        this.error = error;
        this.first = first;
        this.second = second;
    }

    public DialogCallback getSuccess() {
        return success;
    }

    public DialogCallback getError() {
        return error;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    @Override
    public void paint(Canvas2 g) {
        paintScene(g);
    }

    @Override
    public void dispose() {
        super.dispose();
        success = error = null;
    }
}
