/*
 * Dialog click listener that passes its stored SslErrorHandler to AuthController.cancel, whichever
 * button or dialog fired it. Both fields are fixed at construction.
 */
package sdk.auth.impl;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {

    final SslErrorHandler sslHandler;
    final AuthController owner;

    SslCancelListener(AuthController owner, SslErrorHandler sslHandler) {
        this.owner = owner;
        this.sslHandler = sslHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.cancel(sslHandler);
    }
}
