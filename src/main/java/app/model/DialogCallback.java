package app.model;

/** Called when a dialog form closes with a result. */
public interface DialogCallback {
    void onDialogResult(Object sender, int result);
}
