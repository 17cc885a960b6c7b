package delegate;

import VideoHandle.OnEditorListener;

/**
 * The app's name for the ffmpeg library's listener (OnEditorListener): one type, whose success is
 * onComplete. Progress is a fraction of the expected duration; exactly one of onFailure and
 * onComplete ends a run.
 */
public interface Observer extends OnEditorListener {

    void onComplete();

    @Override
    default void onSuccess() {
        onComplete();
    }
}
