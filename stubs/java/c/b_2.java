// Stand-in for the EpMedia FFmpeg library's overlay description (EpDraw, shrunk to c.b_2); only the
// type is named, by a branch of MusicCutConfirmClickListener that never runs.
package c;

public class b_2 {
}
