// Stand-in for Material's textfield.EndIconDelegate (package-private in 1.4.0, other method names); the base does nothing.
package unnamed;

import android.view.View;
import android.widget.EditText;

public class EndIconDelegate {
    public View.OnFocusChangeListener getEditTextFocusListener() {
        return null;
    }

    public void beforeEditTextChanged() {
    }

    public void afterEditTextChanged() {
    }

    public void onEditTextAttached(EditText editText) {
    }
}
