// Stand-in for the EpMedia FFmpeg library's command list (CmdList, shrunk to c.a): an ArrayList of
// command-line words.
package c;

import java.util.ArrayList;

public class a extends ArrayList<String> {
}
