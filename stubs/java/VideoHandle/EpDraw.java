// Stand-in for the EpMedia FFmpeg library's overlay description (EpDraw); only the type is named,
// by a branch of MusicCutConfirmClickListener that never runs.
package VideoHandle;

public class EpDraw {
}
