// Stand-in for the filter engine of the native OpenGL image-filter library org.wysaid (not served on
// Maven Central): parses a config of "@" steps and renders them in order on the CPU (int[] pixels,
// Canvas), each step with its own intensity addressed by its index.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.wysaid.common.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parsed config. Steps and what their intensity means (the value set through setIntensity):
 * <ul>
 * <li>{@code @adjust contrast c}: (x - 0.5) * c + 0.5; intensity = c (1 keeps the image).</li>
 * <li>{@code @adjust exposure e}: x * 2^e; intensity = e.</li>
 * <li>{@code @adjust saturation s}: lum + (x - lum) * s; intensity = s (1 keeps).</li>
 * <li>{@code @adjust brightness b}: x + b; intensity = b (0 keeps).</li>
 * <li>{@code @adjust hue d}: the colour turned by d degrees about the grey axis (in YIQ, luma
 * kept); intensity = d (0 keeps).</li>
 * <li>{@code @adjust sharpen v}: x + v * (x - box3x3(x)); intensity = v.</li>
 * <li>{@code @adjust shl s h}: x + s/100 * 0.5 * (1 - lum)^2 + h/100 * 0.5 * lum^2; intensity = s.</li>
 * <li>{@code @adjust whitebalance t n}: r * (1 + 0.2t), b * (1 - 0.2t), g * (1 - 0.1(n - 1));
 * intensity = t.</li>
 * <li>{@code @adjust monochrome w1..w6}: grey = lum * (1 + weight of the pixel's hue zone, zones
 * red yellow green cyan blue magenta); intensity = mix with the colour image (1 = all grey).</li>
 * <li>{@code @adjust lut name [i]}: 512x512 lookup image (8x8 tiles of 64x64, blue picks the
 * tile, red and green the place in it) from the load callback; intensity = mix (default 1).</li>
 * <li>{@code @lomo start end low range sat linear [v]}: saturation sat and a vignette
 * x * (1 - v * smoothstep(start, end, d)), d the distance from the centre in image units;
 * intensity = v (default 1). The colour-scale pair (low, range) and the linear flag are read and
 * not applied.</li>
 * <li>{@code @blur lerp level base} (or {@code @blur type a level}): box blur three passes with a
 * radius of level * max(w, h) / 60 px; intensity = level (0..1).</li>
 * <li>{@code @beautify face i w h}: edge-keeping smoothing: a box blur mixed in by
 * i / (1 + i), less where the blur differs from the pixel (edges); intensity = i.</li>
 * <li>{@code @krblend mode [id,w,h] p} (texture scaled to cover the image, ratio kept, centred)
 * and {@code @blend mode texture p} (texture stretched): blend mode of the 30 names; intensity =
 * p / 100 mixed with the texture's alpha.</li>
 * <li>{@code @customSizeMirror mode [id,w,h] p}: the output is the texture at w x h; mode "m" +
 * where the copy goes (r right, l left, b bottom, u up, two letters for both axes); the copy covers
 * the share p / 100 of the picture from that edge; intensity = p / 100.</li>
 * <li>Picture in picture: {@code @keepself} keeps a copy of the current image;
 * {@code @swapKeep} swaps current and kept; {@code @transformPos o w h cx cy} redraws the kept
 * image into a box of w x h (share of the image) centred at ((cx + 1) / 2, (cy + 1) / 2) with
 * opacity o / 100 (intensity); {@code @keepblend mode p} blends the kept layer over the current
 * image; {@code @blendAlpha rgba texture p} lays the texture (tinted by r,g,b,a when given)
 * over the image by its alpha.</li>
 * </ul>
 * Unknown steps keep their index and leave the image as it is.
 */
public class CGEFilterChain {

    private static final Pattern TOKEN = Pattern.compile("\\[[^\\]]*\\]|[^\\s\\[]+");

    static final class Step {
        String name = "";
        String mode = "";
        float intensity = 1f;
        float[] params = new float[0];
        int[] lut;
        int lutW, lutH;
        Bitmap texture;
        int texId;
        int texW, texH;
        int tint = 0xffffffff;
    }

    private final List<Step> steps = new ArrayList<>();

    public CGEFilterChain(String config) {
        if (config == null) {
            return;
        }
        String[] parts = config.split("@");
        for (int i = 1; i < parts.length; i++) {
            List<String> tokens = new ArrayList<>();
            Matcher m = TOKEN.matcher(parts[i]);
            while (m.find()) {
                tokens.add(m.group());
            }
            if (tokens.isEmpty()) {
                continue;
            }
            steps.add(parse(tokens));
        }
    }

    public int size() {
        return steps.size();
    }

    public float getIntensity(int index) {
        return index >= 0 && index < steps.size() ? steps.get(index).intensity : 0f;
    }

    public void setIntensity(int index, float value) {
        if (index >= 0 && index < steps.size()) {
            steps.get(index).intensity = value;
        }
    }

    private static Step parse(List<String> t) {
        Step s = new Step();
        String head = t.get(0);
        int a = 1;
        if ((head.equals("adjust") || head.equals("blur") || head.equals("beautify")) && t.size() > 1) {
            head = head + " " + t.get(1);
            a = 2;
        }
        s.name = head;
        List<String> args = t.subList(a, t.size());
        switch (head) {
            case "adjust contrast":
            case "adjust saturation":
                s.intensity = num(args, 0, 1f);
                break;
            case "adjust exposure":
            case "adjust brightness":
            case "adjust sharpen":
            case "adjust hue":
                s.intensity = num(args, 0, 0f);
                break;
            case "adjust shl":
                s.intensity = num(args, 0, 0f);
                s.params = new float[]{num(args, 1, 0f)};
                break;
            case "adjust whitebalance":
                s.intensity = num(args, 0, 0f);
                s.params = new float[]{num(args, 1, 1f)};
                break;
            case "adjust monochrome":
                s.params = new float[6];
                for (int i = 0; i < 6; i++) {
                    s.params[i] = num(args, i, 0f);
                }
                break;
            case "adjust lut": {
                s.intensity = num(args, 1, 1f);
                Bitmap lut = args.isEmpty() ? null : CGENativeLibrary.loadImage(args.get(0));
                if (lut != null) {
                    s.lutW = lut.getWidth();
                    s.lutH = lut.getHeight();
                    s.lut = new int[s.lutW * s.lutH];
                    lut.getPixels(s.lut, 0, s.lutW, 0, 0, s.lutW, s.lutH);
                    lut.recycle();
                }
                break;
            }
            case "lomo":
                s.params = new float[6];
                for (int i = 0; i < 6; i++) {
                    s.params[i] = num(args, i, i == 4 ? 1f : 0f);
                }
                s.intensity = num(args, 6, 1f);
                break;
            case "beautify face":
                s.intensity = num(args, 0, 0f);
                break;
            case "krblend":
            case "blend":
            case "customSizeMirror":
                s.mode = args.isEmpty() ? "mix" : args.get(0).toLowerCase(Locale.US);
                readTexture(s, args.size() > 1 ? args.get(1) : null);
                s.intensity = num(args, 2, 100f) / 100f;
                break;
            case "transformPos":
                s.intensity = num(args, 0, 100f) / 100f;
                s.params = new float[]{num(args, 1, 1f), num(args, 2, 1f), num(args, 3, 0f), num(args, 4, 0f)};
                break;
            case "keepblend":
                s.mode = args.isEmpty() ? "mix" : args.get(0).toLowerCase(Locale.US);
                s.intensity = num(args, 1, 100f) / 100f;
                break;
            case "blendAlpha":
                s.mode = "mix";
                if (!args.isEmpty()) {
                    if (BlendModes.isMode(args.get(0))) {
                        s.mode = args.get(0).toLowerCase(Locale.US);
                    } else {
                        s.tint = parseColor(args.get(0));
                    }
                }
                if (args.size() >= 3) {
                    readTexture(s, args.get(1));
                    s.intensity = num(args, 2, 100f) / 100f;
                } else {
                    s.intensity = num(args, 1, 100f) / 100f;
                }
                break;
            default:
                if (head.startsWith("blur ")) {
                    s.mode = head.substring(5);
                    s.intensity = head.equals("blur lerp") || args.size() < 2 ? num(args, 0, 0.5f) : num(args, 1, 0.5f);
                }
                break;
        }
        return s;
    }

    private static void readTexture(Step s, String arg) {
        if (arg == null) {
            return;
        }
        if (arg.startsWith("[")) {
            String[] p = arg.substring(1, arg.length() - 1).split(",");
            s.texId = (int) parse(p[0], 0f);
            s.texW = p.length > 1 ? (int) parse(p[1], 0f) : 0;
            s.texH = p.length > 2 ? (int) parse(p[2], 0f) : 0;
        } else {
            s.texture = CGENativeLibrary.loadImage(arg);
        }
    }

    private static float num(List<String> args, int i, float def) {
        return i < args.size() ? parse(args.get(i), def) : def;
    }

    private static float parse(String v, float def) {
        try {
            return Float.parseFloat(v.trim().replace(',', '.'));
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * "r,g,b,a" in 0..255 (or 0..1) to an ARGB colour; anything else is white (no tint).
     */
    private static int parseColor(String v) {
        String[] p = v.split(",");
        if (p.length < 3) {
            return 0xffffffff;
        }
        float[] c = new float[4];
        boolean unit = true;
        for (int i = 0; i < 4; i++) {
            c[i] = i < p.length ? parse(p[i], 1f) : (unit ? 1f : 255f);
            if (c[i] > 1f) {
                unit = false;
            }
        }
        float k = unit ? 255f : 1f;
        if (!unit && p.length < 4) {
            c[3] = 255f;
        }
        return (clamp255(c[3] * k) << 24) | (clamp255(c[0] * k) << 16) | (clamp255(c[1] * k) << 8) | clamp255(c[2] * k);
    }

    /**
     * Renders the chain on a copy of src and returns it (ARGB_8888). Some steps change the size.
     */
    public Bitmap apply(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] kept = null;
        for (Step s : steps) {
            switch (s.name) {
                case "adjust contrast":
                case "adjust exposure":
                case "adjust saturation":
                case "adjust brightness":
                case "adjust hue":
                case "adjust shl":
                case "adjust whitebalance":
                case "adjust monochrome":
                    colorOp(px, s);
                    break;
                case "adjust sharpen":
                    if (s.intensity != 0f) {
                        int[] b = px.clone();
                        blurPass(b, w, h, 1, true);
                        blurPass(b, w, h, 1, false);
                        for (int i = 0; i < px.length; i++) {
                            px[i] = mixArgb(px[i], b[i], -s.intensity);
                        }
                    }
                    break;
                case "adjust lut":
                    lut(px, s);
                    break;
                case "lomo":
                    lomo(px, w, h, s);
                    break;
                case "beautify face":
                    beautify(px, w, h, s.intensity);
                    break;
                case "krblend":
                case "blend": {
                    Bitmap tex = s.texture != null ? s.texture : Common.getTexture(s.texId);
                    if (tex != null) {
                        BlendModes.blend(px, layer(tex, w, h, s.name.equals("krblend"), 0xffffffff), s.mode, s.intensity);
                    }
                    break;
                }
                case "blendAlpha":
                    if (s.texture != null) {
                        BlendModes.blend(px, layer(s.texture, w, h, false, s.tint), s.mode, s.intensity);
                    }
                    break;
                case "customSizeMirror": {
                    Bitmap tex = Common.getTexture(s.texId);
                    if (tex != null) {
                        int tw = s.texW > 0 ? s.texW : tex.getWidth();
                        int th = s.texH > 0 ? s.texH : tex.getHeight();
                        int[] t = layer(tex, tw, th, false, 0xffffffff);
                        px = mirror(t, tw, th, s.mode, s.intensity);
                        w = tw;
                        h = th;
                        kept = null;
                    }
                    break;
                }
                case "keepself":
                    kept = px.clone();
                    break;
                case "swapKeep":
                    if (kept != null) {
                        int[] tmp = px;
                        px = kept;
                        kept = tmp;
                    }
                    break;
                case "transformPos":
                    if (kept != null) {
                        kept = transform(kept, w, h, s);
                    }
                    break;
                case "keepblend":
                    if (kept != null) {
                        BlendModes.blend(px, kept, s.mode, s.intensity);
                    }
                    break;
                default:
                    if (s.name.startsWith("blur ")) {
                        blur(px, w, h, Math.round(Math.max(0f, Math.min(1f, s.intensity)) * Math.max(w, h) / 60f));
                    }
                    break;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // ---- colour steps ----

    private static void colorOp(int[] px, Step s) {
        float v = s.intensity;
        String n = s.name;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float r = ((c >> 16) & 255) / 255f;
            float g = ((c >> 8) & 255) / 255f;
            float b = (c & 255) / 255f;
            float lum = 0.299f * r + 0.587f * g + 0.114f * b;
            switch (n) {
                case "adjust contrast":
                    r = (r - 0.5f) * v + 0.5f;
                    g = (g - 0.5f) * v + 0.5f;
                    b = (b - 0.5f) * v + 0.5f;
                    break;
                case "adjust exposure": {
                    float k = (float) Math.pow(2, v);
                    r *= k;
                    g *= k;
                    b *= k;
                    break;
                }
                case "adjust saturation":
                    r = lum + (r - lum) * v;
                    g = lum + (g - lum) * v;
                    b = lum + (b - lum) * v;
                    break;
                case "adjust brightness":
                    r += v;
                    g += v;
                    b += v;
                    break;
                case "adjust hue": {
                    double a = Math.toRadians(v);
                    float cos = (float) Math.cos(a);
                    float sin = (float) Math.sin(a);
                    float yy = lum;
                    float ii = 0.596f * r - 0.274f * g - 0.322f * b;
                    float qq = 0.211f * r - 0.523f * g + 0.312f * b;
                    float i2 = ii * cos - qq * sin;
                    float q2 = ii * sin + qq * cos;
                    r = yy + 0.956f * i2 + 0.621f * q2;
                    g = yy - 0.272f * i2 - 0.647f * q2;
                    b = yy - 1.106f * i2 + 1.703f * q2;
                    break;
                }
                case "adjust shl": {
                    float d = v / 100f * 0.5f * (1 - lum) * (1 - lum) + s.params[0] / 100f * 0.5f * lum * lum;
                    r += d;
                    g += d;
                    b += d;
                    break;
                }
                case "adjust whitebalance":
                    r *= 1 + 0.2f * v;
                    b *= 1 - 0.2f * v;
                    g *= 1 - 0.1f * (s.params[0] - 1);
                    break;
                case "adjust monochrome": {
                    float grey = lum * (1 + hueWeight(r, g, b, s.params));
                    r = r + (grey - r) * v;
                    g = g + (grey - g) * v;
                    b = b + (grey - b) * v;
                    break;
                }
                default:
                    break;
            }
            px[i] = (c & 0xff000000) | (clamp255(r * 255f) << 16) | (clamp255(g * 255f) << 8) | clamp255(b * 255f);
        }
    }

    /**
     * The weight of the pixel's hue, interpolated between the six zones, scaled by its saturation.
     */
    private static float hueWeight(float r, float g, float b, float[] w) {
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float d = max - min;
        if (d <= 0f) {
            return 0f;
        }
        float hue;
        if (max == r) {
            hue = ((g - b) / d + 6f) % 6f;
        } else if (max == g) {
            hue = (b - r) / d + 2f;
        } else {
            hue = (r - g) / d + 4f;
        }
        int z = (int) hue % 6;
        float f = hue - (int) hue;
        return (w[z] * (1 - f) + w[(z + 1) % 6] * f) * d;
    }

    private static void lut(int[] px, Step s) {
        if (s.lut == null || s.intensity == 0f) {
            return;
        }
        float sx = s.lutW / 512f;
        float sy = s.lutH / 512f;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float r = ((c >> 16) & 255) / 255f;
            float g = ((c >> 8) & 255) / 255f;
            float blue = (c & 255) / 255f * 63f;
            int t1 = (int) Math.floor(blue);
            int t2 = Math.min(63, t1 + 1);
            float f = blue - t1;
            int c1 = lutAt(s, t1, r, g, sx, sy);
            int c2 = lutAt(s, t2, r, g, sx, sy);
            int looked = mixArgb(c1, c2, f);
            px[i] = (c & 0xff000000) | (mixArgb(c, looked, s.intensity) & 0x00ffffff);
        }
    }

    private static int lutAt(Step s, int tile, float r, float g, float sx, float sy) {
        int x = (int) (((tile % 8) * 64 + r * 63f + 0.5f) * sx);
        int y = (int) (((tile / 8) * 64 + g * 63f + 0.5f) * sy);
        x = Math.min(s.lutW - 1, Math.max(0, x));
        y = Math.min(s.lutH - 1, Math.max(0, y));
        return s.lut[y * s.lutW + x];
    }

    private static void lomo(int[] px, int w, int h, Step s) {
        float start = s.params[0];
        float end = Math.max(s.params[1], start + 0.001f);
        float sat = s.params[4];
        float v = s.intensity;
        for (int y = 0; y < h; y++) {
            float dy = (y + 0.5f) / h - 0.5f;
            for (int x = 0; x < w; x++) {
                float dx = (x + 0.5f) / w - 0.5f;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                float t = Math.max(0f, Math.min(1f, (d - start) / (end - start)));
                float k = 1f - v * t * t * (3f - 2f * t);
                int i = y * w + x;
                int c = px[i];
                float r = ((c >> 16) & 255) / 255f;
                float g = ((c >> 8) & 255) / 255f;
                float b = (c & 255) / 255f;
                float lum = 0.299f * r + 0.587f * g + 0.114f * b;
                r = (lum + (r - lum) * sat) * k;
                g = (lum + (g - lum) * sat) * k;
                b = (lum + (b - lum) * sat) * k;
                px[i] = (c & 0xff000000) | (clamp255(r * 255f) << 16) | (clamp255(g * 255f) << 8) | clamp255(b * 255f);
            }
        }
    }

    private static void beautify(int[] px, int w, int h, float intensity) {
        if (intensity <= 0f) {
            return;
        }
        float k = intensity / (1f + intensity);
        int[] b = px.clone();
        blur(b, w, h, Math.max(2, Math.min(w, h) / 100));
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int d = Math.max(Math.abs(((c >> 16) & 255) - ((b[i] >> 16) & 255)),
                    Math.max(Math.abs(((c >> 8) & 255) - ((b[i] >> 8) & 255)), Math.abs((c & 255) - (b[i] & 255))));
            float keepEdge = Math.max(0f, 1f - d / 40f);
            px[i] = (c & 0xff000000) | (mixArgb(c, b[i], k * keepEdge) & 0x00ffffff);
        }
    }

    // ---- geometry ----

    /**
     * The bitmap drawn into a w x h layer: stretched, or scaled to cover with its ratio kept and
     * centred; tint multiplies its colour and alpha.
     */
    static int[] layer(Bitmap tex, int w, int h, boolean keepRatio, int tint) {
        Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        RectF rect = new RectF(0, 0, w, h);
        if (keepRatio) {
            float k = Math.max(w / (float) tex.getWidth(), h / (float) tex.getHeight());
            float tw = tex.getWidth() * k;
            float th = tex.getHeight() * k;
            rect.set((w - tw) / 2f, (h - th) / 2f, (w + tw) / 2f, (h + th) / 2f);
        }
        canvas.drawBitmap(tex, new Rect(0, 0, tex.getWidth(), tex.getHeight()), rect, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] out = new int[w * h];
        dst.getPixels(out, 0, w, 0, 0, w, h);
        dst.recycle();
        if (tint != 0xffffffff) {
            for (int i = 0; i < out.length; i++) {
                int c = out[i];
                out[i] = (mul((c >>> 24), tint >>> 24) << 24) | (mul((c >> 16) & 255, (tint >> 16) & 255) << 16)
                        | (mul((c >> 8) & 255, (tint >> 8) & 255) << 8) | mul(c & 255, tint & 255);
            }
        }
        return out;
    }

    private static int[] mirror(int[] t, int w, int h, String mode, float share) {
        share = Math.max(0f, Math.min(1f, share));
        boolean right = mode.contains("r");
        boolean left = !right && mode.contains("l");
        boolean bottom = mode.contains("b");
        boolean up = !bottom && mode.contains("u");
        float lx = right ? w * (1f - share) : w * share;
        float ly = bottom ? h * (1f - share) : h * share;
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            int sy = y;
            if ((bottom && y + 0.5f > ly) || (up && y + 0.5f < ly)) {
                sy = fold(Math.round(2 * ly - y - 1), h);
            }
            for (int x = 0; x < w; x++) {
                int sx = x;
                if ((right && x + 0.5f > lx) || (left && x + 0.5f < lx)) {
                    sx = fold(Math.round(2 * lx - x - 1), w);
                }
                out[y * w + x] = t[sy * w + sx];
            }
        }
        return out;
    }

    private static int fold(int v, int n) {
        int period = 2 * n;
        v = ((v % period) + period) % period;
        return v < n ? v : period - 1 - v;
    }

    private static int[] transform(int[] kept, int w, int h, Step s) {
        Bitmap src = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        src.setPixels(kept, 0, w, 0, 0, w, h);
        Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        float bw = s.params[0] * w;
        float bh = s.params[1] * h;
        float cx = (s.params[2] + 1f) / 2f * w;
        float cy = (s.params[3] + 1f) / 2f * h;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(clamp255(s.intensity * 255f));
        new Canvas(dst).drawBitmap(src, null, new RectF(cx - bw / 2f, cy - bh / 2f, cx + bw / 2f, cy + bh / 2f), paint);
        int[] out = new int[w * h];
        dst.getPixels(out, 0, w, 0, 0, w, h);
        src.recycle();
        dst.recycle();
        return out;
    }

    // ---- blur ----

    /**
     * Three horizontal and vertical box passes of the radius (about a Gaussian), alpha included.
     */
    public static void blur(int[] px, int w, int h, int radius) {
        if (radius <= 0) {
            return;
        }
        for (int pass = 0; pass < 3; pass++) {
            blurPass(px, w, h, radius, true);
            blurPass(px, w, h, radius, false);
        }
    }

    private static void blurPass(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        int div = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = px[horizontal ? l * w + i : i * w + l];
            }
            long sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int c = line[Math.min(len - 1, Math.max(0, k))];
                sa += c >>> 24;
                sr += (c >> 16) & 255;
                sg += (c >> 8) & 255;
                sb += c & 255;
            }
            for (int i = 0; i < len; i++) {
                px[horizontal ? l * w + i : i * w + l] = (int) ((sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | (sb / div));
                int out = line[Math.max(0, i - r)];
                int in = line[Math.min(len - 1, i + r + 1)];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 255) - ((out >> 16) & 255);
                sg += ((in >> 8) & 255) - ((out >> 8) & 255);
                sb += (in & 255) - (out & 255);
            }
        }
    }

    // ---- helpers ----

    /**
     * Per channel a + (b - a) * f, clamped (f may be outside 0..1).
     */
    static int mixArgb(int a, int b, float f) {
        int r = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int ca = (a >>> shift) & 255;
            int cb = (b >>> shift) & 255;
            r |= clamp255(ca + (cb - ca) * f) << shift;
        }
        return r;
    }

    private static int mul(int a, int b) {
        return a * b / 255;
    }

    static int clamp255(float v) {
        int i = Math.round(v);
        return i < 0 ? 0 : (i > 255 ? 255 : i);
    }
}
