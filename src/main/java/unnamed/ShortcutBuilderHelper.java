/*
 * Static pass-through wrappers over ShortcutInfo.Builder setters, plus one EditorInfo field
 * assignment, so callers reach these platform APIs through plain static calls. Each setter changes
 * the given builder in place and returns nothing, so calls cannot be chained; doNothing has an
 * empty body.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;
import android.view.inputmethod.EditorInfo;

import java.util.Set;

public abstract class ShortcutBuilderHelper {
    public static void setDisabledMessage(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setDisabledMessage(charSequence);
    }

    public static ShortcutInfo.Builder createBuilder(Context context, String id) {
        // ShortcutManager treats shortcuts with equal ids as the same shortcut.
        return new ShortcutInfo.Builder(context, id);
    }

    public static void doNothing() {
    }

    public static void setRank(ShortcutInfo.Builder builder, int i) {
        builder.setRank(i);
    }

    public static void setActivity(ShortcutInfo.Builder builder, ComponentName componentName) {
        builder.setActivity(componentName);
    }

    public static void setIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void setExtras(ShortcutInfo.Builder builder, PersistableBundle persistableBundle) {
        builder.setExtras(persistableBundle);
    }

    public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setLongLabel(charSequence);
    }

    public static void setCategories(ShortcutInfo.Builder builder, Set set) {
        builder.setCategories(set);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        // The array is assigned directly to the public field, so later changes to it show through
        // the EditorInfo.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
