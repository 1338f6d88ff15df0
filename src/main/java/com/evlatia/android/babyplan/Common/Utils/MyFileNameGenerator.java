/*
 * Maps a video URL to a stable cache file name.
 */
package com.evlatia.android.babyplan.Common.Utils;

import com.danikula.videocache.file.FileNameGenerator;

/**
 * 视频缓存文件名：去掉参数后的地址取MD5，保留扩展名，
 * 同一视频地址只是参数（如时间戳）不同时共用一个缓存文件
 */
public class MyFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String path = url;
        int index = path.indexOf('?');
        if (index >= 0) {
            path = path.substring(0, index);
        }
        String name = Tools.MD5Utils.encrypt(path);
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot > slash && dot < path.length() - 1 && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return name;
    }
}
