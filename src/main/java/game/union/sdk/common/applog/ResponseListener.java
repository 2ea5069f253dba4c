package game.union.sdk.common.applog;

import java.util.List;

/**
 * Told how the upload of some events went.
 */
public interface ResponseListener {
    /**
     * items is the whole batch; success is false only when both the primary and the backup URL
     * failed.
     */
    void onResponse(List<RequestItem> items, boolean success);
}
