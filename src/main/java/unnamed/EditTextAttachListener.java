/*
 * Rewires an EndIconController when a TextInputLayout's EditText changes. The old EditText loses
 * the shared watcher, and also the delegate's focus listener if it still holds it. The new
 * EditText gets the watcher, then the delegate is told of the attach and reapplied.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttachListener {

    public final EndIconController controller;

    public EditTextAttachListener(EndIconController controller) {
        this.controller = controller;
    }

    public final void attachEditText(TextInputLayout textInputLayout) {
        EndIconController endIconController = this.controller;
        // If the same EditText is already attached, returning early avoids adding the watcher
        // twice.
        if (endIconController.editText == textInputLayout.getEditText()) {
            return;
        }
        TextView textView = endIconController.editText;
        EditTextWatcher editTextWatcher = endIconController.editTextWatcher;
        if (textView != null) {
            textView.removeTextChangedListener(editTextWatcher);
            // Only the delegate's own focus listener is cleared, so a listener set by other code
            // stays in place.
            if (endIconController.editText.getOnFocusChangeListener() == endIconController.getDelegate().getEditTextFocusListener()) {
                endIconController.editText.setOnFocusChangeListener(null);
            }
        }
        EditText editText = textInputLayout.getEditText();
        endIconController.editText = editText;
        // A layout without an EditText leaves editText null, and the delegate is still notified
        // with null.
        if (editText != null) {
            editText.addTextChangedListener(editTextWatcher);
        }
        endIconController.getDelegate().onEditTextAttached(endIconController.editText);
        endIconController.applyDelegate(endIconController.getDelegate());
    }
}
