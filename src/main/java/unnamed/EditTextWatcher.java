/*
 * Relays before- and after-text-change events to the controller's delegate, which is fetched on
 * each call so that a swapped delegate receives later events; onTextChanged keeps the adapter's
 * behaviour.
 */
package unnamed;

import android.text.Editable;
import com.google.android.material.internal.TextWatcherAdapter;

public final class EditTextWatcher extends TextWatcherAdapter {

    public final EndIconController owner;

    public EditTextWatcher(EndIconController controller) {
        this.owner = controller;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.owner.getDelegate().afterEditTextChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.owner.getDelegate().beforeEditTextChanged();
    }
}
