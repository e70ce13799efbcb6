package helpers;

import app.engine.TipOptions;
import app.engine.UiTextTarget;
import app.model.TimerProbe;
import game.core.Config;
import game.core.GameManager;

/**
 * Shows tips: one tip box at a time, a form with the tip's text. A plain tip is placed by the
 * UI; a detailed one at x, y with the given width. reset hides the tip. The type, row, ids,
 * event, anchor and options are not shown by anything, so they are not kept.
 */
public final class BattleHelper {
    private static final BattleHelper INSTANCE = new BattleHelper();

    private TimerProbe form;

    private BattleHelper() {
    }

    public static BattleHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        if (form != null)
            form.hide();
        form = null;
    }

    public void showTips(String text, byte type, int row, int faceId, int titleId, int contentId, int decalId,
            int event, TipOptions options, int optionId) {
        GameManager gm = Config.getInstance();
        int w = gm != null ? gm.getVirtualWidth() : 0;
        int h = gm != null ? gm.getVirtualHeight() : 0;
        show(text, 0, h - h / 4, w, h / 4);
    }

    public void showDetailedTips(String text, byte type, int row, int faceId, int titleId, int contentId,
            int decalId, int event, int anchor, int x, int y, int width, TipOptions options, int optionId) {
        GameManager gm = Config.getInstance();
        int h = gm != null ? gm.getVirtualHeight() / 4 : 0;
        show(text, x, y, width, h);
    }

    private synchronized void show(String text, int x, int y, int width, int height) {
        reset();
        form = new TimerProbe(x, y, width, height);
        UiTextTarget label = new UiTextTarget(x, y, width, height);
        label.setText(text);
        form.addControl(label);
        form.showDialog();
    }
}
