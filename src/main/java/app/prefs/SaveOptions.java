package app.prefs;

/** Save settings: the version of the archive being read, and whether records are mirrored to files. */
public class SaveOptions {
    public static int version;
    public static boolean mirrorToFiles;
}
