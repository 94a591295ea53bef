package unnamed;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.functions.Function1;

public final class ActivityResultAdapter implements ActivityResultCallback {
    public final int kind;
    public final Function1 callback;

    public ActivityResultAdapter(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Every kind hands the result to callback.
        switch (kind) {
            case 0:
                callback.invoke(obj);
                return;
            default:
                callback.invoke(obj);
                return;
        }
    }
}
