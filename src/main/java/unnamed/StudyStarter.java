/*
 * Runnable that forwards a progress update to one of two runners chosen by kind. Kind 0 calls
 * StudyRunner.updateProgressLabel and any other value calls ZhsStudyRunner.updateProgressLabel.
 * Both get the same fragment, tag, index and AtomicInteger. The counter is passed by reference, so
 * every runnable built with the same counter shares its value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import top.quatafen.y7.ui.StudyFragment;
import top.quatafen.y7.ui.StudyRunner;
import top.quatafen.y7.ui.ZhsStudyRunner;

public final class StudyStarter implements Runnable {
    public final int kind;
    public final AtomicInteger counter;
    public final StudyFragment fragment;
    public final int index;
    public final String tag;

    public StudyStarter(StudyFragment fragment, String tag, int index, AtomicInteger counter, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.tag = tag;
        this.index = index;
        this.counter = counter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                StudyRunner.updateProgressLabel(this.fragment, this.tag, this.index, this.counter);
                return;
            default:
                ZhsStudyRunner.updateProgressLabel(this.fragment, this.tag, this.index, this.counter);
                return;
        }
    }
}
