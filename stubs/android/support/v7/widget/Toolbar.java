// A small stand-in for the Android support library, written for this project (not the real library).
// A plain framework Toolbar under the support name, so layouts can use the tag.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
