/*
 * Stand-in for FFmpegKit's FFmpegSession (FFmpegKit is an outside native FFmpeg library that cannot
 * run here; see FFmpegKit). One finished command and its return code. Only the members the app
 * calls.
 */
package com.arthenica.ffmpegkit;

public class FFmpegSession {

    private final ReturnCode returnCode;

    FFmpegSession(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
