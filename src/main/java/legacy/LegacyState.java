package legacy;

/** The charting screen's state left from its previous run; the screen clears it when it starts. */
public final class LegacyState {
    public static LegacyState current;
}
