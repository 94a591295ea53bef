// Stand-in for kotlin.text.MatcherMatchResult (groupValues only) under the renamed name the decompiled files call.
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.regex.Matcher;

public final class RegexMatch {
    private final Matcher matcher;

    public RegexMatch(Matcher matcher, CharSequence input) { this.matcher = matcher; }

    // Unmatched groups read as "", as in Kotlin.
    public List groupValues() {
        return new AbstractList<String>() {
            @Override public String get(int i) { String g = matcher.group(i); return g == null ? "" : g; }

            @Override public int size() { return matcher.groupCount() + 1; }
        };
    }
}
