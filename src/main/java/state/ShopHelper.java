package state;

import app.model.DialogCallback;
import graphics.Canvas2;

/**
 * State 11: the shop; the scene is painted under it. On enter it asks the purchase service for
 * item first at price second; on leave it tells success the item when the answer was paid, else
 * error.
 */
public class ShopHelper extends SceneContext {
    private DialogCallback success, error;
    private int item, price;
    private boolean paid;

    public void setForm(DialogCallback success, DialogCallback error, int first, int second) {
        this.success = success;
        this.error = error;
        this.item = first;
        this.price = second;
    }

    @Override
    public void enter() {
        paid = false;
        manager().getApplication().charge(String.valueOf(item), null, null, (ok, id, param) -> paid = ok, price, null,
                false);
    }

    @Override
    public void leave() {
        DialogCallback callback = paid ? success : error;
        if (callback != null)
            callback.onDialogResult(this, item);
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
