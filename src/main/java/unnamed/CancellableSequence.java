package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableSequence {

    ChannelIterator iterator();

    void cancel(CancellationException cause);
}
