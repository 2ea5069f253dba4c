// Stand-in for the Everyplay screen recorder: its callbacks.
package com.everyplay.Everyplay;

public interface IEveryplayListener {
    void onEveryplayReadyForRecording(int resultCode);

    void onEveryplayRecordingStarted();

    void onEveryplayRecordingStopped();

    void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode);

    void onEveryplayShown();

    void onEveryplayHidden();

    void onFileReady(String filePath);
}
