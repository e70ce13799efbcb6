package uiupdate;

import app.engine.UiTextTarget;

/** Shows a value as digits, zero-padded to at least formatId digits when formatId is positive. */
public class DigitalTextHandler extends TextHandler {
    private final short formatId;

    public DigitalTextHandler(UiTextTarget target, short formatId) {
        super(target);
        this.formatId = formatId;
    }

    @Override
    protected String format(int v) {
        String digits = String.valueOf(Math.abs((long) v));
        StringBuilder sb = new StringBuilder();
        if (v < 0)
            sb.append('-');
        for (int i = digits.length(); i < formatId; i++)
            sb.append('0');
        return sb.append(digits).toString();
    }
}
