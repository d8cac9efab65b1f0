package game.recurstitchse.ndants;

public class CurrentThreadExecutor implements IExecutor {
    @Override
    public void post(Runnable r) {
        r.run();
    }
}
