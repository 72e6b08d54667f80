/*
 * Part of the ffmpeg replacement (see com.github.hiteshsondhi88.libffmpeg.FFmpeg): thrown when a
 * command is started while another still runs.
 */
package ffmpeg;

public class CommandException extends Exception {
    public CommandException(String message) {
        super(message);
    }
}
