package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class LineIterator implements Iterator, KMappedMarker {
    public final IterableWrapper reader;
    public boolean eof;
    public String nextLine;

    public LineIterator(IterableWrapper iterableWrapper) {
        this.reader = iterableWrapper;
    }

    /**
     * Reads at most one line ahead and caches it. After readLine returns null, eof blocks any
     * further reads. The source must be a BufferedReader.
     */
    @Override
    public final boolean hasNext() {
        boolean z = false;
        try {
            String str = this.nextLine;
            if (str == null && !this.eof && (this.nextLine = ((BufferedReader) this.reader.source).readLine()) == null) {
                this.eof = true;
            }
            if (this.nextLine != null) {
                z = true;
            }
            return z;
        } catch (Throwable th) {
            // Checked exceptions from readLine pass through as they are, not wrapped.
            throw rethrow(th);
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String str = this.nextLine;
        // Clearing the cache makes the next hasNext read a new line.
        this.nextLine = null;
        Checks.checkNotNull(str);
        return str;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows checked exceptions from readLine without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
