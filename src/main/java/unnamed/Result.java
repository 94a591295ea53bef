package unnamed;

import org.json.JSONObject;

public final class Result {
    public final boolean ok;
    public final String message;
    public final JSONObject data;

    public Result(boolean ok, String message, JSONObject data) {
        // message must be non-null; data may be null.
        Checks.checkNotNullParameter(message, "message");
        this.ok = ok;
        this.message = message;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Result)) {
            return false;
        }
        Result result = (Result) obj;
        if (this.ok != result.ok) {
            return false;
        }
        if (!Checks.areEqual(this.message, result.message)) {
            return false;
        }
        if (!Checks.areEqual(this.data, result.data)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same three fields that equals compares, so equal results hash alike.
     */
    @Override
    public final int hashCode() {
        // For example, ok true gives (message.hashCode() + 1231*31)*31, plus data's hash or 0 when
        // data is null.
        int result = (this.message.hashCode() + Boolean.hashCode(this.ok) * 31) * 31;
        JSONObject jSONObject = this.data;
        return result + (jSONObject == null ? 0 : jSONObject.hashCode());
    }

    @Override
    public final String toString() {
        return "Result(ok=" + this.ok + ", message=" + this.message + ", data=" + this.data + ")";
    }
}
