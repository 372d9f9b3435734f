// Helper of the stand-ins in stubs/ (no library): the silent recordings their microphone devices write, and how well a recording's length fits a text.
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SilentMic {

    public static final int SAMPLE_RATE = 16000;
    /** One silent MPEG-2 layer III frame: 16 kHz mono 32 kbps, 144 bytes, 576 samples (36 ms). */
    private static final int MP3_FRAME_BYTES = 144;
    private static final int MP3_FRAME_MS = 36;
    private static final int MS_PER_HAN_CHAR = 350;
    private static final int MS_PER_WORD = 450;

    private SilentMic() {
    }

    /** Writes ms of silence as ".mp3", ".wav" (16-bit mono 16 kHz) or ".pcm" (the same samples, no header). */
    public static void write(File file, String extension, long ms) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (".mp3".equals(extension)) {
                byte[] frame = new byte[MP3_FRAME_BYTES];
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) 0xF3;
                frame[2] = (byte) 0x48;
                frame[3] = (byte) 0xC0;
                for (long t = 0; t < ms; t += MP3_FRAME_MS) {
                    out.write(frame);
                }
                return;
            }
            int dataBytes = (int) (SAMPLE_RATE * ms / 1000) * 2;
            if (".wav".equals(extension)) {
                ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                b.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVE".getBytes());
                b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                        .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
                b.put("data".getBytes()).putInt(dataBytes);
                out.write(b.array());
            }
            out.write(new byte[dataBytes]);
        }
    }

    /** One buffer of silent 16-bit samples lasting ms. */
    public static byte[] buffer(int ms) {
        return new byte[SAMPLE_RATE * 2 * ms / 1000];
    }

    /** Time a reader takes for the text: 350 ms a Chinese character, 450 ms a word otherwise. */
    public static long expectedMs(String text) {
        long ms = 0;
        boolean inWord = false;
        for (char c : (text == null ? "" : text).toCharArray()) {
            if (c >= 0x4E00 && c <= 0x9FA5) {
                ms += MS_PER_HAN_CHAR;
                inWord = false;
            } else if (Character.isLetterOrDigit(c)) {
                if (!inWord) {
                    ms += MS_PER_WORD;
                }
                inWord = true;
            } else {
                inWord = false;
            }
        }
        return Math.max(ms, MS_PER_WORD);
    }

    /** 1 when the recording lasts as long as the text takes to read, falling towards 0 the further off it is. */
    public static float fit(String text, long recordedMs) {
        long expected = expectedMs(text);
        return (float) Math.min(expected, recordedMs) / Math.max(expected, Math.max(recordedMs, 1));
    }
}
