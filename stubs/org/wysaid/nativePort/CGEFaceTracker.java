// Stand-in for the matting part of the native image-filter library org.wysaid (not served on Maven
// Central): cuts a subject out in plain Java. The user's strokes are subject seeds, the picture
// border is background; both grow over the picture by geodesic distance (colour steps and colour
// models), the nearer one wins, and the edge is feathered. Works at <=512 px, scaled back up.
package org.wysaid.nativePort;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Masks are ARGB_8888 pictures with white colour and the subject coverage as alpha. Input masks may
 * be such a mask, a cut-out (coverage = alpha), or an opaque grey mask (coverage = luminance).
 */
public class CGEFaceTracker {

    private static final int WORK_SIZE = 512;
    private static final int CLUSTERS = 5;
    private static final int REFINE_BAND = 6;

    public static CGEFaceTracker createFaceTracker() {
        return new CGEFaceTracker();
    }

    /**
     * The subject mask of src (src size): strokes (any pixel with alpha, at any size) mark subject.
     */
    public Bitmap manualMatting(Context context, Bitmap src, Bitmap strokes) {
        int[] size = workSize(src);
        int w = size[0], h = size[1];
        int[] px = smoothed(pixels(src, w, h), w, h);
        int[] marks = pixels(strokes, w, h);
        byte[] seeds = new byte[w * h];
        boolean any = false;
        for (int i = 0; i < seeds.length; i++) {
            if ((marks[i] >>> 24) > 40) {
                seeds[i] = 1;
                any = true;
            }
        }
        if (any) {
            for (int x = 0; x < w; x++) {
                markBackground(seeds, x);
                markBackground(seeds, (h - 1) * w + x);
            }
            for (int y = 0; y < h; y++) {
                markBackground(seeds, y * w);
                markBackground(seeds, y * w + w - 1);
            }
        }
        return toMask(any ? solve(px, w, h, seeds) : new boolean[w * h], w, h, src);
    }

    /**
     * Re-solves a mask (or marks drawn as a mask) against src: far from its edge it is kept, and a
     * band inside the edge is decided again by the picture's colours. What the mask leaves out (an
     * erase too, however thin) is sure background: the refine trims the subject, never refills.
     */
    public Bitmap manualRefine(Context context, Bitmap src, Bitmap marksOrMask) {
        int[] size = workSize(src);
        int w = size[0], h = size[1];
        int[] px = smoothed(pixels(src, w, h), w, h);
        int[] cov = coverage(marksOrMask, w, h);
        boolean[] fg = new boolean[w * h];
        boolean[] bg = new boolean[w * h];
        boolean hasFg = false, hasBg = false;
        for (int i = 0; i < cov.length; i++) {
            fg[i] = cov[i] >= 128;
            bg[i] = !fg[i];
            hasFg |= fg[i];
            hasBg |= bg[i];
        }
        if (!hasFg || !hasBg) {
            return toMask(fg, w, h, src);
        }
        boolean[] sureFg = erode(fg, w, h, REFINE_BAND);
        byte[] seeds = new byte[w * h];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = sureFg[i] ? (byte) 1 : (bg[i] ? (byte) 2 : 0);
        }
        boolean[] refined = solve(px, w, h, seeds);
        for (int i = 0; i < refined.length; i++) {
            refined[i] &= fg[i]; // solve's majority vote would fill a one-pixel cleared strip
        }
        return toMask(refined, w, h, src);
    }

    /**
     * src's colours with the mask's coverage (scaled to src) as alpha.
     */
    public Bitmap autoCombine(Bitmap src, Bitmap mask) {
        if (src == null || mask == null || src.isRecycled() || mask.isRecycled()) {
            return null;
        }
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] cov = coverage(mask, w, h);
        for (int i = 0; i < px.length; i++) {
            int a = (px[i] >>> 24) * cov[i] / 255;
            px[i] = (a << 24) | (px[i] & 0x00ffffff);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Nothing is held between calls.
     */
    public void release() {
    }

    // ---- solver ----

    private static void markBackground(byte[] seeds, int i) {
        if (seeds[i] == 0) {
            seeds[i] = 2;
        }
    }

    /**
     * Two geodesic distance runs, from the subject seeds (1) and from the background seeds (2).
     * Stepping onto a pixel costs its colour step squared plus its colour distance to that label's
     * seed colours squared; each pixel goes to the label it is nearer to.
     */
    private static boolean[] solve(int[] px, int w, int h, byte[] seeds) {
        float[] dFg = geodesic(px, w, h, seeds, (byte) 1);
        float[] dBg = geodesic(px, w, h, seeds, (byte) 2);
        boolean[] fg = new boolean[w * h];
        for (int i = 0; i < fg.length; i++) {
            fg[i] = seeds[i] == 1 || (seeds[i] != 2 && dFg[i] < dBg[i]);
        }
        return majority(fg, w, h);
    }

    private static float[] geodesic(int[] px, int w, int h, byte[] seeds, byte label) {
        int n = w * h;
        float[] model = modelDistances(px, seeds, label);
        float[] dist = new float[n];
        Arrays.fill(dist, Float.MAX_VALUE);
        Heap heap = new Heap(n);
        for (int i = 0; i < n; i++) {
            if (seeds[i] == label) {
                dist[i] = 0f;
                heap.push(i, 0f);
            }
        }
        while (heap.size > 0) {
            float d = heap.topKey();
            int p = heap.pop();
            if (d > dist[p]) {
                continue;
            }
            int x = p % w, y = p / w;
            for (int k = 0; k < 4; k++) {
                int qx = x + (k == 0 ? 1 : k == 1 ? -1 : 0);
                int qy = y + (k == 2 ? 1 : k == 3 ? -1 : 0);
                if (qx < 0 || qy < 0 || qx >= w || qy >= h) {
                    continue;
                }
                int q = qy * w + qx;
                float step = colourDistance(px[p], px[q]);
                float nd = d + 0.02f + step * step / 256f + model[q];
                if (nd < dist[q]) {
                    dist[q] = nd;
                    heap.push(q, nd);
                }
            }
        }
        return dist;
    }

    /**
     * Per pixel, 50 * (distance to the nearest of a few k-means colours of the label's seeds / 255)^2.
     */
    private static float[] modelDistances(int[] px, byte[] seeds, byte label) {
        int count = 0;
        for (byte s : seeds) {
            if (s == label) {
                count++;
            }
        }
        float[] out = new float[px.length];
        if (count == 0) {
            return out;
        }
        int stride = Math.max(1, count / 3000);
        int[] sample = new int[count / stride + 1];
        int m = 0, seen = 0;
        for (int i = 0; i < px.length && m < sample.length; i++) {
            if (seeds[i] == label && seen++ % stride == 0) {
                sample[m++] = px[i];
            }
        }
        int k = Math.min(CLUSTERS, m);
        float[][] centre = new float[k][3];
        for (int c = 0; c < k; c++) {
            int p = sample[c * m / k];
            centre[c][0] = (p >> 16) & 255;
            centre[c][1] = (p >> 8) & 255;
            centre[c][2] = p & 255;
        }
        for (int iter = 0; iter < 5; iter++) {
            float[][] sum = new float[k][4];
            for (int s = 0; s < m; s++) {
                int c = nearest(centre, sample[s]);
                sum[c][0] += (sample[s] >> 16) & 255;
                sum[c][1] += (sample[s] >> 8) & 255;
                sum[c][2] += sample[s] & 255;
                sum[c][3]++;
            }
            for (int c = 0; c < k; c++) {
                if (sum[c][3] > 0) {
                    for (int j = 0; j < 3; j++) {
                        centre[c][j] = sum[c][j] / sum[c][3];
                    }
                }
            }
        }
        for (int i = 0; i < px.length; i++) {
            float best = Float.MAX_VALUE;
            for (float[] c : centre) {
                float dr = ((px[i] >> 16) & 255) - c[0];
                float dg = ((px[i] >> 8) & 255) - c[1];
                float db = (px[i] & 255) - c[2];
                best = Math.min(best, dr * dr + dg * dg + db * db);
            }
            out[i] = 50f * best / (255f * 255f);
        }
        return out;
    }

    private static int nearest(float[][] centre, int p) {
        int best = 0;
        float bestD = Float.MAX_VALUE;
        for (int c = 0; c < centre.length; c++) {
            float dr = ((p >> 16) & 255) - centre[c][0];
            float dg = ((p >> 8) & 255) - centre[c][1];
            float db = (p & 255) - centre[c][2];
            float d = dr * dr + dg * dg + db * db;
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    private static float colourDistance(int a, int b) {
        int dr = ((a >> 16) & 255) - ((b >> 16) & 255);
        int dg = ((a >> 8) & 255) - ((b >> 8) & 255);
        int db = (a & 255) - (b & 255);
        return (float) Math.sqrt(dr * dr + dg * dg + db * db);
    }

    /**
     * 3x3 majority vote: removes single-pixel specks and pits.
     */
    private static boolean[] majority(boolean[] m, int w, int h) {
        boolean[] out = new boolean[m.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int on = 0, all = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int qx = x + dx, qy = y + dy;
                        if (qx >= 0 && qy >= 0 && qx < w && qy < h) {
                            all++;
                            if (m[qy * w + qx]) {
                                on++;
                            }
                        }
                    }
                }
                out[y * w + x] = on * 2 > all;
            }
        }
        return out;
    }

    /**
     * Pixels whose whole (2r+1) square lies in the set.
     */
    private static boolean[] erode(boolean[] m, int w, int h, int r) {
        boolean[] tmp = new boolean[m.length];
        boolean[] out = new boolean[m.length];
        for (int y = 0; y < h; y++) {
            int run = 0;
            int[] len = new int[w];
            for (int x = 0; x < w; x++) {
                run = m[y * w + x] ? run + 1 : 0;
                len[x] = run;
            }
            for (int x = 0; x < w; x++) {
                int end = Math.min(w - 1, x + r);
                tmp[y * w + x] = len[end] >= end - Math.max(0, x - r) + 1;
            }
        }
        for (int x = 0; x < w; x++) {
            int run = 0;
            int[] len = new int[h];
            for (int y = 0; y < h; y++) {
                run = tmp[y * w + x] ? run + 1 : 0;
                len[y] = run;
            }
            for (int y = 0; y < h; y++) {
                int end = Math.min(h - 1, y + r);
                out[y * w + x] = len[end] >= end - Math.max(0, y - r) + 1;
            }
        }
        return out;
    }

    // ---- pictures ----

    private static int[] workSize(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        float k = Math.min(1f, WORK_SIZE / (float) Math.max(w, h));
        return new int[]{Math.max(1, Math.round(w * k)), Math.max(1, Math.round(h * k))};
    }

    private static int[] pixels(Bitmap bmp, int w, int h) {
        Bitmap scaled = bmp.getWidth() == w && bmp.getHeight() == h ? bmp : Bitmap.createScaledBitmap(bmp, w, h, true);
        int[] px = new int[w * h];
        scaled.getPixels(px, 0, w, 0, 0, w, h);
        if (scaled != bmp) {
            scaled.recycle();
        }
        return px;
    }

    private static int[] smoothed(int[] px, int w, int h) {
        int[] out = px.clone();
        CGEFilterChain.blur(out, w, h, 1);
        return out;
    }

    /**
     * Coverage 0..255 per pixel at w x h: alpha when the picture has any transparency, else
     * luminance.
     */
    private static int[] coverage(Bitmap mask, int w, int h) {
        int[] px = pixels(mask, w, h);
        boolean alpha = false;
        for (int p : px) {
            if ((p >>> 24) < 255) {
                alpha = true;
                break;
            }
        }
        int[] cov = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            cov[i] = alpha ? p >>> 24 : (((p >> 16) & 255) * 299 + ((p >> 8) & 255) * 587 + (p & 255) * 114) / 1000;
        }
        return cov;
    }

    /**
     * The hard mask feathered by a small blur, scaled up to src's size with filtering.
     */
    private static Bitmap toMask(boolean[] fg, int w, int h, Bitmap src) {
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            px[i] = fg[i] ? 0xffffffff : 0x00ffffff;
        }
        CGEFilterChain.blur(px, w, h, 1);
        for (int i = 0; i < px.length; i++) {
            px[i] = (px[i] & 0xff000000) | 0x00ffffff;
        }
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        small.setPixels(px, 0, w, 0, 0, w, h);
        if (w == src.getWidth() && h == src.getHeight()) {
            return small;
        }
        Bitmap big = Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
        small.recycle();
        return big;
    }

    /**
     * Binary min-heap of pixel indices keyed by distance (stale entries are skipped by the caller).
     */
    private static final class Heap {
        int[] idx;
        float[] key;
        int size;

        Heap(int capacity) {
            idx = new int[Math.max(16, capacity)];
            key = new float[idx.length];
        }

        void push(int i, float k) {
            if (size == idx.length) {
                idx = Arrays.copyOf(idx, size * 2);
                key = Arrays.copyOf(key, size * 2);
            }
            int c = size++;
            while (c > 0) {
                int parent = (c - 1) / 2;
                if (key[parent] <= k) {
                    break;
                }
                idx[c] = idx[parent];
                key[c] = key[parent];
                c = parent;
            }
            idx[c] = i;
            key[c] = k;
        }

        float topKey() {
            return key[0];
        }

        int pop() {
            int top = idx[0];
            int lastI = idx[--size];
            float lastK = key[size];
            int c = 0;
            while (true) {
                int l = 2 * c + 1;
                if (l >= size) {
                    break;
                }
                int s = l + 1 < size && key[l + 1] < key[l] ? l + 1 : l;
                if (key[s] >= lastK) {
                    break;
                }
                idx[c] = idx[s];
                key[c] = key[s];
                c = s;
            }
            idx[c] = lastI;
            key[c] = lastK;
            return top;
        }
    }
}
