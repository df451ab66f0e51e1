/*
 * Stand-in for FFmpegKit's ReturnCode (FFmpegKit is an outside native FFmpeg library that cannot run
 * here; see FFmpegKit). The exit code of one command: 0 for success. Only the members the app calls.
 */
package com.arthenica.ffmpegkit;

public class ReturnCode {

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
