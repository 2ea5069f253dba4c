// Stand-in for the support-v7 container view (obfuscated A) that holds the native express ad; v7 isn't served.
package android.support.v7.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class A extends FrameLayout {
    public A(Context context) {
        super(context);
    }
}
