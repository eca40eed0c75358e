// Stand-in for the blend shaders of the native OpenGL image-filter library org.wysaid (not served on
// Maven Central): the 30 blend modes, computed per pixel on the CPU.
package org.wysaid.nativePort;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Blends a layer over a base: out = base + (mode(base, layer) - base) * intensity * layerAlpha.
 * Separable modes work per channel (a = base, b = layer, 0..1); darkercolor/lightercolor pick the
 * darker/lighter pixel by luminance; hue, saturation, color and luminosity are the usual
 * non-separable modes; dissolve takes the layer where a per-pixel hash is below the mix;
 * addrev is the reversed add 1 - |1 - a - b|; colorbw keeps the base's colour where the layer is
 * bright and makes it grey where the layer is dark.
 */
final class BlendModes {

    private static final List<String> MODES = Arrays.asList("mix", "dissolve", "darken", "multiply",
            "colorburn", "linearburn", "darkercolor", "lighten", "screen", "colordodge", "lineardodge",
            "lightercolor", "overlay", "softlight", "hardlight", "vividlight", "linearlight", "pinlight",
            "hardmix", "difference", "exclude", "subtract", "divide", "hue", "saturation", "color",
            "luminosity", "add", "addrev", "colorbw");

    private BlendModes() {
    }

    static boolean isMode(String name) {
        return name != null && MODES.contains(name.trim().toLowerCase(Locale.US));
    }

    static void blend(int[] base, int[] layer, String mode, float intensity) {
        int m = MODES.indexOf(mode.trim().toLowerCase(Locale.US));
        if (m < 0) {
            m = 0;
        }
        float[] a = new float[3];
        float[] b = new float[3];
        float[] o = new float[3];
        for (int i = 0; i < base.length && i < layer.length; i++) {
            int cb = layer[i];
            float k = intensity * (cb >>> 24) / 255f;
            if (k <= 0f) {
                continue;
            }
            int ca = base[i];
            unpack(ca, a);
            unpack(cb, b);
            if (m == 1) {
                int hsh = (i * 1103515245 + 12345) >>> 8;
                k = (hsh & 0xffff) / 65535f < k ? 1f : 0f;
                System.arraycopy(b, 0, o, 0, 3);
            } else {
                apply(m, a, b, o);
            }
            for (int c = 0; c < 3; c++) {
                o[c] = a[c] + (o[c] - a[c]) * k;
            }
            base[i] = (ca & 0xff000000) | (CGEFilterChain.clamp255(o[0] * 255f) << 16)
                    | (CGEFilterChain.clamp255(o[1] * 255f) << 8) | CGEFilterChain.clamp255(o[2] * 255f);
        }
    }

    private static void unpack(int c, float[] out) {
        out[0] = ((c >> 16) & 255) / 255f;
        out[1] = ((c >> 8) & 255) / 255f;
        out[2] = (c & 255) / 255f;
    }

    private static void apply(int m, float[] a, float[] b, float[] o) {
        switch (m) {
            case 6:
                System.arraycopy(lum(a) < lum(b) ? a : b, 0, o, 0, 3);
                return;
            case 11:
                System.arraycopy(lum(a) > lum(b) ? a : b, 0, o, 0, 3);
                return;
            case 23:
                setLum(setSat(b, sat(a), o), lum(a));
                return;
            case 24:
                setLum(setSat(a, sat(b), o), lum(a));
                return;
            case 25:
                System.arraycopy(b, 0, o, 0, 3);
                setLum(o, lum(a));
                return;
            case 26:
                System.arraycopy(a, 0, o, 0, 3);
                setLum(o, lum(b));
                return;
            case 29: {
                float g = lum(a);
                float t = lum(b);
                for (int c = 0; c < 3; c++) {
                    o[c] = g + (a[c] - g) * t;
                }
                return;
            }
            default:
                for (int c = 0; c < 3; c++) {
                    o[c] = channel(m, a[c], b[c]);
                }
        }
    }

    private static float channel(int m, float a, float b) {
        switch (m) {
            case 2:
                return Math.min(a, b);
            case 3:
                return a * b;
            case 4:
                return colorBurn(a, b);
            case 5:
                return Math.max(0f, a + b - 1f);
            case 7:
                return Math.max(a, b);
            case 8:
                return 1f - (1f - a) * (1f - b);
            case 9:
                return colorDodge(a, b);
            case 10:
            case 27:
                return Math.min(1f, a + b);
            case 12:
                return a < 0.5f ? 2f * a * b : 1f - 2f * (1f - a) * (1f - b);
            case 13:
                return b < 0.5f ? 2f * a * b + a * a * (1f - 2f * b)
                        : (float) Math.sqrt(a) * (2f * b - 1f) + 2f * a * (1f - b);
            case 14:
                return b < 0.5f ? 2f * a * b : 1f - 2f * (1f - a) * (1f - b);
            case 15:
                return vivid(a, b);
            case 16:
                return Math.max(0f, Math.min(1f, a + 2f * b - 1f));
            case 17:
                return b < 0.5f ? Math.min(a, 2f * b) : Math.max(a, 2f * b - 1f);
            case 18:
                return vivid(a, b) < 0.5f ? 0f : 1f;
            case 19:
                return Math.abs(a - b);
            case 20:
                return a + b - 2f * a * b;
            case 21:
                return Math.max(0f, a - b);
            case 22:
                return b <= 0f ? 1f : Math.min(1f, a / b);
            case 28:
                return 1f - Math.abs(1f - a - b);
            default:
                return b;
        }
    }

    private static float colorBurn(float a, float b) {
        return b <= 0f ? 0f : Math.max(0f, 1f - (1f - a) / b);
    }

    private static float colorDodge(float a, float b) {
        return b >= 1f ? 1f : Math.min(1f, a / (1f - b));
    }

    private static float vivid(float a, float b) {
        return b < 0.5f ? colorBurn(a, 2f * b) : colorDodge(a, 2f * (b - 0.5f));
    }

    private static float lum(float[] c) {
        return 0.3f * c[0] + 0.59f * c[1] + 0.11f * c[2];
    }

    private static float sat(float[] c) {
        return Math.max(c[0], Math.max(c[1], c[2])) - Math.min(c[0], Math.min(c[1], c[2]));
    }

    private static float[] setSat(float[] c, float s, float[] o) {
        float max = Math.max(c[0], Math.max(c[1], c[2]));
        float min = Math.min(c[0], Math.min(c[1], c[2]));
        for (int i = 0; i < 3; i++) {
            o[i] = max > min ? (c[i] - min) * s / (max - min) : 0f;
        }
        return o;
    }

    private static void setLum(float[] c, float l) {
        float d = l - lum(c);
        for (int i = 0; i < 3; i++) {
            c[i] += d;
        }
        float lo = lum(c);
        float min = Math.min(c[0], Math.min(c[1], c[2]));
        float max = Math.max(c[0], Math.max(c[1], c[2]));
        for (int i = 0; i < 3; i++) {
            if (min < 0f) {
                c[i] = lo + (c[i] - lo) * lo / (lo - min);
            }
            if (max > 1f) {
                c[i] = lo + (c[i] - lo) * (1f - lo) / (max - lo);
            }
        }
    }
}
