/*
 * Static helpers for short toasts, background changes that keep the padding, and dp to pixel
 * conversion.
 */
package app.device.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class DisplayUtils {

    public static void showMessage(Context context, String message) {
        // A null context, or a null or empty message, shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the background and keeps the view's padding, which a 9-patch background would replace.
     */
    public static void setBackgroundRes(View view, int resId) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    public static float dpToPx(Context context, float dp) {
        // No rounding: 16 dp at density 2.0 gives 32.0 px, and at 1.5 gives 24.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
