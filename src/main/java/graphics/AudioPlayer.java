/*
 * Wraps one libGDX Sound or Music, whichever constructor was used; play and stop use the Sound
 * when set, else the Music, and do nothing after close.
 */
package graphics;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/** One sound asset on libGDX audio: a Sound held in memory, or a streamed Music. */
public class AudioPlayer {
    private Sound sound;
    private Music music;

    AudioPlayer(Sound sound) {
        this.sound = sound;
    }

    AudioPlayer(Music music) {
        this.music = music;
    }

    public void play() {
        if (sound != null) {
            sound.play();
        } else if (music != null) {
            music.play();
        }
    }

    public void stop() {
        if (sound != null) {
            sound.stop();
        } else if (music != null) {
            music.stop();
        }
    }

    public void close() {
        if (sound != null) {
            sound.dispose();
            // Nulling after dispose makes later play, stop or close calls skip the disposed
            // object.
            sound = null;
        }
        if (music != null) {
            music.dispose();
            music = null;
        }
    }
}
