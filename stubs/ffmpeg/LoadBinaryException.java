/*
 * Part of the ffmpeg replacement (see com.github.hiteshsondhi88.libffmpeg.FFmpeg): thrown when no
 * ffmpeg program can be run.
 */
package ffmpeg;

public class LoadBinaryException extends Exception {
    public LoadBinaryException(Throwable cause) {
        super(cause);
    }
}
