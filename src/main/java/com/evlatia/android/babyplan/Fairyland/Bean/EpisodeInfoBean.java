package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET episode/{id}: App server reply {errcode, errmsg, data:{item, file}}; errcode 0 means
 * success.
 * item = episode title, file = video URL.
 */
public class EpisodeInfoBean {
    public static class DataBean {
        private String item;
        private String file;

        public String getItem() {
            return item;
        }

        public String getFile() {
            return file;
        }
    }
}
