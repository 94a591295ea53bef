/*
 * Immutable value for a point: id, title, job count and finished flag, with value equality across
 * all four fields.
 */
package unnamed;

public final class JobPoint {
    public final String id;
    public final String title;
    public final int jobCount;
    public final boolean finished;

    public JobPoint(String id, String title, int jobCount, boolean finished) {
        this.id = id;
        this.title = title;
        this.jobCount = jobCount;
        this.finished = finished;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JobPoint)) {
            return false;
        }
        JobPoint jobPoint = (JobPoint) obj;
        return KotlinSupport.areEqual(this.id, jobPoint.id) && KotlinSupport.areEqual(this.title, jobPoint.title) && this.jobCount == jobPoint.jobCount && this.finished == jobPoint.finished;
    }

    @Override
    public final int hashCode() {
        // Folds id, title, jobCount and finished with the usual 31 multiplier, then adds
        // Boolean.hashCode(false) as a fixed last term, the same constant that toString prints as
        // needUnlock=false. id and title must be non-null here.
        return Boolean.hashCode(false) + ((Boolean.hashCode(this.finished) + ((Integer.hashCode(this.jobCount) + ((this.title.hashCode() + (this.id.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Point(id=" + this.id + ", title=" + this.title + ", jobCount=" + this.jobCount + ", finished=" + this.finished + ", needUnlock=false)";
    }
}
