/*
 * Part of the ffmpeg replacement (see com.github.hiteshsondhi88.libffmpeg.FFmpeg): thrown when a
 * command is started while another still runs.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
