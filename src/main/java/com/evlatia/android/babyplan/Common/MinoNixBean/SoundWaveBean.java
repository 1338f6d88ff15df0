package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * Sound-wave reply of WifiConfigManager: {data:{file}}, file = URL of the audio to play.
 */
public class SoundWaveBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String file;

        public String getFile() {
            return file;
        }
    }
}
