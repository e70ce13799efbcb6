package persist;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import game.core.Config;
import game.core.GameManager;
import graphics.RecordStore;

/**
 * A blob kept in the record store under the current game archive's record id and the subclass's
 * suffix. It is read when made and whenever the archive record id changes, and written by save.
 */
public abstract class StateHolder {
    private boolean disposed;

    protected StateHolder() {
        load();
        GameManager gm = Config.getInstance();
        if (gm != null)
            gm.addRecordListener(this);
    }

    protected abstract void write(DataOutputStream stream) throws Exception;

    protected abstract void read(DataInputStream stream) throws Exception;

    protected abstract String getSuffix();

    protected int getRecordId() {
        GameManager gm = Config.getInstance();
        return gm == null ? 0 : gm.getGameArchiveRecordID();
    }

    /** Reads the stored blob, if there is one; false when none was read. */
    public boolean load() {
        try {
            byte[] data = RecordStore.getInstance(getSuffix()).readRecord(getRecordId());
            if (data == null)
                return false;
            read(new DataInputStream(new ByteArrayInputStream(data)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean save() {
        if (disposed)
            return false;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            write(out);
            out.flush();
            RecordStore.getInstance(getSuffix()).writeRecord(getRecordId(), bytes.toByteArray(), 0, bytes.size());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void onRecordChanged() {
        load();
    }

    public void dispose() {
        disposed = true;
    }
}
