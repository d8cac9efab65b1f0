package game.recurstitchse.ndants;

public interface IExecutor {
    void post(Runnable runnable);
}
