// Stand-in for the EpMedia FFmpeg library's editor listener (OnEditorListener): onProgress(0..1),
// then onSuccess() or onFailure().
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
