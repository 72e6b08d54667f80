/*
 * Replacement for the ffmpeg wrapper library that the app was written against, which no registry
 * here serves: it runs the machine's own ffmpeg program (Debian's package "ffmpeg") instead of a
 * bundled binary. One command runs at a time, in the background; its output lines and outcome
 * reach the handler on the main thread.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private boolean running;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Runs "ffmpeg -version": throws when the program cannot be started, and tells the handler when
     * it starts but fails.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        try {
            Process process = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                handler.onFailure();
            }
        } catch (IOException | InterruptedException e) {
            throw new FFmpegNotSupportedException(e);
        }
    }

    /**
     * Runs "ffmpeg" with args in the background. Output lines end at '\r' (progress) or '\n'; the
     * outcome is success when ffmpeg exits with 0.
     */
    public synchronized void execute(String[] args, ExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("an ffmpeg command is still running");
        }
        running = true;
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(args));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean success = false;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                process.getOutputStream().close();
                Reader output = new InputStreamReader(process.getInputStream());
                StringBuilder line = new StringBuilder();
                for (int c = output.read(); c != -1; c = output.read()) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                    } else if (line.length() > 0) {
                        String text = line.toString();
                        mainHandler.post(() -> handler.onProgress(text));
                        line.setLength(0);
                    }
                }
                success = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (this) {
                running = false;
            }
            boolean succeeded = success;
            mainHandler.post(() -> {
                if (succeeded) {
                    handler.onSuccess();
                } else {
                    handler.onFailure();
                }
            });
        }).start();
    }
}
