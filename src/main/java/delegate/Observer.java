package delegate;

/**
 * The app's name for the ffmpeg library's listener (c.e_2): one type. Progress is a fraction of the
 * expected duration; exactly one of onFailure and onComplete ends a run.
 */
public interface Observer extends c.e_2 {

    void onProgress(float progress);

    void onFailure();

    void onComplete();

    @Override
    default void a(float progress) {
        onProgress(progress);
    }

    @Override
    default void b() {
        onFailure();
    }

    @Override
    default void c() {
        onComplete();
    }
}
