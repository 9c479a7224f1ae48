/*
 * Static entry point that returns a new CombineBitmapBuilder bound to the given context.
 */
package bitmap;

import android.content.Context;

import com.valsalio.framework.view.combinebitmap.helper.CombineBitmapBuilder;

public class BitmapHelperFactory {

    public static CombineBitmapBuilder create(Context context) {
        return new CombineBitmapBuilder(context);
    }

}
