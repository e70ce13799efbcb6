package state;

import app.model.DialogCallback;
import graphics.Canvas2;

/**
 * State 11: the shop; the scene is painted under it. Nothing in the game reports a shop result,
 * so the success and error callbacks and the two values handed with them are not kept.
 */
public class ShopHelper extends SceneContext {
    public void setForm(DialogCallback success, DialogCallback error, int first, int second) {
    }

    @Override
    public void paint(Canvas2 g) {
        paintScene(g);
    }
}
