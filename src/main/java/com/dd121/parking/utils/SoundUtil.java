package com.dd121.parking.utils;

import android.media.MediaPlayer;
import android.net.Uri;

import com.dd121.parking.MyApplication;
import com.dd121.parking.R;

public class SoundUtil {

    MediaPlayer mMediaPlayer;

    public SoundUtil() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(MyApplication.getContext(), Uri.parse(
                    "android.resource://" + MyApplication.getContext().getPackageName() + "/" + R.raw.doorbell1));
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
