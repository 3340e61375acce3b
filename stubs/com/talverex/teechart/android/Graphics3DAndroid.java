/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.android;

import com.talverex.teechart.drawing.Graphics3D;

public class Graphics3DAndroid extends Graphics3D {
}
