/*
 * Dialog click listener that passes its stored SslErrorHandler to AuthController.proceed,
 * whichever button or dialog fired it. Both fields are fixed at construction.
 */
package sdk.auth.impl;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {


    final SslErrorHandler sslHandler;
    final AuthController owner;

    SslProceedListener(AuthController owner, SslErrorHandler sslHandler) {
        this.owner = owner;
        this.sslHandler = sslHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.proceed(sslHandler);
    }

}
