/*
 * Builds a real Motion-JPEG QuickTime file for the plug-in tests and shadows
 * MediaMetadataRetriever to read it back. make encodes the frames with ImageIO into one mdat
 * payload and writes the moov boxes that locate them. Retriever walks those same boxes by size and
 * type. The offsets it reads must therefore stay in step with the layout make writes: track size
 * at tkhd+76 and +80, timescale and duration at mvhd+12 and +16, and the first sample through stco
 * and stsz.
 */
package com.quanovex.uni_aliyunplug;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * A small real video for the plug-in's example and tests, and the device's reading of it.
 * Robolectric's encoders write no playable file and its MediaMetadataRetriever reads no file, so
 * the video is a QuickTime movie of JPEG frames (Motion JPEG, drawn and encoded with the JDK), and
 * {@link Retriever} stands for the platform's retriever: it reads width, height and duration from
 * the movie's headers and decodes its first frame.
 */
public final class TestVideo {
    private TestVideo() {
    }

    /** Writes a movie of frames/fps seconds, a white bar moving over green. */
    public static File make(File file, int width, int height, int frames, int fps) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] sizes = new int[frames];
        for (int i = 0; i < frames; i++) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(40, 150, 80));
            g.fillRect(0, 0, width, height);
            g.setColor(Color.WHITE);
            // For 320 px and 24 frames the bar is 13 px wide and starts at i·320/24, reaching 306
            // on the last frame.
            g.fillRect(i * width / frames, 0, Math.max(1, width / frames), height);
            g.dispose();
            int before = data.size();
            ImageIO.write(image, "jpg", data);
            // Each frame's size is how much the shared buffer grew, which is what stsz records.
            sizes[i] = data.size() - before;
        }
        // Milliseconds for a movie timescale of 1000: 24·1000/12 = 2000; integer division
        // truncates, so 10 frames at 3 fps give 3333.
        int ms = frames * 1000 / fps;
        byte[] ftyp = box("ftyp", "qt  ".getBytes(StandardCharsets.US_ASCII), ints(0), "qt  ".getBytes(StandardCharsets.US_ASCII));
        // The stsz payload is flags, a fixed sample size of 0 so per-sample sizes follow, the
        // count, then one size per frame.
        int[] stsz = new int[frames + 3];
        stsz[2] = frames;
        System.arraycopy(sizes, 0, stsz, 3, frames);
        byte[] entry = box("jpeg", new byte[6], shorts(1, 0, 0), ints(0, 0, 0), shorts(width, height),
                ints(0x480000, 0x480000, 0), shorts(1), new byte[32], shorts(24, -1));
        // One chunk holds every frame, and each frame lasts one tick of the fps media timescale.
        // The only chunk offset is ftyp.length + 8, the first byte after the mdat header, because
        // mdat directly follows the 20-byte ftyp; that gives 28.
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), entry), box("stts", ints(0, 1, frames, 1)),
                box("stsc", ints(0, 1, 1, frames, 1)), box("stsz", ints(stsz)),
                box("stco", ints(0, 1, ftyp.length + 8)));
        byte[] minf = box("minf", box("vmhd", ints(1), shorts(0, 0, 0, 0)),
                box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, fps, frames), shorts(0x55c4, 0)),
                box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), ints(0, 0, 0), new byte[1]), minf);
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        // 32 bytes of ints, 8 of shorts and the 36-byte matrix put width and height, in 16.16
        // fixed point, at payload offsets 76 and 80.
        byte[] trak = box("trak", box("tkhd", ints(3, 0, 0, 1, 0, ms, 0, 0), shorts(0, 0, 0, 0), matrix,
                ints(width << 16, height << 16)), mdia);
        byte[] moov = box("moov", box("mvhd", ints(0, 0, 0, 1000, ms, 0x10000), shorts(0x100, 0), ints(0, 0), matrix,
                ints(0, 0, 0, 0, 0, 0, 2)), trak);
        Files.write(file.toPath(), concat(ftyp, box("mdat", data.toByteArray()), moov));
        return file;
    }

    /** The platform's MediaMetadataRetriever for these movies: size, duration and first frame. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever {
        /**
         * Null until setDataSource; then path finds nothing and every read returns null.
         */
        private ByteBuffer movie;

        @Implementation
        protected void setDataSource(String path) {
            try {
                movie = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath()));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Implementation
        protected String extractMetadata(int key) {
            int mvhd = path("moov", "mvhd");
            int tkhd = path("moov", "trak", "tkhd");
            if (mvhd < 0 || tkhd < 0) {
                return null;
            }
            switch (key) {
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    return String.valueOf(movie.getInt(tkhd + 76) >>> 16);
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return String.valueOf(movie.getInt(tkhd + 80) >>> 16);
                case MediaMetadataRetriever.METADATA_KEY_DURATION:
                    // Duration divided by timescale, in milliseconds: 2000·1000/1000 = 2000 for
                    // the default clip.
                    return String.valueOf(movie.getInt(mvhd + 16) * 1000L / movie.getInt(mvhd + 12));
                default:
                    return null;
            }
        }

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            int stbl = path("moov", "trak", "mdia", "minf", "stbl");
            if (stbl < 0) {
                return null;
            }
            // stbl - 8 is the box start, and its size field gives the end, which bounds the search
            // to the sample table.
            int end = stbl - 8 + movie.getInt(stbl - 8);
            // The first stco entry and the first stsz entry (after flags, fixed size and count)
            // locate frame 0; timeUs and option are ignored, so every request gets the first
            // frame.
            int offset = movie.getInt(find(stbl, end, "stco") + 8);
            int size = movie.getInt(find(stbl, end, "stsz") + 12);
            return BitmapFactory.decodeByteArray(movie.array(), offset, size);
        }

        @Implementation
        protected Bitmap getFrameAtTime() {
            return getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        }

        /** The payload offset of the box at the end of the path of box types, or -1. */
        private int path(String... types) {
            int from = 0;
            int to = movie == null ? 0 : movie.limit();
            for (String type : types) {
                from = find(from, to, type);
                if (from < 0) {
                    return -1;
                }
                // Narrows the range to the found box, so the next type is sought only among its
                // children.
                to = from - 8 + movie.getInt(from - 8);
            }
            return from;
        }

        private int find(int from, int to, String type) {
            // Steps through sibling boxes by each one's size field and returns the payload start,
            // which is 8 bytes past the header.
            for (int at = from; at + 8 <= to; at += movie.getInt(at)) {
                if (type.equals(new String(movie.array(), at + 4, 4, StandardCharsets.US_ASCII))) {
                    return at + 8;
                }
                // A size under 8 would not move past the header, so the walk stops instead of
                // looping.
                if (movie.getInt(at) < 8) {
                    break;
                }
            }
            return -1;
        }
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] payload = concat(parts);
        // The size counts the 8-byte header plus the payload, big-endian as ByteBuffer writes by
        // default.
        return concat(ints(payload.length + 8), type.getBytes(StandardCharsets.US_ASCII), payload);
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4);
        for (int v : values) {
            b.putInt(v);
        }
        return b.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 2);
        for (int v : values) {
            // Values are truncated to 16 bits, so -1 is written as 0xFFFF.
            b.putShort((short) v);
        }
        return b.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
