package unnamed;

import android.text.Editable;

public final class EditTextWatcher extends TextWatcherBase {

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
