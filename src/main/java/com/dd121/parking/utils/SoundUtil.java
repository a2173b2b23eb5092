package com.dd121.parking.utils;

import android.media.MediaPlayer;
import android.net.Uri;

import com.dd121.parking.MyApplication;

public class SoundUtil {

    MediaPlayer mMediaPlayer;

    public SoundUtil() {
        mMediaPlayer = new MediaPlayer();
        try {
            // The resource id is hardcoded, so it must be updated if generated resource ids
            // change.
            mMediaPlayer.setDataSource(MyApplication.getContext(), Uri.parse(
                    "android.resource://" + MyApplication.getContext().getPackageName() + "/2131623937"));
            mMediaPlayer.setLooping(true);//default no
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playMusic() {
        // prepare runs again before each start, since stop leaves the player needing preparation;
        // a failed prepare is logged and start is skipped.
        if (!mMediaPlayer.isPlaying()) {
            try {
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopMusic() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }
}
