// Stand-in for the crystal range seek bar's OnRangeSeekbarChangeListener (shrunk to f.c.a.a.a):
// a(selected min, selected max).
package f.c.a.a;

public interface a {
    void a(Number minValue, Number maxValue);
}
