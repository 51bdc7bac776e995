/*
 * Plays short sounds through one SoundPool that every method shares. The constructor loads three
 * sample ids, and the named methods replay those ids through play, which applies the current
 * volume and rate. setSpeed changes the rate used by later plays, and unloadAll releases the pool.
 */
package com.gallavo.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;

public class SoundManager {

    private float rate = 1.0f;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private Context pContext;
    int theme_sound;
    private SoundPool sndPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);
    int popup_enter;
    int popup_exit;

    public SoundManager(final Context appContext) {
        pContext = appContext;
        popup_enter = load();
        popup_exit = load();
        theme_sound = load();
    }

    public void popupEnterSound() {
        play(popup_enter);
    }

    public void popupExitSound() {
        play(popup_exit);
    }

    public void themeSound() {
        play(theme_sound);
    }

    /**
     * Every call loads the same fixed file under external storage and plays it at once. The three
     * ids set in the constructor are therefore separate loads of one file.
     */
    public int load() {
        String path;
        path = Environment.getExternalStorageDirectory()
                + "/SampleAppAarti/ganesh/" + "जय गणेश,जय गणेश.3gp";
        int sound_id = sndPool.load(path, 1);
        sndPool.play(sound_id, leftVolume, rightVolume, 1, 0, rate);
        return sound_id;
    }

    public void play(int idx) {
        sndPool.play(idx, leftVolume, rightVolume, 1, 0, rate);
    }

    public void setSpeed(float newSpeed) {
        rate = newSpeed;
        // The rate is clamped to 0.01–2.0, so 3.0 becomes 2.0 and 0 becomes 0.01.
        if (rate < 0.01f) rate = 0.01f;
        if (rate > 2.0f) rate = 2.0f;
    }

    public void unloadAll() {
        sndPool.release();
    }

}
