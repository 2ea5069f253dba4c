/*
 * Callbacks for screen recording: readiness, start and stop, a thumbnail texture, the recorder
 * shown or hidden, and the recorded file's path once ready.
 */
package com.sydedex.ads.listener;

/**
 * 录制回调
 */
public interface IRecordListener {
    void onEveryplayReadyForRecording(int resultCode);

    void onEveryplayRecordingStarted();

    void onEveryplayRecordingStopped();

    void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode);

    void onEveryplayShown();

    void onEveryplayHidden();

    void onFileReady(String filePath);
}
