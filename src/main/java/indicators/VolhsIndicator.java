package indicators;

import java.util.ArrayList;

/** Volume averages: MA(volume, M1) and MA(volume, M2) (indicator.VolhsIndicator's M1, M2). */
public final class VolhsIndicator {
    public final ArrayList<Float> shortMaList;
    public final ArrayList<Float> longMaList;

    public VolhsIndicator(long[] volume) {
        float[] values = new float[volume.length];
        for (int i = 0; i < volume.length; i++) {
            values[i] = volume[i];
        }
        shortMaList = DmaIndicator.toList(DmaIndicator.ma(values, indicator.VolhsIndicator.params[0]));
        longMaList = DmaIndicator.toList(DmaIndicator.ma(values, indicator.VolhsIndicator.params[1]));
    }

    public float shortMaAt(int i) {
        return DmaIndicator.at(shortMaList, i);
    }
}
