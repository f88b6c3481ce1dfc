package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The profile control of the courier screen; the icon inside it forwards its clicks to it.
 */
public final class WebViewHost extends FrameLayout {
    public WebViewHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
