/*
 * Part of the ffmpeg replacement (see FFmpeg): told when the ffmpeg program runs but fails.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface LoadBinaryResponseHandler {
    void onFailure();
}
