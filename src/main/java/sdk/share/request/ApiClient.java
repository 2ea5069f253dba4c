/*
 * Sends share requests to another app as an explicit activity intent and decodes the intents that
 * come back. sendRequest writes the request and the caller's identity into a bundle and starts the
 * target activity. handleResponseIntent reads the type code from the returned extras and offers
 * the bundle to each registered dispatcher in turn until one accepts it. If none accepts it, the
 * failure is reported to the handler. The constructor registers only an ApiRequestDispatcher, so
 * types 3 and 4 are the ones recognised.
 */
package sdk.share.request;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sdk.auth.api.SdkConstants;
import sdk.auth.impl.ClientKey;
import sdk.share.callback.ApiDispatcher;
import sdk.share.callback.ApiEventHandler;

public class ApiClient {
    private Context context;
    private ClientKey clientKey;
    /**
     * Tried in insertion order; the first dispatcher that returns true ends the search.
     */
    private List<ApiDispatcher> dispatchers = new ArrayList<>();

    public ApiClient(Context context, ClientKey clientKey) {
        this.context = context;
        this.clientKey = clientKey;
        this.dispatchers.add(new ApiRequestDispatcher());
    }

    private String qualifyName(String packageName, String shortName) {
        return packageName + "." + shortName;
    }

    public boolean handleResponseIntent(Intent intent, ApiEventHandler handler) {
        // Without a handler there is nowhere to report the failure, so nothing is called.
        if (handler == null) {
            return false;
        } else if (intent == null) {
            // The handler receives the null intent itself.
            handler.onErrorIntent(intent);
            return false;
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                handler.onErrorIntent(intent);
                return false;
            } else {
                // A missing type key reads as 0, which no registered dispatcher accepts, so the
                // call ends in onErrorIntent.
                int type = bundle.getInt("_aweme_open_sdk_params_type");
                Iterator<ApiDispatcher> iterator = this.dispatchers.iterator();

                ApiDispatcher dispatcher;
                // Loops until a dispatcher returns true; running out of dispatchers reports the
                // intent as an error.
                do {
                    if (!iterator.hasNext()) {
                        handler.onErrorIntent(intent);
                        return false;
                    }

                    dispatcher = iterator.next();
                } while (!dispatcher.dispatch(type, bundle, handler));

                return true;
            }
        }
    }

    /**
     * targetPackageName is the package started; receiverActivityName is appended to it, e.g.
     * "com.x" and "Act" give "com.x.Act".
     */
    public boolean sendRequest(String entry, String targetPackageName, String receiverActivityName, ShareRequest request) {
        // A context, a non-empty target package and a request are all required; if any is missing,
        // the method returns false without building an intent.
        if (!TextUtils.isEmpty(targetPackageName) && request != null && this.context != null) {
            if (!request.isValid()) {
                return false;
            } else {
                Bundle bundle = new Bundle();
                // Request fields are written first, so the client key and caller fields written
                // next override any same-named keys the request set.
                request.writeToBundle(bundle);
                // clientKey must be non-null here or this throws.
                bundle.putString("_aweme_open_sdk_params_client_key", this.clientKey.key);
                bundle.putString("_aweme_open_sdk_params_caller_package", this.context.getPackageName());
                bundle.putString("_aweme_open_sdk_params_caller_sdk_version", SdkConstants.version);
                // The local entry is added only when the request carries none, e.g. package
                // "com.me" and entry "Entry" give "com.me.Entry".
                if (TextUtils.isEmpty(request.entry)) {
                    bundle.putString("_aweme_open_sdk_params_caller_local_entry", this.qualifyName(this.context.getPackageName(), entry));
                }

                Intent intent = new Intent();
                intent.setComponent(new ComponentName(targetPackageName, this.qualifyName(targetPackageName, receiverActivityName)));
                intent.putExtras(bundle);
                // The clear-task flag needs the new-task one, which also lets a context that is
                // not an activity start it.
                if (Build.VERSION.SDK_INT >= 11) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                if (Build.VERSION.SDK_INT >= 21) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }

                // Any failure to start, such as the target activity not existing, yields false
                // instead of an exception.
                try {
                    this.context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            return false;
        }
    }
}
