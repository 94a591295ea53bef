// Stand-in for Material's EndCompoundLayout (Material >= 1.6, absent from 1.4.0); only the members the kept files use.
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;

public class EndIconController {
    public EditText editText;
    public final EditTextWatcher editTextWatcher = new EditTextWatcher(this);
    public CheckableImageButton endIconView;
    public View.OnLongClickListener endIconOnLongClickListener;
    public EndIconDelegate delegate = new EndIconDelegate();

    public EndIconDelegate getDelegate() {
        return delegate;
    }

    /** Gives the edit text the delegate's focus listener, when it has one. */
    public void applyDelegate(EndIconDelegate delegate) {
        if (editText != null && delegate.getEditTextFocusListener() != null) {
            editText.setOnFocusChangeListener(delegate.getEditTextFocusListener());
        }
    }
}
