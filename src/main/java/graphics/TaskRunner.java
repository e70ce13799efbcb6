package graphics;

import com.badlogic.gdx.Gdx;

/** Makes audio players for asset paths: cached (a Sound in memory) or streamed (a Music). */
public final class TaskRunner {
    private TaskRunner() {
    }

    public static AudioPlayer createCached(StringBuilder path) {
        return new AudioPlayer(Gdx.audio.newSound(Gdx.files.internal(path.toString())));
    }

    public static AudioPlayer create(StringBuilder path) {
        return new AudioPlayer(Gdx.audio.newMusic(Gdx.files.internal(path.toString())));
    }
}
