// Stand-in for the EpMedia FFmpeg library's editor listener (OnEditorListener, shrunk to c.e_2):
// a(progress 0..1), b() failure, c() success.
package c;

public interface e_2 {
    void a(float progress);

    void b();

    void c();
}
