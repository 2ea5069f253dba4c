/*
 * Receives the outcome of a share, with the result code carried inside the messages object.
 */
package app.share.callback;

import app.share.message.VideoShareMessages;

public interface ShareCallback {

    void onSuc(VideoShareMessages messages);

    void onFail(VideoShareMessages messages);
}
