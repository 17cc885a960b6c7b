// Stand-in for the EpMedia FFmpeg library's command list (CmdList): an ArrayList of command-line
// words.
package VideoHandle;

import java.util.ArrayList;

public class CmdList extends ArrayList<String> {
}
