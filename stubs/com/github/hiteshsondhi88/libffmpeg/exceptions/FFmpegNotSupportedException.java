/*
 * Part of the ffmpeg replacement (see com.github.hiteshsondhi88.libffmpeg.FFmpeg): thrown when no
 * ffmpeg program can be run.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(Throwable cause) {
        super(cause);
    }
}
