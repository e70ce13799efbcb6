package helpers;

import app.engine.TipOptions;
import app.engine.UiTextTarget;
import app.model.TimerProbe;
import game.core.Config;
import game.core.GameManager;

/**
 * Shows tips: one tip box at a time, a form with the tip's text. A plain tip is placed by the
 * UI; a detailed one at x, y with the given width. reset hides the tip.
 */
public final class BattleHelper {
    private static final BattleHelper INSTANCE = new BattleHelper();

    /** What the current tip was shown with. */
    public static final class Tip {
        public final String text;
        public final byte type;
        public final int row, faceId, titleId, contentId, decalId, event, anchor, x, y, width, optionId;
        public final TipOptions options;

        Tip(String text, byte type, int row, int faceId, int titleId, int contentId, int decalId, int event,
                int anchor, int x, int y, int width, TipOptions options, int optionId) {
            this.text = text;
            this.type = type;
            this.row = row;
            this.faceId = faceId;
            this.titleId = titleId;
            this.contentId = contentId;
            this.decalId = decalId;
            this.event = event;
            this.anchor = anchor;
            this.x = x;
            this.y = y;
            this.width = width;
            this.options = options;
            this.optionId = optionId;
        }
    }

    private Tip tip;
    private TimerProbe form;

    private BattleHelper() {
    }

    public static BattleHelper getInstance() {
        return INSTANCE;
    }

    public synchronized Tip getTip() {
        return tip;
    }

    public synchronized void reset() {
        if (form != null)
            form.hide();
        form = null;
        tip = null;
    }

    public void showTips(String text, byte type, int row, int faceId, int titleId, int contentId, int decalId,
            int event, TipOptions options, int optionId) {
        GameManager gm = Config.getInstance();
        int w = gm != null ? gm.getVirtualWidth() : 0;
        int h = gm != null ? gm.getVirtualHeight() : 0;
        show(new Tip(text, type, row, faceId, titleId, contentId, decalId, event, -1, 0, h - h / 4, w, options,
                optionId), h / 4);
    }

    public void showDetailedTips(String text, byte type, int row, int faceId, int titleId, int contentId,
            int decalId, int event, int anchor, int x, int y, int width, TipOptions options, int optionId) {
        GameManager gm = Config.getInstance();
        int h = gm != null ? gm.getVirtualHeight() / 4 : 0;
        show(new Tip(text, type, row, faceId, titleId, contentId, decalId, event, anchor, x, y, width, options,
                optionId), h);
    }

    private synchronized void show(Tip t, int height) {
        reset();
        tip = t;
        form = new TimerProbe(t.x, t.y, t.width, height);
        UiTextTarget label = new UiTextTarget(t.x, t.y, t.width, height);
        label.setText(t.text);
        form.addControl(label);
        form.showDialog();
    }
}
