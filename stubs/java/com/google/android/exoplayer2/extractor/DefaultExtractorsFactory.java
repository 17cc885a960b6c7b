// Stand-in for ExoPlayer 2.9-2.11's DefaultExtractorsFactory (shrunk to f.e.b.a.d1.e_2).
package f.e.b.a.d1;

public class e_2 {
}
