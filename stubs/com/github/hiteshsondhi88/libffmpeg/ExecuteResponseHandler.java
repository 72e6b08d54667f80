/*
 * Part of the ffmpeg replacement (see FFmpeg): gets each output line of a command, then its
 * outcome, on the main thread.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface ExecuteResponseHandler {
    void onProgress(String line);

    void onSuccess();

    void onFailure();
}
