package unnamed;

public final class ErrorFilterHandler extends JobBase {
    @Override
    public final boolean onChildFailure(Throwable cause) {
        return false;
    }

    public ErrorFilterHandler(ParentJob parent) {
        super(parent);
    }
}
