package unnamed;

import android.widget.CompoundButton;

import top.quatafen.y7.ui.LogFragment;

/**
 * Passes every checked-state change unchanged to LogFragment.onDebugToggled, with the same view
 * and state.
 */
public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogFragment.onDebugToggled(buttonView, isChecked);
    }
}
